/*
 * Static provider returning the SplashRepository from ApiRequestFactory.createDefaultStore,
 * throwing a NullPointerException if it is null.
 */
package app.api;

import app.feedback.SplashRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;

public final class StateAdapter implements ModuleFactory {
    public static SplashRepository adapt(ApiRequestFactory instance) {
        return Preconditions.checkNotNullFromProvides(instance.createDefaultStore());
    }
}
