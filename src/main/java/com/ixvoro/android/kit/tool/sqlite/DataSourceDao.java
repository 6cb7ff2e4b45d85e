/*
 * Room generates batch access to DataSource rows; update and delete find rows by column_id and
 * return how many rows matched.
 */
package com.ixvoro.android.kit.tool.sqlite;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collection;
import java.util.List;

@Dao
interface DataSourceDao {

    /**
     * REPLACE removes an existing row with the same column_id before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Collection<DataSource> list);

    @Update
    int update(Collection<DataSource> list);

    @Delete
    int delete(Collection<DataSource> list);

    @RawQuery
    List<DataSource> query(SupportSQLiteQuery query);

}
