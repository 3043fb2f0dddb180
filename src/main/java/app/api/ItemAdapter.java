/*
 * Static provider that passes a ServerApi to ApiRequestFactory.createRequest and returns the
 * resulting AncelRequest, throwing a NullPointerException on null.
 */
package app.api;

import inject.ModuleFactory;
import dagger.internal.Preconditions;
import ancel.request.AncelRequest;
import ancel.request.ServerApi;

public final class ItemAdapter implements ModuleFactory {
    public static AncelRequest adapt(ApiRequestFactory instance, ServerApi model) {
        return Preconditions.checkNotNullFromProvides(instance.createRequest(model));
    }
}
