/*
 * Collects the SDK's server addresses, service names, positioning flags, Android references and
 * credentials through a chained Builder, then checks them and copies them into a Configuration.
 * Each Builder setter stores a value and returns the same builder, and create() passes that
 * builder to the Configuration constructor. The constructor runs validateConfiguration first and
 * copies the builder's values only when it returns an empty string. Otherwise it sets isError and
 * errorMessage and leaves every field at its own default, so callers need to check isError before
 * relying on the getters.
 */
package penguin.com.pennav;

import android.app.Activity;
import android.content.Context;

import penguin.com.pennav.Util.PILocationUtil;

public class Configuration {
    /**
     * These defaults remain only when validation fails, because the constructor returns before
     * copying. They differ from the Builder's starting values: BLE positioning and indoor logic
     * are false here but true in a fresh Builder.
     */
    private String dataServerIP = "";
    private String dataServiceName = "";
    private String positionServerIP = "";
    private String positionServiceName = "";
    private boolean wifiPositioningEnable = false;
    private boolean blePositioningEnable = false;
    private boolean indoorLogicEnable = false;
    private boolean simulationModeEnable = false;
    private Context context;
    private Activity activity;
    private String userName = "";
    /**
     * These are public and can be read directly; campusId has no getter, so callers read this
     * field.
     */
    public String clientKeyID;
    public String apiTokenKey;
    public String languageCode;
    public int campusId;
    /**
     * This is set to true only by a failed validation, and errorMessage then holds the message of
     * the first check that failed.
     */
    public boolean isError;
    public String errorMessage;

    public Configuration(Builder builder) {
        try {
            String validateBuilder;
            // An empty result means every check passed; any other string is the message of the
            // first failed check. For example, a builder with both dataServerIP and userName empty
            // yields only "Data Server IP null or empty".
            if (!(validateBuilder = validateConfiguration(builder)).equalsIgnoreCase("")) {
                isError = true;
                errorMessage = validateBuilder;
                return;
            }
            // Copying happens only after validation, so languageCode and campusId are taken as
            // given: they are never checked, and campusId stays 0 if setCampusId was never called.
            dataServerIP = builder.dataServerIP;
            dataServiceName = builder.dataServiceName;
            positionServerIP = builder.positionServerIP;
            positionServiceName = builder.positionServiceName;
            wifiPositioningEnable = builder.wifiPositioningEnable;
            blePositioningEnable = builder.blePositioningEnable;
            indoorLogicEnable = builder.indoorLogicEnable;
            simulationModeEnable = builder.simulationModeEnable;
            context = builder.context;
            activity = builder.activity;
            userName = builder.userName;
            clientKeyID = builder.ClientKeyID;
            apiTokenKey = builder.apiTokenKey;
            languageCode = builder.languageCode;
            campusId = builder.campusId;
        } catch (Exception ex) {
            // A null builder does not end up here, because validateConfiguration catches the
            // resulting exception itself and returns "Validation Exception", which sets isError.
            PILocationUtil.writeExceptionInternal("Configuration - Constructor: " + ex.getMessage());
        }
    }

    /**
     * Checks run in a fixed order and return at the first failure, so at most one message is
     * reported per call. The method is public, so it can be called on a builder before create() to
     * see the outcome in advance.
     */
    public String validateConfiguration(Builder builder) {
        try {
            String dataServerIP =  builder.dataServerIP;
            // equalsIgnoreCase("") is true only for the empty string, so this works as a plain
            // null-or-empty test; a value made only of spaces passes.
            if (dataServerIP == null || dataServerIP.equalsIgnoreCase("")) {
                return "Data Server IP null or empty";
            }
            String dataServiceName =  builder.dataServiceName;
            if (dataServiceName == null || dataServiceName.equalsIgnoreCase("")) {
                return "Data Service Name null or empty";
            }
            String positionServerIP =  builder.positionServerIP;
            if (positionServerIP == null || positionServerIP.equalsIgnoreCase("")) {
                return "Position Server IP null or empty";
            }
            String positionServiceName =  builder.positionServiceName;
            if (positionServiceName == null || positionServiceName.equalsIgnoreCase("")) {
                return "Position Service Name null or empty";
            }
            String username =  builder.userName;
            if (username == null || username.equalsIgnoreCase("")) {
                return "UserName null or empty";
            }
            if(builder.context == null){
                return "Context null value";
            }
            if(builder.activity == null){
                return "Activity null value";
            }
            // These two checks use "".equals, which rejects the empty string but lets null
            // through, unlike the null-or-empty checks above.
            if("".equals(builder.ClientKeyID)){
                return "Client ID is empty";
            }
            if("".equals(builder.apiTokenKey)){
                return "API Token Key is empty";
            }
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("Configuration - validateConfiguration: " + ex.getMessage());
            return "Validation Exception";
        }
        // This line is reached only when every check has passed, and the empty string is what the
        // constructor treats as success.
        return "";
    }

    public String getDataServerIP() {
        return dataServerIP;
    }

    public String getDataServiceName() {
        return dataServiceName;
    }

    public String getPositionServerIP() {
        return positionServerIP;
    }

    public String getPositionServiceName() {
        return positionServiceName;
    }

    public boolean isWifiPositioningEnable() {
        return wifiPositioningEnable;
    }

    public boolean isBlePositioningEnable() {
        return blePositioningEnable;
    }

    public boolean isIndoorLogicEnable() {
        return indoorLogicEnable;
    }

    public boolean isSimulationModeEnable() {
        return simulationModeEnable;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUserName() {
        return userName;
    }

    public String getClientKeyID() {
        return clientKeyID;
    }

    public String getApiTokenKey() {
        return apiTokenKey;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * The fields are package-private so the Configuration constructor can read them directly. A
     * fresh builder has Wi-Fi and simulation off and BLE and indoor logic on. userName, the
     * credentials, languageCode and the Android references start null, and the four server strings
     * start empty, so an untouched builder fails on the data server IP check.
     */
    public static class Builder {
        String dataServerIP = "";
        String dataServiceName = "";
        String positionServerIP = "";
        String positionServiceName = "";
        boolean wifiPositioningEnable = false;
        boolean blePositioningEnable = true;
        boolean indoorLogicEnable = true;
        boolean simulationModeEnable = false;
        Context context;
        Activity activity;
        String userName;
        String ClientKeyID;
        String apiTokenKey;
        String languageCode;
        int campusId;

        /**
         * Specify base server IP for data & position web services
         * @param dataServerIP : Base server IP for data service
         * @param positionServerIP : Base server IP for position service
         */
        public Builder setBaseServiceURL(String dataServerIP, String positionServerIP) {
            // Both IPs are set together; a null for either is accepted here and rejected only
            // later by validateConfiguration.
            this.dataServerIP = dataServerIP;
            this.positionServerIP = positionServerIP;
            return this;
        }

        /**
         * Specify service name for data & position web services
         * @param dataServiceName : Service name for data service
         * @param positionServiceName : Service name for position service
         */
        public Builder setServiceNameURL(String dataServiceName, String positionServiceName) {
            this.dataServiceName = dataServiceName;
            this.positionServiceName = positionServiceName;
            return this;
        }

        /**
         * To use Wifi Based Positioning, set this flag true otherwise false
         * @param wifiEnable : Indicates usage of Wifi Based Positioning
         */
        public Builder setWifiPositioningEnable(boolean wifiEnable) {
            this.wifiPositioningEnable = wifiEnable;
            return this;
        }

        /**
         * To use BLE Based Positioning, set this flag true otherwise false
         * @param bleEnable : Indicates usage of BLE Based Positioning
         */
        public Builder setBlePositioningEnable(boolean bleEnable) {
            this.blePositioningEnable = bleEnable;
            return this;
        }

        /**
         * To use Indoor Logic, set this flag true otherwise false
         * @param indoorEnable : Indicates usage of Indoor Logic
         */
        public Builder setIndoorEnable(boolean indoorEnable) {
            this.indoorLogicEnable = indoorEnable;
            return this;
        }

        /**
         * To Enable Simulation Mode, set this flag true otherwise false
         * @param simulationModeEnable : Indicates SDK will work on Simulation Mode or not.
         */
        public Builder setSimulationModeEnable(boolean simulationModeEnable){
            this.simulationModeEnable = simulationModeEnable;
            return this;
        }

        /**
         * Application context
         * @param context : Application context
         */
        public Builder setContext(Context context){
            this.context = context;
            return this;
        }

        /**
         * Activity Context
         * @param activity : Application Activity
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Set Username
         * @param userName : Name of Application User
         */
        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * Set ClientID
         * @param ClientID : Client key ID
         */
        public Builder setClientKeyID(String ClientID) {
            this.ClientKeyID = ClientID;
            return this;
        }

        /**
         * Set API Token Key
         * @param apiTokenKey : API Token key.
         */
        public Builder setApiTokenKey(String apiTokenKey) {
            this.apiTokenKey = apiTokenKey;
            return this;
        }

        /**
         * Set language Code
         * @param languageCode : Language Code
         */
        public Builder setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        public Builder setCampusId(int campusId) {
            this.campusId = campusId;
            return this;
        }

        /**
         * This always returns a new Configuration, even when validation fails. Failure is reported
         * through its isError and errorMessage, not by an exception or a null result.
         */
        public Configuration create() {
            return new Configuration(this);
        }
    }
}
