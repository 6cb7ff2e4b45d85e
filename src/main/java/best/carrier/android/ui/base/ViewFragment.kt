/*
 * Base fragment that adds helpers on top of BestFragment: exit via finishAll, a toast that can
 * also vibrate, and permission checks that show a tip toast on denial.
 */
package best.carrier.android.ui.base

import android.Manifest
import best.carrier.android.R
import com.ixvoro.android.kit.view.BestFragment
import java.util.Locale

open class ViewFragment : BestFragment() {

    fun exit() {
        finishAll()
    }

    override fun setTitle(title: Int) {
        super.setTitle(title)
        // 将应用资源的语言设为中文
        context?.packageManager?.getResourcesForApplication(context!!.packageName)?.configuration?.setLocale(Locale.CHINESE)
    }

    fun toast(strResId: Int, vibrateTime: Long = 0L) {
        toast(strResId)
        // Vibration happens only for a positive time; the default of 0 makes this a plain toast.
        if (vibrateTime > 0) {
            kit().phone().vibrate(context, vibrateTime)
        }
    }

    fun locationPermission(callback: ViewCallback<Boolean>?) {
        hasPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // it != true treats both false and null as not granted. The callback still receives
            // the raw result in every case, and with a null callback only the toast remains.
            if (it != true) {
                toast(R.string.tip_location_permission)
            }
            callback?.onViewCallback(it)
        }
    }

    override fun cameraPermission(callback: ViewCallback<Boolean>?) {
        super.cameraPermission {
            if (it != true) {
                toast(R.string.tip_camera_permission)
            }
            callback?.onViewCallback(it)
        }
    }

    override fun callPhonePermission(callback: ViewCallback<Boolean>?) {
        super.callPhonePermission {
            if (it != true) {
                toast(R.string.tip_call_phone_permission)
            }
            callback?.onViewCallback(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
