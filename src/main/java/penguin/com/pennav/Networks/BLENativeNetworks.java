/*
 * Runs Android BLE scanning as a repeating cycle of scanning and pausing. StartResetTimer
 * schedules ResetScanTask every 5 ms, and each tick calls ResetScan on the shared
 * PILocationSharedData.NativeBLEScanner instance. ResetScan stops a scan once StopTime has
 * elapsed, waits WaitTime, then starts a new one through StartScanFilter. scanCallback appends
 * each advertisement to the static ScanBeaconsResult list. StopScan(true) sets isStopScan, which
 * makes the task skip every tick until startBLEScanning clears it. The static bluetoothAdapter and
 * bluetoothScanner must hold live objects before StartScanFilter or StopScan runs.
 */
package penguin.com.pennav.Networks;

import scanning.ScanSession;

import state.ScanState;

import core.BeaconReading;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationUtil;

public class BLENativeNetworks {

    public static BluetoothAdapter bluetoothAdapter;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    public static BluetoothManager bluetoothManager;
    public static BluetoothLeScanner bluetoothScanner;

    /**
     * Milliseconds. A scan started at t=0 is stopped on the first tick at or after 6600, and the
     * next one starts on the first tick at or after 7600.
     */
    public static long StopTime = 6600;
    public static long WaitTime = 1000;

    /**
     * These lists are static, so every instance shares them, and each constructor replaces them
     * with new lists.
     */
    public static ArrayList<BeaconReading> BeaconsResult = new ArrayList<BeaconReading>();
    public static ArrayList<BeaconReading> ScanBeaconsResult = new ArrayList<BeaconReading>();
    /**
     * Written from the timer thread, AsyncTask workers and StopScan threads without
     * synchronization.
     */
    public boolean ScanInProcess = false;
    public boolean isStopScan = false;
    public long ScanTS = 0, StopTS = 0;
    public long debugStartScanFilter = 0;
    public long firstStartTS = 0;
    public long availabileTS = 0;
    public static Context context;
    public static Timer mResetTimer;

    /**
     * Acts on the shared instance in PILocationSharedData, not necessarily the instance that
     * created the task.
     */
    public class ResetScanTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (PILocationSharedData.NativeBLEScanner.isStopScan)
                    return;

                PILocationSharedData.NativeBLEScanner.ResetScan();
            } catch (Exception e) {
                PILocationUtil.writeExceptionInternal("BLENativeNetworks - ResetTask : " + e.getMessage());
            }
        }
    }

    public BLENativeNetworks(Context context) {
        try {
            this.context = context;
            if (bluetoothAdapter != null) bluetoothAdapter.isEnabled();
            ScanBeaconsResult = new ArrayList<BeaconReading>();
            BeaconsResult = new ArrayList<BeaconReading>();
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - Constructor : " + e.getMessage());
        }
    }

    /**
     * Empties the shared beacon buffer and both result lists, and blanks the scan summaries held
     * in ScanState.
     */
    public void ClearReadings() {
        try {
            buffer.BeaconBuffer.entries.clear();
            ScanBeaconsResult.clear();
            BeaconsResult.clear();
            ScanState.lastScanSummary = "";
            ScanState.lastScanDetails = "";
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - ClearReadings : " + e.getMessage());
        }
    }

    /**
     * Resets readings and timestamps and clears isStopScan so timer ticks resume; the radio scan
     * itself is started later by ResetScan, not here.
     */
    public void startBLEScanning() {
        try {
            ClearReadings();
            ScanSession.begin();

            ScanState.scanStartTime = System.currentTimeMillis();
            ScanState.scanInterval = PILocationSharedData.BLEScanInterval;
            PILocationSharedData.LastBLEScanTimeStamp = 0;
            PILocationSharedData.LastGetEPTimeStamp = 0;

            isStopScan = false;
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - startBLEScanning : " + e.getMessage());
        }
    }

    boolean scanActive = true;

    /**
     * The timer is created only once and runs with no initial delay and a 5 ms period; later calls
     * do nothing until release cancels it.
     */
    public boolean StartResetTimer() {
        try {
            if (mResetTimer == null) {
                mResetTimer = new Timer();
                mResetTimer.scheduleAtFixedRate(new ResetScanTask(), 0, 5);
            }
            return true;
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - StartResetTimer : " + e.getMessage());
            return false;
        }
    }

    /**
     * When WaitTime is 0 the first check never stops a running scan, so the scan continues.
     */
    public void ResetScan() {
        try {
            if (ScanInProcess) {
                // Scan is running

                if (System.currentTimeMillis() - ScanTS >= StopTime && WaitTime > 0) {
                    // Stop scan
                    StopScan(false);
                    // Cleared here as well as in StopScan, because StopScan finishes on another
                    // thread; StopTS marks the start of the pause.
                    ScanInProcess = false;
                    StopTS = System.currentTimeMillis();
                }
            }
            if (!ScanInProcess) {
                // ScanTS of 0 means no scan has run yet, so the first start skips the pause. For
                // example, with StopTS=10000, a tick at 10500 returns and a tick at 11000 starts a
                // scan.
                if (ScanTS != 0 && System.currentTimeMillis() - StopTS < WaitTime)
                    return;
                ScanTS = System.currentTimeMillis();
                StopTS = System.currentTimeMillis();
                if (debugStartScanFilter == 0)
                    debugStartScanFilter = System.currentTimeMillis();
                StartScanFilter();
                // Set right away, before the asynchronous start completes, so the next 5 ms tick
                // does not start a second scan. It is set even when StartScanFilter returned early
                // because the adapter is off, so that attempt times out after StopTime and is
                // retried.
                ScanInProcess = true;
            }
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - ResetScan : " + e.getMessage());
        }
    }

    /**
     * Works on a new thread and returns at once. With clearReadings, it zeroes ScanTS and StopTS
     * so a later cycle starts without a pause, and it sets isStopScan to halt the timer task.
     */
    public void StopScan(final boolean clearReadings) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled() && bluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
                        if (clearReadings)
                            isStopScan = true;
                        ScanInProcess = false;
                        return;
                    }
                    // Flushing first delivers any queued results to scanCallback before the scan
                    // is stopped.
                    bluetoothScanner.flushPendingScanResults(scanCallback);
                    bluetoothScanner.stopScan(scanCallback);
                    if (clearReadings) {
                        isStopScan = true;
                        ScanTS = 0;
                        StopTS = 0;
                        PILocationSharedData.LastBLEScanTimeStamp = 0;
                        PILocationSharedData.LastGetEPTimeStamp = 0;
                        ClearReadings();
                    }
                    ScanInProcess = false;
                }
            }).start();
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - StopScan : " + e.getMessage());
        }
    }

    public void StartScanFilter() {
        try {
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())
                return;
            ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
            final List<ScanFilter> filters = new ArrayList<>();
            // A single empty filter matches every advertisement.
            filters.add(filterBuilder.build());

            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            settingsBuilder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
            settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            // The report delay is 0 in both cases, so results arrive one by one through
            // onScanResult.
            if (bluetoothAdapter.isOffloadedScanBatchingSupported())
                settingsBuilder.setReportDelay(0);
            else
                settingsBuilder.setReportDelay(0);
            final ScanSettings scanSettings = settingsBuilder.build();
            // startScan runs on a background thread; firstStartTS records only the very first
            // start.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    bluetoothScanner.startScan(filters, scanSettings, scanCallback);
                    ScanInProcess = true;
                    if (firstStartTS == 0)
                        firstStartTS = System.currentTimeMillis();
                }
            });
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - StartScanFilter : " + e.getMessage());
        }
    }

    /**
     * onScanResult passes type 0 and batch results pass type 1; scan failures are ignored.
     */
    private ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            SaveCallBackResult(result, 0);
        }

        @Override
        public void onScanFailed(int errorCode) {
        }


        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                SaveCallBackResult(result, 1);
            }
        }
    };

    /**
     * availabileTS keeps the time of the first result ever received. A result whose scan record or
     * device cannot be read is logged and dropped.
     */
    public void SaveCallBackResult(ScanResult result, int type) {
        try {
            if (availabileTS == 0)
                availabileTS = System.currentTimeMillis();
            ScanBeaconsResult.add(new BeaconReading(result.getRssi(), result.getScanRecord().getBytes(), result, result.getDevice().getAddress()));
        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("BLENativeNetworks - SaveCallBackResult : " + e.getMessage());
        }
    }

    /**
     * Cancels and clears the timer so StartResetTimer can create a new one; a scan already running
     * is not stopped here.
     */
    public void release() {
        context = null;

        if (mResetTimer != null) {
            mResetTimer.cancel();
            mResetTimer = null;
        }
    }
}
