package app.api;

import app.feedback.SplashRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;

/**
 * Static provider that passes the factory's default store through ProvidesCheck.
 */
public final class StateAdapter implements ModuleFactory {
    public static SplashRepository adapt(ApiRequestFactory instance) {
        return ProvidesCheck.checkProvided(instance.createDefaultStore());
    }
}
