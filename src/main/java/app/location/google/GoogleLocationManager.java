/*
 * Wraps the fused location provider: the constructor builds one request, startLocationUpdates
 * registers a callback that turns each delivered Location into a LocationFix for the caller's
 * RouteCallback, and the stop methods unregister that callback. The callback field is the only
 * state shared between start and stop, so a stop always acts on whatever callback the most recent
 * start created.
 */
package app.location.google;

import app.location.LocationFix;
import app.location.RouteCallback;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

public class GoogleLocationManager {

    private final FusedLocationProviderClient client;
    private final LocationRequest request;
    private final Context context;
    /**
     * Replaced on every start; the stop methods pass this exact object to removeLocationUpdates.
     */
    private LocationCallback callback;

    /**
     * The request asks for high-accuracy updates about every 1000 ms and accepts them as often as
     * every 900 ms.
     */
    public GoogleLocationManager(Context context) {
        this.context = context;
        this.client = LocationServices.getFusedLocationProviderClient(context);

        // Create location update request
        this.request = new LocationRequest.Builder(1000L)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .setMinUpdateIntervalMillis(900L)
                .build();
    }

    public void startLocationUpdates(RouteCallback listener) {
        // Each call builds a new callback and removes the one before it, so only the latest is
        // registered and the stop methods remove it.
        if (callback != null)
            client.removeLocationUpdates(callback);
        callback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult result) {
                // One result can batch several locations; each becomes its own fix, sent to the
                // listener in list order.
                for (Location location : result.getLocations()) {
                    // Longitude is passed before latitude, and accuracy is the Location's
                    // horizontal accuracy in meters.
                    LocationFix fix = new LocationFix(
                        location.getLongitude(),
                        location.getLatitude(),
                        location.getAccuracy()
                    );
                    
                    listener.onLocationUpdate(fix);
                }
            }
        };

        // Check for required permissions
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Updates start if either fine or coarse permission is granted. With neither, the new
            // callback is stored but never registered, and the listener gets no error.
            return;
        }
        
        // Start listening for location updates
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    /**
     * Does the same removal as stopLocationUpdates, but logs whether the asynchronous removal task
     * succeeded or failed under the tag "GoogleLocationManager".
     */
    public void stopLocationUpdatesWithLog() {
        // Stop listening for location updates
        client.removeLocationUpdates(callback)
                .addOnSuccessListener(aVoid -> Log.d("GoogleLocationManager", "Stopped location updates"))
                .addOnFailureListener(e -> Log.e("GoogleLocationManager", "Failed to stop location updates: " + e.getMessage()));
    }

    public void stopLocationUpdates() {
        // Stop listening for location updates
        client.removeLocationUpdates(callback);
    }
}
