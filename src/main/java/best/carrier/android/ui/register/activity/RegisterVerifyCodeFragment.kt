package best.carrier.android.ui.register.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.app.manager.UserManager
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.widgets.DeleteEditText
import best.carrier.android.widgets.TextListener
import java.util.HashMap

class RegisterVerifyCodeFragment : ViewFragment() {

    /**
     * Read once when the fragment is constructed, from the carrier info held by AppManager. An
     * empty value disables both buttons in initView.
     */
    var phone: String
    var phoneEncrypt: String? = null
    var countDownTimer: CountDownTimer
    /**
     * The caller must set this before initView runs, or the fragment finishes. The "type" entry
     * sets the title, and submit adds "vCode" before the whole map is sent to agentAudit.
     */
    var params: HashMap<String, Any>? = null
    var name: String? = null
    var idCard: String? = null
    var idCardEncrypt: String? = null
    /**
     * When true, submit first asks for confirmation in a dialog before calling doAudit.
     */
    var isFromModify: Boolean = false

    init {
        phone = AppManager.getInstance().carrierInfo.carrierPhone
        phoneEncrypt = AppManager.getInstance().carrierInfo.carrierPhoneEncryptData

        // Runs for 60 seconds and ticks every 100 ms. The label uses integer division, so 59,950
        // ms remaining shows "59s".
        countDownTimer = object : CountDownTimer((60 * 1000).toLong(), 100) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<Button>(R.id.btnGetVerifyCode).text = "${millisUntilFinished / 1000}s"
            }

            // When the countdown ends, the button gets the resend label and is enabled again, so
            // another code can be requested.
            override fun onFinish() {
                requireView().findViewById<Button>(R.id.btnGetVerifyCode).text = "重发"
                requireView().findViewById<Button>(R.id.btnGetVerifyCode).isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.register_verify_code)
    }

    override fun initView() {
        // name, idCard and params must all be set before the view starts. This guard is what the
        // later name!!, idCard!! and params!! uses rely on.
        if (name == null || idCard == null || params == null) {
            finish()
            return
        }
        setTitle(
            String.format(getString(R.string.txt_carrier_register_title), CarrierType.getDisplayName(params?.get("type") as String?))
        )
        // With no phone number, neither a code can be requested nor a form submitted.
        if (phone.isNotEmpty()) {
            requireView().findViewById<Button>(R.id.btnGetVerifyCode).isEnabled = true
        } else {
            requireView().findViewById<Button>(R.id.btnGetVerifyCode).isEnabled = false
            requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = false
        }

        requireView().findViewById<DeleteEditText>(R.id.etVerifyCode).addTextChangedListener(object : TextListener() {
            override fun onTextChanged(s: CharSequence?) {
                // Submit is enabled only for exactly six characters with a known phone. Five or
                // seven characters keep it disabled.
                requireView().findViewById<Button>(R.id.btnSubmit).isEnabled =
                    phone.isNotEmpty() && s?.length == 6
            }
        })
        requireView().findViewById<TextView>(R.id.tvContentSms).text =
            String.format(resources.getString(R.string.txt_contract_sms_content), phone)
        // One listener serves both buttons and tells them apart by comparing the clicked view with
        // each button.
        setOnClickListener(listOf<View?>(requireView().findViewById<Button>(R.id.btnGetVerifyCode), requireView().findViewById<Button>(R.id.btnSubmit)), View.OnClickListener {
            when (it) {
                requireView().findViewById<Button>(R.id.btnGetVerifyCode) -> {
                    showLoadingView(R.string.text_loading)
                    AppManager.getInstance().carrierApi.verifyIndividualPhone(name!!, phone, phoneEncrypt, idCard!!, idCardEncrypt)
                        .asyncResult().observe(fragment, Observer {
                            dismissLoadingView()
                            // Only on success is the button disabled and the countdown started. On
                            // failure the loading view is hidden and the button stays usable.
                            if (it?.success == true) {
                                toast("短信验证码已发送")
                                requireView().findViewById<Button>(R.id.btnGetVerifyCode).isEnabled = false
                                countDownTimer.start()
                            }
                        })
                }
                requireView().findViewById<Button>(R.id.btnSubmit) -> {
                    val vCode = requireView().findViewById<DeleteEditText>(R.id.etVerifyCode).text.toString().trim()
                    // The trimmed code overwrites any earlier "vCode", so resubmitting sends the
                    // latest entry.
                    params!!["vCode"] = vCode

                    if (isFromModify) {
                        newDialogBuilder()
                            .setTitle("确认提交审核吗？")
                            .setMessage("提交后等待审核期间，您将无法接单！")
                            .setPositiveButton(R.string.confirm) { _, _ ->
                                doAudit()
                            }
                            .setNegativeButton(R.string.txt_cancel, null)
                            .create()
                            .show()
                    } else {
                        doAudit()
                    }
                }
            }
        })
    }

    /**
     * Sends params and, on success, stores the returned data as the user token. It then reports a
     * true result and closes. On failure only the loading view is dismissed.
     */
    fun doAudit() {
        showLoadingView(R.string.text_loading)
        AppManager.getInstance().carrierApi.agentAudit(params!!)
            .asyncResult().observe(this@RegisterVerifyCodeFragment, Observer {
                dismissLoadingView()
                if (it != null && it.success == true) {
                    asyncTask {
                        UserManager.getInstance().token = it.data
                    }.observe(this@RegisterVerifyCodeFragment, Observer {
                        onFragmentResult(true)
                        finish()
                    })
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that onTick and onFinish do not call requireView after the fragment
        // is gone.
        countDownTimer.cancel()
    }
}
