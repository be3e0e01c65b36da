/*
 * Static facade that configures and drives an indoor/outdoor positioning SDK through shared static
 * state, mostly in PILocationSharedData. initialize() copies the assigned configuration into those
 * globals, checks OS level, radio and sensors, then starts motion reading and data loading.
 * startUpdateLocation and stopUpdateLocation move CurrentSDKOperation between
 * ReadyForPositionUpdate and GetPosition and drive a single PositionUpdater kept in
 * PILocationSharedData. The location accessors all read PILocationSharedData.CurrentPILocation,
 * which stopUpdateLocation clears. release() drops handlers, delegates, context and configuration,
 * so configuration must be assigned again before another initialize.
 */
package penguin.com.pennav;

import startup.OutdoorLogicStarter;
import startup.DataLoader;

import campus.CampusManager;

import positioning.PositionUpdater;
import positioning.DataFileLoader;

import positioning.PositionManager;

import debug.DebugState;

import sensors.SensorHandler;

import motion.MotionReader;

import engine.EngineState;

import app.location.GpsLocationTracker;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.CompletableFuture;

import penguin.com.pennav.Database.RoomDB;
import penguin.com.pennav.Interface.PIInitializerDelegate;
import penguin.com.pennav.Interface.PILocationManagerDelegate;
import penguin.com.pennav.Model.PositionSettings;
import penguin.com.pennav.Model.PIPosition.PICLocation;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.SessionData;
import penguin.com.pennav.Networks.BLENativeNetworks;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.WebServices.Volley.MyVolley;

/**
 * Stateless apart from its static fields; every member is static and callers use the class
 * directly.
 */
public class PILocationManager {
    /**
     * Taken from configuration in initialize and cleared in release; PositionUpdater and the
     * loaders receive it.
     */
    public static Context mainContext;

    /**
     * Set by initialize and replaceable by a non-null activity passed to startUpdateLocation.
     */
    public static Activity mainActivity;
    public static PIInitializerDelegate sdkInitializeResponse;
    /**
     * Must be assigned by the caller before initialize; release() sets it back to null.
     */
    public static Configuration configuration;
    public static PILocationManagerDelegate sdkLocationResponse;

    /**
     * Nothing in this class assigns it, so isDebug() returns true here.
     */
    private static boolean isDebug = true;

    public static boolean isDebug() {
        return isDebug;
    }


    /**
     * initialize overwrites languageCode with configuration.languageCode, so a value set before
     * initialize is lost.
     */
    public static void setLanguageCode(String languageCode) {
        PILocationSharedData.languageCode = languageCode;
    }


    /**
     * A null listener is rejected with false and the previous delegate stays in place; release()
     * clears it.
     */
    public static boolean setSDKInitializeResponseClient(PIInitializerDelegate responseListener) {
        if (responseListener == null)
            return false;

        try {
            //Set Delegate To Reply Result To App Caller
            sdkInitializeResponse = responseListener;
            return true;

        } catch (Exception exp) {
            PILocationUtil.writeExceptionInternal("PILocationManager - setSDKResponse : " + exp.getMessage());
            return false;
        }
    }

    /**
     * This delegate receives onTrustedFloorChange from setUserTrustedFloor; null is rejected like
     * the initializer delegate.
     */
    public static boolean setSDKLocationResponseClient(PILocationManagerDelegate responseListener) {
        if (responseListener == null)
            return false;

        try {
            //Set Delegate To Reply Result To App Caller
            sdkLocationResponse = responseListener;
            return true;

        } catch (Exception exp) {
            PILocationUtil.writeExceptionInternal("PILocationManager - setSDKResponse : " + exp.getMessage());
            return false;
        }
    }

    /**
     * Needs the static configuration set first. Each early return leaves the SDK uninitialized;
     * only the RF check and exceptions notify onInitilizationError, while the other failures go
     * through PositionManager.setErrorCode.
     */
    public static void initialize() {
        try {
            // The null check must come before reading isError, otherwise a missing configuration
            // would throw.
            if (configuration == null) {
                PositionManager.setErrorCode(PILocationSharedEnum.ErrorType.SDKConfigurationNull);
                return;
            } else if (configuration.isError) {
                PositionManager.setErrorCode(PILocationSharedEnum.ErrorType.SDKConfigurationError);
                return;
            }

            mainContext = configuration.getContext();
            mainActivity = configuration.getActivity();
            PILocationSharedData.UserID = configuration.getUserName();
            // Session timestamp is "_" followed by the current epoch milliseconds.
            PILocationSharedData.getEPSessionTS = "_" + System.currentTimeMillis();

            //Get Device And SDK Related Information
            PILocationUtil.GetDeviceAndSDKData(mainContext);

            //Initialize Request Id
            PILocationSharedData.ReqID = 0;

            //Handle Not Supported OS
            if (PILocationSharedData.SDK_Version < PILocationSharedData.MinimumSupportedSDK) {
                PositionManager.setErrorCode(PILocationSharedEnum.ErrorType.OSNotSupported);
                return;
            }

            //Init Volly Library
            MyVolley.init(mainContext);

            //Set campus id
            CampusManager.getInstance().setCampusId(configuration.campusId);

            //Init Room Library
            PILocationSharedData.database = RoomDB.getDatabase(mainContext);

            //Validate Radio Frequencies
            if (!PILocationUtil.ValidateRF(mainContext)) {
                // Reports whatever PILocationSharedData.errorCode holds at this point, without
                // setting an error code here.
                if (sdkInitializeResponse != null)
                    sdkInitializeResponse.onInitilizationError(PILocationSharedData.errorCode);
                return;
            }

            // Each part gets a trailing slash so plain concatenation works: position server X and
            // service Y later give "X/Y/PEService.svc/".
            PILocationSharedData.serverIp_Data = configuration.getDataServerIP() + "/";
            PILocationSharedData.serviceNameData = configuration.getDataServiceName() + "/";
            PILocationSharedData.serverIp_Position = configuration.getPositionServerIP() + "/";
            PILocationSharedData.serviceNamePosition = configuration.getPositionServiceName() + "/";

            // Cache the outdoor logic setting in the background, then start the outdoor logic starter
            CompletableFuture.runAsync(() -> {
                        // Runs asynchronously and initialize does not wait, so
                        // cashedEnableOutdoorLogic may still hold its earlier value right after
                        // initialize returns; failures in these stages never reach the catch
                        // below, and a failure here skips the starter.
                        PILocationSharedData.cashedEnableOutdoorLogic = new PositionSettings().isOutdoorPositionEnabled();
                    })
                    .thenRun(() -> {
                        // Created only after the outdoor setting has been cached, so the starter
                        // runs after that value is set.
                        OutdoorLogicStarter outdoorLogicStarter = new OutdoorLogicStarter();
                        outdoorLogicStarter.start();
                    });

            // Get Configuration Parameters
            PILocationSharedData.scanWifi_Enabled = configuration.isWifiPositioningEnable();
            PILocationSharedData.scanBLE_Enabled = configuration.isBlePositioningEnable();
            PILocationSharedData.enableIndoorLogic = configuration.isIndoorLogicEnable();
            PILocationSharedData.clientKeyID = configuration.clientKeyID;
            PILocationSharedData.apiTokenKey = configuration.apiTokenKey;
            PILocationSharedData.languageCode = configuration.languageCode;
            // Indoor/outdoor and scan simulation both follow the single simulation flag, while
            // file simulation is forced off.
            SimulationPositionsHandler.Simulator_IndoorOutdoor = configuration.isSimulationModeEnable();
            SimulationPositionsHandler.Simulator_Scan = configuration.isSimulationModeEnable();
            SimulationPositionsHandler.Simulator_File = false;
            // Depends on the position server and service values set above, so those assignments
            // must come first.
            PILocationSharedData.positionEngineUrl = PILocationSharedData.serverIp_Position + PILocationSharedData.serviceNamePosition + "PEService.svc/";

            //Reset debug state
            DebugState.DEBUGMODESTATUS = 0;

            //Reset variable
            SimulationPositionsHandler.SimulationPointIndex = 0;

            //Validate Sensors
            if (SensorHandler.initialize(mainContext)) {
                // A sensor handler that initializes but is not ready still aborts initialization
                // with SensorsInitialError.
                if (!SensorHandler.isReady()) {
                    PositionManager.setErrorCode(PILocationSharedEnum.ErrorType.SensorsInitialError);
                    return;
                }

                // Motion reading starts before positioning and reading are enabled.
                MotionReader.start();

                EngineState.positioningEnabled = true;

                EngineState.readingEnabled = true;

                //Enable Data Loading
                PILocationSharedData.CurrentSDKOperation = PILocationSharedEnum.SDKOperation.DataLoading;
                // The delegate is told about the DataLoading phase before any loading begins.
                if (sdkInitializeResponse != null)
                    sdkInitializeResponse.onInitializationProgressChange(PILocationSharedData.CurrentSDKOperation);

                DataFileLoader.load(mainContext);

                // Constructed for its side effects only; the instance is not kept.
                new DataLoader(mainContext);

            } else
                PositionManager.setErrorCode(PILocationSharedEnum.ErrorType.SensorsInitialError);

        } catch (Exception exp) {
            // Logs the exception message, then reports the current errorCode, which this catch
            // does not update.
            PILocationUtil.writeExceptionInternal("PILocationManager - initialize : " + exp.getMessage());

            //Notify App Caller With Error
            if (sdkInitializeResponse != null)
                sdkInitializeResponse.onInitilizationError(PILocationSharedData.errorCode);
        }
    }

    /**
     * Returns false when there is no location yet.
     */
    public static boolean isOffCampus() {
        return getLastKnownLocation() != null && getLastKnownLocation().offCampus;
    }

    /**
     * Null when there is no location or it has no GPS fix.
     */
    public static PICLocation getGpsPoints() {
        return getLastKnownLocation() != null && getLastKnownLocation().gps != null ? getLastKnownLocation().gps : null;
    }

    /**
     * UserID, SessionID, ReqID and sessionData are overwritten before the state check, so even a
     * rejected call changes them; userID "u1" with sessionPostValue S gives SessionID "u1S".
     */
    public static boolean startUpdateLocation(Activity mActivity, String userID) {
        try {
            if (mActivity != null)
                mainActivity = mActivity;

            //Store UserID
            PILocationSharedData.UserID = userID;

            //Generate New Session ID
            PILocationSharedData.SessionID = PILocationSharedData.UserID + PILocationSharedData.sessionPostValue;

            //Initialize Request Id
            PILocationSharedData.ReqID = 0;

            //Generate Session Data Packet
            PILocationSharedData.sessionData = new SessionData(PILocationSharedData.SessionID, PILocationSharedData.Manufacturer, PILocationSharedData.Model, PILocationSharedData.SDK_Version);

            //Check If There Is Starting Operation Or Not
            if (PILocationSharedData.CurrentSDKOperation != PILocationSharedEnum.SDKOperation.ReadyForPositionUpdate)
                return false;

            //Set Current Operation To Get Position
            PILocationSharedData.CurrentSDKOperation = PILocationSharedEnum.SDKOperation.GetPosition;

            //Call Delegate based on operation status (start )
            if (sdkInitializeResponse != null)
                sdkInitializeResponse.onInitializationProgressChange(PILocationSharedData.CurrentSDKOperation);

            // The first start creates the updater; after a stop the same updater is kept and
            // restarted instead.
            if (PILocationSharedData.PositionHandler == null)
                PILocationSharedData.PositionHandler = new PositionUpdater(mainContext);
            else
                PILocationSharedData.PositionHandler.restart();

        } catch (Exception exp) {
            PILocationUtil.writeExceptionInternal("PILocationManager - startUpdateLocation : " + exp.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Succeeds only while in GetPosition with an existing handler; otherwise returns false and
     * changes nothing.
     */
    public static boolean stopUpdateLocation() {
        try {
            //Check If There Is Stoping Operation Or Not
            if (PILocationSharedData.CurrentSDKOperation != PILocationSharedEnum.SDKOperation.GetPosition)
                return false;

            //Check If There Handler Or Not
            if (PILocationSharedData.PositionHandler == null)
                return false;

            //Set Current Operation to ready for position update
            PILocationSharedData.CurrentSDKOperation = PILocationSharedEnum.SDKOperation.ReadyForPositionUpdate;

            //Call Delegate based on operation status (start )
            if (sdkInitializeResponse != null)
                sdkInitializeResponse.onInitializationProgressChange(PILocationSharedData.CurrentSDKOperation);

            //Stop Position Handler
            PILocationSharedData.PositionHandler.stop();

            //To Restart Simulation Data
            SimulationPositionsHandler.SimulationPointIndex = 0;

            //To Clear Output Object
            PILocationSharedData.CurrentPILocation = null;

        } catch (Exception exp) {
            PILocationUtil.writeExceptionInternal("PILocationManager - stopUpdateLocation : " + exp.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Returns true unless an exception occurs, and stores the floor as text, so 3 becomes "3".
     */
    public static boolean setUserTrustedFloor(int FloorNumber) {
        try {

            PILocationSharedData.Fix_FloorID = FloorNumber + "";
            PILocationSharedData.SetFloor = true;

            // onTrustedFloorChange(true) fires only on the false-to-true change; later calls just
            // update Fix_FloorID.
            if (PILocationSharedData.PETrustedFloor == false) {
                PILocationSharedData.PETrustedFloor = true;
                if (sdkLocationResponse != null)
                    sdkLocationResponse.onTrustedFloorChange(true);
            }

        } catch (Exception exp) {
            PILocationUtil.writeExceptionInternal("PILocationManager - setUserTrustedFloor : " + exp.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Returns CurrentPILocation as is, null before the first fix and after stopUpdateLocation.
     */
    public static PILocation getLastKnownLocation() {
        try {

            if (PILocationSharedData.CurrentPILocation != null)
                return PILocationSharedData.CurrentPILocation;
            else
                return null;

        } catch (Exception exp) {
            PILocationUtil.writeExceptionInternal("PILocationManager - getLastKnownLocation : " + exp.getMessage());
            return null;
        }
    }

    /**
     * Skipped silently when there is no updater or no location to validate.
     */
    public static void validateLocation() {
        if (PILocationSharedData.PositionHandler != null && PILocationSharedData.CurrentPILocation != null)
            PILocationSharedData.PositionHandler.validateLocation();
    }

    public static void activateSensors(boolean isOnDemand) {
        SensorHandler.activate(isOnDemand);
    }


    /**
     * Version text is fixed in code, not read from build data.
     */
    public static String GetVersion() {
        return "v 5.4.0";
    }

    /**
     * Tears down sensors, scanner, updater and GPS handler, then drops the delegates and context;
     * CurrentSDKOperation is left unchanged.
     */
    public static void release() {
        SensorHandler.release();

        // release the resources and delete variables related to them
        if (PILocationSharedData.NativeBLEScanner != null) {
            PILocationSharedData.NativeBLEScanner.release();
            PILocationSharedData.NativeBLEScanner = null;
        }

        // The callback is cleared before the reference is dropped; with PositionHandler null, a
        // later startUpdateLocation builds a new PositionUpdater.
        if (PILocationSharedData.PositionHandler != null) {
            PILocationSharedData.PositionHandler.release();
            PILocationSharedData.PositionHandler.callback = null;
            PILocationSharedData.PositionHandler = null;
        }

        if (BLENativeNetworks.context != null)
            BLENativeNetworks.context = null;

        if (DataFileLoader.context != null)
            DataFileLoader.context = null;

        if (PILocationSharedData.GpsLocationHandler != null) {
            PILocationSharedData.GpsLocationHandler.release();
            PILocationSharedData.GpsLocationHandler = null;
        }

        // delete delegations
        sdkLocationResponse = null;
        configuration = null;
        sdkInitializeResponse = null;
        mainActivity = null;
        mainContext = null;

    }

    /**
     * Reads enableOutdoorLogic, which this class never sets; the cached variant below uses the
     * value stored by initialize's background task.
     */
    public static boolean isIndoorOnly() {
        return !PILocationSharedData.enableOutdoorLogic;
    }
    public static boolean cashedIsIndoorOnly() {
        return !PILocationSharedData.cashedEnableOutdoorLogic;
    }

    /**
     * GPS is preferred when off campus; otherwise the indoor float coordinate, so off campus
     * without GPS still falls back to the indoor position, and null when neither exists.
     */
    public static PICLocation getUserCoordinates() {
        if (getLastKnownLocation() != null) {
            if (getLastKnownLocation().offCampus && getLastKnownLocation().gps != null)
                return getLastKnownLocation().gps;
            else if (getLastKnownLocation().position != null && getLastKnownLocation().position.floatCoordinate != null)
                return getLastKnownLocation().position.floatCoordinate;
        }
        return null;
    }

    /**
     * Null-safe check that avoids dereferencing a missing location.
     */
    public static boolean checkMatchingPointsNullity(){
        return getLastKnownLocation() != null && getLastKnownLocation().getMatchingPoints() != null;
    }

    /**
     * False both when there is no location and when it carries no floor.
     */
    public static boolean checkCurrentFloorNullity(){
        return getLastKnownLocation() != null && getLastKnownLocation().floor != null;
    }

    /**
     * False both when there is no location and when it carries no edge.
     */
    public static boolean checkCurrentEdgeNullity(){
        return getLastKnownLocation() != null && getLastKnownLocation().edge != null;
    }

    /**
     * Does nothing before the first startUpdateLocation or after release, when no updater exists.
     */
    public static void resetData(){
        if (PILocationSharedData.PositionHandler != null)
            PILocationSharedData.PositionHandler.resetData();
    }
}
