/*
 * Builds error records that pair an ErrorType with a fixed English message. GetErrorCode picks the
 * message text for a type and passes both to the constructor, which also derives a numeric code
 * from the type's position in its enum. Both methods catch any exception, report it through
 * PILocationUtil.writeExceptionInternal and carry on. Callers can therefore receive a partly
 * filled object or null instead of an exception.
 */
package penguin.com.pennav.Model;

import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;

public class ErrorCode
{
    /**
     * Set to the ordinal of the type, so it depends on the order of constants in ErrorType.
     * Inserting or reordering a constant there shifts the code of every constant after it. Stays 0
     * if construction fails.
     */
    public int CodeID;
    public String Message;
    /**
     * Defaults to None and keeps that value when the constructor gets a null type, because
     * ordinal() throws before this field is assigned.
     */
    public PILocationSharedEnum.ErrorType type = PILocationSharedEnum.ErrorType.None;

    /**
     * Message texts chosen by the switch in GetErrorCode; each one is used by exactly one case.
     * They are static but neither final nor private, so other code in this package can change a
     * text for every ErrorCode built after that.
     */
    static String Msg1 = "OS not supported";
    static String Msg2 = "Signal Lost";
    static String Msg3 = "Venues details Import Error";
    static String Msg4 = "Floors details Import Error";
    static String Msg5 = "Settings Error";
    static String Msg6 = "Map North angle calculation Error";
    static String Msg7 = "Edges details Import Error";
    static String Msg8 = "Wi-Fi Permission OFF";
    static String Msg9 = "BLE Permission OFF";
    static String Msg10 = "Device RF not available";
    static String Msg11 = "Venue RF not available";
    static String Msg12 = "Bluetooth not enabled";
    static String Msg13 = "Sensors Initial Error";
    static String Msg14 = "GPS Disabled";
    static String Msg15 = "Loading Data Error";
    static String Msg16 = "Default Venue Not Found";
    static String Msg17 = "Default Floor Not Found";
    static String Msg18 = "SDK Response Interface is null value";
    static String Msg19 = "SDK Configuration is null value";
    static String Msg20 = "SDK Configuration Error";
    static String Msg21 = "Current Location is not Ready";
    static String Msg22 = "Path Not Found";
    static String Msg23 = "Existed Navigation In Process";
    static String Msg24 = "Not Found Navigation In Process";
    static String Msg25 = "Unknown Exception";
    static String Msg26 = "Reached";
    static String Msg27 = "serviceNotAvailable";

    public ErrorCode(PILocationSharedEnum.ErrorType type, String Message)
    {
        try {
            // A null type throws NullPointerException here. The catch below logs it and leaves the
            // object with CodeID 0, type None and a null Message.
            CodeID = type.ordinal();
            this.type = type;
            this.Message = Message;
        }
        catch (Exception e) {
            PILocationUtil.writeExceptionInternal("ErrorCode - Constructor : " + e.getMessage());
        }
    }

    /**
     * Returns a new ErrorCode whose message comes from the matching Msg field; for example
     * SignalLost yields its ordinal as CodeID and the text Signal Lost. Types without a case, such
     * as None, leave errorCode null, so callers must handle a null result.
     */
    public static ErrorCode GetErrorCode(PILocationSharedEnum.ErrorType type)
    {
        ErrorCode errorCode = null;

        try
        {
            // Switching on a null type throws NullPointerException, which the catch below logs, so
            // a null type also returns null.
            switch (type)
            {
                case OSNotSupported:
                    errorCode = new ErrorCode(type, Msg1);
                    break;

                case SignalLost:
                    errorCode = new ErrorCode(type, Msg2);
                    break;

                case VenueDetailsImportError:
                    errorCode = new ErrorCode(type, Msg3);
                    break;

                case FloorDetailsImportError:
                    errorCode = new ErrorCode(type, Msg4);
                    break;

                case SettingsError:
                    errorCode = new ErrorCode(type, Msg5);
                    break;

                case MapNorthAngleCalculationError:
                    errorCode = new ErrorCode(type, Msg6);
                    break;

                case EdgeDetailsImportError:
                    errorCode = new ErrorCode(type, Msg7);
                    break;

                case WifiPermissionOff:
                    errorCode = new ErrorCode(type, Msg8);
                    break;

                case BLEPermissionOff:
                    errorCode = new ErrorCode(type, Msg9);
                    break;

                case DeviceRFNotAvailable:
                    errorCode = new ErrorCode(type, Msg10);
                    break;

                case VenueRFNotAvailable:
                    errorCode = new ErrorCode(type, Msg11);
                    break;

                case BluetoothNotEnabled:
                    errorCode = new ErrorCode(type, Msg12);
                    break;

                case SensorsInitialError:
                    errorCode = new ErrorCode(type, Msg13);
                    break;

                case GPSDisabled:
                    errorCode = new ErrorCode(type, Msg14);
                    break;

                case LoadingDataError:
                    errorCode = new ErrorCode(type, Msg15);
                    break;

                case DefaultVenueNotFound:
                    errorCode = new ErrorCode(type, Msg16);
                    break;

                case DefaultFloorNotFound:
                    errorCode = new ErrorCode(type, Msg17);
                    break;

                case SDKResponseNull:
                    errorCode = new ErrorCode(type, Msg18);
                    break;

                case SDKConfigurationNull:
                    errorCode = new ErrorCode(type, Msg19);
                    break;

                case SDKConfigurationError:
                    errorCode = new ErrorCode(type, Msg20);
                    break;

                case CurrentLocationNotReadyForNavigation:
                    errorCode = new ErrorCode(type, Msg21);
                    break;

                case PathNotFound:
                    errorCode = new ErrorCode(type, Msg22);
                    break;

                case StartNavigationInProcess:
                    errorCode = new ErrorCode(type, Msg23);
                    break;

                case NotFoundNavigationInProcess:
                    errorCode = new ErrorCode(type, Msg24);
                    break;

                case UnknownException:
                    errorCode = new ErrorCode(type, Msg25);
                    break;

                case REACHED:
                    errorCode = new ErrorCode(type, Msg26);
                    break;

                case SERVICE_NOT_AVAILABLE:
                    errorCode = new ErrorCode(type, Msg27);
                    break;
            }
        }
        catch (Exception e) {
            PILocationUtil.writeExceptionInternal("ErrorCode - GetErrorCode : " + e.getMessage());
        }

        return errorCode;
    }
}
