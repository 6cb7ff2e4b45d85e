/*
 * Shows a dialog whose message mixes plain text, an underlined clickable link and the support
 * phone number taken from a string resource. Tapping the link opens a download page through an
 * ACTION_VIEW intent. The confirm button dials the same support number that appears in the
 * message, and cancel closes the dialog. onStart makes the window 80% of the screen width and as
 * tall as its content.
 */
package best.carrier.android.ui.register.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.utils.SpanUtils

class ContactDialog : ViewFragment() {

    override fun initView() {
        super.initView()
        // The message is built from three appended pieces; the ClickableSpan is attached in the
        // chain right after the second one.
        SpanUtils.from(findViewById<TextView>(R.id.tvMessage))
                .append("该功能已下线，请使用")
                .append("优货司机端（点击跳转下载）")
                .click(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // startActivity throws ActivityNotFoundException if no installed app
                        // handles the VIEW intent.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://appstore.example/#/apps/detail/driver")))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Runs after super.updateDrawState, so these settings override the default
                        // link colour and underline.
                        ds.color = getColor(R.color.text_attention)
                        ds.isUnderlineText = true //设置下划线文字
                    }
                })
                .append("或联系客服处理${getString(R.string.activity_feedback_phone)}")
                .build()
        setOnClickListener(listOf(findViewById<TextView>(R.id.tvCancel), findViewById<TextView>(R.id.tvConfirm)), View.OnClickListener {
            // The clicked view is compared against fresh lookups of the same two ids; any other
            // view does nothing.
            when (it) {
                findViewById<TextView>(R.id.tvCancel) -> finish()
                findViewById<TextView>(R.id.tvConfirm) -> AppManager.getInstance().callPhone(context, getString(R.string.activity_feedback_phone))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_contact)
    }

    override fun onStart() {
        super.onStart()
        var params: WindowManager.LayoutParams? = null
        dialog?.let {
            it.window?.let {
                // The window's own attributes object is changed in place and then assigned back so
                // the window picks up the change.
                dialog?.window?.attributes?.apply {
                    params = this
                    // 80% of screen width, e.g. 1080 px gives 864 px.
                    width = (0.8 * resources.displayMetrics.widthPixels).toInt()
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                it.attributes = params
            }
        }
    }

}
