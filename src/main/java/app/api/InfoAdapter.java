/*
 * Static provider returning the ServerApi from ApiRequestFactory.getApi, throwing a
 * NullPointerException when it yields null.
 */
package app.api;

import inject.ModuleFactory;
import dagger.internal.Preconditions;
import ancel.request.ServerApi;

public final class InfoAdapter implements ModuleFactory {
    public static ServerApi adapt(ApiRequestFactory instance) {
        return Preconditions.checkNotNullFromProvides(instance.getApi());
    }
}
