/*
 * Drives a step-by-step Bluetooth readiness flow for an activity: it builds a permission list for
 * a numbered request type, asks for any missing permissions, asks the user to turn Bluetooth on,
 * and, for type 1 only, checks Location before ending in one of two hooks. Every step resumes
 * through an ActivityResult launcher callback that re-checks the real state rather than trusting
 * the result code. The launchers and Bluetooth adapter are set up in initData, so
 * startPermissionRequest must come after it; otherwise the null-safe launches quietly do nothing.
 */
package com.welrorel.ancel.mobile.ui.main

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.welrorel.baselib.ui.activity.BaseActivity
import app.dialog.showMessageDialog
import permission.launchPermissions
import permission.registerForPermissionsResult
import app.util.AppUtils
import app.util.DeviceUtils
import app.res2.Strings

/**
 * Centralizes pairing-related runtime permission and Bluetooth-enablement flow: requests
 * permissions, turns Bluetooth on and checks whether Location is ON.
 *
 * This class owns its ActivityResult lifecycle: launchers are created in [initData] and unregistered in [releaseResources].
 */
abstract class AbstractBluetoothPermissionActivity<VB : ViewBinding> : BaseActivity<VB>() {
    /**
     * Remembered from the last startPermissionRequest call so that onBluetoothReady, which runs
     * later from a callback, knows which flow it is finishing; it stays 0 until the first call.
     */
    private var requestType: Int = 0

    private var permissionsLauncher: ActivityResultLauncher<Array<String>>? = null
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null
    private var locationSettingsLauncher: ActivityResultLauncher<Intent>? = null
    private var appSettingsLauncher: ActivityResultLauncher<Intent>? = null

    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Rebuilt on each request; an empty list counts as fully granted.
     */
    private val requiredPermissions: ArrayList<String> = ArrayList()

    private fun allPermissionsGranted(): Boolean =
        requiredPermissions.isEmpty() ||
            requiredPermissions.all { permission ->
                ContextCompat.checkSelfPermission(this, permission) ==
                    PackageManager.PERMISSION_GRANTED
            }

    private fun onEnableBluetoothResult(result: ActivityResult) {
        // The enable-Bluetooth launcher is only launched after requestEnableBluetooth has found a
        // non-null adapter. The result code is ignored, so if the user declines, the flow just
        // stops.
        if (bluetoothAdapter!!.isEnabled) {
            onBluetoothReady()
        }
    }

    private fun onLocationSettingsResult(result: ActivityResult) {
        // Re-reads the Location state on return and restarts from the Bluetooth step only if it is
        // now on.
        if (DeviceUtils.isLocationEnabled(this)) {
            requestEnableBluetooth()
        }
    }

    private fun onAppSettingsResult(result: ActivityResult) {
        // Re-checks every required permission after the user comes back from the app settings
        // screen, since the result code says nothing about grants.
        if (allPermissionsGranted()) {
            requestEnableBluetooth()
        }
    }

    private fun onLocationUnavailable() {
    }

    private fun showPermissionRationale(deniedPermissions: List<String>) {
        // With no positive button, the settings link is the only action this dialog offers.
        showMessageDialog(
            ctx = this,
            title = getString(Strings.permissionRationaleTitle),
            content = getString(Strings.permissionSettingsMessage),
            positiveText = null,
            negativeText = getString(Strings.openSettings),
            negativeListener = { appSettingsLauncher?.launch(AppUtils.appDetailsIntent(this)) }
        )
    }

    private fun showPermanentDenialDialog(deniedPermissions: List<String>) {
        showMessageDialog(
            ctx = this,
            title = getString(Strings.permissionDeniedTitle),
            content = getString(Strings.permissionSettingsMessage),
            positiveText = getString(Strings.cancel),
            negativeText = getString(Strings.openSettings),
            negativeListener = { appSettingsLauncher?.launch(AppUtils.appDetailsIntent(this)) }
        )
    }

    private fun onLocationReady() {
    }

    /**
     * Setting each launcher to null after unregistering makes any later null-safe launch from a
     * late dialog or callback a no-op.
     */
    private fun releaseLaunchers() {
        permissionsLauncher?.unregister()
        permissionsLauncher = null
        enableBluetoothLauncher?.unregister()
        enableBluetoothLauncher = null
        locationSettingsLauncher?.unregister()
        locationSettingsLauncher = null
        appSettingsLauncher?.unregister()
        appSettingsLauncher = null
    }

    /** Called when Bluetooth becomes enabled (including already on). */
    open fun onBluetoothReady() {
        // Only type 1 adds a Location check; every other type treats Bluetooth being on as the end
        // of the flow.
        if (requestType == 1) {
            if (DeviceUtils.isLocationEnabled(this)) {
                onLocationReady()
            } else {
                onLocationUnavailable()
            }
        }
    }

    /**
     * Entry point: request permissions & enable BT; then [onBluetoothReady].
     */
    fun startPermissionRequest(type: Int) {
        requestType = type
        // Cleared first so that permissions from an earlier request type do not carry over.
        requiredPermissions.clear()
        // Below API 23 nothing is added, so the empty list passes the check and the flow goes
        // straight to enabling Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (type) {
                // Example: type 0 on API 31 or higher asks for four permissions (two location,
                // scan, connect); on API 23 to 30 it asks only for the two location ones.
                0 -> {
                    requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
                        requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                    }
                }
                1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
                } else {
                    requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                // Below API 31, type 2 adds nothing, and any unlisted type also leaves the list
                // empty, so both skip the prompt.
                2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                }
                3 -> {
                    requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }
        if (allPermissionsGranted()) {
            requestEnableBluetooth()
        } else {
            // Results come back through the callbacks registered in initData: all granted
            // continues to requestEnableBluetooth, while denials open one of the settings dialogs.
            permissionsLauncher?.launchPermissions(requiredPermissions.toTypedArray())
        }
    }

    fun getRequestType(): Int = requestType

    /**
     * Asks the user to turn Bluetooth on if it is off; otherwise continues with [onBluetoothReady].
     */
    open fun requestEnableBluetooth() {
        // The elvis return ends the flow without any hook when no adapter exists.
        if (bluetoothAdapter?.isEnabled ?: return) {
            onBluetoothReady()
        } else {
            enableBluetoothLauncher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    override fun initData() {
        super.initData()
        // Yields a null adapter if the service is missing, in which case requestEnableBluetooth
        // stops the flow.
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
        permissionsLauncher = registerForPermissionsResult(
            onAllGranted = { requestEnableBluetooth() },
            onShowRationale = { showPermissionRationale(it) },
            onDenied = { showPermanentDenialDialog(it) },
        )
        enableBluetoothLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onEnableBluetoothResult(it) }
        locationSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onLocationSettingsResult(it) }
        appSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onAppSettingsResult(it) }
    }

    /**
     * Calls super first, then unregisters the launchers so no result callback can reach this
     * activity afterwards.
     */
    override fun releaseResources() {
        super.releaseResources()
        releaseLaunchers()
    }

    companion object
}
