package simulation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import core.BeaconReading;

/**
 * Recorded scans, replayed one step per position cycle in place of the radio.
 */
public class ScanSimulator {
    public static int currentStep = 0;
    static final ArrayList<ArrayList<BeaconReading>> steps = new ArrayList<>();

    /**
     * Each entry is one scan: an array of {"address", "rssi"} readings.
     */
    public static synchronized void load(JSONArray recorded) throws JSONException {
        steps.clear();
        currentStep = 0;
        for (int i = 0; i < recorded.length(); i++) {
            JSONArray scan = recorded.getJSONArray(i);
            ArrayList<BeaconReading> readings = new ArrayList<>();
            for (int j = 0; j < scan.length(); j++) {
                JSONObject reading = scan.getJSONObject(j);
                readings.add(new BeaconReading(reading.getInt("rssi"), null, null, reading.getString("address")));
            }
            steps.add(readings);
        }
    }

    /**
     * The readings of the current step, then moves on; empty once every step was replayed.
     */
    public static synchronized ArrayList<BeaconReading> nextStep() {
        if (currentStep >= steps.size())
            return new ArrayList<>();
        return new ArrayList<>(steps.get(currentStep++));
    }
}
