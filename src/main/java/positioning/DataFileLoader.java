/*
 * Loads the two simulation files kept in the app's files folder into the simulation state. The GPS
 * walk becomes SimulationPositionsHandler.GPSLocationSimulationList, and the recorded scans go to
 * ScanSimulator.load. load stores the context first, because file() returns null without one. Each
 * file is read line by line into a JSONArray. A missing file leaves its target as it was, and a
 * read or parse failure is logged instead of thrown.
 */
package positioning;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationUtil;
import simulation.ScanSimulator;

/**
 * Reads the simulation files of the app's files folder: a logged GPS walk (one JSON fix a line,
 * as SimulationLogThread writes it) and recorded scans (one JSON array of readings a line).
 */
public class DataFileLoader {
    public static final String GPS_SIMULATION_FILE = "gps_simulation.txt";
    public static final String SCAN_SIMULATION_FILE = "scan_simulation.txt";
    public static Context context;

    public static void load(Context ctx) {
        // Must come before file(), which builds every path from this context.
        context = ctx;
        try {
            File gps = file(GPS_SIMULATION_FILE);
            if (gps != null && gps.exists())
                SimulationPositionsHandler.GPSLocationSimulationList = readLines(gps);
            File scans = file(SCAN_SIMULATION_FILE);
            if (scans != null && scans.exists())
                ScanSimulator.load(readLines(scans));
        } catch (Exception e) {
            // A bad line in the GPS file stops the load before the scan file is read.
            PILocationUtil.writeExceptionInternal("DataFileLoader - load : " + e.getMessage());
        }
    }

    public static File file(String name) {
        return context == null ? null : new File(context.getFilesDir(), name);
    }

    static JSONArray readLines(File file) throws IOException, JSONException {
        JSONArray lines = new JSONArray();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            // Blank lines, such as a trailing newline, are skipped so they never reach the
            // tokener.
            if (!line.trim().isEmpty())
                lines.put(new org.json.JSONTokener(line).nextValue());
        }
        return lines;
    }
}
