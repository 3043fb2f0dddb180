/*
 * Adds Hilt injection to ReleaseIdleSpeedLimitActivity on top of BaseDiagActivity. A listener
 * registered in the constructor calls inject when the activity receives its context, and the
 * injected flag keeps that to one call. inject takes the component from a lazily created
 * ActivityComponentManager and casts it to ReleaseIdleSpeedLimitActivityInjector. It then hands
 * this instance over so its fields get filled.
 */
package com.welrorel.ancel.mobile.ui.idle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.welrorel.ancel.mobile.ui.diag.BaseDiagActivity;


public abstract class Hilt_ReleaseIdleSpeedLimitActivity<VB extends ViewBinding> extends BaseDiagActivity<VB> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager assigned inside the synchronized block is fully visible to readers
   * that skip the lock.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private monitor used only to serialize manager creation.
   */
  private final Object lock = new Object();

  /**
   * Flipped before injecting, so a second call to inject returns at once.
   */
  private boolean injected = false;

  Hilt_ReleaseIdleSpeedLimitActivity() {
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
   * The manager is created at most once, because the null check is repeated inside the lock.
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
      ReleaseIdleSpeedLimitActivityInjector injector = ((ReleaseIdleSpeedLimitActivityInjector) (generatedComponent()));
      // Succeeds only if the concrete object is a ReleaseIdleSpeedLimitActivity.
      ReleaseIdleSpeedLimitActivity releaseIdleSpeedLimitActivity = (ReleaseIdleSpeedLimitActivity) UnsafeCasts.unsafeCast(this);
      injector.inject(releaseIdleSpeedLimitActivity);
    }
  }

  /**
   * The Hilt view model factory is layered over the superclass factory, which still builds the
   * view models Hilt does not handle.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
