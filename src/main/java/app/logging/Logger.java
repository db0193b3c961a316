/*
 * A static front end for android.util.Log that does nothing unless LogSettings is enabled, and
 * prefixes each message with the calling class, method, file and line. Most public methods differ
 * only in log priority and in whether the tag is passed in or taken from LogSettings. The
 * Throwable variants also hand the throwable to Log so its stack trace is printed.
 */
package app.logging;

import android.util.Log;

import java.util.Locale;

public abstract class Logger {

    private static String buildMessage(String str) {
        // Frame 0 is this method and frame 1 the public logging method, so frame 2 is its caller.
        // Every public method must call buildMessage directly, or the reported location shifts by
        // one frame per extra layer.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        // Locale.US keeps the line number in ASCII digits. Example output:
        // Player.start(Player.java:42) ready.
        return String.format(Locale.US, "%s.%s(%s:%d) %s",
                getSimpleClassName(caller.getClassName()),
                caller.getMethodName(),
                caller.getFileName(),
                caller.getLineNumber(),
                str);
    }

    public static void debug(String str) {
        // The enabled check comes first, so the stack capture and formatting cost nothing when
        // logging is off.
        if (isEnabled()) {
            Log.d(getTag(), buildMessage(str));
        }
    }

    public static void error(String str) {
        if (isEnabled()) {
            Log.e(getTag(), buildMessage(str));
        }
    }

    private static String getSimpleClassName(String className) {
        // Keeps the text after the last dot: app.music.Player becomes Player, and a nested
        // app.a.Outer$Inner becomes Outer$Inner. With no dot, lastIndexOf gives -1 and the whole
        // name is kept.
        return className.substring(className.lastIndexOf(".") + 1);
    }

    public static void info(String str) {
        if (isEnabled()) {
            Log.i(getTag(), buildMessage(str));
        }
    }

    public static void logEntry() {
        if (isEnabled()) {
            Log.v(getTag(), buildMessage(""));
        }
    }

    public static void logFatal(Exception exc) {
        if (isEnabled()) {
            // Only the exception message is logged, not its stack; a null message prints as null.
            Log.e(getTag(), buildMessage("------> FATAL EXCEPTION:" + exc.getMessage()));
        }
    }

    private static boolean isEnabled() {
        // Read on every call, so a configure call takes effect at once.
        return LogSettings.getInstance().isEnabled();
    }

    private static String getTag() {
        return LogSettings.getInstance().getTag();
    }

    public static void verbose(String str) {
        if (isEnabled()) {
            Log.v(getTag(), buildMessage(str));
        }
    }

    public static void warning(String str) {
        if (isEnabled()) {
            Log.w(getTag(), buildMessage(str));
        }
    }

    public static void debug(String tag, String str) {
        if (isEnabled()) {
            Log.d(tag, buildMessage(str));
        }
    }

    public static void info(String tag, String str) {
        if (isEnabled()) {
            Log.i(tag, buildMessage(str));
        }
    }

    public static void log(String str) {
        if (isEnabled()) {
            Log.d(getTag(), buildMessage(str));
        }
    }

    public static void log(String tag, String str) {
        if (isEnabled()) {
            Log.d(tag, buildMessage(str));
        }
    }

    public static void logDebug(String str) {
        if (isEnabled()) {
            Log.d(getTag(), buildMessage(str));
        }
    }

    public static void logInfo(String str) {
        if (isEnabled()) {
            Log.i(getTag(), buildMessage(str));
        }
    }

    public static void logVerbose(String str) {
        if (isEnabled()) {
            Log.v(getTag(), buildMessage(str));
        }
    }

    public static void print(String str) {
        if (isEnabled()) {
            Log.d(getTag(), buildMessage(str));
        }
    }

    public static void notice(String str) {
        if (isEnabled()) {
            Log.i(getTag(), buildMessage(str));
        }
    }

    public static void warn(String str) {
        if (isEnabled()) {
            Log.w(getTag(), buildMessage(str));
        }
    }

    public static void warn(String tag, String str) {
        if (isEnabled()) {
            Log.w(tag, buildMessage(str));
        }
    }

    public static void e(String str) {
        if (isEnabled()) {
            Log.e(getTag(), buildMessage(str));
        }
    }

    public static void error(Throwable throwable) {
        if (isEnabled()) {
            // String.valueOf gives the throwable's toString, or null for a null throwable.
            Log.e(getTag(), buildMessage(String.valueOf(throwable)), throwable);
        }
    }

    public static void logError(Throwable throwable) {
        if (isEnabled()) {
            Log.e(getTag(), buildMessage(String.valueOf(throwable)), throwable);
        }
    }

    public static void logException(Throwable throwable) {
        if (isEnabled()) {
            Log.e(getTag(), buildMessage(String.valueOf(throwable)), throwable);
        }
    }

    /**
     * Like logEntry: logs only the calling class, method and line.
     */
    public static void trace() {
        if (isEnabled()) {
            Log.v(getTag(), buildMessage(""));
        }
    }

    public static void logStartRecording() {
        if (isEnabled()) {
            Log.d(getTag(), buildMessage("startRecording"));
        }
    }

    /**
     * Replaces the process-wide tag and keeps the enabled state.
     */
    public static void setTag(String tag) {
        LogSettings.getInstance().configure(tag, isEnabled());
    }
}
