/*
 * Style resource ids: three reassignable literals and two final constants from R.style, where
 * BOTTOM_SHEET_DIALOG holds BaseBottomSheetDialog.
 */
package res;

import com.welrorel.ancel.mobile.R;

public final class StyleIds {
    public static int STYLE_0 = 2131951904;
    public static int STYLE_1 = 2131951905;
    public static int STYLE_2 = 2131951927;
    public static final int BOTTOM_SHEET_DIALOG = R.style.BaseBottomSheetDialog;
    public static final int CommonDialog = R.style.CommonDialog;
}
