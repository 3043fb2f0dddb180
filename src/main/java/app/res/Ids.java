/*
 * Every field copies the R.id entry of the same name. A renamed or removed view id therefore fails
 * to build here, and a new id must exist in a layout before it can be added. The single id text
 * lives separately in IdRes.
 */
package app.res;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class Ids {
    /**
     * Fields are in alphabetical order of name, so a new id goes in by name rather than by screen.
     */
    public static final int applyButton = R.id.applyButton;
    public static final int backIcon = R.id.backIcon;
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int contentLayout = R.id.contentLayout;
    public static final int descText = R.id.descText;
    public static final int dialogIcon = R.id.dialogIcon;
    public static final int dialogTitle = R.id.dialogTitle;
    public static final int editLayout = R.id.editLayout;
    public static final int emptyView = R.id.emptyView;
    public static final int errorText = R.id.errorText;
    /**
     * firstPicker, secondPicker and thirdPicker share their ordinal prefixes with firstValueText,
     * secondValueText and thirdValueText further down.
     */
    public static final int firstPicker = R.id.firstPicker;
    public static final int firstValueText = R.id.firstValueText;
    public static final int footerLayout = R.id.footerLayout;
    /**
     * formCancelButton and formConfirmButton are ids distinct from cancelButton and confirmButton.
     * A view found under one pair is not found under the other.
     */
    public static final int formCancelButton = R.id.formCancelButton;
    public static final int formConfirmButton = R.id.formConfirmButton;
    public static final int frameContainer = R.id.frameContainer;
    public static final int headerIcon = R.id.headerIcon;
    public static final int headerText = R.id.headerText;
    public static final int hintText = R.id.hintText;
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemName = R.id.itemName;
    public static final int itemRecycler = R.id.itemRecycler;
    public static final int itemState = R.id.itemState;
    public static final int itemTitle = R.id.itemTitle;
    public static final int labelText = R.id.labelText;
    public static final int listContainer = R.id.listContainer;
    public static final int listIcon = R.id.listIcon;
    /**
     * maxEdit and minEdit are two separate ids, so reading one never returns the other's view.
     */
    public static final int maxEdit = R.id.maxEdit;
    public static final int minEdit = R.id.minEdit;
    public static final int nameEdit = R.id.nameEdit;
    public static final int progressBar = R.id.progressBar;
    public static final int progressLayout = R.id.progressLayout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int resultLayout = R.id.resultLayout;
    public static final int secondButton = R.id.secondButton;
    public static final int secondPicker = R.id.secondPicker;
    public static final int secondValueText = R.id.secondValueText;
    public static final int secondaryToolbar = R.id.secondaryToolbar;
    public static final int settingsIcon = R.id.settingsIcon;
    public static final int statusIcon = R.id.statusIcon;
    public static final int statusText = R.id.statusText;
    public static final int stepEdit = R.id.stepEdit;
    public static final int subtitleText = R.id.subtitleText;
    /**
     * thirdPicker closes the set begun by firstPicker and secondPicker; a fourth would need its
     * own entry in both layout and this class.
     */
    public static final int thirdPicker = R.id.thirdPicker;
    public static final int thirdValueText = R.id.thirdValueText;
    public static final int toolbar = R.id.toolbar;
    public static final int unitText = R.id.unitText;
    public static final int valueEdit = R.id.valueEdit;
    public static final int valueInput = R.id.valueInput;
    public static final int valueText = R.id.valueText;

    /**
     * The private constructor means no instance can be made; only the static fields are read.
     */
    private Ids() {
    }
}
