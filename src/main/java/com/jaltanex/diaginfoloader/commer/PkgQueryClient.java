/*
 * Network queries for commercial package versions. Batch queries POST the requested paths as JSON
 * to the getcvvers endpoint and turn the reply into version lists, reporting the product class
 * path along the way. Menu queries first resolve a child id, then GET the getfile2 endpoint for
 * the menu's download data. overseasFlag selects the domains used by both.
 */
package com.jaltanex.diaginfoloader.commer;

import com.alibaba.fastjson.JSON;
import com.jaltanex.diaginfoloader.DiagLoadListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.commer.data.CommerPkgVerData;
import com.jaltanex.diaginfoloader.commer.data.MenuOssVer;
import com.jaltanex.diaginfoloader.commer.data.SubUpgradeChannelData;
import com.jaltanex.diaginfoloader.data.PkgQueryParam;
import com.jaltanex.diaginfoloader.data.PkgVerList;

import java.util.List;
import java.util.Locale;

import app.tools.SLog;
import org.xutils.common.Callback;
import org.xutils.http.XHttp;

class PkgQueryClient extends PkgQueryTask {
    private final IPkgInfoProvider provider;
    private final boolean overseasFlag;
    private final String serialNo;

    public PkgQueryClient(IPkgInfoProvider provider, boolean oversea, String serialNo) {
        this.provider = provider;
        this.overseasFlag = oversea;
        this.serialNo = serialNo;
    }

    /**
     * Builds a GET URL with sn, with type set to langid, fileapp set to pkgType, and the
     * provider's release date; any failure, including a reply without data, is rethrown as
     * RuntimeException.
     */
    private int fetchChildId(int pkgType, String sn, int langid) {
        int childId = -1;

        String url =
                getCityCarFileDomain(overseasFlag)
                        + "downfile/getchildid?sn=" + sn + "&type=" + langid + "&fileapp="
                        + pkgType + "&releaseDate=" + provider.getReleaseDate();

        try {
            String respStr = XHttp.getSync(url);

            SubUpgradeChannelData subUpgradeChannelData =
                    JSON.parseObject(respStr, SubUpgradeChannelData.class);

            childId = subUpgradeChannelData.getData().getChildid();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return childId;
    }

    @Override
    protected List<PkgVerList> createBatchPkgResultObject(String respText, DiagLoadListener callbacks) {
        try {
            CommerPkgVerData commerPkgVerData = CommerPkgVerData.parseFromJsonStr(respText);

            // On success the product class path is reported through onClassPath, with 1 as the
            // first argument, before the versions are returned; an unsuccessful or unparsable
            // reply gives null.
            if (commerPkgVerData.getSuccess()) {
                if (null != callbacks) {
                    callbacks.onClassPath(1, commerPkgVerData.getData().getProductClassPath());
                }

                return commerPkgVerData.getData().getVers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public MenuOssVer.Data getCommerMenuVerInfo(int commerMenuSubUpgradeChannel) {
        String url;

        try {
            // A positive channel is used directly as the child id; zero or less triggers
            // fetchChildId with fileapp 89 and langid 1.
            int childId = commerMenuSubUpgradeChannel > 0 ?
                    commerMenuSubUpgradeChannel :
                    fetchChildId(89, serialNo, 1);

            url = String.format(
                    Locale.US,
                    getCityCarFileDomain(overseasFlag) + "downfile/getfile2?fileapp=%d&childid=%d&sn=%s&langid=%d",
                    89, childId, serialNo, 1
            );

            String respStr = XHttp.getSync(url);

            MenuOssVer menuOssVer = JSON.parseObject(respStr, MenuOssVer.class);

            if (menuOssVer != null && menuOssVer.getSuccess()) {
                return menuOssVer.getData();
            }
        } catch (Exception e) {
            // Exceptions, including the RuntimeException from fetchChildId, are logged and give a
            // null result, as does a reply that is not successful.
            SLog.logDefault("getCommerMenuVerInfo error:" + SLog.getStackTraceString(e));
        }

        return null;
    }

    @Override
    protected Callback.Cancelable queryBatchPkg(List<String> paths, String lang, DiagLoadListener callbacks) {
        // Each query asks for 5 rows and carries the serial number and language; this task is
        // passed as the last argument, the callback.
        PkgQueryParam param = new PkgQueryParam().setCvpath(paths).setRows(5).setSn(serialNo).setLang(lang);

        return XHttp.httpPost(
                getOssDomain(overseasFlag)
                        + "/carappapi/carkind/cv/getcvvers?releaseDate="
                        + provider.getReleaseDate(),
                null, null, null, JSON.toJSONString(param), this);
    }
}
