/*
 * Holds positioning options as public fields with built-in defaults and keeps them in step with a
 * settings table reached through PILocationSharedData.database.settingDao(). loadSettings reads a
 * JSON array of Description/Value objects, updates the matching fields and replaces the stored
 * rows with the items it recognised. reloadSettings later copies stored rows back into the fields,
 * and isOutdoorPositionEnabled answers one option straight from storage. The shared database must
 * be available before any of these three calls. The same key strings drive every switch, so a key
 * added in one place needs matching cases in the others.
 */
package penguin.com.pennav.Model;

import entity.SettingItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import penguin.com.pennav.Util.PILocationSharedData;

public class PositionSettings
{
    /**
     * The switch statements use these strings as case labels, which Java allows only because they
     * are final with literal values. They are also the Description texts written to and read from
     * storage, so renaming one stops previously stored rows from matching.
     */
    final String descriptionKey = "Description";
    final String valueKey = "Value";

    /**
     * Each key below selects one field; an incoming or stored description that matches none of
     * them is skipped without error.
     */
    final String enableOutdoorPositionKey = "EnableOutdoorPosition";
    final String enableStepDetectionKey = "EnableStepDetection";
    final String floorTransitionEnabledKey = "EnableFloorTransition";
    final String useNoneImuKey = "UseNoneIMU";
    final String fixVenueIdKey = "FixVenueID";
    final String fixFloorIdKey = "FixFloorID";
    final String gpsTimeoutThresholdKey = "GpsTimeoutThreshold";
    final String venueErrorTriggerThresholdKey = "VenueErrorTriggerThreshold";
    final String bleScanStopTimeKey = "BleScanStopTime";
    final String bleScanWaitTimeKey = "BleScanWaitTime";
    final String displayDirectoryListKey = "DisplayDirectoryList";
    final String enableMapMatchingOutsideCampusKey = "EnableMapMatchingOutsideCampus";
    final String enableLbmKey = "EnableLBM";
    final String mapExternalObjectsEnabledKey = "MapExternalObjectsEnabled";
    final String mapExternalObjectsMinRefreshIntervalKey = "MapExternalObjectsMinRefreshInterval";
    final String mapExternalObjectsRefreshIntervalKey = "MapExternalObjectsRefreshInterval";

    /**
     * Defaults used until loadSettings or reloadSettings overwrites them; a field whose key never
     * appears keeps its default.
     */
    public boolean outdoorPositionEnabled = true;
    public boolean stepDetectionEnabled= true;
    public boolean floorTransitionEnabled = true;
    public boolean mapMatchingOutsideCampusEnabled = true;
    public boolean useNoneImu = true;
    /**
     * No range checks are applied: whatever integer the JSON or a stored row holds, negatives
     * included, is taken as is.
     */
    public int fixVenueId = -1;
    public int fixFloorId = -1;
    public int gpsTimeoutThreshold = 11000;
    public int venueErrorTriggerThreshold = 0;
    public int bleScanStopTime = 6600;
    public int bleScanWaitTime = 1000;
    public boolean displayDirectoryList = true;
    public boolean enableLbm = true;
    public boolean mapExternalObjectsEnabled = false;
    public int mapExternalObjectsMinRefreshInterval = 10;
    public int mapExternalObjectsRefreshInterval = 30;

    // region Private Methods

    private SettingItem createItem(String description, String value)
    {
        // Pairs a key with the value as text, so the stored row can later be parsed back by
        // reloadSettings and isOutdoorPositionEnabled.
        SettingItem item = new SettingItem();

        item.setDescription(description);
        item.setValue(value);
        return item;
    }

    // endregion

    // Applies the settings from the JSON list and replaces the stored settings with them
    public void loadSettings(JSONArray settingsList)
    {
        try
        {
            // Rows are collected here and written only after the whole array has parsed, so a
            // JSONException from any item leaves storage unchanged. Fields set from earlier items
            // keep their new values, though.
            List<SettingItem> lstSettings = new ArrayList<>();

            for (int i = 0; i < settingsList.length(); i++)
            {
                JSONObject item = settingsList.getJSONObject(i);
                // An item without Description makes getString throw JSONException, which ends the
                // whole load.
                String description = item.getString(descriptionKey);

                // A description that appears twice adds two rows, and the field ends with the
                // value of the later item.
                switch (description)
                {
                    case enableOutdoorPositionKey:
                        // The value is read twice: getBoolean or getInt sets the field and checks
                        // its type, then getString supplies the text that gets stored. A value
                        // that cannot be read as the expected type throws JSONException and ends
                        // the load.
                        outdoorPositionEnabled = item.getBoolean(valueKey);
                        lstSettings.add(createItem(enableOutdoorPositionKey, item.getString(valueKey)));
                        break;
                    case enableStepDetectionKey:
                        stepDetectionEnabled = item.getBoolean(valueKey);
                        lstSettings.add(createItem(enableStepDetectionKey, item.getString(valueKey)));
                        break;
                    case floorTransitionEnabledKey:
                        floorTransitionEnabled = item.getBoolean(valueKey);
                        lstSettings.add(createItem(floorTransitionEnabledKey, item.getString(valueKey)));
                        break;
                    case useNoneImuKey:
                        useNoneImu = item.getBoolean(valueKey);
                        lstSettings.add(createItem(useNoneImuKey, item.getString(valueKey)));
                        break;
                    case fixVenueIdKey:
                        fixVenueId = item.getInt(valueKey);
                        lstSettings.add(createItem(fixVenueIdKey, item.getString(valueKey)));
                        break;
                    case fixFloorIdKey:
                        fixFloorId = item.getInt(valueKey);
                        lstSettings.add(createItem(fixFloorIdKey, item.getString(valueKey)));
                        break;
                    case gpsTimeoutThresholdKey:
                        gpsTimeoutThreshold = item.getInt(valueKey);
                        lstSettings.add(createItem(gpsTimeoutThresholdKey, item.getString(valueKey)));
                        break;
                    case venueErrorTriggerThresholdKey:
                        venueErrorTriggerThreshold = item.getInt(valueKey);
                        lstSettings.add(createItem(venueErrorTriggerThresholdKey, item.getString(valueKey)));
                        break;
                    case bleScanStopTimeKey:
                        bleScanStopTime = item.getInt(valueKey);
                        lstSettings.add(createItem(bleScanStopTimeKey, item.getString(valueKey)));
                        break;
                    case bleScanWaitTimeKey:
                        bleScanWaitTime = item.getInt(valueKey);
                        lstSettings.add(createItem(bleScanWaitTimeKey, item.getString(valueKey)));
                        break;
                    case displayDirectoryListKey:
                        displayDirectoryList = item.getBoolean(valueKey);
                        lstSettings.add(createItem(displayDirectoryListKey, item.getString(valueKey)));
                        break;
                    case enableMapMatchingOutsideCampusKey:
                        mapMatchingOutsideCampusEnabled = item.getBoolean(valueKey);
                        lstSettings.add(createItem(enableMapMatchingOutsideCampusKey, item.getString(valueKey)));
                        break;
                    case enableLbmKey:
                        enableLbm = item.getBoolean(valueKey);
                        lstSettings.add(createItem(enableLbmKey, item.getString(valueKey)));
                        break;
                    case mapExternalObjectsEnabledKey:
                        mapExternalObjectsEnabled = item.getBoolean(valueKey);
                        lstSettings.add(createItem(mapExternalObjectsEnabledKey, item.getString(valueKey)));
                        break;
                    case mapExternalObjectsMinRefreshIntervalKey:
                        mapExternalObjectsMinRefreshInterval = item.getInt(valueKey);
                        lstSettings.add(createItem(mapExternalObjectsMinRefreshIntervalKey, item.getString(valueKey)));
                        break;
                    case mapExternalObjectsRefreshIntervalKey:
                        mapExternalObjectsRefreshInterval = item.getInt(valueKey);
                        lstSettings.add(createItem(mapExternalObjectsRefreshIntervalKey, item.getString(valueKey)));
                        break;
                }
            }

            // Delete followed by insert replaces the whole stored list. Keys absent from this
            // array lose their stored rows even though their fields keep their current values, and
            // an empty array clears storage. Exceptions from these calls are not JSONException, so
            // they reach the caller unwrapped.
            PILocationSharedData.database.settingDao().deleteAll();
            PILocationSharedData.database.settingDao().insertAll(lstSettings);
        }
        catch (JSONException e)
        {
            // Nothing is stored, and the caller is told the load failed.
            e.printStackTrace();
            // IllegalArgumentException is unchecked, so callers need no throws clause to receive
            // the failure.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads storage rather than the outdoorPositionEnabled field, so it reflects the last stored
     * settings even when reloadSettings has not run. Returns true when there are no rows or none
     * has this key. Otherwise the first matching row decides, and Boolean.parseBoolean gives true
     * only for the text true in any letter case.
     */
    public boolean isOutdoorPositionEnabled()
    {
        boolean result = true;

        List<SettingItem> list = PILocationSharedData.database.settingDao().getAll();
        if (list == null || list.size() == 0) return result;

        for(SettingItem item : list)
        {
            switch (item.getDescription())
            {
                case enableOutdoorPositionKey:
                    return  Boolean.parseBoolean(item.getValue());
            }
        }

        return result;
    }

    /**
     * Copies stored rows back into the fields; with no stored rows every field stays as it is.
     * Boolean texts other than true in any case become false. A non-numeric integer text throws
     * NumberFormatException, which the catch below swallows, leaving fields from earlier rows
     * updated and later rows unread.
     */
    public void reloadSettings()
    {
        try {
            List<SettingItem> list = PILocationSharedData.database.settingDao().getAll();

            if (list == null) return;
            if (list.size() == 0) return;

            for (SettingItem item : list) {
                switch (item.getDescription()) {
                    case enableOutdoorPositionKey:
                        outdoorPositionEnabled = Boolean.parseBoolean(item.getValue());
                        break;
                    case enableStepDetectionKey:
                        stepDetectionEnabled = Boolean.parseBoolean(item.getValue());
                        break;
                    case floorTransitionEnabledKey:
                        floorTransitionEnabled = Boolean.parseBoolean(item.getValue());
                        break;
                    case useNoneImuKey:
                        useNoneImu = Boolean.parseBoolean(item.getValue());
                        break;
                    case fixVenueIdKey:
                        fixVenueId = Integer.parseInt(item.getValue());
                        break;
                    case fixFloorIdKey:
                        fixFloorId = Integer.parseInt(item.getValue());
                        break;
                    case gpsTimeoutThresholdKey:
                        gpsTimeoutThreshold = Integer.parseInt(item.getValue());
                        break;
                    case venueErrorTriggerThresholdKey:
                        venueErrorTriggerThreshold = Integer.parseInt(item.getValue());
                        break;
                    case bleScanStopTimeKey:
                        bleScanStopTime = Integer.parseInt(item.getValue());
                        break;
                    case bleScanWaitTimeKey:
                        bleScanWaitTime = Integer.parseInt(item.getValue());
                        break;
                    case displayDirectoryListKey:
                        displayDirectoryList = Boolean.parseBoolean(item.getValue());
                        break;
                    case enableMapMatchingOutsideCampusKey:
                        mapMatchingOutsideCampusEnabled = Boolean.parseBoolean(item.getValue());
                        break;
                    case enableLbmKey:
                        enableLbm = Boolean.parseBoolean(item.getValue());
                        break;
                    case mapExternalObjectsEnabledKey:
                        mapExternalObjectsEnabled = Boolean.parseBoolean(item.getValue());
                        break;
                    case mapExternalObjectsMinRefreshIntervalKey:
                        mapExternalObjectsMinRefreshInterval = Integer.parseInt(item.getValue());
                        break;
                    case mapExternalObjectsRefreshIntervalKey:
                        mapExternalObjectsRefreshInterval = Integer.parseInt(item.getValue());
                        break;
                }
            }
        }
        catch (Exception e)
        {
            // Failures are only printed, so a caller cannot tell a partial reload from a complete
            // one.
            e.printStackTrace();
        }
    }
}
