/*
 * Holds per-floor tuning values that getFloorSettings loads from the shared database as name/value
 * rows keyed by floor ID. Each row's name picks the field it fills, and its text is parsed as an
 * int, float or double; unknown names are skipped. Four names instead write process-wide static
 * thresholds on FloorChangeDetector, and only when the caller asks for it.
 * PILocationSharedData.database must be ready before loading.
 */
package penguin.com.pennav.Model.Data.Floor;

import entity.FloorSettingEntity;

import detection.FloorChangeDetector;

import java.util.List;

import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationUtil;

public class FloorSettings {

    public int MapNorth;
    /**
     * Filled from the row named MapMatchingThreshold, not Threshold.
     */
    public int Threshold;

    /**
     * Distances and counts below are stored as raw ints as read from the rows; no unit conversion
     * happens on load.
     */
    public int NearDist;
    public int FarDist;
    public int NCEDist;
    public int ErrorDetectionDist;
    public int ErrorDetectionCount;
    public int ElevatorConnectedDist;
    public int ServerConnectivityThreshold;

    /**
     * DefaultStepLength and FloorHeight are parsed with Float.parseFloat, so decimal text is
     * accepted; the int fields reject it.
     */
    public float DefaultStepLength;
    public int NonIMUstepCount;
    public int ParticlesResetcounter;

    public float FloorHeight;

    /**
     * Forced to 0 when outdoor logic is off at load time.
     */
    public float EPTrustThreshold;
    /**
     * Keeps 3 when the floor has no row of that name.
     */
    public int EPNotTrustdCountThreshold = 3;

    public int GateNodeDistanceThreshold;
    public int GPSTimerThreshold;
    public int GPSTimerDefaultValue;
    public int GPSStartLogicDistanceThreshold;

    public int NavigationReachDistance;
    public double InstructionChangeDistanceThreshold;

    public double defaultZoomLevel;

    /**
     * Fields not set here still start at Java's default 0; these three are zeroed explicitly.
     */
    public FloorSettings() {
        NonIMUstepCount =0;
        DefaultStepLength = 0;
        ParticlesResetcounter =0;
    }
    /**
     * Method to get Floor related constants and values from database
     * @param floorID Floor ID to fetch values
     * @param applySharedData whether the floor change detection values are applied as well
     * @return boolean value : true or false depend upon the success or errors
     */
    public boolean getFloorSettings(int floorID, boolean applySharedData) {

        try {
            // Each call reads the rows fresh, so calling again overwrites fields that have a row
            // and leaves the others unchanged.
            List<FloorSettingEntity> floorSettings = PILocationSharedData.database.floorSettingsDao().getByFloorId(floorID);
            // A null list returns false; an empty list leaves every field untouched and returns
            // true.
            if (floorSettings == null){
                return false;
            }
            // Rows apply in list order, so if a name repeats, the last row wins.
            for (FloorSettingEntity settings : floorSettings
            ) {
                // A null name makes the string switch throw, which the catch turns into false.
                switch (settings.getName()) {
                    case "MapNorth":
                        this.MapNorth = Integer.parseInt(settings.getValue());
                        break;

                    case "MapMatchingThreshold":
                        this.Threshold = Integer.parseInt(settings.getValue());
                        break;

                    case "NearDist":
                        this.NearDist = Integer.parseInt(settings.getValue());
                        break;

                    case "FarDist":
                        this.FarDist = Integer.parseInt(settings.getValue());
                        break;

                    case "NCEDist":
                        this.NCEDist = Integer.parseInt(settings.getValue());
                        break;
                    case "ErrorDetectionDist":
                        this.ErrorDetectionDist = Integer.parseInt(settings.getValue());
                        break;
                    case "ErrorDetectionCount":
                        this.ErrorDetectionCount = Integer.parseInt(settings.getValue());
                        break;
                    case "ElevatorConnectedDist":
                        this.ElevatorConnectedDist = Integer.parseInt(settings.getValue());
                        break;
                    case "ServerConnectivityThreshold":
                        this.ServerConnectivityThreshold = Integer.parseInt(settings.getValue());
                        break;
                    case "DefaultStepLength":
                        this.DefaultStepLength = Float.parseFloat(settings.getValue());
                        break;
                    case "NonIMUstepCount":
                        this.NonIMUstepCount = Integer.parseInt(settings.getValue());
                        break;
                    case "ParticlesResetcounter":
                        this.ParticlesResetcounter = Integer.parseInt(settings.getValue());
                        break;
                    case "FloorHeight":
                        this.FloorHeight = Float.parseFloat(settings.getValue());
                        break;

                    case "TransCounterThreshold":
                        // When applySharedData is false these four names are consumed without
                        // parsing, so a malformed value cannot fail the load.
                        if(applySharedData)
                            FloorChangeDetector.transCounterThreshold = Integer.parseInt(settings.getValue());
                        break;
                    case "FlatCounterThreshold":
                        if(applySharedData)
                            FloorChangeDetector.flatCounterThreshold = Integer.parseInt(settings.getValue());
                        break;
                    case "TransitionReadingsCount":
                        if(applySharedData)
                            FloorChangeDetector.transitionReadingsCount = Integer.parseInt(settings.getValue());
                        break;
                    case "delta_es":
                        if(applySharedData)
                            FloorChangeDetector.deltaEs = Float.parseFloat(settings.getValue());
                        break;
                    case "EPTrustThreshold":

                        // The value is parsed only when PILocationSharedData.enableOutdoorLogic is
                        // true; otherwise 0 is stored and a bad value is ignored.
                        EPTrustThreshold = PILocationSharedData.enableOutdoorLogic ? Float.parseFloat(settings.getValue()) : 0;

                     break;
                    case "EPNotTrustdCountThreshold":
                        EPNotTrustdCountThreshold = Integer.parseInt(settings.getValue());
                        break;
                    case "GateNodeDistanceThreshold":
                        this.GateNodeDistanceThreshold = Integer.parseInt(settings.getValue());
                        break;
                    case "GPSTimerDefaultValue":
                        this.GPSTimerDefaultValue = Integer.parseInt(settings.getValue());
                        break;
                    case "GPSTimerThreshold":
                        this.GPSTimerThreshold = Integer.parseInt(settings.getValue());
                        break;
                    case "GPSStartLogicDistanceThreshold":
                        this.GPSStartLogicDistanceThreshold = Integer.parseInt(settings.getValue());
                        break;

                    case "NavigationReachDistance":
                        this.NavigationReachDistance = Integer.parseInt(settings.getValue());
                        break;

                    case "InstructionChangeDistanceThreshold":
                        this.InstructionChangeDistanceThreshold = Double.parseDouble(settings.getValue());
                        break;
                    case "DefaultZoomLevel":
                        this.defaultZoomLevel = Double.parseDouble(settings.getValue());
                        break;
                }

            }
        } catch (Exception e) {
            // A failed parse stops the loop here, but fields set from earlier rows keep their new
            // values, so the object may be partly updated when false comes back. For example, rows
            // NearDist=5 then FarDist=abc leave NearDist at 5.
            PILocationUtil.writeExceptionInternal("Floor - GetFloorSettings : " + e.getMessage());
            return false;
        }
        return true;
    }

}
