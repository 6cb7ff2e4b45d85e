/*
 * Shown as a dialog, asks for phone-state and external-storage permissions when its next button is
 * tapped, passes the outcome to onFragmentResult, then closes. onCreate sets the layout, initView
 * wires the button, and onStart locks and sizes the window.
 */
package best.carrier.android.widgets

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import best.carrier.android.R
import best.carrier.android.ui.base.ViewFragment
import com.ixvoro.android.kit.view.BestFragment

class AuthorizationDialog : ViewFragment() {

    override fun initView() {
        super.initView()
        setOnClickListener(view!!.findViewById<Button>(R.id.btnNext), View.OnClickListener {
            hasPermissions(arrayOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), BestFragment.ViewCallback<Boolean> {
                // Any result other than true, including null, shows the tip; the result is passed
                // on either way before finish.
                if (it != true) toast(R.string.tip_location_permission)
                onFragmentResult(it)
                finish()
            })
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_authorization)
    }

    override fun onStart() {
        super.onStart()
        // When dialog is null, the window settings are skipped.
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
            it.window!!.run {
                attributes = attributes.apply {
                    // Width is 80% of the screen width, so a 1080 px screen gives 864 px; height
                    // follows the content.
                    width = (resources.displayMetrics.widthPixels * 0.8).toInt()
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
