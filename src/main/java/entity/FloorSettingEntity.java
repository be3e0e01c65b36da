/*
 * Room keeps each instance as one row of floorSettingTable under a generated id, and floorId ties
 * the row to its floor.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One named value of a floor's settings.
 */
@Entity(tableName = "floorSettingTable")
public class FloorSettingEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int floorId;
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
