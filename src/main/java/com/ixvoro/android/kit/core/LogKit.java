/*
 * Writes messages to logcat under one tag, prefixed with the calling class, method, file and line,
 * which are found by walking the current stack. Output stays off until setLoggable(true); while it
 * is off, both log methods return an empty string without reading the stack. Messages are joined
 * with Arrays.toString, a throwable's stack trace is added on a new line, and long output is cut
 * into pieces of at most 4000 characters. Entries with a throwable are written at ERROR level, the
 * others at INFO.
 */
package com.ixvoro.android.kit.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;

public class LogKit extends BestKit {

    /**
     * Most characters sent in one println call, kept under logcat's per-entry size limit.
     */
    private static final int LOG_LENGTH = 4000;
    private static final String TAG = "LogKit";
    /**
     * Shared instance returned by instance(), created when the class loads.
     */
    private static LogKit logKit = new LogKit();

    private boolean mLoggable = false;

    LogKit() {
    }

    /**
     * E.g. msg ("a", 1) gives "[a, 1]". With no msg and no throwable the text is empty.
     */
    private String getLogText(Throwable throwable, Object... msg) {
        String text = msg.length > 0 ? Arrays.toString(msg) : "";
        return throwable != null ? text + '\n' + getStackTrace(throwable) : text;
    }

    static LogKit instance() {
        return logKit;
    }

    private String printLog(StackTraceElement[] ste, Throwable throwable, Object[] msg) {
        // Skip frames of the logging machinery to find the caller.
        for (StackTraceElement element : ste) {
            // The first frame that is not native, not in Thread or LogKit, and whose method name
            // contains neither "log" nor "access$" is taken as the caller. A caller whose own
            // method name contains "log" is skipped as well. If every frame is skipped, nothing is
            // printed and "" is returned.
            if (element.isNativeMethod()
                    || element.getClassName().equals(Thread.class.getName())
                    || element.getClassName().equals(LogKit.class.getName())
                    || element.getMethodName().contains("log")
                    || element.getMethodName().contains("access$")) {
                continue;
            }
            // Build log text.
            String text = getLogText(throwable, msg);
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            // [
            // MainActivity$2.run
            // (MainActivity.java:72), [大爷正在默默地跑着...]
            // ]
            String content = String.format(Locale.US, "%s.%s(%s:%s) %s",
                    element.getClassName().substring(element.getClassName().lastIndexOf(".") + 1),
                    element.getMethodName(),
                    element.getFileName(),
                    element.getLineNumber(),
                    text);

            // Logcat Has Truncation.
            if (content.length() > LOG_LENGTH) {
                // Output is split at each newline and at most every LOG_LENGTH characters within a
                // line, e.g. a 9000-character line prints as 4000, 4000 and 1000 characters. When
                // a piece ends at a newline, the for loop's i++ steps over that newline.
                int length = content.length();
                for (int i = 0; i < length; i++) {
                    int nextLineIndex = content.indexOf('\n', i);
                    nextLineIndex = nextLineIndex == -1 ? length : nextLineIndex;
                    do {
                        int end = Math.min(nextLineIndex, i + LOG_LENGTH);
                        Log.println(throwable == null ? Log.INFO : Log.ERROR, TAG,
                                content.substring(i, end));
                        i = end;
                    } while (i < nextLineIndex);
                }
            } else {
                Log.println(throwable == null ? Log.INFO : Log.ERROR, TAG, content);
            }
            return content;
        }
        return "";
    }

    /**
     * Returns the printed stack trace as text, or an empty string if printing fails.
     */
    public String getStackTrace(Throwable throwable) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                throwable.printStackTrace(new PrintStream(bos));
                return bos.toString();
            } finally {
                io().close(bos);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    public boolean isLoggable() {
        return mLoggable;
    }

    @Override
    public String log(Throwable throwable, Object... msg) {
        if (mLoggable) {
            return printLog(Thread.currentThread().getStackTrace(), throwable, msg);
        }
        return "";
    }

    @Override
    public String log(Object... msg) {
        if (mLoggable) {
            return printLog(Thread.currentThread().getStackTrace(), null, msg);
        }
        return "";
    }

    public LogKit setLoggable(boolean loggable) {
        mLoggable = loggable;
        return this;
    }
}
