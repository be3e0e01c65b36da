/*
 * Loads per-venue tuning values from the local settings table into static defaults, then publishes
 * them to the shared location, filter, delta, exception and polygon settings holders. Call
 * getVenueSettings first and FillSettings afterwards, because FillSettings only copies whatever
 * the static fields hold at that moment. The statics are class-wide, so loading one venue
 * overwrites what every instance sees, and a key absent from the table keeps its previous value
 * rather than resetting to the default below. The beacon vendor text is also split into a
 * per-instance list with duplicates removed.
 */
package penguin.com.pennav.Model.Data.Venue;

import motion.FilterSettings;

import geofence.PolygonSettings;

import request.ExceptionSettings;

import settings.SettingEntry;

import filter.DeltaSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationUtil;

public class VenueSettings {

    // Default Settings Values
    public static long BLEScanInterval = 1000;
    public static long PositionCount = 1;
    public static long BLEDiscardInterval = 0;
    public static int requestEP_TimeOutCount = 2;
    public static long emptyBLEScansTimeOut = 3000;
    public static long bleScanOutOfCoverage = 2000;
    public static float staticThreshold = 0.13F;
    public static float slowWalkingThreshold = 0.5F;
    public static float lowPassFilterPercentage = 15.0F;
    public static float delta_filter = 1.0F;
    public static int GpsWithinPolygonThreshold = 3;
    public static int GetEPExceptionResponseThreshold = 3;
    public static String BeaconVendors = "";
    public static int GPSDistanceOutOfThresholdCount = 0;
    public static int VenueDetectionAfterTriggerThreshold = 0;
    public static float GpsAccuracyThreshold = 65.5F;
    public static int GpsAccuracyCountThreshold = 3;


    // Beacon Vendors
    public ArrayList<String> BeaconVendorsList = new ArrayList<>();

    /**
     * This method is used to get venue settings
     * @param venueID - Venue ID
     */
    public boolean getVenueSettings(int venueID) {

        try {

            // Rows are read directly from the shared database's settings DAO. A null list counts
            // as a failed load, while an empty list falls through and returns true with no static
            // value changed.
            List<SettingEntry> vsettings = PILocationSharedData.database.getSettingsDao().getSettings(venueID);

            if (vsettings == null) {
                return false;
            }

            for (SettingEntry vSetting : vsettings) {

                // Keys are matched exactly and case-sensitively, and unknown keys are ignored.
                // Values are parsed as they arrive, so a bad number such as "1.5" for an integer
                // key throws and jumps to the catch. Keys earlier in the list stay applied and
                // later ones are skipped.
                switch (vSetting.getKey()) {
                    case "ScanInterval":
                        BLEScanInterval = Long.parseLong(vSetting.getValue());
                        break;
                    case "PositionCount":
                        PositionCount = Long.parseLong(vSetting.getValue());
                        break;
                    case "InterScanCount":
                        // The stored key name differs from the field it fills: the
                        // "InterScanCount" value lands in BLEDiscardInterval.
                        BLEDiscardInterval = Long.parseLong(vSetting.getValue());
                        break;
                    case "GetEPTimeOutCount":
                        requestEP_TimeOutCount = Integer.parseInt(vSetting.getValue());
                        break;
                    case "BLEScanOutOfCoverage":
                        bleScanOutOfCoverage = Long.parseLong(vSetting.getValue());
                        break;
                    case "EmptyBLEScanTimeOut":
                        emptyBLEScansTimeOut = Long.parseLong(vSetting.getValue());
                        break;
                    // These two motion thresholds are parsed on every load, but FillSettings
                    // publishes them only during the first load.
                    case "T_static":
                        staticThreshold = Float.parseFloat(vSetting.getValue());
                        break;
                    case "T_slow":
                        slowWalkingThreshold = Float.parseFloat(vSetting.getValue());
                        break;
                    case "SD_lowPassFilterFactor":
                        lowPassFilterPercentage = Float.parseFloat(vSetting.getValue());
                        break;
                    case "delta_filter":
                        delta_filter = Float.parseFloat(vSetting.getValue());
                        break;
                    case "GpsWithinPolygonThreshold":
                        GpsWithinPolygonThreshold = Integer.parseInt(vSetting.getValue());
                        break;
                    case "GetEPExceptionResponseThreshold":
                        GetEPExceptionResponseThreshold = Integer.parseInt(vSetting.getValue());
                        break;
                    case "BeaconVendors":
                        BeaconVendors = vSetting.getValue();
                        break;
                    case "GPSDistanceOutOfThresholdCount":
                        GPSDistanceOutOfThresholdCount = Integer.parseInt(vSetting.getValue());
                        break;
                    case "VenueDetectionAfterTriggerThreshold":
                        VenueDetectionAfterTriggerThreshold = Integer.parseInt(vSetting.getValue());
                        break;
                    case "GpsAccuracyThreshold":
                        GpsAccuracyThreshold = Float.parseFloat(vSetting.getValue());
                        break;
                    case "GpsAccuracyCountThreshold":
                        GpsAccuracyCountThreshold = Integer.parseInt(vSetting.getValue());
                        break;
                }
            }

            // Convert beacon vendor string to list.
            String[] vendorArray = BeaconVendors.split(",");
            // The text is split on commas with no trimming, so "A, B" yields "A" and " B" as
            // distinct entries. The list is appended to, not cleared, so a second call on the same
            // instance merges the new vendors with those already held.
            BeaconVendorsList.addAll(Arrays.asList(vendorArray));

            // Remove any duplicated value.
            Set<String> stringSet = new HashSet<>(BeaconVendorsList);
            // Rebuilding through a HashSet drops repeats, so "A,B,A" gives two entries, but the
            // result follows hash order, not the order in the setting.
            BeaconVendorsList = new ArrayList<>(stringSet);

        } catch (Exception e) {
            // Any failure, such as a number that fails to parse, is logged and reported as false.
            // Values assigned before the failure stay in place.
            PILocationUtil.writeExceptionInternal("Venue - getVenueSettings : " + e.getMessage());
            return false;
        }

        return true;
    }


    /**
     * This method is used to fill the loaded setting to shared variables.
     */
    public void FillSettings() {

        try {

            // Each assignment reads the statics as last loaded, or the defaults if no load has
            // replaced them. If one throws, the remaining assignments and the flag reset below are
            // skipped.
            PILocationSharedData.BLEScanInterval = VenueSettings.BLEScanInterval;
            PILocationSharedData.PositionCount = VenueSettings.PositionCount;
            PILocationSharedData.BLEDiscardInterval = VenueSettings.BLEDiscardInterval;
            PILocationSharedData.requestEP_TimeOutCount = VenueSettings.requestEP_TimeOutCount;
            PILocationSharedData.emptyBLEScansTimeOut = VenueSettings.emptyBLEScansTimeOut;
            PILocationSharedData.bleScanOutOfCoverage = VenueSettings.bleScanOutOfCoverage;
            FilterSettings.lowPassFilterPercentage = VenueSettings.lowPassFilterPercentage;
            DeltaSettings.delta_filter = VenueSettings.delta_filter;
            ExceptionSettings.getEPExceptionResponseThreshold = VenueSettings.GetEPExceptionResponseThreshold;
            PolygonSettings.gpsWithinPolygonThreshold = VenueSettings.GpsWithinPolygonThreshold;
            PILocationSharedData.GpsAccuracyThreshold = VenueSettings.GpsAccuracyThreshold;
            PILocationSharedData.GpsAccuracyCountThreshold = VenueSettings.GpsAccuracyCountThreshold;

            // The motion thresholds are published only while the first-load flag is set, so later
            // venue loads leave FilterSettings' static and slow-walking values untouched.
            if (PILocationSharedData.isVenueFirstSettingsLoadProcess) {

                FilterSettings.staticThreshold = VenueSettings.staticThreshold;
                FilterSettings.slowWalkingThreshold = VenueSettings.slowWalkingThreshold;

            }

            // Cleared after the copy so every later call skips the threshold block.
            PILocationSharedData.isVenueFirstSettingsLoadProcess = false;

        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("Venue - FillSettings : " + e.getMessage());
        }
    }
}
