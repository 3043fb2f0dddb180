/*
 * Holds a nearby Bluetooth device's name, type and connection status, and turns that status into a
 * display label or text colour.
 */
package com.welrorel.ancel.mobile.model

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.core.content.ContextCompat
import com.welrorel.baselib.app.BaseApplication
import app.res2.Colors
import app.res2.Strings

data class NearbyDevice(
    val bleDevice: BluetoothDevice?,
    var deviceName: String,
    val deviceType: Int = 1,
    var connectionStatus: Int = 0
) {
    fun getConnectionStatusStr(ctx: Context): String {
        // 2 = connected; 0 and 3 = not connected; anything else has no label
        return when (connectionStatus) {
            2 -> ctx.getString(Strings.idConnect)
            0, 3 -> ctx.getString(
                Strings.idUnconnected
            )
            else -> ""
        }
    }

    /**
     * Uses the application context, so callers need not pass a Context. Status 2 gets the
     * connected colour and every other value gets the normal one.
     */
    fun getConnectTextColor(): Int {
        return if (this.connectionStatus == 2) ContextCompat.getColor(
            BaseApplication.getContext(),
            Colors.connectedText
        ) else ContextCompat.getColor(BaseApplication.getContext(), Colors.normalText)
    }
}
