/*
 * Static provider that asks ApiRequestFactory.createQuery for a FeedbackRepository built from the
 * given AncelRequest, throwing a NullPointerException if the result is null.
 */
package app.api;

import app.feedback.FeedbackRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;
import ancel.request.AncelRequest;

public final class ConfigAdapter implements ModuleFactory {
    public static FeedbackRepository adapt(ApiRequestFactory instance, AncelRequest request) {
        return Preconditions.checkNotNullFromProvides(instance.createQuery(request));
    }
}
