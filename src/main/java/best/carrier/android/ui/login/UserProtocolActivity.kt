/*
 * Shows an agreement document as a PDF. Callers start it through a companion helper that puts a
 * title and a resource path into the intent; onCreate reads them back, sets the title bar and
 * fetches the document. loadPdf shows a waiting indicator, requests the path through the carrier
 * API and renders a returned stream in the PDF view. A null stream or a rendering error shows a
 * failure toast.
 */
package best.carrier.android.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.data.network.HttpApi
import best.carrier.android.ui.base.BaseActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import java.io.InputStream

class UserProtocolActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra keys shared by startActivity, which writes them, and onCreate, which reads
         * them.
         */
        private const val URL = "url"
        private const val TITLE = "title"

        // 用户协议和隐私协议所属url差别在于 用户为login；隐私为login/privacy
        private const val LOGIN_AGREEMENT_PATH = "v1/resources/carrier/login/agreement"
        private const val PRIVACY_AGREEMENT_PATH = "v1/resources/carrier/login/privacy/agreement"
        @JvmStatic
        fun startUserProtocolActivity(context: Context) {
            val name = AppManager.getInstance().getString(R.string.activity_login_agreement_name)
            UserProtocolActivity.startActivity(context, name, LOGIN_AGREEMENT_PATH)
        }

        // 隐私政策
        @JvmStatic
        fun startPrivacyAgreementActivity(context: Context) {
            val name = AppManager.getInstance().getString(R.string.text_privacy_agreement_name)
            UserProtocolActivity.startActivity(context, name, PRIVACY_AGREEMENT_PATH)
        }

        /**
         * With JvmOverloads, Java callers also get a two-argument form that defaults the path to
         * the login agreement.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, title: String, url: String = LOGIN_AGREEMENT_PATH) {
            // putExtra returns the same Intent, so the let block evaluates to the intent carrying
            // both extras.
            val intent = Intent(context, UserProtocolActivity::class.java).let {
                it.putExtra(URL, url)
                it.putExtra(TITLE, title)
            }
            context.startActivity(intent)
        }
    }

    private var title: String? = null
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_protocol)
        // Either extra is null if the activity was started without it, and a null url is still
        // passed to userProtocol.
        url = intent.getStringExtra(URL)
        title = intent.getStringExtra(TITLE)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBack() }

        loadPdf()
    }

    private fun loadPdf() {
        showWaiting()
        AppManager.getInstance().getCarrierApi().userProtocol(url)
            .enqueue(object : HttpApi.HttpCallback<InputStream> {
                override fun onHttpCallback(result: InputStream?) {
                    // The waiting indicator is hidden before the result is checked, so it clears
                    // on both the null and non-null paths.
                    hideWaiting()
                    if (result != null) {
                        findViewById<PDFView>(R.id.pdfView).fromStream(result)
                            .defaultPage(0)
                            .enableAnnotationRendering(true)
                            .enableDoubletap(true) //双击放大
                            .enableSwipe(true) //是否允许翻页
                            .onError(object : OnErrorListener {
                                override fun onError(t: Throwable?) {
                                    AppInfo.showToast("加载失败")
                                }

                            }).load()
                    } else {
                        AppInfo.showToastWithContext(this@UserProtocolActivity, "加载失败！")
                    }
                }
            })
    }
}
