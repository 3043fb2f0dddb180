/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrorel.ancel.mobile.ui.dpf;

public final class EmptyDpfMarker {
}
