/*
 * Drives the feedback editing screen through three separate network flows: loading the
 * problem-type list, uploading one image, and submitting the feedback. Each public do* method
 * checks checkNull(), shows loading and hands off to a private request method. The matching
 * callback checks checkNull() again before touching view, hides loading and reports the outcome.
 * Image callbacks tag every progress, success and failure report with the uploaded file's path.
 */
package best.carrier.android.ui.feedback.presenter

import best.carrier.android.data.beans.feedback.FeedbackProblemList
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.ui.feedback.view.FeedbackEditView
import okhttp3.Call
import java.io.File

class FeedbackEditPresenter : BasePresenter<FeedbackEditView>() {

    fun doFeedbackCreate(
        type: String,
        content: String,
        picList: List<String>,
        phone: String,
        oid: String? = null
    ) {
        if (checkNull()) return
        view.showLoading()
        feedbackCreateRequest(type, content, picList, phone, oid)
    }

    fun doGetFeedbackProblemList() {
        if (checkNull()) return
        view.showLoading()
        feedbackProblemListRequest()
    }


    /**
     * A null file is silently ignored: no loading indicator is shown and no request is made.
     */
    fun doUploadImg(file: File?) {
        if(!checkNull() && file != null) {
            view.showLoading()
            uploadImgRequest(file)
        }
    }

    private fun uploadImgRequest(file: File) {
        RequestFactory.uploadRegisterImgRequest(file, object : OkHttpFactory.MyStringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                super.onError(call, e, id)
                if (checkNull()) return
                view.hideLoading()
                view.failure(file.path)
            }

            // A null body still counts as success and falls back to a fixed message, reported
            // together with the file path.
            override fun onResponse(response: String?, id: Int) {
                if (checkNull()) return
                view.hideLoading()
                view.success(response ?: "上传成功", file.path)
            }

            // Progress is forwarded without hiding loading; only onResponse or onError ends the
            // loading state.
            override fun inProgress(progress: Float, total: Long, id: Int) {
                super.inProgress(progress, total, id)
                if (checkNull()) return
                view.progress(progress, file.path)
            }
        })
    }

    private fun feedbackProblemListRequest() {
        RequestFactory.feedbackProblemListRequest(object :
            OkHttpFactory.JsonObjectCallback<FeedbackProblemList>(FeedbackProblemList::class.java) {
            // The response may be null and is passed to setData unchanged, so the view must accept
            // null.
            override fun onResponse(response: FeedbackProblemList?, id: Int) {
                if (checkNull()) return
                view.hideLoading()
                view.setData(response)
            }

            // On failure only loading is hidden; no error detail reaches the view beyond what the
            // base onError does.
            override fun onError(call: Call, e: Exception, id: Int) {

                super.onError(call, e, id)
                if (checkNull()) return
                view.hideLoading()
            }
        })
    }

    private fun feedbackCreateRequest(
        type: String,
        content: String,
        picList: List<String>,
        phone: String,
        oid: String? = null
    ) {
        RequestFactory.feedbackCreateRequest(
            type,
            content,
            picList,
            phone,
            oid,
            object : OkHttpFactory.MyStringCallback() {
                // Navigation to the feedback screen happens only after a successful submit; a null
                // body falls back to a fixed confirmation text.
                override fun onResponse(response: String?, id: Int) {
                    if (checkNull()) return
                    view.hideLoading()
                    view.showMessages(response ?: "反馈成功")
                    view.toFeedbackActivity()
                }

                override fun onError(call: Call, e: Exception, id: Int) {

                    super.onError(call, e, id)
                    if (checkNull()) return
                    view.hideLoading()
                }
            })
    }

}
