/*
 * Builds the phone versions of the diagnosis views. Each static method takes the
 * IPhoneDiagViewCreator asking for a view, reads back from it what that view's constructor needs
 * (activity, context, title or fragment), and returns a new instance typed as the library's view
 * type, so callers never depend on the concrete class. Nothing is cached, so every call yields a
 * separate view. Only newMenuView chooses between two classes. PhoneDiagView calls these methods
 * with itself as the creator.
 */
package ui;

import android.text.TextUtils;

import com.jaltanex.diag.diagview.GUIAutoScan;
import com.jaltanex.diag.diagview.GUIDiagAcquireVin;
import com.jaltanex.diag.diagview.GUIDiagAct;
import com.jaltanex.diag.diagview.GUIDiagDropDown;
import com.jaltanex.diag.diagview.GUIDiagEdit;
import com.jaltanex.diag.diagview.GUIDiagInfo;
import com.jaltanex.diag.diagview.GUIDiagListMenu;
import com.jaltanex.diag.diagview.GUIDiagMenu;
import com.jaltanex.diag.diagview.GUIDiagSelect;
import com.jaltanex.diag.diagview.GUIDiagStream;
import com.jaltanex.diag.diagview.GUIDiagTable;
import com.jaltanex.diag.diagview.GUIDiagVWStream;
import com.jaltanex.diag.diagview.GUIMsgBox;
import com.jaltanex.diag.diagview.GUIPowerBalance;
import com.jaltanex.diag.diagview.UIDTCInfo;
import com.jaltanex.diag.diagview.UIDTCTree;
import com.jaltanex.diag.diagview.UIECUInfo;
import com.jaltanex.diag.diagview.UIMenu;
import com.jaltanex.diag.diagview.UISpecFuncView;
import com.jaltanex.diag.diagview.datastream.UIActStream;
import com.jaltanex.diag.diagview.kmsflush.GUITableView;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIAcquireVin;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIAct;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIActStream;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIAutoScan;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIDiagDropDown;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIDiagEdit;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIDiagListMenu;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIDiagSelect;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIDiagTable;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIDiagnosisMenu;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIImageListView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIListMenuView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUILongCodingView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIPowerBalance;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUITableView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileGUIVWStream;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileUIDTCInfoView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileUIDTCTree;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileUIDataStreamNewView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileUIDataStreamView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileUIECUInfo;
import com.welrorel.ancel.mobile.view.gui.AncelUIIMReadiness;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.MobileUISpecFuncView;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.SideBarListViewLayout;
import com.welrorel.diag.mobile.ui.diagnosisGUIView.SmallTitleMsgBox;
import com.welrorel.diag.mobile.ui.fragment.IPhoneDiagViewCreator;

import callback.DataStreamCallback;

public final class DiagViewFactory {
    /**
     * type goes last, after activity and title; newSelectView and newVWStreamView put their type
     * between activity and title instead, so keep each constructor's own order when editing.
     */
    public static GUIAutoScan newAutoScanView(IPhoneDiagViewCreator creator, int type) {
        return new MobileGUIAutoScan(creator.getDiagActivity(), creator.getDiagTitle(), type);
    }

    public static GUIDiagAcquireVin newAcquireVinView(IPhoneDiagViewCreator creator) {
        return new MobileGUIAcquireVin(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagAct newActView(IPhoneDiagViewCreator creator) {
        return new MobileGUIAct(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagDropDown newDropDownView(IPhoneDiagViewCreator creator) {
        return new MobileGUIDiagDropDown(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagEdit newEditView(IPhoneDiagViewCreator creator) {
        return new MobileGUIDiagEdit(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * Takes the layout string in place of a title, so the creator's title is not read for this
     * view, and the result is typed only as GUIDiagInfo.
     */
    public static GUIDiagInfo newImageListView(IPhoneDiagViewCreator creator, String layout) {
        return new MobileGUIImageListView(creator.getDiagActivity(), layout);
    }

    public static GUIDiagLengthCodingView newLongCodingView(IPhoneDiagViewCreator creator) {
        return new MobileGUILongCodingView(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * The only view built from the creator's fragment, paired with its context rather than its
     * activity.
     */
    public static GUIDiagListMenu newDiagListMenuView(IPhoneDiagViewCreator creator) {
        return new MobileGUIDiagListMenu(creator.getContext(), creator.getDiagFragment());
    }

    /**
     * Uses the creator's context, not its activity, along with the title.
     */
    public static GUIDiagMenu newDiagnosisMenuView(IPhoneDiagViewCreator creator) {
        return new MobileGUIDiagnosisMenu(creator.getContext(), creator.getDiagTitle());
    }

    public static GUIDiagSelect newSelectView(IPhoneDiagViewCreator creator, int type) {
        return new MobileGUIDiagSelect(creator.getDiagActivity(), type, creator.getDiagTitle());
    }

    public static GUIDiagTable newTableView(IPhoneDiagViewCreator creator) {
        return new MobileGUIDiagTable(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagVWStream newVWStreamView(IPhoneDiagViewCreator creator, int type) {
        return new MobileGUIVWStream(creator.getDiagActivity(), type, creator.getDiagTitle());
    }

    /**
     * Only the activity is passed; the creator's title is not read.
     */
    public static GUIMsgBox newMsgBoxView(IPhoneDiagViewCreator creator) {
        return new SmallTitleMsgBox(creator.getDiagActivity());
    }

    /**
     * text is passed straight through with the context; neither the activity nor the title is
     * read.
     */
    public static GUIPowerBalance newPowerBalanceView(IPhoneDiagViewCreator creator, String text) {
        return new MobileGUIPowerBalance(creator.getContext(), text);
    }

    /**
     * Builds the kmsflush table view, a different type from the GUIDiagTable returned by
     * newTableView.
     */
    public static GUITableView newGUITableView(IPhoneDiagViewCreator creator) {
        return new MobileGUITableView(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * Returns MobileUIDataStreamView typed as GUIDiagStream; newStreamInterfaceView builds a
     * different class, MobileUIDataStreamNewView.
     */
    public static GUIDiagStream newDataStreamView(IPhoneDiagViewCreator creator) {
        return new MobileUIDataStreamView(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * Returns a view from the app's own gui package typed only as DataStreamCallback, so callers
     * reach it through that interface alone.
     */
    public static DataStreamCallback newIMReadinessView(IPhoneDiagViewCreator creator) {
        return new AncelUIIMReadiness(creator.getContext());
    }

    /**
     * Also typed as DataStreamCallback; this method and the context-only methods below need
     * nothing from the creator but getContext().
     */
    public static DataStreamCallback newStreamInterfaceView(IPhoneDiagViewCreator creator) {
        return new MobileUIDataStreamNewView(creator.getContext());
    }

    public static UIActStream newActStreamView(IPhoneDiagViewCreator creator) {
        return new MobileGUIActStream(creator.getContext());
    }

    public static UIDTCInfo newDTCInfoView(IPhoneDiagViewCreator creator) {
        return new MobileUIDTCInfoView(creator.getContext());
    }

    public static UIDTCTree newDTCTreeView(IPhoneDiagViewCreator creator) {
        return new MobileUIDTCTree(creator.getContext());
    }

    public static UIECUInfo newECUInfoView(IPhoneDiagViewCreator creator) {
        return new MobileUIECUInfo(creator.getContext());
    }

    /**
     * TextUtils.equals compares by content and treats two nulls as equal, so only the exact,
     * case-sensitive string SideBarList gives the sidebar layout; null, empty or any other value,
     * for example sidebarlist, falls through to MobileGUIListMenuView.
     */
    public static UIMenu newMenuView(IPhoneDiagViewCreator creator, String type) {
        if (TextUtils.equals("SideBarList", type)) {
            return new SideBarListViewLayout(creator.getContext());
        }
        return new MobileGUIListMenuView(creator.getContext());
    }

    public static UISpecFuncView newSpecFuncView(IPhoneDiagViewCreator creator) {
        return new MobileUISpecFuncView(creator.getContext());
    }
}
