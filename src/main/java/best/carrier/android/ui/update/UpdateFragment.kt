/*
 * Runs an app-update check and download through the shared AppUpdate instance and shows the
 * progress in a dialog. checkUpdate attaches updateListener and starts the check, and each
 * callback rewrites tvMessage and hides or shows vBottom. A successful check saves the time in
 * preferences, and onResume reads it to decide whether to check again. The background flag
 * controls visibility: while it is true onStart hides the window and failures stay quiet,
 * clickCheck sets it false and shows the dialog, and hideFragment sets it back to true. When a
 * package is ready, showInstallView reveals the buttons and btnOk opens the installer.
 */
package best.carrier.android.ui.update

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.util.Pair
import best.carrier.android.R
import best.carrier.android.app.manager.UserManager
import best.carrier.android.ui.base.ViewFragment
import com.ixvoro.android.appupdate.AppUpdate
import com.ixvoro.android.appupdate.AppUpdateListener
import com.ixvoro.android.kit.view.BestFragment
import org.joda.time.DateTime

class UpdateFragment : ViewFragment() {
    /**
     * MIME type passed with apkUri so that the intent is handled by the system package installer.
     */
    val ANDROID = "application/vnd.android.package-archive"
    /**
     * Preference key for the epoch millis of the last successful check; onCheckSuccess writes it
     * and onResume reads it.
     */
    val lastCheckTime = "last_check_time"

    /**
     * True means a silent check: onStart hides the window's decor view, and the failure callbacks
     * skip the toast and the auto-hide.
     */
    var background = true

    /**
     * Each callback touches views only while isActive is true, so an event that arrives at another
     * time changes nothing on screen.
     */
    private val updateListener = object : AppUpdateListener {
        override fun onCheckFail(action: String, throwable: Throwable) {
            log(throwable, action)
            if (isActive) {
                findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
                findViewById<TextView>(R.id.tvMessage).setText(R.string.update_checking_fail)
                findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
                // Only a user-started check toasts the failure and hides the dialog after 500 ms;
                // a silent failure just leaves the message in place.
                if (background == false) {
                    toast(R.string.update_checking_fail)
                    runOnUiThread(Runnable { hideFragment() }, 500)
                }
            }

        }

        override fun onCheckStart() {
            if (isActive) {
                findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
                findViewById<TextView>(R.id.tvMessage).setText(R.string.update_checking)
                findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
            }

        }

        override fun onCheckSuccess(hasNewVersion: Boolean) {
            // The time is saved before the isActive check, so it is recorded in every case, and
            // this keeps onResume from checking again within a day.
            UserManager.getInstance().preferences.edit().putLong(lastCheckTime, DateTime.now().millis).apply()
            if (isActive) {
                if (hasNewVersion == false) {
                    findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
                    findViewById<TextView>(R.id.tvMessage).setText(R.string.update_non_newversion)
                    findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
                    // With no new version the message stays up for one second, then the dialog
                    // hides; the return skips the download path.
                    runOnUiThread(Runnable { hideFragment() }, 1000)
                    return
                }
                // If a package is already on disk, the install view is shown on the UI thread;
                // otherwise startDownload begins, and its progress comes back through this
                // listener.
                runOnIoThread(Runnable {
                    //在子线程中检查是否已经下载安装包了
                    val update = AppUpdate.getInstance()
                    if (update.isAppDownloaded) {
                        runOnUiThread(Runnable {
                            showInstallView()
                        })
                    } else {
                        AppUpdate.getInstance().startDownload()
                    }
                })
            }

        }
        override fun onDownloadFail(action: String, throwable: Throwable) {
            log(throwable, action)
            if (isActive) {
                findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
                findViewById<TextView>(R.id.tvMessage).setText(R.string.update_download_fail)
                findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
                if (background == false) {
                    toast(R.string.update_checking_fail)
                    runOnUiThread(Runnable { hideFragment() }, 500)
                }
            }

        }

        override fun onDownloadProgress(progress: Long) {
            log(progress)
            if (isActive) {
                // For example, progress 42 formats update_download_progress with 42. At 100 or
                // above the last text stays until onDownloadSuccess swaps in the install view.
                if (progress < 100) {
                    findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
                    findViewById<TextView>(R.id.tvMessage).setText(String.format(getString(R.string.update_download_progress), progress))
                    findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
                }
            }

        }

        override fun onDownloadStart() {
            if (isActive) {
                findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
                // Shows 1 as the starting value until the first progress event arrives.
                findViewById<TextView>(R.id.tvMessage).setText(String.format(getString(R.string.update_download_progress), 1))
                findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
            }

        }

        override fun onDownloadSuccess() {
            if (isActive) {
                showInstallView()
            }

        }

    }

    /**
     * Starts a check at once with the checking text and the buttons hidden. Cancel hides the
     * dialog, and OK hands apkUri to the installer.
     */
    override fun initView() {
        checkUpdate()
        findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.CENTER)
        findViewById<TextView>(R.id.tvMessage).setText(R.string.update_checking)
        findViewById<View>(R.id.vBottom).setVisibility(View.GONE)
        setOnClickListener(listOf(findViewById<Button>(R.id.btnCancel), findViewById<Button>(R.id.btnOk))) { view: View ->
            when (view) {
                findViewById<Button>(R.id.btnCancel) -> {
                    hideFragment()
                }
                findViewById<Button>(R.id.btnOk) -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val update = AppUpdate.getInstance()
                    intent.setDataAndType(update.apkUri, ANDROID)
                    // From Android O on, installing needs the unknown-sources grant for this app,
                    // so canRequestPackageInstalls is checked first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        val activity = requireActivity()
                        if (activity.packageManager.canRequestPackageInstalls()) {
                            startActivity(intent)
                            hideFragment()
                        } else {
                            // If the permission is refused, the unknown-app-sources settings
                            // screen opens. When it returns, btnOk is clicked again so the whole
                            // branch reruns with the new setting.
                            hasPermissions(arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES)) { success ->
                                if (success == true) {
                                    startActivity(intent)
                                    hideFragment()
                                } else {
                                    startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), object : BestFragment.ViewCallback<Pair<Boolean,Intent>>{
                                        override fun onViewCallback(activityResult: Pair<Boolean, Intent>?) {
                                            findViewById<Button>(R.id.btnOk).performClick()
                                        }
                                    })
                                }
                            }
                        }
                    } else {
                        // These assignments replace all flags: N up to O grants URI read access,
                        // and older versions start a new task instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        } else {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                        hideFragment()
                    }

                }
                else -> {
                }
            }
        }
    }

    /**
     * Back is always consumed and only hides the dialog, so the fragment stays attached for later
     * checks.
     */
    override fun onBackPressed(): Boolean {
        hideFragment()
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.update)
    }

    override fun onResume() {
        super.onResume()
        val lastTime = UserManager.getInstance().preferences.getLong(lastCheckTime, 0)
        // Re-checks on resume only when the stored last-check time is more than a day old; a
        // missing preference reads as 0.
        if (DateTime.now().minusDays(1).isAfter(lastTime)) {
            checkUpdate()
        }
    }

    override fun onStart() {
        super.onStart()
        if (showsDialog && dialog != null) {
            dialog!!.setCanceledOnTouchOutside(false)
            val window = dialog !!.window
            if (background) {
                // A silent check keeps the dialog but makes its window invisible, so callbacks can
                // still fill the views and show it later.
                window!!.decorView.visibility = View.GONE
            }
            val layoutParams = window!!.attributes
            // For example, a 1080 px wide screen gives a 918 px dialog.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            val rootView:View? = view
            if (rootView != null) {
                val observer = rootView.viewTreeObserver
                if (observer != null) {
                    // The listener is never removed, so it runs on every layout pass. It caps the
                    // root at half the screen height: on a 1920 px screen, a 1100 px root becomes
                    // 960 px.
                    observer.addOnGlobalLayoutListener(object:ViewTreeObserver.OnGlobalLayoutListener{
                        override fun onGlobalLayout() {
                            val rootViewHeight = rootView.height
                            val displayMetrics = resources.displayMetrics
                            val mostHeight = displayMetrics.heightPixels / 2
                            if (mostHeight < rootViewHeight) {
                                rootView.layoutParams = FrameLayout.LayoutParams(rootView.width, mostHeight)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Configures the shared instance with the API URL and updateListener, then starts the check.
     * It is called from initView, from clickCheck, and from onResume once the stored time is
     * stale.
     */
    private fun checkUpdate() {
        val update = AppUpdate.getInstance()
        update.setDebugEnabled(false)
        update.setApiUrl(getString(R.string.app_update_api_url))
        update.setListener(updateListener)
        update.checkForUpdate()

    }


    /**
     * Hides instead of dismissing so the dialog can be shown again. It resets background so that
     * the next automatic check is silent.
     */
    internal fun hideFragment() {
        background = true
        val dialog = dialog
        if (dialog != null) {
            dialog.hide()
        }
    }

    /**
     * Entry point for a check started by the user: failures are then toasted and the dialog
     * auto-hides.
     */
    fun clickCheck() {
        checkUpdate()
        background = false
        val dialog = dialog
        if (dialog != null) {
            dialog.show()//用户点击检查后，显示出来
        }
    }

    /**
     * Does nothing when getAppInfo returns null. The message is app_update_message, plus the
     * description on a new line when it is not empty.
     */
    internal fun showInstallView() {
        val update = AppUpdate.getInstance()
        val info = update.getAppInfo()
        if (info != null) {
            findViewById<View>(R.id.vBottom).setVisibility(View.VISIBLE)
            val builder = StringBuilder()
            builder.append(getString(R.string.app_update_message))
            if (TextUtils.isEmpty(info.description) == false) {
                builder.append('\n').append(info.description)
            }
            findViewById<TextView>(R.id.tvMessage).setGravity(Gravity.START or Gravity.TOP)
            findViewById<TextView>(R.id.tvMessage).setText(builder.toString())
            // A forced update hides Cancel and makes the dialog non-cancelable.
            val forceUpdate = info.forceUpdate
            findViewById<Button>(R.id.btnCancel).setVisibility(if (forceUpdate) View.GONE else View.VISIBLE)
            val dialog = dialog
            if (dialog != null) {
                dialog.setCancelable(!forceUpdate)
                dialog.setCanceledOnTouchOutside(false)
                // Called even when background is true, so a package found during a silent check
                // still brings up the dialog.
                dialog.show()
            }
        }

    }
}
