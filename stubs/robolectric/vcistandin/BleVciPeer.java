package vcistandin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Test helper: the VCI stand-in as a BLE peripheral for Robolectric's Bluetooth shadows. It takes
 * the GATT connections that the host opens to its address, offers the default VCI profile
 * (service FF00: the host writes FF01 and subscribes to FF02 through descriptor 2902), reports
 * the connection, and answers what the host writes with notifications on FF02, computed by a
 * VciStandIn session.
 */
public class BleVciPeer {
    private static final UUID SERVICE = uuid("FF00");
    private static final UUID HOST_WRITES = uuid("FF01");
    private static final UUID HOST_READS = uuid("FF02");
    private static final UUID CCCD = uuid("2902");

    private final String address;
    private final VciStandIn vci;

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805F9B34FB");
    }

    public BleVciPeer(String address, String name, VciStandIn vci) {
        this.address = address;
        this.vci = vci;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
    }

    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic fromHost = new BluetoothGattCharacteristic(HOST_WRITES,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic toHost = new BluetoothGattCharacteristic(HOST_READS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        toHost.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(fromHost);
        service.addCharacteristic(toHost);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(toHost);

        BluetoothGattCallback host = shadow.getGattCallback();
        VciStandIn.Session session = vci.newSession(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                toHost.setValue(Arrays.copyOfRange(b, off, off + len));
                host.onCharacteristicChanged(gatt, toHost);
            }
        });
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                host.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                host.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                host.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                host.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                if (HOST_WRITES.equals(c.getUuid())) {
                    byte[] value = c.getValue();
                    try {
                        session.onBytes(value, value.length);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                host.onCharacteristicWrite(g, c, status);
            }
        });
        // After connectGatt has returned, as a real peripheral answers later.
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
    }
}
