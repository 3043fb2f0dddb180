package com.welrorel.baseui.view;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Subclasses supply VB bounded by androidx.viewbinding.ViewBinding; the protected constructor passes null as the Context.
 */
public abstract class BindingConstraintLayout<VB extends androidx.viewbinding.ViewBinding> extends ConstraintLayout {

    protected BindingConstraintLayout() {
        super(null);
    }
}
