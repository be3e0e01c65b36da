/*
 * Describes one stop of a trip: a POI id, a venue id and a Location, plus flags for whether the
 * stop is the user's own position and whether the user is off campus. Gson maps the first three
 * under the names given in SerializedName and the two flags under their field names. @Keep keeps
 * code shrinking from removing the class, and the with methods return this so calls can be
 * chained.
 */
package penguin.com.pennav.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TripNode {

    @SerializedName("poiId")
    private int poiId;

    @SerializedName("venueId")
    private int venueId;

    @SerializedName("location")
    private Location location;

    public int getPoiId() {
        return poiId;
    }

    public TripNode withPoiId(int poiId) {
        this.poiId = poiId;
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public TripNode withLocation(Location location) {
        this.location = location;
        return this;
    }

    public boolean isUserLocation() {
        return isUserLocation;
    }

    public void setUserLocation(boolean isUserLocation) {
        this.isUserLocation = isUserLocation;
    }

    public boolean isUserOffCampus() {
        return isUserOffCampus;
    }

    public void setUserOffCampus(boolean userOffCampus) {
        isUserOffCampus = userOffCampus;
    }

    public int getVenueId() {
        return venueId;
    }

    public void setVenueId(int venueId) {
        this.venueId = venueId;
    }

    @Override
    public String toString() {
        return "TripNode{" +
                "poiId=" + poiId +
                ", location=" + location +
                ", isUserLocation=" + isUserLocation +
                ", isUserOffCampus=" + isUserOffCampus +
                '}';
    }

    private boolean isUserLocation = false;

    private boolean isUserOffCampus = false;

}
