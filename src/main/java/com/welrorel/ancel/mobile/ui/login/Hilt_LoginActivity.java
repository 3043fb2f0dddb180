package com.welrorel.ancel.mobile.ui.login;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welrorel.baselib.ui.activity.BaseActivity;

import m7.b_2;

/**
 * inject() runs only from the callback passed to A1 in the constructor, never during construction.
 */
public abstract class Hilt_LoginActivity<VB extends w0.a_2> extends BaseActivity<VB> implements b_2 {
  /**
   * Volatile, so a thread skipping the lock sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_LoginActivity() {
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
    // Double-checked, so each activity gets only one manager.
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
      // Set first, so later callbacks skip injection.
      injected = true;
      LoginActivityInjector injector = ((LoginActivityInjector) (j()));
      LoginActivity loginActivity = (LoginActivity) m7.d_2.a(this);
      injector.inject(loginActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j7.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
