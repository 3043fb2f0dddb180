/*
 * View binding for a ConstraintLayout form. It holds name, value, min, max and step edit fields;
 * label, unit, hint, error, value and description texts; a list, a toolbar, a placeholder view and
 * two buttons. inflate builds the tree and passes it to bind, which resolves sixteen required
 * views by id in a fixed order. If all are found, bind returns a binding with direct references to
 * them; otherwise it throws a NullPointerException naming the first missing id. No lookup is
 * repeated after construction, so the references stay tied to that one view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.baselib.widget.AncelToolbar;

import app.res.Ids;
import app.res.Layouts;

public final class ReleaseStlFormBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so bind neither casts it nor requires a particular widget class.
     */
    public final View emptyView;

    public final Button cancelButton;

    public final Button confirmButton;

    public final AppCompatEditText nameEdit;

    public final AppCompatEditText valueEdit;

    public final AppCompatEditText minEdit;

    public final AppCompatEditText maxEdit;

    public final AppCompatEditText stepEdit;

    public final RecyclerView recyclerView;

    public final AncelToolbar toolbar;

    public final TextView labelText;

    public final TextView unitText;

    public final TextView hintText;

    public final TextView errorText;

    public final TextView valueText;

    public final TextView descText;

    /**
     * Private, so instances come only from bind, which checks every argument for null first.
     */
    private ReleaseStlFormBinding(ConstraintLayout rootView, View emptyView,
            Button cancelButton, Button confirmButton,
            AppCompatEditText nameEdit, AppCompatEditText valueEdit,
            AppCompatEditText minEdit, AppCompatEditText maxEdit,
            AppCompatEditText stepEdit, RecyclerView recyclerView,
            AncelToolbar toolbar, TextView labelText, TextView unitText,
            TextView hintText, TextView errorText, TextView valueText,
            TextView descText) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.nameEdit = nameEdit;
        this.valueEdit = valueEdit;
        this.minEdit = minEdit;
        this.maxEdit = maxEdit;
        this.stepEdit = stepEdit;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.labelText = labelText;
        this.unitText = unitText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.valueText = valueText;
        this.descText = descText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReleaseStlFormBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no layout parameters taken
        // from a container.
        return inflate(inflater, null, false);
    }

    public static ReleaseStlFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from the parent
        // without adding the view; the view is added afterwards, and only when asked. A true flag
        // with a null parent throws at addView.
        View root = inflater.inflate(Layouts.releaseStlForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step first stores the id it will look up, so a break leaves id on the failing view, and
     * the last lines turn it into a message.
     */
    public static ReleaseStlFormBinding bind(View rootView) {
        int id;
        // Leaves the block with id set to the first view that is missing.
        missingId: {
            id = Ids.emptyView;
            // No cast here; any view with this id satisfies the check.
            View emptyView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The buttons use the form-specific ids, not the generic cancel and confirm ids.
            id = Ids.formCancelButton;
            Button cancelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = Ids.formConfirmButton;
            Button confirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = Ids.nameEdit;
            AppCompatEditText nameEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameEdit == null) {
                break missingId;
            }

            id = Ids.valueEdit;
            AppCompatEditText valueEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueEdit == null) {
                break missingId;
            }

            id = Ids.minEdit;
            AppCompatEditText minEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (minEdit == null) {
                break missingId;
            }

            id = Ids.maxEdit;
            AppCompatEditText maxEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (maxEdit == null) {
                break missingId;
            }

            id = Ids.stepEdit;
            AppCompatEditText stepEdit = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stepEdit == null) {
                break missingId;
            }

            // The list is looked up by the item recycler id and the toolbar by the secondary
            // toolbar id, so these field names do not match their ids.
            id = Ids.itemRecycler;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = Ids.secondaryToolbar;
            AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = Ids.labelText;
            TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = Ids.unitText;
            TextView unitText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = Ids.hintText;
            TextView hintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = Ids.errorText;
            TextView errorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = Ids.valueText;
            TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = Ids.descText;
            TextView descText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException
            // even when every child was found.
            return new ReleaseStlFormBinding((ConstraintLayout) rootView, emptyView, cancelButton,
                    confirmButton, nameEdit, valueEdit, minEdit, maxEdit, stepEdit, recyclerView,
                    toolbar, labelText, unitText, hintText, errorText, valueText, descText);
        }
        // For example, if nameEdit and stepEdit are both absent, id still holds Ids.nameEdit
        // because the block broke at the fourth lookup, so the message names the name field's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
