package app.api;

import inject.ModuleFactory;
import provides.ProvidesCheck;
import ancel.request.ServerApi;

/**
 * Static provider that passes the factory's API through ProvidesCheck.
 */
public final class InfoAdapter implements ModuleFactory {
    public static ServerApi adapt(ApiRequestFactory instance) {
        return ProvidesCheck.checkProvided(instance.getApi());
    }
}
