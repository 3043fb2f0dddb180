/*
 * Hilt injection base for MessageCenterActivity on top of BaseActivity. The constructor registers
 * a context listener that runs inject, which builds the activity component on first use and
 * injects the subclass at most once. The same component manager also backs the view model factory.
 */
package com.welrorel.ancel.mobile.ui.message;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;


public abstract class Hilt_MessageCenterActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManager<Object> {

    /**
     * Built lazily by getComponentManager. It is volatile so other threads see the fully built
     * manager after the double-checked lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * This flag is set before injecting, so a repeated context callback or an explicit call does
     * nothing, even if the first injection threw.
     */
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MessageCenterActivityInjector) generatedComponent()).inject((MessageCenterActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models get injected dependencies, while other
        // view models fall back to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock stops two racing threads from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
