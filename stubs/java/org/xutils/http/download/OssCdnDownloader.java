package org.xutils.http.download;

import android.content.Context;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.XHttp;
import org.xutils.x;

/**
 * Stand-in for the cloud-storage (OSS/CDN) downloader of the app's own xUtils build, which is not
 * served: it downloads a URL, or a file key on the download server (OssInitClient), into a file
 * with stock xUtils 3.8.5, and reports to a Listener. XHttp.resolve picks the server.
 */
public class OssCdnDownloader implements Callback.ProgressCallback<File> {

    public interface Listener {
        void onStart();

        void onProgress(long current, long total);

        void onSuccess(File file);

        void onError();

        void onCancel();
    }

    private final Listener listener;
    private Callback.Cancelable request;

    private OssCdnDownloader(Listener listener) {
        this.listener = listener;
    }

    /**
     * Downloads the file that fileKey names on the download server.
     */
    public static OssCdnDownloader download(Context context, boolean internal, String fileKey, String targetPath, Listener listener) {
        String key = fileKey == null ? "" : fileKey;
        String url = OssInitClient.getDomain(internal) + (key.startsWith("/") ? "" : "/") + key;
        return download(url, internal, targetPath, listener);
    }

    public static OssCdnDownloader download(String url, boolean internal, String targetPath, Listener listener) {
        OssCdnDownloader downloader = new OssCdnDownloader(listener);
        RequestParams params = new RequestParams(XHttp.resolve(url));
        params.setSaveFilePath(targetPath);
        params.setAutoRename(false);
        params.setAutoResume(false);
        downloader.request = x.http().get(params, downloader);
        return downloader;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        listener.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        listener.onProgress(current, total);
    }

    @Override
    public void onSuccess(File result) {
        listener.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onError();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        listener.onCancel();
    }

    @Override
    public void onFinished() {
    }
}
