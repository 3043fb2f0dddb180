/*
 * Adds Hilt injection to RegisterActivity on top of BaseActivity. The constructor registers a
 * context-available listener, so inject runs when the activity receives its context during
 * creation. The injected flag prevents a repeat. inject reads the component from a lazily built
 * ActivityComponentManager, casts it to RegisterActivityInjector and passes this activity to it.
 */
package com.welrorel.ancel.mobile.ui.login;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;


public abstract class Hilt_RegisterActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked locking below hands out only a completely constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private monitor used only to serialize manager creation.
   */
  private final Object lock = new Object();

  /**
   * Becomes true before injection runs, so a repeated call to inject does nothing.
   */
  private boolean injected = false;

  Hilt_RegisterActivity() {
    registerInjectCallback();
  }

  private void registerInjectCallback() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Repeats the null check inside the lock, so at most one manager is ever created.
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      RegisterActivityInjector injector = ((RegisterActivityInjector) (generatedComponent()));
      // The cast succeeds only when this object is a RegisterActivity.
      RegisterActivity registerActivity = (RegisterActivity) UnsafeCasts.unsafeCast(this);
      injector.inject(registerActivity);
    }
  }

  /**
   * Wraps the base factory with Hilt's activity factory, so view models built by Hilt can take
   * injected dependencies.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
