package com.welrorel.ancel.mobile.ui.obd;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import component.CastHelper;
import component.ComponentHolder;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for OBDDiagActivity. It injects the activity once, when its context first becomes
 * available, from a component manager created lazily.
 */
public abstract class Hilt_OBDDiagActivity<VB extends w0.a_2> extends BaseActivity<VB> implements ComponentHolder {

    /**
     * Volatile so a reader outside the lock gets the fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_OBDDiagActivity() {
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
            // Marked before the call, so a failed or repeated injection is never retried.
            injected = true;
            ((OBDDiagActivityInjector) generatedComponent()).inject((OBDDiagActivity) CastHelper.cast(this));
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
                // Checked again while holding the lock so only one manager is ever stored.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
