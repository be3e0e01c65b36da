/*
 * Nested enums for error kinds, scan modes, SDK progress steps, position sources, HTTP verbs,
 * response shapes and route sources.
 */
package penguin.com.pennav.Util;

/**
 * Enums shared by the SDK and its callers.
 */
public class PILocationSharedEnum {

    /**
     * ErrorCode uses the ordinal as its code, so the order follows the messages in ErrorCode:
     * code N has message N.
     */
    public enum ErrorType {
        /**
         * Ordinal 0, so code 0 means no error.
         */
        None,
        OSNotSupported,
        SignalLost,
        VenueDetailsImportError,
        FloorDetailsImportError,
        SettingsError,
        MapNorthAngleCalculationError,
        EdgeDetailsImportError,
        WifiPermissionOff,
        BLEPermissionOff,
        DeviceRFNotAvailable,
        VenueRFNotAvailable,
        BluetoothNotEnabled,
        SensorsInitialError,
        GPSDisabled,
        LoadingDataError,
        DefaultVenueNotFound,
        DefaultFloorNotFound,
        SDKResponseNull,
        SDKConfigurationNull,
        SDKConfigurationError,
        CurrentLocationNotReadyForNavigation,
        PathNotFound,
        StartNavigationInProcess,
        NotFoundNavigationInProcess,
        UnknownException,
        /**
         * New kinds belong after this one: inserting one earlier moves every later ordinal, and
         * with it every later code and its message.
         */
        REACHED,
        SERVICE_NOT_AVAILABLE
    }

    public enum PositionScanMode {
        BackGround,
        Navigation
    }

    /**
     * These values are what PIInitializerDelegate receives as progress.
     */
    public enum SDKOperation {
        None,
        DataLoading,
        ReadyForPositionUpdate,
        GetPosition
    }

    public enum PositionSource {
        None,
        BLE,
        Simulation
    }

    public enum HttpMethod {
        GET,
        POST
    }

    public enum httpResponseType {
        JSONObject,
        JSONArray
    }

    /**
     * SERVICE_NOT_AVAILABLE shares its name with the ErrorType constant but is a separate type, so
     * the two never compare equal.
     */
    public enum RouteSourceType {
        ShortestPath,
        SERVICE_NOT_AVAILABLE
    }
}
