/*
 * Abstract base for a binding that shows one ReleaseSTLValueInfo in a form with a title, a
 * message, an input field, a check box and a confirm button. Subclasses receive the views through
 * the constructor and decide how setReleaseInfo fills them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.jaltanex.adiagservice.data.ReleaseSTLValueInfo;

public abstract class ReleaseValueBinding extends ViewDataBinding {
    /**
     * Protected so that subclass bindings can store and read the current record.
     */
    protected ReleaseSTLValueInfo releaseInfo;


    public final Button confirmButton;

    public final CheckBox checkBox;

    public final AppCompatEditText inputText;

    public final TextView titleText;

    public final TextView messageText;

    protected ReleaseValueBinding(Object component, View root, int variableListId,
                                  Button confirmButton,
                                  CheckBox checkBox,
                                  AppCompatEditText inputText,
                                  TextView titleText,
                                  TextView messageText) {
        super(component, root, variableListId);
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.inputText = inputText;
        this.titleText = titleText;
        this.messageText = messageText;
    }


    /**
     * Implementations take the record to display and schedule the views' update.
     */
    public abstract void setReleaseInfo(ReleaseSTLValueInfo Info);
}
