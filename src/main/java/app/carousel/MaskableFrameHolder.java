/*
 * Immutable holder for one Material MaskableFrameLayout, set once at construction and exposed as a
 * final field.
 */
package app.carousel;

import com.google.android.material.carousel.MaskableFrameLayout;

public final class MaskableFrameHolder {
    public final MaskableFrameLayout maskableFrame;

    public MaskableFrameHolder(MaskableFrameLayout view) {
        this.maskableFrame = view;
    }
}
