/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrorel.ancel.mobile.model;

public final class EmptyModelMarker {
}
