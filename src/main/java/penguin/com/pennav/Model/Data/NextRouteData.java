package penguin.com.pennav.Model.Data;

import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;

/**
 * Venue and floor of the next sub path while navigating.
 */
public class NextRouteData {
    public Venue venue;
    public Floor floor;

    public NextRouteData(Venue venue, Floor floor) {
        this.venue = venue;
        this.floor = floor;
    }
}
