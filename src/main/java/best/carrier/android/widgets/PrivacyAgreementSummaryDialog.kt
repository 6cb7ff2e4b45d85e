/*
 * Shows a privacy agreement summary as a dialog with a link to the full agreement and agree and
 * disagree buttons. onCreate sets the layout, and initView wires the link and the buttons. onStart
 * makes the dialog non-cancelable and sizes it to 80% of the screen width, so it closes only
 * through a button. The choice is reported through onFragmentResult as true or false, and then the
 * fragment finishes.
 */
package best.carrier.android.widgets

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.login.UserProtocolActivity

class PrivacyAgreementSummaryDialog : ViewFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_agreement_summary)
    }
    override fun initView() {
        super.initView()
        // The span runs from index 5 to the end, so the first five characters stay plain; a string
        // shorter than five characters would make setSpan throw.
        val string = getString(R.string.text_full_version_agreement)
        val ss = SpannableString(string).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UserProtocolActivity.startPrivacyAgreementActivity(requireContext())
                }
            }, 5, string.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        requireView().findViewById<TextView>(R.id.tvLink).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tvLink).text = ss
        setOnClickListener(
            listOf(
                requireView().findViewById<Button>(R.id.btnAgree),
                requireView().findViewById<Button>(R.id.btnDisagree)
            ),
            View.OnClickListener {
            // The clicked view is matched against each button by equality; any other view returns
            // without finishing.
            when (it) {
                requireView().findViewById<Button>(R.id.btnAgree) -> onFragmentResult(true)
                requireView().findViewById<Button>(R.id.btnDisagree) -> onFragmentResult(false)
                else -> return@OnClickListener
            }
            finish()
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Back presses and outside taps are ignored, so a result is always delivered before
            // the dialog closes.
            setCancelable(false)
            window!!.apply {
                val layoutParams = attributes
                // For example, a screen 1080 px wide gives a dialog width of 864 px.
                layoutParams.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = layoutParams
            }
        }
    }
}
