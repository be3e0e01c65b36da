/*
 * Session id plus device manufacturer, model and platform level, copied into public fields.
 */
package penguin.com.pennav.Model;

/**
 * Sent with every position request.
 */
public class SessionData {
    public String SessionID;
    public String Manufacturer;
    public String Model;
    public int SDK_Version;

    public SessionData(String sessionID, String manufacturer, String model, int sdkVersion) {
        SessionID = sessionID;
        Manufacturer = manufacturer;
        Model = model;
        SDK_Version = sdkVersion;
    }
}
