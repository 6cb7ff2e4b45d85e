/*
 * Screen for uploading an authorization picture and sending it on. A picture picked through
 * ImagePickFragment is stored in mPath, shown, and uploaded through AuthPresenter. The presenter
 * reports back through progress, success and failure, and success hands the returned id to
 * doSavePdf. After a failure the progress text acts as a retry button. The send button asks for an
 * email address and passes the typed text to doSendPdf.
 */
package best.carrier.android.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.manager.UserManager
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.capture.ImagePickFragment
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity
import best.carrier.android.utils.MaterialDialogUtils
import best.carrier.android.utils.StringUtils
import best.carrier.android.utils.bindView
import best.carrier.android.utils.image.GlideUtils
import best.carrier.android.app.AppManager

import com.afollestad.materialdialogs.MaterialDialog
import com.ixvoro.android.kit.view.BestFragment

import java.io.File

class AuthActivity : BaseMvpActivity<AuthPresenter>(), AuthView {

    private val mTitleTv: TextView by bindView(R.id.tv_title)
    private val mBackImg: ImageView by bindView(R.id.btn_back)
    internal val mImg: ImageView by bindView(R.id.img_carrier_photo)
    private val mProgressTv: TextView by bindView(R.id.txt_upload_progress)
    private val mSendBtn: Button by bindView(R.id.btn_send_auth_file)
    /**
     * Path of the last picked picture; it is null until a pick, and loadImages does nothing while
     * it is null.
     */
    internal var mPath:String? = null


    companion object {
        private const val TITLE = "title"
        @JvmStatic
        @JvmOverloads
        fun startActivity(act: Activity, title: String = "我的授权书") {
            val intent = Intent(act, AuthActivity::class.java).apply {
                putExtra(TITLE, title)
            }
            act.startActivity(intent)
        }
    }

    override fun initPresenter(): AuthPresenter {
        return AuthPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
        init()
    }

    private fun init() {
        intent.getStringExtra(TITLE)?.run {
            mTitleTv.text = this
        }
        mBackImg.setOnClickListener { onBack() }
        mSendBtn.setOnClickListener { showConfirmDialog() }
        mImg.setOnClickListener {

            ImagePickFragment()
                    .setPictureCallback(object : BestFragment.ViewCallback<String> {
                        override fun onViewCallback(s: String?) {
                            // mPath must be set before loadImages runs, because loadImages reads
                            // it to choose the file to upload.
                            mPath = s
                            AppManager.getInstance().imageHelper.loadImage(mImg, s)
                            loadImages()
                        }

                    })
                    .showAsDialog(activity)

        }

        mProgressTv.setOnClickListener {
            // Taps that isFastDoubleClick() flags are dropped, so a quick double tap does not
            // start two uploads.
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            loadImages()
        }

        // 如果已经有ID 说明已经上次传成功了
        UserManager.getInstance().authId?.run {
            if (isEmpty()) return@run
            GlideUtils.loadImage(this@AuthActivity,
                    StringUtils.getStaticFileUrl(this),
                    mImg)
        }


    }

    internal fun loadImages() {
        mPath?.run {
            presenter.doUploadPdfImg(File(this))
        }
    }

    private fun showConfirmDialog() {
        MaterialDialogUtils.showInputDialog(this, "请输入您的邮箱",getString(R.string.dialog_auth_content_hint),
                "确认", "取消",
                MaterialDialog.InputCallback { _, _ -> },
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    run {
                        // The text is read only when confirm is pressed; the input callback is
                        // empty, so nothing is checked while typing.
                        val s = dialog.inputEditText?.text.toString()
                        presenter.doSendPdf(s)
                    }
                }, null)
    }

    override fun showMessages(msg: String?) {
        AppInfo.showToastWithContext(this,msg)
    }

    override fun showLoading() {
        showWaiting()
    }

    override fun hideLoading() {
        hideWaiting()
    }

    override fun progress(progress: Float) {
        mProgressTv.visibility = View.VISIBLE
        mProgressTv.text = String.format(getString(R.string.txt_upload_img_progress), progress)
    }

    override fun success(id: String) {
        mProgressTv.visibility = View.GONE
        // The upload id goes straight to doSavePdf, which completes the pick, upload and save
        // chain.
        presenter.doSavePdf(id)
    }

    override fun failure() {
        // Sets the upload label again; tapping it reruns loadImages with the same mPath.
        mProgressTv.visibility = View.VISIBLE
        mProgressTv.text = getString(R.string.btn_upload_img)
    }

    override fun toCarrierCheckActivity() {
        RegisterCarrierCheckActivity.startActivity(this)

    }

}
