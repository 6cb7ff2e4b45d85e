/*
 * Provides bindView extensions for Activity, View and Fragment that return read-only delegates
 * which look up a child view by ID on first access. Each overload pairs its receiver type with a
 * finder lambda, and required wraps that finder in Lazy, so the lookup runs once and the result is
 * cached. A missing view throws IllegalStateException naming the ID and property.
 */
package best.carrier.android.utils

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> required(
        id: Int, finder: (receiver: T, id: Int) -> View?) =
        Lazy { thisRef: T, desc ->
            finder(thisRef, id) as V? ?: throwNotFound(id, desc)
        }

private fun throwNotFound(id: Int, property: KProperty<*>): Nothing {
    "View ID $id for '${property.name}' not found."
            .let { throw IllegalStateException(it) }
}

private fun viewFinder(activity: Activity): (Activity, Int) -> View? =
        { receiver, id -> receiver.findViewById<View?>(id) }

private fun viewFinder(view: View): (View, Int) -> View? =
        { receiver, id -> receiver.findViewById<View?>(id) }

/**
 * Reading the property before the fragment has a view throws NullPointerException here, since view
 * is force-unwrapped.
 */
private fun viewFinder(fragment: Fragment): (Fragment, Int) -> View? =
        { receiver, id -> receiver.view!!.findViewById<View>(id) }

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        required(id, viewFinder(this))

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
        required(id, viewFinder(this))

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        required(id, viewFinder(this))
