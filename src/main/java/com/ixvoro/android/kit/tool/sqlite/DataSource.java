/*
 * Defines the single Room table named DataSource as a fixed grid of slots: an auto-numbered key, a
 * time slot, a type slot, 63 text columns and 34 integer columns. DataConverter implementations
 * turn their own objects into one of these rows through toDataSource and read them back through
 * fromDataSource, so what each numbered slot holds is decided by each converter, not here.
 * DataSourceDao writes, updates, deletes and queries these rows, and DataSourceLite registers this
 * class as its only entity at schema version 1, so adding, removing or renaming any column changes
 * that declared schema.
 */
package com.ixvoro.android.kit.tool.sqlite;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A data source to store data in SQLite, this class is used for internal storage.
 */
@Entity(tableName = "DataSource")
public class DataSource {

    /**
     * Room generates this key on insert when it is 0, so a new row should leave it at 0; a row
     * carrying a nonzero id that already exists replaces the stored one, because
     * DataSourceDao.insert uses the REPLACE conflict strategy. After a query the field holds the
     * stored id, which update and delete use to find the row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "column_id")
    public long column_id;
    /**
     * As a primitive long, Room stores it in a non-null integer column, so an unset value reads
     * back as 0 rather than null.
     */
    @ColumnInfo(name = "column_time")
    public long column_time;
    /**
     * Unlike the numeric columns this is a String, so it may be NULL, and a raw query filtering on
     * it has to test IS NULL to match such rows, since = NULL matches nothing in SQLite.
     */
    @ColumnInfo(name = "column_type")
    public String column_type;

    /**
     * Every column_text field is a nullable String, so a slot a converter leaves untouched is
     * stored as NULL. The ColumnInfo name fixes the SQL column name, so renaming the Java field
     * keeps the same column, while editing the name string changes the schema.
     */
    @ColumnInfo(name = "column_text_01")
    public String column_text_01;
    @ColumnInfo(name = "column_text_02")
    public String column_text_02;
    @ColumnInfo(name = "column_text_03")
    public String column_text_03;
    @ColumnInfo(name = "column_text_04")
    public String column_text_04;
    @ColumnInfo(name = "column_text_05")
    public String column_text_05;
    @ColumnInfo(name = "column_text_06")
    public String column_text_06;
    @ColumnInfo(name = "column_text_07")
    public String column_text_07;
    @ColumnInfo(name = "column_text_08")
    public String column_text_08;
    @ColumnInfo(name = "column_text_09")
    public String column_text_09;
    @ColumnInfo(name = "column_text_10")
    public String column_text_10;

    @ColumnInfo(name = "column_text_11")
    public String column_text_11;
    @ColumnInfo(name = "column_text_12")
    public String column_text_12;
    @ColumnInfo(name = "column_text_13")
    public String column_text_13;
    @ColumnInfo(name = "column_text_14")
    public String column_text_14;
    @ColumnInfo(name = "column_text_15")
    public String column_text_15;
    @ColumnInfo(name = "column_text_16")
    public String column_text_16;
    @ColumnInfo(name = "column_text_17")
    public String column_text_17;
    @ColumnInfo(name = "column_text_18")
    public String column_text_18;
    @ColumnInfo(name = "column_text_19")
    public String column_text_19;
    @ColumnInfo(name = "column_text_20")
    public String column_text_20;

    @ColumnInfo(name = "column_text_21")
    public String column_text_21;
    @ColumnInfo(name = "column_text_22")
    public String column_text_22;
    @ColumnInfo(name = "column_text_23")
    public String column_text_23;
    @ColumnInfo(name = "column_text_24")
    public String column_text_24;
    @ColumnInfo(name = "column_text_25")
    public String column_text_25;
    @ColumnInfo(name = "column_text_26")
    public String column_text_26;
    @ColumnInfo(name = "column_text_27")
    public String column_text_27;
    @ColumnInfo(name = "column_text_28")
    public String column_text_28;
    @ColumnInfo(name = "column_text_29")
    public String column_text_29;
    @ColumnInfo(name = "column_text_30")
    public String column_text_30;

    /**
     * All text fields in every group of ten are declared identically, so the grouping carries no
     * meaning for Room.
     */
    @ColumnInfo(name = "column_text_31")
    public String column_text_31;
    @ColumnInfo(name = "column_text_32")
    public String column_text_32;
    @ColumnInfo(name = "column_text_33")
    public String column_text_33;
    @ColumnInfo(name = "column_text_34")
    public String column_text_34;
    @ColumnInfo(name = "column_text_35")
    public String column_text_35;
    @ColumnInfo(name = "column_text_36")
    public String column_text_36;
    @ColumnInfo(name = "column_text_37")
    public String column_text_37;
    @ColumnInfo(name = "column_text_38")
    public String column_text_38;
    @ColumnInfo(name = "column_text_39")
    public String column_text_39;
    @ColumnInfo(name = "column_text_40")
    public String column_text_40;

    @ColumnInfo(name = "column_text_41")
    public String column_text_41;
    @ColumnInfo(name = "column_text_42")
    public String column_text_42;
    @ColumnInfo(name = "column_text_43")
    public String column_text_43;
    @ColumnInfo(name = "column_text_44")
    public String column_text_44;
    @ColumnInfo(name = "column_text_45")
    public String column_text_45;
    @ColumnInfo(name = "column_text_46")
    public String column_text_46;
    @ColumnInfo(name = "column_text_47")
    public String column_text_47;
    @ColumnInfo(name = "column_text_48")
    public String column_text_48;
    @ColumnInfo(name = "column_text_49")
    public String column_text_49;
    @ColumnInfo(name = "column_text_50")
    public String column_text_50;

    @ColumnInfo(name = "column_text_51")
    public String column_text_51;
    @ColumnInfo(name = "column_text_52")
    public String column_text_52;
    @ColumnInfo(name = "column_text_53")
    public String column_text_53;
    @ColumnInfo(name = "column_text_54")
    public String column_text_54;
    @ColumnInfo(name = "column_text_55")
    public String column_text_55;
    @ColumnInfo(name = "column_text_56")
    public String column_text_56;
    @ColumnInfo(name = "column_text_57")
    public String column_text_57;
    @ColumnInfo(name = "column_text_58")
    public String column_text_58;
    @ColumnInfo(name = "column_text_59")
    public String column_text_59;
    @ColumnInfo(name = "column_text_60")
    public String column_text_60;

    @ColumnInfo(name = "column_text_61")
    public String column_text_61;
    @ColumnInfo(name = "column_text_62")
    public String column_text_62;
    /**
     * No text column exists beyond column_text_63, so an object with more text values than this
     * has to pack them into these slots or change the schema.
     */
    @ColumnInfo(name = "column_text_63")
    public String column_text_63;

    /**
     * The integer slots are primitive longs, so unlike the text slots they never hold NULL: an
     * unused slot reads back as 0, and a converter cannot tell a stored 0 from a slot that was
     * never set.
     */
    @ColumnInfo(name = "column_integer_01")
    public long column_integer_01;
    @ColumnInfo(name = "column_integer_02")
    public long column_integer_02;
    @ColumnInfo(name = "column_integer_03")
    public long column_integer_03;
    @ColumnInfo(name = "column_integer_04")
    public long column_integer_04;
    @ColumnInfo(name = "column_integer_05")
    public long column_integer_05;
    @ColumnInfo(name = "column_integer_06")
    public long column_integer_06;
    @ColumnInfo(name = "column_integer_07")
    public long column_integer_07;
    @ColumnInfo(name = "column_integer_08")
    public long column_integer_08;
    @ColumnInfo(name = "column_integer_09")
    public long column_integer_09;
    @ColumnInfo(name = "column_integer_10")
    public long column_integer_10;

    @ColumnInfo(name = "column_integer_11")
    public long column_integer_11;
    @ColumnInfo(name = "column_integer_12")
    public long column_integer_12;
    @ColumnInfo(name = "column_integer_13")
    public long column_integer_13;
    @ColumnInfo(name = "column_integer_14")
    public long column_integer_14;
    @ColumnInfo(name = "column_integer_15")
    public long column_integer_15;
    @ColumnInfo(name = "column_integer_16")
    public long column_integer_16;
    @ColumnInfo(name = "column_integer_17")
    public long column_integer_17;
    @ColumnInfo(name = "column_integer_18")
    public long column_integer_18;
    @ColumnInfo(name = "column_integer_19")
    public long column_integer_19;
    @ColumnInfo(name = "column_integer_20")
    public long column_integer_20;

    @ColumnInfo(name = "column_integer_21")
    public long column_integer_21;
    @ColumnInfo(name = "column_integer_22")
    public long column_integer_22;
    @ColumnInfo(name = "column_integer_23")
    public long column_integer_23;
    @ColumnInfo(name = "column_integer_24")
    public long column_integer_24;
    @ColumnInfo(name = "column_integer_25")
    public long column_integer_25;
    @ColumnInfo(name = "column_integer_26")
    public long column_integer_26;
    @ColumnInfo(name = "column_integer_27")
    public long column_integer_27;
    @ColumnInfo(name = "column_integer_28")
    public long column_integer_28;
    @ColumnInfo(name = "column_integer_29")
    public long column_integer_29;
    @ColumnInfo(name = "column_integer_30")
    public long column_integer_30;

    @ColumnInfo(name = "column_integer_31")
    public long column_integer_31;
    @ColumnInfo(name = "column_integer_32")
    public long column_integer_32;
    @ColumnInfo(name = "column_integer_33")
    public long column_integer_33;
    /**
     * This is the last column: with column_id and column_time the class holds 36 long columns, and
     * with column_type 64 String columns, 100 columns in all.
     */
    @ColumnInfo(name = "column_integer_34")
    public long column_integer_34;

}
