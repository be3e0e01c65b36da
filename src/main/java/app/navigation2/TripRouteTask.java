/*
 * Requests routes through an ordered list of trip nodes from the server's path/trip endpoint as a
 * background task. The constructor captures the nodes, transit mode, off-campus flag and avoid
 * flags. doInBackground turns them into one JSON POST, adding the coordinates of the first and
 * last nodes, and parses the reply with NavigationManager. Parsed routes reach the listener
 * through onPostExecute, while service-unavailable and error cases call the listener directly from
 * doInBackground. The OkHttp call is kept in a field so that cancelRequest can abort a request
 * that is still in flight.
 */
package app.navigation2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.core.BackgroundTask;
import campus.CampusManager;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Navigation.RoutesList;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Model.TripNode;
import penguin.com.pennav.Util.HttpStatusUtil;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum;
import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.TransitModeType;

public class TripRouteTask extends BackgroundTask<RoutesList> {
    private TransitModeType transitMode;
    private TripRouteListener listener;

    ArrayList<TripNode> tripNodes;
    /**
     * Avoid flags copied from NavigationAvoid by the constructor and sent unchanged inside the
     * request's navigationAvoid object.
     */
    boolean elevator;
    boolean escalator;
    boolean stairs;
    boolean ramp;
    boolean outdoor;
    boolean indoor;
    boolean offCampus;

    /**
     * Set just before execute, so calling cancelRequest before that point does nothing;
     * doInBackground also reads it to tell a cancellation apart from a real failure.
     */
    private Call call;

    /**
     * The listener, trip nodes, transit mode and off-campus flag are assigned first, so they are
     * set even if navigationAvoid is null. Exceptions are swallowed, and any flags that were not
     * assigned stay false.
     */
    public TripRouteTask(ArrayList<TripNode> _tripNodes, NavigationAvoid navigationAvoid, TransitModeType _transportationMode, boolean _offCampus, TripRouteListener _tripRouteListener) {
        try {
            listener = _tripRouteListener;
            tripNodes = _tripNodes;
            transitMode = _transportationMode;
            offCampus = _offCampus;
            elevator = navigationAvoid.isElevator();
            escalator = navigationAvoid.isEscalator();
            stairs = navigationAvoid.isStairs();
            outdoor = navigationAvoid.isOutdoor();
            indoor = navigationAvoid.isIndoor();
            ramp = navigationAvoid.isRamp();
        } catch (Exception e) {
        }
    }

    /**
     * Each node becomes an object with a single key, chosen by priority: venueId when nonzero,
     * else poiId when nonzero, else the node's location JSON. For example, venueId 0 and poiId 12
     * give {"poiId":12}. A JSONException drops any entries already built and yields an empty
     * array; other exceptions, such as one from a null location, propagate to doInBackground.
     */
    private JSONArray serializeTripNodes(ArrayList<TripNode> _tripNodes) {
        JSONArray array = new JSONArray();
        try {
            for (TripNode tripNode : _tripNodes) {
                JSONObject json = new JSONObject();
                if (tripNode.getVenueId() != 0) {
                    json.put("venueId", tripNode.getVenueId());
                } else if (tripNode.getPoiId() == 0) {
                    json.put("location", tripNode.getLocation().ToJson());
                } else {
                    json.put("poiId", tripNode.getPoiId());
                }
                array.put(json);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Treats the first trip node as the source. An empty list throws inside the try and, like a
     * node without a location, yields null.
     */
    private JSONObject sourceLocationJson() {
        try {
            TripNode selectedSource = tripNodes.get(0);
            if (selectedSource.getLocation() == null) {
                return null;
            } else {
                JSONObject sourceLocation = new JSONObject();
                sourceLocation.put("longitude", selectedSource.getLocation().getLongitude());
                sourceLocation.put("latitude", selectedSource.getLocation().getLatitude());
                return sourceLocation;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Treats the last node as the destination, so with a single node the source and destination
     * are the same point.
     */
    private JSONObject destinationLocationJson() {
        try {
            TripNode selectedDestination = tripNodes.get(tripNodes.size() - 1);
            if (selectedDestination.getLocation() == null) {
                return null;
            } else {
                JSONObject destinationLocation = new JSONObject();
                destinationLocation.put("longitude", selectedDestination.getLocation().getLongitude());
                destinationLocation.put("latitude", selectedDestination.getLocation().getLatitude());
                return destinationLocation;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(RoutesList routes) {
        this.listener.onRoutesReceived(routes);
    }

    @Override
    protected RoutesList doInBackground(String... params) {
        try {

            // A new client is built for every request, with 60-second limits on connecting,
            // reading and writing.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            // CampusId and the bearer token are read from shared state each time a request is
            // made.
            String url = PILocationSharedData.serverIp_Data + PILocationSharedData.serviceNameData + "path/trip";
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .header("CampusId", Integer.toString(CampusManager.getInstance().getCampusId()))
                    .header("Authorization", "Bearer " + PILocationSharedData.apiTokenKey);


            JSONObject route = new JSONObject();
            route.put("languageCode", PILocationSharedData.languageCode);
            route.put("UserID", PILocationSharedData.UserID);
            route.put("transportationMode", transitMode.getTypeKey());
            route.put("isOffCampus", offCampus);
            // In org.json, putting a null value removes the key, so a source or destination
            // without coordinates is left out of the body.
            route.put("actualSourceLocation", this.sourceLocationJson());
            route.put("actualDestinationLocation", this.destinationLocationJson());


            JSONObject navigationAvoid = new JSONObject();
            navigationAvoid.put("elevator", elevator);
            navigationAvoid.put("escalator", escalator);
            navigationAvoid.put("stairs", stairs);
            navigationAvoid.put("outdoor", outdoor);
            navigationAvoid.put("indoor", indoor);
            navigationAvoid.put("ramp", ramp);

            route.put("navigationAvoid", navigationAvoid);
            route.put("tripNodes", serializeTripNodes(tripNodes));
            route.put("isGetNearLandmark", true);


            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            builder.post(RequestBody.create(route.toString(), MEDIA_TYPE));
            call = okHttpClient.newCall(builder.build());
            Response response = call.execute();
            // A service-unavailable status is reported as a lost connection rather than a route
            // error, and the response is closed without reading its body.
            if (HttpStatusUtil.isServiceUnavailable(response.code())) {
                listener.onLostConnection(PILocationSharedEnum.ErrorType.SERVICE_NOT_AVAILABLE);
                response.close();
                return null;
            } else {
                // Every other status is parsed as JSON; a body that is not JSON throws and takes
                // the route error path.
                String body = response.body().string();
                JSONObject json = new JSONObject(body);
                return NavigationManager.getRouteListFromJson(json);
            }

        } catch (Exception e) {
            // Cancelling makes execute throw. That case returns null silently, with no
            // onRouteError call and no logging.
            if (call != null && call.isCanceled())
                return null;
            if (listener != null) {
                listener.onRouteError(e.getLocalizedMessage());
            }
            e.printStackTrace();
            PILocationUtil.writeExceptionInternal("NavigationManager - GetShortestPathToTrip : " + e.getMessage());
        }
        return null;
    }

    /**
     * Has no effect once the call is already cancelled.
     */
    public void cancelRequest() {
        if (call != null && !call.isCanceled())
            call.cancel();
    }

}
