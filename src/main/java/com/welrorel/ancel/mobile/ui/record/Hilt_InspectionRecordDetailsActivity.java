package com.welrorel.ancel.mobile.ui.record;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import component.CastHelper;
import component.ComponentHolder;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base for InspectionRecordDetailsActivity. Injection happens once, triggered when the context
 * becomes available, using a component manager that is built lazily.
 */
public abstract class Hilt_InspectionRecordDetailsActivity<VB extends w0.a_2> extends BaseActivity<VB> implements ComponentHolder {

    /**
     * Volatile so threads taking the fast path without the lock see the completed manager.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_InspectionRecordDetailsActivity() {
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
            // Set first, so if inject throws or the callback fires again, no further injection
            // occurs.
            injected = true;
            ((InspectionRecordDetailsActivityInjector) generatedComponent()).inject((InspectionRecordDetailsActivity) CastHelper.cast(this));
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
                // Checked again under the lock so two threads can't each create a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
