/*
 * Defines the SQLite schema for a single table, DataSource, and connects it to Room.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table
 * and records an identity hash, then hands the callback to the configured open-helper factory.
 * When the database opens, the delegate stores the connection in the inherited mDatabase field,
 * starts the invalidation tracker and forwards the event to registered callbacks. The tracker
 * watches only DataSource, and clearAllTables empties that table inside a transaction before
 * compacting the file. The DAO is built lazily, at most once per database instance, and then
 * shared by every caller.
 */
package com.ixvoro.android.kit.tool.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for DataSourceLite; every override below refers to the same table name and
 * column set, so a change to the table must be made in the CREATE statement, in validateMigration
 * and in the tracker together or opening will fail validation.
 */
@SuppressWarnings("unchecked")
public class DataSourceLite_Impl extends DataSourceLite {
  /**
   * Holds the single DAO for this database; volatile so that a thread reading it outside the lock
   * in dataSourceDao sees a fully constructed object once another thread has assigned it.
   */
  private volatile DataSourceDao _dataSourceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper decides which delegate method runs when the file is opened: createAllTables
    // and onCreate for a new file, validateMigration after an upgrade. The 1 passed to Delegate is
    // the schema version the stored file is compared against.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Called for a database with no schema yet; the IF NOT EXISTS clauses mean running it again
      // on an existing file leaves tables and rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table has 100 columns: column_id, column_type, column_time, 63 text columns that
        // accept NULL and 34 integer columns declared NOT NULL. Because of AUTOINCREMENT, SQLite
        // keeps the highest id used in sqlite_sequence, so ids are not reused even after rows are
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DataSource` (`column_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `column_type` TEXT, `column_time` INTEGER NOT NULL, `column_text_01` TEXT, `column_text_02` TEXT, `column_text_03` TEXT, `column_text_04` TEXT, `column_text_05` TEXT, `column_text_06` TEXT, `column_text_07` TEXT, `column_text_08` TEXT, `column_text_09` TEXT, `column_text_10` TEXT, `column_text_11` TEXT, `column_text_12` TEXT, `column_text_13` TEXT, `column_text_14` TEXT, `column_text_15` TEXT, `column_text_16` TEXT, `column_text_17` TEXT, `column_text_18` TEXT, `column_text_19` TEXT, `column_text_20` TEXT, `column_text_21` TEXT, `column_text_22` TEXT, `column_text_23` TEXT, `column_text_24` TEXT, `column_text_25` TEXT, `column_text_26` TEXT, `column_text_27` TEXT, `column_text_28` TEXT, `column_text_29` TEXT, `column_text_30` TEXT, `column_text_31` TEXT, `column_text_32` TEXT, `column_text_33` TEXT, `column_text_34` TEXT, `column_text_35` TEXT, `column_text_36` TEXT, `column_text_37` TEXT, `column_text_38` TEXT, `column_text_39` TEXT, `column_text_40` TEXT, `column_text_41` TEXT, `column_text_42` TEXT, `column_text_43` TEXT, `column_text_44` TEXT, `column_text_45` TEXT, `column_text_46` TEXT, `column_text_47` TEXT, `column_text_48` TEXT, `column_text_49` TEXT, `column_text_50` TEXT, `column_text_51` TEXT, `column_text_52` TEXT, `column_text_53` TEXT, `column_text_54` TEXT, `column_text_55` TEXT, `column_text_56` TEXT, `column_text_57` TEXT, `column_text_58` TEXT, `column_text_59` TEXT, `column_text_60` TEXT, `column_text_61` TEXT, `column_text_62` TEXT, `column_text_63` TEXT, `column_integer_01` INTEGER NOT NULL, `column_integer_02` INTEGER NOT NULL, `column_integer_03` INTEGER NOT NULL, `column_integer_04` INTEGER NOT NULL, `column_integer_05` INTEGER NOT NULL, `column_integer_06` INTEGER NOT NULL, `column_integer_07` INTEGER NOT NULL, `column_integer_08` INTEGER NOT NULL, `column_integer_09` INTEGER NOT NULL, `column_integer_10` INTEGER NOT NULL, `column_integer_11` INTEGER NOT NULL, `column_integer_12` INTEGER NOT NULL, `column_integer_13` INTEGER NOT NULL, `column_integer_14` INTEGER NOT NULL, `column_integer_15` INTEGER NOT NULL, `column_integer_16` INTEGER NOT NULL, `column_integer_17` INTEGER NOT NULL, `column_integer_18` INTEGER NOT NULL, `column_integer_19` INTEGER NOT NULL, `column_integer_20` INTEGER NOT NULL, `column_integer_21` INTEGER NOT NULL, `column_integer_22` INTEGER NOT NULL, `column_integer_23` INTEGER NOT NULL, `column_integer_24` INTEGER NOT NULL, `column_integer_25` INTEGER NOT NULL, `column_integer_26` INTEGER NOT NULL, `column_integer_27` INTEGER NOT NULL, `column_integer_28` INTEGER NOT NULL, `column_integer_29` INTEGER NOT NULL, `column_integer_30` INTEGER NOT NULL, `column_integer_31` INTEGER NOT NULL, `column_integer_32` INTEGER NOT NULL, `column_integer_33` INTEGER NOT NULL, `column_integer_34` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps exactly one row here, so repeated runs
        // overwrite the hash instead of adding rows. This value must stay identical to the first
        // string passed to RoomOpenHelper further down, which is compared with the stored row on
        // every open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d02a760f8dc65279a98164721cc2eecb\")");
      }

      // Removes only the data table; room_master_table survives, and the next createAllTables
      // overwrites its single row through INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DataSource`");
      }

      // Runs after the tables exist on a brand-new file; mCallbacks is null when no callback was
      // registered, hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new or existing file.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before callbacks run, so code
        // reached from those steps can already use this database instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks that the table found after an upgrade matches the schema this class expects; on
      // success it returns silently and the open continues.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 100 equals the column count (3 fixed + 63 text + 34 integer). Each Column gives
        // name, declared type, NOT NULL flag and primary key position, where 1 marks the first and
        // only key column and 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsDataSource = new HashMap<String, TableInfo.Column>(100);
        _columnsDataSource.put("column_id", new TableInfo.Column("column_id", "INTEGER", true, 1));
        _columnsDataSource.put("column_type", new TableInfo.Column("column_type", "TEXT", false, 0));
        // notNull is true here and for every integer column, matching the NOT NULL in the CREATE
        // statement; the text columns and column_type pass false because they allow NULL.
        _columnsDataSource.put("column_time", new TableInfo.Column("column_time", "INTEGER", true, 0));
        _columnsDataSource.put("column_text_01", new TableInfo.Column("column_text_01", "TEXT", false, 0));
        _columnsDataSource.put("column_text_02", new TableInfo.Column("column_text_02", "TEXT", false, 0));
        _columnsDataSource.put("column_text_03", new TableInfo.Column("column_text_03", "TEXT", false, 0));
        _columnsDataSource.put("column_text_04", new TableInfo.Column("column_text_04", "TEXT", false, 0));
        _columnsDataSource.put("column_text_05", new TableInfo.Column("column_text_05", "TEXT", false, 0));
        _columnsDataSource.put("column_text_06", new TableInfo.Column("column_text_06", "TEXT", false, 0));
        _columnsDataSource.put("column_text_07", new TableInfo.Column("column_text_07", "TEXT", false, 0));
        _columnsDataSource.put("column_text_08", new TableInfo.Column("column_text_08", "TEXT", false, 0));
        _columnsDataSource.put("column_text_09", new TableInfo.Column("column_text_09", "TEXT", false, 0));
        _columnsDataSource.put("column_text_10", new TableInfo.Column("column_text_10", "TEXT", false, 0));
        _columnsDataSource.put("column_text_11", new TableInfo.Column("column_text_11", "TEXT", false, 0));
        _columnsDataSource.put("column_text_12", new TableInfo.Column("column_text_12", "TEXT", false, 0));
        _columnsDataSource.put("column_text_13", new TableInfo.Column("column_text_13", "TEXT", false, 0));
        _columnsDataSource.put("column_text_14", new TableInfo.Column("column_text_14", "TEXT", false, 0));
        _columnsDataSource.put("column_text_15", new TableInfo.Column("column_text_15", "TEXT", false, 0));
        _columnsDataSource.put("column_text_16", new TableInfo.Column("column_text_16", "TEXT", false, 0));
        _columnsDataSource.put("column_text_17", new TableInfo.Column("column_text_17", "TEXT", false, 0));
        _columnsDataSource.put("column_text_18", new TableInfo.Column("column_text_18", "TEXT", false, 0));
        _columnsDataSource.put("column_text_19", new TableInfo.Column("column_text_19", "TEXT", false, 0));
        _columnsDataSource.put("column_text_20", new TableInfo.Column("column_text_20", "TEXT", false, 0));
        _columnsDataSource.put("column_text_21", new TableInfo.Column("column_text_21", "TEXT", false, 0));
        _columnsDataSource.put("column_text_22", new TableInfo.Column("column_text_22", "TEXT", false, 0));
        _columnsDataSource.put("column_text_23", new TableInfo.Column("column_text_23", "TEXT", false, 0));
        _columnsDataSource.put("column_text_24", new TableInfo.Column("column_text_24", "TEXT", false, 0));
        _columnsDataSource.put("column_text_25", new TableInfo.Column("column_text_25", "TEXT", false, 0));
        _columnsDataSource.put("column_text_26", new TableInfo.Column("column_text_26", "TEXT", false, 0));
        _columnsDataSource.put("column_text_27", new TableInfo.Column("column_text_27", "TEXT", false, 0));
        _columnsDataSource.put("column_text_28", new TableInfo.Column("column_text_28", "TEXT", false, 0));
        _columnsDataSource.put("column_text_29", new TableInfo.Column("column_text_29", "TEXT", false, 0));
        _columnsDataSource.put("column_text_30", new TableInfo.Column("column_text_30", "TEXT", false, 0));
        _columnsDataSource.put("column_text_31", new TableInfo.Column("column_text_31", "TEXT", false, 0));
        _columnsDataSource.put("column_text_32", new TableInfo.Column("column_text_32", "TEXT", false, 0));
        _columnsDataSource.put("column_text_33", new TableInfo.Column("column_text_33", "TEXT", false, 0));
        _columnsDataSource.put("column_text_34", new TableInfo.Column("column_text_34", "TEXT", false, 0));
        _columnsDataSource.put("column_text_35", new TableInfo.Column("column_text_35", "TEXT", false, 0));
        _columnsDataSource.put("column_text_36", new TableInfo.Column("column_text_36", "TEXT", false, 0));
        _columnsDataSource.put("column_text_37", new TableInfo.Column("column_text_37", "TEXT", false, 0));
        _columnsDataSource.put("column_text_38", new TableInfo.Column("column_text_38", "TEXT", false, 0));
        _columnsDataSource.put("column_text_39", new TableInfo.Column("column_text_39", "TEXT", false, 0));
        _columnsDataSource.put("column_text_40", new TableInfo.Column("column_text_40", "TEXT", false, 0));
        _columnsDataSource.put("column_text_41", new TableInfo.Column("column_text_41", "TEXT", false, 0));
        _columnsDataSource.put("column_text_42", new TableInfo.Column("column_text_42", "TEXT", false, 0));
        _columnsDataSource.put("column_text_43", new TableInfo.Column("column_text_43", "TEXT", false, 0));
        _columnsDataSource.put("column_text_44", new TableInfo.Column("column_text_44", "TEXT", false, 0));
        _columnsDataSource.put("column_text_45", new TableInfo.Column("column_text_45", "TEXT", false, 0));
        _columnsDataSource.put("column_text_46", new TableInfo.Column("column_text_46", "TEXT", false, 0));
        _columnsDataSource.put("column_text_47", new TableInfo.Column("column_text_47", "TEXT", false, 0));
        _columnsDataSource.put("column_text_48", new TableInfo.Column("column_text_48", "TEXT", false, 0));
        _columnsDataSource.put("column_text_49", new TableInfo.Column("column_text_49", "TEXT", false, 0));
        _columnsDataSource.put("column_text_50", new TableInfo.Column("column_text_50", "TEXT", false, 0));
        _columnsDataSource.put("column_text_51", new TableInfo.Column("column_text_51", "TEXT", false, 0));
        _columnsDataSource.put("column_text_52", new TableInfo.Column("column_text_52", "TEXT", false, 0));
        _columnsDataSource.put("column_text_53", new TableInfo.Column("column_text_53", "TEXT", false, 0));
        _columnsDataSource.put("column_text_54", new TableInfo.Column("column_text_54", "TEXT", false, 0));
        _columnsDataSource.put("column_text_55", new TableInfo.Column("column_text_55", "TEXT", false, 0));
        _columnsDataSource.put("column_text_56", new TableInfo.Column("column_text_56", "TEXT", false, 0));
        _columnsDataSource.put("column_text_57", new TableInfo.Column("column_text_57", "TEXT", false, 0));
        _columnsDataSource.put("column_text_58", new TableInfo.Column("column_text_58", "TEXT", false, 0));
        _columnsDataSource.put("column_text_59", new TableInfo.Column("column_text_59", "TEXT", false, 0));
        _columnsDataSource.put("column_text_60", new TableInfo.Column("column_text_60", "TEXT", false, 0));
        _columnsDataSource.put("column_text_61", new TableInfo.Column("column_text_61", "TEXT", false, 0));
        _columnsDataSource.put("column_text_62", new TableInfo.Column("column_text_62", "TEXT", false, 0));
        _columnsDataSource.put("column_text_63", new TableInfo.Column("column_text_63", "TEXT", false, 0));
        _columnsDataSource.put("column_integer_01", new TableInfo.Column("column_integer_01", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_02", new TableInfo.Column("column_integer_02", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_03", new TableInfo.Column("column_integer_03", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_04", new TableInfo.Column("column_integer_04", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_05", new TableInfo.Column("column_integer_05", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_06", new TableInfo.Column("column_integer_06", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_07", new TableInfo.Column("column_integer_07", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_08", new TableInfo.Column("column_integer_08", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_09", new TableInfo.Column("column_integer_09", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_10", new TableInfo.Column("column_integer_10", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_11", new TableInfo.Column("column_integer_11", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_12", new TableInfo.Column("column_integer_12", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_13", new TableInfo.Column("column_integer_13", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_14", new TableInfo.Column("column_integer_14", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_15", new TableInfo.Column("column_integer_15", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_16", new TableInfo.Column("column_integer_16", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_17", new TableInfo.Column("column_integer_17", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_18", new TableInfo.Column("column_integer_18", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_19", new TableInfo.Column("column_integer_19", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_20", new TableInfo.Column("column_integer_20", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_21", new TableInfo.Column("column_integer_21", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_22", new TableInfo.Column("column_integer_22", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_23", new TableInfo.Column("column_integer_23", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_24", new TableInfo.Column("column_integer_24", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_25", new TableInfo.Column("column_integer_25", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_26", new TableInfo.Column("column_integer_26", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_27", new TableInfo.Column("column_integer_27", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_28", new TableInfo.Column("column_integer_28", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_29", new TableInfo.Column("column_integer_29", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_30", new TableInfo.Column("column_integer_30", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_31", new TableInfo.Column("column_integer_31", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_32", new TableInfo.Column("column_integer_32", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_33", new TableInfo.Column("column_integer_33", "INTEGER", true, 0));
        _columnsDataSource.put("column_integer_34", new TableInfo.Column("column_integer_34", "INTEGER", true, 0));
        // Both sets are empty, so a foreign key or an index added to the existing table makes the
        // comparison below fail just as a missing column would.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataSource = new TableInfo("DataSource", _columnsDataSource, _foreignKeysDataSource, _indicesDataSource);
        // Reads the live table definition from the database so it can be compared field by field
        // with the expected one.
        final TableInfo _existingDataSource = TableInfo.read(_db, "DataSource");
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // aborts the open with both descriptions in the message, instead of running against an
        // unexpected table.
        if (! _infoDataSource.equals(_existingDataSource)) {
          throw new IllegalStateException("Migration didn't properly handle DataSource(com.ixvoro.android.kit.tool.sqlite.DataSource).\n"
                  + " Expected:\n" + _infoDataSource + "\n"
                  + " Found:\n" + _existingDataSource);
        }
      }
    }, "d02a760f8dc65279a98164721cc2eecb", "1396b996673d562800c8a716f1c4483e");
    // Only context, file name and the Room callback are passed on; with a null name
    // SupportSQLiteOpenHelper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete helper, so the SQLite implementation
    // can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only DataSource is registered, so observers are told about changes to that table alone;
    // another table would have to be listed here to be observed.
    return new InvalidationTracker(this, "DataSource");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, since deleting every row and vacuuming can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction so it is committed as one step and the invalidation
      // tracker learns of the change when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataSource`");
      // Without this mark, endTransaction rolls the delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when the delete threw, so the connection is not left stuck
      // inside it.
      super.endTransaction();
      // A full checkpoint copies pending write-ahead log pages into the main file before VACUUM
      // rewrites it; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction; in that case the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one DAO per database instance with double-checked locking: the unlocked read serves
   * the common case, and the second null check inside the lock keeps two threads that both saw
   * null from creating two instances.
   */
  @Override
  DataSourceDao dataSourceDao() {
    if (_dataSourceDao != null) {
      return _dataSourceDao;
    } else {
      synchronized(this) {
        if(_dataSourceDao == null) {
          // The DAO receives this database, so its queries run on the connection and tracker set
          // up above.
          _dataSourceDao = new DataSourceDao_Impl(this);
        }
        return _dataSourceDao;
      }
    }
  }
}
