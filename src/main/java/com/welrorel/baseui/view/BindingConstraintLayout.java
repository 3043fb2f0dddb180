package com.welrorel.baseui.view;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Subclasses supply VB bounded by w0.a_2; the protected constructor passes null as the Context.
 */
public abstract class BindingConstraintLayout<VB extends w0.a_2> extends ConstraintLayout {

    protected BindingConstraintLayout() {
        super(null);
    }
}
