/*
 * Immutable holder for one fix: longitude, latitude and float accuracy, all set once in the
 * constructor, which takes longitude before latitude.
 */
package app.location;

public class LocationFix {
    private double longitude, latitude;
    private float accuracy;

    public LocationFix(double longitude, double latitude, float accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
