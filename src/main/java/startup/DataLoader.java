/*
 * Starts the campus download as soon as it is constructed: a GET to the data server's
 * GetCampusData, whose body is stored on a background task and whose outcome finish reports. store
 * parses the JSON, clears the cache, then inserts venues, floors with conversion parameters, edges
 * and settings into Room in that order, each step mapped to its own ErrorType. It then checks that
 * a default venue and a default floor exist. finish either records the error through
 * PositionManager or moves the SDK to ReadyForPositionUpdate and tells the initialization
 * listener.
 */
package startup;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Arrays;

import app.core.BackgroundTask;
import app.floor.FloorEntities;
import entity.EdgeEntity;
import entity.FloorSettingEntity;
import mapping.ConversionParameter;
import penguin.com.pennav.Database.RoomDB;
import penguin.com.pennav.Interface.PIResponse;
import penguin.com.pennav.Model.Data.Floor.Floor;
import penguin.com.pennav.Model.Data.Venue.Venue;
import penguin.com.pennav.Model.PositionSettings;
import penguin.com.pennav.PIAPIManager;
import penguin.com.pennav.PIDBManager;
import penguin.com.pennav.PILocationManager;
import penguin.com.pennav.Util.PILocationSharedData;
import penguin.com.pennav.Util.PILocationSharedEnum.ErrorType;
import penguin.com.pennav.Util.PILocationSharedEnum.HttpMethod;
import penguin.com.pennav.Util.PILocationSharedEnum.SDKOperation;
import penguin.com.pennav.Util.PILocationUtil;
import positioning.PositionManager;
import settings.SettingEntry;

/**
 * Loads the campus from the data server into the map store, applies the position settings and
 * ends the initialization: ReadyForPositionUpdate, or the error that stopped it.
 */
public class DataLoader {
    public static final String CAMPUS_DATA = "DataAPI.svc/GetCampusData";
    private final Context context;

    public DataLoader(Context context) {
        this.context = context;
        // The data server address, service name and endpoint path are joined as they are, with no
        // separator added.
        String url = PILocationSharedData.serverIp_Data + PILocationSharedData.serviceNameData + CAMPUS_DATA;
        PIAPIManager.call(HttpMethod.GET, url, null, "application/json", new PIResponse() {
            @Override
            public void onSuccess(String response) {
                // Parsing and the Room writes run in doInBackground, and the resulting ErrorType
                // goes to finish from onPostExecute.
                new BackgroundTask<ErrorType>() {
                    @Override
                    protected ErrorType doInBackground(String... params) {
                        return store(response);
                    }

                    @Override
                    protected void onPostExecute(ErrorType error) {
                        finish(error);
                    }
                }.start();
            }

            @Override
            public void onFailure(String error, int statusCode) {
                PILocationUtil.writeExceptionInternal("DataLoader - " + statusCode + " " + error);
                // A failed download is logged and set as LoadingDataError; finish is never
                // reached, so the state does not become ready.
                PositionManager.setErrorCode(ErrorType.LoadingDataError);
            }
        });
    }

    ErrorType store(String response) {
        JSONObject data;
        try {
            // A body that is not a JSON object stops here, before anything is cleared.
            data = new JSONObject(response);
        } catch (Exception e) {
            return ErrorType.LoadingDataError;
        }
        // Clears the cached models and the tables, so nothing of an earlier campus stays.
        PIDBManager.clearCache();
        RoomDB db = RoomDB.getDatabase(context);
        Gson gson = new Gson();
        try {
            // Each section is read as a JSON array and mapped by Gson onto an entity array; a
            // missing key or a bad shape throws and becomes that section's error, and the later
            // sections are not inserted.
            db.venueDao().insertAll(Arrays.asList(gson.fromJson(data.getJSONArray("venues").toString(), Venue[].class)));
        } catch (Exception e) {
            return fail(ErrorType.VenueDetailsImportError, e);
        }
        try {
            // Floors and their conversion parameters share one error, FloorDetailsImportError.
            db.floorDao().insert(Arrays.asList(gson.fromJson(data.getJSONArray("floors").toString(), FloorEntities.FloorEntity[].class)));
            db.conversionParameterDao().insertAll(Arrays.asList(gson.fromJson(data.getJSONArray("conversionParameters").toString(), ConversionParameter[].class)));
        } catch (Exception e) {
            return fail(ErrorType.FloorDetailsImportError, e);
        }
        try {
            db.edgeDao().insertAll(Arrays.asList(gson.fromJson(data.getJSONArray("edges").toString(), EdgeEntity[].class)));
        } catch (Exception e) {
            return fail(ErrorType.EdgeDetailsImportError, e);
        }
        try {
            // Floor settings, venue settings and position settings all report SettingsError, and
            // the position settings reach PositionManager before the default checks below.
            db.floorSettingsDao().insertAll(Arrays.asList(gson.fromJson(data.getJSONArray("floorSettings").toString(), FloorSettingEntity[].class)));
            db.getSettingsDao().insertAll(Arrays.asList(gson.fromJson(data.getJSONArray("venueSettings").toString(), SettingEntry[].class)));
            PositionSettings positionSettings = new PositionSettings();
            positionSettings.loadSettings(data.getJSONArray("positionSettings"));
            PositionManager.applyConfiguration(positionSettings);
        } catch (Exception e) {
            return fail(ErrorType.SettingsError, e);
        }
        // These lookups run after the inserts, so they read the campus just stored.
        if (PIDBManager.getDefaultVenue() == null)
            return ErrorType.DefaultVenueNotFound;
        Floor defaultFloor = PIDBManager.getDefaultFloor();
        if (defaultFloor == null)
            return ErrorType.DefaultFloorNotFound;
        // The default floor is recorded only once every step has succeeded.
        PILocationSharedData.DefaultFloor = defaultFloor;
        return ErrorType.None;
    }

    /**
     * Logs the error with the exception message and returns that same error, so callers can write
     * return fail(...).
     */
    static ErrorType fail(ErrorType error, Exception e) {
        PILocationUtil.writeExceptionInternal("DataLoader - " + error + " : " + e.getMessage());
        return error;
    }

    void finish(ErrorType error) {
        // An error goes to PositionManager.setErrorCode, and the operation state stays as it was.
        if (error != ErrorType.None) {
            PositionManager.setErrorCode(error);
            return;
        }
        PILocationSharedData.CurrentSDKOperation = SDKOperation.ReadyForPositionUpdate;
        // The listener is optional; the state changes even when none is registered.
        if (PILocationManager.sdkInitializeResponse != null)
            PILocationManager.sdkInitializeResponse.onInitializationProgressChange(PILocationSharedData.CurrentSDKOperation);
    }
}
