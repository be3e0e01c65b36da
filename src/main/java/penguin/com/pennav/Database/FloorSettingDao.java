/*
 * Room access to per-floor settings: reads every setting row of one floor and inserts a batch.
 */
package penguin.com.pennav.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import entity.FloorSettingEntity;

@Dao
public interface FloorSettingDao {
    @Query("SELECT * FROM floorSettingTable WHERE floorId = :floorId")
    List<FloorSettingEntity> getByFloorId(int floorId);

    /**
     * Uses the default abort strategy, so a clashing primary key fails the whole batch.
     */
    @Insert
    void insertAll(List<FloorSettingEntity> settings);
}
