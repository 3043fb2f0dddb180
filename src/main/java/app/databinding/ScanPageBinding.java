/*
 * Abstract base for a scan screen binding. It holds two buttons, a content area, an icon, a
 * progress bar, a device list and five text views, each final and set once by the constructor. It
 * declares no bound variables, so callers reach the views through these public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScanPageBinding extends ViewDataBinding {
    public final Button primaryButton;

    public final Button secondaryButton;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView footerText;

    /**
     * Subclasses must pass the views in exactly this parameter order; swapping two arguments of
     * the same type, such as the two buttons or any of the five texts, still compiles but binds
     * the wrong view.
     */
    protected ScanPageBinding(Object component, View root, int variableListId,
                              Button primaryButton,
                              Button secondaryButton,
                              ConstraintLayout contentLayout,
                              ImageView iconImage,
                              ProgressBar progressBar,
                              RecyclerView recyclerView,
                              TextView titleText,
                              TextView subtitleText,
                              TextView valueText,
                              TextView unitText,
                              TextView footerText) {
        super(component, root, variableListId);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.footerText = footerText;
    }
}
