/*
 * Base class for the app's Application. It creates the root dependency component lazily and
 * injects the application once, at the start of onCreate().
 */
package com.welrorel.ancel.mobile.app;

import com.welrorel.fcar_diag.app.FCarApplication;

import component.AncelApplicationInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AncelApplication extends FCarApplication implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs only when the manager first needs the component; each call builds a new
     * root component around an ApplicationContextModule that wraps this application.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAncelComponent.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_AncelApplication.this))
                    .build();
        }
    });
    private boolean injected = false;

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    /**
     * The flag turns later calls into no-ops, so at most one injectApplication call is made per
     * application object.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((AncelApplicationInjector)
                    generatedComponent())
                    .injectApplication(
                            (AncelApplication)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate() means the root component already exists when the
        // parent class's startup code runs.
        inject();
        super.onCreate();
    }
}
