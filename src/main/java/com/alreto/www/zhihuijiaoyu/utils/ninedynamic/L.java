/*
 * Writes Android log lines at five priorities, tagging each with the calling thread's id, the
 * caller's simple class name and line number, and starting the message with the caller's method
 * name. Every public overload forwards to one private log method, passing a priority constant, an
 * optional throwable and an optional format with arguments. log reads the call stack to find the
 * caller, builds the text, then picks the matching android.util.Log call. Because the caller is
 * found at a fixed stack depth, log must only be reached directly from one of the public methods.
 */
package com.alreto.www.zhihuijiaoyu.utils.ninedynamic;

import android.util.Log;

/**
 * 类描述：日志工具类
 */
public final class L {
    private L() {
    }

    /**
     * Throwable-only overloads pass a null format, so the message is just the method prefix, such
     * as "onClick(): ", followed by the stack trace that android.util.Log appends.
     */
    public static void v(Throwable pThrowable) {
        log(Log.VERBOSE, pThrowable, null);
    }

    public static void v(Object pFormat, Object... pArgs) {
        log(Log.VERBOSE, null, pFormat, pArgs);
    }

    public static void v(Throwable pThrowable, Object pFormat, Object... pArgs) {
        log(Log.VERBOSE, pThrowable, pFormat, pArgs);
    }

    public static void d(Throwable pThrowable) {
        log(Log.DEBUG, pThrowable, null);
    }

    public static void d(Object pFormat, Object... pArgs) {
        log(Log.DEBUG, null, pFormat, pArgs);
    }

    public static void d(Throwable pThrowable, Object pFormat, Object... pArgs) {
        log(Log.DEBUG, pThrowable, pFormat, pArgs);
    }

    public static void i(Throwable pThrowable) {
        log(Log.INFO, pThrowable, null);
    }

    public static void i(Object pFormat, Object... pArgs) {
        log(Log.INFO, null, pFormat, pArgs);
    }

    public static void i(Throwable pThrowable, Object pFormat, Object... pArgs) {
        log(Log.INFO, pThrowable, pFormat, pArgs);
    }

    public static void w(Throwable pThrowable) {
        log(Log.WARN, pThrowable, null);
    }

    public static void w(Object pFormat, Object... pArgs) {
        log(Log.WARN, null, pFormat, pArgs);
    }

    public static void w(Throwable pThrowable, Object pFormat, Object... pArgs) {
        log(Log.WARN, pThrowable, pFormat, pArgs);
    }

    public static void e(Throwable pThrowable) {
        log(Log.ERROR, pThrowable, null);
    }

    public static void e(Object pFormat, Object... pArgs) {
        log(Log.ERROR, null, pFormat, pArgs);
    }

    public static void e(Throwable pThrowable, Object pFormat, Object... pArgs) {
        log(Log.ERROR, pThrowable, pFormat, pArgs);
    }

    private static void log(int pType, Throwable pThrowable, Object pFormat, Object... pArgs) {
        // index 4 is the caller of the public logging method
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        // Wrapping these methods in another helper, or calling log from anywhere else, shifts the
        // frame, and the tag then names the wrong caller.
        String fullClassName = stackTraceElement.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        int lineNumber = stackTraceElement.getLineNumber();
        String method = stackTraceElement.getMethodName();
        String tag = "[" + Thread.currentThread().getId() + "]" + className + "<" + lineNumber + ">";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(method).append("(): ");
        if (pFormat != null) {
            try {
                // With a format but no extra arguments, pArgs arrives as an empty array rather
                // than null, so the text still goes through String.format; pArgs is null only when
                // a caller passes null explicitly.
                stringBuilder.append(pArgs == null ? pFormat.toString() : String.format((String) pFormat, pArgs));
            } catch (Exception e) {
                // A non-String format raises a ClassCastException, and a pattern such as "50%"
                // with no arguments makes String.format throw; both are caught, so logging does
                // not fail here and the raw text is logged after a fixed prefix instead.
                stringBuilder.append("日志格式化异常：").append(pFormat.toString());
                e.printStackTrace();
            }
        }
        // Priorities other than the five handled ones, such as Log.ASSERT, fall through the switch
        // and log nothing; the public methods pass only these five.
        switch (pType) {
            case Log.VERBOSE:
                if (pThrowable != null) {
                    Log.v(tag, stringBuilder.toString(), pThrowable);
                } else {
                    Log.v(tag, stringBuilder.toString());
                }
                break;
            case Log.DEBUG:
                if (pThrowable != null) {
                    Log.d(tag, stringBuilder.toString(), pThrowable);
                } else {
                    Log.d(tag, stringBuilder.toString());
                }
                break;
            case Log.INFO:
                if (pThrowable != null) {
                    Log.i(tag, stringBuilder.toString(), pThrowable);
                } else {
                    Log.i(tag, stringBuilder.toString());
                }
                break;
            case Log.WARN:
                if (pThrowable != null) {
                    Log.w(tag, stringBuilder.toString(), pThrowable);
                } else {
                    Log.w(tag, stringBuilder.toString());
                }
                break;
            case Log.ERROR:
                if (pThrowable != null) {
                    Log.e(tag, stringBuilder.toString(), pThrowable);
                } else {
                    Log.e(tag, stringBuilder.toString());
                }
                break;
        }
    }
}
