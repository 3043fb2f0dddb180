/*
 * Declares no members; being final, the class cannot be subclassed.
 */
package com.welrorel.vcilink.vcimanager;

public final class VciConstants {
}
