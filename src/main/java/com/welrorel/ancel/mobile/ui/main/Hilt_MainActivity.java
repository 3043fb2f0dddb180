package com.welrorel.ancel.mobile.ui.main;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import m7.b_2;

/**
 * Sits on AbstractBluetoothPermissionActivity; inject() runs only from the callback handed to A1.
 */
public abstract class Hilt_MainActivity<VB extends w0.a_2> extends AbstractBluetoothPermissionActivity<VB> implements b_2 {
  /**
   * Volatile, so readers outside the lock see a complete manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    registerInjectCallback();
  }

  private void registerInjectCallback() {
    A1(
        new androidx.activity.contextaware.d_2() {
          @Override
          public void a(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object j() {
    return componentManager().j();
  }

  public final dagger.hilt.android.internal.managers.a_2 componentManager() {
    // Double-checked, so at most one manager per instance.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  protected void inject() {
    if (!injected) {
      // Flipped first, so repeat callbacks skip injection.
      injected = true;
      MainActivityInjector injector = ((MainActivityInjector) (j()));
      MainActivity mainActivity = (MainActivity) m7.d_2.a(this);
      injector.inject(mainActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j7.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
