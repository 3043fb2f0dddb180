package com.jaltanex.diaginfoloader.passenger;

import com.jaltanex.diaginfoloader.DiagLoadListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.data.PkgQueryParam;
import com.jaltanex.diaginfoloader.data.PkgVerList;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.XHttp;

/**
 * Query task of the passenger vehicles' diag package version.
 */
class PassengerPkgVerQuery extends PkgQueryTask {
    private final IPkgInfoProvider provider;
    /**
     * Chooses the OSS domain through getOssDomain.
     */
    private final boolean secure;
    private final String serialNumber;
    private final boolean mobile;

    /**
     * Constructor
     * @param provider the provider to give the package info
     * @param secure selects the OSS domain used for the query
     * @param serialNumber serial number sent with the query
     * @param mobile [true] the query task is for mobile devices
     */
    public PassengerPkgVerQuery(IPkgInfoProvider provider, boolean secure, String serialNumber, boolean mobile) {
        this.provider = provider;
        this.secure = secure;
        this.serialNumber = serialNumber;
        this.mobile = mobile;
    }

    /**
     * Generate the request url
     * @return the request path with the release date as query parameter
     */
    private String buildQueryUrl() {
        // For a non-mobile query with release date "R" this gives
        // "/carappapi/carkind/getVerByPath?releaseDate=R".
        return (mobile ?
                "/carappapi/mobile/getVerByPath" :
                "/carappapi/carkind/getVerByPath") + "?releaseDate=" + provider.getReleaseDate();
    }

    @Override
    protected List<PkgVerList> createBatchPkgResultObject(String jsonStr, DiagLoadListener listener){
        try {
            PassengerPkgVerData pvd = PassengerPkgVerData.parseFromJsonStr(jsonStr);
            // The data list is returned only when the response reports success; an unsuccessful
            // response, an exception or a null parse result all give null.
            if (pvd.getSuccess()) {
                return pvd.getData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Callback.Cancelable queryBatchPkg(List<String> pathList, String lang, DiagLoadListener listener){
        Callback.Cancelable cancelable;
        // Asks for up to 5 rows, sending the device serial number with the path list and language.
        PkgQueryParam queryParam = new PkgQueryParam().setPath(pathList)
                .setRows(5).setSn(serialNumber).setLang(lang);
        // The query parameters go as a JSON body, and this task is passed as the request callback.
        cancelable = XHttp.httpPost(getOssDomain(secure) + buildQueryUrl(),null,null,null, com.alibaba.fastjson.JSON.toJSONString(queryParam),this);
        return cancelable;
    }

}
