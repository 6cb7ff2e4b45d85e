/*
 * Keeps one Room database wrapper per database name and runs insert, query, count, update and
 * delete operations against the single table DataSource. Instances come from the static get
 * methods, which cache them in a shared map under a lock. Raw SQL methods add a caller-supplied
 * clause to a fixed table prefix and bind positional arguments. Converter-based methods turn each
 * DataConverter into a DataSource row and pass the batch to the DAO. Apart from compileStatement,
 * database errors in these methods are logged through BestKit and returned as false, zero or empty
 * results instead of being thrown.
 */
package com.ixvoro.android.kit.tool.sqlite;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.room.Room;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvoro.android.kit.core.BestKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * * Database工具类
 * <pre>
 * 用于创建数据库，并封装增删改查
 *
 */
@SuppressWarnings("rawtypes")
public class DatabaseKit {

    /**
     * Cache keyed by database name and shared by all callers; get guards it by synchronizing on
     * the map itself.
     */
    private final static HashMap<String, DatabaseKit> DB_MAP = new HashMap<>();
    /**
     * File name used by the no-argument get().
     */
    private final static String DEFAULT_NAME = "DataSourceLite.db";
    /**
     * Every SQL string built here targets this table, so any where or set clause passed in must
     * name its columns.
     */
    private final static String TABLE_NAME = "DataSource";
    /**
     * Built in the constructor; get replaces a cached wrapper whose database is null.
     */
    private DataSourceLite dataSourceLite;

    /**
     * 构造
     *
     * @param context 上下文
     * @param dbName  数据库名称
     */
    private DatabaseKit(Context context, String dbName) {
        // The application context means the cached instance keeps no reference to the Context
        // passed in. allowMainThreadQueries lets every method here run on the calling thread,
        // including the UI thread.
        dataSourceLite = Room.databaseBuilder(context.getApplicationContext(), DataSourceLite.class, dbName)
                .allowMainThreadQueries().build();
    }

    /**
     * 获取默认数据库对象。
     *
     * @return 数据库对象
     */
    public static DatabaseKit get() {
        // Uses BestKit's context and the default name, so it returns the same cached instance as
        // get(context, "DataSourceLite.db").
        return get(BestKit.get().getContext(), DEFAULT_NAME);
    }

    /**
     * 获取指定数据库对象。
     *
     * @param context 上下文
     * @param dbName  数据库名称
     * @return 数据库对象
     */
    public static DatabaseKit get(Context context, String dbName) {
        // The lock makes two threads asking for the same name receive one wrapper rather than
        // building two Room databases on one file.
        synchronized (DB_MAP) {
            DatabaseKit databaseKit = DB_MAP.get(dbName);
            // The context matters only on first creation; later calls for the same name return the
            // cached wrapper whatever context they pass.
            if (databaseKit == null || databaseKit.dataSourceLite == null) {
                databaseKit = new DatabaseKit(context, dbName);
                DB_MAP.put(dbName, databaseKit);
            }
            return databaseKit;
        }
    }

    /**
     * 获取数据库对象
     *
     * @return 数据库对象
     */
    private DataSourceLite getDatabase() {
        return dataSourceLite;
    }

    /**
     * 插入数据
     *
     * @param selectorSources 数据实体
     */
    private boolean insert(Collection<DataSource> selectorSources) {
        // A null collection is treated as nothing to insert and reports success; an empty one
        // still goes to the DAO.
        if (selectorSources != null) {
            try {
                getDatabase().dataSourceDao().insert(selectorSources);
            } catch (Throwable e) {
                // On a DAO failure this returns false, which makes save discard its whole result
                // map.
                kit().log(e);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取BestKit对象
     *
     * @return BestKit对象
     */
    private BestKit kit() {
        return BestKit.get();
    }

    /**
     * 查询数据
     *
     * @param query    sql语句
     * @param bindArgs 绑定参数
     * @return 返回DataSource
     */
    private List<DataSource> rawQuery(String query, Object... bindArgs) {
        // Database errors are logged with the query and arguments and become an empty list, so
        // query and queryFirst just see no rows.
        try {
            return getDatabase().dataSourceDao().query(new SimpleSQLiteQuery(query, bindArgs));
        } catch (Throwable e) {
            kit().log(e, query, bindArgs);
            return new ArrayList<>();
        }
    }

    /**
     * 获得一条SQL语句prepared statement
     *
     * @param sql      sql语句
     * @param bindArgs 绑定参数
     * @return 已绑定参数的语句
     */
    public SupportSQLiteStatement compileStatement(String sql, Object... bindArgs) {
        // Exceptions from compiling are not caught here, but count, delete and update catch them.
        // SimpleSQLiteQuery.bind binds the arguments by position, starting at index 1.
        SupportSQLiteStatement compileStatement = getDatabase().compileStatement(sql);
        SimpleSQLiteQuery.bind(compileStatement, bindArgs);
        return compileStatement;
    }

    /**
     * 数据条数
     *
     * @param where    where子句
     * @param bindArgs 绑定参数
     * @return 数据条数
     */
    public long count(String where, Object... bindArgs) {
        // Example: count("name = ?", "a") runs SELECT COUNT(*) FROM DataSource WHERE name = ?. A
        // null or empty where counts every row.
        String sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
        if (!TextUtils.isEmpty(where)) {
            sql += " WHERE " + where;
        }
        try {
            return compileStatement(sql, bindArgs).simpleQueryForLong();
        } catch (Throwable e) {
            kit().log(e, sql, bindArgs);
        }
        // Reached only after a logged error, so a result of 0 can mean either no rows or a
        // failure.
        return 0;
    }

    /**
     * 删除数据
     *
     * @param where    where子句
     * @param bindArgs 绑定参数
     * @return 是否有数据被删除
     */
    public boolean delete(String where, Object... bindArgs) {
        // With no where clause this deletes every row in the table.
        String sql = "DELETE FROM " + TABLE_NAME;
        if (!TextUtils.isEmpty(where)) {
            sql += " WHERE " + where;
        }
        try {
            // True only if at least one row was removed; false covers both no match and an error.
            return compileStatement(sql, bindArgs).executeUpdateDelete() > 0;
        } catch (Throwable e) {
            kit().log(e, sql, bindArgs);
        }
        return false;
    }

    /**
     * 删除保存的数据
     *
     * @param <T>        保存的数据类型
     * @param converters 数据转换类集合
     * @return 是否有数据被删除
     */
    @SuppressWarnings({"unchecked"})
    public <T> boolean delete(Collection<? extends DataConverter<T>> converters) {
        // When isNonEmpty rejects the collection, the method returns false without touching the
        // database.
        if (kit().isNonEmpty(converters)) {
            List<DataSource> list = new ArrayList<>();
            for (DataConverter<T> converter : converters) {
                DataSource dataSource = converter.toDataSource();
                // Converters that produce no row are skipped.
                if (dataSource != null) {
                    list.add(dataSource);
                }
            }
            try {
                return getDatabase().dataSourceDao().delete(list) > 0;
            } catch (Throwable e) {
                kit().log(e);
            }
        }
        return false;
    }

    /**
     * 删除保存的数据
     *
     * @param <T>        保存的数据类型
     * @param converters 数据转换类数组
     * @return 是否有数据被删除
     */
    public <T> boolean delete(DataConverter<T>... converters) {
        return delete(Arrays.asList(converters));
    }

    /**
     * 通过查询获取对象列表
     *
     * @param converter 转化器
     * @param where     where子句
     * @param bindArgs  绑定参数
     * @param <T>       数据类型
     * @return 对象列表
     */
    public <T> Map<DataSource, T> query(DataConverter<T> converter, String where, Object... bindArgs) {
        // LinkedHashMap keeps rows in the order the query returned them.
        Map<DataSource, T> map = new LinkedHashMap<>();
        String rawSql = "SELECT * FROM " + TABLE_NAME;
        if (!TextUtils.isEmpty(where)) {
            rawSql += " WHERE " + where;
        }
        try {
            // rawQuery already absorbs database errors, so this try mainly catches converter
            // exceptions. After one, the map keeps only the rows converted before it.
            List<DataSource> queryList = rawQuery(rawSql, bindArgs);
            for (DataSource dataSource : queryList) {
                T item = converter.fromDataSource(dataSource);
                map.put(dataSource, item);
            }
        } catch (Throwable e) {
            kit().log(e, converter, rawSql, where, bindArgs);
        }
        return map;
    }

    /**
     * 通过查询获取第一个符合条件的单个对象
     *
     * @param converter 转化器
     * @param where     where子句
     * @param bindArgs  绑定参数
     * @param <T>       数据类型
     * @return 数据与对象组成的Pair，无结果时两者均为null
     */
    public <T> Pair<DataSource, T> queryFirst(DataConverter<T> converter, String where, Object... bindArgs) {
        String rawSql;
        // Example: queryFirst(c, "id = ?", 5) runs SELECT * FROM DataSource WHERE id = ? LIMIT 1
        // and converts at most one row.
        if (!TextUtils.isEmpty(where)) {
            rawSql = "SELECT * FROM " + TABLE_NAME + " WHERE " + where + " LIMIT 1 ";
        } else {
            rawSql = "SELECT * FROM " + TABLE_NAME + " LIMIT 1 ";
        }
        try {
            List<DataSource> list = rawQuery(rawSql, bindArgs);
            if (!list.isEmpty()) {
                DataSource dataSource = list.get(0);
                T t = converter.fromDataSource(dataSource);
                return Pair.create(dataSource, t);
            }
        } catch (Throwable e) {
            kit().log(e, converter, rawSql, where, bindArgs);
        }
        // No row or a converter failure yields a Pair of two nulls rather than null, so callers
        // check first and second.
        return Pair.create(null, null);
    }

    /**
     * 保存数据
     *
     * @param converters 数据转换类集合
     * @param <T>        保存的数据类型
     * @return 保存集合
     */
    @SuppressWarnings({"unchecked"})
    public <T> Map<DataSource, T> save(Collection<? extends DataConverter<T>> converters) {
        Map<DataSource, T> map = new LinkedHashMap<>();
        // A null or empty input returns an empty map with no database call.
        if (kit().isEmpty(converters)) {
            return map;
        }
        try {
            for (DataConverter<T> converter : converters) {
                DataSource dataSource = converter.toDataSource();
                if (dataSource != null) {
                    // The value stored is the converter itself cast to T, so each converter is
                    // expected to be the object it saves. The cast is unchecked and does not fail
                    // here.
                    map.put(dataSource, (T) converter);
                }
            }
            // Only the DataSource keys are inserted, in map order; on success the same map is
            // returned.
            if (insert(map.keySet())) {
                return map;
            }
        } catch (Throwable e) {
            kit().log(e);
        }
        // If insert fails or a converter throws, the map is cleared, so callers get an empty map
        // rather than a partial one.
        map.clear();
        return map;
    }

    /**
     * 保存数据
     *
     * @param converters 数据转换类数组
     * @param <T>        保存的数据类型
     * @return 保存集合
     */
    public <T> Map<DataSource, T> save(DataConverter<T>... converters) {
        return save(Arrays.asList(converters));
    }

    /**
     * 修改数据
     *
     * @param sql      set子句
     * @param bindArgs 绑定参数
     * @return 是否有数据被修改
     */
    public boolean update(String sql, Object... bindArgs) {
        // Here sql is the SET clause plus any WHERE, for example update("value = ? WHERE id = ?",
        // "x", 3). Without a WHERE it changes every row. An empty clause leaves a bare UPDATE that
        // SQLite rejects, so the call logs and returns false.
        String rawSql = "UPDATE " + TABLE_NAME;
        if (!TextUtils.isEmpty(sql)) {
            rawSql += " SET " + sql;
        }
        try {
            return compileStatement(rawSql, bindArgs).executeUpdateDelete() > 0;
        } catch (Throwable e) {
            kit().log(e, rawSql, bindArgs);
        }
        return false;
    }

    /**
     * 修改数据
     *
     * @param converters 数据转换类集合
     * @param <T>        保存的数据类型
     * @return 是否有数据被修改
     */
    @SuppressWarnings({"unchecked"})
    public <T> boolean update(Collection<? extends DataConverter<T>> converters) {
        // Works like the converter delete: null rows are skipped, and the result is true when the
        // DAO reports more than zero rows updated.
        if (kit().isNonEmpty(converters)) {
            List<DataSource> list = new ArrayList<>();
            for (DataConverter<T> converter : converters) {
                DataSource dataSource = converter.toDataSource();
                if (dataSource != null) {
                    list.add(dataSource);
                }
            }
            try {
                return getDatabase().dataSourceDao().update(list) > 0;
            } catch (Throwable e) {
                kit().log(e);
            }
        }
        return false;
    }

    /**
     * 修改数据
     *
     * @param converters 数据转换类数组
     * @param <T>        保存的数据类型
     * @return 是否有数据被修改
     */
    public <T> boolean update(DataConverter<T>... converters) {
        // The varargs array is wrapped as a list and handled by the collection overload.
        return update(Arrays.asList(converters));
    }

}
