/*
 * Holds the views of a progress list layout as public final fields: two icons, two
 * ConstraintLayouts, a ProgressBar and six text views, with no binding variables or rebinding
 * logic of its own. A concrete subclass resolves the views and passes them through this
 * constructor, whose parameter order decides which field each view lands in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressListBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView secondaryIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;

    /**
     * The two ImageViews go to icon then secondary icon, the two ConstraintLayouts to content then
     * footer, and the six TextViews to title, subtitle, status, value, detail and footer.
     */
    protected ProgressListBinding2(Object object, View view, int n, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(object, view, n);
        this.iconImage = imageView;
        this.secondaryIcon = imageView2;
        this.contentLayout = constraintLayout;
        this.footerLayout = constraintLayout2;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.statusText = textView3;
        this.valueText = textView4;
        this.detailText = textView5;
        this.footerText = textView6;
    }
}
