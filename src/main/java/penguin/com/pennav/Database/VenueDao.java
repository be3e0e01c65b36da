/*
 * Room access to venues: list all, filter by the underground flag, fetch the default venue, and
 * insert with replace.
 */
package penguin.com.pennav.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import penguin.com.pennav.Model.Data.Venue.Venue;

@Dao
public interface VenueDao {
    @Query("SELECT * FROM venueTable")
    List<Venue> getAll();

    @Query("SELECT * FROM venueTable WHERE isUnderground = :isUnderground")
    List<Venue> findByUnderground(boolean isUnderground);

    /**
     * Returns null if no venue is flagged default; if several are, Room returns the first row.
     */
    @Query("SELECT * FROM venueTable WHERE isDefault = 1")
    Venue findDefault();

    /**
     * REPLACE overwrites a venue with the same ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Venue> venues);
}
