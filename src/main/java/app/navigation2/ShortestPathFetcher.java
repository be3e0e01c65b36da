/*
 * Requests the shortest route between two floor positions from the path service and returns it to
 * a TripRouteListener. The constructor captures the start and end points, the edge and floor ids,
 * the handicap flag and six avoid flags. doInBackground posts them as JSON with a bearer token and
 * a campus id header, then parses the reply into a Route through NavigationManager. onPostExecute
 * hands that result to the listener, and the result is null on any failure.
 */
package app.navigation2;

import app.core.BackgroundTask;
import campus.CampusManager;

import android.graphics.Point;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import penguin.com.pennav.Manager.NavigationManager;
import penguin.com.pennav.Model.Navigation.Route;
import penguin.com.pennav.Model.NavigationAvoid;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationUtil;

public class ShortestPathFetcher extends BackgroundTask<Route> {
    private boolean outdoor, indoor, elevator, escalator, stairs, ramp;
    private Point startPoint, endPoint;
    private int edge1Id, edge2Id, startFloorId, endFloorId;
    private TripRouteListener callback;
    private boolean handicapUser;

    /**
     * If avoid is null, the exception is swallowed: the ids, points and callback are already
     * stored, but all avoid flags stay false.
     */
    public ShortestPathFetcher(int sFloorId, int edge1Id, Point p1,
                               int dFloorId, int edge2Id, Point p2, boolean handicapUser, NavigationAvoid avoid, TripRouteListener callback) {
        try {
            this.startPoint = p1;
            this.edge1Id = edge1Id;
            this.startFloorId = sFloorId;
            this.endFloorId = dFloorId;
            this.edge2Id = edge2Id;
            this.endPoint = p2;
            this.callback = callback;
            this.handicapUser = handicapUser;

            elevator = avoid.isElevator();
            escalator = avoid.isEscalator();
            stairs = avoid.isStairs();
            outdoor = avoid.isOutdoor();
            indoor = avoid.isIndoor();
            ramp = avoid.isRamp();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Called with null when no route was produced, so the listener must accept null.
     */
    @Override
    protected void onPostExecute(Route route) {
        callback.onRouteReceived(route);
    }

    @Override
    protected Route doInBackground(String... params) {
        try {
            // A new client with 30-second connect, read and write timeouts is built for each
            // request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            // The endpoint joins the shared server address, the service name and
            // PathAPI.svc/GetShortestPathInDetails directly, with no separator added.
            String url = PILocationSharedData.serverIp_Data + PILocationSharedData.serviceNameData + "PathAPI.svc/GetShortestPathInDetails";
            String authToken = "Bearer " + PILocationSharedData.apiTokenKey;

            JSONObject json = new JSONObject();

            json.put("languageCode", PILocationSharedData.languageCode);
            json.put("x1", startPoint.x);
            json.put("y1", startPoint.y);
            json.put("x2", endPoint.x);
            json.put("y2", endPoint.y);
            json.put("Edge1ID", edge1Id);
            json.put("Edge2ID", edge2Id);
            json.put("sFloorID", startFloorId);
            json.put("dFloorID", endFloorId);
            json.put("UserID", PILocationSharedData.UserID);
            json.put("HandicapUser", handicapUser);

            JSONObject navigationAvoid = new JSONObject();
            navigationAvoid.put("elevator", elevator);
            navigationAvoid.put("escalator", escalator);
            navigationAvoid.put("stairs", stairs);
            navigationAvoid.put("outdoor", outdoor);
            navigationAvoid.put("indoor", indoor);
            navigationAvoid.put("ramp", ramp);
            json.put("navigationAvoid", navigationAvoid);

            // Always asks the service for nearby landmarks.
            json.put("isGetNearLandmark", true);

            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(json.toString(), JSON);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", authToken)
                    .header("CampusId", Integer.toString(CampusManager.getInstance().getCampusId()))
                    .post(body)
                    .build();

            // execute blocks until the reply arrives; a timeout or network error throws
            // IOException, which is logged below and yields null.
            Response httpResponse = client.newCall(request).execute();
            String response = httpResponse.body().string();

            // A route is returned only when route is present and not null, its result is true and
            // data is an object. org.json's getJSONObject throws on a missing data key, so that
            // case ends in the JSONException branch rather than at the null check.
            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.isNull("route")) {
                JSONObject routeJson = responseJson.getJSONObject("route");
                boolean result = routeJson.getBoolean("result");
                if (result) {
                    if (routeJson.getJSONObject("data") != null) {
                        return NavigationManager.getRouteFromJson(routeJson);
                    }
                }
            }
        } catch (IOException e) {
            String result = "NavigationManager - GetShortestPath : " + e.getMessage();
            PILocationUtil.writeExceptionInternal(result);
            e.printStackTrace();
        } catch (JSONException e) {
            String result = "NavigationManager - GetShortestPath : " + e.getMessage();
            PILocationUtil.writeExceptionInternal(result);
            e.printStackTrace();
        }

        // Also reached when route is null or its result is false.
        return null;
    }
}
