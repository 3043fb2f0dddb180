/*
 * Holds the nine views of a diagnostic list layout as public final fields: an icon, a content
 * ConstraintLayout, a RecyclerView and six text views. It declares no binding variables, so a
 * concrete subclass only resolves the views and passes them in the order of this constructor's
 * parameters, leaving callers to fill the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DiagnosticListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;

    /**
     * Order matters: the six TextViews are assigned to title, subtitle, status, detail, value and
     * footer in that sequence.
     */
    protected DiagnosticListBinding(Object object, View view, int n, ImageView imageView, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(object, view, n);
        this.iconImage = imageView;
        this.contentLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.statusText = textView3;
        this.detailText = textView4;
        this.valueText = textView5;
        this.footerText = textView6;
    }
}
