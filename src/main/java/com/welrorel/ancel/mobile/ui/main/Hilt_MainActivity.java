/*
 * Adds Hilt injection to MainActivity on top of AbstractBluetoothPermissionActivity. The
 * constructor adds a listener so inject runs once the activity's context is available during
 * creation. inject obtains the component from a lazily created ActivityComponentManager and casts
 * it to MainActivityInjector. It then passes this instance to that injector, and the injected flag
 * ensures this happens at most once.
 */
package com.welrorel.ancel.mobile.ui.main;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;


public abstract class Hilt_MainActivity<VB extends ViewBinding> extends AbstractBluetoothPermissionActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a reader that skips the lock still sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Set before the injector runs, so later calls to inject return at once.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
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
   * Only the first caller creates the manager, because the null check is repeated under lock.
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
      MainActivityInjector injector = ((MainActivityInjector) (generatedComponent()));
      // Valid only if the concrete object is a MainActivity.
      MainActivity mainActivity = (MainActivity) UnsafeCasts.unsafeCast(this);
      injector.inject(mainActivity);
    }
  }

  /**
   * Layers Hilt's view model factory over the superclass one, which still serves the view models
   * Hilt does not build.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
