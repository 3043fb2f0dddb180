/*
 * FragmentActivity base that takes its content view from a binding returned by inflateBinding
 * rather than from a layout id.
 */
package com.welrorel.baseui.activity;

import bindings.BindingProvider;

public abstract class BaseBindingFragmentActivity<VB extends androidx.viewbinding.ViewBinding> extends BaseFragmentActivity implements BindingProvider<VB> {

    protected VB binding;

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected void initContentView() {
        // The binding is assigned before initViews and later hooks, so they can use it.
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
