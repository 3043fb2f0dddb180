package com.welrorel.ancel.mobile.ui.idle;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welrorel.ancel.mobile.ui.diag.BaseDiagActivity;

import m7.b_2;

/**
 * Same once-only injection as the other screens, layered on BaseDiagActivity; inject() runs only
 * from the callback given to A1.
 */
public abstract class Hilt_ReleaseIdleSpeedLimitActivity<VB extends w0.a_2> extends BaseDiagActivity<VB> implements b_2 {
  /**
   * Volatile, so readers outside the lock see a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_ReleaseIdleSpeedLimitActivity() {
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
    // The lock is taken only while the field is null; one manager per instance.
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
      // Flag flips first, so a second callback or a re-entrant call is a no-op.
      injected = true;
      ReleaseIdleSpeedLimitActivityInjector injector = ((ReleaseIdleSpeedLimitActivityInjector) (j()));
      ReleaseIdleSpeedLimitActivity releaseIdleSpeedLimitActivity = (ReleaseIdleSpeedLimitActivity) m7.d_2.a(this);
      injector.inject(releaseIdleSpeedLimitActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return j7.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
