package app.api;

import app.feedback.VersionRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;
import request.ApiRequest;

/**
 * Static provider that passes the fetch built for model through ProvidesCheck.
 */
public final class SettingsAdapter implements ModuleFactory {
    public static VersionRepository adapt(ApiRequestFactory instance, ApiRequest model) {
        return ProvidesCheck.checkProvided(instance.createFetch(model));
    }
}
