/*
 * View binding for a LinearLayout-rooted screen with a toolbar, a recycler list and a footer with
 * two buttons. Both inflate overloads build the view tree and delegate to bind. bind looks up nine
 * required child views by id and either returns a binding holding all of them or throws, naming
 * the first view it could not find. The binding keeps direct references and never looks the views
 * up again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welrorel.baselib.widget.AncelToolbar;

import app.res.Ids;
import app.res.Layouts;

public final class RecyclerToolbarBinding2 implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout contentLayout;

    public final Button cancelButton;

    public final Button confirmButton;

    public final ConstraintLayout footerLayout;

    public final ImageView backIcon;

    public final LinearLayout listContainer;

    public final RecyclerView recyclerView;

    public final ImageView settingsIcon;

    public final AncelToolbar toolbar;

    private RecyclerToolbarBinding2(LinearLayout rootView, ConstraintLayout contentLayout,
            Button cancelButton, Button confirmButton,
            ConstraintLayout footerLayout, ImageView backIcon,
            LinearLayout listContainer, RecyclerView recyclerView,
            ImageView settingsIcon, AncelToolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.footerLayout = footerLayout;
        this.backIcon = backIcon;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.settingsIcon = settingsIcon;
        this.toolbar = toolbar;
    }

    /**
     * Returns the view that was passed to bind, which must be the LinearLayout of this layout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecyclerToolbarBinding2 inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static RecyclerToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so layout parameters come from parent, then attaches by hand
        // when asked. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(Layouts.recyclerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id before searching, so when a lookup returns null, the break leaves
     * id naming that view. Lookups run in field order, so if both the back icon and the toolbar
     * are missing, only the back icon is reported.
     */
    public static RecyclerToolbarBinding2 bind(View rootView) {
        int id;
        // Leaves the block with id set to the first view that is missing.
        missingId: {
            id = Ids.contentLayout;
            // Searches the root's descendants. A view of a different class under this id fails the
            // cast instead of returning null.
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = Ids.cancelButton;
            Button cancelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = Ids.confirmButton;
            Button confirmButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = Ids.footerLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = Ids.backIcon;
            ImageView backIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = Ids.listContainer;
            LinearLayout listContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = Ids.recyclerView;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = Ids.settingsIcon;
            ImageView settingsIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (settingsIcon == null) {
                break missingId;
            }

            id = Ids.toolbar;
            AncelToolbar toolbar = (AncelToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout; any other root type throws
            // ClassCastException after all lookups have succeeded.
            return new RecyclerToolbarBinding2((LinearLayout) rootView, contentLayout, cancelButton,
                    confirmButton, footerLayout, backIcon, listContainer, recyclerView,
                    settingsIcon, toolbar);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers get an unchecked
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
