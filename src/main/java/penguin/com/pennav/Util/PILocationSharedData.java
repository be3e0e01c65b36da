/*
 * Global mutable state kept in public static fields that other parts of the SDK read and write
 * directly, without accessors or locking. The groups hold server endpoints and credentials, device
 * data, the running SDK state and its handlers, the latest position and floor, navigation log
 * strings, feature switches, and per-venue scan and GPS thresholds. Each field keeps its value for
 * the life of the process unless some code assigns it again.
 */
package penguin.com.pennav.Util;

import app.location.GpsLocationTracker;
import app.model.GpsLocation;

import positioning.PositionUpdater;

import penguin.com.pennav.Database.RoomDB;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.ErrorCode;
import penguin.com.pennav.Model.PIPosition.PILocation;
import penguin.com.pennav.Model.SessionData;
import penguin.com.pennav.Networks.BLENativeNetworks;

/**
 * Process-wide state of the SDK: what initialize() and the loaded settings set, and what the
 * position, GPS and navigation parts share.
 */
public class PILocationSharedData {
    // Servers, keys and session
    public static String serverIp_Data = "";
    public static String serviceNameData = "";
    public static String serverIp_Position = "";
    public static String serviceNamePosition = "";
    public static String positionEngineUrl = "";
    /**
     * These three start null, unlike the strings around them that start empty, so string calls on
     * them need a null check until they are assigned.
     */
    public static String clientKeyID;
    public static String apiTokenKey;
    public static String languageCode;
    public static String UserID = "";
    public static String SessionID = "";
    public static String sessionPostValue = "";
    public static String getEPSessionTS = "";
    public static int ReqID = 0;
    public static SessionData sessionData;

    // Device
    public static String Manufacturer = "";
    public static String Model = "";
    public static int SDK_Version = 0;
    /**
     * 21 is the Android 5.0 API level.
     */
    public static int MinimumSupportedSDK = 21;

    // State
    public static RoomDB database;
    /**
     * Holds the latest failure; ValidateRF writes it just before it returns false, so it tells the
     * reason only after a false result.
     */
    public static ErrorCode errorCode;
    public static PILocationSharedEnum.SDKOperation CurrentSDKOperation = PILocationSharedEnum.SDKOperation.None;
    public static PILocationSharedEnum.PositionScanMode CurrenPositionScanMode = PILocationSharedEnum.PositionScanMode.BackGround;
    public static PositionUpdater PositionHandler;
    public static BLENativeNetworks NativeBLEScanner;
    public static GpsLocationTracker GpsLocationHandler;

    // Location
    public static Floor CurrentFloor;
    public static Floor DefaultFloor;
    public static PILocation CurrentPILocation;
    public static PILocationSharedEnum.PositionSource CurrentPILocation_Source = PILocationSharedEnum.PositionSource.None;
    public static int CurrentOrientationStatus = 0;
    /**
     * Both start as GpsLocation objects rather than null, so CampusChecker's null test fails only
     * if something later assigns null.
     */
    public static GpsLocation CurrentGpsLocation = new GpsLocation();
    public static GpsLocation LastGpsLocation = new GpsLocation();
    /**
     * lastEdgeID and DetectionVenueID both start at -1, the value for not yet known.
     */
    public static int lastEdgeID = -1;
    public static int DetectionVenueID = -1;
    /**
     * A floor id held as a string, "-1" at first, unlike the int ids around it.
     */
    public static String Fix_FloorID = "-1";
    public static boolean SetFloor = false;
    public static boolean PETrustedFloor = false;
    public static long LastBLEScanTimeStamp = 0;
    public static long LastGetEPTimeStamp = 0;

    // Navigation log
    public static String CurrentSubPathEdgesIDs_Log = "";
    /**
     * The new sub path values start as "nan" and "-1" and the current ones as "" and "0", so
     * current and new differ before any update.
     */
    public static String NewSubPathEdgesIDs_Log = "nan";
    public static String CurrentNavSubPathIndex_Log = "0";
    public static String NewNavSubPathIndex_Log = "-1";

    // Configuration and position settings
    public static boolean scanWifi_Enabled = false;
    public static boolean scanBLE_Enabled = true;
    public static boolean enableIndoorLogic = true;
    public static boolean enableOutdoorLogic = true;
    /**
     * Starts equal to enableOutdoorLogic.
     */
    public static boolean cashedEnableOutdoorLogic = true;
    public static boolean geographicCoordinateEnable = true;
    public static boolean StepDetectionEnabled = true;
    public static boolean FloorTransitionEnabled = true;
    public static boolean ForceNoneIMU = true;
    public static boolean EnableSimulationLog = false;
    public static int gpsTimeoutThreshold = 11000;
    public static int venueErrorTriggerThreshold = 0;
    public static boolean displayDirectoryList = true;
    public static boolean isConfigurationFromAPIUpdated = false;
    public static boolean enableMapMatchingOutdoorInCampus = true;
    public static boolean enableLBM = true;
    public static boolean isMapExternalObjectsEnabled = false;
    public static int mapExternalObjectsMinRefreshInterval = 10;
    public static int mapExternalObjectsRefreshInterval = 30;

    // Venue settings
    public static long BLEScanInterval = 1000;
    public static long PositionCount = 1;
    public static long BLEDiscardInterval = 0;
    public static int requestEP_TimeOutCount = 2;
    public static long emptyBLEScansTimeOut = 3000;
    public static long bleScanOutOfCoverage = 2000;
    /**
     * The F suffix is needed because 65.5 is a double literal and the field is a float.
     */
    public static float GpsAccuracyThreshold = 65.5F;
    public static int GpsAccuracyCountThreshold = 3;
    /**
     * Starts true.
     */
    public static boolean isVenueFirstSettingsLoadProcess = true;
}
