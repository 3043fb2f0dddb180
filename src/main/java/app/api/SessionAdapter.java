package app.api;

import app.feedback.UserRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;
import request.ApiRequest;

/**
 * Static provider that passes the update built for model through ProvidesCheck.
 */
public final class SessionAdapter implements ModuleFactory {
    public static UserRepository adapt(ApiRequestFactory instance, ApiRequest model) {
        return ProvidesCheck.checkProvided(instance.createUpdate(model));
    }
}
