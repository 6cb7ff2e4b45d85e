/*
 * Pairs an optional Car with optional prompt strings, and either can be null.
 */
package best.carrier.android.data.beans

import java.util.ArrayList

data class CarInfo constructor(
	val data: Car?,
	val prompts: ArrayList<String>?
)
