package app.state;

/**
 * GPS state and the figures of the last time-out check.
 */
public class LocationState {
    public static boolean gpsActive = false;
    public static DebugInfo debugInfo = new DebugInfo();

    public static class DebugInfo {
        public String gpsTimestamp = "";
        public String currentTimestamp = "";
        public String maximumDelta = "";
        public String averageInterval = "";
    }
}
