/*
 * Activity that runs one capture action chosen by the ACTION_TYPE extra: a camera photo, an audio
 * recording or a gallery pick. It finishes with RESULT_OK and the file path in the TARGET_PATH
 * extra, or with RESULT_CANCELED. In order, onCreate calls dispatchAction, which launches a system
 * activity (the camera only after the permission is granted), and onActivityResult sends the reply
 * to a handler. Camera thumbnails and recordings are saved by a worker thread that calls back
 * onFileCollected, which hides the loading view and finishes. outputPath and targetPath survive
 * recreation through the saved instance state, so a result that arrives after recreation still
 * finds them.
 */
package com.welrorel.baseui.system;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import baseres.LayoutRes;
import util.file.ImageCaptureHelper;

import java.io.File;

/**
 * @brief 系统文件采集界面
 */
public abstract class SystemFileCollector extends PermissionRequestActivity implements FileCollectThread.ResultCallback {
    /**
     * The file the camera is told to write to. It is null for audio recording.
     */
    private String outputPath;
    /**
     * Starts as the caller's TARGET_PATH extra. It is replaced by the created picture file under
     * scoped storage, or by the picked image's own path.
     */
    private String targetPath;

    /**
     * @brief 保存拍照图片
     */
    private void saveCapturedBitmap(Intent data) {
        showLoading();
        // In both camera branches outputPath equals targetPath, so the thread goes straight to
        // collectFile and writes the bitmap from the intent to targetPath.
        new ThumbnailSaveThread(this, data, outputPath, targetPath, this).start();
    }

    /**
     * @brief 请求拍照权限
     */
    private void requestCameraPermission() {
        checkAndRequestPermissions(RequestCode.CAMERA, Manifest.permission.CAMERA);
    }

    /**
     * @brief 选择图片
     */
    private void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    /**
     * @brief 保存相册选择图片
     */
    private void handlePickedImage(Intent data) {
        // A picked image is not copied. The result is the gallery file's own path, resolved on the
        // main thread. If that path is missing, the result is false and the activity cancels.
        Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
        boolean result = false;
        if (cursor != null) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (path != null && new File(path).exists()) {
                targetPath = path;
                result = true;
            }
            cursor.close();
        }
        onFileCollected(result, targetPath);
    }

    /**
     * @brief 取消采集
     */
    private void cancel() {
        finishWithResult(false, null);
    }

    /**
     * @brief 采集结束并返回结果
     */
    private void finishWithResult(boolean success, String path) {
        // A null or empty path cancels even when success is true.
        if (success && path != null && !path.isEmpty()) {
            Intent data = new Intent();
            data.putExtra(ExtraKey.TARGET_PATH, path);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * @brief 执行动作
     */
    private void dispatchAction() {
        targetPath = getIntent().getStringExtra(ExtraKey.TARGET_PATH);
        // A missing extra gives 0, which matches no action and cancels.
        switch (getIntent().getIntExtra(ExtraKey.ACTION_TYPE, 0)) {
            case Action.CAMERA_CAPTURE:
                requestCameraPermission();
                break;
            case Action.AUDIO_RECORD:
                startAudioRecording();
                break;
            case Action.PICK_IMAGE:
                pickImage();
                break;
            default:
                cancel();
                break;
        }
    }

    /**
     * @brief 启动相机/摄像机拍照
     */
    private void startCameraCapture() {
        // Under scoped storage, a new picture file from the helper becomes both output and target.
        // Otherwise the camera writes directly to the caller's target path.
        if (ImageCaptureHelper.isScopedStorage()) {
            outputPath = ImageCaptureHelper.createPictureFile(this, "camera").getAbsolutePath();
            targetPath = outputPath;
        } else {
            outputPath = targetPath;
        }
        ImageCaptureHelper.startCameraWithPath(this, RequestCode.CAMERA, outputPath, getFileProviderAuthority());
    }

    /**
     * @brief 保存拍照图片
     */
    private void handleCameraResult(Intent data) {
        // A non-null reply is treated as carrying a thumbnail bitmap in its extras. A null reply
        // means only the file the camera wrote can be checked.
        if (data != null) {
            saveCapturedBitmap(data);
        } else {
            String path = null;
            // targetPath must be non-null here, because new File(String) rejects null.
            if (new File(targetPath).exists()) {
                path = targetPath;
            }
            finishWithResult(path != null, path);
        }
    }

    /**
     * @brief 录音
     */
    private void startAudioRecording() {
        // A null output path makes GalleryCopyThread go straight to collectFile.
        outputPath = null;
        startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), RequestCode.AUDIO_RECORD);
    }

    /**
     * @brief 保存录音
     */
    private void handleAudioResult(Intent data) {
        showLoading();
        // The recording is copied into targetPath as a directory, and the reported path becomes
        // the copied file.
        new GalleryCopyThread(this, data, null, targetPath, this).start();
    }

    protected abstract void showLoading();

    protected abstract void hideLoading();

    /**
     * @brief 获取FileProvider的Authority
     */
    protected abstract String getFileProviderAuthority();

    @Override
    public void onPermissionDenied(int requestCode) {
        finishWithResult(false, null);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only the camera permission is ever requested here, so no other code starts anything.
        if (requestCode == RequestCode.CAMERA) {
            startCameraCapture();
        }
    }

    @Override
    public void onFileCollected(boolean success, String path) {
        hideLoading();
        finishWithResult(success, path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, cancels the whole
        // activity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode.CAMERA:
                    handleCameraResult(data);
                    break;
                case RequestCode.AUDIO_RECORD:
                    handleAudioResult(data);
                    break;
                case RequestCode.PICK_IMAGE:
                    handlePickedImage(data);
                    break;
                default:
                    break;
            }
        } else {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SystemFileCollector", "onCreate");
        setContentView(LayoutRes.file_collector);
        // The action runs only on a fresh start; a recreated activity restores its paths instead.
        if (savedInstanceState == null) {
            dispatchAction();
        } else {
            outputPath = savedInstanceState.getString("output_path");
            targetPath = savedInstanceState.getString("target_path");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or the paths are lost on recreation.
        outState.putString("output_path", outputPath);
        outState.putString("target_path", targetPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("SystemFileCollector", "onDestroy");
    }

    public class ExtraKey {
        public final static String TARGET_PATH = "target_path";
        public final static String ACTION_TYPE = "action_type";
    }

    public class Action {
        /**
         * The Action values equal the RequestCode values. dispatchAction switches on Action, and
         * onActivityResult switches on RequestCode.
         */
        public final static int PICK_IMAGE = 10003;

        public final static int CAMERA_CAPTURE = 10001;
        public final static int AUDIO_RECORD = 10002;
    }

    public class RequestCode {
        /**
         * Private, but still usable by the enclosing SystemFileCollector because the class is
         * nested.
         */
        private final static int PICK_IMAGE = 10003;
        private final static int AUDIO_RECORD = 10002;
        public final static int CAMERA = 10001;
    }
}
