/*
 * The settings screen shows the app version and routes clicks on three rows: privacy agreement,
 * update check and logout. A single UpdateFragment is created with this fragment and reused. The
 * first check shows it as a dialog with its background turned off. Later checks, while it is still
 * added, call clickCheck on the existing instance instead of adding it again.
 */
package best.carrier.android.ui.mine.setting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.login.UserProtocolActivity
import best.carrier.android.ui.update.UpdateFragment

class SettingFragment : ViewFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.setting)
  }

  override fun initView() {
    super.initView()
    setTitle(R.string.text_setting)
    // The version gets a "V" prefix, so a versionName2 of "2.3.0" is shown as "V2.3.0".
    val versionStr = "V" + AppManager.getInstance().versionName2

    requireView().findViewById<TextView>(R.id.tvVersion).text = versionStr
    setOnClickListener(
      listOf(
        requireView().findViewById<View>(R.id.privacyAgreement),
        requireView().findViewById<View>(R.id.updateLayout),
        requireView().findViewById<View>(R.id.tvLogout),
      )
    ) { it: View ->
      when (it) {
        requireView().findViewById<RelativeLayout>(R.id.privacyAgreement) ->
          UserProtocolActivity.startPrivacyAgreementActivity(requireContext())

        requireView().findViewById<RelativeLayout>(R.id.updateLayout) ->
          checkVersionUpdate()

        requireView().findViewById<TextView>(R.id.tvLogout) ->
          AppManager.getInstance().showLogoutDialog(appCompatActivity)
      }
    }

  }

  /**
   * Created once per SettingFragment, so repeated clicks act on the same instance.
   */
  private val updateFragment: UpdateFragment = UpdateFragment()

  /**
   * 检测app版本更新
   */
  private fun checkVersionUpdate() {
    // While the dialog is added, it is asked to check again rather than being shown a second time.
    if (updateFragment.isAdded) {
      updateFragment.clickCheck()
    } else {
      // 关闭软件更新界面背景
      updateFragment.background = false
      updateFragment.showAsDialog(activity)
    }
  }

}
