/*
 * Room keeps each instance as one row of venueSettingTable under a generated id, and venueId ties
 * the row to its venue.
 */
package settings;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One key and value of a venue's settings.
 */
@Entity(tableName = "venueSettingTable")
public class SettingEntry {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int venueId;
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
