/*
 * Caches a delegate's value: the first getValue call runs the initializer with the owner and
 * property and stores the result, and later calls return the stored result.
 */
package best.carrier.android.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class Lazy<in T, out V : Any>(initializer: (thisRef: T, property: KProperty<*>) -> V) : ReadOnlyProperty<T, V> {

    // Marks a value that has not been computed yet
    private object EMPTY

    private val initializer: (thisRef: T, property: KProperty<*>) -> V = initializer

    /**
     * Holds EMPTY until the first read; because V is non-null, a computed value cannot be mistaken
     * for EMPTY.
     */
    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V = value
            .takeIf { it != EMPTY }
            ?.let {
                @Suppress("UNCHECKED_CAST")
                it as V
            }
            ?: initializer(thisRef, property).also { value = it }
}
