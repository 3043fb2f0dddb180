package app.api;

import inject.ModuleFactory;
import provides.ProvidesCheck;
import request.ApiRequest;
import ancel.request.ServerApi;

/**
 * Static provider that passes the request built for model through ProvidesCheck.
 */
public final class ItemAdapter implements ModuleFactory {
    public static ApiRequest adapt(ApiRequestFactory instance, ServerApi model) {
        return ProvidesCheck.checkProvided(instance.createRequest(model));
    }
}
