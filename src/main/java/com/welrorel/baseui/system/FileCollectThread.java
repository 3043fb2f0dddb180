/*
 * Gets one file to a destination path on a worker thread, then reports the outcome through
 * ResultCallback. run() takes one of two routes. If there is no source path, or the source path
 * equals the destination, it hands the work to the subclass's collectFile. Otherwise it moves an
 * existing source file to the destination. The success flag and the destination path are written
 * on the worker thread and read later by NotifyRunnable on the handler thread. Because of that, a
 * destination that collectFile changes through updateDestPath is the one the callback receives.
 */
package com.welrorel.baseui.system;

import android.content.Context;
import android.content.Intent;

import com.welrorel.osal.process.CancelableThread;
import com.welrorel.osal.process.MainHandle;

import util.file.FileUtils;

import java.io.File;

/**
 * @brief 文件采集线程
 */
abstract class FileCollectThread extends CancelableThread {
    private boolean success;
    private String sourcePath;
    private String destPath;
    private ResultCallback callback;
    protected Context context;
    private Intent intent;

    FileCollectThread(Context context, Intent intent, String outputPath, String destPath, ResultCallback callback) {
        this.context = context;
        this.sourcePath = outputPath;
        this.destPath = destPath;
        this.intent = intent;
        this.callback = callback;
    }

    /**
     * @brief 复制或保存文件
     */
    protected abstract boolean collectFile(Intent intent, String destPath);

    /**
     * @brief 更新目标路径
     */
    protected void updateDestPath(String path) {
        this.destPath = path;
    }

    @Override
    public void run() {
        // Success is reset on each run. If the source path is set but no file exists there,
        // neither branch runs and false is reported.
        success = false;
        if (sourcePath == null || sourcePath.equals(destPath)) {
            success = collectFile(intent, destPath);
        } else if (new File(sourcePath).exists()) {
            FileUtils.copyPathSync(sourcePath, destPath, null);
            // This deletes the whole parent directory of the source file, not just the file, so
            // the source must sit in a directory of its own.
            FileUtils.deleteFile(new File(sourcePath).getParentFile());
            success = true;
        }
        if (callback != null) {
            // The result is posted to the handler from MainHandle instead of being called here, so
            // onFileCollected runs outside this worker thread.
            MainHandle.getInstance().getHandler().post(new NotifyRunnable());
        }
    }

    /**
     * @brief 结果返回回调
     */
    public interface ResultCallback {
        void onFileCollected(boolean success, String path);
    }

    private class NotifyRunnable implements Runnable {
        @Override
        public void run() {
            if (callback != null) {
                // destPath is read at delivery time, so it includes any change made by
                // updateDestPath inside collectFile.
                callback.onFileCollected(success, destPath);
            }
        }
    }
}
