/*
 * Entry point for the kit helpers: one shared BestKit singleton, created lazily by a holder class,
 * hands out the other kits through accessor methods. Most kits are created by reflection on first
 * use and cached in a static map keyed by class, so each one exists once until clear() is called;
 * CacheKit, ExecutorKit, LogKit and DatabaseKit supply their own instances instead. Every kit
 * extends BestKit, so all of them share the null and empty checks, number conversion, logging and
 * runSafely helpers defined here. init must run first because the application context lives only
 * on the singleton, and getContext and requireContext always read it from there.
 */
package com.ixvoro.android.kit.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixvoro.android.kit.tool.sqlite.DatabaseKit;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 工具类入口
 *
 */
@SuppressWarnings("unchecked")
public class BestKit {

    static final String UTF_8 = "UTF-8";

    /**
     * Static, so it is shared by every kit instance: asking any kit for string() or phone()
     * returns the same cached object.
     */
    private static final HashMap<Class<? extends BestKit>, BestKit> mMap = new HashMap<>();

    /**
     * Only the singleton's field is ever set by init, so the kits created through getKit keep null
     * here, which is why the readers below go through get().
     */
    private Context mContext = null;

    BestKit() {
    }

    public static BestKit get() {
        return BestKits.KIT;
    }

    /**
     * Lazily creates and caches a kit per class; the class needs a no-argument constructor
     * reachable from this package for newInstance to succeed.
     */
    private <T extends BestKit> T getKit(Class<T> clazz) {
        try {
            T kit = (T) mMap.get(clazz);
            if (kit == null) {
                kit = clazz.newInstance();
                mMap.put(clazz, kit);
            }
            return kit;
        } catch (Exception e) {
            // Construction failures are rethrown unchecked rather than logged, so a kit that
            // cannot be built fails loudly at its accessor.
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }

    /**
     * 初始化BestKit
     */
    public static void init(Context context) {
        get().setContext(context);
    }

    /**
     * 获取APK工具类实例
     */
    public ApkKit apk() {
        return getKit(ApkKit.class);
    }

    public CacheKit cache() {
        // CacheKit is not in mMap, so clear() does not reset it and it keeps its database helper.
        return CacheKit.instance();
    }

    /**
     * 获取Cipher工具类实例
     */
    public CipherKit cipher() {
        return getKit(CipherKit.class);
    }

    /**
     * 清除实例
     */
    public void clear() {
        // After clearing, the next accessor call builds a fresh instance, so references obtained
        // earlier no longer match the cached ones.
        mMap.clear();
    }

    /**
     * 获取CrashKit工具类实例
     */
    public CrashKit crash() {
        return getKit(CrashKit.class);
    }

    /**
     * 获取DatabaseKit工具类实例
     */
    public DatabaseKit database() {
        return DatabaseKit.get();
    }

    /**
     * 获取DatabaseKit工具类实例
     */
    public DatabaseKit database(Context context, String databaseName) {
        return DatabaseKit.get(context, databaseName);
    }

    /**
     * 对象比较，兼容空值
     */
    public boolean equals(Object a, Object b) {
        // A null-tolerant two-argument comparison, not an override of Object.equals: equals(null,
        // null) is true and equals(null, "x") is false.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * 获取EventKit工具类实例
     */
    public EventKit event() {
        return getKit(EventKit.class);
    }

    /**
     * 获取ExecutorKit工具类实例
     */
    public ExecutorKit executor() {
        return ExecutorKit.instance();
    }

    /**
     * 获取FileKit工具类实例
     */
    public FileKit file() {
        return getKit(FileKit.class);
    }

    /**
     * 获取Context
     */
    public final Context getContext() {
        // Always reads the singleton's context, so the result is the same whichever kit instance
        // calls it.
        return get().mContext;
    }

    /**
     * 获取ImageKit工具类实例
     */
    public ImageKit image() {
        return getKit(ImageKit.class);
    }

    /**
     * 获取IOKit工具类实例
     */
    public IOKit io() {
        return getKit(IOKit.class);
    }

    /**
     * 判空 (CharSequence)
     */
    public boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 判空 (Collection)
     */
    public boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 判空 (Map)
     */
    public boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 判空 (Object[])
     */
    public boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判非空 (CharSequence)
     */
    public boolean isNonEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * 判非空 (Collection)
     */
    public boolean isNonEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 判非空 (Map)
     */
    public boolean isNonEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * 判非空 (Object[])
     */
    public boolean isNonEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * 判非空 (Object)
     */
    public boolean isNonNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * 判空 (Object)
     */
    public boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 获取JsonKit工具类实例
     */
    public JsonKit json() {
        return getKit(JsonKit.class);
    }

    /**
     * 输出日志
     */
    public String log(Throwable tr, Object... extra) {
        return logger().log(tr, extra);
    }

    /**
     * 输出日志
     */
    public String log(Object... extra) {
        return logger().log(extra);
    }

    /**
     * 获取LogKit实例
     */
    public LogKit logger() {
        return LogKit.instance();
    }

    /**
     * 获取PhoneKit工具类实例
     */
    public PhoneKit phone() {
        return getKit(PhoneKit.class);
    }

    /**
     * 获取ReflectKit工具类实例
     */
    public ReflectKit reflect() {
        return getKit(ReflectKit.class);
    }

    /**
     * 返回的context为空时，尝试返回默认Context
     */
    final Context requireContext(Context context) {
        // Returns the argument when it is non-null, otherwise the context stored by init, which is
        // itself null if init was never called.
        return isNull(context) ? get().mContext : context;
    }

    /**
     * 捕获异常并输出日志
     *
     * @param callable {@link Callable}
     */
    @Nullable
    public <T> T runSafely(Callable<T> callable) {
        return runSafely(callable, null);
    }

    /**
     * 捕获异常并输出日志
     *
     * @param defaultValue 异常时执行的返回值
     */
    public <T> T runSafely(Callable<T> callable, T defaultValue) {
        try {
            // Any Throwable, including Errors, is caught and logged, and the default is returned;
            // the one-argument form uses null as that default.
            return callable.call();
        } catch (Throwable e) {
            log(e);
        }
        return defaultValue;
    }

    /**
     * 设置Context
     */
    final void setContext(Context context) {
        mContext = context;
    }

    /**
     * 获取StringKit工具类实例
     */
    public StringKit string() {
        return getKit(StringKit.class);
    }

    /**
     * 获取TimeKit工具类实例
     */
    public TimeKit time() {
        return getKit(TimeKit.class);
    }

    /**
     * 强制转double
     */
    public double toDouble(Object value, double defaultValue) {
        Double result = toDouble(value);
        return isNull(result) ? defaultValue : result;
    }

    /**
     * 强制转Double
     */
    @Nullable
    public Double toDouble(Object value) {
        Double result = null;
        // Double is tested before the general Number branch so it is unboxed directly; an Integer
        // 5 takes the Number branch and becomes 5.0.
        if (value instanceof Double) {
            result = (double) value;
        } else if (value instanceof Number) {
            result = ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                result = Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                // An unparsable string such as "abc" is logged and leaves the result null, so the
                // primitive overload then returns its default.
                log(e);
            }
        }
        return result;
    }

    /**
     * 强制转long
     */
    public long toLong(Object value, long defaultValue) {
        Long result = toLong(value);
        return isNull(result) ? defaultValue : result;
    }

    /**
     * 强制转Long
     */
    @Nullable
    public Long toLong(Object value) {
        Long result = null;
        if (value instanceof Long) {
            result = (long) value;
        } else if (value instanceof Number) {
            result = ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Strings are parsed as double and then truncated, so "3.9" gives 3 and "1e3"
                // gives 1000, which Long.parseLong would reject.
                result = (long) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                log(e);
            }
        }
        return result;
    }

    /**
     * 获取ToastKit工具类实例
     */
    public ToastKit toast() {
        return getKit(ToastKit.class);
    }

    /**
     * 获取ViewKit工具类实例
     */
    public ViewKit view() {
        return getKit(ViewKit.class);
    }

    /**
     * 静态内部类单例模式
     */
    private static class BestKits {
        /**
         * BestKit实例
         */
        private static final BestKit KIT = new BestKit();
    }
}
