/*
 * Writes the bitmap from the camera reply's "data" extra as a PNG file at the destination path. It
 * returns false only when the intent or its extras are missing. SystemFileCollector starts it with
 * the source path equal to the destination, so run() always reaches collectFile.
 */
package com.welrorel.baseui.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import util.file.FileUtils;

import java.io.File;

/**
 * @brief 图片压缩保存
 */
class ThumbnailSaveThread extends FileCollectThread {

    ThumbnailSaveThread(Context context, Intent intent, String outputPath, String destPath, ResultCallback callback) {
        super(context, intent, outputPath, destPath, callback);
    }

    @Override
    protected boolean collectFile(Intent data, String path) {
        if (data == null) {
            return false;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return false;
        }
        // The cast takes whatever the camera stored under "data". A missing key gives null, which
        // is still passed to saveBitmapAsPng, and true is returned.
        Bitmap bitmap = (Bitmap) extras.get("data");
        FileUtils.saveBitmapAsPng(bitmap, new File(path));
        return true;
    }
}
