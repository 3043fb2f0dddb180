package inject;

/**
 * Marks the static provider classes of the application module (app.api.*Adapter): each holds one
 * static adapt(...) method that the component calls.
 */
public interface ModuleFactory {
}
