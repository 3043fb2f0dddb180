package app.api;

import app.feedback.FeedbackRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;
import request.ApiRequest;

/**
 * Static provider that passes the query built for request through ProvidesCheck.
 */
public final class ConfigAdapter implements ModuleFactory {
    public static FeedbackRepository adapt(ApiRequestFactory instance, ApiRequest request) {
        return ProvidesCheck.checkProvided(instance.createQuery(request));
    }
}
