/*
 * Holds one position fix: the venue, floor and edge it lies on, the raw and chosen map points, the
 * GPS fix, its source and nearby or route data. The constructor always keeps the point it is given
 * in matchingPoints, but `position` is that point only in some cases; otherwise it is rebuilt from
 * the GPS fix on the default floor. The check methods test for nulls and zero coordinates, and
 * callers are expected to use them before reading coordinates. getCoordinatePoints then returns
 * either the GPS fix or the chosen point, depending on offCampus.
 */
package penguin.com.pennav.Model.PIPosition;

import core.PathResult;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.Pair;

import java.util.ArrayList;

import penguin.com.pennav.Model.Data.ConnectedData;
import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.NearData;
import penguin.com.pennav.Model.Data.NextRouteData;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Position.SimulationPositionsHandler;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;

public class PILocation {
    public Venue venue;
    public Floor floor;
    public Edge edge;
    public PIPoint epPosition;
    public PIPoint position;
    public float accuracy;
    public PICLocation gps;
    public boolean offCampus, outMapMatching;
    public NearData nearData;
    public NextRouteData nextRouteData;
    public PILocationSharedEnum.PositionSource Source = PILocationSharedEnum.PositionSource.None;
    public int SourceID = -1;
    public ArrayList<ConnectedData> connectedData;
    private boolean enableMapMatchingOutdoorInCampus = false;
    public boolean isOutOfNavigationPath = false;

    public boolean isRecalculateTrigger = false;
    public PathResult recalculateSourcePoint = new PathResult();


    /**
     * The point exactly as passed to the constructor, kept even when `position` is replaced by a
     * GPS-derived point.
     */
    private PIPoint matchingPoints;

    public PILocation(Venue venue, Floor floor, Edge edge, PIPoint ep_position, PIPoint position, PICLocation gps, float accuracy, PILocationSharedEnum.PositionSource pPosSource, NearData nearData, NextRouteData nextRouteData, ArrayList<ConnectedData> connectedData) {
        try {
            this.venue = venue;
            this.floor = floor;
            this.edge = edge;
            this.epPosition = ep_position;
            this.matchingPoints = position;
            this.enableMapMatchingOutdoorInCampus = PILocationSharedData.enableMapMatchingOutdoorInCampus;
            // The passed point is kept if any one of these holds. The GPS branch runs only when
            // simulation is off, outdoor map matching is off, the scan mode is not Navigation, the
            // venue is the default one and a GPS fix exists.
            if (SimulationPositionsHandler.Simulator_Scan || enableMapMatchingOutdoorInCampus || PILocationSharedData.CurrenPositionScanMode.equals(PILocationSharedEnum.PositionScanMode.Navigation) || !venue.isDefault || gps == null)
                this.position = position;
            else {
                // Outdoors on the default venue: place the position directly from the GPS fix
                Point point = PILocationSharedData.DefaultFloor.ConvertToXYLocation(gps.longitude, gps.latitude);
                PointF floatPoint = PILocationSharedData.DefaultFloor.ConvertToXYLocationFloat(gps.longitude, gps.latitude);
                PICLocation mapCoordinate = new PICLocation(gps.longitude, gps.latitude);
                // The same PICLocation instance is given for both coordinate arguments, paired
                // with the integer and float floor positions from the default floor's conversion.
                this.position = new PIPoint(point,mapCoordinate, floatPoint, mapCoordinate);
            }
            this.accuracy = accuracy;
            this.nearData = nearData;
            this.nextRouteData = nextRouteData;
            this.Source = pPosSource;
            // The numeric id is the enum ordinal, so reordering PositionSource changes the
            // SourceID of every new fix.
            this.SourceID = pPosSource.ordinal();
            this.gps = gps;
            this.offCampus = false;
            this.outMapMatching = false;
            this.connectedData = connectedData;
        }catch (Exception e){
            // An exception anywhere above is only logged, so fields assigned after the failing
            // line keep their defaults; for example, Source stays None and SourceID stays -1.
            PILocationUtil.writeExceptionInternal("PILocation - Constructor : " + e.getMessage());
        }
    }


    /**
     * A longitude of exactly 0 is treated as having no GPS fix.
     */
    private boolean checkGpsPoints(){
        if (gps != null && gps.longitude != 0)
            return true;
        return false;
    }


    /**
     * The order is latitude first, then longitude, which is the reverse of getCoordinatePoints;
     * with no fix the list is empty.
     */
    public ArrayList<Double> gpsPoints(){
        if (gps != null){
            ArrayList<Double> points = new ArrayList<>();
            points.add(gps.latitude);
            points.add(gps.longitude);
            return points;
        }
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        return "PILocation{" +
                "venue=" + venue +
                ", floor=" + floor +
                ", edge=" + edge +
                ", epPosition=" + epPosition +
                ", position=" + position +
                ", accuracy=" + accuracy +
                ", gps=" + gps +
                ", offCampus=" + offCampus +
                ", outMapMatching=" + outMapMatching +
                ", nearData=" + nearData +
                ", nextRouteData=" + nextRouteData +
                ", Source=" + Source +
                ", SourceID=" + SourceID +
                '}';
    }

    public boolean isEnableMapMatchingOutdoorInCampus() {
        return enableMapMatchingOutdoorInCampus;
    }

    public PIPoint getMatchingPoints() {
        return matchingPoints;
    }

    /**
     * A zero longitude on the float coordinate counts as absent, the same rule checkGpsPoints
     * applies to GPS.
     */
    public boolean checkPositionNullability(){
        if (position != null &&  position.floatCoordinate != null && position.floatCoordinate.longitude != 0){
            return true;
        }
        return false;
    }

    public boolean checkFloorNullability(){
        if (floor != null){
            return true;
        }
        return false;
    }

    public boolean checkFloorAndVenueNullability(){
        if (floor != null && venue != null){
            return true;
        }
        return false;
    }

    public boolean checkMatchingPositionNullability(){
        if (matchingPoints != null &&  matchingPoints.floatCoordinate != null){
            return true;
        }
        return false;
    }

    /**
     * GPS is used only when offCampus is set, which the constructor leaves false, and the fix has
     * a non-zero longitude. In every other case `position.floatCoordinate` is read, so
     * checkPositionNullability should pass first.
     */
    public Pair<Double, Double> getCoordinatePoints(){ //longitude, latitude
        double longitude = 0.0;
        double latitude = 0.0;
        if (offCampus && checkGpsPoints()){
            longitude = gps.longitude;
            latitude = gps.latitude;
        }
        else{
            longitude = this.position.floatCoordinate.longitude;
            latitude = this.position.floatCoordinate.latitude;
        }
        return new Pair<Double, Double>(longitude, latitude);
    }

    /**
     * Matches by floor id against each connected entry; connectedData must be non-null.
     */
    public boolean isCurrentFloorConnected(Floor floor){
        return connectedData.stream().anyMatch(connected -> connected.floor.id == floor.id);
    }

    public boolean isFloorDefault(){
        if (floor != null && floor.isDefault)
            return true;
        return false;
    }
    public boolean isOffCampus(){
        return offCampus;
    }

    /**
     * True means both the matching point and its point are present.
     */
    public boolean checkMatchingPointsNullability(){
        boolean isPresent = getMatchingPoints() != null;
        isPresent = isPresent && getMatchingPoints().point != null;
        return isPresent;
    }
}
