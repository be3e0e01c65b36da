/*
 * Room data access for conversion parameters: reads one floor's parameters of one type and inserts
 * a batch.
 */
package penguin.com.pennav.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import mapping.ConversionParameter;

@Dao
public interface ConversionParameterDao {
    /**
     * Rows come back sorted by their position column, and an unknown floor or type gives an empty
     * list.
     */
    @Query("SELECT * FROM conversionParameterTable WHERE floorId = :floorId AND type = :type ORDER BY position")
    List<ConversionParameter> getByFloor(int floorId, String type);

    @Insert
    void insertAll(List<ConversionParameter> parameters);
}
