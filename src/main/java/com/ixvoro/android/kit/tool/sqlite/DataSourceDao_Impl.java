/*
 * Maps DataSource entities to and from rows of one wide SQLite table through Room's support API.
 * Three statement adapters are built once in the constructor and share the database handle: insert
 * and update fill all 100 columns through bindColumns, while delete binds only the id. Each write
 * method wraps its whole collection in one transaction, so a batch is stored entirely or rolled
 * back entirely. Reads go through query, which runs SQL supplied by the caller and matches result
 * columns to entity fields by name.
 */
package com.ixvoro.android.kit.tool.sqlite;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Room implementation of DataSourceDao over the one DataSource table that DataSourceLite_Impl
 * creates: every value goes into the statements as a bound parameter, in the table's column order
 * (id, type, time, 63 text and 34 integer columns).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DataSourceDao_Impl implements DataSourceDao {
  // Handle used by the three adapters and by every method. All transactions and the query run on
  // it, so a transaction the caller already holds on the same database takes in the writes made
  // here.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement. Room compiles it when it is first acquired and reuses
  // the compiled statement while it is free, so repeated inserts do not parse the 100-column SQL
  // again.
  private final EntityInsertionAdapter<DataSource> __insertionAdapterOfDataSource;

  // Deletes by primary key alone; no other field of the entity affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<DataSource> __deletionAdapterOfDataSource;

  // Rewrites every column of the row whose id matches. An entity whose row is not found is skipped
  // without error and adds nothing to the count that update returns.
  private final EntityDeletionOrUpdateAdapter<DataSource> __updateAdapterOfDataSource;

  // Only stores the handle and creates the adapter objects; none of the SQL is compiled here, but
  // when an adapter first acquires its statement.
  public DataSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR REPLACE, inserting an entity whose nonzero id already exists removes the
    // stored row and writes a new one with that id. Every column then takes the entity's value and
    // nothing of the old row is kept, so text fields left null become NULL.
    this.__insertionAdapterOfDataSource = new EntityInsertionAdapter<DataSource>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns the next AUTOINCREMENT id to a new row.
        return "INSERT OR REPLACE INTO `DataSource` (`column_id`,`column_type`,`column_time`,`column_text_01`,`column_text_02`,`column_text_03`,`column_text_04`,`column_text_05`,`column_text_06`,`column_text_07`,`column_text_08`,`column_text_09`,`column_text_10`,`column_text_11`,`column_text_12`,`column_text_13`,`column_text_14`,`column_text_15`,`column_text_16`,`column_text_17`,`column_text_18`,`column_text_19`,`column_text_20`,`column_text_21`,`column_text_22`,`column_text_23`,`column_text_24`,`column_text_25`,`column_text_26`,`column_text_27`,`column_text_28`,`column_text_29`,`column_text_30`,`column_text_31`,`column_text_32`,`column_text_33`,`column_text_34`,`column_text_35`,`column_text_36`,`column_text_37`,`column_text_38`,`column_text_39`,`column_text_40`,`column_text_41`,`column_text_42`,`column_text_43`,`column_text_44`,`column_text_45`,`column_text_46`,`column_text_47`,`column_text_48`,`column_text_49`,`column_text_50`,`column_text_51`,`column_text_52`,`column_text_53`,`column_text_54`,`column_text_55`,`column_text_56`,`column_text_57`,`column_text_58`,`column_text_59`,`column_text_60`,`column_text_61`,`column_text_62`,`column_text_63`,`column_integer_01`,`column_integer_02`,`column_integer_03`,`column_integer_04`,`column_integer_05`,`column_integer_06`,`column_integer_07`,`column_integer_08`,`column_integer_09`,`column_integer_10`,`column_integer_11`,`column_integer_12`,`column_integer_13`,`column_integer_14`,`column_integer_15`,`column_integer_16`,`column_integer_17`,`column_integer_18`,`column_integer_19`,`column_integer_20`,`column_integer_21`,`column_integer_22`,`column_integer_23`,`column_integer_24`,`column_integer_25`,`column_integer_26`,`column_integer_27`,`column_integer_28`,`column_integer_29`,`column_integer_30`,`column_integer_31`,`column_integer_32`,`column_integer_33`,`column_integer_34`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSource value) {
        // Fills parameters 1 to 100, one for each placeholder of the INSERT; parameter 1 is the id
        // that the nullif in the VALUES list receives.
        bindColumns(stmt, value);
      }
    };
    // Built on the same handle as the other two adapters; its statement takes a single parameter.
    this.__deletionAdapterOfDataSource = new EntityDeletionOrUpdateAdapter<DataSource>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DataSource` WHERE `column_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSource value) {
        // Only parameter 1 is bound. An entity with id 0 matches no row stored through this DAO,
        // because insert turns id 0 into NULL and SQLite then picks an id, so deleting it counts
        // 0.
        stmt.bindLong(1, value.column_id);
      }
    };
    // The update statement has 101 placeholders: the 100 of the SET list plus the id of the WHERE
    // clause.
    this.__updateAdapterOfDataSource = new EntityDeletionOrUpdateAdapter<DataSource>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint violation undo this statement and throw; the exception
        // leaves update before setTransactionSuccessful, so the whole batch rolls back. The SET
        // list writes column_id too, with the same value the WHERE clause matches, so a row's id
        // never changes through this statement.
        return "UPDATE OR ABORT `DataSource` SET `column_id` = ?,`column_type` = ?,`column_time` = ?,`column_text_01` = ?,`column_text_02` = ?,`column_text_03` = ?,`column_text_04` = ?,`column_text_05` = ?,`column_text_06` = ?,`column_text_07` = ?,`column_text_08` = ?,`column_text_09` = ?,`column_text_10` = ?,`column_text_11` = ?,`column_text_12` = ?,`column_text_13` = ?,`column_text_14` = ?,`column_text_15` = ?,`column_text_16` = ?,`column_text_17` = ?,`column_text_18` = ?,`column_text_19` = ?,`column_text_20` = ?,`column_text_21` = ?,`column_text_22` = ?,`column_text_23` = ?,`column_text_24` = ?,`column_text_25` = ?,`column_text_26` = ?,`column_text_27` = ?,`column_text_28` = ?,`column_text_29` = ?,`column_text_30` = ?,`column_text_31` = ?,`column_text_32` = ?,`column_text_33` = ?,`column_text_34` = ?,`column_text_35` = ?,`column_text_36` = ?,`column_text_37` = ?,`column_text_38` = ?,`column_text_39` = ?,`column_text_40` = ?,`column_text_41` = ?,`column_text_42` = ?,`column_text_43` = ?,`column_text_44` = ?,`column_text_45` = ?,`column_text_46` = ?,`column_text_47` = ?,`column_text_48` = ?,`column_text_49` = ?,`column_text_50` = ?,`column_text_51` = ?,`column_text_52` = ?,`column_text_53` = ?,`column_text_54` = ?,`column_text_55` = ?,`column_text_56` = ?,`column_text_57` = ?,`column_text_58` = ?,`column_text_59` = ?,`column_text_60` = ?,`column_text_61` = ?,`column_text_62` = ?,`column_text_63` = ?,`column_integer_01` = ?,`column_integer_02` = ?,`column_integer_03` = ?,`column_integer_04` = ?,`column_integer_05` = ?,`column_integer_06` = ?,`column_integer_07` = ?,`column_integer_08` = ?,`column_integer_09` = ?,`column_integer_10` = ?,`column_integer_11` = ?,`column_integer_12` = ?,`column_integer_13` = ?,`column_integer_14` = ?,`column_integer_15` = ?,`column_integer_16` = ?,`column_integer_17` = ?,`column_integer_18` = ?,`column_integer_19` = ?,`column_integer_20` = ?,`column_integer_21` = ?,`column_integer_22` = ?,`column_integer_23` = ?,`column_integer_24` = ?,`column_integer_25` = ?,`column_integer_26` = ?,`column_integer_27` = ?,`column_integer_28` = ?,`column_integer_29` = ?,`column_integer_30` = ?,`column_integer_31` = ?,`column_integer_32` = ?,`column_integer_33` = ?,`column_integer_34` = ? WHERE `column_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataSource value) {
        bindColumns(stmt, value);
        // The 101st placeholder is the WHERE id, and bindColumns already put the same id at
        // position 1. An entity with id 7 runs SET column_id = 7, and so on, WHERE column_id = 7.
        // Unlike insert, an id of 0 is bound as 0 here and is not turned into NULL.
        stmt.bindLong(101, value.column_id);
      }
    };
  }

  /**
   * Binds the 100 columns in table order, the same for insert and update (update then binds the id
   * of its WHERE clause).
   */
  private static void bindColumns(SupportSQLiteStatement stmt, DataSource value) {
    // Parameter indexes start at 1 and follow the column list of both statements: id at 1, type at
    // 2, time at 3, text_01 to text_63 at 4 to 66, integer_01 to integer_34 at 67 to 100. Adding
    // or moving a column means changing this order, both SQL strings, the WHERE index 101 in the
    // update binding and the query mapping together, or values land in the wrong columns.
    stmt.bindLong(1, value.column_id);
    // Each string field is checked because bindString does not take null; a null field is written
    // as SQL NULL.
    if (value.column_type == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.column_type);
    }
    // column_time is bound as a long with no NULL branch, like the id and the integer columns.
    stmt.bindLong(3, value.column_time);
    // Text field n goes to parameter n + 3: column_text_01 at 4, column_text_10 at 13.
    if (value.column_text_01 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.column_text_01);
    }
    if (value.column_text_02 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.column_text_02);
    }
    if (value.column_text_03 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.column_text_03);
    }
    if (value.column_text_04 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.column_text_04);
    }
    if (value.column_text_05 == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.column_text_05);
    }
    if (value.column_text_06 == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.column_text_06);
    }
    if (value.column_text_07 == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.column_text_07);
    }
    if (value.column_text_08 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.column_text_08);
    }
    if (value.column_text_09 == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.column_text_09);
    }
    if (value.column_text_10 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.column_text_10);
    }
    if (value.column_text_11 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.column_text_11);
    }
    if (value.column_text_12 == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.column_text_12);
    }
    if (value.column_text_13 == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.column_text_13);
    }
    if (value.column_text_14 == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.column_text_14);
    }
    // column_text_15 at 18; every text field follows the same null check and index rule.
    if (value.column_text_15 == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.column_text_15);
    }
    if (value.column_text_16 == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.column_text_16);
    }
    if (value.column_text_17 == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.column_text_17);
    }
    if (value.column_text_18 == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.column_text_18);
    }
    if (value.column_text_19 == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.column_text_19);
    }
    if (value.column_text_20 == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.column_text_20);
    }
    if (value.column_text_21 == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.column_text_21);
    }
    if (value.column_text_22 == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.column_text_22);
    }
    if (value.column_text_23 == null) {
      stmt.bindNull(26);
    } else {
      stmt.bindString(26, value.column_text_23);
    }
    if (value.column_text_24 == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.column_text_24);
    }
    // column_text_25 at 28, the 28th name in both column lists.
    if (value.column_text_25 == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.column_text_25);
    }
    if (value.column_text_26 == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.column_text_26);
    }
    if (value.column_text_27 == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, value.column_text_27);
    }
    if (value.column_text_28 == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.column_text_28);
    }
    if (value.column_text_29 == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.column_text_29);
    }
    if (value.column_text_30 == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindString(33, value.column_text_30);
    }
    if (value.column_text_31 == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, value.column_text_31);
    }
    if (value.column_text_32 == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindString(35, value.column_text_32);
    }
    if (value.column_text_33 == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindString(36, value.column_text_33);
    }
    if (value.column_text_34 == null) {
      stmt.bindNull(37);
    } else {
      stmt.bindString(37, value.column_text_34);
    }
    if (value.column_text_35 == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindString(38, value.column_text_35);
    }
    if (value.column_text_36 == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindString(39, value.column_text_36);
    }
    if (value.column_text_37 == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, value.column_text_37);
    }
    if (value.column_text_38 == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, value.column_text_38);
    }
    if (value.column_text_39 == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, value.column_text_39);
    }
    // column_text_40 at 43, matching its place as the 43rd name in both column lists.
    if (value.column_text_40 == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, value.column_text_40);
    }
    if (value.column_text_41 == null) {
      stmt.bindNull(44);
    } else {
      stmt.bindString(44, value.column_text_41);
    }
    if (value.column_text_42 == null) {
      stmt.bindNull(45);
    } else {
      stmt.bindString(45, value.column_text_42);
    }
    if (value.column_text_43 == null) {
      stmt.bindNull(46);
    } else {
      stmt.bindString(46, value.column_text_43);
    }
    if (value.column_text_44 == null) {
      stmt.bindNull(47);
    } else {
      stmt.bindString(47, value.column_text_44);
    }
    if (value.column_text_45 == null) {
      stmt.bindNull(48);
    } else {
      stmt.bindString(48, value.column_text_45);
    }
    if (value.column_text_46 == null) {
      stmt.bindNull(49);
    } else {
      stmt.bindString(49, value.column_text_46);
    }
    if (value.column_text_47 == null) {
      stmt.bindNull(50);
    } else {
      stmt.bindString(50, value.column_text_47);
    }
    if (value.column_text_48 == null) {
      stmt.bindNull(51);
    } else {
      stmt.bindString(51, value.column_text_48);
    }
    if (value.column_text_49 == null) {
      stmt.bindNull(52);
    } else {
      stmt.bindString(52, value.column_text_49);
    }
    if (value.column_text_50 == null) {
      stmt.bindNull(53);
    } else {
      stmt.bindString(53, value.column_text_50);
    }
    if (value.column_text_51 == null) {
      stmt.bindNull(54);
    } else {
      stmt.bindString(54, value.column_text_51);
    }
    if (value.column_text_52 == null) {
      stmt.bindNull(55);
    } else {
      stmt.bindString(55, value.column_text_52);
    }
    if (value.column_text_53 == null) {
      stmt.bindNull(56);
    } else {
      stmt.bindString(56, value.column_text_53);
    }
    if (value.column_text_54 == null) {
      stmt.bindNull(57);
    } else {
      stmt.bindString(57, value.column_text_54);
    }
    // column_text_55 at 58; the rule n + 3 holds up to the last text field.
    if (value.column_text_55 == null) {
      stmt.bindNull(58);
    } else {
      stmt.bindString(58, value.column_text_55);
    }
    if (value.column_text_56 == null) {
      stmt.bindNull(59);
    } else {
      stmt.bindString(59, value.column_text_56);
    }
    if (value.column_text_57 == null) {
      stmt.bindNull(60);
    } else {
      stmt.bindString(60, value.column_text_57);
    }
    if (value.column_text_58 == null) {
      stmt.bindNull(61);
    } else {
      stmt.bindString(61, value.column_text_58);
    }
    if (value.column_text_59 == null) {
      stmt.bindNull(62);
    } else {
      stmt.bindString(62, value.column_text_59);
    }
    if (value.column_text_60 == null) {
      stmt.bindNull(63);
    } else {
      stmt.bindString(63, value.column_text_60);
    }
    if (value.column_text_61 == null) {
      stmt.bindNull(64);
    } else {
      stmt.bindString(64, value.column_text_61);
    }
    if (value.column_text_62 == null) {
      stmt.bindNull(65);
    } else {
      stmt.bindString(65, value.column_text_62);
    }
    // Last text column: column_text_63 at 66, so the integer block starts right after it at 67.
    if (value.column_text_63 == null) {
      stmt.bindNull(66);
    } else {
      stmt.bindString(66, value.column_text_63);
    }
    // Integer field n goes to parameter n + 66: column_integer_01 at 67 and column_integer_34 at
    // 100. These are bound with bindLong and no NULL branch, so this DAO never writes NULL into
    // them.
    stmt.bindLong(67, value.column_integer_01);
    stmt.bindLong(68, value.column_integer_02);
    stmt.bindLong(69, value.column_integer_03);
    stmt.bindLong(70, value.column_integer_04);
    stmt.bindLong(71, value.column_integer_05);
    stmt.bindLong(72, value.column_integer_06);
    stmt.bindLong(73, value.column_integer_07);
    stmt.bindLong(74, value.column_integer_08);
    stmt.bindLong(75, value.column_integer_09);
    stmt.bindLong(76, value.column_integer_10);
    stmt.bindLong(77, value.column_integer_11);
    stmt.bindLong(78, value.column_integer_12);
    stmt.bindLong(79, value.column_integer_13);
    stmt.bindLong(80, value.column_integer_14);
    stmt.bindLong(81, value.column_integer_15);
    stmt.bindLong(82, value.column_integer_16);
    stmt.bindLong(83, value.column_integer_17);
    stmt.bindLong(84, value.column_integer_18);
    stmt.bindLong(85, value.column_integer_19);
    stmt.bindLong(86, value.column_integer_20);
    stmt.bindLong(87, value.column_integer_21);
    stmt.bindLong(88, value.column_integer_22);
    stmt.bindLong(89, value.column_integer_23);
    stmt.bindLong(90, value.column_integer_24);
    stmt.bindLong(91, value.column_integer_25);
    stmt.bindLong(92, value.column_integer_26);
    stmt.bindLong(93, value.column_integer_27);
    stmt.bindLong(94, value.column_integer_28);
    stmt.bindLong(95, value.column_integer_29);
    stmt.bindLong(96, value.column_integer_30);
    stmt.bindLong(97, value.column_integer_31);
    stmt.bindLong(98, value.column_integer_32);
    stmt.bindLong(99, value.column_integer_33);
    // Parameter 100 fills the last of insert's 100 placeholders; update adds its WHERE id at 101
    // after this call.
    stmt.bindLong(100, value.column_integer_34);
  }

  @Override
  public void insert(final Collection<DataSource> list) {
    // Throws when a suspending Room transaction is in progress, since this method blocks and opens
    // a transaction of its own.
    __db.assertNotSuspendingTransaction();
    // The whole collection goes in one transaction: if any row fails, the exception skips
    // setTransactionSuccessful and endTransaction in finally rolls back, so none of the rows are
    // kept. When the caller already holds a transaction, this one nests inside it and its rows are
    // committed only with the outer one.
    __db.beginTransaction();
    try {
      // Binds and runs the shared statement once per element, in the collection's iteration order;
      // under OR REPLACE, a later element with the same nonzero id overwrites an earlier one. The
      // ids SQLite assigns are not handed back, and the entities still hold id 0 after the call.
      // An empty collection commits an empty transaction.
      __insertionAdapterOfDataSource.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, so the transaction is always closed; without setTransactionSuccessful
      // first, closing it means rollback.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Collection<DataSource> list) {
    // Same guard as insert, checked before the transaction opens.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the UPDATE for each element and sums the rows each one
      // changed. For three entities of which one was never stored and two match stored rows, the
      // result is 2; an empty collection gives 0.
      _total += __updateAdapterOfDataSource.handleMultiple(list);
      __db.setTransactionSuccessful();
      // Returning inside try still runs endTransaction first, so the count reaches the caller only
      // after the commit.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Collection<DataSource> list) {
    // Same guard and transaction pattern as update: the count is returned only once the rows are
    // committed.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // One DELETE per element by id, with the rows removed summed. Two entities with the same id
      // count once, since the second finds its row already gone.
      _total += __deletionAdapterOfDataSource.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * A raw query may select any subset of the columns: a column the cursor lacks keeps the field's
   * default value.
   */
  @Override
  public List<DataSource> query(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    // The guard also covers reads, because the query below runs on the same database.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, so rows are read straight from the
    // database cursor, and null passes no cancellation signal. No transaction is opened for the
    // read.
    final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
    try {
      // Each column is looked up by name once, before the loop, and not by position. The SELECT
      // may therefore list columns in any order, or name an expression AS column_text_05 to fill
      // that field; result columns with other names are ignored.
      final int _cursorIndexOfColumnId = CursorUtil.getColumnIndex(_cursor, "column_id");
      final int _cursorIndexOfColumnType = CursorUtil.getColumnIndex(_cursor, "column_type");
      final int _cursorIndexOfColumnTime = CursorUtil.getColumnIndex(_cursor, "column_time");
      final int _cursorIndexOfColumnText01 = CursorUtil.getColumnIndex(_cursor, "column_text_01");
      final int _cursorIndexOfColumnText02 = CursorUtil.getColumnIndex(_cursor, "column_text_02");
      final int _cursorIndexOfColumnText03 = CursorUtil.getColumnIndex(_cursor, "column_text_03");
      final int _cursorIndexOfColumnText04 = CursorUtil.getColumnIndex(_cursor, "column_text_04");
      final int _cursorIndexOfColumnText05 = CursorUtil.getColumnIndex(_cursor, "column_text_05");
      final int _cursorIndexOfColumnText06 = CursorUtil.getColumnIndex(_cursor, "column_text_06");
      final int _cursorIndexOfColumnText07 = CursorUtil.getColumnIndex(_cursor, "column_text_07");
      final int _cursorIndexOfColumnText08 = CursorUtil.getColumnIndex(_cursor, "column_text_08");
      final int _cursorIndexOfColumnText09 = CursorUtil.getColumnIndex(_cursor, "column_text_09");
      final int _cursorIndexOfColumnText10 = CursorUtil.getColumnIndex(_cursor, "column_text_10");
      final int _cursorIndexOfColumnText11 = CursorUtil.getColumnIndex(_cursor, "column_text_11");
      final int _cursorIndexOfColumnText12 = CursorUtil.getColumnIndex(_cursor, "column_text_12");
      final int _cursorIndexOfColumnText13 = CursorUtil.getColumnIndex(_cursor, "column_text_13");
      final int _cursorIndexOfColumnText14 = CursorUtil.getColumnIndex(_cursor, "column_text_14");
      final int _cursorIndexOfColumnText15 = CursorUtil.getColumnIndex(_cursor, "column_text_15");
      final int _cursorIndexOfColumnText16 = CursorUtil.getColumnIndex(_cursor, "column_text_16");
      final int _cursorIndexOfColumnText17 = CursorUtil.getColumnIndex(_cursor, "column_text_17");
      final int _cursorIndexOfColumnText18 = CursorUtil.getColumnIndex(_cursor, "column_text_18");
      final int _cursorIndexOfColumnText19 = CursorUtil.getColumnIndex(_cursor, "column_text_19");
      final int _cursorIndexOfColumnText20 = CursorUtil.getColumnIndex(_cursor, "column_text_20");
      final int _cursorIndexOfColumnText21 = CursorUtil.getColumnIndex(_cursor, "column_text_21");
      final int _cursorIndexOfColumnText22 = CursorUtil.getColumnIndex(_cursor, "column_text_22");
      final int _cursorIndexOfColumnText23 = CursorUtil.getColumnIndex(_cursor, "column_text_23");
      final int _cursorIndexOfColumnText24 = CursorUtil.getColumnIndex(_cursor, "column_text_24");
      final int _cursorIndexOfColumnText25 = CursorUtil.getColumnIndex(_cursor, "column_text_25");
      final int _cursorIndexOfColumnText26 = CursorUtil.getColumnIndex(_cursor, "column_text_26");
      final int _cursorIndexOfColumnText27 = CursorUtil.getColumnIndex(_cursor, "column_text_27");
      final int _cursorIndexOfColumnText28 = CursorUtil.getColumnIndex(_cursor, "column_text_28");
      final int _cursorIndexOfColumnText29 = CursorUtil.getColumnIndex(_cursor, "column_text_29");
      final int _cursorIndexOfColumnText30 = CursorUtil.getColumnIndex(_cursor, "column_text_30");
      final int _cursorIndexOfColumnText31 = CursorUtil.getColumnIndex(_cursor, "column_text_31");
      final int _cursorIndexOfColumnText32 = CursorUtil.getColumnIndex(_cursor, "column_text_32");
      final int _cursorIndexOfColumnText33 = CursorUtil.getColumnIndex(_cursor, "column_text_33");
      final int _cursorIndexOfColumnText34 = CursorUtil.getColumnIndex(_cursor, "column_text_34");
      final int _cursorIndexOfColumnText35 = CursorUtil.getColumnIndex(_cursor, "column_text_35");
      final int _cursorIndexOfColumnText36 = CursorUtil.getColumnIndex(_cursor, "column_text_36");
      final int _cursorIndexOfColumnText37 = CursorUtil.getColumnIndex(_cursor, "column_text_37");
      final int _cursorIndexOfColumnText38 = CursorUtil.getColumnIndex(_cursor, "column_text_38");
      final int _cursorIndexOfColumnText39 = CursorUtil.getColumnIndex(_cursor, "column_text_39");
      final int _cursorIndexOfColumnText40 = CursorUtil.getColumnIndex(_cursor, "column_text_40");
      final int _cursorIndexOfColumnText41 = CursorUtil.getColumnIndex(_cursor, "column_text_41");
      final int _cursorIndexOfColumnText42 = CursorUtil.getColumnIndex(_cursor, "column_text_42");
      final int _cursorIndexOfColumnText43 = CursorUtil.getColumnIndex(_cursor, "column_text_43");
      final int _cursorIndexOfColumnText44 = CursorUtil.getColumnIndex(_cursor, "column_text_44");
      final int _cursorIndexOfColumnText45 = CursorUtil.getColumnIndex(_cursor, "column_text_45");
      final int _cursorIndexOfColumnText46 = CursorUtil.getColumnIndex(_cursor, "column_text_46");
      final int _cursorIndexOfColumnText47 = CursorUtil.getColumnIndex(_cursor, "column_text_47");
      final int _cursorIndexOfColumnText48 = CursorUtil.getColumnIndex(_cursor, "column_text_48");
      final int _cursorIndexOfColumnText49 = CursorUtil.getColumnIndex(_cursor, "column_text_49");
      final int _cursorIndexOfColumnText50 = CursorUtil.getColumnIndex(_cursor, "column_text_50");
      final int _cursorIndexOfColumnText51 = CursorUtil.getColumnIndex(_cursor, "column_text_51");
      final int _cursorIndexOfColumnText52 = CursorUtil.getColumnIndex(_cursor, "column_text_52");
      final int _cursorIndexOfColumnText53 = CursorUtil.getColumnIndex(_cursor, "column_text_53");
      final int _cursorIndexOfColumnText54 = CursorUtil.getColumnIndex(_cursor, "column_text_54");
      final int _cursorIndexOfColumnText55 = CursorUtil.getColumnIndex(_cursor, "column_text_55");
      final int _cursorIndexOfColumnText56 = CursorUtil.getColumnIndex(_cursor, "column_text_56");
      final int _cursorIndexOfColumnText57 = CursorUtil.getColumnIndex(_cursor, "column_text_57");
      final int _cursorIndexOfColumnText58 = CursorUtil.getColumnIndex(_cursor, "column_text_58");
      final int _cursorIndexOfColumnText59 = CursorUtil.getColumnIndex(_cursor, "column_text_59");
      final int _cursorIndexOfColumnText60 = CursorUtil.getColumnIndex(_cursor, "column_text_60");
      final int _cursorIndexOfColumnText61 = CursorUtil.getColumnIndex(_cursor, "column_text_61");
      final int _cursorIndexOfColumnText62 = CursorUtil.getColumnIndex(_cursor, "column_text_62");
      final int _cursorIndexOfColumnText63 = CursorUtil.getColumnIndex(_cursor, "column_text_63");
      // Integer columns are looked up the same way; each index is valid only for this cursor and
      // is used for every row.
      final int _cursorIndexOfColumnInteger01 = CursorUtil.getColumnIndex(_cursor, "column_integer_01");
      final int _cursorIndexOfColumnInteger02 = CursorUtil.getColumnIndex(_cursor, "column_integer_02");
      final int _cursorIndexOfColumnInteger03 = CursorUtil.getColumnIndex(_cursor, "column_integer_03");
      final int _cursorIndexOfColumnInteger04 = CursorUtil.getColumnIndex(_cursor, "column_integer_04");
      final int _cursorIndexOfColumnInteger05 = CursorUtil.getColumnIndex(_cursor, "column_integer_05");
      final int _cursorIndexOfColumnInteger06 = CursorUtil.getColumnIndex(_cursor, "column_integer_06");
      final int _cursorIndexOfColumnInteger07 = CursorUtil.getColumnIndex(_cursor, "column_integer_07");
      final int _cursorIndexOfColumnInteger08 = CursorUtil.getColumnIndex(_cursor, "column_integer_08");
      final int _cursorIndexOfColumnInteger09 = CursorUtil.getColumnIndex(_cursor, "column_integer_09");
      final int _cursorIndexOfColumnInteger10 = CursorUtil.getColumnIndex(_cursor, "column_integer_10");
      final int _cursorIndexOfColumnInteger11 = CursorUtil.getColumnIndex(_cursor, "column_integer_11");
      final int _cursorIndexOfColumnInteger12 = CursorUtil.getColumnIndex(_cursor, "column_integer_12");
      final int _cursorIndexOfColumnInteger13 = CursorUtil.getColumnIndex(_cursor, "column_integer_13");
      final int _cursorIndexOfColumnInteger14 = CursorUtil.getColumnIndex(_cursor, "column_integer_14");
      final int _cursorIndexOfColumnInteger15 = CursorUtil.getColumnIndex(_cursor, "column_integer_15");
      final int _cursorIndexOfColumnInteger16 = CursorUtil.getColumnIndex(_cursor, "column_integer_16");
      final int _cursorIndexOfColumnInteger17 = CursorUtil.getColumnIndex(_cursor, "column_integer_17");
      final int _cursorIndexOfColumnInteger18 = CursorUtil.getColumnIndex(_cursor, "column_integer_18");
      final int _cursorIndexOfColumnInteger19 = CursorUtil.getColumnIndex(_cursor, "column_integer_19");
      final int _cursorIndexOfColumnInteger20 = CursorUtil.getColumnIndex(_cursor, "column_integer_20");
      final int _cursorIndexOfColumnInteger21 = CursorUtil.getColumnIndex(_cursor, "column_integer_21");
      final int _cursorIndexOfColumnInteger22 = CursorUtil.getColumnIndex(_cursor, "column_integer_22");
      final int _cursorIndexOfColumnInteger23 = CursorUtil.getColumnIndex(_cursor, "column_integer_23");
      final int _cursorIndexOfColumnInteger24 = CursorUtil.getColumnIndex(_cursor, "column_integer_24");
      final int _cursorIndexOfColumnInteger25 = CursorUtil.getColumnIndex(_cursor, "column_integer_25");
      final int _cursorIndexOfColumnInteger26 = CursorUtil.getColumnIndex(_cursor, "column_integer_26");
      final int _cursorIndexOfColumnInteger27 = CursorUtil.getColumnIndex(_cursor, "column_integer_27");
      final int _cursorIndexOfColumnInteger28 = CursorUtil.getColumnIndex(_cursor, "column_integer_28");
      final int _cursorIndexOfColumnInteger29 = CursorUtil.getColumnIndex(_cursor, "column_integer_29");
      final int _cursorIndexOfColumnInteger30 = CursorUtil.getColumnIndex(_cursor, "column_integer_30");
      final int _cursorIndexOfColumnInteger31 = CursorUtil.getColumnIndex(_cursor, "column_integer_31");
      final int _cursorIndexOfColumnInteger32 = CursorUtil.getColumnIndex(_cursor, "column_integer_32");
      final int _cursorIndexOfColumnInteger33 = CursorUtil.getColumnIndex(_cursor, "column_integer_33");
      final int _cursorIndexOfColumnInteger34 = CursorUtil.getColumnIndex(_cursor, "column_integer_34");
      // Sized to the row count; an empty result gives an empty list, never null.
      final List<DataSource> _result = new ArrayList<DataSource>(_cursor.getCount());
      // Rows come in the order the SQL returns them; with no ORDER BY in the caller's query, that
      // order is not fixed.
      while (_cursor.moveToNext()) {
        // A new entity per row, so its fields start from DataSource's own defaults before any
        // column is copied in.
        final DataSource _item = new DataSource();
        if (_cursorIndexOfColumnId != -1) {
          // The id read here is the one update and delete match on, so entities from query can be
          // passed back to them directly.
          _item.column_id = _cursor.getLong(_cursorIndexOfColumnId);
        }
        if (_cursorIndexOfColumnType != -1) {
          // Text columns are read with getString, and the id, time and integer columns with
          // getLong, matching the bindString and bindLong calls used when writing.
          _item.column_type = _cursor.getString(_cursorIndexOfColumnType);
        }
        if (_cursorIndexOfColumnTime != -1) {
          _item.column_time = _cursor.getLong(_cursorIndexOfColumnTime);
        }
        if (_cursorIndexOfColumnText01 != -1) {
          _item.column_text_01 = _cursor.getString(_cursorIndexOfColumnText01);
        }
        if (_cursorIndexOfColumnText02 != -1) {
          _item.column_text_02 = _cursor.getString(_cursorIndexOfColumnText02);
        }
        if (_cursorIndexOfColumnText03 != -1) {
          _item.column_text_03 = _cursor.getString(_cursorIndexOfColumnText03);
        }
        if (_cursorIndexOfColumnText04 != -1) {
          _item.column_text_04 = _cursor.getString(_cursorIndexOfColumnText04);
        }
        if (_cursorIndexOfColumnText05 != -1) {
          _item.column_text_05 = _cursor.getString(_cursorIndexOfColumnText05);
        }
        if (_cursorIndexOfColumnText06 != -1) {
          _item.column_text_06 = _cursor.getString(_cursorIndexOfColumnText06);
        }
        if (_cursorIndexOfColumnText07 != -1) {
          _item.column_text_07 = _cursor.getString(_cursorIndexOfColumnText07);
        }
        if (_cursorIndexOfColumnText08 != -1) {
          _item.column_text_08 = _cursor.getString(_cursorIndexOfColumnText08);
        }
        if (_cursorIndexOfColumnText09 != -1) {
          _item.column_text_09 = _cursor.getString(_cursorIndexOfColumnText09);
        }
        if (_cursorIndexOfColumnText10 != -1) {
          _item.column_text_10 = _cursor.getString(_cursorIndexOfColumnText10);
        }
        if (_cursorIndexOfColumnText11 != -1) {
          _item.column_text_11 = _cursor.getString(_cursorIndexOfColumnText11);
        }
        if (_cursorIndexOfColumnText12 != -1) {
          _item.column_text_12 = _cursor.getString(_cursorIndexOfColumnText12);
        }
        if (_cursorIndexOfColumnText13 != -1) {
          _item.column_text_13 = _cursor.getString(_cursorIndexOfColumnText13);
        }
        if (_cursorIndexOfColumnText14 != -1) {
          _item.column_text_14 = _cursor.getString(_cursorIndexOfColumnText14);
        }
        if (_cursorIndexOfColumnText15 != -1) {
          _item.column_text_15 = _cursor.getString(_cursorIndexOfColumnText15);
        }
        if (_cursorIndexOfColumnText16 != -1) {
          _item.column_text_16 = _cursor.getString(_cursorIndexOfColumnText16);
        }
        if (_cursorIndexOfColumnText17 != -1) {
          _item.column_text_17 = _cursor.getString(_cursorIndexOfColumnText17);
        }
        if (_cursorIndexOfColumnText18 != -1) {
          _item.column_text_18 = _cursor.getString(_cursorIndexOfColumnText18);
        }
        if (_cursorIndexOfColumnText19 != -1) {
          _item.column_text_19 = _cursor.getString(_cursorIndexOfColumnText19);
        }
        if (_cursorIndexOfColumnText20 != -1) {
          _item.column_text_20 = _cursor.getString(_cursorIndexOfColumnText20);
        }
        if (_cursorIndexOfColumnText21 != -1) {
          _item.column_text_21 = _cursor.getString(_cursorIndexOfColumnText21);
        }
        if (_cursorIndexOfColumnText22 != -1) {
          _item.column_text_22 = _cursor.getString(_cursorIndexOfColumnText22);
        }
        if (_cursorIndexOfColumnText23 != -1) {
          _item.column_text_23 = _cursor.getString(_cursorIndexOfColumnText23);
        }
        if (_cursorIndexOfColumnText24 != -1) {
          _item.column_text_24 = _cursor.getString(_cursorIndexOfColumnText24);
        }
        if (_cursorIndexOfColumnText25 != -1) {
          _item.column_text_25 = _cursor.getString(_cursorIndexOfColumnText25);
        }
        if (_cursorIndexOfColumnText26 != -1) {
          _item.column_text_26 = _cursor.getString(_cursorIndexOfColumnText26);
        }
        if (_cursorIndexOfColumnText27 != -1) {
          _item.column_text_27 = _cursor.getString(_cursorIndexOfColumnText27);
        }
        if (_cursorIndexOfColumnText28 != -1) {
          _item.column_text_28 = _cursor.getString(_cursorIndexOfColumnText28);
        }
        if (_cursorIndexOfColumnText29 != -1) {
          _item.column_text_29 = _cursor.getString(_cursorIndexOfColumnText29);
        }
        if (_cursorIndexOfColumnText30 != -1) {
          _item.column_text_30 = _cursor.getString(_cursorIndexOfColumnText30);
        }
        if (_cursorIndexOfColumnText31 != -1) {
          _item.column_text_31 = _cursor.getString(_cursorIndexOfColumnText31);
        }
        if (_cursorIndexOfColumnText32 != -1) {
          _item.column_text_32 = _cursor.getString(_cursorIndexOfColumnText32);
        }
        if (_cursorIndexOfColumnText33 != -1) {
          _item.column_text_33 = _cursor.getString(_cursorIndexOfColumnText33);
        }
        if (_cursorIndexOfColumnText34 != -1) {
          _item.column_text_34 = _cursor.getString(_cursorIndexOfColumnText34);
        }
        if (_cursorIndexOfColumnText35 != -1) {
          _item.column_text_35 = _cursor.getString(_cursorIndexOfColumnText35);
        }
        if (_cursorIndexOfColumnText36 != -1) {
          _item.column_text_36 = _cursor.getString(_cursorIndexOfColumnText36);
        }
        if (_cursorIndexOfColumnText37 != -1) {
          _item.column_text_37 = _cursor.getString(_cursorIndexOfColumnText37);
        }
        if (_cursorIndexOfColumnText38 != -1) {
          _item.column_text_38 = _cursor.getString(_cursorIndexOfColumnText38);
        }
        if (_cursorIndexOfColumnText39 != -1) {
          _item.column_text_39 = _cursor.getString(_cursorIndexOfColumnText39);
        }
        if (_cursorIndexOfColumnText40 != -1) {
          _item.column_text_40 = _cursor.getString(_cursorIndexOfColumnText40);
        }
        if (_cursorIndexOfColumnText41 != -1) {
          _item.column_text_41 = _cursor.getString(_cursorIndexOfColumnText41);
        }
        if (_cursorIndexOfColumnText42 != -1) {
          _item.column_text_42 = _cursor.getString(_cursorIndexOfColumnText42);
        }
        if (_cursorIndexOfColumnText43 != -1) {
          _item.column_text_43 = _cursor.getString(_cursorIndexOfColumnText43);
        }
        if (_cursorIndexOfColumnText44 != -1) {
          _item.column_text_44 = _cursor.getString(_cursorIndexOfColumnText44);
        }
        if (_cursorIndexOfColumnText45 != -1) {
          _item.column_text_45 = _cursor.getString(_cursorIndexOfColumnText45);
        }
        if (_cursorIndexOfColumnText46 != -1) {
          _item.column_text_46 = _cursor.getString(_cursorIndexOfColumnText46);
        }
        if (_cursorIndexOfColumnText47 != -1) {
          _item.column_text_47 = _cursor.getString(_cursorIndexOfColumnText47);
        }
        if (_cursorIndexOfColumnText48 != -1) {
          _item.column_text_48 = _cursor.getString(_cursorIndexOfColumnText48);
        }
        if (_cursorIndexOfColumnText49 != -1) {
          _item.column_text_49 = _cursor.getString(_cursorIndexOfColumnText49);
        }
        if (_cursorIndexOfColumnText50 != -1) {
          _item.column_text_50 = _cursor.getString(_cursorIndexOfColumnText50);
        }
        if (_cursorIndexOfColumnText51 != -1) {
          _item.column_text_51 = _cursor.getString(_cursorIndexOfColumnText51);
        }
        if (_cursorIndexOfColumnText52 != -1) {
          _item.column_text_52 = _cursor.getString(_cursorIndexOfColumnText52);
        }
        if (_cursorIndexOfColumnText53 != -1) {
          _item.column_text_53 = _cursor.getString(_cursorIndexOfColumnText53);
        }
        if (_cursorIndexOfColumnText54 != -1) {
          _item.column_text_54 = _cursor.getString(_cursorIndexOfColumnText54);
        }
        if (_cursorIndexOfColumnText55 != -1) {
          _item.column_text_55 = _cursor.getString(_cursorIndexOfColumnText55);
        }
        if (_cursorIndexOfColumnText56 != -1) {
          _item.column_text_56 = _cursor.getString(_cursorIndexOfColumnText56);
        }
        if (_cursorIndexOfColumnText57 != -1) {
          _item.column_text_57 = _cursor.getString(_cursorIndexOfColumnText57);
        }
        if (_cursorIndexOfColumnText58 != -1) {
          _item.column_text_58 = _cursor.getString(_cursorIndexOfColumnText58);
        }
        if (_cursorIndexOfColumnText59 != -1) {
          _item.column_text_59 = _cursor.getString(_cursorIndexOfColumnText59);
        }
        if (_cursorIndexOfColumnText60 != -1) {
          _item.column_text_60 = _cursor.getString(_cursorIndexOfColumnText60);
        }
        if (_cursorIndexOfColumnText61 != -1) {
          _item.column_text_61 = _cursor.getString(_cursorIndexOfColumnText61);
        }
        if (_cursorIndexOfColumnText62 != -1) {
          _item.column_text_62 = _cursor.getString(_cursorIndexOfColumnText62);
        }
        if (_cursorIndexOfColumnText63 != -1) {
          _item.column_text_63 = _cursor.getString(_cursorIndexOfColumnText63);
        }
        // From here the 34 integer columns are read with getLong into the same fields that
        // bindColumns writes at parameters 67 to 100.
        if (_cursorIndexOfColumnInteger01 != -1) {
          _item.column_integer_01 = _cursor.getLong(_cursorIndexOfColumnInteger01);
        }
        if (_cursorIndexOfColumnInteger02 != -1) {
          _item.column_integer_02 = _cursor.getLong(_cursorIndexOfColumnInteger02);
        }
        if (_cursorIndexOfColumnInteger03 != -1) {
          _item.column_integer_03 = _cursor.getLong(_cursorIndexOfColumnInteger03);
        }
        if (_cursorIndexOfColumnInteger04 != -1) {
          _item.column_integer_04 = _cursor.getLong(_cursorIndexOfColumnInteger04);
        }
        if (_cursorIndexOfColumnInteger05 != -1) {
          _item.column_integer_05 = _cursor.getLong(_cursorIndexOfColumnInteger05);
        }
        if (_cursorIndexOfColumnInteger06 != -1) {
          _item.column_integer_06 = _cursor.getLong(_cursorIndexOfColumnInteger06);
        }
        if (_cursorIndexOfColumnInteger07 != -1) {
          _item.column_integer_07 = _cursor.getLong(_cursorIndexOfColumnInteger07);
        }
        if (_cursorIndexOfColumnInteger08 != -1) {
          _item.column_integer_08 = _cursor.getLong(_cursorIndexOfColumnInteger08);
        }
        if (_cursorIndexOfColumnInteger09 != -1) {
          _item.column_integer_09 = _cursor.getLong(_cursorIndexOfColumnInteger09);
        }
        if (_cursorIndexOfColumnInteger10 != -1) {
          _item.column_integer_10 = _cursor.getLong(_cursorIndexOfColumnInteger10);
        }
        if (_cursorIndexOfColumnInteger11 != -1) {
          _item.column_integer_11 = _cursor.getLong(_cursorIndexOfColumnInteger11);
        }
        if (_cursorIndexOfColumnInteger12 != -1) {
          _item.column_integer_12 = _cursor.getLong(_cursorIndexOfColumnInteger12);
        }
        if (_cursorIndexOfColumnInteger13 != -1) {
          _item.column_integer_13 = _cursor.getLong(_cursorIndexOfColumnInteger13);
        }
        if (_cursorIndexOfColumnInteger14 != -1) {
          _item.column_integer_14 = _cursor.getLong(_cursorIndexOfColumnInteger14);
        }
        if (_cursorIndexOfColumnInteger15 != -1) {
          _item.column_integer_15 = _cursor.getLong(_cursorIndexOfColumnInteger15);
        }
        if (_cursorIndexOfColumnInteger16 != -1) {
          _item.column_integer_16 = _cursor.getLong(_cursorIndexOfColumnInteger16);
        }
        if (_cursorIndexOfColumnInteger17 != -1) {
          _item.column_integer_17 = _cursor.getLong(_cursorIndexOfColumnInteger17);
        }
        if (_cursorIndexOfColumnInteger18 != -1) {
          _item.column_integer_18 = _cursor.getLong(_cursorIndexOfColumnInteger18);
        }
        if (_cursorIndexOfColumnInteger19 != -1) {
          _item.column_integer_19 = _cursor.getLong(_cursorIndexOfColumnInteger19);
        }
        if (_cursorIndexOfColumnInteger20 != -1) {
          _item.column_integer_20 = _cursor.getLong(_cursorIndexOfColumnInteger20);
        }
        if (_cursorIndexOfColumnInteger21 != -1) {
          _item.column_integer_21 = _cursor.getLong(_cursorIndexOfColumnInteger21);
        }
        if (_cursorIndexOfColumnInteger22 != -1) {
          _item.column_integer_22 = _cursor.getLong(_cursorIndexOfColumnInteger22);
        }
        if (_cursorIndexOfColumnInteger23 != -1) {
          _item.column_integer_23 = _cursor.getLong(_cursorIndexOfColumnInteger23);
        }
        if (_cursorIndexOfColumnInteger24 != -1) {
          _item.column_integer_24 = _cursor.getLong(_cursorIndexOfColumnInteger24);
        }
        if (_cursorIndexOfColumnInteger25 != -1) {
          _item.column_integer_25 = _cursor.getLong(_cursorIndexOfColumnInteger25);
        }
        if (_cursorIndexOfColumnInteger26 != -1) {
          _item.column_integer_26 = _cursor.getLong(_cursorIndexOfColumnInteger26);
        }
        if (_cursorIndexOfColumnInteger27 != -1) {
          _item.column_integer_27 = _cursor.getLong(_cursorIndexOfColumnInteger27);
        }
        if (_cursorIndexOfColumnInteger28 != -1) {
          _item.column_integer_28 = _cursor.getLong(_cursorIndexOfColumnInteger28);
        }
        if (_cursorIndexOfColumnInteger29 != -1) {
          _item.column_integer_29 = _cursor.getLong(_cursorIndexOfColumnInteger29);
        }
        if (_cursorIndexOfColumnInteger30 != -1) {
          _item.column_integer_30 = _cursor.getLong(_cursorIndexOfColumnInteger30);
        }
        if (_cursorIndexOfColumnInteger31 != -1) {
          _item.column_integer_31 = _cursor.getLong(_cursorIndexOfColumnInteger31);
        }
        if (_cursorIndexOfColumnInteger32 != -1) {
          _item.column_integer_32 = _cursor.getLong(_cursorIndexOfColumnInteger32);
        }
        if (_cursorIndexOfColumnInteger33 != -1) {
          _item.column_integer_33 = _cursor.getLong(_cursorIndexOfColumnInteger33);
        }
        if (_cursorIndexOfColumnInteger34 != -1) {
          _item.column_integer_34 = _cursor.getLong(_cursorIndexOfColumnInteger34);
        }
        // The item is added even when the cursor has none of the looked-up columns, so a query
        // selecting none of these names still yields one default entity per row.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally whether the loop finishes or a read throws; the returned entities hold
      // the values already read and do not need the cursor.
      _cursor.close();
    }
  }
}
