package penguin.com.pennav.Position;

import org.json.JSONArray;

/**
 * Simulation switches and the recorded GPS walk that GpsLocationTracker replays.
 */
public class SimulationPositionsHandler {
    public static boolean Simulator_IndoorOutdoor = false;
    public static boolean Simulator_Scan = false;
    public static boolean Simulator_File = false;
    public static int SimulationPointIndex = 0;
    public static JSONArray GPSLocationSimulationList;
}
