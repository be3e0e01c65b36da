/*
 * Room queries over stored edges: all edges, or those of one venue, one floor or one id, or those
 * with either end on a floor. Inserts replace rows whose key clashes.
 */
package penguin.com.pennav.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.EdgeEntity;

@Dao
public interface EdgeDao {
    @Query("SELECT * FROM edgeTable")
    List<EdgeEntity> getAll();

    @Query("SELECT * FROM edgeTable WHERE venueId = :venueId")
    List<EdgeEntity> getByVenue(int venueId);

    @Query("SELECT * FROM edgeTable WHERE floorId = :floorId")
    List<EdgeEntity> getByFloor(int floorId);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM edgeTable WHERE id = :id")
    EdgeEntity getById(int id);

    /**
     * Matches an edge when either endpoint is on the floor, so an edge joining two floors is found
     * from both of them.
     */
    @Query("SELECT * FROM edgeTable WHERE p1FloorId = :floorId OR p2FloorId = :floorId")
    List<EdgeEntity> getTouchingFloor(int floorId);

    /**
     * REPLACE overwrites a row with the same primary key instead of failing, so inserting the same
     * edges again does not throw.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<EdgeEntity> edges);
}
