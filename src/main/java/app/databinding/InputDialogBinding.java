/*
 * Holds direct references to the views of the input dialog layout, with no data variables. inflate
 * creates the layout and passes it to bind. bind looks up each required child in a fixed order and
 * builds the holder only when all seven are found. The first missing view stops the search and
 * throws a NullPointerException naming that view's resource, so a layout that drops or renames a
 * view fails at creation rather than on first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputDialogBinding implements ViewBinding {

    /**
     * The inflated root, returned by getRoot; bind casts the given view to ConstraintLayout, so
     * any other root type throws ClassCastException.
     */
    private final ConstraintLayout root;

    public final Button cancelButton;

    public final Button confirmButton;

    public final CheckBox checkBox;

    public final ConstraintLayout contentLayout;

    public final AppCompatEditText inputText;

    public final ImageView iconImage;

    public final TextView titleText;

    private InputDialogBinding(ConstraintLayout root,
                               Button cancelButton,
                               Button confirmButton,
                               CheckBox checkBox,
                               ConstraintLayout contentLayout,
                               AppCompatEditText inputText,
                               ImageView iconImage,
                               TextView titleText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.inputText = inputText;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static InputDialogBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the caller must add the returned root to a view hierarchy
        // itself.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static InputDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs, and
        // attaching is then done by hand; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static InputDialogBinding bind(View rootView) {
        // viewId always holds the id currently being looked up, so when a lookup fails the message
        // below names exactly that view. For example, if check_box is missing, both buttons are
        // found and viewId ends as check_box.
        int viewId = ViewIds.cancel_button;
        Button cancelButton = (Button)ViewBindings.findChildViewById(rootView, viewId);
        if (cancelButton != null) {
            viewId = ViewIds.confirm_button;
            Button confirmButton = (Button)ViewBindings.findChildViewById(rootView, viewId);
            if (confirmButton != null) {
                viewId = ViewIds.check_box;
                CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(rootView, viewId);
                if (checkBox != null) {
                    viewId = ViewIds.content_layout;
                    ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, viewId);
                    if (contentLayout != null) {
                        viewId = ViewIds.input_text;
                        AppCompatEditText inputText = (AppCompatEditText)ViewBindings.findChildViewById(rootView, viewId);
                        if (inputText != null) {
                            viewId = ViewIds.icon_image;
                            ImageView iconImage = (ImageView)ViewBindings.findChildViewById(rootView, viewId);
                            if (iconImage != null) {
                                viewId = ViewIds.header_text;
                                TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, viewId);
                                if (titleText != null) {
                                    return new InputDialogBinding((ConstraintLayout)rootView, cancelButton, confirmButton, checkBox, contentLayout, inputText, iconImage, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
