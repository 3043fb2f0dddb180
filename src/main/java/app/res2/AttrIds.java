/*
 * Names the styleable attribute tables of two custom views: each int[] lists the attribute ids to
 * pass to obtainStyledAttributes, and each int is an index into the TypedArray that call returns.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads. */
public final class AttrIds {
    public static final int[] dashedLineView = R.styleable.DashedLineView;
    public static final int dashedLineViewColor = R.styleable.DashedLineView_dashColor;
    public static final int dashedLineViewDashGap = R.styleable.DashedLineView_dashGap;
    public static final int dashedLineViewDashLength = R.styleable.DashedLineView_dashLength;
    public static final int dashedLineViewLineWidth = R.styleable.DashedLineView_dashLineWidth;
    /**
     * Index of the platform android:orientation attribute as it appears in the DashedLineView
     * table.
     */
    public static final int dashedLineViewOrientation = R.styleable.DashedLineView_android_orientation;
    public static final int[] dataPickerView = R.styleable.DataPickerView;
    public static final int dataPickerViewSelectedTextColor = R.styleable.DataPickerView_pickerSelectedTextColor;
    public static final int dataPickerViewTextColor = R.styleable.DataPickerView_pickerTextColor;

    private AttrIds() {
    }
}
