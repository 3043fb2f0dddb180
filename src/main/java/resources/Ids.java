/*
 * The first four fields keep their R names, while the rest are renamed. For example, btnAction
 * reads R.id.btn_notice_action and tvTitle reads R.id.tv_dialog_title.
 */
package resources;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class Ids {
    public static final int button_layout = R.id.button_layout;
    public static final int content_layout = R.id.content_layout;
    public static final int top_layout = R.id.top_layout;
    /**
     * under_button is R.id.under_button, a different id from resources.IdRes.underButton, which
     * reads R.id.underButton.
     */
    public static final int under_button = R.id.under_button;
    public static final int btnAction = R.id.btn_notice_action;
    public static final int ivIcon = R.id.iv_dialog_icon;
    public static final int recyclerView = R.id.sheet_recycler_view;
    public static final int sheetTitle = R.id.tv_sheet_title;
    public static final int tvContent = R.id.tv_dialog_content;
    public static final int tvMessage = R.id.tv_notice_message;
    public static final int tvNegative = R.id.tv_dialog_negative;
    public static final int tvPositive = R.id.tv_dialog_positive;
    public static final int tvTitle = R.id.tv_dialog_title;

    private Ids() {
    }
}
