/*
 * Static provider that builds a UserRepository through ApiRequestFactory.createUpdate from an
 * AncelRequest, throwing a NullPointerException on a null result.
 */
package app.api;

import app.feedback.UserRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;
import ancel.request.AncelRequest;

public final class SessionAdapter implements ModuleFactory {
    public static UserRepository adapt(ApiRequestFactory instance, AncelRequest model) {
        return Preconditions.checkNotNullFromProvides(instance.createUpdate(model));
    }
}
