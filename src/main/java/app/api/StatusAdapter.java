/*
 * Static provider that builds a DeviceRepository through ApiRequestFactory.createTask from an
 * AncelRequest, throwing a NullPointerException on a null result.
 */
package app.api;

import app.feedback.DeviceRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;
import ancel.request.AncelRequest;

public final class StatusAdapter implements ModuleFactory {
    public static DeviceRepository adapt(ApiRequestFactory instance, AncelRequest model) {
        return Preconditions.checkNotNullFromProvides(instance.createTask(model));
    }
}
