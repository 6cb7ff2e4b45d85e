/*
 * Converts objects to and from JSON with Gson, using lower-cased field names, explicit nulls and
 * custom handling for java.util.Date and Joda DateTime in a chosen time zone. getGson uses the
 * Gson set by setGson or by a time-zone change; until then each call builds a fresh one from
 * gsonBuilder. Changing the zone rebuilds the Gson and replaces any instance given to setGson.
 * Conversions catch failures, log them together with the input and return null, while prettyJson
 * reformats text with org.json.
 */
package com.ixvoro.android.kit.core;

import androidx.annotation.Nullable;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonKit extends BestKit {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * Null until setGson or a time-zone change sets it. While null, getGson builds a new Gson on
     * each call and does not store it.
     */
    private Gson gson;
    /**
     * Zone both date adapters use when a Gson is built. It only takes effect through setTimeZone,
     * which rebuilds gson.
     */
    private TimeZone timeZone = TimeZone.getDefault();

    JsonKit() {
    }

    private Gson getGson() {
        return gson == null ? gsonBuilder().create() : gson;
    }

    /**
     * Returns null for null input or when parsing fails; the failure is logged with the target
     * class and the raw text.
     */
    @Nullable
    public <T> T fromJson(String json, Class<T> typeOfT) {
        try {
            return isNull(json) ? null : getGson().fromJson(json, typeOfT);
        } catch (Exception e) {
            logger().log(e, typeOfT, json);
            return null;
        }
    }

    public <T> T fromJson(String json, Type type) {
        try {
            return isNull(json) ? null : (T) getGson().fromJson(json, type);
        } catch (Exception e) {
            logger().log(e, type, json);
            return null;
        }
    }

    /**
     * Each call returns a new builder, so callers can add settings and pass the result to setGson.
     * Its date adapters are bound to the zone current at the time of the call.
     */
    public GsonBuilder gsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        builder.setFieldNamingStrategy(new LowerCaseFieldNaming());
        builder.registerTypeAdapter(Date.class, new DateAdapter(timeZone));
        builder.registerTypeAdapter(DateTime.class, new DateTimeAdapter(timeZone));
        return builder;
    }

    /**
     * Indents objects and arrays by two spaces. Text that is empty, is not bracketed at both ends
     * or is not valid JSON comes back unchanged.
     */
    public String prettyJson(String json) {
        try {
            if (isEmpty(json)) {
                return json;
            } else if (json.startsWith("{") && json.endsWith("}")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(2);
            } else if (json.startsWith("[") && json.endsWith("]")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(2);
            } else {
                return json;
            }
            // Every backslash is removed from the indented text. This drops the escape org.json
            // puts before each slash, so \/ becomes /, and any other escape loses its backslash as
            // well.
            return json.replace("\\", "");
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * Passing null goes back to building a fresh Gson on each call.
     */
    public JsonKit setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    public JsonKit setTimeZone(TimeZone timeZone) {
        // Only a non-null zone with a different ID replaces the current one. Repeating the same
        // zone keeps the existing Gson, including one given to setGson.
        if (isNonNull(timeZone) && !string().equals(timeZone.getID(), this.timeZone.getID())) {
            this.timeZone = timeZone;
            this.gson = gsonBuilder().create();
        }
        return this;
    }

    @Nullable
    public String toJson(Object src) {
        try {
            return isNull(src) ? null : getGson().toJson(src);
        } catch (Exception e) {
            logger().log(e, src);
            return null;
        }
    }

    public JsonKit withTimeZoneDefault() {
        return setTimeZone(TimeZone.getDefault());
    }

    public JsonKit withTimeZoneUTC() {
        return setTimeZone(UTC);
    }

    /** 3. 默认自动转小写命名 */
    private static class LowerCaseFieldNaming implements FieldNamingStrategy {

        @Override
        public String translateName(Field field) {
            // Locale.ROOT, so names map the same in every locale (a Turkish "I" stays "i").
            return field.getName().toLowerCase(Locale.ROOT);
        }
    }

    private static class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

        /**
         * SSS gives milliseconds and ZZ gives the offset with a colon, e.g. an offset of eight
         * hours prints as +08:00.
         */
        private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ";
        private final DateTimeFormatter dateFormatter;

        DateTimeAdapter(TimeZone timeZone) {
            // 6. 自定义返回时区
            dateFormatter = DateTimeFormat.forPattern(DATE_FORMAT).withZone(DateTimeZone.forTimeZone(timeZone));
        }

        @Nullable
        @Override
        public synchronized DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                JsonPrimitive datePrimitive = json.getAsJsonPrimitive();
                // Numbers are read as epoch milliseconds. Strings go to Joda's ISO parser in the
                // default zone rather than the adapter's zone. Anything else, including a
                // non-primitive element, is logged and yields null.
                if (datePrimitive.isNumber()) {
                    return new DateTime(datePrimitive.getAsLong());
                } else {
                    // 4. 支持多态类型 DateTime
                    return new DateTime(datePrimitive.getAsString());
                }
            } catch (Exception e) {
                BestKit.get().logger().log(e, json);
                return null;
            }
        }

        @Override
        public synchronized JsonElement serialize(DateTime date, Type type, JsonSerializationContext context) {
            // 1. 排除 null 值
            String dateFormatAsString = date == null ? "" : dateFormatter.print(date);
            return new JsonPrimitive(dateFormatAsString);
        }
    }

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

        /**
         * XXX prints the offset with a colon, and Z for UTC. Where SimpleDateFormat rejects the
         * letter X it throws, and the constructor falls back to DATE_ZONE, whose Z prints the
         * offset without a colon, e.g. +0800.
         */
        private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
        // Fallback pattern when DATE_FORMAT is not supported.
        private static final String DATE_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        /**
         * SimpleDateFormat keeps parsing state internally, so it is only used inside the
         * synchronized adapter methods.
         */
        private final DateFormat dateFormat;

        DateAdapter(String datePattern, TimeZone timeZone) {
            DateFormat format;
            try {
                format = new SimpleDateFormat(datePattern, Locale.US);
                format.setTimeZone(timeZone);
            } catch (Exception e) {
                format = new SimpleDateFormat(DATE_ZONE, Locale.US);
                format.setTimeZone(timeZone);
            }
            dateFormat = format;
        }

        DateAdapter(TimeZone timeZone) {
            this(DATE_FORMAT, timeZone);
        }

        @Nullable
        @Override
        public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // 2&4. 支持自定义日期格式和多态类型 Date
            String dateAsString = null;
            try {
                JsonPrimitive datePrimitive = json.getAsJsonPrimitive();
                // Numbers are epoch milliseconds. A non-primitive element is logged and leaves
                // dateAsString null, which returns null below.
                if (datePrimitive.isNumber()) {
                    return new Date(datePrimitive.getAsLong());
                }
                dateAsString = datePrimitive.getAsString();
            } catch (Exception e) {
                BestKit.get().logger().log(e, json);
            }

            // 5. 排除 "" 字符串
            if (dateAsString == null || dateAsString.length() == 0) {
                return null;
            }

            // 3. 兼容 ISO8601 格式
            try {
                // A string that doesn't match the configured pattern gets a second try with Gson's
                // ISO 8601 parser, which also accepts a date without a time. Null is returned only
                // when both parsers fail.
                return dateFormat.parse(dateAsString);
            } catch (ParseException e) {
                try {
                    return ISO8601Utils.parse(dateAsString, new ParsePosition(0));
                } catch (ParseException pe) {
                    BestKit.get().logger().log(pe, dateAsString);
                }
                return null;
            }
        }

        @Override
        public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
            // 1. 排除 null 值
            if (date == null) {
                return new JsonPrimitive("");
            }

            // 3. 兼容 ISO8601 格式
            try {
                // 6. 自定义返回时区
                return new JsonPrimitive(dateFormat.format(date));
            } catch (Exception e) {
                // If formatting throws, Gson's ISO 8601 formatter is used instead; it writes the
                // time in UTC with milliseconds.
                String dateFormatAsString = ISO8601Utils.format(date, true);
                return new JsonPrimitive(dateFormatAsString);
            }
        }
    }
}
