package version;

/**
 * An object that turns its version names into numbers.
 */
public interface VersionProvider {
    float getVersionFloat(String ver);
}
