/*
 * Key-value row with private fields, which Room reads and writes through the public getters and
 * setters.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored position setting, as PositionSettings writes it.
 */
@Entity(tableName = "settingTable")
public class SettingItem {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String description;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
