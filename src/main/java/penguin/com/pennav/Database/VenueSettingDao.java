/*
 * Room access to venue-scoped settings: reads every entry of one venue id and inserts a batch.
 */
package penguin.com.pennav.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import settings.SettingEntry;

@Dao
public interface VenueSettingDao {
    @Query("SELECT * FROM venueSettingTable WHERE venueId = :venueId")
    List<SettingEntry> getSettings(int venueId);

    /**
     * Default abort strategy: a duplicate key fails the whole batch.
     */
    @Insert
    void insertAll(List<SettingEntry> settings);
}
