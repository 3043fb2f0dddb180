/*
 * Builds colored badge backgrounds for system names. A static factory creates a GradientDrawable
 * filled with a given color resource, with every corner rounded by one dimension. The TextView
 * subclass uses that drawable as its background and replaces it whenever its fault state, a color
 * resource id, changes. SystemTopInfoView also calls the factory to style its title.
 */
package com.jaltanex.diag.diagview.system_top;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import AppR.DimenRes;
import AppR.ResColor;

public class SystemLeavesNameView extends TextView {
    public static final int DEFAULT_COLOR_RES = ResColor.system_default;
    public static final int ERROR_COLOR_RES = ResColor.system_error;
    public static final int WARNING_COLOR_RES = ResColor.system_warning;
    public static final int OK_COLOR_RES = ResColor.system_ok;

    /**
     * 背景
     */
    public static GradientDrawable createBackground(Context context, int faultColorResId) {
        // A new drawable is built on every call, so no two views share one background object.
        GradientDrawable gradientDrawable = new GradientDrawable();
        int radius = context.getResources().getDimensionPixelSize(DimenRes.leaves_name_radius);
        gradientDrawable.setColor(context.getResources().getColor(faultColorResId));
        // The eight entries are the x and y radii of the four corners, so all corners get the same
        // pixel radius.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return gradientDrawable;
    }

    /**
     * Holds the color resource id last applied, so a repeated id skips rebuilding the background.
     */
    private int faultState = 0;

    public SystemLeavesNameView(Context context) {
        this(context, null);
    }

    public SystemLeavesNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemLeavesNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, so each instance first requests the default color.
        setSystemFaultState(DEFAULT_COLOR_RES);
    }

    public void setSystemFaultState(int state) {
        if (faultState == state) {
            return;
        }
        faultState = state;
        // The state value goes straight to createBackground as a color resource id.
        setBackground(createBackground(getContext(), faultState));
    }
}
