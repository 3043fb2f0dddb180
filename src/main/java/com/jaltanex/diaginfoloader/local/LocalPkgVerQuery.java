/*
 * Builds version lists for bundled local packages without a network query: for each requested
 * path, the parser reads that package's version.json asset and JsonHelper turns it into one
 * PkgVer.
 */
package com.jaltanex.diaginfoloader.local;

import com.jaltanex.diaginfoloader.DiagLoadListener;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.data.PkgVer;
import com.jaltanex.diaginfoloader.data.PkgVerList;
import json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class LocalPkgVerQuery extends PkgQueryTask {

    private final LocalPkgParser parser;

    public LocalPkgVerQuery(LocalPkgParser parser) {
        this.parser = parser;
    }

    @Override
    protected List<PkgVerList> createBatchPkgResultObject(String jsonStr, DiagLoadListener listener) {
        return null;
    }

    @Override
    protected Callback.Cancelable queryBatchPkg(List<String> list, String lang, DiagLoadListener listener) {
        return null;
    }

    @Override
    public List<PkgVerList> getDiagPkgVerList(List<String> list, String lang, DiagLoadListener listener) {
        List<PkgVerList> pkgVerLists = new ArrayList<>();
        if (list != null) {
            for (String path : list) {
                // A cancel ends the loop early, and the lists gathered so far are still returned.
                if (isCanceled()) {
                    break;
                }
                PkgVerList pvl = new PkgVerList().setPath(path).setVers(new ArrayList<>());
                // A path whose version file yields no PkgVer is skipped, so the result can be
                // shorter than the input; a null input list gives an empty list.
                PkgVer pv = JsonHelper.fromJson(parser.getVersionFilePath(path), PkgVer.class, false);
                if (pv != null) {
                    pvl.getVers().add(pv);
                    pkgVerLists.add(pvl);
                }
            }
        }
        return pkgVerLists;
    }
}
