/*
 * Extension helpers that wrap the Activity Result API for runtime permissions. The launch helpers
 * replace background location with fine location below Android 10 before launching. The register
 * helpers install callbacks that sort each result into granted, rationale or denied, using the
 * caller's activity to ask whether a rationale should be shown. As with any
 * registerForActivityResult call, registration has to happen before the caller is started.
 */
package permission

import android.Manifest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.util.AppLog

/**
 * [ActivityResultCaller] 扩展函数：转换为 [ComponentActivity]
 */
fun ActivityResultCaller.toActivity(): ComponentActivity {
    // Any caller that is neither a ComponentActivity nor a Fragment fails the cast with a
    // ClassCastException.
    return when (this) {
        is ComponentActivity -> this
        else -> (this as Fragment).requireActivity()
    }
}

/**
 * [ActivityResultLauncher] 扩展函数，修复一些权限问题的兼容处理
 *
 * @param permissionStr 权限
 */

@Suppress("unused")
fun ActivityResultLauncher<String>.requestPermissionFixed(permissionStr: String) {
    // Android 10 以下设备将后台定位权限转为申请精确定位权限
    if (permissionStr == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
        // Below Android 10 (API 29), the request is swapped for fine location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }
        // Android 8.0 及以上设备申请安装权限
    }
    else if (permissionStr == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
        // On Android 8.0 and up the permission is launched unchanged; below that, it falls through
        // to the same launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            return
        }
    }
    // 发起权限请求
    this.launch(permissionStr)
}

/**
 * [ActivityResultLauncher] 扩展函数，启动权限
 *
 * @param permissionsArray 权限数组
 */
fun ActivityResultLauncher<Array<String>>.launchPermissions(permissionsArray: Array<String>) {
    // Copying into a set drops duplicates while keeping order. For example, [FINE, BACKGROUND] on
    // API 28 becomes [FINE], since adding FINE again changes nothing.
    val permissions = permissionsArray.toMutableSet()
    if (permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    ) {
        permissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    this.launch(permissions.toTypedArray())
}

/**
 * [ActivityResultCaller] 扩展函数，注册 单个权限结果返回
 *
 * @param onGranted 权限允许后回调
 * @param onDenied 权限拒绝后回调
 * @param onShowRationale 拒绝后再次弹出权限
 */
@Suppress("unused")
fun ActivityResultCaller.registerForPermissionResult(
    onGranted: ((String) -> Unit)? = null,
    onDenied: ((String) -> Unit)? = null,
    onShowRationale: ((String) -> Unit)? = null
): ActivityResultLauncher<String> {
    return this.registerForActivityResult(SinglePermissionContract(), { result ->
        val (permission, isGranted) = result

        // A denial goes to onShowRationale only when the name is known and the system says a
        // rationale should be shown. Every other denial, including a permanent one, goes to
        // onDenied. A null callback skips both its log line and its call.
        if (isGranted) {
            onGranted?.let {
                AppLog.debug("XPermission", "onGranted: permission = $permission, result = true")
                it(permission)
            }
        } else {
            // 如果返回的权限名为空，走拒绝
            if (permission.isNotEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(this.toActivity(), permission)) {
                onShowRationale?.let {
                    AppLog.debug(
                        "XPermission",
                        "onShowRequestRationale: permission = $permission, result = false"
                    )
                    it(permission)
                }
            } else {
                onDenied?.let {
                    AppLog.debug("XPermission", "onDenied: permission = $permission, result = false")
                    it(permission)
                }
            }
        }
    })
}

/**
 * [ActivityResultCaller] 扩展函数，注册 多个权限结果返回
 *
 * @param onAllGranted 所有权限允许后回调
 * @param onDenied 权限拒绝后回调
 * @param onShowRationale 拒绝后再次弹出权限
 */
fun ActivityResultCaller.registerForPermissionsResult(
    onAllGranted: ((List<String>) -> Unit)? = null,
    onDenied: ((List<String>) -> Unit)? = null,
    onShowRationale: ((List<String>) -> Unit)? = null
): ActivityResultLauncher<Array<String>> {
    return this.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        { result ->
            val allGranted = !result.containsValue(false)

            // An empty result map has no false value, so it counts as all granted and onAllGranted
            // receives an empty list.
            if (!allGranted) {
                val deniedPermissions = result.filter { !it.value }.keys.toList()

                // 筛选需要显示权限说明的被拒绝权限
                val showRequestRationale =
                    deniedPermissions.filter { ActivityCompat.shouldShowRequestPermissionRationale(this.toActivity(), it) }

                // If any denied permission calls for a rationale, only onShowRationale runs, and
                // only with those names. For example, if CAMERA and RECORD_AUDIO are denied but
                // only CAMERA is flagged, the result is onShowRationale([CAMERA]) and no onDenied
                // call.
                if (showRequestRationale.isNotEmpty()) {
                    onShowRationale?.let {
                        AppLog.debug(
                            "XPermission",
                            "onShowRequestRationale: permissions = $showRequestRationale, result = false"
                        )
                        it(showRequestRationale)
                    }
                } else {
                    onDenied?.let {
                        AppLog.debug(
                            "XPermission",
                            "onDenied: permissions = $deniedPermissions, result = false"
                        )
                        it(deniedPermissions)
                    }
                }
            } else {
                onAllGranted?.let {
                    AppLog.debug(
                        "XPermission",
                        "onAllGranted: permissions = $result, result = true"
                    )
                    // Passes every requested name, taken from the result map's keys.
                    it(result.keys.toList())
                }
            }
        }
    )
}
