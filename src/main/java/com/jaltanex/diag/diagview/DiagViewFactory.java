/*
 * Static factory that builds each diagnostic screen from an IDiagViewCreator, so callers need not
 * know which constructor arguments each view takes. Most views get the creator's activity and
 * current title, while the others get the plain context, the fragment, or a title from the caller.
 * The class has no fields, and each method builds a new instance on every call, so nothing is
 * cached or shared between calls.
 */
package com.jaltanex.diag.diagview;

import com.jaltanex.diag.diagview.datastream.UIActStream;
import com.jaltanex.diag.diagview.datastream.UIIMReadiness;
import com.jaltanex.diag.diagview.datastream.UIStreamListView;
import com.jaltanex.diag.diagview.kmsflush.GUITableView;
import com.jaltanex.diag.diagview.lengthcoding.GUIDiagLengthCodingView;

import callback.DataStreamCallback;

/**
 * 提供创建各种界面的工厂类
 */
public final class DiagViewFactory {

    /**
     * functionCode is passed through unchanged. The view receives whatever supportAutoScanReport()
     * answers at the moment this factory is called.
     */
    public static GUIAutoScan createAutoScan(IDiagViewCreator creator, int functionCode) {
        return new GUIAutoScan(creator.getDiagActivity(), creator.getDiagTitle(), functionCode, creator.supportAutoScanReport());
    }

    public static GUIDiagAcquireVin createAcquireVin(IDiagViewCreator creator) {
        return new GUIDiagAcquireVin(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagAct createAct(IDiagViewCreator creator) {
        return new GUIDiagAct(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagDropDown createDropDown(IDiagViewCreator creator) {
        return new GUIDiagDropDown(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagEdit createEdit(IDiagViewCreator creator) {
        return new GUIDiagEdit(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * The caller's infoTitle is used in place of the creator's title.
     */
    public static GUIDiagInfo createInfo(IDiagViewCreator creator, String infoTitle) {
        return new GUIDiagInfo(creator.getDiagActivity(), infoTitle);
    }

    public static GUIDiagLengthCodingView createLengthCoding(IDiagViewCreator creator) {
        return new GUIDiagLengthCodingView(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * Unlike most views here, the list menu is built from the plain context plus the owning
     * fragment rather than from the activity and title.
     */
    public static GUIDiagListMenu createListMenu(IDiagViewCreator creator) {
        return new GUIDiagListMenu(creator.getContext(), creator.getDiagFragment());
    }

    public static GUIDiagMenu createDiagMenu(IDiagViewCreator creator) {
        return new GUIDiagMenu(creator.getContext(), creator.getDiagTitle());
    }

    /**
     * The flags value is handed to the view untouched; this factory does not interpret it.
     */
    public static GUIDiagSelect createSelect(IDiagViewCreator creator, int flags) {
        return new GUIDiagSelect(creator.getDiagActivity(), flags, creator.getDiagTitle());
    }

    public static GUIDiagTable createTable(IDiagViewCreator creator) {
        return new GUIDiagTable(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * As with createSelect, the flags argument goes straight into the constructor ahead of the
     * creator's title.
     */
    public static GUIDiagVWStream createVWStream(IDiagViewCreator creator, int flags) {
        return new GUIDiagVWStream(creator.getDiagActivity(), flags, creator.getDiagTitle());
    }

    /**
     * The message box gets only the activity and no title, so any heading has to be set on the
     * returned box.
     */
    public static GUIMsgBox createMsgBox(IDiagViewCreator creator) {
        return new GUIMsgBox(creator.getDiagActivity());
    }

    /**
     * The title comes from the caller, and the view is built on the context rather than the
     * activity.
     */
    public static GUIPowerBalance createPowerBalance(IDiagViewCreator creator, String title) {
        return new GUIPowerBalance(creator.getContext(), title);
    }

    public static GUITableView createTableView(IDiagViewCreator creator) {
        return new GUITableView(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static GUIDiagStream createStream(IDiagViewCreator creator) {
        return new GUIDiagStream(creator.getDiagActivity(), creator.getDiagTitle());
    }

    /**
     * This method and createStreamListView return the DataStreamCallback interface type, so
     * callers can only drive these views through that callback.
     */
    public static DataStreamCallback createImReadiness(IDiagViewCreator creator) {
        return new UIIMReadiness(creator.getContext());
    }

    public static DataStreamCallback createStreamListView(IDiagViewCreator creator) {
        return new UIStreamListView(creator.getContext());
    }

    public static UIActStream createActStream(IDiagViewCreator creator) {
        return new UIActStream(creator.getContext());
    }

    public static UIDTCInfo createDtcInfo(IDiagViewCreator creator) {
        return new UIDTCInfo(creator.getContext());
    }

    /**
     * This is the only UI-prefixed view here that needs the activity and the creator's title; the
     * other UI views get just the context.
     */
    public static UIDTCSwm createDtcSwm(IDiagViewCreator creator) {
        return new UIDTCSwm(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static UIDTCTree createDtcTree(IDiagViewCreator creator) {
        return new UIDTCTree(creator.getContext());
    }

    public static UIECUInfo createEcuInfo(IDiagViewCreator creator) {
        return new UIECUInfo(creator.getContext());
    }

    public static UIMenu createUiMenu(IDiagViewCreator creator, String title) {
        return new UIMenu(creator.getContext());
    }

    public static UISpecFuncView createSpecFuncView(IDiagViewCreator creator) {
        return new UISpecFuncView(creator.getContext());
    }

}
