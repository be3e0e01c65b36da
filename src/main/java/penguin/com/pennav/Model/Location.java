/*
 * Longitude and latitude pair that cannot be changed after construction, and can be written to
 * JSON under the keys longitude and latitude.
 */
package penguin.com.pennav.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A geographic point of a trip node.
 */
public class Location {
    private double longitude;
    private double latitude;

    /**
     * Takes longitude first, and since both arguments are doubles, a swapped pair compiles without
     * any error.
     */
    public Location(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * JSONObject.put throws JSONException for a NaN or infinite value, so this fails on a
     * coordinate that has not been set.
     */
    public JSONObject ToJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("longitude", longitude);
        json.put("latitude", latitude);
        return json;
    }
}
