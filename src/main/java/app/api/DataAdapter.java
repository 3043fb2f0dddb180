package app.api;

import app.feedback.InspectRecordRepository;
import inject.ModuleFactory;
import provides.ProvidesCheck;

/**
 * Static provider that passes the factory's session through ProvidesCheck.
 */
public final class DataAdapter implements ModuleFactory {
    public static InspectRecordRepository adapt(ApiRequestFactory instance) {
        return ProvidesCheck.checkProvided(instance.createSession());
    }
}
