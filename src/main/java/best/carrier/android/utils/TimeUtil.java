package best.carrier.android.Utils;

import java.text.SimpleDateFormat;

public class TimeUtil {

    /**
     * 格式化为1月1日 09:00
     */
    public static String formatMonthDayTime(long timestamp) {
        // Uses the default time zone and locale; a new formatter is built per call.
        SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm");
        return format.format(timestamp);
    }

    /**
     * 格式化为2月26日 07:00 - 23:00
     */
    public static String formatTimeRange(long startTime, long endTime) {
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
        // Minutes are always shown as ":00"; 07:45 is printed as "07:00".
        return format.format(timestamp) + ":00";
    }

    /**
     * 格式化为23:00
     */
    public static String formatHour(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH");
        return format.format(timestamp) + ":00";
    }

    static String[] weekDayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
}
