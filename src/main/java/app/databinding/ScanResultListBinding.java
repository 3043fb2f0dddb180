/*
 * Abstract base for a scan result screen binding that holds two buttons, two images, two lists and
 * six text views, each final and assigned once. No bound variables are declared; users reach the
 * views through the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScanResultListBinding extends ViewDataBinding {
    public final Button primaryButton;

    public final Button secondaryButton;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    /**
     * Two independent RecyclerViews; each must be given a layout manager and an adapter before it
     * shows items.
     */
    public final RecyclerView listTop;

    public final RecyclerView listBottom;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView statusText;

    public final TextView footerText;

    /**
     * Subclasses must pass the views in this order; same-typed neighbours, such as the two lists
     * or the six texts, would bind to the wrong view without any error if swapped.
     */
    protected ScanResultListBinding(Object component, View root, int variableListId,
                                    Button primaryButton,
                                    Button secondaryButton,
                                    ImageView imageLeft,
                                    ImageView imageRight,
                                    RecyclerView listTop,
                                    RecyclerView listBottom,
                                    TextView titleText,
                                    TextView subtitleText,
                                    TextView valueText,
                                    TextView unitText,
                                    TextView statusText,
                                    TextView footerText) {
        super(component, root, variableListId);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.listTop = listTop;
        this.listBottom = listBottom;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.statusText = statusText;
        this.footerText = footerText;
    }
}
