/*
 * Abstract base for a binding that shows one DpfInfo record across four text views; subclasses
 * pass the views in and fill them from dpfInfo when they rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltanex.adiagservice.data.DpfInfo;

public abstract class DpfInfoBinding extends ViewDataBinding {
    /**
     * The bound record, which may be null; subclasses assign it through their setter.
     */
    protected DpfInfo dpfInfo;


    public final TextView baseText;

    public final TextView nameText;

    public final TextView valueText;

    public final TextView unitText;

    protected DpfInfoBinding(Object component, View rootView, int variableListId,
                             TextView baseText,
                             TextView nameText,
                             TextView valueText,
                             TextView unitText) {
        super(component, rootView, variableListId);
        this.baseText = baseText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
    }

}
