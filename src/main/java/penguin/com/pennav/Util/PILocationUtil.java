/*
 * Helpers for logging SDK errors, copying device data into PILocationSharedData, and checking
 * Bluetooth before BLE positioning. ValidateRF returns a flag and gives the reason through the
 * shared errorCode; on success it also fills the static Bluetooth manager, adapter and scanner of
 * BLENativeNetworks.
 */
package penguin.com.pennav.Util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Networks.BLENativeNetworks;
import penguin.com.pennav.PILocationManager;

public class PILocationUtil {
    public static final String TAG = "PILocation";

    public static void writeExceptionInternal(String message) {
        // String.valueOf makes a null message log as "null" instead of reaching Log.e as null.
        Log.e(TAG, String.valueOf(message));
    }

    public static void GetDeviceAndSDKData(Context context) {
        // Values come from android.os.Build and overwrite the empty and zero defaults in
        // PILocationSharedData.
        PILocationSharedData.Manufacturer = Build.MANUFACTURER;
        PILocationSharedData.Model = Build.MODEL;
        PILocationSharedData.SDK_Version = Build.VERSION.SDK_INT;
    }

    /**
     * Checks the radios that the configuration asks for. On failure errorCode tells why.
     */
    public static boolean ValidateRF(Context context) {
        try {
            // With BLE positioning off no radio is needed, so this returns true and leaves
            // errorCode and BLENativeNetworks as they were. A null configuration throws here, and
            // the catch reports DeviceRFNotAvailable.
            if (!PILocationManager.configuration.isBlePositioningEnable())
                return true;

            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // A missing BluetoothManager is treated the same as a missing adapter: the device has
            // no Bluetooth.
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            if (adapter == null) {
                PILocationSharedData.errorCode = ErrorCode.GetErrorCode(PILocationSharedEnum.ErrorType.DeviceRFNotAvailable);
                return false;
            }
            // Bluetooth that is present but switched off gets its own error, BluetoothNotEnabled,
            // so the caller can tell it apart from missing hardware.
            if (!adapter.isEnabled()) {
                PILocationSharedData.errorCode = ErrorCode.GetErrorCode(PILocationSharedEnum.ErrorType.BluetoothNotEnabled);
                return false;
            }
            // Stored only after both checks pass, so this method never hands BLENativeNetworks a
            // missing or switched-off adapter.
            BLENativeNetworks.bluetoothManager = manager;
            BLENativeNetworks.bluetoothAdapter = adapter;
            BLENativeNetworks.bluetoothScanner = adapter.getBluetoothLeScanner();
            return true;
        } catch (Exception e) {
            writeExceptionInternal("PILocationUtil - ValidateRF : " + e.getMessage());
            PILocationSharedData.errorCode = ErrorCode.GetErrorCode(PILocationSharedEnum.ErrorType.DeviceRFNotAvailable);
            return false;
        }
    }
}
