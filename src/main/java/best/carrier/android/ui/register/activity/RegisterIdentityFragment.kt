/*
 * Collects the front and back photos of an identity card during carrier registration, runs OCR on
 * both and passes the merged result to RegisterIdentityFinishedFragment. The caller must assign
 * selectedCarrierType, and legalAgentRequest for company or motorcade types, before initView runs,
 * because both are lateinit. initView loads the two photos from CarrierPhotoManager and wires the
 * next button. Both OCR calls then run inside one callable passed to asyncTask, and the observer
 * opens the next screen. onDestroy clears the fileId of the same two stored photos.
 */
package best.carrier.android.ui.register.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button

import androidx.lifecycle.Observer

import best.carrier.android.BestApp
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.app.manager.CarrierPhotoManager
import best.carrier.android.app.manager.UserManager
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.audit.LegalAgentAuditRequest
import best.carrier.android.data.beans.img.ImgOcrResult
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.enums.OcrCertificateTypeEnum
import best.carrier.android.data.network.HttpApi
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.login.LoginActivity
import best.carrier.android.widgets.PhotoView

import java.util.concurrent.Callable

class RegisterIdentityFragment : ViewFragment() {
    /**
     * Drives the title, the photo labels and whether legalAgentRequest is forwarded; reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var selectedCarrierType: String
    /**
     * Read only when the carrier type is company or motorcade, so for other types it may stay
     * unassigned.
     */
    lateinit var legalAgentRequest: LegalAgentAuditRequest

    // On auth or forced-update errors the user is sent back to login; the error message is shown in any case.
    fun onError(api: HttpApi<BaseResponse<ImgOcrResult>>): Void? {
        // Callers invoke this only after checking that getResult() is non-null.
        val errorType = (api.getResult() as BaseResponse<*>).errorType
        if (TextUtils.equals(errorType, "NO_AUTH") || TextUtils.equals(errorType, "APP_FORCE_UPDATE")) {
            BestApp.getInstance().finishAllActivities()
            UserManager.getInstance().logout()
            BestApp.getInstance().startActivity(Intent(AppManager.getInstance().getContext(), LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // A non-empty errorMsg takes priority; msg is shown only when errorMsg is null or empty.
        val errorMsg = (api.getResult() as BaseResponse<*>).errorMsg
        if (!TextUtils.isEmpty(errorMsg)) {
            AppManager.getInstance().showToast(errorMsg)
            return null
        }
        val msg = (api.getResult() as BaseResponse<*>).msg
        AppManager.getInstance().showToast(msg)
        return null
    }

    override fun initView() {
        setTitle(String.format(getString(R.string.txt_carrier_register_title), CarrierType.getDisplayName(selectedCarrierType)))
        CarrierPhotoManager.getInstance().setCurrentTypeName(selectedCarrierType)
        val fontIdentity = CarrierPhotoManager.getInstance().getPhoto("identityFrontPhoto")
        val backIdentity = CarrierPhotoManager.getInstance().getPhoto("identityBackPhoto")
        // The !! throws if CarrierPhotoManager holds no photo under this key.
        view!!.findViewById<PhotoView>(R.id.fontIdentity).setActivity(requireActivity(), fontIdentity!!)
        view!!.findViewById<PhotoView>(R.id.backIdentity).setActivity(requireActivity(), backIdentity!!)
        // Company and motorcade registrations label the photos as the legal representative's card;
        // other types use registrant wording.
        if (CarrierType.isCompanyOrMotorcade(selectedCarrierType)) {
            view!!.findViewById<PhotoView>(R.id.fontIdentity).setTitleText("法人身份证人像面")
            view!!.findViewById<PhotoView>(R.id.backIdentity).setTitleText("法人身份证国徽面")
        } else {
            view!!.findViewById<PhotoView>(R.id.fontIdentity).setTitleText("注册人身份证正面")
            view!!.findViewById<PhotoView>(R.id.backIdentity).setTitleText("注册人身份证反面")
        }
        // The listener is attached only to btnNext, and onClick checks that same button again.
        setOnClickListener(listOf<View>(view!!.findViewById<Button>(R.id.btnNext)), object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v == view!!.findViewById<Button>(R.id.btnNext)) {
                    // A missing path shows a toast and returns from onClick before the loading
                    // view or any request starts.
                    val fontIdentity = view!!.findViewById<PhotoView>(R.id.fontIdentity).getPath() ?: run {
                        toast("请上传身份证人像面")
                        return
                    }
                    val backIdentity = view!!.findViewById<PhotoView>(R.id.backIdentity).getPath() ?: run {
                        toast("请上传身份证国徽面")
                        return
                    }
                    showLoadingView(R.string.text_loading)
                    // The two OCR requests run one after the other through the synchronous
                    // execute() calls inside this callable.
                    asyncTask(Callable<ImgOcrResult> {
                        val fontHttp: HttpApi<BaseResponse<ImgOcrResult>> = AppManager.getInstance().getCarrierApi().imgOcr(fontIdentity, OcrCertificateTypeEnum.OCR_CARD_FRONT).execute()
                        val backHttp: HttpApi<BaseResponse<ImgOcrResult>> = AppManager.getInstance().getCarrierApi().imgOcr(backIdentity, OcrCertificateTypeEnum.OCR_CARD_BACK).execute()
                        // Both paths are always set, so the next screen still gets them even when
                        // recognition fails and the OCR fields stay empty.
                        val result = ImgOcrResult()
                        result.setFontPath(fontIdentity)
                        result.setBackPath(backIdentity)
                        // The front side supplies the name and ID number. success is compared with
                        // == true, so a null success falls to the else branch.
                        if (fontHttp.getResult() != null && fontHttp.getResult().success == true && fontHttp.getResult().data != null) {
                            val data = fontHttp.getResult().data
                            result.setIdCard(data?.idCard)
                            result.setName(data?.name)
                        } else if (fontHttp.getResult() != null && fontHttp.getResult().success !== true) {
                            onError(fontHttp)
                        }
                        // The back side supplies the validity start and end dates and the
                        // permanent flag.
                        if (backHttp.getResult() != null && backHttp.getResult().success == true && backHttp.getResult().data != null) {
                            val data = backHttp.getResult().data
                            result.setStartDate(data?.startDate)
                            result.setEndDate(data?.endDate)
                            result.setPermanent(data?.permanent)
                        } else if (backHttp.getResult() != null && backHttp.getResult().success !== true) {
                            onError(backHttp)
                        }
                        result
                    }).observe(this@RegisterIdentityFragment, Observer { lastAsync ->
                        dismissLoadingView()
                        // The loading view is dismissed first, so it closes even when no result
                        // arrives.
                        if (lastAsync != null) {
                            val frag = RegisterIdentityFinishedFragment()
                            if (CarrierType.isCompanyOrMotorcade(selectedCarrierType)) {
                                // The legal agent request is forwarded only for company or
                                // motorcade types, matching where it is required to be set.
                                frag.legalAgentRequest = legalAgentRequest
                            }
                            frag.imgOcrResult = lastAsync
                            frag.carrierType = selectedCarrierType
                            frag.show(activity)
                        }
                    })
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls skip the reset when the manager has no photo under a key.
        CarrierPhotoManager.getInstance().getPhoto("identityFrontPhoto")?.fileId = null
        CarrierPhotoManager.getInstance().getPhoto("identityBackPhoto")?.fileId = null
    }
}
