/*
 * Key-value cache that stores JSON-serialised objects in a SQLite table and keeps the original
 * objects in a 16-entry in-memory LRU, both keyed by cipher().md5 of the type name. Each write
 * records its time; a read returns a value only when that time lies within cacheMillis of now,
 * checking memory first and then the database. When the database file grows past maxSize after a
 * write, the oldest row is deleted unless it is the row just written. Async variants run the same
 * calls on the executor's IO thread and post their results to LiveData, and the single instance
 * comes from a holder class.
 */
package com.ixvoro.android.kit.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CacheKit extends BestKit {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, compared against the database file size after each put.
     */
    private int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;

    private long maxSize = DEFAULT_CACHE_SIZE;

    /**
     * androidx LruCache counts each entry as size 1 by default, so it holds at most 16 entries;
     * values are the original objects with their write time.
     */
    private final LruCache<String, Pair<Long, Object>> lruCache = new LruCache<>(16);

    private SQLiteHelper helper;

    /**
     * The helper is built with whatever getContext() returns at first use, so BestKit.init should
     * run before cache() is first called.
     */
    CacheKit() {
        try {
            helper = new SQLiteHelper(getContext(), "cache_kit.db", 1);
        } catch (Throwable e) {
            log(e);
        }
    }

    /**
     * Deletes up to count of the oldest rows by time, skipping keepType, inside one transaction;
     * with count 1 and the newly written row being the oldest, nothing is deleted.
     */
    private void clear(SQLiteDatabase database, String keepType, int count) {
        Cursor cursor = null;
        try {
            database.beginTransaction();
            cursor = database.rawQuery("SELECT type FROM cache ORDER BY time ASC LIMIT ?", new String[]{String.valueOf(count)});
            List<String> types = new ArrayList<>();
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            while (cursor.moveToNext()) {
                String type = cursor.getString(typeIndex);
                if (equals(keepType, type)) {
                    continue;
                }
                types.add(type);
            }
            if (isNonEmpty(types)) {
                StringBuilder sql = new StringBuilder();
                sql.append("DELETE FROM cache WHERE type IN (");
                int size = types.size();
                for (int i = 0; i < size; i++) {
                    sql.append("?");
                    if (i < size - 1) {
                        sql.append(",");
                    }
                }
                sql.append(")");
                // The collected keys are bound as parameters into a single DELETE with one
                // placeholder per key, e.g. three keys give "IN (?,?,?)".
                database.execSQL(sql.toString(), types.toArray(new Object[0]));
            }
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            log(e);
        } finally {
            io().close(cursor);
            // endTransaction runs on every path; without setTransactionSuccessful having run, any
            // partial delete is rolled back.
            database.endTransaction();
        }
    }

    private SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    static CacheKit instance() {
        return CacheKits.KIT;
    }

    private boolean put(String typeName, Object data, long time) {
        try {
            SQLiteDatabase database = getDatabase();
            String type = cipher().md5(typeName);
            String json = json().toJson(data);
            // type is the primary key, so writing an existing name replaces its row along with its
            // time.
            database.execSQL("INSERT OR REPLACE INTO cache (type,data,time) VALUES (?,?,?)", new Object[]{type, json, time});
            long fileSize = file().getFileSize(database.getPath());
            // The size check happens after the insert, so a single write can push the file over
            // maxSize before the oldest other row is removed.
            if (fileSize > maxSize) {
                clear(database, type, 1);
            }
            // Memory holds the caller's object itself, so a memory hit in get returns that same
            // instance, while a database hit returns a freshly deserialised copy.
            lruCache.put(type, Pair.create(time, data));
        } catch (Throwable e) {
            log(e, typeName, data);
        }
        return true;
    }

    public <T> LiveData<T> asyncGet(String typeName, Type dataType) {
        // Integer.MAX_VALUE milliseconds is about 24.8 days, the default freshness window for
        // reads without an explicit one.
        return asyncGet(typeName, dataType, Integer.MAX_VALUE);
    }

    public <T> LiveData<T> asyncGet(String typeName, Type dataType, long cacheMillis) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        // The lookup runs off the main thread, and postValue hands the result to observers on the
        // main thread.
        executor().runOnIoThread(new Runnable() {
            @Override
            public void run() {
                T data = get(typeName, dataType, cacheMillis);
                liveData.postValue(data);
            }
        });
        return liveData;
    }

    public LiveData<Boolean> asyncPut(String typeName, Object data) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        executor().runOnIoThread(new Runnable() {
            @Override
            public void run() {
                boolean result = put(typeName, data);
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public LiveData<Boolean> asyncRemove(String... typeNames) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        executor().runOnIoThread(new Runnable() {
            @Override
            public void run() {
                boolean result = remove(typeNames);
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public <T> T get(String typeName, Type dataType) {
        return get(typeName, dataType, Integer.MAX_VALUE);
    }

    public <T> T get(String typeName, Type dataType, long cacheMillis) {
        // A zero or negative window means nothing can be fresh, so null is returned without
        // touching either store.
        if (cacheMillis <= 0) {
            return null;
        }
        try {
            String type = cipher().md5(typeName);
            Pair<Long, Object> cache = lruCache.get(type);
            if (cache != null && cache.first != null && cache.second != null) {
                // Example: cacheMillis 60,000 at now 1,000,000 gives expire 940,000, so an entry
                // written at 950,000 is returned; Math.max keeps the threshold from going
                // negative.
                long expire = Math.max(System.currentTimeMillis() - cacheMillis, 0);
                if (cache.first.compareTo(expire) > 0) {
                    return (T) cache.second;
                }
                // A stale memory entry returns null directly, without falling back to the
                // database.
                return null;
            }
        } catch (Throwable e) {
            log(e, typeName);
        }
        T result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            String type = cipher().md5(typeName);
            long time = System.currentTimeMillis();
            // Rows must lie between now minus cacheMillis and now inclusive, so rows stamped in
            // the future are excluded as well as stale ones.
            cursor = database.rawQuery("SELECT data FROM cache WHERE type=? AND time>=? AND time<=? LIMIT 1", new String[]{type, String.valueOf(Math.max(time - cacheMillis, 0)), String.valueOf(time)});
            int dataIndex = cursor.getColumnIndexOrThrow("data");
            if (cursor.moveToFirst()) {
                String json = cursor.getString(dataIndex);
                // Deserialised with the caller-supplied Type, which allows generic types such as
                // lists to be rebuilt.
                result = json().fromJson(json, dataType);
            }
        } catch (Throwable e) {
            log(e, typeName);
        } finally {
            io().close(cursor);
        }
        return result;
    }

    public boolean put(String typeName, Object data) {
        return put(typeName, data, System.currentTimeMillis());
    }

    /**
     * Names are hashed like in put; rows are removed from the database and from the memory
     * cache.
     */
    public boolean remove(String... typeNames) {
        try {
            if (isNonEmpty(typeNames)) {
                SQLiteDatabase database = getDatabase();
                StringBuilder sql = new StringBuilder();
                sql.append("DELETE FROM cache WHERE type IN (");
                Object[] types = new Object[typeNames.length];
                int length = typeNames.length;
                for (int i = 0; i < length; i++) {
                    sql.append("?");
                    if (i < length - 1) {
                        sql.append(",");
                    }
                    // Each key is evicted from memory as its placeholder is added, so the memory
                    // entry is gone even if the later DELETE throws.
                    types[i] = cipher().md5(typeNames[i]);
                    lruCache.remove((String) types[i]);
                }
                sql.append(")");
                database.execSQL(sql.toString(), types);
                return true;
            }
        } catch (Throwable e) {
            log(e);
        }
        return false;
    }

    public CacheKit setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    private static class CacheKits {
        /**
         * Created on first access to CacheKits, which happens in instance().
         */
        private static final CacheKit KIT = new CacheKit();
    }

    private static class SQLiteHelper extends SQLiteOpenHelper {

        SQLiteHelper(@Nullable Context context, @Nullable String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Dropping before creating means onCreate always starts from an empty table.
            db.execSQL("DROP TABLE IF EXISTS `cache`");
            db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`type` TEXT PRIMARY KEY NOT NULL,`data` TEXT, `time` INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards all cached rows by recreating the table.
            onCreate(db);
        }
    }
}
