/*
 * Marker subtype of BaseBindingActivity that adds no behaviour.
 */
package com.welrorel.baseui.activity;

public abstract class BindingFragmentReplaceActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity<VB> {
}
