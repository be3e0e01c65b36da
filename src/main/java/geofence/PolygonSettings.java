/*
 * Holds a process-wide GPS-within-polygon threshold, 3 by default.
 */
package geofence;

public class PolygonSettings {
    public static int gpsWithinPolygonThreshold = 3;
}
