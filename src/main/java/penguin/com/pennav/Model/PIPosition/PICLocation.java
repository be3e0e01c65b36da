/*
 * Geographic point with public, mutable fields and a readable toString for logs.
 */
package penguin.com.pennav.Model.PIPosition;

/**
 * A geographic coordinate, longitude first.
 */
public class PICLocation {
    public double longitude;
    public double latitude;

    /**
     * Both parameters are doubles, so swapped arguments compile and give a wrong point without any
     * error.
     */
    public PICLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "PICLocation{longitude=" + longitude + ", latitude=" + latitude + '}';
    }
}
