/*
 * A single-button notice dialog that shows the feature-offline tip, hides the cancel button and
 * relabels confirm. When it starts, it sets its window to 80% of the screen width with wrapped
 * height, and confirm reports a null fragment result.
 */
package best.carrier.android.ui.login.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.ui.base.ViewFragment

class MessageDialog : ViewFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_contact)
  }

  override fun onStart() {
    super.onStart()
    // Nothing is resized when the fragment is not hosted in a dialog window.
    val window = dialog?.window ?: return
    val manager = dialog?.window?.attributes
    if (manager != null) {
      // For example, a 1080 px wide screen gives int(864.0) = 864 px.
      manager.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
      manager.height = WindowManager.LayoutParams.WRAP_CONTENT
    }
    // Assigning the attributes back to the window is what applies the new size.
    window.attributes = manager
  }

  override fun initView() {
    super.initView()
    requireView().findViewById<TextView>(R.id.tvMessage).text =
      getString(R.string.tip_feature_offline)
    requireView().findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
    requireView().findViewById<TextView>(R.id.tvConfirm).text = getString(R.string.text_know)
    setOnClickListener(
      listOf(
        requireView().findViewById<TextView>(R.id.tvCancel),
        requireView().findViewById<TextView>(R.id.tvConfirm),
      )
    ) { it: View ->
      when(it) {
        requireView().findViewById<TextView>(R.id.tvCancel) -> {
          finish()
        }
        requireView().findViewById<TextView>(R.id.tvConfirm) -> {
          // A null result is passed on as the confirm outcome, with no data.
          onFragmentResult(null)
        }
      }
    }

  }
}
