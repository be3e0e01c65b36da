/*
 * Bundles a scan's RSSI, raw record, ScanResult and address.
 */
package core;

import android.bluetooth.le.ScanResult;

/**
 * One beacon heard in a scan.
 */
public class BeaconReading {
    public int rssi;
    public byte[] scanRecord;
    public ScanResult result;
    public String address;
    /**
     * Wall-clock milliseconds taken when this object is constructed, not a time read from the
     * scan.
     */
    public long timestamp = System.currentTimeMillis();

    public BeaconReading(int rssi, byte[] scanRecord, ScanResult result, String address) {
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.result = result;
        this.address = address;
    }
}
