/*
 * Activity base that checks runtime permissions, requests the missing ones and turns the answer
 * into the onPermissionGranted or onPermissionDenied hook. checkAndRequestPermissions stores the
 * request code, and onRequestPermissionsResult reacts only to that stored code. Only the latest
 * code is kept, so a second request made before the first is answered replaces it. Below API level
 * M, permissions count as granted without a dialog.
 */
package com.welrorel.baseui.system;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionRequestActivity extends FragmentActivity {
    /**
     * The code from the last checkAndRequestPermissions call. Results that carry any other code
     * are ignored.
     */
    private int requestCode;

    /**
     * Keeps each permission that is not granted, or for which the system says a rationale should
     * be shown. The resulting array is what the dialog asks for.
     */
    private List<String> getPermissionsToRequest(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest;
    }

    /**
     * An empty result array counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * With an empty array this returns true, so the grant hook fires at once.
     */
    public boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * No-op by default. Subclasses override it to continue once everything is granted, either
     * synchronously from checkAndRequestPermissions or later from the dialog result.
     */
    public void onPermissionGranted(int requestCode) {
    }

    /**
     * No-op by default. It runs only when a dialog result with the stored code is not fully
     * granted.
     */
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * When everything is already granted, no dialog appears and the grant hook runs before this
     * method returns. Otherwise only the missing permissions are requested and the answer arrives
     * in onRequestPermissionsResult.
     */
    public void checkAndRequestPermissions(int requestCode, String... permissions) {
        this.requestCode = requestCode;
        if (hasPermissions(permissions)) {
            onPermissionGranted(this.requestCode);
        } else {
            List<String> permissionsToRequest = getPermissionsToRequest(permissions);
            String[] permissionsArray = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissionsArray);
            ActivityCompat.requestPermissions(this,
                    permissionsArray,
                    this.requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For example, with 10001 stored, a result for 10002 triggers neither hook.
        if (requestCode == this.requestCode) {
            // An interrupted request gives an empty grantResults, which allGranted treats as
            // denied.
            if (allGranted(grantResults)) {
                onPermissionGranted(this.requestCode);
            } else {
                onPermissionDenied(this.requestCode);
            }
        }
    }
}
