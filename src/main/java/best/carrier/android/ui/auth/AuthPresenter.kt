/*
 * Presenter for the authorization-letter screen, with three network actions: saving an
 * authorization record by id, sending the letter for a mobile number, and uploading an image file.
 * Each public do-method checks checkNull(), shows the loading state, then starts the matching
 * private request. That request's callback later hides loading and reports the result to the view.
 * Every callback checks checkNull() again before touching view, because it runs later, outside the
 * do-method's own check.
 */
package best.carrier.android.ui.auth

import best.carrier.android.app.manager.UserManager
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import okhttp3.Call
import java.io.File

class AuthPresenter : BasePresenter<AuthView>() {

    private fun savePdfRequest(id: String) {
        RequestFactory.saveAuthPdfRequest(id, object : OkHttpFactory.MyStringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }
            // The parameter is named requestId, so id inside this body still means the outer
            // String argument. That argument is what gets saved as the auth id before the view
            // moves on to the carrier check screen.
            override fun onResponse(response: String?, requestId: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // 保存id
                UserManager.getInstance().authId = id
                view.showMessages(response)
                view.toCarrierCheckActivity()
            }
        })
    }

    private fun sendPdfRequest(mobile: String?) {
        RequestFactory.sendAuthPdfRequest(mobile, object : OkHttpFactory.MyStringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
            }
            override fun onResponse(response: String?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // A null body falls back to a fixed confirmation text, so the view always gets a
                // message.
                view.showMessages(if (response == null) "授权书已发送，请查收邮件" else response)
            }
        })
    }

    private fun uploadPdfImgRequest(file: File) {
        RequestFactory.uploadRegisterImgRequest(file, object : OkHttpFactory.MyStringCallback() {
            // Passes each upload progress value to the view unchanged as it arrives.
            override fun inProgress(progress: Float, total: Long, id: Int) {
                super.inProgress(progress, total, id)
                if (checkNull()) {
                    return
                }
                view.progress(progress)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                // Unlike the other two requests, an upload error also calls failure() after hiding
                // loading, so the view hears about the failure and not just the end of loading.
                view.failure()
            }

            override fun onResponse(response: String?, id: Int) {
                if (checkNull()) {
                    return
                }
                view.hideLoading()
                view.success(if (response == null) "上传成功" else response)
            }
        })
    }

    fun doSavePdf(id: String) {
        if (checkNull()) {
            return
        }
        view.showLoading()
        savePdfRequest(id)
    }

    fun doSendPdf(mobile: String?) {
        if (checkNull()) {
            return
        }
        view.showLoading()
        sendPdfRequest(mobile)
    }

    fun doUploadPdfImg(file: File?) {
        if (checkNull()) {
            return
        }
        // A null file ends the call before showLoading, so no loading state is opened without a
        // request behind it.
        if (file == null) {
            return
        }
        view.showLoading()
        uploadPdfImgRequest(file)
    }
}
