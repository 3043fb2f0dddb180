package d3;

/**
 * Left where FeatureUpgradeProvider's create and getDataPath lost their bodies in the first
 * commit: each calls load() and then throws. Nothing in the app calls those methods.
 */
public final class VciAidl {
    private VciAidl() {
    }

    public static void load() {
    }
}
