/*
 * Holds a single public, mutable static int resource identifier.
 */
package app.resources;

public final class ResourceIds {

    public static int resourceId = 2131493204;

}
