/*
 * Turns an asynchronous xUtils string request into a blocking call: getDiagPkgVerList or
 * getDifferentialVersion starts the request through an overridable query method, then waits on a
 * zero-permit semaphore until onFinished releases it. By then onSuccess has stored the body, or
 * onError or onCancelled has cleared it. The stored string is then parsed by an overridable
 * builder, unless cancel was called, in which case null is returned. The base query and builder
 * methods return null, so without overrides both calls return null without waiting.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.data.DifferentialVersion;
import com.jaltanex.diaginfoloader.data.PkgVerList;
import com.jaltanex.diaginfoloader.function.info.FeatureUpgradeProvider;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.common.Callback;

public abstract class PkgQueryTask implements Callback.CommonCallback<String> {

    protected Callback.Cancelable queryTask;
    protected String resultString;
    /**
     * Starts with no permits, so _wait_ blocks until onFinished calls release once per finished
     * request.
     */
    private final Semaphore semaphore = new Semaphore(0);
    protected final AtomicBoolean canceled = new AtomicBoolean(false);

    protected void _continue_() {
        semaphore.release();
    }

    /**
     * An interrupt ends the wait early with the exception printed, and the caller goes on with
     * whatever resultString holds.
     */
    protected void _wait_() {
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        // This class never clears the flag, so after cancel every later query call returns null.
        canceled.set(true);
    }

    protected List<PkgVerList> createBatchPkgResultObject(String result, DiagLoadListener listener) {
        return null;
    }

    protected List<DifferentialVersion> createDifferentialResultObject(String result) {
        return null;
    }

    protected String getCityCarFileDomain(boolean debug) {
        return debug ? "http://down.partner.example/file/" : "http://webserver.vendor.example/";
    }

    public List<PkgVerList> getDiagPkgVerList(List<String> pathList, String lang, DiagLoadListener listener) {
        resultString = null;
        queryTask = queryBatchPkg(pathList, lang, listener);
        // A null handle means no request was started and nothing would release the semaphore, so
        // waiting would block forever.
        if (queryTask != null) {
            _wait_();
        }
        return canceled.get() ? null : createBatchPkgResultObject(resultString, listener);
    }

    public List<DifferentialVersion> getDifferentialVersion(FeatureUpgradeProvider info, String batch, int subversion) {
        resultString = null;
        queryTask = queryDifferentialVer(info, batch, subversion);
        if (queryTask != null) {
            _wait_();
        }
        return canceled.get() ? null : createDifferentialResultObject(resultString);
    }

    protected String getOssDomain(boolean debug) {
        return debug ? "http://download.vendor-alt.example" : "http://download.vendor.example";
    }

    public String getResultString() {
        return resultString;
    }

    protected boolean isCanceled() {
        return canceled.get();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        resultString = null;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        resultString = null;
    }

    @Override
    public void onFinished() {
        _continue_();
    }

    protected Callback.Cancelable queryBatchPkg(List<String> pathList, String lang, DiagLoadListener listener) {
        return null;
    }

    protected Callback.Cancelable queryDifferentialVer(FeatureUpgradeProvider info, String batch, int subversion) {
        return null;
    }

    @Override
    public void onSuccess(String result) {
        resultString = result;
    }
}
