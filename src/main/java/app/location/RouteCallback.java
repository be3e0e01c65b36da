/*
 * Single-method callback that LocationProvider passes to its client to receive LocationFix
 * updates.
 */
package app.location;

public interface RouteCallback {

    void onLocationUpdate(LocationFix fix);

}
