/*
 * Formats and parses dates with SimpleDateFormat instances cached per pattern, using a
 * millisecond-precision timestamp pattern by default. Failures are logged and return null.
 */
package com.ixvoro.android.kit.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimeKit extends BestKit {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    TimeKit() {
    }

    public String format(String pattern, Date date) {
        try {
            return newDataFormat(pattern).format(date);
        } catch (Exception e) {
            logger().log(e, pattern, date);
            return null;
        }
    }

    public String format(Date date) {
        return format(DATE_PATTERN, date);
    }

    /**
     * The first request for a pattern creates a format with the locale current at that moment and
     * stores it, and later calls reuse that same object.
     */
    public SimpleDateFormat newDataFormat(String pattern) {
        SimpleDateFormat format = dateFormats.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            dateFormats.put(pattern, format);
        }
        return format;
    }

    public Date parse(String dateString) {
        return parse(DATE_PATTERN, dateString);
    }

    public Date parse(String pattern, String dateString) {
        try {
            // Only ParseException is caught here, so unlike in format, an exception from an
            // invalid pattern reaches the caller.
            return newDataFormat(pattern).parse(dateString);
        } catch (ParseException e) {
            logger().log(e, dateString);
            return null;
        }
    }

    private final HashMap<String, SimpleDateFormat> dateFormats = new HashMap<>();

}
