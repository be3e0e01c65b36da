package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;

import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Networks.BLENativeNetworks;

/**
 * The phone's side of indoor positioning: beacons heard by the shadow LE scanner, and a location
 * delegate that records what it is told into Sdk.events.
 */
public final class Radio {
    public static final PILocationManagerDelegate locations = new PILocationManagerDelegate() {
        @Override
        public void onLocationChange(PILocation location) {
            Sdk.events.add("location:" + location.floor.id + ":" + location.edge.id);
        }

        @Override
        public void onEdgeChange(Edge edge) {
            Sdk.events.add("edge:" + edge.id);
        }

        @Override
        public void onTrustedFloorChange(boolean trusted) {
            Sdk.events.add("trusted:" + trusted);
        }
    };

    /** The beacon is heard once by the running scan. */
    public static void hear(BluetoothAdapter adapter, String address, int rssi) {
        Sdk.waitFor(() -> BLENativeNetworks.bluetoothScanner != null && !shadowOf(BLENativeNetworks.bluetoothScanner).getScanCallbacks().isEmpty());
        ScanResult result = new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(new byte[]{2, 1, 6}), rssi, System.nanoTime());
        for (ScanCallback callback : new ArrayList<>(shadowOf(BLENativeNetworks.bluetoothScanner).getScanCallbacks()))
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    /** Hears the beacon and waits for the location update that follows. */
    public static void walkTo(BluetoothAdapter adapter, String address, String expectedLocation) {
        Sdk.events.remove(expectedLocation);
        hear(adapter, address, -60);
        Sdk.waitFor(() -> Sdk.events.contains(expectedLocation));
    }
}
