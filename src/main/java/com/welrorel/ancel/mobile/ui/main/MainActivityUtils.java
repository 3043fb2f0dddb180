/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrorel.ancel.mobile.ui.main;

public final class MainActivityUtils {}
