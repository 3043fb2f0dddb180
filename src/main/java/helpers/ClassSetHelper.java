package helpers;

import java.util.Collections;
import java.util.HashSet;

/**
 * Turns the class arrays a VciHost returns into sets; null gives an empty set.
 */
public final class ClassSetHelper {

    private ClassSetHelper() {
    }

    public static HashSet<Class<?>> toClassSet(Class<?>[] classes) {
        HashSet<Class<?>> set = new HashSet<>();
        if (classes != null) {
            Collections.addAll(set, classes);
        }
        set.remove(null);
        return set;
    }
}
