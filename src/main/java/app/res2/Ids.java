/*
 * Gives the view ids that the screens' code looks views up by. Each constant holds the same int as
 * the R.id field it names, so a lookup finds a view only if the inflated layout declares that id.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/** The app's id resources under the names the code reads. */
public final class Ids {
    public static final int actionButton = R.id.actionButton;
    public static final int altInputEdit = R.id.altInputEdit;
    public static final int altToolbar = R.id.altToolbar;
    /**
     * Constant names equal their R.id names, so renaming an id in a layout also needs the matching
     * field here renamed, or the build fails on the missing R.id field.
     */
    public static final int checkBox = R.id.checkBox;
    public static final int checkSubtitleText = R.id.checkSubtitleText;
    public static final int checkTitleText = R.id.checkTitleText;
    public static final int contentLayout = R.id.contentLayout;
    public static final int iconImage = R.id.iconImage;
    public static final int inputEdit = R.id.inputEdit;
    public static final int listActionButton = R.id.listActionButton;
    public static final int listSubtitleText = R.id.listSubtitleText;
    public static final int listTitleText = R.id.listTitleText;
    /**
     * The log, page and pair groups each give every text view its own id, so each view in a group
     * is found separately.
     */
    public static final int logFirstText = R.id.logFirstText;
    public static final int logSecondText = R.id.logSecondText;
    public static final int logThirdText = R.id.logThirdText;
    public static final int pageContentLayout = R.id.pageContentLayout;
    public static final int pageHintText = R.id.pageHintText;
    public static final int pageIconImage = R.id.pageIconImage;
    public static final int pageStatusText = R.id.pageStatusText;
    public static final int pageSubtitleText = R.id.pageSubtitleText;
    public static final int pageTitleText = R.id.pageTitleText;
    public static final int pageValueText = R.id.pageValueText;
    public static final int pairFirstText = R.id.pairFirstText;
    public static final int pairSecondText = R.id.pairSecondText;
    public static final int primaryButton = R.id.primaryButton;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerView = R.id.recyclerView;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int valueEdit = R.id.valueEdit;
    public static final int valueHintText = R.id.valueHintText;
    public static final int detect = R.id.detect;

    /**
     * The private, empty constructor keeps the class a holder of constants that is never
     * instantiated.
     */
    private Ids() {
    }
}
