/*
 * Gathers the view ids of the login form, the main screen, the list and page recyclers and the
 * thumbnail item in one class. Each field repeats its R.id name, so renaming an id in a layout
 * means renaming it here too, or the reference to R stops compiling. The values are ints generated
 * at build time, so they only have meaning within the same build and are not fit for storing or
 * sending.
 */
package res;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class Ids {
    /**
     * Fields are sorted alphabetically across the whole class, and that order groups them by
     * prefix: list, login, main, page, thumbnail.
     */
    public static final int listRecycler = R.id.listRecycler;
    /**
     * Login ids run from here to loginUsernameInput; the inputs, their clear and show icons, the
     * remember check and the error text are each a separate view id.
     */
    public static final int loginBottomLayout = R.id.loginBottomLayout;
    public static final int loginClearIcon = R.id.loginClearIcon;
    public static final int loginConfirmButton = R.id.loginConfirmButton;
    public static final int loginErrorText = R.id.loginErrorText;
    public static final int loginPasswordInput = R.id.loginPasswordInput;
    public static final int loginRememberCheck = R.id.loginRememberCheck;
    public static final int loginShowIcon = R.id.loginShowIcon;
    public static final int loginTopLayout = R.id.loginTopLayout;
    public static final int loginUsernameInput = R.id.loginUsernameInput;
    /**
     * Main-screen ids run from here to mainValueText in alphabetical order, not screen order. For
     * example, mainPanelThree sits between mainPanelOne and mainPanelTwo because "Th" sorts before
     * "Tw".
     */
    public static final int mainBackIcon = R.id.mainBackIcon;
    public static final int mainBottomPanel = R.id.mainBottomPanel;
    public static final int mainCancelButton = R.id.mainCancelButton;
    public static final int mainCloseIcon = R.id.mainCloseIcon;
    public static final int mainConfirmButton = R.id.mainConfirmButton;
    public static final int mainConnectIcon = R.id.mainConnectIcon;
    public static final int mainContentLayout = R.id.mainContentLayout;
    public static final int mainFooterLayout = R.id.mainFooterLayout;
    public static final int mainHeaderLayout = R.id.mainHeaderLayout;
    public static final int mainHelpIcon = R.id.mainHelpIcon;
    public static final int mainHintText = R.id.mainHintText;
    public static final int mainInfoIcon = R.id.mainInfoIcon;
    public static final int mainLeftIconBottom = R.id.mainLeftIconBottom;
    public static final int mainLeftIconTop = R.id.mainLeftIconTop;
    public static final int mainMenuIcon = R.id.mainMenuIcon;
    public static final int mainMiddlePanel = R.id.mainMiddlePanel;
    public static final int mainPanelOne = R.id.mainPanelOne;
    public static final int mainPanelThree = R.id.mainPanelThree;
    public static final int mainPanelTwo = R.id.mainPanelTwo;
    public static final int mainRefreshIcon = R.id.mainRefreshIcon;
    public static final int mainRightIconBottom = R.id.mainRightIconBottom;
    public static final int mainRightIconTop = R.id.mainRightIconTop;
    public static final int mainScanIcon = R.id.mainScanIcon;
    public static final int mainSearchIcon = R.id.mainSearchIcon;
    public static final int mainSettingsIcon = R.id.mainSettingsIcon;
    public static final int mainSideLayout = R.id.mainSideLayout;
    public static final int mainStatusText = R.id.mainStatusText;
    public static final int mainSubtitleLabel = R.id.mainSubtitleLabel;
    public static final int mainTitleLabel = R.id.mainTitleLabel;
    public static final int mainToolbar = R.id.mainToolbar;
    public static final int mainTopPanel = R.id.mainTopPanel;
    public static final int mainUnitText = R.id.mainUnitText;
    public static final int mainValueText = R.id.mainValueText;
    public static final int pageImage = R.id.pageImage;
    public static final int pageRecycler = R.id.pageRecycler;
    /**
     * The first, second and third image ids are independent ints, not a series, so code that walks
     * the three images needs its own list of them.
     */
    public static final int thumbnailFirstImage = R.id.thumbnailFirstImage;
    public static final int thumbnailFrame = R.id.thumbnailFrame;
    public static final int thumbnailSecondImage = R.id.thumbnailSecondImage;
    public static final int thumbnailThirdImage = R.id.thumbnailThirdImage;
    public static final int thumbnailTitle = R.id.thumbnailTitle;

    /**
     * The private constructor keeps the class from being created outside itself; it only holds
     * constants.
     */
    private Ids() {
    }
}
