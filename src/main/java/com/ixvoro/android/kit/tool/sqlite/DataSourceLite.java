package com.ixvoro.android.kit.tool.sqlite;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Version 1 with no schema export. Any change to DataSource columns needs a version bump with a
 * migration.
 */
@Database(entities = DataSource.class, version = 1, exportSchema = false)
abstract class DataSourceLite extends RoomDatabase {

    /**
     * Make a dao to query data source.
     */
    abstract DataSourceDao dataSourceDao();

}
