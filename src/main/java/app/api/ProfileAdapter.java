/*
 * Static provider returning the UpgradeRepository made by ApiRequestFactory.createBatch, throwing
 * a NullPointerException if it is null.
 */
package app.api;

import app.feedback.UpgradeRepository;
import inject.ModuleFactory;
import dagger.internal.Preconditions;

public final class ProfileAdapter implements ModuleFactory {
    public static UpgradeRepository adapt(ApiRequestFactory instance) {
        return Preconditions.checkNotNullFromProvides(instance.createBatch());
    }
}
