/*
 * Shows a bottom-anchored dialog for choosing between the two DispatcherAttribute values PERSONAL
 * and SELF_EMPLOYED. Setting nature before initView runs decides which radio button starts
 * checked. Confirm turns the checked id back into an attribute, hands it to onFragmentResult and
 * finishes. onStart sets the window's position, size and animation each time the fragment starts.
 */
package best.carrier.android.ui.register.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioGroup
import best.carrier.android.R
import best.carrier.android.data.beans.CarrierInfoData.DispatcherAttribute
import best.carrier.android.ui.base.ViewFragment

class ChooseNatureFragment : ViewFragment() {

    /**
     * Only SELF_EMPLOYED preselects the self-employed option; null or PERSONAL checks the personal
     * one.
     */
    var nature: DispatcherAttribute? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_nature)
    }

    override fun initView() {
        findViewById<RadioGroup>(R.id.rgNature).check(if (nature == DispatcherAttribute.SELF_EMPLOYED) R.id.rbSelfEmployedPerson else R.id.rbPersonal)
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // A checked id of -1 (nothing selected) returns early without a result or finish.
            val attribute = when (findViewById<RadioGroup>(R.id.rgNature).checkedRadioButtonId) {
                R.id.rbPersonal -> DispatcherAttribute.PERSONAL
                R.id.rbSelfEmployedPerson -> DispatcherAttribute.SELF_EMPLOYED
                else -> return@setOnClickListener
            }
            onFragmentResult(attribute)
            finish()
        }
    }


    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialog: Dialog = dialog!!
            dialog.setCanceledOnTouchOutside(true)
            // Throws if the dialog has no window.
            dialog.window!!.apply {
                var params: WindowManager.LayoutParams = attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height is 40% of the screen height, e.g. 2400 px gives 960 px.
                params.height = (0.4 * resources.displayMetrics.heightPixels).toInt()
                params.windowAnimations = R.style.AppDialogAnimation
                setAttributes(params)
            }
        }
    }

}
