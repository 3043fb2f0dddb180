/*
 * Prepares picture files and launches the system camera to write into them. createPictureFile
 * makes an empty file named from the time, and getUriForFile turns a file into a Uri the camera
 * app can open. startCamera sends that Uri with ACTION_IMAGE_CAPTURE and adds a write grant on
 * Android 11 and later.
 */
package util.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureHelper
{

    /**
     * 创建图片存储文件
     *
     * @param context 上下文对象
     * @param subPath 存储文件下子目录
     */
    public static File createPictureFile(Context context, String subPath)
    {
        // The name is the time to the second plus .png, so two calls in the same second return the
        // same file, which createFile then reports as existing. The File is returned even if
        // creation failed.
        File file = null;
        File f = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), subPath);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String date = format.format(new Date(System.currentTimeMillis()));
        String path = date + ".png";
        try {
            file = new File(f, path);
            FileUtils.createFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 根据文件获取Uri对象， 兼容7.0
     *
     * @param context   上下文对象
     * @param authority 对应应用的 provider authority
     * @param file      存储文件
     */
    public static Uri getUriForFile(Context context, String authority, File file)
    {
        if (context == null || file == null)
        {
            throw new NullPointerException();
        }
        Uri uri;
        // From API 24 a FileProvider content Uri is used, and authority must match a provider
        // declared by the app whose paths include the file.
        if (Build.VERSION.SDK_INT > 23)
        {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else
        {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 使用相机
     *
     * @param activity    activity 对象
     * @param requestCode 该请求的Code
     * @param file        对应的存储文件
     * @param authority   对应应用的 provider authority
     */
    public static void startCamera(Activity activity, int requestCode, File file, String authority)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = getUriForFile(activity, authority, file);
        // EXTRA_OUTPUT makes the camera write the full image to this Uri, and the result arrives
        // in onActivityResult with requestCode.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (isScopedStorage())
        {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startCameraWithPath(Activity activity, int requestCode, String path, String authority)
    {
        File file = new File(path);
        startCamera(activity, requestCode, file, authority);
    }

    public static boolean isScopedStorage()
    {
        // 分区存储模式，也称沙盒
        return !isBeforeAndroid11();
    }

    /**
     * Android 11 is API level R, so this is true only below it.
     */
    public static boolean isBeforeAndroid11()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

}
