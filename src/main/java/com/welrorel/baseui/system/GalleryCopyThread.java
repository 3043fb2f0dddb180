/*
 * Resolves the content URI in the result intent to a file path through the MediaStore DATA column.
 * It copies that file, keeping its name, into the directory given as the destination, then deletes
 * the original. The reported path is switched to the copy. SystemFileCollector starts it with a
 * null source path, so run() always reaches collectFile.
 */
package com.welrorel.baseui.system;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import util.file.FileUtils;

import java.io.File;

/**
 * @brief 复制媒体文件
 */
class GalleryCopyThread extends FileCollectThread {

    GalleryCopyThread(Context context, Intent intent, String outputPath, String destPath, ResultCallback callback) {
        super(context, intent, outputPath, destPath, callback);
    }

    @Override
    protected boolean collectFile(Intent data, String path) {
        Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null);
        boolean success = false;
        if (cursor != null) {
            cursor.moveToFirst();
            String outputPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (new File(outputPath).exists()) {
                // The destination is treated as a directory. For example, destination "/x/rec" and
                // source "/a/b/r1.amr" give "/x/rec/r1.amr".
                File destFile = new File(path, new File(outputPath).getName());
                String destPath = destFile.getAbsolutePath();
                FileUtils.copyPathSync(outputPath, destPath, null);
                // Without this, the callback would report the directory and not the copied file.
                updateDestPath(destPath);
                FileUtils.deletePath(outputPath);
                success = true;
            }
            cursor.close();
        }
        return success;
    }
}
