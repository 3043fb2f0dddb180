package com.welrorel.ancel.mobile.ui.menu;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import m7.b_2;

/**
 * inject() runs only from the callback passed to A1 in the constructor, never during construction.
 */
public abstract class Hilt_DetectActivity<VB extends w0.a_2> extends BaseActivity<VB> implements b_2 {
  /**
   * Volatile, so a thread that skips the lock still sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_DetectActivity() {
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
    // Double-checked, so each activity gets at most one manager.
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
      // Set before injecting, so a repeated callback does nothing.
      injected = true;
      DetectActivityInjector injector = ((DetectActivityInjector) (j()));
      DetectActivity detectActivity = (DetectActivity) m7.d_2.a(this);
      injector.inject(detectActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j7.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
