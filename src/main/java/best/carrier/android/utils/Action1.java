/*
 * Generic one-argument callback; SmsSender reports send results through it.
 */
package best.carrier.android.utils;

/**
 * Describe 回调基类
 */

public interface Action1<T> {
    void run(T arg);
}
