/*
 * Turns epoch-millisecond timestamps into fixed display patterns with a new SimpleDateFormat per
 * call, using the default locale and time zone, and counts calendar days between two dates. The
 * hour-only formats cut off minutes and append ":00", so 07:45 shows as 07:00. formatTimeRange
 * joins a start date and hour with an end hour, and an end of 0 means the start is shown alone.
 */
package best.carrier.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * 格式化为1月1日 09:00
     */
    public static String formatMonthDayTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");
        // DateFormat.format(Object) accepts a Number and reads it as milliseconds since the epoch,
        // so the long is boxed and formatted directly.
        return format.format(timestamp);
    }

    /**
     * 格式化为2月26日 07:00 - 23:00
     */
    public static String formatTimeRange(long startTime, long endTime) {
        // The end is formatted even when it is 0, but that text is then discarded. For example, a
        // start at 26 Feb 07:20 and an end at 23:50 give "2月26日 07:00 - 23:00".
        String start = formatMonthDayHour(startTime);
        String end = formatHour(endTime);
        if (endTime == 0 ) {
            return start;
        } else {
            return start + " - " + end;
        }
    }

    /**
     * 格式化为2月26日 07:00
     */
    public static String formatMonthDayHour(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("M月d日 HH");
        // Only the hour is formatted, so the appended ":00" replaces the real minutes.
        return format.format(timestamp) + ":00";
    }

    /**
     * 格式化为23:00
     */
    public static String formatHour(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(timestamp) + ":00";
    }

    /**
     * 格式化为2019-02-26 07:30
     */
    public static String formatDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(timestamp);
    }

    /**
     * 格式化为2019.02.26 07:30
     */
    public static String formatDotDateTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(timestamp);
    }

    /**
     * 格式化为2019-02-26 07:30:05
     */
    public static String formatTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(timestamp);
    }

    /**
     * 格式化为2月26日
     */
    public static String formatMonthDay(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("M月d日");
        return format.format(timestamp);
    }

    /**
     * 按给定格式格式化, e.g. pattern "MM月dd日 HH:mm" gives 02月26日 07:30.
     */
    public static String format(long timestamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(timestamp);
    }

    /**
     * The day of the timestamp, 格式化为2019-02-26; null gives "".
     */
    public static String formatTimeOfDay(Long timestamp) {
        // A null timestamp gives an empty string instead of reaching the formatter.
        if (timestamp == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(timestamp);
    }

    /**
     * Calendar days from start to end (negative when end is earlier), counted in the default
     * time zone whatever the times of day are.
     */
    public static int daysBetween(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        // Both calendars are moved to midnight, so 26 Feb 23:00 to 27 Feb 01:00 counts as 1 day,
        // not 0.
        for (Calendar c : new Calendar[]{from, to}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Days of 23 or 25 hours (summer time) are absorbed by rounding.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
    }

    /**
     * Index 0 is 周日, so Calendar.DAY_OF_WEEK minus 1 (SUNDAY is 1) selects the name.
     */
    static String[] weekDayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
}
