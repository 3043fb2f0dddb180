/*
 * Contract exposing a ViewGroup and a nested-scroll switch that returns itself for chaining.
 */
package app.refresh.api;

import android.view.ViewGroup;

public interface RefreshContent {
    ViewGroup getLayout();

    RefreshContent setEnableNested(boolean enabled);
}
