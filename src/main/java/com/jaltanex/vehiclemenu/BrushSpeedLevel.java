/*
 * Annotation type that only holds two int constants, NONE as 0 and ULTIMATE as 1.
 */
package com.jaltanex.vehiclemenu;

public @interface BrushSpeedLevel {
    int NONE = 0;
    int ULTIMATE = 1;
}
