package com.welrorel.baseui.activity;

/**
 * Adds nothing to BaseBindingActivity. Subclasses get its binding setup unchanged.
 */
public abstract class BindingFragmentReplaceActivity<VB extends w0.a_2> extends BaseBindingActivity<VB> {
}
