package com.ixvoro.android.kit.tool.sqlite;

/**
 * A data converter is used to switch between general data and data classes in SQLite.
 *
 * @param <T> Data type.
 */
public interface DataConverter<T> {

    /**
     * Convert general data to data type recorded in the database.
     *
     * @return The object used to persist to the database.
     */
    DataSource toDataSource();

    /**
     * Convert data from the database to general data.
     *
     * @param dataSource The data source from SQLite.
     * @return The object used by the developer.
     */
    T fromDataSource(DataSource dataSource);

}
