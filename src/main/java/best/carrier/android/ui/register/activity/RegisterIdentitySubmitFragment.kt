/*
 * Collects the rest of a carrier's registration after ID-card OCR and sends it for review, on one
 * of two paths chosen by carrierType. The dispatcher path gathers nature, billing way, invoice
 * title and, for self-employed, license and legal-person data, then calls dispatcherAudit
 * directly. The truck-agent path gathers company, credit code and all photo fileIds into a map and
 * hands it to RegisterVerifyCodeFragment for SMS verification. Both paths end in waitToAudit.
 * Photo entries come from the shared CarrierPhotoManager singleton: their fileIds are read at
 * submit time and cleared in onDestroy.
 */
package best.carrier.android.ui.register.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.app.manager.CarrierPhotoManager
import best.carrier.android.app.manager.UserManager
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.CarrierInfoData
import best.carrier.android.data.beans.CarrierInfoData.DispatcherAttribute
import best.carrier.android.data.beans.CarrierInfoData.DispatcherInvoiceWay
import best.carrier.android.data.beans.Photo
import best.carrier.android.data.beans.audit.DispatcherAuditRequest
import best.carrier.android.data.beans.img.ImgOcrResult
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.enums.OcrCertificateTypeEnum
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.register.dialog.ChooseBillingMethodFragment
import best.carrier.android.ui.register.dialog.ChooseNatureFragment
import best.carrier.android.utils.UmengUtils
import best.carrier.android.utils.Utils
import best.carrier.android.widgets.PhotoView

import com.ixvoro.android.kit.view.BestFragment
import com.ixvoro.android.kit.view.adapter.BaseViewAdapter

import java.util.Locale

import org.joda.time.DateTime

class RegisterIdentitySubmitFragment : ViewFragment() {
    /**
     * Must be assigned before initView and onDestroy run, or the lateinit access throws. It
     * decides which sections show, which audit runs and which photo list is loaded.
     */
    lateinit var carrierType: String
    /**
     * Comes from the earlier ID-card scan. It supplies the name, ID number, validity dates and
     * permanent flag for both requests, and the name used to prefill the invoice title.
     */
    lateinit var imgOcrResult: ImgOcrResult
    /**
     * Stays null until chosen in ChooseNatureFragment. It is passed back into that dialog to
     * preselect the current choice, and toDispatcherAudit refuses to submit while it is null.
     * billingWay below follows the same rules with ChooseBillingMethodFragment.
     */
    private var nature: DispatcherAttribute? = null
    private var billingWay: DispatcherInvoiceWay? = null

    /**
     * Binds each Photo to a PhotoView, with its title and an optional tip line.
     */
    private val viewAdapter: BaseViewAdapter<Photo> = object : BaseViewAdapter<Photo>(R.layout.item_identity_submit) {
        override fun onBindView(viewHolder: ViewHolder, position: Int) {
            val item = getItem(position)!!
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setActivity(requireActivity(), item)
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setTitleText(item.desc)
            // Both branches set visibility, so a recycled holder cannot keep a tip from a previous
            // item.
            if (!TextUtils.isEmpty(item.tip)) {
                viewHolder.itemView.findViewById<TextView>(R.id.tvTip).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(R.id.tvTip).text = item.tip
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.tvTip).visibility = View.GONE
            }
            // For the license item on the dispatcher path, each finished upload is sent to the
            // business-license OCR endpoint.
            if (CarrierType.isDispatcher(carrierType) && "singleBusinessLicense" == item.name) { // 货运商户才有，货代代理没有
                viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setUploadListener { path ->
                    this@RegisterIdentitySubmitFragment.showLoadingView(R.string.text_loading)
                    // Observed with this fragment's lifecycle. The loading view shown just before
                    // is dismissed on every response, failed or not.
                    AppManager.getInstance().carrierApi.imgOcr(path, OcrCertificateTypeEnum.OCR_BUSINESS_LICENSE)
                        .asyncResult().observe(this@RegisterIdentitySubmitFragment.fragment,
                            Observer { response ->
                                this@RegisterIdentitySubmitFragment.dismissLoadingView()
                                // Only a successful response with data fills the fields, and it
                                // overwrites whatever the user typed. On failure the fields are
                                // left for manual entry.
                                if (response != null && response.success == true && response.data != null) {
                                    val data = response.data
                                    requireView().findViewById<EditText>(R.id.etInvoiceTitle).setText(data?.company) //自动填充开票抬头
                                    requireView().findViewById<EditText>(R.id.etCreditCode).setText(data?.socialCreditCode) //自动填充社会信用代码
                                }
                            })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_submit)
    }

    override fun initView() {
        // The title template is filled with the display name of carrierType.
        setTitle(String.format(getString(R.string.txt_carrier_register_title), CarrierType.getDisplayName(carrierType)))
        AppManager.getInstance().bestKit.view().hideSoftKeybord(activity)
        // A carrierType that is neither dispatcher nor truck agent leaves the layout's default
        // visibilities.
        if (CarrierType.isDispatcher(carrierType)) {
            //是否展示代理上传部分
            requireView().findViewById<LinearLayout>(R.id.llDispatcher).visibility = View.VISIBLE
            // The dispatcher path starts with the photo list hidden; only choosing SELF_EMPLOYED
            // shows it again.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llAgent).visibility = View.GONE //是否展示公司
        } else if (CarrierType.isTruckAgent(carrierType)) {
            requireView().findViewById<LinearLayout>(R.id.llDispatcher).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llAgent).visibility = View.VISIBLE //是否展示公司
        }
        configRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        //需要上传的照片 排除身份证正反面
        val photos = CarrierPhotoManager.getInstance().getPhotos(carrierType)
            ?.filterNot { it.name == "identityFrontPhoto" || it.name == "identityBackPhoto" }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = viewAdapter
        // Set after the adapter is attached; if the manager returns null, the list gets null.
        viewAdapter.dataList = photos
        // One listener serves all three views and tells them apart by comparing against freshly
        // looked-up views.
        setOnClickListener(
            listOf(
                requireView().findViewById<TextView>(R.id.tvNature),
                requireView().findViewById<TextView>(R.id.tvBillingMethod),
                requireView().findViewById<Button>(R.id.btnSubmit)
            ),
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Only the two picker branches assign fragment and callback. The submit branch
                    // and unknown views return early, so the dialog line at the end runs only for
                    // pickers.
                    val fragment: ViewFragment
                    val callback: BestFragment.ViewCallback<Any>
                    if (view == requireView().findViewById<TextView>(R.id.tvNature)) {
                        fragment = ChooseNatureFragment().also { it.nature = nature }
                        callback = object : BestFragment.ViewCallback<Any> {
                            override fun onViewCallback(data: Any?) {
                                // Results that are not a DispatcherAttribute are ignored and leave
                                // nature unchanged.
                                if (data is DispatcherAttribute) {
                                    nature = data
                                    when (data) {
                                        // PERSONAL clears the credit code and hides the
                                        // legal-person and license sections, since
                                        // toDispatcherAudit checks those only for SELF_EMPLOYED.
                                        DispatcherAttribute.PERSONAL -> {
                                            requireView().findViewById<EditText>(R.id.etCreditCode).setText(null)
                                            requireView().findViewById<LinearLayout>(R.id.llLegalInfo).visibility = View.GONE
                                            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                                            // The same prefill sits in the billing callback, so
                                            // the name is filled whichever choice comes second.
                                            // For example, OWN_INVOICE first and then PERSONAL
                                            // still fills the title.
                                            if (billingWay === DispatcherInvoiceWay.OWN_INVOICE) { // 个人自开票，默认填充名字
                                                requireView().findViewById<EditText>(R.id.etInvoiceTitle)
                                                    .setText(imgOcrResult.name)
                                            }
                                        }
                                        // Switching to SELF_EMPLOYED only reveals sections; it
                                        // does not clear a title filled for PERSONAL.
                                        DispatcherAttribute.SELF_EMPLOYED -> {
                                            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                                            requireView().findViewById<LinearLayout>(R.id.llLegalInfo).visibility = View.VISIBLE
                                        }
                                    }
                                    // The label shows the chosen value's msg.
                                    requireView().findViewById<TextView>(R.id.tvNature).text = data.msg
                                }
                            }
                        }
                    } else if (view == requireView().findViewById<TextView>(R.id.tvBillingMethod)) {
                        fragment = ChooseBillingMethodFragment().also { it.billingWay = billingWay }
                        callback = object : BestFragment.ViewCallback<Any> {
                            override fun onViewCallback(data: Any?) {
                                if (data is DispatcherInvoiceWay) {
                                    billingWay = data
                                    when (data) {
                                        DispatcherInvoiceWay.OWN_INVOICE -> {
                                            // Counterpart of the prefill in the nature callback.
                                            if (nature === DispatcherAttribute.PERSONAL) { // 个人自开票，默认填充名字
                                                requireView().findViewById<EditText>(R.id.etInvoiceTitle)
                                                    .setText(imgOcrResult.name)
                                            }
                                            requireView().findViewById<TextView>(R.id.vCanExceedAgentAmountTip).visibility = View.GONE
                                        }
                                        // Delegated invoicing shows the extra tip that OWN_INVOICE
                                        // hides.
                                        DispatcherInvoiceWay.DELEGATE_INVOICE -> requireView().findViewById<TextView>(R.id.vCanExceedAgentAmountTip).visibility = View.VISIBLE
                                    }
                                    requireView().findViewById<TextView>(R.id.tvBillingMethod).text = data.msg
                                }
                            }
                        }
                    } else if (view == requireView().findViewById<Button>(R.id.btnSubmit)) {
                        // 提交审核
                        if (CarrierType.isDispatcher(carrierType)) { // 货运商户
                            toDispatcherAudit()
                        } else if (CarrierType.isTruckAgent(carrierType)) { // 货代代理
                            toAgentAudit()
                        }
                        // Returns so that no picker dialog opens after a submit.
                        return
                    } else {
                        return
                    }
                    // Opens the chosen picker as a dialog; its callback updates the state and
                    // labels above.
                    fragment.setFragmentResult(callback).showAsDialog(activity)
                }
            })
    }

    // 货代代理命令
    fun toAgentAudit() {
        // Every value goes in as a String except lockVersion, and the map travels to the
        // verification screen.
        val params: HashMap<String, Any> = HashMap()
        val company = requireView().findViewById<EditText>(R.id.etAgentCompany)
            .text.toString().trim().replace(" ", "")
        // All spaces are removed before the check, so "A B" becomes "AB", and a field of only
        // spaces counts as empty.
        if (company.isEmpty()) {
            AppInfo.showToast("\u8bf7\u586b\u5199\u516c\u53f8\u540d\u79f0")
            return
        }
        val socialCode = requireView().findViewById<EditText>(R.id.etAgentCreditCode)
            .text.toString().trim().replace(" ", "")
        // The code must be non-empty and pass Utils.isCompanyCodeValid, or a toast shows and
        // submission stops.
        if (socialCode.isEmpty() || !Utils.isCompanyCodeValid(socialCode)) {
            AppInfo.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801\uff01")
            return
        }
        params["type"] = carrierType
        // Missing OCR values are sent as empty strings.
        params["name"] = imgOcrResult.name ?: ""
        params["idCard"] = imgOcrResult.idCard ?: ""
        params["company"] = company
        params["lockVersion"] = AppManager.getInstance().carrierInfo.lockVersion
        params["socialCreditCode"] = socialCode
        // Milliseconds are sent as text.
        params["idCardStartTime"] = imgOcrResult.startDate?.millis.toString()
        // A permanent ID card uses the millis of the fixed far-future DateTime built here in place
        // of its end date.
        params["idCardEndTime"] = (if (imgOcrResult.permanent == true) DateTime(9999, 1, 1, 0, 0).millis else imgOcrResult.endDate?.millis).toString()

        // 上传的照片
        val photos = CarrierPhotoManager.getInstance().getPhotos(carrierType)
        // Unlike the adapter list, this covers every photo for the type, ID sides included. A
        // photo with no fileId is sent as an empty string, so every key is present.
        if (photos != null) {
            for (photo in photos) {
                if (photo.fileId == null) {
                    params[photo.name] = ""
                } else {
                    params[photo.name] = photo.fileId
                }
            }
        }

        // 短信验证码验证
        val fragment = RegisterVerifyCodeFragment()
        // The params map and the OCR identity are handed to the verification screen, which submits
        // them.
        fragment.params = params
        fragment.name = imgOcrResult.name ?: ""
        fragment.idCard = imgOcrResult.idCard ?: ""
        fragment.setFragmentResult(object : BestFragment.ViewCallback<Any> {
                override fun onViewCallback(data: Any?) {
                    // Only a true result moves on to waitToAudit; anything else leaves the user on
                    // the verification screen.
                    if (data is Boolean && data) {
                        waitToAudit()
                    }
                }
            }).show(activity)
    }

    // 货运商户-提交审核
    fun toDispatcherAudit() {
        var company: String
        val requestData = DispatcherAuditRequest()
        // The checks run in order: nature, billing way, invoice title, then the self-employed
        // fields. The first failure shows a toast and returns before any request is built.
        if (nature == null) {
            AppInfo.showToast("\u8bf7\u9009\u62e9\u6027\u8d28")
            return
        }
        if (billingWay == null) {
            AppInfo.showToast("\u8bf7\u9009\u62e9\u5f00\u7968\u65b9\u5f0f")
            return
        }
        // Inner spaces are stripped, as in the agent path.
        company = requireView().findViewById<EditText>(R.id.etInvoiceTitle).text.toString().trim().replace(" ", "")
        if (company.isEmpty()) {
            AppInfo.showToast(getString(R.string.text_invoice_title_hint))
            return
        }
        // Credit code, license and legal-person data are required only for SELF_EMPLOYED; PERSONAL
        // skips this whole block.
        if (nature == CarrierInfoData.DispatcherAttribute.SELF_EMPLOYED) {
            // 个体工商户营业执照
            val companeLicence = CarrierPhotoManager.getInstance().getPhoto("singleBusinessLicense")
            // Only trimmed here, so inner spaces stay, unlike the agent path.
            val socialCode = requireView().findViewById<EditText>(R.id.etCreditCode).text.toString().trim()
            if (socialCode.isEmpty() || !Utils.isCompanyCodeValid(socialCode)) {
                AppInfo.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u793e\u4f1a\u4fe1\u7528\u4ee3\u7801\uff01")
                return
            }
            // Letters are uppercased with the default locale before storage.
            requestData.socialCreditCode = socialCode.uppercase(Locale.getDefault()) //英文统一大写
            // An empty fileId means the license photo has not been uploaded, and submission stops.
            if (TextUtils.isEmpty(companeLicence?.fileId)) {
                AppInfo.showToast("\u8bf7\u4e0a\u4f20\u4e2a\u4f53\u5de5\u5546\u6237\u6267\u7167\uff01")
                return
            }
            requestData.singleBusinessLicense = companeLicence?.fileId
            val legalPerson = requireView().findViewById<EditText>(R.id.etLegalPersonName).text.toString().trim()
            if (legalPerson.isEmpty()) {
                AppInfo.showToast("\u8bf7\u8f93\u5165\u6cd5\u4eba\u59d3\u540d\uff01")
                return
            }
            val legalPersonId = requireView().findViewById<EditText>(R.id.etLegalPersonId).text.toString().trim()
            if (legalPersonId.isEmpty()) {
                AppInfo.showToast("\u8bf7\u8f93\u5165\u6cd5\u4eba\u8eab\u4efd\u8bc1\u53f7\uff01")
                return
            }
            requestData.legalPersonName = legalPerson
            requestData.legalPersonIdCard = legalPersonId
        }
        requestData.type = carrierType
        requestData.name = imgOcrResult.name
        requestData.idCard = imgOcrResult.idCard
        requestData.lockVersion = AppManager.getInstance().carrierInfo.lockVersion
        requestData.idCardStartTime = imgOcrResult.startDate?.millis
        // Same permanent-card rule as the agent path, but sent as a number, and null when no end
        // date exists.
        requestData.idCardEndTime = if (imgOcrResult.permanent == true) DateTime(9999, 1, 1, 0, 0).millis else imgOcrResult.endDate?.millis
        requestData.company = company
        // The null checks at the top returned earlier, so both values are set by this point.
        requestData.dispatcherAttribute = nature!!
        requestData.dispatcherInvoiceWay = billingWay!!

        // 身份证正反面
        val frontIdentity = CarrierPhotoManager.getInstance().getPhoto("identityFrontPhoto")
        val reverseIdentity = CarrierPhotoManager.getInstance().getPhoto("identityBackPhoto")
        // The ID photos are not checked here; a missing fileId is sent as null.
        requestData.identityFrontPhoto = frontIdentity?.fileId
        requestData.identityBackPhoto = reverseIdentity?.fileId
        showLoadingView(R.string.text_loading)
        // Observed with this fragment's lifecycle, so the callback is tied to it.
        AppManager.getInstance().carrierApi.dispatcherAudit(requestData).asyncResult()
            .observe(this, Observer<BaseResponse<String>> { response ->
                dismissLoadingView()
                // On success the returned token is stored through asyncTask, and waitToAudit runs
                // only after that task reports back. A failed response only dismisses the loading
                // view.
                if (response != null && response.success == true) {
                    asyncTask({ UserManager.getInstance().token = response.data })
                        .observe(this@RegisterIdentitySubmitFragment, Observer<Unit?> { waitToAudit() })
                }
            })
    }

    // 等待审核
    fun waitToAudit() {
        // Logs the event, shows the confirmation toast and opens RegisterCarrierCheckActivity;
        // this fragment's activity is not finished here.
        UmengUtils.onEvent(context, "register_photo")
        AppInfo.showToastWithContext(context, "\u63d0\u4ea4\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838")
        RegisterCarrierCheckActivity.startActivity(activity)
    }

    /**
     * Clears fileIds on every non-ID photo for this type, so a later visit starts without them;
     * the ID-card fileIds are kept. It needs carrierType to be set.
     */
    override fun onDestroy() {
        super.onDestroy()
        //清空状态
        CarrierPhotoManager.getInstance().getPhotos(carrierType)
            ?.filterNot { it.name == "identityFrontPhoto" || it.name == "identityBackPhoto" }
            ?.forEach { it.fileId = null }
    }
}
