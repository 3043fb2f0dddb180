/*
 * Static provider that returns the InspectRecordRepository from ApiRequestFactory.createSession,
 * throwing a NullPointerException if that is null.
 */
package app.api;

import app.feedback.InspectRecordRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;

public final class DataAdapter implements ModuleFactory {
    public static InspectRecordRepository adapt(ApiRequestFactory instance) {
        return Preconditions.checkNotNullFromProvides(instance.createSession());
    }
}
