/*
 * Room access to the general setting rows: read all, delete all, and insert a batch.
 */
package penguin.com.pennav.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import entity.SettingItem;

@Dao
public interface SettingDao {
    @Query("SELECT * FROM settingTable")
    List<SettingItem> getAll();

    /**
     * Empties the table; insertAll aborts on a clashing key, so inserting rows that already exist
     * fails unless they are deleted first.
     */
    @Query("DELETE FROM settingTable")
    void deleteAll();

    @Insert
    void insertAll(List<SettingItem> items);
}
