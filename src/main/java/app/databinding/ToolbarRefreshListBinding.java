/*
 * Holds the views of a list screen with a toolbar, a swipe-to-refresh container, a recycler, a
 * content area, an icon and a title. inflate creates the layout detached and passes it to bind.
 * bind looks up six children in a fixed order and builds the holder only when all are present. The
 * first missing view stops the search and throws a NullPointerException naming its resource, and
 * the root must be a LinearLayout or the cast fails.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrorel.baselib.widget.AncelToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarRefreshListBinding implements ViewBinding {

    private final LinearLayout root;

    public final ImageView iconImage;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final AncelToolbar toolbar;

    public final TextView titleText;

    private ToolbarRefreshListBinding(
            LinearLayout rootView,
            ImageView iconImage,
            ConstraintLayout contentLayout,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            AncelToolbar toolbar,
            TextView titleText) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarRefreshListBinding inflate(
            LayoutInflater inflater) {
        // Detached inflate, so the caller must add getRoot to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ToolbarRefreshListBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root for bind; attaching
        // happens next and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.toolbar_refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarRefreshListBinding bind(View rootView) {
        // id always holds the id currently being looked up, so the message below names the view
        // that was missing. For example, if the recycler is absent, the icon and content are found
        // and id stays list_recycler.
        int id = ViewIds.list_icon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ViewIds.list_content;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ViewIds.list_recycler;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ViewIds.refresh_layout;
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = ViewIds.toolbar;
                        AncelToolbar toolbar = (AncelToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = ViewIds.list_title;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                return new ToolbarRefreshListBinding(
                                        (LinearLayout) rootView,
                                        iconImage,
                                        contentLayout,
                                        recyclerView,
                                        refreshLayout,
                                        toolbar,
                                        titleText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified entry name of the missing id and throws
        // Resources.NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
