/*
 * Shows one contract as a PDF and lets the user sign it. initView reads the contract from the
 * intent extra set by startActivity, requests a preview whose Base64 body is decoded into PDF
 * bytes for the PDFView, and wires up the sign button. The activity is its own load listener, so
 * loadComplete enables the button once the PDF has rendered, and a successful sign request closes
 * the screen.
 */
package best.carrier.android.ui.contract

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.data.beans.contract.ContractListInfo
import best.carrier.android.data.beans.contract.ContractStatus
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.BaseActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class ContractDetailActivity : BaseActivity(), OnLoadCompleteListener {

    /**
     * Stays null when the intent carries no extra, and is then passed to both requests as null.
     */
    private var contract: ContractListInfo? = null

    companion object {
        private const val CONTRACT = "contract"

        fun startActivity(context: Activity, contract: ContractListInfo) {
            val intent = Intent(context, ContractDetailActivity::class.java)
            intent.putExtra(CONTRACT, contract)
            context.startActivity(intent)
        }
    }

    private fun initView() {
        intent?.let {
            contract = intent.getSerializableExtra(CONTRACT) as ContractListInfo?
        }
        val btnConfirm = findViewById<Button>(R.id.btnConfirm)
        // The sign button is shown only for contracts in WAIT status, and every other status hides
        // it.
        btnConfirm.visibility = if (contract?.contractStatus == ContractStatus.WAIT) View.VISIBLE else View.GONE

        showWaiting()
        RequestFactory.contractPreview(contract, object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                e.printStackTrace()
                AppInfo.showToast(e.message.toString())
                hideWaiting()
            }

            override fun onResponse(s: String?, id: Int) {
                hideWaiting()
                if (s != null) {
                    val pdfView = findViewById<PDFView>(R.id.pdfView)
                    // The response body is the PDF encoded as Base64 text, so it is decoded to raw
                    // bytes before PDFView parses it; a null body skips rendering and shows a
                    // failure toast instead.
                    pdfView.fromBytes(Base64.decode(s, Base64.DEFAULT))
                        .defaultPage(0)
                        .enableAnnotationRendering(true)
                        .enableDoubletap(true)

                        .enableSwipe(true)
                        .onLoad(this@ContractDetailActivity)
                        .load()
                } else {
                    AppInfo.showToastWithContext(this@ContractDetailActivity, "电子合同下载失败！")
                }
            }
        })

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener { onBack() }

        btnConfirm.setOnClickListener {
            showWaiting()
            RequestFactory.contractSign(
                contract,
                object : OkHttpFactory.MyStringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        super.onError(call, e, id)
                        hideWaiting()
                    }

                    override fun onResponse(response: String, id: Int) {
                        hideWaiting()
                        AppInfo.showToast("合同签署成功")
                        // Hiding the button before finish keeps it from being pressed again while
                        // the activity closes.
                        btnConfirm.visibility = View.GONE
                        finish()
                    }

                })
        }
    }

    /**
     * Called by PDFView after the document loads; this is the only place that enables the confirm
     * button, so signing waits until the preview has rendered.
     */
    override fun loadComplete(nbPages: Int) {
        val btnConfirm = findViewById<Button>(R.id.btnConfirm)
        btnConfirm.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because every view there is looked up with
        // findViewById.
        setContentView(R.layout.activity_contract_detail)
        initView()
    }
}
