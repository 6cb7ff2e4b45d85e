/*
 * Shows a dialog-style fragment with a title and one text field, and hands back the trimmed text
 * the user confirms. The caller sets the title, input type and input filters before the views are
 * built, and initView applies them. Confirm rejects blank input with a toast; otherwise it hides
 * the keyboard, passes the text to onFragmentResult and closes. Cancel closes without a result.
 * onStart sizes the window once it exists.
 */
package best.carrier.android.ui.register.activity

import android.os.Bundle
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.WindowManager
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.ViewFragment

class EditDialog() : ViewFragment() {
    var title: String? = null
    var inputType: Int? = null
    var inputFilter: Array<InputFilter>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_dialog)
    }

    override fun initView() {
        // Each setting is applied only when non-null; otherwise the layout's own value stays.
        title?.apply { requireView().findViewById<TextView>(R.id.tvTitle).text = this }
        inputType?.apply { requireView().findViewById<EditText>(R.id.etEdit).inputType = this }
        inputFilter?.apply { requireView().findViewById<EditText>(R.id.etEdit).filters = this }
        setOnClickListener(listOf(
            requireView().findViewById<TextView>(R.id.tvCancel),
            requireView().findViewById<TextView>(R.id.tvConfirm)
        ), View.OnClickListener {
            // The clicked view is matched by equality against the same views looked up again by
            // id.
            when (it) {
                requireView().findViewById<TextView>(R.id.tvCancel) -> finish()
                requireView().findViewById<TextView>(R.id.tvConfirm) -> {
                    // The text is trimmed, so input made only of spaces counts as empty.
                    var text = requireView().findViewById<EditText>(R.id.etEdit).text.toString().trim()
                    if (kit().isEmpty(text)) {
                        toast(R.string.tip_input)
                        return@OnClickListener
                    }
                    AppManager.getInstance().getBestKit().view().hideSoftKeybord(activity)
                    onFragmentResult(text)
                    finish()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or no window yet, sizing is skipped and the layout's size is kept.
        val window = (dialog ?: return).window ?: return
        val m: DisplayMetrics = resources.displayMetrics
        // Dialog spans 85% of the screen width
        window.attributes.apply {
            // For example, a 1080 px wide screen gives a 918 px dialog.
            width = (m.widthPixels * 0.85).toInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning the attributes back to the window makes the new size take effect.
            window.attributes = this
        }
    }
}
