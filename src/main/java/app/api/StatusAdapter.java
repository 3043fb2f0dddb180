package app.api;

import app.feedback.DeviceRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;
import request.ApiRequest;

/**
 * Static provider that passes the task built for model through ProvidesCheck.
 */
public final class StatusAdapter implements ModuleFactory {
    public static DeviceRepository adapt(ApiRequestFactory instance, ApiRequest model) {
        return ProvidesCheck.checkProvided(instance.createTask(model));
    }
}
