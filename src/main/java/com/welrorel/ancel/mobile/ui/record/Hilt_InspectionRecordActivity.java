package com.welrorel.ancel.mobile.ui.record;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import component.CastHelper;
import component.ComponentHolder;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for InspectionRecordActivity: it creates its component manager on demand and injects the
 * activity once, as soon as a context is available.
 */
public abstract class Hilt_InspectionRecordActivity<VB extends w0.a_2> extends BaseActivity<VB> implements ComponentHolder {

    /**
     * Volatile, letting the lock-free null check observe a completely built manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_InspectionRecordActivity() {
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
            // Set ahead of injection, so repeat callbacks or an exception never cause a second
            // inject.
            injected = true;
            ((InspectionRecordActivityInjector) generatedComponent()).inject((InspectionRecordActivity) CastHelper.cast(this));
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
                // Repeated inside the lock so simultaneous first callers share a single manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
