/*
 * Mutable holder for the landmark near a route end: its type plus venue, gate and POI names, all
 * strings set through setters.
 */
package penguin.com.pennav.Model.Navigation;

public class NearLandmark {
    /**
     * Every field is null until its setter runs, and type is a plain string, not one of the enum
     * types.
     */
    private String type;
    private String venueName;
    private String gateName;
    private String poiName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
}
