/*
 * Adapts TextWatcher so that subclasses implement only a single-argument onTextChanged, while the
 * other callbacks do nothing.
 */
package best.carrier.android.widgets

import android.text.Editable
import android.text.TextWatcher

abstract class TextListener : TextWatcher {

    override fun afterTextChanged(editable: Editable) { }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) { }

    protected abstract fun onTextChanged(s: CharSequence?)

    /**
     * Drops the position arguments and forwards only the new text.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) { onTextChanged(charSequence) }

}
