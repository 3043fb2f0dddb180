/*
 * Static provider that builds a VersionRepository through ApiRequestFactory.createFetch from an
 * AncelRequest, throwing a NullPointerException on a null result.
 */
package app.api;

import app.feedback.VersionRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;
import ancel.request.AncelRequest;

public final class SettingsAdapter implements ModuleFactory {
    public static VersionRepository adapt(ApiRequestFactory instance, AncelRequest model) {
        return Preconditions.checkNotNullFromProvides(instance.createFetch(model));
    }
}
