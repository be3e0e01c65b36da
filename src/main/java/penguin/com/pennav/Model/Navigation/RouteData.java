/*
 * Represents one candidate route between a source and a destination, with its total length,
 * estimated duration and a shortest path made of sub-paths and edges. Length and duration can be
 * recomputed from on-campus edges. The length getters sum edge meters by transport mode over
 * sub-paths that are not outdoor, and the duration getters scale those sums.
 * removeOffCampusSubPaths uses these to rebuild the totals after dropping outdoor legs, and copy
 * builds a route carrying a copy of the shortest path.
 */
package penguin.com.pennav.Model.Navigation;

import java.io.Serializable;
import java.util.Objects;

import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.TransitModeType;

public class RouteData implements Serializable {
    public SourceLocation sourceLocation;
    public Destination destination;
    public double length;
    private boolean isAvoidPathIncluded = false;
    public double duration = 0.0;
    public boolean isOffCampus = false;
    public ShortestPath shortestPath;
    public boolean isUserLocation = false;

    public RouteData(SourceLocation sourceLocation, Destination destination, double length) {

        try {

            this.sourceLocation = sourceLocation;
            this.destination = destination;
            this.length = length;

        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("RouteData - Constructor : " + e.getMessage());
        }
    }


    public RouteData copy() {
        RouteData route = new RouteData(sourceLocation, destination, length);
        // Source and destination are passed on as the same references. The shortest path comes
        // from its own copy method, and this line needs it to be non-null.
        route.shortestPath = this.shortestPath.copy();
        route.isOffCampus = this.isOffCampus;
        route.duration = this.duration;
        return route;
    }

    public void removeOffCampusSubPaths() {
        // After the outdoor legs are removed, count and both totals are rebuilt. Edges whose mode
        // is neither DRIVING nor WALKING add nothing to the new length.
        shortestPath.subPaths.removeIf(SubPath::isOutdoorPath);
        this.shortestPath.count = shortestPath.subPaths.size();
        this.length = (this.getOnCampusDrivingLength() + this.getOnCampusWalkingLength());
        this.duration = this.getOnCampusDrivingDuration() + this.getOnCampusWalkingDuration();
        isOffCampus = false;
    }

    public Float getOnCampusDrivingLength() {
        // Null sub-paths are skipped, but every remaining edge must carry non-null data. The
        // double sum is narrowed to float before boxing.
        return (float) this.shortestPath.subPaths.stream().filter(Objects::nonNull).filter(path -> !path.isOutdoorPath()).flatMap(path -> path.edges.stream().filter(edgeRoute -> edgeRoute.data.transportationMode == TransitModeType.DRIVING)).mapToDouble(edgeRoute -> edgeRoute.data.lengthInMeters).sum();
    }

    public Float getOnCampusWalkingLength() {
        return (float) this.shortestPath.subPaths.stream().filter(Objects::nonNull).filter(path -> !path.isOutdoorPath()).flatMap(path -> path.edges.stream().filter(edgeRoute -> edgeRoute.data.transportationMode == TransitModeType.WALKING)).mapToDouble(edgeRoute -> edgeRoute.data.lengthInMeters).sum();
    }

    public double getOnCampusWalkingDuration() {
        // Duration is a fixed multiple of length: 100 m walking and 500 m driving give 100*0.7 +
        // 500*0.1 = 70 + 50 = 120.
        return (this.getOnCampusWalkingLength() * 0.7F);
    }

    public double getOnCampusDrivingDuration() {
        return (this.getOnCampusDrivingLength() * 0.1F);
    }

    public void setAvoidPathIncluded(boolean avoidPathIncluded) {
        isAvoidPathIncluded = avoidPathIncluded;
    }

    public boolean isAvoidPathIncluded() {
        return isAvoidPathIncluded;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public boolean isOffCampus() {
        return isOffCampus;
    }

    public void setOffCampus(boolean offCampus) {
        isOffCampus = offCampus;
    }

    public void setShortestPath(ShortestPath shortestPath) {
        this.shortestPath = shortestPath;
    }

    public boolean isUserLocation() {
        return isUserLocation;
    }

    public void setUserLocation(boolean userLocation) {
        isUserLocation = userLocation;
    }

    @Override
    public String toString() {
        return "RouteData{" +
                "sourceLocation=" + sourceLocation +
                ", destination=" + destination +
                ", length=" + length +
                ", isOffCampus=" + isOffCampus +
                ", shortestPath=" + shortestPath +
                ", isUserLocation=" + isUserLocation +
                '}';
    }
}
