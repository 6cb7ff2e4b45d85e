/*
 * Extension functions that hand string conversion, and DateTime formatting with a pattern, to the
 * AppManager singleton.
 */
@file:JvmName("CommonKt")

package best.carrier.android.app

import org.joda.time.DateTime

fun Any?.toNonNullString(): String {
    return AppManager.getInstance().getBestKit().string().toNonNull(this)
}

fun DateTime?.formatTime2(pattern: String?): String {
    return AppManager.getInstance().formatDateTime(this, pattern)
}
