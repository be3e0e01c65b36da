/*
 * Declares the floor queries as a plain interface: bulk insert, deletes, and lookups by id, venue,
 * level, default flag or underground flag.
 */
package app.floor;

import java.util.List;

/**
 * Floor storage. FloorDaoImpl implements it over floorTable.
 */
public interface FloorDao {
    void insert(List<FloorEntities.FloorEntity> floors);

    void deleteAll();

    void deleteById(int id);

    FloorEntities.FloorEntity findById(int id);

    FloorEntities.FloorEntity findByVenueAndId(int venueId, int id);

    List<FloorEntities.FloorEntity> findByVenueAndLevel(int venueId, int level);

    List<FloorEntities.FloorEntity> findByVenue(int venueId);

    /**
     * Returns a single entity, not a list.
     */
    FloorEntities.FloorEntity findDefault();

    List<FloorEntities.FloorEntity> getAll();

    List<FloorEntities.FloorEntity> findByUnderground(boolean isUnderGround);
}
