/*
 * Abstract base for the email-editing screen that performs Hilt field injection once the activity
 * gains a context. The constructor registers a context-available listener that calls inject.
 * inject asks componentManager for the generated component, casts it to ModifyEmailInjector and
 * passes this activity in. The component manager is built lazily and shared by every later
 * generatedComponent call. The default ViewModel factory is wrapped with Hilt's activity factory.
 */
package com.welrorel.ancel.mobile.ui.user;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ModifyEmailActivity<VB extends ViewBinding> extends 
      BaseActivity<VB> implements GeneratedComponentManager<Object> {

    Hilt_ModifyEmailActivity() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ModifyEmailActivity.this.inject();
            }
        });
    }

    // Component management
    private volatile ActivityComponentManager 
          componentManager;

    private final Object lock = new Object();
    
    /**
     * Set before injecting, so a second context-available callback or a direct inject call leaves
     * already-injected fields untouched.
     */
    private boolean injected = false;

    
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ModifyEmailInjector) generatedComponent())
            .injectModifyEmailActivity(UnsafeCasts.unsafeCast(this));
            
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check under lock ensures createComponentManager runs at most once per instance.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
