package component;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's component, as the Hilt runtime reaches it: it injects the application and
 * builds the activity-retained components.
 */
public abstract class AncelSingletonComponent implements SingletonComponent, GeneratedComponent,
        AncelApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
}
