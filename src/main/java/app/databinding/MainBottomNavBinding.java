/*
 * Holds the bottom navigation bar and the content container of the main screen layout. inflate
 * creates the layout and hands it to bind, which finds the navigation bar first and then the
 * container. The first one missing throws a NullPointerException naming its resource, and the root
 * is cast to ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBottomNavBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final BottomNavigationView bottomNavigation;

    public final FrameLayout contentContainer;

    private MainBottomNavBinding(ConstraintLayout root,
                                 BottomNavigationView bottomNavigation,
                                 FrameLayout contentContainer) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.contentContainer = contentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static MainBottomNavBinding inflate(LayoutInflater inflater) {
        // Inflates detached, so the caller must attach getRoot itself.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MainBottomNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the layout root; with attachToParent true,
        // parent must not be null.
        View root = inflater.inflate(LayoutIds.main_bottom_nav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static MainBottomNavBinding bind(View rootView) {
        // viewId tracks the current lookup so the error below names the missing view. For example,
        // if only content_container is absent, viewId holds that id when the message is built.
        int viewId = ViewIds.bottom_navigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, viewId);
        if (bottomNavigation != null) {
            viewId = ViewIds.content_container;
            FrameLayout contentContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, viewId);
            if (contentContainer != null) {
                return new MainBottomNavBinding((ConstraintLayout)rootView, bottomNavigation, contentContainer);
            }
        }

        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
