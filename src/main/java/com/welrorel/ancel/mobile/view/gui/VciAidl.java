/*
 * Static factories that build the concrete diagnosis views from a creator, taking the context and
 * title from it. Only the data stream view is built on the diagnosis activity instead of
 * getContext.
 */
package com.welrorel.ancel.mobile.view.gui;

import com.jaltanex.diag.diagview.GUIDiagMenu;
import com.jaltanex.diag.diagview.GUIDiagStream;

import callback.DataStreamCallback;

public final class VciAidl {

    public static GUIDiagMenu createDiagMenu(IAncelDiagnosisViewCreator creator) {
        return new AncelGUIDiagnosisMenu(creator.getContext(), creator.getDiagTitle());
    }

    public static GUIDiagStream createDataStream(IAncelDiagnosisViewCreator creator) {
        // The view's custom-selection dialog casts getContext() to Activity, so an activity
        // context is passed here.
        return new AncelUIDataStreamView(creator.getDiagActivity(), creator.getDiagTitle());
    }

    public static DataStreamCallback createReadiness(IAncelDiagnosisViewCreator creator) {
        return new AncelUIIMReadiness(creator.getContext());
    }

    public static DataStreamCallback createNewDataStream(IAncelDiagnosisViewCreator creator) {
        return new AncelUIDataStreamNewView(creator.getContext());
    }

}
