package app.api;

import app.feedback.UpgradeRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;

/**
 * Static provider that passes the factory's batch through ProvidesCheck.
 */
public final class ProfileAdapter implements ModuleFactory {
    public static UpgradeRepository adapt(ApiRequestFactory instance) {
        return ProvidesCheck.checkProvided(instance.createBatch());
    }
}
