/*
 * Stores floor records in the SQLite table floorTable through Room and turns its rows back into
 * FloorEntities.FloorEntity objects. The constructor builds one insertion adapter and two shared
 * delete statements over the RoomDatabase it is given, and all ten instance methods work through
 * that same database. The three writes run inside a transaction that commits only if the statement
 * finishes without throwing. The seven reads take a pooled query, bind their arguments in
 * placeholder order, run it, and copy each row into an entity column by column. Every read closes
 * its cursor and releases its query in a finally block, so a failure while mapping a row leaks
 * neither.
 */
package app.floor;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements FloorDao on top of one RoomDatabase. It holds no per-call state of its own: the only
 * fields are the database and three reusable statements, all final and set once in the
 * constructor. Callers must not be inside a suspending transaction when they call any method here,
 * because each method asserts this before touching the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FloorDaoImpl implements FloorDao {
  // The database every method runs against. The three statement helpers below are created from
  // this same instance, so they compile and execute on its connection and take part in its
  // transactions.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement once and binds one entity at a time into it. insert()
  // hands it the whole list, so the adapter runs the statement once per element inside the
  // transaction that insert() opens.
  private final EntityInsertionAdapter<FloorEntities.FloorEntity> __insertionAdapterOfFloorEntity;

  // Reusable statement for clearing the table. A SharedSQLiteStatement hands out one compiled
  // statement through acquire and takes it back through release, so deleteAll must release it
  // after use or later calls compile a fresh statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for deleting one row. It has a single placeholder, which deleteById binds
  // before executing, so the bound value from one call does not carry over as long as every caller
  // binds first.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Only stores the database and builds the three helpers. No SQL runs here, because each helper
  // compiles its query only when it is first used.
  public FloorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFloorEntity = new EntityInsertionAdapter<FloorEntities.FloorEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists 19 columns and gives 19 placeholders, and bind() below fills them by position, so
        // column N in this list receives the value bound at index N. With OR REPLACE, a new row
        // that breaks a uniqueness or primary-key constraint deletes the row already there and
        // takes its place instead of failing. Inserting the same floor twice therefore leaves one
        // row holding the second set of values.
        return "INSERT OR REPLACE INTO `floorTable` (`id`,`name`,`description`,`scaleFactor`,`level`,`iconId`,`mapUrl`,`venueId`,`isDefault`,`isParking`,`isUnderground`,`isUncover`,`alignmentCenter`,`alignmentOrigin`,`alignmentScaleX`,`alignmentScaleY`,`alignmentRotation`,`geoJsonUrl`,`label`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FloorEntities.FloorEntity value) {
        // The id fills the first placeholder. The int is widened to long, and SQLite stores it as
        // an integer.
        stmt.bindLong(1, value.getId());
        // The seven String fields may be null. A null is bound as SQL NULL rather than passed to
        // bindString, and the read methods turn NULL back into null with isNull.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // The scale factor is bound as a double. Primitive fields cannot be null, so the four
        // double and four int columns take their value directly with no null check.
        stmt.bindDouble(4, value.getScaleFactor());
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getIconId());
        if (value.getMapUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMapUrl());
        }
        // The venue id at index 8 is the column that findByVenue, findByVenueAndId and
        // findByVenueAndLevel filter on.
        stmt.bindLong(8, value.getVenueId());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as an integer. This ternary writes
        // exactly 1 for true and 0 for false, which is what findDefault's literal test against 1
        // and findByUnderground's bound 0 or 1 depend on.
        _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        // Same 0 or 1 encoding for the parking flag at index 10. The readers map any nonzero value
        // back to true.
        _tmp_1 = value.isParking() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        // The underground flag at index 11 uses the same encoding, so findByUnderground can match
        // it against a bound 0 or 1.
        _tmp_2 = value.isUnderground() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUncover() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        // The two alignment strings at indices 13 and 14 follow the same null rule as the other
        // String fields. A null value is stored as SQL NULL and is read back as null.
        if (value.getAlignmentCenter() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAlignmentCenter());
        }
        if (value.getAlignmentOrigin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlignmentOrigin());
        }
        // The three alignment numbers fill indices 15 to 17 in the order X scale, Y scale,
        // rotation, matching the column list.
        stmt.bindDouble(15, value.getAlignmentScaleX());
        stmt.bindDouble(16, value.getAlignmentScaleY());
        stmt.bindDouble(17, value.getAlignmentRotation());
        // The GeoJSON URL goes to index 18, using the same null-or-string choice as the other text
        // columns.
        if (value.getGeoJsonUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGeoJsonUrl());
        }
        // The label is the nineteenth and last placeholder. If a binding is missing here, the
        // insert runs with that parameter left NULL instead of raising an error.
        if (value.getLabel() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLabel());
        }
      }
    };
    // Deletes every row with no WHERE clause. There are no placeholders, so nothing is bound
    // before each run.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM floorTable";
        return _query;
      }
    };
    // The single placeholder is the row id, bound by deleteById before each run.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM floorTable WHERE id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because no field needs a type converter: every column is stored as an
  // integer, real or text directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final List<FloorEntities.FloorEntity> floors) {
    // Throws if the caller is inside a suspending transaction, before any transaction is opened
    // here.
    __db.assertNotSuspendingTransaction();
    // A single transaction wraps the whole list, so either every element is written or, if one
    // insert throws, none of them are.
    __db.beginTransaction();
    try {
      // Runs the insert once per element in list order. With INSERT OR REPLACE, a later element
      // that conflicts with an earlier one in the same list wins. An empty list writes nothing and
      // still commits.
      __insertionAdapterOfFloorEntity.insert(floors);
      // Marks the transaction for commit. This is reached only if every insert returned normally,
      // so an exception skips it and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed. It commits if setTransactionSuccessful ran
      // and rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement before opening the transaction. The finally block below
    // must return it through release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // Runs the delete inside a transaction so it either removes every row or, if it throws, none.
    __db.beginTransaction();
    try {
      // Removes all rows. The affected-row count it returns is dropped, and an already empty table
      // is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned only after endTransaction, so the statement is handed back after the delete has
      // been committed or rolled back, even if the delete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It is bound and executed below, then returned in the
    // finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binds the id into the only placeholder. It is bound before the transaction starts, so a
    // value left from an earlier call is always overwritten.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Deletes the matching row. An id with no row removes nothing and raises no error, since the
      // returned count is not checked.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared helper whether the delete succeeded or threw.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public FloorEntities.FloorEntity findById(final int id) {
    // Looks up one floor by id. Several rows with the same id would still produce a single result,
    // because only the first row is read below.
    final String _sql = "SELECT  *  from floorTable WHERE id = ?";
    // Takes a query from Room's pool, sized for one argument. The count must match the number of
    // placeholders in the SQL, and the finally block releases the query back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called inside a suspending transaction. This is checked before the query runs, so
    // no cursor is opened in that case.
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor and without a cancellation signal. The
    // cursor stays tied to the database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves each column's position once before any row is read. A column missing from the
      // result set makes this throw, and the finally block still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final FloorEntities.FloorEntity _result;
      // Reads at most one row. An empty result takes the else branch and returns null, and any
      // rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        final FloorEntities.FloorEntity _tmp;
        _tmp = new FloorEntities.FloorEntity();
        // Copies the id back as an int, matching the int it was bound from.
        _tmp.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        // Each nullable text column is checked with isNull first, so a SQL NULL becomes a Java
        // null rather than whatever getString would give.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmp.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmp.setDescription(_tmpDescription);
        // The three numeric reads use getDouble and getInt straight from the cursor, with no null
        // check, matching the primitive types of the setters.
        _tmp.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _tmp.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _tmp.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _tmp.setMapUrl(_tmpMapUrl);
        _tmp.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp_1;
        // The flag comes back as an integer and becomes true for any nonzero value. A 0 gives
        // false, and a 1 written by insert gives true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _tmp.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_2 != 0;
        _tmp.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_3 != 0;
        _tmp.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_4 != 0;
        _tmp.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        // Alignment strings are restored with the same NULL-to-null rule used when they were
        // bound.
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _tmp.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _tmp.setAlignmentOrigin(_tmpAlignmentOrigin);
        // The three alignment numbers are read in the same order they were bound: X scale, Y
        // scale, rotation.
        _tmp.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _tmp.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _tmp.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _tmp.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _tmp.setLabel(_tmpLabel);
        // The fully populated entity becomes the result only after all 19 columns have been
        // copied, so an exception in the middle returns nothing.
        _result = _tmp;
      } else {
        // No matching row gives null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens on every path, including a
      // return of null or an exception while mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FloorEntities.FloorEntity findByVenueAndId(final int venueId, final int id) {
    // Filters on both id and venue. The id placeholder comes first in the SQL, so the binds below
    // put id at index 1 and venueId at index 2, not in the order of the method's parameters.
    final String _sql = "SELECT  *  from floorTable WHERE id = ? and venueId =?";
    // The pooled query is sized for the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // id is bound first to match the first placeholder, even though it is the method's second
    // parameter.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // venueId fills the second placeholder. Swapping these two binds would look up the wrong row
    // without raising any error.
    _statement.bindLong(_argIndex, venueId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final FloorEntities.FloorEntity _result;
      // At most one row is mapped. If nothing matches both id and venue, the method returns null.
      if(_cursor.moveToFirst()) {
        final FloorEntities.FloorEntity _tmp;
        _tmp = new FloorEntities.FloorEntity();
        _tmp.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmp.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmp.setDescription(_tmpDescription);
        _tmp.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _tmp.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _tmp.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _tmp.setMapUrl(_tmpMapUrl);
        _tmp.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _tmp.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_2 != 0;
        _tmp.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_3 != 0;
        _tmp.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_4 != 0;
        _tmp.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _tmp.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _tmp.setAlignmentOrigin(_tmpAlignmentOrigin);
        _tmp.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _tmp.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _tmp.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _tmp.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _tmp.setLabel(_tmpLabel);
        _result = _tmp;
      } else {
        // null means no floor with this id exists under this venue, including the case where the
        // id exists under a different venue.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FloorEntities.FloorEntity> findByVenueAndLevel(final int venueId, final int level) {
    // Returns every floor of a venue at a given level. The placeholders run venueId then level,
    // and the binds below follow that order.
    final String _sql = "SELECT  *  from floorTable WHERE venueId =? and level = ?";
    // Two arguments, so the pool gives a query sized for two bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binds venueId to the first placeholder and level to the second. The argument order here
    // matches the parameter order.
    _statement.bindLong(_argIndex, venueId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, level);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      // The list is sized from the cursor's row count up front. Zero rows gives an empty, non-null
      // list.
      final List<FloorEntities.FloorEntity> _result = new ArrayList<FloorEntities.FloorEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once from the first.
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final FloorEntities.FloorEntity _item;
        // A new entity is built for each row, so the returned list never shares objects between
        // rows.
        _item = new FloorEntities.FloorEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        _item.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _item.setMapUrl(_tmpMapUrl);
        _item.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        // Same nonzero-is-true rule as the single-row readers, here applied to the default flag of
        // each listed floor.
        _tmpIsDefault = _tmp != 0;
        _item.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_1 != 0;
        _item.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_2 != 0;
        _item.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_3 != 0;
        _item.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _item.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _item.setAlignmentOrigin(_tmpAlignmentOrigin);
        _item.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _item.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _item.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _item.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        // Items are added in cursor order, so the list keeps the order in which SQLite returned
        // the rows.
        _result.add(_item);
      }
      // Returned after the loop. The finally block then closes the cursor and releases the query,
      // which the returned entities do not depend on.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FloorEntities.FloorEntity> findByVenue(final int venueId) {
    // Lists every floor of one venue, at all levels. The single placeholder takes the venue id.
    final String _sql = "SELECT  *  from floorTable WHERE venueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only the venue id is bound. A venue with no floors yields an empty list.
    _statement.bindLong(_argIndex, venueId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      // Pre-sized from getCount, and the loop below fills it row by row.
      final List<FloorEntities.FloorEntity> _result = new ArrayList<FloorEntities.FloorEntity>(_cursor.getCount());
      // Walks every matching row. The mapping below is the same 19-column copy used by the other
      // readers.
      while(_cursor.moveToNext()) {
        final FloorEntities.FloorEntity _item;
        _item = new FloorEntities.FloorEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        _item.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _item.setMapUrl(_tmpMapUrl);
        // The stored venue id is copied back, so it equals the argument for every element returned
        // by this query.
        _item.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        _item.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_1 != 0;
        _item.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_2 != 0;
        _item.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_3 != 0;
        _item.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _item.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _item.setAlignmentOrigin(_tmpAlignmentOrigin);
        _item.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _item.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _item.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _item.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        // Each fully built entity is appended only after all of its columns are set.
        _result.add(_item);
      }
      // May be empty but is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FloorEntities.FloorEntity findDefault() {
    // Matches rows whose isDefault is 1. insert writes only 0 or 1, so every row saved as default
    // through this class is matched.
    final String _sql = "SELECT  *  from floorTable WHERE isDefault = 1";
    // No placeholders, so the pooled query is acquired with zero arguments and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final FloorEntities.FloorEntity _result;
      // Only the first matching row is mapped. With no ORDER BY, if several rows are marked
      // default, SQLite decides which one comes first. With none marked, the method returns null.
      if(_cursor.moveToFirst()) {
        final FloorEntities.FloorEntity _tmp;
        _tmp = new FloorEntities.FloorEntity();
        _tmp.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _tmp.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _tmp.setDescription(_tmpDescription);
        _tmp.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _tmp.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _tmp.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _tmp.setMapUrl(_tmpMapUrl);
        _tmp.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        // Because of the WHERE clause, the flag read here is true for the row returned by this
        // method.
        _tmp.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_2 != 0;
        _tmp.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_3 != 0;
        _tmp.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_4 != 0;
        _tmp.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _tmp.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _tmp.setAlignmentOrigin(_tmpAlignmentOrigin);
        _tmp.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _tmp.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _tmp.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _tmp.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _tmp.setLabel(_tmpLabel);
        _result = _tmp;
      } else {
        // null means no row currently has isDefault equal to 1.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FloorEntities.FloorEntity> getAll() {
    // Reads the whole table with no filter and no ordering. The list grows with the table, since
    // nothing limits the row count.
    final String _sql = "SELECT  *  from floorTable";
    // Zero placeholders, so the pooled query has nothing to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      // Sized from the cursor's row count. An empty table gives an empty list.
      final List<FloorEntities.FloorEntity> _result = new ArrayList<FloorEntities.FloorEntity>(_cursor.getCount());
      // Visits every row once, in the order SQLite returns them.
      while(_cursor.moveToNext()) {
        final FloorEntities.FloorEntity _item;
        _item = new FloorEntities.FloorEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        _item.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _item.setMapUrl(_tmpMapUrl);
        _item.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp != 0;
        _item.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_1 != 0;
        _item.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_2 != 0;
        _item.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_3 != 0;
        _item.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _item.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _item.setAlignmentOrigin(_tmpAlignmentOrigin);
        _item.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _item.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _item.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _item.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        // Each row becomes its own entity in the result list.
        _result.add(_item);
      }
      // Returned only after the loop has finished. The finally block then closes the cursor and
      // releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FloorEntities.FloorEntity> findByUnderground(final boolean isUnderGround) {
    // The column is written as isUnderGround here and isUnderground in the insert. SQLite matches
    // identifiers without regard to case, so both refer to the same column.
    final String _sql = "SELECT  *  from floorTable WHERE isUnderGround = ?";
    // One placeholder, for the flag value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean argument is turned into the same 0 or 1 that bind() stores. true binds 1 and
    // finds floors inserted as underground, while false binds 0 and finds the rest.
    _tmp = isUnderGround ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor. The mapping below reads the same 19 columns as
    // the other list readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfScaleFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleFactor");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mapUrl");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfIsParking = CursorUtil.getColumnIndexOrThrow(_cursor, "isParking");
      final int _cursorIndexOfIsUnderground = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderground");
      final int _cursorIndexOfIsUncover = CursorUtil.getColumnIndexOrThrow(_cursor, "isUncover");
      final int _cursorIndexOfAlignmentCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentCenter");
      final int _cursorIndexOfAlignmentOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentOrigin");
      final int _cursorIndexOfAlignmentScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleX");
      final int _cursorIndexOfAlignmentScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentScaleY");
      final int _cursorIndexOfAlignmentRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "alignmentRotation");
      final int _cursorIndexOfGeoJsonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "geoJsonUrl");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final List<FloorEntities.FloorEntity> _result = new ArrayList<FloorEntities.FloorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FloorEntities.FloorEntity _item;
        _item = new FloorEntities.FloorEntity();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        _item.setScaleFactor(_cursor.getDouble(_cursorIndexOfScaleFactor));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setIconId(_cursor.getInt(_cursorIndexOfIconId));
        final String _tmpMapUrl;
        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
          _tmpMapUrl = null;
        } else {
          _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
        }
        _item.setMapUrl(_tmpMapUrl);
        _item.setVenueId(_cursor.getInt(_cursorIndexOfVenueId));
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _item.setDefault(_tmpIsDefault);
        final boolean _tmpIsParking;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsParking);
        _tmpIsParking = _tmp_2 != 0;
        _item.setParking(_tmpIsParking);
        final boolean _tmpIsUnderground;
        final int _tmp_3;
        // The flag is read back with the nonzero test, so for rows written by insert it equals the
        // argument passed to this method.
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUnderground);
        _tmpIsUnderground = _tmp_3 != 0;
        _item.setUnderground(_tmpIsUnderground);
        final boolean _tmpIsUncover;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUncover);
        _tmpIsUncover = _tmp_4 != 0;
        _item.setUncover(_tmpIsUncover);
        final String _tmpAlignmentCenter;
        if (_cursor.isNull(_cursorIndexOfAlignmentCenter)) {
          _tmpAlignmentCenter = null;
        } else {
          _tmpAlignmentCenter = _cursor.getString(_cursorIndexOfAlignmentCenter);
        }
        _item.setAlignmentCenter(_tmpAlignmentCenter);
        final String _tmpAlignmentOrigin;
        if (_cursor.isNull(_cursorIndexOfAlignmentOrigin)) {
          _tmpAlignmentOrigin = null;
        } else {
          _tmpAlignmentOrigin = _cursor.getString(_cursorIndexOfAlignmentOrigin);
        }
        _item.setAlignmentOrigin(_tmpAlignmentOrigin);
        _item.setAlignmentScaleX(_cursor.getDouble(_cursorIndexOfAlignmentScaleX));
        _item.setAlignmentScaleY(_cursor.getDouble(_cursorIndexOfAlignmentScaleY));
        _item.setAlignmentRotation(_cursor.getDouble(_cursorIndexOfAlignmentRotation));
        final String _tmpGeoJsonUrl;
        if (_cursor.isNull(_cursorIndexOfGeoJsonUrl)) {
          _tmpGeoJsonUrl = null;
        } else {
          _tmpGeoJsonUrl = _cursor.getString(_cursorIndexOfGeoJsonUrl);
        }
        _item.setGeoJsonUrl(_tmpGeoJsonUrl);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        // Rows are added in cursor order.
        _result.add(_item);
      }
      // An empty list, not null, when no floor has the requested flag value.
      return _result;
    } finally {
      // Closes the cursor and then returns the pooled query, whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
