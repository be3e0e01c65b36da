package stubs;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * STAND-IN, not part of the SDK: a small replacement for the SDK's data, path and position servers,
 * which can't be had here. One JDK HttpServer on 127.0.0.1, port chosen at start, answering from
 * the campus data file (stubs/campus.json):
 * - DataAPI.svc/GetCampusData: the campus as DataLoader stores it;
 * - path/trip and PathAPI.svc/GetShortestPathInDetails: a shortest-path search over the campus
 *   edges, leaving out the avoided kinds, in the JSON that NavigationManager parses;
 * - PEService.svc/GetEP: a position placed from the known beacons weighted by signal.
 * setUnavailable(true) makes every endpoint answer 503; setDelayMillis holds each answer back.
 */
public class StubServer {
    static final String[] DATA_KEYS = {"venues", "floors", "conversionParameters", "edges", "floorSettings", "venueSettings", "positionSettings"};
    final JsonObject campus;
    final HttpServer server;
    volatile boolean unavailable = false;
    volatile long delayMillis = 0;

    public StubServer(Path dataFile) throws IOException {
        campus = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer(Path.of("stubs", "campus.json"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start();
        System.out.println("Stub server on " + stub.baseUrl() + " (data service \"data\", position service \"position\")");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JsonElement reply;
        try {
            Thread.sleep(delayMillis);
            if (unavailable) {
                status = 503;
                reply = new JsonObject();
            } else if (path.endsWith("/DataAPI.svc/GetCampusData")) {
                JsonObject data = new JsonObject();
                for (String key : DATA_KEYS)
                    data.add(key, campus.get(key));
                reply = data;
            } else if (path.endsWith("/path/trip")) {
                reply = trip(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.endsWith("/PathAPI.svc/GetShortestPathInDetails")) {
                reply = shortestPath(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.endsWith("/PEService.svc/GetEP")) {
                reply = position(JsonParser.parseString(body).getAsJsonObject());
            } else {
                status = 404;
                reply = new JsonObject();
            }
        } catch (RuntimeException | InterruptedException e) {
            status = 400;
            reply = new JsonObject();
        }
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // region Map

    /** A place on the map: a floor and a point. */
    record Place(int floor, int x, int y) {
        String key() {
            return floor + ":" + x + ":" + y;
        }
    }

    /** One edge walked from one place to another. */
    record Step(JsonObject edge, Place from, Place to, boolean reversed) {
    }

    JsonObject floor(int id) {
        return find("floors", "id", id);
    }

    JsonObject venue(int id) {
        return find("venues", "ID", id);
    }

    JsonObject find(String list, String key, int id) {
        for (JsonElement e : campus.getAsJsonArray(list))
            if (e.getAsJsonObject().get(key).getAsInt() == id)
                return e.getAsJsonObject();
        return null;
    }

    static Place end(JsonObject edge, boolean first) {
        return first ? new Place(edge.get("p1FloorId").getAsInt(), edge.get("x1").getAsInt(), edge.get("y1").getAsInt())
                : new Place(edge.get("p2FloorId").getAsInt(), edge.get("x2").getAsInt(), edge.get("y2").getAsInt());
    }

    double metres(Place from, Place to, JsonObject edge) {
        if (from.floor() != to.floor()) {
            String type = edge.get("type").getAsString();
            return type.equals("elevator") || type.equals("escalator") ? 10 : type.equals("stairs") ? 15 : 2;
        }
        return Math.hypot(to.x() - from.x(), to.y() - from.y()) * floor(from.floor()).get("scaleFactor").getAsDouble();
    }

    static boolean avoided(JsonObject edge, JsonObject avoid) {
        if (avoid == null)
            return false;
        String type = edge.get("type").getAsString();
        boolean outdoor = edge.get("outdoor").getAsBoolean();
        return flag(avoid, type) || (outdoor && flag(avoid, "outdoor")) || (!outdoor && flag(avoid, "indoor"));
    }

    static boolean flag(JsonObject json, String key) {
        return json.has(key) && json.get(key).getAsBoolean();
    }

    double[] gps(Place place) {
        double[] lon = parameters(place.floor(), "xyToLong"), lat = parameters(place.floor(), "xyToLat");
        if (lon == null || lat == null)
            return new double[]{0, 0};
        return new double[]{lon[0] + lon[1] * place.x() + lon[2] * place.y(), lat[0] + lat[1] * place.x() + lat[2] * place.y()};
    }

    double[] parameters(int floorId, String type) {
        double[] values = new double[3];
        int found = 0;
        for (JsonElement e : campus.getAsJsonArray("conversionParameters")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("floorId").getAsInt() == floorId && p.get("type").getAsString().equals(type)) {
                values[p.get("position").getAsInt()] = p.get("value").getAsDouble();
                found++;
            }
        }
        return found == 3 ? values : null;
    }

    /**
     * Dijkstra from the source places to the target place. Each source carries the steps that
     * reach it; the answer is the steps of the cheapest way, or null when there is none.
     */
    List<Step> search(Map<String, List<Step>> sources, Place target, JsonObject avoid) {
        Map<String, Double> cost = new HashMap<>();
        Map<String, List<Step>> way = new HashMap<>();
        Map<String, Place> places = new HashMap<>();
        PriorityQueue<Object[]> queue = new PriorityQueue<>((a, b) -> Double.compare((double) a[0], (double) b[0]));
        for (Map.Entry<String, List<Step>> source : sources.entrySet()) {
            double c = 0;
            for (Step s : source.getValue())
                c += metres(s.from(), s.to(), s.edge());
            cost.put(source.getKey(), c);
            way.put(source.getKey(), source.getValue());
            String[] parts = source.getKey().split(":");
            Place place = source.getValue().isEmpty()
                    ? new Place(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]))
                    : source.getValue().get(source.getValue().size() - 1).to();
            places.put(source.getKey(), place);
            queue.add(new Object[]{c, source.getKey()});
        }
        while (!queue.isEmpty()) {
            Object[] head = queue.poll();
            String key = (String) head[1];
            if ((double) head[0] > cost.get(key))
                continue;
            if (key.equals(target.key()))
                return way.get(key);
            Place here = places.get(key);
            for (JsonElement e : campus.getAsJsonArray("edges")) {
                JsonObject edge = e.getAsJsonObject();
                if (avoided(edge, avoid))
                    continue;
                for (int direction = 0; direction < 2; direction++) {
                    Place from = end(edge, direction == 0), to = end(edge, direction != 0);
                    if (!from.key().equals(key))
                        continue;
                    double c = cost.get(key) + metres(from, to, edge);
                    if (c < cost.getOrDefault(to.key(), Double.MAX_VALUE)) {
                        List<Step> steps = new ArrayList<>(way.get(key));
                        steps.add(new Step(edge, from, to, direction != 0));
                        cost.put(to.key(), c);
                        way.put(to.key(), steps);
                        places.put(to.key(), to);
                        queue.add(new Object[]{c, to.key()});
                    }
                }
            }
        }
        return null;
    }

    // endregion

    // region Routes

    JsonObject trip(JsonObject request) {
        JsonArray nodes = request.getAsJsonArray("tripNodes");
        JsonObject avoid = request.has("navigationAvoid") ? request.getAsJsonObject("navigationAvoid") : null;
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        for (int i = 0; i + 1 < nodes.size(); i++) {
            JsonObject fromNode = nodes.get(i).getAsJsonObject(), toNode = nodes.get(i + 1).getAsJsonObject();
            Place from = resolve(fromNode), to = resolve(toNode);
            if (from == null || to == null)
                return failure(reply, "Trip node not found", "nearestNodeNotFound", 5);
            if (from.equals(to))
                continue;
            List<Step> steps = search(Map.of(from.key(), new ArrayList<>()), to, avoid);
            if (steps == null)
                return failure(reply, "Path not found", "pathNotfound", 6);
            JsonObject poi = toNode.has("poiId") ? find("pois", "id", toNode.get("poiId").getAsInt()) : null;
            data.add(routeData(steps, poi));
        }
        reply.addProperty("result", true);
        reply.addProperty("message", data.size() == 0 ? "Reached" : "Success");
        reply.addProperty("errorCode", "");
        reply.addProperty("errorNumber", 0);
        reply.add("data", data);
        return reply;
    }

    static JsonObject failure(JsonObject reply, String message, String errorCode, int errorNumber) {
        reply.addProperty("result", false);
        reply.addProperty("message", message);
        reply.addProperty("errorCode", errorCode);
        reply.addProperty("errorNumber", errorNumber);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    /** A trip node's place: a point of interest, a venue's entrance, or the map node nearest a location. */
    Place resolve(JsonObject node) {
        if (node.has("venueId")) {
            JsonObject venue = venue(node.get("venueId").getAsInt());
            return venue == null ? null : place(venue.getAsJsonObject("entrance"));
        }
        if (node.has("poiId")) {
            JsonObject poi = find("pois", "id", node.get("poiId").getAsInt());
            return poi == null ? null : place(poi);
        }
        if (!node.has("location"))
            return null;
        JsonObject location = node.getAsJsonObject("location");
        int defaultFloor = 0;
        for (JsonElement e : campus.getAsJsonArray("floors"))
            if (e.getAsJsonObject().get("isDefault").getAsBoolean())
                defaultFloor = e.getAsJsonObject().get("id").getAsInt();
        double[] toX = parameters(defaultFloor, "longlatToX"), toY = parameters(defaultFloor, "longlatToY");
        if (toX == null || toY == null)
            return null;
        double lon = location.get("longitude").getAsDouble(), lat = location.get("latitude").getAsDouble();
        double x = toX[0] + toX[1] * lon + toX[2] * lat, y = toY[0] + toY[1] * lon + toY[2] * lat;
        Place nearest = null;
        for (JsonElement e : campus.getAsJsonArray("edges")) {
            for (int i = 0; i < 2; i++) {
                Place p = end(e.getAsJsonObject(), i == 0);
                if (p.floor() == defaultFloor && (nearest == null || Math.hypot(p.x() - x, p.y() - y) < Math.hypot(nearest.x() - x, nearest.y() - y)))
                    nearest = p;
            }
        }
        return nearest;
    }

    static Place place(JsonObject json) {
        return new Place(json.get("floorId").getAsInt(), json.get("x").getAsInt(), json.get("y").getAsInt());
    }

    JsonObject shortestPath(JsonObject request) {
        JsonObject avoid = request.has("navigationAvoid") ? request.getAsJsonObject("navigationAvoid") : null;
        JsonObject reply = new JsonObject();
        JsonObject route = new JsonObject();
        reply.add("route", route);
        JsonObject edge1 = find("edges", "id", request.get("Edge1ID").getAsInt());
        JsonObject edge2 = find("edges", "id", request.get("Edge2ID").getAsInt());
        Place start = new Place(request.get("sFloorID").getAsInt(), request.get("x1").getAsInt(), request.get("y1").getAsInt());
        Place target = new Place(request.get("dFloorID").getAsInt(), request.get("x2").getAsInt(), request.get("y2").getAsInt());
        List<Step> steps = null;
        if (edge1 != null && edge2 != null) {
            Map<String, List<Step>> sources = new HashMap<>();
            for (int i = 0; i < 2; i++) {
                Place end = end(edge1, i == 0);
                sources.put(end.key(), new ArrayList<>(List.of(new Step(edge1, start, end, i == 0))));
            }
            // The target lies on edge2: reach one of its ends, then walk the part of edge2 to it.
            List<Step> best = null;
            double bestCost = Double.MAX_VALUE;
            for (int i = 0; i < 2; i++) {
                Place end = end(edge2, i == 0);
                List<Step> way = search(sources, end, avoid);
                if (way == null)
                    continue;
                way = new ArrayList<>(way);
                way.add(new Step(edge2, end, target, i != 0));
                double c = 0;
                for (Step s : way)
                    c += metres(s.from(), s.to(), s.edge());
                if (c < bestCost) {
                    bestCost = c;
                    best = way;
                }
            }
            steps = best;
        }
        if (steps == null) {
            route.addProperty("result", false);
            route.addProperty("message", "Path not found");
            return reply;
        }
        route.addProperty("result", true);
        route.addProperty("message", "Success");
        route.add("data", routeData(steps, null));
        return reply;
    }

    JsonObject routeData(List<Step> steps, JsonObject poi) {
        Place from = steps.get(0).from(), to = steps.get(steps.size() - 1).to();
        JsonObject data = new JsonObject();
        data.addProperty("IsAvoidPathIncluded", false);
        JsonObject source = new JsonObject();
        source.add("nearLandmark", nearLandmark(from));
        source.addProperty("venueID", venueOf(from.floor()));
        source.addProperty("floorID", from.floor());
        source.addProperty("edgeID", steps.get(0).edge().get("id").getAsInt());
        source.addProperty("x", from.x());
        source.addProperty("y", from.y());
        data.add("sourceLocation", source);
        JsonObject destination = new JsonObject();
        if (poi == null) {
            destination.add("poi", JsonNull.INSTANCE);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("id", poi.get("id").getAsInt());
            p.addProperty("name", poi.get("name").getAsString());
            destination.add("poi", p);
        }
        destination.add("nearLandmark", nearLandmark(to));
        destination.addProperty("venueID", venueOf(to.floor()));
        destination.addProperty("floorID", to.floor());
        destination.addProperty("x", to.x());
        destination.addProperty("y", to.y());
        double[] gps = gps(to);
        destination.addProperty("longitude", gps[0]);
        destination.addProperty("latitude", gps[1]);
        data.add("destination", destination);

        JsonArray subPaths = new JsonArray();
        JsonObject subPath = null;
        double total = 0, previousHeading = Double.NaN;
        for (Step step : steps) {
            int floorId = step.from().floor();
            if (subPath == null || subPath.get("floorID").getAsInt() != floorId) {
                subPath = new JsonObject();
                subPath.addProperty("index", subPaths.size());
                subPath.addProperty("venueID", venueOf(floorId));
                subPath.addProperty("floorID", floorId);
                subPath.addProperty("edgesCount", 0);
                subPath.addProperty("length", 0.0);
                subPath.add("firstNode", subPathNode(step.from(), step, true));
                subPath.add("edges", new JsonArray());
                subPaths.add(subPath);
                previousHeading = Double.NaN;
            }
            double metres = metres(step.from(), step.to(), step.edge());
            double heading = Math.toDegrees(Math.atan2(step.to().y() - step.from().y(), step.to().x() - step.from().x()));
            subPath.getAsJsonArray("edges").add(routeEdge(step, metres, heading, previousHeading));
            subPath.addProperty("edgesCount", subPath.get("edgesCount").getAsInt() + 1);
            subPath.addProperty("length", subPath.get("length").getAsDouble() + metres);
            subPath.add("lastNode", subPathNode(step.to(), step, false));
            if (step.from().floor() == step.to().floor())
                previousHeading = heading;
            total += metres;
        }
        JsonObject shortestPath = new JsonObject();
        shortestPath.addProperty("count", subPaths.size());
        shortestPath.add("subPaths", subPaths);
        data.addProperty("length", total);
        data.add("shortestPath", shortestPath);
        return data;
    }

    int venueOf(int floorId) {
        return floor(floorId).get("venueId").getAsInt();
    }

    /** The point of interest nearest the place on its floor. */
    JsonObject nearLandmark(Place place) {
        JsonObject nearest = null;
        for (JsonElement e : campus.getAsJsonArray("pois")) {
            JsonObject poi = e.getAsJsonObject();
            if (poi.get("floorId").getAsInt() == place.floor() && (nearest == null
                    || Math.hypot(poi.get("x").getAsInt() - place.x(), poi.get("y").getAsInt() - place.y())
                    < Math.hypot(nearest.get("x").getAsInt() - place.x(), nearest.get("y").getAsInt() - place.y())))
                nearest = poi;
        }
        JsonObject landmark = new JsonObject();
        landmark.addProperty("type", "poi");
        landmark.addProperty("venueName", venue(venueOf(place.floor())).get("Name").getAsString());
        landmark.addProperty("gateName", "");
        landmark.addProperty("poiName", nearest == null ? "" : nearest.get("name").getAsString());
        return landmark;
    }

    static String nodeType(Step step, boolean from) {
        Place place = from ? step.from() : step.to();
        boolean first = from != step.reversed();
        Place end = end(step.edge(), first);
        return end.equals(place) ? step.edge().get(first ? "p1Type" : "p2Type").getAsString() : "normal";
    }

    JsonObject subPathNode(Place place, Step step, boolean from) {
        JsonObject node = new JsonObject();
        double[] gps = gps(place);
        node.addProperty("x", place.x());
        node.addProperty("y", place.y());
        node.addProperty("longitude", gps[0]);
        node.addProperty("latitude", gps[1]);
        node.addProperty("type", nodeType(step, from));
        node.addProperty("description", "");
        return node;
    }

    JsonObject routeNode(Place place, Step step, boolean from) {
        JsonObject node = new JsonObject();
        double[] gps = gps(place);
        node.addProperty("id", place.key().hashCode() & 0xffff);
        node.addProperty("venueID", venueOf(place.floor()));
        node.addProperty("floorID", place.floor());
        node.addProperty("type", nodeType(step, from));
        node.addProperty("X", place.x());
        node.addProperty("Y", place.y());
        node.addProperty("longitude", gps[0]);
        node.addProperty("latitude", gps[1]);
        node.addProperty("description", "");
        return node;
    }

    JsonObject routeEdge(Step step, double metres, double heading, double previousHeading) {
        JsonObject edge = step.edge();
        String type = edge.get("type").getAsString();
        String directionType, instruction;
        if (step.from().floor() != step.to().floor() && !type.equals("normal")) {
            directionType = type.substring(0, 1).toUpperCase() + type.substring(1);
            instruction = "Take the " + type + " to " + floor(step.to().floor()).get("name").getAsString();
        } else {
            double turn = Double.isNaN(previousHeading) ? 0 : ((heading - previousHeading + 540) % 360) - 180;
            directionType = turn > 30 ? "Right" : turn < -30 ? "Left" : "Straight";
            instruction = directionType.equals("Straight") ? "Go straight" : "Turn " + directionType.toLowerCase();
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", edge.get("id").getAsInt());
        data.addProperty("campusID", edge.get("campusId").getAsInt());
        data.addProperty("venueID", venueOf(step.from().floor()));
        data.addProperty("floorID", step.from().floor());
        data.addProperty("type", type);
        data.addProperty("outdoor", edge.get("outdoor").getAsBoolean());
        data.addProperty("updateStatus", 0);
        data.addProperty("directionInstruction", instruction);
        data.addProperty("directionType", directionType);
        double scale = floor(step.from().floor()).get("scaleFactor").getAsDouble();
        data.addProperty("lengthInPixels", metres / scale);
        data.addProperty("lengthInMeters", metres);
        data.addProperty("floorScaleFactor", scale);
        data.addProperty("transitionType", edge.get("transitionType").getAsString());
        data.addProperty("transportationMode", edge.get("transitModeType").getAsString().toLowerCase());
        JsonObject routeEdge = new JsonObject();
        routeEdge.add("data", data);
        routeEdge.add("firstNode", routeNode(step.from(), step, true));
        routeEdge.add("secondNode", routeNode(step.to(), step, false));
        return routeEdge;
    }

    // endregion

    // region Position

    /**
     * The known beacons heard, averaged per address; the strongest names the floor, and the
     * position is the centre of that floor's beacons weighted by signal, on its nearest edge.
     */
    JsonObject position(JsonObject request) {
        Map<String, double[]> heard = new HashMap<>();
        for (JsonElement e : request.getAsJsonArray("Beacons")) {
            JsonObject reading = e.getAsJsonObject();
            double[] sum = heard.computeIfAbsent(reading.get("Address").getAsString(), k -> new double[2]);
            sum[0] += reading.get("RSSI").getAsDouble();
            sum[1]++;
        }
        JsonObject strongest = null;
        double strongestRssi = -Double.MAX_VALUE;
        for (JsonElement e : campus.getAsJsonArray("beacons")) {
            double[] sum = heard.get(e.getAsJsonObject().get("address").getAsString());
            if (sum != null && sum[0] / sum[1] > strongestRssi) {
                strongestRssi = sum[0] / sum[1];
                strongest = e.getAsJsonObject();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", strongest != null);
        if (strongest == null)
            return reply;
        int floorId = strongest.get("floorId").getAsInt();
        double x = 0, y = 0, weights = 0;
        for (JsonElement e : campus.getAsJsonArray("beacons")) {
            JsonObject beacon = e.getAsJsonObject();
            double[] sum = heard.get(beacon.get("address").getAsString());
            if (sum == null || beacon.get("floorId").getAsInt() != floorId)
                continue;
            double weight = Math.pow(10, sum[0] / sum[1] / 20);
            x += beacon.get("x").getAsInt() * weight;
            y += beacon.get("y").getAsInt() * weight;
            weights += weight;
        }
        Place place = new Place(floorId, (int) Math.round(x / weights), (int) Math.round(y / weights));
        JsonObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JsonElement e : campus.getAsJsonArray("edges")) {
            JsonObject edge = e.getAsJsonObject();
            Place a = end(edge, true), b = end(edge, false);
            if (a.floor() != floorId || b.floor() != floorId)
                continue;
            double dx = b.x() - a.x(), dy = b.y() - a.y();
            double t = Math.max(0, Math.min(1, ((place.x() - a.x()) * dx + (place.y() - a.y()) * dy) / (dx * dx + dy * dy)));
            double distance = Math.hypot(a.x() + t * dx - place.x(), a.y() + t * dy - place.y());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = edge;
            }
        }
        reply.addProperty("VenueID", venueOf(floorId));
        reply.addProperty("FloorID", floorId);
        reply.addProperty("EdgeID", nearest == null ? -1 : nearest.get("id").getAsInt());
        reply.addProperty("X", place.x());
        reply.addProperty("Y", place.y());
        return reply;
    }

    // endregion
}
