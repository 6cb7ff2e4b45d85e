/*
 * Runs a two-step GeeTest check for a phone number. A register request fetches GeeTest setup data,
 * which is converted to a JSONObject for showGeeTestDialog. A validate request then sends the
 * challenge, validate and seccode fields taken from a GeetestValidateInfo. A successful validation
 * shows the server message and starts the timer; either request failing hides loading and calls
 * sendHandleMessage.
 */
package best.carrier.android.ui.login

import best.carrier.android.data.beans.GeeTestRegisterInfo
import best.carrier.android.data.beans.GeetestValidateInfo
import best.carrier.android.data.network.RequestFactory
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.ui.base.mvp.BasePresenter
import best.carrier.android.utils.Logger
import com.google.gson.Gson
import okhttp3.Call
import org.json.JSONObject

class VerifyCodePresenter : BasePresenter<VerifyCodeView>() {
    fun doGeeTestRegisterTask(phone: String) {
        if (checkNull()) return
        view.showLoading()
        geeTestRegisterRequest(phone)
    }

    fun doGeeTestValidateTask(info: GeetestValidateInfo, phone: String) {
        if (checkNull()) return
        view.showLoading()
        geeTestValidateRequest(info, phone)
    }

    private fun geeTestValidateRequest(
        geetestValidateInfo: GeetestValidateInfo,
        phone: String
    ) {
        RequestFactory.createGeeTestValidateRequest(
            phone,
            geetestValidateInfo.geetest_challenge,
            geetestValidateInfo.geetest_validate,
            geetestValidateInfo.geetest_seccode,
            object : OkHttpFactory.MyStringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    if (checkNull()) return
                    view.hideLoading()
                    // The server text is shown as received, including null, with no fallback text,
                    // before startTimer is called.
                    view.showMessages(response)
                    view.startTimer()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    if (checkNull()) return
                    view.hideLoading()
                    view.sendHandleMessage()
                }
            })
    }

    private fun geeTestRegisterRequest(phone: String) {
        RequestFactory.createGeeTestRegisterRequest(
            phone,
            object : OkHttpFactory.JsonObjectCallback<GeeTestRegisterInfo>(
                GeeTestRegisterInfo::class.java
            ) {
                override fun onResponse(response: GeeTestRegisterInfo?, id: Int) {
                    if (checkNull()) return
                    view.hideLoading()

                    // The typed response is serialized back to JSON because showGeeTestDialog
                    // takes a JSONObject. For a null response Gson produces the text null, which
                    // JSONObject rejects; the exception is only logged, so no dialog appears.
                    var json = Gson().toJson(response)
                    try {
                        //将json字符串转换成jsonObject
                        var jsonObject = JSONObject(json)
                        view.showGeeTestDialog(jsonObject)
                    } catch (e: Exception) {
                        Logger.error("LoginActivity", e.message)
                    }
                }

                // Both requests share this failure handling, so sendHandleMessage alone does not
                // tell the view which step failed.
                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    if (checkNull()) return
                    view.hideLoading()
                    view.sendHandleMessage()
                }
            })
    }
}
