/*
 * Groups copies of generated R ids into nested holders by resource type: dimensions, drawables,
 * view ids, layouts, colours, strings and styles. Callers can then write ResourceIds.Id.dtcList
 * and the like instead of reaching into R. Each field only mirrors its R entry and nothing here is
 * computed. The outer class has a private constructor.
 */
package com.jaltanex.diag.diagview;

import com.welrorel.ancel.mobile.R;

/** The app's resources under the names the code reads, by type. */
public final class ResourceIds {

    /**
     * These are dimension ids only; the pixel size is read from resources by the code that uses
     * the id.
     */
    public static final class Dimen {
        public static final int buttonHeight = R.dimen.buttonHeight;
        public static final int buttonMargin = R.dimen.buttonMargin;
        public static final int buttonMaxWidth = R.dimen.buttonMaxWidth;
        public static final int buttonMinWidth = R.dimen.buttonMinWidth;
        /**
         * The snake_case names below are R entries separate from the camelCase ones above, such as
         * button_height beside buttonHeight. A value changed in one resource is therefore not seen
         * through the other.
         */
        public static final int button_height = R.dimen.button_height;
        public static final int button_margin = R.dimen.button_margin;
        public static final int button_max_width = R.dimen.button_max_width;
        public static final int button_min_width = R.dimen.button_min_width;
        public static final int chart_axis_text_size = R.dimen.chart_axis_text_size;
        public static final int chart_text_size = R.dimen.chart_text_size;
        public static final int chart_text_top = R.dimen.chart_text_top;
        public static final int item_padding = R.dimen.item_padding;
    }

    public static final class DrawableIds {
        public static final int dtcGuideIcon = R.drawable.dtcGuideIcon;
        public static final int dtcHelpIcon = R.drawable.dtcHelpIcon;
    }

    public static final class Id {
        public static final int bottom_layout = R.id.bottom_layout;
        public static final int button_container = R.id.button_container;
        public static final int content_layout = R.id.content_layout;
        public static final int dtcAction = R.id.dtcAction;
        public static final int dtcButtonBar = R.id.dtcButtonBar;
        public static final int dtcCode = R.id.dtcCode;
        public static final int dtcDesc = R.id.dtcDesc;
        public static final int dtcHelp = R.id.dtcHelp;
        public static final int dtcIcon = R.id.dtcIcon;
        public static final int dtcList = R.id.dtcList;
        public static final int dtcSpare = R.id.dtcSpare;
        public static final int dtcState = R.id.dtcState;
        public static final int power_balance_table = R.id.power_balance_table;
        public static final int rpm_progress = R.id.rpm_progress;
        public static final int rpm_text = R.id.rpm_text;
        public static final int swmAdditionInfo = R.id.swmAdditionInfo;
        public static final int swmButtonLayout = R.id.swmButtonLayout;
        public static final int swmEcuName = R.id.swmEcuName;
        public static final int swmEcuState = R.id.swmEcuState;
        public static final int swmFrameTitle = R.id.swmFrameTitle;
        public static final int swmInfoLayout = R.id.swmInfoLayout;
        public static final int swmOptionalBar = R.id.swmOptionalBar;
        public static final int swmOptionalPanel = R.id.swmOptionalPanel;
        public static final int swmStreamLayout = R.id.swmStreamLayout;
        public static final int swmStreamList = R.id.swmStreamList;
    }

    /**
     * This nested class has the same simple name as the package's top-level Layout2. Inside the
     * package an unqualified Layout2 names the top-level class unless ResourceIds.Layout2 is
     * imported, so these fields are usually reached as ResourceIds.Layout2.
     */
    public static final class Layout2 {
        /**
         * Mirrors the same R.layout entry as the top-level Layout2.diagButton, so both fields hold
         * the same id.
         */
        public static final int diagButton = R.layout.diagButton;
        public static final int dtcInfo = R.layout.dtcInfo;
        public static final int dtcInfoItem = R.layout.dtcInfoItem;
        public static final int dtcSwm = R.layout.dtcSwm;
        public static final int gui_power_balance = R.layout.gui_power_balance;
        public static final int power_balance_button = R.layout.power_balance_button;
        public static final int spec_func_button = R.layout.spec_func_button;
        public static final int spec_func_view = R.layout.spec_func_view;
    }

    public static final class ResColor {
        public static final int selectedItemBackground = R.color.selectedItemBackground;
    }

    public static final class ResString {
        public static final int dtcFirstActionText = R.string.dtcFirstActionText;
        public static final int dtcThirdActionText = R.string.dtcThirdActionText;
        public static final int ecuNameFormat = R.string.ecuNameFormat;
        public static final int ecuStateFormat = R.string.ecuStateFormat;
        public static final int freezeFrameText = R.string.freezeFrameText;
        public static final int reportButtonText = R.string.reportButtonText;
    }

    public static final class ResStyle {
        public static final int text_appearance = R.style.text_appearance;
    }

    /**
     * Only the outer class is closed to instances. The nested holders keep their default
     * constructors, though none is needed to read their static fields.
     */
    private ResourceIds() {
    }
}
