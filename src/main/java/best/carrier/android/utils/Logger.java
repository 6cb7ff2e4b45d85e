/*
 * Writes error logs to the Android log in pieces: a message is cut into chunks of 1100 characters,
 * and each chunk is split on the system line separator, with one log call per line.
 */
package best.carrier.android.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;

/**
 * Describe 日志输出
 */

public class Logger {

    public static final String lineSeparator = System.getProperty("line.separator");

    static {
        // 打印json字符串的Gson(非实体类)
        new GsonBuilder()
                .setPrettyPrinting()
                .serializeNulls()
                .create();
    }

    /**
     * Example: a 2500-character message gives chunkCount 2, printing 0-1100 and 1100-2200, then
     * the remaining 2200-2500; at exactly 2200 characters the early return skips an empty print.
     */
    private static void printChunked(int logLevel, String tag, String message) {
        int length = message.length();
        int max = 1100; // Split by chunk max length
        int chunkCount = length / max; // 统计需要打印的总行数
        if (chunkCount > 0) {
            int start = 0;
            for (int i = 0; i < chunkCount; i++) {
                int end = start + max;
                printLines(logLevel, tag, message.substring(start, end));
                start = end;
            }
            if (start == length) {
                return;
            }
            message = message.substring(start, length);
        }
        printLines(logLevel, tag, message);
    }

    /**
     * 错误日志
     */
    public static void error(final String tag, final String msg) {
        // Prefixing an empty string turns a null msg into the text "null" before length() is
        // called.
        printChunked(Log.ERROR, tag, "" + msg);
    }

    private static void printLines(int logLevel, String tag, String msg) {
        String[] lines = msg.split(lineSeparator);
        // 前台打印日志
        for (String line : lines) {
            Log.println(logLevel, tag, line);
        }
    }
}
