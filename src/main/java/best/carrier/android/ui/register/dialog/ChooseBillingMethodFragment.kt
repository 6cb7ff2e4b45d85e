/*
 * Shows a bottom-anchored dialog for picking one of the two DispatcherInvoiceWay values with a
 * radio group. A caller can preset billingWay before initView runs to choose which option starts
 * checked. Confirm maps the checked button back to an enum, passes it to onFragmentResult, then
 * calls finish. onStart resizes the window each time the fragment starts.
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
import best.carrier.android.data.beans.CarrierInfoData.DispatcherInvoiceWay
import best.carrier.android.ui.base.ViewFragment

class ChooseBillingMethodFragment : ViewFragment() {

    /**
     * Read only in initView; any value other than DELEGATE_INVOICE, including null, preselects
     * self billing.
     */
    var billingWay: DispatcherInvoiceWay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_billing_method)
    }

    override fun initView() {
        findViewById<RadioGroup>(R.id.rgBillMethod).check(if (billingWay == DispatcherInvoiceWay.DELEGATE_INVOICE) R.id.rbEntrustBilling else R.id.rbSelfBilling)
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // With no button checked the id is -1, so the click returns early and the dialog stays
            // open with no result.
            val way = when (findViewById<RadioGroup>(R.id.rgBillMethod).checkedRadioButtonId) {
                R.id.rbEntrustBilling -> DispatcherInvoiceWay.DELEGATE_INVOICE
                R.id.rbSelfBilling -> DispatcherInvoiceWay.OWN_INVOICE
                else -> return@setOnClickListener
            }
            onFragmentResult(way)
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
                // Height is 40% of the screen height, e.g. 2000 px gives 800 px.
                params.height = (0.4 * resources.displayMetrics.heightPixels).toInt()
                params.windowAnimations = R.style.AppDialogAnimation
                setAttributes(params)
            }
        }
    }

}
