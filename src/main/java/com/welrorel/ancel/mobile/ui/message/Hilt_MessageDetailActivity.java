package com.welrorel.ancel.mobile.ui.message;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import component.CastHelper;
import component.ComponentHolder;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for MessageDetailActivity. Its component manager is created on first use, and the activity
 * is injected a single time once a context exists.
 */
public abstract class Hilt_MessageDetailActivity<VB extends w0.a_2> extends BaseActivity<VB> implements ComponentHolder {

    /**
     * Volatile, so threads skipping the lock still see the manager another thread stored.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_MessageDetailActivity() {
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
            // Flipped first: a later callback, or a retry after inject throws, does nothing.
            injected = true;
            ((MessageDetailActivityInjector) generatedComponent()).inject((MessageDetailActivity) CastHelper.cast(this));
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
                // Second check inside the lock keeps racing first calls from building two
                // managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
