/*
 * Returns the default venue by delegating to DataAccess.getDefaultVenue.
 */
package positioning;

import penguin.com.pennav.Model.Data.Venue.Venue;
import storage.DataAccess;

public class VenueLookup {
    public static Venue loadDefaultVenue() {
        return DataAccess.getDefaultVenue();
    }
}
