package bindings;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/** A screen whose content is a view binding that it inflates itself. */
public interface BindingProvider<VB extends ViewBinding> {

    VB inflateBinding(LayoutInflater inflater);
}
