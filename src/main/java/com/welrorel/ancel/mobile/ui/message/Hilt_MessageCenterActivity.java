package com.welrorel.ancel.mobile.ui.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import component.CastHelper;
import component.ComponentHolder;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for MessageCenterActivity: builds its component manager lazily and injects the activity
 * once, when its context first becomes available.
 */
public abstract class Hilt_MessageCenterActivity<VB extends w0.a_2> extends BaseActivity<VB> implements ComponentHolder {

    /**
     * Volatile so the unlocked null check sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_MessageCenterActivity() {
        registerContextListener();
    }

    // Injects the activity once its context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so neither a repeated callback nor a throwing inject runs
            // injection again.
            injected = true;
            ((MessageCenterActivityInjector) generatedComponent()).inject((MessageCenterActivity) CastHelper.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().j();
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Re-checked under the lock so concurrent first calls create only one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
