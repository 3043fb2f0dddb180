package com.welrorel.baseui.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * The file collector takes a photo for its caller: it asks for the camera permission, starts the
 * camera on a file it makes, and hands that file back. The camera is played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemFileCollectorTest {

    /** The app has no concrete collector: this one gives it the app's FileProvider. */
    public static class Collector extends SystemFileCollector {
        @Override
        protected void showLoading() {
        }

        @Override
        protected void hideLoading() {
        }

        @Override
        protected String getFileProviderAuthority() {
            return getPackageName() + ".fileprovider";
        }
    }

    @Test
    public void photoTakenByTheCameraComesBackToTheCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent request = new Intent(RuntimeEnvironment.getApplication(), Collector.class)
                .putExtra(SystemFileCollector.ExtraKey.ACTION_TYPE, SystemFileCollector.Action.CAMERA_CAPTURE);
        ActivityController<Collector> controller = Robolectric.buildActivity(Collector.class, request).setup();
        Collector collector = controller.get();

        ShadowActivity.IntentForResult camera = shadowOf(collector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G'};
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes the picture into the file its output Uri names: the provider's root
        // "camera" is the app's Pictures/camera (the JVM here lets no provider open a descriptor).
        assertEquals(collector.getFileProviderAuthority(), output.getAuthority());
        Files.write(new File(collector.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getPath()).toPath(), photo);
        shadowOf(collector).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(collector).getResultCode());
        String path = shadowOf(collector).getResultIntent().getStringExtra(SystemFileCollector.ExtraKey.TARGET_PATH);
        assertArrayEquals(photo, Files.readAllBytes(new File(path).toPath()));
        controller.pause().stop().destroy();
    }
}
