/*
 * Listener for position updates: a new location, a change of the edge the user is on, and whether
 * the floor is trusted.
 */
package penguin.com.pennav.Interface;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.PIPosition.PILocation;

public interface PILocationManagerDelegate {
    void onLocationChange(PILocation location);

    void onEdgeChange(Edge edge);

    void onTrustedFloorChange(boolean trusted);
}
