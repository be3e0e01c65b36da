/*
 * Each thread writes one JSON line built from its GpsLocation. The listener then receives either
 * the JSONObject or the exception message, both tagged JSONObject.
 */
package app.simulation;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import app.core.HttpResponseListener;
import app.model.GpsLocation;
import penguin.com.pennav.Util.PILocationSharedEnum;
import positioning.DataFileLoader;

/**
 * Appends one logged GPS fix to the GPS simulation file, so that a logged walk can be replayed,
 * and tells the listener how the write ended.
 */
public class SimulationLogThread extends Thread {
    /**
     * Static, so appends are serialized across every instance and lines from concurrent threads do
     * not interleave.
     */
    private static final Object FILE_LOCK = new Object();
    private final GpsLocation position;
    private final HttpResponseListener listener;
    /**
     * Volatile, so stopLogging from another thread is seen by run. It is checked only once, before
     * the write.
     */
    private volatile boolean stopped = false;

    public SimulationLogThread(GpsLocation position, HttpResponseListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            File file = DataFileLoader.file(DataFileLoader.GPS_SIMULATION_FILE);
            // When stopped or when no file is available, nothing is written and the listener is
            // not called.
            if (stopped || file == null)
                return;
            JSONObject json = new JSONObject();
            json.put("sequence", position.sequence);
            json.put("longitude", position.longitude);
            json.put("latitude", position.latitude);
            json.put("accuracy", position.accuracy);
            // The timestamp goes under the key relative_ts; dateTime is not written.
            json.put("relative_ts", position.timestamp);
            synchronized (FILE_LOCK) {
                // Opens the file in append mode and closes it after this single line.
                try (Writer writer = new FileWriter(file, true)) {
                    writer.write(json + "\n");
                }
            }
            if (listener != null)
                listener.onSuccess(json, PILocationSharedEnum.httpResponseType.JSONObject);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailure(e.getMessage(), PILocationSharedEnum.httpResponseType.JSONObject);
        }
    }

    public void stopLogging() {
        stopped = true;
    }
}
