/*
 * Abstract binding base for a layout with one text view, exposed as the public final titleText
 * field once the subclass constructor passes it in.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {

    protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = textView;
    }
    public final android.widget.TextView titleText;
}
