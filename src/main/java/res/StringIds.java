/*
 * String resource ids: ten literal values in reassignable statics, followed by final constants
 * copied from R.string that give those strings names in this class.
 */
package res;

import com.welrorel.ancel.mobile.R;

public final class StringIds {
    /**
     * Literal ids with no link to R; because they are non-final, an assignment anywhere changes
     * what every later reader gets.
     */
    public static int STRING_0 = 2131886238;
    public static int STRING_1 = 2131886384;
    public static int STRING_2 = 2131886434;
    public static int STRING_3 = 2131886439;
    public static int STRING_4 = 2131886463;
    public static int STRING_5 = 2131886513;
    public static int STRING_6 = 2131886579;
    public static int STRING_7 = 2131886752;
    public static int STRING_8 = 2131886803;
    public static int STRING_9 = 2131886830;
    public static final int dataUnitPrimary = R.string.dataUnitPrimary;
    public static final int dataUnitSecondary = R.string.dataUnitSecondary;
    public static final int latestVersionToast = R.string.latestVersionToast;
    public static final int logoutConfirm = R.string.logoutConfirm;
    public static final int newVersionFormat = R.string.newVersionFormat;
    public static final int privacyPolicy = R.string.privacyPolicy;
    public static final int updateContent = R.string.updateContent;
    public static final int updateTitle = R.string.updateTitle;
    public static final int versionFormat = R.string.versionFormat;
    /**
     * Upper-case constants here alias snake_case resources, for example TWO_PART_FORMAT reads
     * R.string.two_part_format.
     */
    public static final int DEFAULT_MESSAGE = R.string.default_message;
    public static final int JUST_NOW = R.string.just_now;
    public static final int MINUTES_AGO = R.string.minutes_ago;
    public static final int TWO_PART_FORMAT = R.string.two_part_format;
    public static final int YESTERDAY = R.string.yesterday;
    public static final int loading = R.string.loading;
    /**
     * The three tip names are shortened: emailEmpty is email_empty_tip, emailInvalid is
     * email_invalid_tip and agreementRequired is agreement_required_tip.
     */
    public static final int emailEmpty = R.string.email_empty_tip;
    public static final int emailInvalid = R.string.email_invalid_tip;
    public static final int agreementRequired = R.string.agreement_required_tip;
}
