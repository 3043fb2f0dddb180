/*
 * Finds a BluetoothDevice by address, checking the adapter's bonded devices first and otherwise
 * creating one from the address.
 */
package app.settings

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

@SuppressLint("MissingPermission")
object BluetoothHelper {
    fun findDevice(adapter: BluetoothAdapter?, address: String?): BluetoothDevice? {
        // A null adapter or a blank address gives null.
        if (adapter == null || address.isNullOrBlank()) return null
        val bonded = adapter.bondedDevices
        bonded?.forEach { dev ->
            if (dev == null) return@forEach
            if (dev.address == address) return dev
        }
        // Reached when no bonded device matches the address.
        return adapter.getRemoteDevice(address)
    }
}
