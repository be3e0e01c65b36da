/*
 * Room database of venues, floors, edges, conversion parameters and settings, kept as one instance
 * for the process. getDatabase builds it on the first call and returns that same object afterward.
 * The DAO accessors return Room's generated implementations, except floorDao, which wraps this
 * database in a new FloorDaoImpl on each call. clearTables empties every table of an instance that
 * is already built and does nothing before getDatabase has run.
 */
package penguin.com.pennav.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.floor.FloorDao;
import app.floor.FloorDaoImpl;
import app.floor.FloorEntities;
import entity.EdgeEntity;
import entity.FloorSettingEntity;
import entity.SettingItem;
import mapping.ConversionParameter;
import penguin.com.pennav.Model.Data.Venue.Venue;
import settings.SettingEntry;

/**
 * The SDK's map store. The app reads it synchronously through PIDBManager, so main-thread queries
 * are allowed.
 */
@Database(entities = {Venue.class, FloorEntities.FloorEntity.class, EdgeEntity.class, ConversionParameter.class,
        FloorSettingEntity.class, SettingEntry.class, SettingItem.class}, version = 1, exportSchema = false)
public abstract class RoomDB extends RoomDatabase {
    // volatile so that clearTables, which reads this without the lock, sees a fully built
    // instance.
    private static volatile RoomDB INSTANCE;

    public abstract SettingDao settingDao();

    public abstract FloorSettingDao floorSettingsDao();

    public abstract VenueSettingDao getSettingsDao();

    public abstract EdgeDao edgeDao();

    public abstract VenueDao venueDao();

    public abstract ConversionParameterDao conversionParameterDao();

    public FloorDao floorDao() {
        return new FloorDaoImpl(this);
    }

    public static synchronized RoomDB getDatabase(Context context) {
        if (INSTANCE == null) {
            // Uses the application context so the database does not keep an activity alive, and
            // the file name is fixed, so all callers share one file.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, "pilocation.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

    public static void clearTables() {
        if (INSTANCE != null)
            INSTANCE.clearAllTables();
    }
}
