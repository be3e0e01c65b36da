/*
 * Turns routing JSON responses into route model objects, adjusts a route's first edge from the
 * current path result held in PathStore, and derives direction instructions, driving distance and
 * the next sub path's venue and floor. getRouteListFromJson and getRouteFromJson build RouteData
 * trees of SourceLocation, Destination, ShortestPath, SubPath and EdgeRoute objects.
 * checkFirstEdgeType, getDirectionsList and getDrivingDistance then mutate or read those trees.
 * Navigation state lives in public static fields shared by every caller in the process, so
 * navigationSubPathArrayList and NavigationSubPathIndex must be filled and advanced by other code
 * before getNavigationSubPath and getNextRouteData can return anything. The parsing,
 * edge-adjusting, sub path and direction methods catch exceptions, log them through
 * PILocationUtil.writeExceptionInternal, and return null, an empty list or the unchanged input.
 */
package penguin.com.pennav.Manager;

import routing.PathStore;

import core.PathResult;

import android.graphics.Point;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import penguin.com.pennav.Model.Data.Edge;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.NextRouteData;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.Navigation.Destination;
import penguin.com.pennav.Model.Navigation.DestinationPOI;
import penguin.com.pennav.Model.Navigation.DirectionInstruction;
import penguin.com.pennav.Model.Navigation.EdgeRoute;
import penguin.com.pennav.Model.Navigation.EdgeRouteData;
import penguin.com.pennav.Model.Navigation.NavigationSubPath;
import penguin.com.pennav.Model.Navigation.NearLandmark;
import penguin.com.pennav.Model.Navigation.Node;
import penguin.com.pennav.Model.Navigation.Route;
import penguin.com.pennav.Model.Navigation.RouteData;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.Navigation.ShortestPath;
import penguin.com.pennav.Model.Navigation.SourceLocation;
import penguin.com.pennav.Model.Navigation.SubPath;
import penguin.com.pennav.Model.Navigation.SubPathNode;
import penguin.com.pennav.Model.Navigation.UncoverInstruction;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

@Keep
public class NavigationManager {
    /**
     * These flags and the fields below are public, static and mutable, so every caller in the
     * process shares them, and no synchronization guards them here.
     */
    public static boolean navReady = false;
    public static boolean navInprocess = false;
    public static Point NavigationStartPoint = new Point();
    public static ArrayList<Edge> NavigationPath = new ArrayList<>();

    /**
     * Ordered sub paths of the active navigation. getNavigationSubPath indexes into this list and
     * stamps each returned entry with the list's current size.
     */
    public static ArrayList<NavigationSubPath> navigationSubPathArrayList = new ArrayList<NavigationSubPath>();
    /**
     * A value of -1 means no sub path is current yet. getNextRouteData reads index + 1, so at -1
     * it asks for entry 0.
     */
    public static int NavigationSubPathIndex = -1;
    public static int lastCorrectFloorId = -1;

    public static float NavigationReachTargetThreshold = 5.0f;

    /**
     * Parses a list response into a RoutesList, with one RouteData per element of the optional
     * data array. Any exception, such as a missing required key or a value of the wrong type, is
     * logged and makes the whole method return null, so one malformed route also discards all the
     * others.
     */
    public static RoutesList getRouteListFromJson(JSONObject json) {


        RoutesList routeList = null;
        try {
            // The four header keys are required. JSONObject getters throw when a key is missing,
            // which lands in the catch below and yields null.
            boolean Routelist_result = json.getBoolean("result");
            String Routelist_message = json.getString("message");
            String Routelist_errorCode = json.getString("errorCode");
            int Routelist_errorNumber = json.getInt("errorNumber");

            routeList = new RoutesList(Routelist_result, Routelist_message, Routelist_errorCode, Routelist_errorNumber);


            // A missing or null data key still returns the RoutesList, with no entries added.
            if (json.has("data")) {
                if (!json.isNull("data")) {
                    JSONArray json_data_array = json.getJSONArray("data");
                    for (int jdai = 0; jdai < json_data_array.length(); jdai++) {
                        // Null array slots are kept as null entries, so positions in
                        // routeList.data match positions in the JSON array.
                        if (json_data_array.isNull(jdai)) {
                            routeList.data.add(null);
                        } else {
                            JSONObject json_data = json_data_array.getJSONObject(jdai);

                            // Stays false when the key is absent or JSON null.
                            boolean IsAvoidPathIncluded = false;

                            if (json_data.has("IsAvoidPathIncluded")) {
                                if (!json_data.isNull("IsAvoidPathIncluded")) {
                                    IsAvoidPathIncluded = json_data.getBoolean("IsAvoidPathIncluded");
                                }
                            }

                            // sourceLocation stays null when the key is absent or JSON null.
                            SourceLocation sourceLocation = null;
                            if (json_data.has("sourceLocation")) {
                                if (!json_data.isNull("sourceLocation")) {
                                    JSONObject json_sourceLocation = json_data.getJSONObject("sourceLocation");


                                    // An empty NearLandmark is used when nearLandmark is absent or
                                    // null, so SourceLocation never gets a null landmark from this
                                    // branch.
                                    NearLandmark nearLandmark = new NearLandmark();
                                    if (json_sourceLocation.has("nearLandmark")) {
                                        if (!json_sourceLocation.isNull("nearLandmark")) {
                                            JSONObject json_nearLandmark = json_sourceLocation.getJSONObject("nearLandmark");
                                            nearLandmark.setType(json_nearLandmark.getString("type"));

                                            nearLandmark.setVenueName(json_nearLandmark.getString("venueName"));
                                            nearLandmark.setGateName(json_nearLandmark.getString("gateName"));
                                            nearLandmark.setPoiName(json_nearLandmark.getString("poiName"));

                                        }
                                    }

                                    // Once sourceLocation is present, all five of venueID,
                                    // floorID, edgeID, x and y are required.
                                    int venueID = json_sourceLocation.getInt("venueID");
                                    int floorID = json_sourceLocation.getInt("floorID");
                                    int edgeID = json_sourceLocation.getInt("edgeID");
                                    int sourcelocation_x = json_sourceLocation.getInt("x");
                                    int sourcelocation_y = json_sourceLocation.getInt("y");
                                    sourceLocation = new SourceLocation(venueID, floorID, edgeID, sourcelocation_x, sourcelocation_y, nearLandmark);
                                }
                            }


                            Destination destination = null;
                            if (json_data.has("destination")) {
                                if (!json_data.isNull("destination")) {
                                    JSONObject json_destination = json_data.getJSONObject("destination");

                                    DestinationPOI destinationPOI = null;

                                    // The poi key must exist, because get throws otherwise. A JSON
                                    // null value prints as "null", which leaves destinationPOI
                                    // null.
                                    if (!json_destination.get("poi").toString().equals("null")) {
                                        JSONObject json_destination_poi = json_destination.getJSONObject("poi");
                                        destinationPOI = new DestinationPOI(json_destination_poi.getInt("id"), json_destination_poi.getString("name"));
                                    }
                                    // Unlike on the source side, nearLandmark is required here:
                                    // getJSONObject throws when it is missing or null, and that
                                    // aborts the whole parse.
                                    JSONObject json_destination_nearLandmark = json_destination.getJSONObject("nearLandmark");
                                    NearLandmark nearLandmark = new NearLandmark();
                                    if (json_destination_nearLandmark != null) {
                                        nearLandmark.setType(json_destination_nearLandmark.getString("type"));
                                        nearLandmark.setVenueName(json_destination_nearLandmark.getString("venueName"));
                                        nearLandmark.setGateName(json_destination_nearLandmark.getString("gateName"));
                                        nearLandmark.setPoiName(json_destination_nearLandmark.getString("poiName"));
                                    }

                                    int venueID = json_destination.getInt("venueID");
                                    int floorID = json_destination.getInt("floorID");

                                    int destination_x = json_destination.getInt("x");
                                    int destination_y = json_destination.getInt("y");

                                    // org.json's NULL sentinel equals Java null, so a JSON null
                                    // longitude or latitude keeps the 0.0 default. The keys
                                    // themselves must still exist.
                                    double destination_longitude = 0.0;
                                    if (!json_destination.get("longitude").equals(null)) {
                                        destination_longitude = json_destination.getDouble("longitude");
                                    }
                                    double destination_latitude = 0.0;
                                    if (!json_destination.get("latitude").equals(null)) {
                                        destination_latitude = json_destination.getDouble("latitude");
                                    }

                                    destination = new Destination(destinationPOI, venueID, floorID, destination_x, destination_y, destination_longitude, destination_latitude, nearLandmark);

                                }
                            }


                            // length is required even when source or destination was absent, and
                            // RouteData is built with those nulls.
                            double length = json_data.getDouble("length");

                            RouteData routeData = new RouteData(sourceLocation, destination, length);
                            routeData.setAvoidPathIncluded(IsAvoidPathIncluded);


                            if (json_data.has("shortestPath")) {
                                if (!json_data.isNull("shortestPath")) {

                                    // A shortestPath value that is not an object is only printed
                                    // and skipped. The route is still added, with
                                    // routeData.shortestPath left unassigned instead of the parse
                                    // failing.
                                    JSONObject json_data_shortestPath = null;
                                    try {
                                        json_data_shortestPath = json_data.getJSONObject("shortestPath");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    if (json_data_shortestPath != null) {

                                        // count is taken from the JSON as it is and is not
                                        // compared with the number of subPaths parsed below.
                                        int shortestPath_count = json_data_shortestPath.getInt("count");
                                        ShortestPath shortestPath = new ShortestPath(shortestPath_count);

                                        JSONArray shortestPath_SubPaths = json_data_shortestPath.getJSONArray("subPaths");

                                        shortestPath.subPaths = new ArrayList<SubPath>();

                                        for (int pi = 0; pi < shortestPath_SubPaths.length(); pi++) {
                                            JSONObject json_path = shortestPath_SubPaths.getJSONObject(pi);
                                            JSONObject json_firstnode = json_path.getJSONObject("firstNode");
                                            JSONObject json_lastnode = json_path.getJSONObject("lastNode");


                                            // Both SubPathNode ends take the sub path's own
                                            // venueID and floorID, not any venue or floor stored
                                            // inside firstNode or lastNode.
                                            SubPath path = new SubPath(json_path.getInt("index"),
                                                    json_path.getInt("venueID"),
                                                    json_path.getInt("floorID"),
                                                    json_path.getInt("edgesCount"),
                                                    json_path.getDouble("length"),
                                                    new SubPathNode(json_firstnode.getInt("x"),
                                                            json_firstnode.getInt("y"),
                                                            json_firstnode.getDouble("longitude"),
                                                            json_firstnode.getDouble("latitude"),
                                                            json_firstnode.getString("type"),
                                                            json_firstnode.getString("description"),
                                                            json_path.getInt("venueID"),
                                                            json_path.getInt("floorID")),
                                                    new SubPathNode(json_lastnode.getInt("x"),
                                                            json_lastnode.getInt("y"),
                                                            json_lastnode.getDouble("longitude"),
                                                            json_lastnode.getDouble("latitude"),
                                                            json_lastnode.getString("type"),
                                                            json_lastnode.getString("description"),
                                                            json_path.getInt("venueID"),
                                                            json_path.getInt("floorID")));


                                            // Edges keep their JSON order. checkFirstEdgeType and
                                            // getDirectionsList treat index 0 as the start of the
                                            // sub path.
                                            JSONArray edgesArray = json_path.getJSONArray("edges");
                                            path.edges = new ArrayList<>();
                                            for (int ei = 0; ei < edgesArray.length(); ei++) {
                                                JSONObject json_edge = edgesArray.getJSONObject(ei);
                                                JSONObject json_edge_data = json_edge.getJSONObject("data");

                                                JSONObject json_edge_firstnode = json_edge.getJSONObject("firstNode");
                                                JSONObject json_edge_secondnode = json_edge.getJSONObject("secondNode");

                                                // Every one of these data keys is required. A single
                                                // missing key, for example lengthInMeters on one
                                                // edge, sends the whole list to the catch.
                                                EdgeRouteData edgeRouteData = new EdgeRouteData(json_edge_data.getInt("id"),
                                                        json_edge_data.getInt("campusID"),
                                                        json_edge_data.getInt("venueID"),
                                                        json_edge_data.getInt("floorID"),
                                                        json_edge_data.getString("type"),
                                                        json_edge_data.getBoolean("outdoor"),
                                                        json_edge_data.getInt("updateStatus"),
                                                        json_edge_data.getString("directionInstruction"),
                                                        json_edge_data.getString("directionType"),
                                                        json_edge_data.getDouble("lengthInPixels"),
                                                        json_edge_data.getDouble("lengthInMeters"),
                                                        json_edge_data.getDouble("floorScaleFactor"),
                                                        json_edge_data.getString("transitionType"),
                                                        json_edge_data.getString("transportationMode")
                                                );

                                                // uncoverInstruction is optional. When it is
                                                // present, getDirectionsList can add extra uncover
                                                // instructions for this edge.
                                                if (json_edge_data.has("uncoverInstruction")) {
                                                    if (!json_edge_data.isNull("uncoverInstruction")) {
                                                        JSONObject uncoverInstructionJsonObject = json_edge_data.getJSONObject("uncoverInstruction");
                                                        edgeRouteData.setUncoverInstruction(new UncoverInstruction(uncoverInstructionJsonObject.getString("instruction"), uncoverInstructionJsonObject.getString("directionType")));
                                                    }
                                                }

                                                // Edge nodes are read with an id and uppercase X and
                                                // Y keys, while the sub path end nodes above use
                                                // lowercase x and y.
                                                EdgeRoute edgeRoute = new EdgeRoute(edgeRouteData,
                                                        new Node(json_edge_firstnode.getInt("id"),
                                                                json_edge_firstnode.getInt("venueID"),
                                                                json_edge_firstnode.getInt("floorID"),
                                                                json_edge_firstnode.getString("type"),
                                                                json_edge_firstnode.getInt("X"),
                                                                json_edge_firstnode.getInt("Y"),
                                                                json_edge_firstnode.getDouble("longitude"),
                                                                json_edge_firstnode.getDouble("latitude"),
                                                                json_edge_firstnode.getString("description")),
                                                        new Node(json_edge_secondnode.getInt("id"),
                                                                json_edge_secondnode.getInt("venueID"),
                                                                json_edge_secondnode.getInt("floorID"),
                                                                json_edge_secondnode.getString("type"),
                                                                json_edge_secondnode.getInt("X"),
                                                                json_edge_secondnode.getInt("Y"),
                                                                json_edge_secondnode.getDouble("longitude"),
                                                                json_edge_secondnode.getDouble("latitude"),
                                                                json_edge_secondnode.getString("description")));


                                                path.edges.add(edgeRoute);

                                            }

                                            shortestPath.subPaths.add(path);
                                        }

                                        routeData.shortestPath = shortestPath;
                                    }

                                } else {
                                    // An explicit null when shortestPath is JSON null or absent,
                                    // unlike the non-object case above, which leaves the field
                                    // unassigned.
                                    routeData.shortestPath = null;
                                }
                            } else {
                                routeData.shortestPath = null;
                            }


                            routeList.data.add(routeData);
                        }
                    }
                }
            }


        } catch (Exception ex) {
            // Only the exception message is logged. The caller gets null rather than a partly
            // filled list.
            PILocationUtil.writeExceptionInternal("NavigationManager - getRouteListFromJson : " + ex.getMessage());
            return null;
        }


        return routeList;
    }

    /**
     * Parses a single-route response. Unlike getRouteListFromJson, data, sourceLocation, its
     * nearLandmark and destination are all required. result and message are read last, so a body
     * that parses but has no result key still returns null.
     */
    public static Route getRouteFromJson(JSONObject json) {


        Route route;

        RouteData routeData;

        try {
            JSONObject json_data = json.getJSONObject("data");

            JSONObject json_sourceLocation = json_data.getJSONObject("sourceLocation");


            // getJSONObject throws when nearLandmark is missing or null, so the whole route fails
            // rather than falling back to an empty landmark.
            JSONObject json_nearLandmark = json_sourceLocation.getJSONObject("nearLandmark");

            NearLandmark sourceNearLandmark = new NearLandmark();
            if (json_nearLandmark != null) {
                sourceNearLandmark.setType(json_nearLandmark.getString("type"));
                sourceNearLandmark.setVenueName(json_nearLandmark.getString("venueName"));
                sourceNearLandmark.setGateName(json_nearLandmark.getString("gateName"));
                sourceNearLandmark.setPoiName(json_nearLandmark.getString("poiName"));
            }


            int venueID = json_sourceLocation.getInt("venueID");
            int floorID = json_sourceLocation.getInt("floorID");
            int edgeID = json_sourceLocation.getInt("edgeID");
            int sourcelocation_x = json_sourceLocation.getInt("x");
            int sourcelocation_y = json_sourceLocation.getInt("y");
            SourceLocation sourceLocation = new SourceLocation(venueID, floorID, edgeID, sourcelocation_x, sourcelocation_y, sourceNearLandmark);

            JSONObject json_destination = json_data.getJSONObject("destination");

            DestinationPOI destinationPOI = null;

            // Same poi rule as the list parser: a JSON null leaves destinationPOI null, and a
            // missing key throws.
            if (!json_destination.get("poi").toString().equals("null")) {
                JSONObject json_destination_poi = json_destination.getJSONObject("poi");
                destinationPOI = new DestinationPOI(json_destination_poi.getInt("id"), json_destination_poi.getString("name"));
            }
            JSONObject json_destination_nearLandmark = json_destination.getJSONObject("nearLandmark");
            NearLandmark destinationNearLandmark = new NearLandmark();
            if (json_destination_nearLandmark != null) {
                destinationNearLandmark.setType(json_destination_nearLandmark.getString("type"));
                destinationNearLandmark.setVenueName(json_destination_nearLandmark.getString("venueName"));
                destinationNearLandmark.setGateName(json_destination_nearLandmark.getString("gateName"));
                destinationNearLandmark.setPoiName(json_destination_nearLandmark.getString("poiName"));
            }
            int destinationVenueID = json_destination.getInt("venueID");
            int destinationFloorID = json_destination.getInt("floorID");

            int destination_x = json_destination.getInt("x");
            int destination_y = json_destination.getInt("y");

            // A JSON null coordinate equals Java null under org.json and keeps 0.0.
            double destination_longitude = 0.0;
            if (!json_destination.get("longitude").equals(null)) {
                destination_longitude = json_destination.getDouble("longitude");
            }
            double destination_latitude = 0.0;
            if (!json_destination.get("latitude").equals(null)) {
                destination_latitude = json_destination.getDouble("latitude");
            }

            Destination destination = new Destination(destinationPOI, destinationVenueID, destinationFloorID, destination_x, destination_y, destination_longitude, destination_latitude, destinationNearLandmark);


            double length = json_data.getDouble("length");

            routeData = new RouteData(sourceLocation, destination, length);

            JSONObject json_data_shortestPath = null;

            // A missing or non-object shortestPath is printed and tolerated here, so the route is
            // still returned, with routeData.shortestPath unassigned.
            try {
                json_data_shortestPath = json_data.getJSONObject("shortestPath");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (json_data_shortestPath != null) {

                int shortestPath_count = json_data_shortestPath.getInt("count");
                ShortestPath shortestPath = new ShortestPath(shortestPath_count);

                JSONArray shortestPath_SubPaths = json_data_shortestPath.getJSONArray("subPaths");

                shortestPath.subPaths = new ArrayList<SubPath>();

                for (int pi = 0; pi < shortestPath_SubPaths.length(); pi++) {
                    JSONObject json_path = shortestPath_SubPaths.getJSONObject(pi);
                    JSONObject json_firstnode = json_path.getJSONObject("firstNode");
                    JSONObject json_lastnode = json_path.getJSONObject("lastNode");


                    SubPath path = new SubPath(json_path.getInt("index"),
                            json_path.getInt("venueID"),
                            json_path.getInt("floorID"),
                            json_path.getInt("edgesCount"),
                            json_path.getDouble("length"),
                            new SubPathNode(json_firstnode.getInt("x"),
                                    json_firstnode.getInt("y"),
                                    json_firstnode.getDouble("longitude"),
                                    json_firstnode.getDouble("latitude"),
                                    json_firstnode.getString("type"),
                                    json_firstnode.getString("description"),
                                    json_path.getInt("venueID"),
                                    json_path.getInt("floorID")),
                            new SubPathNode(json_lastnode.getInt("x"),
                                    json_lastnode.getInt("y"),
                                    json_lastnode.getDouble("longitude"),
                                    json_lastnode.getDouble("latitude"),
                                    json_lastnode.getString("type"),
                                    json_lastnode.getString("description"),
                                    json_path.getInt("venueID"),
                                    json_path.getInt("floorID")));


                    JSONArray edgesArray = json_path.getJSONArray("edges");
                    path.edges = new ArrayList<>();
                    for (int ei = 0; ei < edgesArray.length(); ei++) {
                        JSONObject json_edge = edgesArray.getJSONObject(ei);
                        JSONObject json_edge_data = json_edge.getJSONObject("data");

                        JSONObject json_edge_firstnode = json_edge.getJSONObject("firstNode");
                        JSONObject json_edge_secondnode = json_edge.getJSONObject("secondNode");

                        EdgeRouteData edgeRouteData = new EdgeRouteData(json_edge_data.getInt("id"),
                                json_edge_data.getInt("campusID"),
                                json_edge_data.getInt("venueID"),
                                json_edge_data.getInt("floorID"),
                                json_edge_data.getString("type"),
                                json_edge_data.getBoolean("outdoor"),
                                json_edge_data.getInt("updateStatus"),
                                json_edge_data.getString("directionInstruction"),
                                json_edge_data.getString("directionType"),
                                json_edge_data.getDouble("lengthInPixels"),
                                json_edge_data.getDouble("lengthInMeters"),
                                json_edge_data.getDouble("floorScaleFactor"),
                                json_edge_data.getString("transitionType"),
                                json_edge_data.getString("transportationMode")
                        );

                        if (json_edge_data.has("uncoverInstruction")) {
                            if (!json_edge_data.isNull("uncoverInstruction")) {
                                JSONObject uncoverInstructionJsonObject = json_edge_data.getJSONObject("uncoverInstruction");
                                edgeRouteData.setUncoverInstruction(new UncoverInstruction(uncoverInstructionJsonObject.getString("instruction"), uncoverInstructionJsonObject.getString("directionType")));
                            }
                        }

                        // These nodes are built without the id key that the list parser passes, so
                        // a different Node constructor is used.
                        EdgeRoute edgeRoute = new EdgeRoute(edgeRouteData,
                                new Node(json_edge_firstnode.getInt("venueID"),
                                        json_edge_firstnode.getInt("floorID"),
                                        json_edge_firstnode.getString("type"),
                                        json_edge_firstnode.getInt("X"),
                                        json_edge_firstnode.getInt("Y"),
                                        json_edge_firstnode.getDouble("longitude"),
                                        json_edge_firstnode.getDouble("latitude"),
                                        json_edge_firstnode.getString("description")),
                                new Node(json_edge_secondnode.getInt("venueID"),
                                        json_edge_secondnode.getInt("floorID"),
                                        json_edge_secondnode.getString("type"),
                                        json_edge_secondnode.getInt("X"),
                                        json_edge_secondnode.getInt("Y"),
                                        json_edge_secondnode.getDouble("longitude"),
                                        json_edge_secondnode.getDouble("latitude"),
                                        json_edge_secondnode.getString("description")));


                        path.edges.add(edgeRoute);

                    }

                    shortestPath.subPaths.add(path);
                }

                routeData.shortestPath = shortestPath;
            }


            // Built only after the body has parsed, so a missing result or message also ends in
            // the catch and returns null.
            route = new Route(json.getBoolean("result"), json.getString("message"));
            route.data = routeData;

        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("NavigationManager - getRouteFromJson : " + ex.getMessage());
            return null;
        }


        return route;
    }

    // Prepends an edge from the current start point when the route does not begin on a normal edge
    public static RouteData checkFirstEdgeType(RouteData routeData) {

        // Runs only when the first edge of the first sub path is not EdgeType.normal. An empty
        // subPaths or edges list throws here, is caught, and routeData is returned unchanged.
        try {
            if (routeData.shortestPath.subPaths.get(0).edges.get(0).edge.type != EdgeType.normal) {
                // If the current path result, its start point or its edge is missing, the route is
                // returned untouched.
                PathResult pathResult = PathStore.current;
                if (pathResult == null) {
                    return routeData;
                }
                Point startPoint = pathResult.startPoint;
                if (startPoint == null) {
                    return routeData;
                }

                Edge e = pathResult.edge;
                if (e == null) {
                    return routeData;
                }

                // This writes into the Edge object referenced by PathStore.current, so the shared
                // path result also sees the new endpoints.
                e.p1 = startPoint;

                // On the same floor, the new edge runs from the start point to the first edge's p1
                // and joins its beginning. On a different floor it runs to the first edge's p2
                // instead, and takes p2's venue, floor, type and coordinates. For example, a start
                // edge on floor 2 and a first edge with floorId 2 join at that edge's p1.
                if (e.floorId == routeData.shortestPath.subPaths.get(0).edges.get(0).edge.floorId) {

                    e.p2 = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p1;
                    e.p2VenueID = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p1VenueID;
                    e.p2FloorID = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p1FloorID;
                    e.p2Type = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p1Type;
                    e.p2Longitude = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p1Longitude;
                    e.p2Latitude = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p1Latitude;

                } else {
                    e.p2 = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p2;
                    e.p2VenueID = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p2VenueID;
                    e.p2FloorID = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p2FloorID;
                    e.p2Type = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p2Type;
                    e.p2Longitude = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p2Longitude;
                    e.p2Latitude = routeData.shortestPath.subPaths.get(0).edges.get(0).edge.p2Latitude;
                }


                // The synthetic edge keeps the PathStore edge's id, campus, venue, floor, type and
                // modes, but carries a fixed straight instruction and zero lengths. It therefore
                // adds nothing to getDrivingDistance and reports 0 meters in directions.
                EdgeRoute edgeRoute = new EdgeRoute(new EdgeRouteData(e.id, e.campusId, e.venueId, e.floorId, e.type.getTypeKey(), e.outdoor,
                        e.updateStatus, "Go Straight", "Straight",
                        0.0,
                        0.0,
                        0.0,
                        e.transitionType.getTypeKey(), e.transitModeType.getTypeKey()),
                        new Node(e.p1VenueID, e.p1FloorID, e.p1Type.getTypeKey(), e.p1.x, e.p1.y,
                                e.p1Longitude, e.p1Latitude, ""),
                        new Node(e.p2VenueID, e.p2FloorID, e.p2Type.getTypeKey(), e.p2.x, e.p2.y,
                                e.p2Longitude, e.p2Latitude, ""));

                // Sub path 0 changes only after the EdgeRoute is built, so an exception above
                // leaves it intact, although e may already hold its new endpoints.
                SubPath subPath = routeData.shortestPath.subPaths.get(0);
                // edgesCount and firstNode are updated to match the prepended edge, and the new
                // first node has a null description. For example, a sub path with 4 edges ends
                // with edgesCount 5 and the synthetic edge at index 0.
                subPath.edgesCount += 1;
                subPath.firstNode = new SubPathNode(e.p1.x, e.p1.y, e.p1Longitude, e.p1Latitude,
                        e.p1Type.getTypeKey(), null, e.p1VenueID, e.p1FloorID);
                // A new list puts the synthetic edge first and then the original edges in their
                // order. set(0, subPath) stores back the same object it was read from.
                ArrayList<EdgeRoute> edgeRoutes = new ArrayList<>();
                edgeRoutes.add(edgeRoute);
                for (EdgeRoute eRoute : subPath.edges) {
                    edgeRoutes.add(eRoute);
                }
                subPath.edges = edgeRoutes;
                routeData.shortestPath.subPaths.set(0, subPath);
                return routeData;
            }
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("NavigationManager - checkFirstEdgeType : " + ex.getMessage());
        }


        // Reached when the first edge is already normal, or after a caught exception.
        return routeData;
    }

    /**
     * Returns the stored sub path at subPathIndex only while the position scan mode is Navigation.
     * For example, with three entries, index 1 returns the second entry with SubPathsSize set to
     * 3, and index 3 returns null. A negative index throws inside get and is logged before null is
     * returned.
     */
    public static NavigationSubPath getNavigationSubPath(int subPathIndex) {

        try {

            if (subPathIndex >= navigationSubPathArrayList.size()) {
                return null;
            }

            if (PILocationSharedData.CurrenPositionScanMode != PILocationSharedEnum.PositionScanMode.Navigation) {
                return null;
            }


            NavigationSubPath nsp = navigationSubPathArrayList.get(subPathIndex);
            // Stamps the entry in place, so the stored object itself carries the latest list size.
            nsp.SubPathsSize = navigationSubPathArrayList.size();
            return nsp;

        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("NavigationManager - getNavigationSubPath : "+ex.getMessage());
        }

        return null;
    }

    /**
     * Flattens every sub path into instructions, one per edge, with extra uncover instructions at
     * a sub path's ends. For example, edges A (uncover), B and C (uncover) give A-uncover, A, B,
     * C, C-uncover. Any exception, such as a sub path with no edges or a missing shortestPath,
     * discards the partial list and returns an empty one.
     */
    public static ArrayList<DirectionInstruction> getDirectionsList(RouteData routeData) {

        try {
            ArrayList<DirectionInstruction> directionInstructions = new ArrayList<>();

            for (SubPath sp : routeData.shortestPath.subPaths) {
                //add first uncover path instruction
                if (sp.edges.get(0).isUnCoveredDataAvailable()) {

                    addUnCoveredInstruction(directionInstructions, sp.edges.get(0));
                }

                for (EdgeRoute e : sp.edges) {

                    EdgeRouteData edgeData = e.data;

                    // Each instruction takes the edge's own direction text and direction type,
                    // along with its length in meters, edge type, transport mode and floor.
                    DirectionInstruction di = new DirectionInstruction(edgeData.id, edgeData.lengthInMeters, edgeData.directionType, edgeData.directionInstruction, edgeData.type, edgeData.transportationMode, edgeData.floorID);

                    directionInstructions.add(di);
                }

                //add last uncover path instruction if exist
                if (sp.edges.size() > 1) {
                    // The size check above stops a one-edge sub path from getting its uncover
                    // instruction twice. A single edge D with uncover data yields only D-uncover,
                    // D.
                    if (sp.edges.get(sp.edges.size() - 1).isUnCoveredDataAvailable()) {

                        addUnCoveredInstruction(directionInstructions, sp.edges.get(sp.edges.size() - 1));
                    }
                }
            }
            return directionInstructions;
        } catch (Exception ex) {
            PILocationUtil.writeExceptionInternal("NavigationManager - getDirectionsList : "+ex.getMessage());
        }
        return new ArrayList<>();

    }

    /**
     * Appends an instruction built from the edge's uncover text and uncover direction type, with
     * the edge's own id, length, type, transport mode and floor, and flags it as uncover.
     * getUncoverInstruction must return non-null. This method has no catch, so a
     * NullPointerException reaches the caller.
     */
    public static void addUnCoveredInstruction(ArrayList<DirectionInstruction> directionInstructions, EdgeRoute e) {

        EdgeRouteData edgeData = e.data;

        DirectionInstruction di = new DirectionInstruction(edgeData.id, edgeData.lengthInMeters, edgeData.getUncoverInstruction().getDirectionType(), edgeData.getUncoverInstruction().getInstruction(), edgeData.type, edgeData.transportationMode, edgeData.floorID);
        di.setUnCover(true);
        directionInstructions.add(di);
    }

    /**
     * Sums lengthInMeters over every DRIVING edge across all sub paths and skips other modes. For
     * example, driving 12.5, walking 3.0 and driving 7.5 give 20.0. Routes with no edges give 0,
     * and a null shortestPath throws to the caller because there is no catch.
     */
    public static double getDrivingDistance(RouteData routeData) {

        double distance = 0;
        for (SubPath sp : routeData.shortestPath.subPaths) {

            for (EdgeRoute e : sp.edges) {
                EdgeRouteData edgeRouteData = e.data;
                if (edgeRouteData.transportationMode == TransitModeType.DRIVING) {
                    distance += edgeRouteData.lengthInMeters;
                }
            }
        }
        return distance;
    }

    /**
     * Looks one entry past the current index. At -1 it asks for entry 0. At the last index, or
     * outside Navigation scan mode, getNavigationSubPath returns null and so does this method.
     */
    public static NextRouteData getNextRouteData() {

        NavigationSubPath nsp = getNavigationSubPath(NavigationSubPathIndex + 1);
        if (nsp != null) {
            // Venue and floor are looked up through PIDBManager using the IDs stored on the next
            // sub path, and are passed on as returned.
            Venue v = PIDBManager.getVenueByID(nsp.VenueID);
            Floor f = PIDBManager.getFloorByID(nsp.FloorID);


            return new NextRouteData(v, f);
        }
        return null;
    }
}
