/*
 * Shows a carrier's registration details for editing, then sends the edited form on to
 * verification. Three paths share one set of fields. Personal or dispatcher carriers fill etName,
 * tvIdCard, the ID validity dates and the dispatcher choices. Company or motorcade carriers fill
 * the etLegal* fields, the road transport permit dates and, for an agent registrant, the agent
 * fields. initView needs carrierInfo to be set first: it loads photos and view state into LiveData
 * holders and then calls initListener, whose observers keep the labels and visibility in step with
 * those holders. On submit, toAgentAudit or toCompanyAudit checks the fields and builds a
 * parameter map for auditAgent, and waitToAudit runs once verification reports success.
 */
package best.carrier.android.ui.register.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.app.formatTime2
import best.carrier.android.app.manager.CarrierPhotoManager
import best.carrier.android.app.toNonNullString
import best.carrier.android.data.beans.CarrierInfo
import best.carrier.android.data.beans.CarrierInfoData.DispatcherAttribute
import best.carrier.android.data.beans.CarrierInfoData.DispatcherAttribute.PERSONAL
import best.carrier.android.data.beans.CarrierInfoData.DispatcherAttribute.SELF_EMPLOYED
import best.carrier.android.data.beans.CarrierInfoData.DispatcherInvoiceWay
import best.carrier.android.data.beans.CarrierInfoData.DispatcherInvoiceWay.DELEGATE_INVOICE
import best.carrier.android.data.beans.CarrierInfoData.DispatcherInvoiceWay.OWN_INVOICE
import best.carrier.android.data.beans.Photo
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.enums.CarrierSubType
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.register.dialog.ChooseBillingMethodFragment
import best.carrier.android.ui.register.dialog.ChooseNatureFragment
import best.carrier.android.utils.UmengUtils
import best.carrier.android.utils.Utils
import best.carrier.android.widgets.PhotoView
import com.ixvoro.android.kit.view.BestFragment
import com.ixvoro.android.kit.view.adapter.BaseViewAdapter
import org.joda.time.DateTime

/**
 * 修改信息页
 */
class RegisterModifyFragment : ViewFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Must be assigned before initView runs; when it is null, initView sets up nothing, and most
     * later code reads it with !! on the assumption that it is present.
     */
    var carrierInfo: CarrierInfo? = null

    /**
     * Each hasModify flag becomes true only after the matching EditDialog returns a string. When a
     * flag is set, submit leaves out the stored encrypted value for that field, so only the typed
     * value is sent.
     */
    private var hasModifyIdCard = false
    private var hasModifyLegalIdCard = false
    private var hasModifyAgentIdCard = false
    private var hasModifyLegalWayCode = false
    private var hasModifyLegalPersonIdCard = false
    /**
     * Holds the dispatcher nature; its observer shows or hides the credit code and legal person
     * rows and swaps the photo list.
     */
    private var dispatcherAttribute: MutableLiveData<DispatcherAttribute> =
        MutableLiveData<DispatcherAttribute>()
    /**
     * Holds the invoice way; its observer sets the billing label and the visibility of the
     * agent-amount tip.
     */
    private var dispatcherInvoiceWay: MutableLiveData<DispatcherInvoiceWay> =
        MutableLiveData<DispatcherInvoiceWay>()
    /**
     * The same start/end pair serves the ID card validity for personal carriers and the road
     * transport permit validity for companies, so the personal and legal date labels always show
     * the same values.
     */
    private val startDate = MutableLiveData<DateTime>()
    private val endDate = MutableLiveData<DateTime>()
    /**
     * Stays null until the checkbox changes, which is why the checks compare it with true instead
     * of reading it as a Boolean.
     */
    private val isLongTime = MutableLiveData<Boolean>()
    /**
     * Set once when the fragment is constructed; a date dialog opens on this day when no date has
     * been chosen.
     */
    private val now = DateTime.now()

    /**
     * Two-column grid adapter, where each cell is a PhotoView bound to one Photo from
     * CarrierPhotoManager.
     */
    private val viewAdapter = object : BaseViewAdapter<Photo>(R.layout.item_identity_photo) {
        override fun onBindView(viewHolder: ViewHolder, i: Int) {
            // Holders are marked non-recyclable, so every position keeps its own bound PhotoView
            // and never gets another item's state.
            viewHolder.setIsRecyclable(false)
            // The list comes from getPhotos and is never null while bound, so a missing item here
            // would throw.
            val item = getItem(i)!!
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView)
                .setActivity(requireActivity(), item)
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setTipSize(16f)
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setTitleText(item.desc)
        }
    }

    /**
     * 去验证
     */
    private fun auditAgent(
        name: String,
        idCard: String,
        idCardEncrypt: String?,
        map: HashMap<String, Any?>
    ) {
        // Verification screen that receives the submit map together with the name and ID number to
        // verify. idCardEncrypt is null when the user typed a new ID number, otherwise it holds
        // the stored encrypted value.
        RegisterVerifyCodeFragment().apply {
            isFromModify = true
            // Unchecked cast: the map keeps its nullable-valued entries and is only retyped.
            params = map as HashMap<String, Any>
            this.name = name
            this.idCard = idCard
            this.idCardEncrypt = idCardEncrypt
        }.setFragmentResult(object : BestFragment.ViewCallback<Any> {
            override fun onViewCallback(result: Any?) {
                // 认证成功跳转
                result?.let {
                    // Only a Boolean true result moves on to waitToAudit; null, false or any other
                    // type leaves this screen open.
                    if (it is Boolean && it) {
                        waitToAudit()
                    }
                }
            }
        }).show(activity)
    }

    /**
     * 监听
     */
    private fun initListener() {
        // Checking the box marks the end date as long-term, and unchecking it stores false.
        requireView().findViewById<CheckBox>(R.id.cbLongTime)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                    isLongTime.value = p1
                }

            })
        // Each date holder drives two labels at once, the personal one and the legal one, both in
        // yyyy.MM.dd. Values set in initView before these observers register still reach them,
        // because LiveData hands its latest value to a new observer once the owner is active.
        startDate.observe(fragment, object : Observer<DateTime> {
            override fun onChanged(time: DateTime?) {
                requireView().findViewById<TextView>(R.id.tvStartTime)
                    .text = time.formatTime2("yyyy.MM.dd")
                requireView().findViewById<TextView>(R.id.tvLegalStartTime)
                    .text = time.formatTime2("yyyy.MM.dd")
            }
        })
        endDate.observe(fragment, object : Observer<DateTime> {
            override fun onChanged(time: DateTime?) {
                val endTime = time.formatTime2("yyyy.MM.dd")
                // The year-9999 end date written at submit comes back from the server as this
                // text. For example, an end time of 9999-01-01 00:00 formats to 9999.01.01, which
                // ticks cbLongTime (and so sets isLongTime to true) and shows the long-term label
                // in place of the date.
                requireView().findViewById<TextView>(R.id.tvEndTime).text = if ("9999.01.01" == endTime) {
                    requireView().findViewById<CheckBox>(R.id.cbLongTime)
                        .isChecked = true
                    "长期有效"
                } else {
                    endTime
                }
                // The legal end label always gets the raw formatted date, even for the long-term
                // sentinel.
                requireView().findViewById<TextView>(R.id.tvLegalEndTime).text = endTime
            }
        })
        isLongTime.observe(fragment, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                // Only a true value changes the label; unchecking leaves the text as it is until a
                // new end date is picked in onDateSet.
                if (b) {
                    requireView().findViewById<TextView>(R.id.tvEndTime).text = "长期有效"
                }
            }
        })
        dispatcherAttribute.observe(fragment, object : Observer<DispatcherAttribute> {
            override fun onChanged(attribute: DispatcherAttribute?) {
                // The photo list is fetched again on every change, so the grid matches the current
                // nature.
                val podItems = CarrierPhotoManager.getInstance().getPhotos(carrierInfo!!.type)
                if (attribute != null) {
                    when (attribute) {
                        // PERSONAL hides the company fields and drops the singleBusinessLicense
                        // photo from the grid. toAgentAudit checks for that same photo name only
                        // for SELF_EMPLOYED.
                        PERSONAL -> {
                            requireView().findViewById<LinearLayout>(R.id.llCreditCode).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llLegalPersonId).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llLegalPersonName).visibility =
                                View.GONE
                            viewAdapter.dataList =
                                podItems?.filter { "singleBusinessLicense" != it.name }
                        }
                        SELF_EMPLOYED -> {
                            requireView().findViewById<LinearLayout>(R.id.llCreditCode).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.llLegalPersonId).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.llLegalPersonName).visibility =
                                View.VISIBLE
                            viewAdapter.dataList = podItems
                        }
                    }
                }
                // Set outside the when, so a null nature clears the label.
                requireView().findViewById<TextView>(R.id.tvNature).text = attribute?.msg
            }
        })
        dispatcherInvoiceWay.observe(fragment, object : Observer<DispatcherInvoiceWay> {
            override fun onChanged(way: DispatcherInvoiceWay?) {
                way?.let {
                    when (it) {
                        OWN_INVOICE -> {
                            requireView().findViewById<TextView>(R.id.vCanExceedAgentAmountTip).visibility =
                                View.GONE
                        }
                        DELEGATE_INVOICE -> {
                            requireView().findViewById<TextView>(R.id.vCanExceedAgentAmountTip).visibility =
                                if (carrierInfo!!.canExceedAgentAmount && dispatcherInvoiceWay.value == DELEGATE_INVOICE) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                        }
                    }
                }
                requireView().findViewById<TextView>(R.id.tvBillingMethod).text = way?.msg
            }
        })
        // All clickable views share one listener, which matches the clicked view against fresh
        // findViewById lookups. The two start labels open the same dialog, as do the two end
        // labels.
        setOnClickListener(
            listOf(
                // 日期选择
                requireView().findViewById<TextView>(R.id.tvStartTime),
                requireView().findViewById<TextView>(R.id.tvLegalStartTime),
                requireView().findViewById<TextView>(R.id.tvEndTime),
                requireView().findViewById<TextView>(R.id.tvLegalEndTime),
                // 性质
                requireView().findViewById<TextView>(R.id.tvNature),
                // 开票方式
                requireView().findViewById<TextView>(R.id.tvBillingMethod),
                // 提交
                requireView().findViewById<Button>(R.id.btnSubmit),
                // 身份证号
                requireView().findViewById<TextView>(R.id.tvIdCard),
                requireView().findViewById<ImageView>(R.id.ivEditIdCard),
                // 个体 法人身份证号
                requireView().findViewById<TextView>(R.id.tvLegalPersonId),
                requireView().findViewById<ImageView>(R.id.ivLegalPersonId),
                // 经办人身份证号
                requireView().findViewById<ImageView>(R.id.ivEditAgentId),
                requireView().findViewById<TextView>(R.id.tvAgentId),
                // 法人身份证号
                requireView().findViewById<TextView>(R.id.tvLegalIdCard),
                requireView().findViewById<ImageView>(R.id.ivEditLegalId),
                // 道路运输证号码
                requireView().findViewById<TextView>(R.id.tvLegalWayCode),
                requireView().findViewById<ImageView>(R.id.ivLegalWayCode)
            ), object : View.OnClickListener {
                override fun onClick(view: View) {
                    // View equality is identity, so each branch matches only the exact view
                    // instance found in this layout.
                    when (view) {
                        requireView().findViewById<TextView>(R.id.tvLegalStartTime), requireView().findViewById<TextView>(
                            R.id.tvStartTime
                        ) -> { // 选择开始日期
                            // Opens on the current start date, or on now if none is set.
                            showDateDialog(true, startDate.value ?: now)
                        }
                        requireView().findViewById<TextView>(R.id.tvLegalEndTime), requireView().findViewById<TextView>(
                            R.id.tvEndTime
                        ) -> { // 选择结束日期
                            showDateDialog(false, endDate.value ?: now)
                        }
                        requireView().findViewById<TextView>(R.id.tvNature) -> { // 选择性质
                            // The dialog opens on the current nature. Its result is stored only
                            // when it is a DispatcherAttribute, so dismissing it leaves the value
                            // unchanged.
                            ChooseNatureFragment().apply {
                                nature = dispatcherAttribute.value
                            }.setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is DispatcherAttribute) {
                                        dispatcherAttribute.value = result
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                        requireView().findViewById<TextView>(R.id.tvBillingMethod) -> { // 开票方式
                            ChooseBillingMethodFragment().apply {
                                billingWay = dispatcherInvoiceWay.value
                            }.setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is DispatcherInvoiceWay) {
                                        dispatcherInvoiceWay.value = result
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                        requireView().findViewById<Button>(R.id.btnSubmit) -> { // 提交
                            // The carrier type decides which form is checked and submitted; the
                            // other form's views are hidden by initView.
                            if (CarrierType.isCompanyOrMotorcade(carrierInfo!!.type)) {
                                toCompanyAudit()
                            } else {
                                toAgentAudit()
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tvIdCard) -> { // 身份证号
                            // Tapping an ID text hands the stored encrypted data and that text
                            // view to AppManager's decryptIntoTextAndToggle. Once the field has
                            // been edited it is disabled and no longer gets this click.
                            AppManager.getInstance().decryptIntoTextAndToggle(
                                activity,
                                carrierInfo!!.idCardEncryptData,
                                requireView().findViewById<TextView>(R.id.tvIdCard),
                                false
                            )
                        }
                        requireView().findViewById<TextView>(R.id.tvLegalPersonId) -> { // 法人身份证号
                            AppManager.getInstance().decryptIntoTextAndToggle(
                                activity,
                                carrierInfo!!.legalPersonIdCardEncryptData,
                                requireView().findViewById<TextView>(R.id.tvLegalPersonId),
                                false
                            )
                        }
                        requireView().findViewById<TextView>(R.id.tvAgentId) -> { // 经办人身份证号
                            AppManager.getInstance().decryptIntoTextAndToggle(
                                activity,
                                carrierInfo!!.idCardEncryptData,
                                requireView().findViewById<TextView>(R.id.tvAgentId),
                                false
                            )
                        }
                        // Company legal person ID taps use idCardEncryptData, the same field used
                        // for personal and agent IDs.
                        requireView().findViewById<TextView>(R.id.tvLegalIdCard) -> { // 车队/公司 法人身份证号
                            AppManager.getInstance().decryptIntoTextAndToggle(
                                activity,
                                carrierInfo!!.idCardEncryptData,
                                requireView().findViewById<TextView>(R.id.tvLegalIdCard),
                                false
                            )
                        }
                        requireView().findViewById<TextView>(R.id.tvLegalWayCode) -> { // 车队/公司 道路运输证号码
                            AppManager.getInstance().decryptIntoTextAndToggle(
                                activity,
                                carrierInfo!!.roadTransportPermitNoEncryptData,
                                requireView().findViewById<TextView>(R.id.tvLegalWayCode),
                                false
                            )
                        }
                        requireView().findViewById<ImageView>(R.id.ivEditIdCard) -> { // 编辑身份证号
                            // Storing an edited value sets the matching hasModify flag and
                            // disables the text view. A disabled view receives no clicks, so the
                            // decrypt toggle above can no longer overwrite the typed number.
                            EditDialog().setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is String) {
                                        hasModifyIdCard = true
                                        requireView().findViewById<TextView>(R.id.tvIdCard).text = result
                                        requireView().findViewById<TextView>(R.id.tvIdCard).isEnabled = false
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                        requireView().findViewById<ImageView>(R.id.ivLegalPersonId) -> { // 编辑法人身份证号
                            EditDialog().setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is String) {
                                        hasModifyLegalPersonIdCard = true
                                        requireView().findViewById<TextView>(R.id.tvLegalPersonId).text = result
                                        requireView().findViewById<TextView>(R.id.tvLegalPersonId).isEnabled = false
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                        requireView().findViewById<ImageView>(R.id.ivEditAgentId) -> { // 编辑经办人身份证号
                            EditDialog().setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is String) {
                                        hasModifyAgentIdCard = true
                                        requireView().findViewById<TextView>(R.id.tvAgentId).text = result
                                        requireView().findViewById<TextView>(R.id.tvAgentId).isEnabled = false
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                        requireView().findViewById<ImageView>(R.id.ivEditLegalId) -> { // 编辑法人身份证号
                            EditDialog().setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is String) {
                                        hasModifyLegalIdCard = true
                                        requireView().findViewById<TextView>(R.id.tvLegalIdCard).text = result
                                        requireView().findViewById<TextView>(R.id.tvLegalIdCard).isEnabled = false
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                        requireView().findViewById<ImageView>(R.id.ivLegalWayCode) -> { // 编辑道路运输证号码
                            EditDialog().setFragmentResult(object : BestFragment.ViewCallback<Any> {
                                override fun onViewCallback(result: Any?) {
                                    if (result is String) {
                                        hasModifyLegalWayCode = true
                                        requireView().findViewById<TextView>(R.id.tvLegalWayCode).text = result
                                        requireView().findViewById<TextView>(R.id.tvLegalWayCode).isEnabled = false
                                    }
                                }
                            }).showAsDialog(activity)
                        }
                    }
                }

            })
    }

    /**
     * 选择日期
     */
    private fun showDateDialog(isStart: Boolean, time: DateTime) {
        // The dialog is always tagged with tvStartTime or tvEndTime, even when it was opened from
        // a legal label. onDateSet only recognises these two views, and both fill the shared date
        // holders.
        val viewName = if (isStart) {
            requireView().findViewById<TextView>(R.id.tvStartTime)
        } else {
            requireView().findViewById<TextView>(R.id.tvEndTime)
        }
        // Joda months run 1–12 but DatePicker months run 0–11. For example, a start of 2020-03-05
        // has monthOfYear 3 and opens the picker at month 2.
        DatePickerDialog(
            activity!!,
            this,
            time.year,
            time.monthOfYear - 1,
            time.dayOfMonth
        ).apply {
            datePicker.tag = viewName
            // The start date cannot be picked after the current end, and the end cannot be picked
            // before the current start. There is no limit while the other date is unset.
            if (isStart) {
                endDate.value?.let {
                    datePicker.maxDate = it.millis
                }
            } else {
                startDate.value?.let {
                    datePicker.minDate = it.millis
                }
            }
        }.show()
    }

    /**
     * 提交个人信息修改
     */
    private fun toAgentAudit() {
        val map = HashMap<String, Any?>()
        // Strips characters in the listed surrogate-pair and symbol ranges, then every space and
        // newline, so "Li  Ming\n" becomes "LiMing".
        val name = requireView().findViewById<EditText>(R.id.etName).text.toString().trim()
            .replace("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]".toRegex(), "")
            .replace(" ".toRegex(), "").replace("\n".toRegex(), "")
        val idCard = requireView().findViewById<TextView>(R.id.tvIdCard).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名")
            return
        } else if (TextUtils.isEmpty(idCard)) {
            toast("请输入身份证号")
            return
        } else if (startDate.value == null || (endDate.value == null && isLongTime.value != true)) {
            toast("请选择身份证有效期")
            return
        }
        val company =
            requireView().findViewById<EditText>(R.id.etCompany).text.toString().trim()
                .replace(" ", "")
        val socialCreditCode =
            requireView().findViewById<EditText>(R.id.etCreditCode).text.toString().trim()
                .replace(" ", "")
        // Dispatchers must pick both nature and invoice way, and the enum names are sent. Other
        // personal carriers must instead give a company name and a credit code that
        // Utils.isCompanyCodeValid accepts.
        val isDispatcher = CarrierType.isDispatcher(carrierInfo?.type)
        if (isDispatcher) {
            if (dispatcherAttribute.value == null) {
                AppInfo.showToast("请选择性质")
                return
            }
            if (dispatcherInvoiceWay.value == null) {
                AppInfo.showToast("请选择开票方式")
                return
            }
            map["dispatcherAttribute"] = dispatcherAttribute.value?.name ?: ""
            map["dispatcherInvoiceWay"] = dispatcherInvoiceWay.value?.name ?: ""
            if (company.isEmpty()) {
                AppInfo.showToast("请填写开票方式")
                return
            }
            // Self-employed dispatchers also need a valid credit code, an uploaded business
            // license photo (its fileId must not be empty) and the legal person's name and ID.
            if (dispatcherAttribute.value == SELF_EMPLOYED) {
                if (socialCreditCode.isEmpty() || !Utils.isCompanyCodeValid(socialCreditCode)) {
                    AppInfo.showToast("请输入正确的社会信用代码！")
                    return
                }
                // 没有上传执照
                val businessLicensePhoto =
                    CarrierPhotoManager.getInstance().getPhoto("singleBusinessLicense")
                if (TextUtils.isEmpty(businessLicensePhoto?.fileId)) {
                    AppInfo.showToast("请上传个体工商户执照！")
                    return
                }
                // 法人信息
                val legalPersonName =
                    requireView().findViewById<EditText>(R.id.etLegalPersonName).text.toString().trim()
                        .replace(" ", "")
                if (TextUtils.isEmpty(legalPersonName)) {
                    toast("请输入法人姓名")
                    return
                }
                val legalPersonIdCard =
                    requireView().findViewById<TextView>(R.id.tvLegalPersonId).text.trim()
                if (TextUtils.isEmpty(legalPersonIdCard)) {
                    toast("请输入法人身份证号")
                    return
                }
                map["legalPersonName"] = legalPersonName
                map["legalPersonIdCard"] = legalPersonIdCard
                // The stored encrypted legal person ID goes with the request only while that ID
                // has not been edited in this screen.
                if (!hasModifyLegalPersonIdCard) {
                    carrierInfo!!.legalPersonIdCardEncryptData?.let {
                        map["legalPersonIdCardEncryptData"] = it.toNonNullString()
                    }
                }
            }
        } else {
            if (company.isEmpty()) {
                AppInfo.showToast("请填写公司名称")
                return
            }
            if (socialCreditCode.isEmpty() || !Utils.isCompanyCodeValid(socialCreditCode)) {
                AppInfo.showToast("请输入正确的社会信用代码！")
                return
            }
        }
        map["type"] = carrierInfo!!.type
        map["name"] = name
        map["idCard"] = idCard
        // Same rule for the carrier's own ID: once it is edited, the encrypted copy is left out.
        if (!hasModifyIdCard) {
            carrierInfo!!.idCardEncryptData?.let {
                map["idCardEncryptData"] = it.toNonNullString()
            }
        }
        map["company"] = company
        // lockVersion comes from the carrierInfo held by AppManager, not from this fragment's
        // carrierInfo.
        map["lockVersion"] = AppManager.getInstance().carrierInfo.lockVersion
        map["socialCreditCode"] = socialCreditCode
        // Dates are sent as epoch milliseconds in string form. startDate is non-null here because
        // of the check above.
        map["idCardStartTime"] = startDate.value?.millis.toString()
        // Long-term sends 9999-01-01 00:00 in the default time zone; when it comes back, the
        // endDate observer turns it into a ticked checkbox.
        map["idCardEndTime"] = if (isLongTime.value == true) {
            DateTime(9999, 1, 1, 0, 0).millis.toString()
        } else {
            endDate.value?.millis.toString()
        }

        // Each photo of this carrier type is sent under its name; a photo with no upload is sent
        // as an empty string, so the key is always present.
        val it = CarrierPhotoManager.getInstance().getPhotos(carrierInfo!!.type)
        it?.forEach {
            if (it.fileId == null) {
                map[it.name] = ""
            } else {
                map[it.name] = it.fileId
            }
        }
        // The encrypted ID goes to verification only when the ID was not retyped, matching the
        // rule used for the map above.
        auditAgent(name, idCard, if (hasModifyIdCard) {
            null
        } else {
            carrierInfo!!.idCardEncryptData
        }, map)
    }

    /**
     * 提交车队/公司信息修改
     */
    private fun toCompanyAudit() {
        val map = HashMap<String, Any?>()
        // 公司名称
        val companyName = requireView().findViewById<EditText>(R.id.etLegalCompany).text.toString()
            .trim().replace(" ", "")
        // 社会信用代码
        val creditCode =
            requireView().findViewById<EditText>(R.id.etLegalCreditCode).text.toString().trim()
                .replace(" ", "")
        // 道路运输证号码
        val wayCode = requireView().findViewById<TextView>(R.id.tvLegalWayCode).text.toString()
            .trim().replace(" ", "")
        // 法人姓名
        val carrierName =
            requireView().findViewById<EditText>(R.id.etLegalLegalName).text.toString().trim()
                .replace(" ", "")
        // 法人身份证号
        val idCard =
            requireView().findViewById<TextView>(R.id.tvLegalIdCard).text.toString().trim()
                .replace(" ", "")
        // 代理人姓名
        val agentName =
            requireView().findViewById<EditText>(R.id.etAgentName).text.toString().trim()
                .replace(" ", "")
        // 代理人身份证号（可能没有）
        val agentId =
            requireView().findViewById<TextView>(R.id.tvAgentId).text.toString().trim()
                .replace(" ", "")
        // Checks run in order and stop at the first failure with a toast. Every branch before the
        // last one returns, so the agent branch runs only after all the shared fields have passed.
        when {
            companyName.isEmpty() -> {
                toast("请填写公司名称")
                return
            }
            creditCode.isEmpty() || !Utils.isCompanyCodeValid(creditCode) -> {
                toast("请输入正确的社会信用代码！")
                return
            }
            wayCode.isEmpty() -> {
                toast("请输入正确的道运证号！")
                return
            }
            // The permit needs both dates; the long-term checkbox plays no part in this check.
            startDate.value == null || endDate.value == null -> {
                toast("请选择道运证有效期")
                return
            }
            carrierName.isEmpty() -> {
                toast("请输入正确的法人姓名！")
                return
            }
            idCard.isEmpty() -> {
                toast("请输入正确的法人身份证号！")
                return
            }
            // Agent registrants must also give the agent's name and ID. Their stored encrypted ID
            // is added unless the agent ID was edited.
            carrierInfo!!.registrantType == CarrierSubType.AGENT_PERSON -> {
                if (agentName.isEmpty()) {
                    toast("请输入正确的授权经办人姓名！")
                    return
                } else if (agentId.isEmpty()) {
                    toast("请输入正确的授权经办人身份证号！")
                    return
                }
                map["agentName"] = agentName
                map["agentIdCard"] = agentId
                if (!hasModifyAgentIdCard) {
                    carrierInfo!!.idCardEncryptData?.let {
                        map["idCardEncryptData"] = it.toNonNullString()
                    }
                }
            }
        }
        map["type"] = carrierInfo!!.type
        map["company"] = companyName
        map["socialCreditCode"] = creditCode
        map["carrierName"] = carrierName
        map["idCard"] = idCard
        val idCardEncryptData = carrierInfo!!.idCardEncryptData
        // This writes the same idCardEncryptData key as the agent branch, so when the legal ID is
        // unedited, this value is the one left in the map.
        if (!hasModifyLegalIdCard && idCardEncryptData != null) {
            map["idCardEncryptData"] = idCardEncryptData.toNonNullString()
        }
        map["registrantType"] = carrierInfo!!.registrantType.name
        map["lockVersion"] = AppManager.getInstance().carrierInfo.lockVersion
        map["roadTransportPermitNo"] = wayCode
        // The encrypted permit number goes with the request only while the permit number has not
        // been edited.
        if (!hasModifyLegalWayCode) {
            carrierInfo!!.roadTransportPermitNoEncryptData?.let {
                map["roadTransportPermitNoEncryptData"] = it.toNonNullString()
            }
        }
        map["roadTransportPermitStartTime"] = startDate.value?.millis.toString()
        map["roadTransportPermitEndTime"] = endDate.value?.millis.toString()
        // Photos are added as in toAgentAudit: every photo name is a key, and missing uploads are
        // sent as empty strings.
        CarrierPhotoManager.getInstance().getPhotos(carrierInfo!!.type)?.forEach {
            if (it.fileId == null) {
                map[it.name] = ""
            } else {
                map[it.name] = it.fileId
            }
        }
        // An agent registrant is verified with the agent's name and ID and a legal person with the
        // legal person's, each sending its encrypted ID only when that ID was not edited.
        auditAgent(
            if (carrierInfo?.registrantType == CarrierSubType.AGENT_PERSON) agentName else carrierName,
            if (carrierInfo?.registrantType == CarrierSubType.AGENT_PERSON) agentId else idCard,
            when (carrierInfo?.registrantType) {
                CarrierSubType.AGENT_PERSON -> {
                    if (hasModifyAgentIdCard) {
                        null
                    } else {
                        carrierInfo!!.idCardEncryptData
                    }
                }
                else -> {
                    if (hasModifyLegalIdCard) {
                        null
                    } else {
                        idCardEncryptData
                    }
                }
            }, map
        )
    }

    /**
     * 等待审核
     */
    private fun waitToAudit() {
        // Runs only after verification reports success: closes this screen, logs the
        // register_photo event, shows the submitted toast and opens the audit status screen.
        finish()
        UmengUtils.onEvent(context, "register_photo")
        AppInfo.showToastWithContext(context, "提交成功，请等待审核")
        RegisterCarrierCheckActivity.startActivity(activity)
    }

    override fun initView() {
        setTitle(R.string.txt_amend_title)
        AppManager.getInstance().getBestKit().view().hideSoftKeybord(activity)
        // Nothing below runs when carrierInfo is null, so no views are filled and no listeners are
        // attached.
        carrierInfo?.let { carrierInfo ->
            // 照片加载
            CarrierPhotoManager.getInstance().setCurrentTypeName(carrierInfo.type)
            CarrierPhotoManager.getInstance().putPhotos(carrierInfo.type, carrierInfo.photos)
            // 照片列表
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = viewAdapter
            viewAdapter.dataList = CarrierPhotoManager.getInstance().getPhotos(carrierInfo.type)

            // Companies and motorcades show the legal section, plus the agent section unless the
            // registrant is the legal person. Every other type shows the personal section.
            when {
                CarrierType.isCompanyOrMotorcade(carrierInfo.type) -> { // 公司或者车队
                    requireView().findViewById<LinearLayout>(R.id.llDispatcher).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llLegal).visibility = View.VISIBLE
                    if (carrierInfo.registrantType == CarrierSubType.LEGAL_PERSON) { // 法人
                        requireView().findViewById<LinearLayout>(R.id.llAgent).visibility = View.GONE
                    } else { // 代理人
                        requireView().findViewById<LinearLayout>(R.id.llAgent).visibility = View.VISIBLE
                    }
                    // 公司信息
                    requireView().findViewById<EditText>(R.id.etLegalCompany).setText(carrierInfo.company)
                    requireView().findViewById<EditText>(R.id.etLegalCreditCode).setText(carrierInfo.socialCreditCode)
                    requireView().findViewById<TextView>(R.id.tvLegalWayCode).setText(carrierInfo.roadTransportPermitNo)
                    // Missing permit times fall back to the current time, so both date labels
                    // always have a value.
                    startDate.value =
                        DateTime(carrierInfo.roadTransportPermitStartTime?.toLong() ?: System.currentTimeMillis())
                    endDate.value =
                        DateTime(carrierInfo.roadTransportPermitEndTime?.toLong() ?: System.currentTimeMillis())
                    // 法人信息
                    requireView().findViewById<EditText>(R.id.etLegalLegalName).setText(carrierInfo.name)
                    requireView().findViewById<TextView>(R.id.tvLegalIdCard).setText(carrierInfo.idCard)
                    // 代理人
                    requireView().findViewById<EditText>(R.id.etAgentName).setText(carrierInfo.name)
                    requireView().findViewById<TextView>(R.id.tvAgentId).setText(carrierInfo.idCard)
                }
                else -> { // 个人
                    requireView().findViewById<LinearLayout>(R.id.llAgent).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llLegal).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llDispatcher).visibility = View.VISIBLE
                    if (CarrierType.isDispatcher(carrierInfo.type)) {
                        // 个体
                        requireView().findViewById<LinearLayout>(R.id.llDispatcherItem)
                            .visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvCompanyInfo)
                            .text = "开票抬头"
                        // The stored nature and invoice way strings are matched to enum names. An
                        // unknown or null value falls back to PERSONAL and OWN_INVOICE.
                        dispatcherAttribute.value = when (carrierInfo.dispatcherAttribute) {
                            DispatcherAttribute.SELF_EMPLOYED.name -> {
                                DispatcherAttribute.SELF_EMPLOYED
                            }
                            DispatcherAttribute.PERSONAL.name -> {
                                DispatcherAttribute.PERSONAL
                            }
                            else -> {
                                DispatcherAttribute.PERSONAL
                            }
                        }
                        dispatcherInvoiceWay.value = when (carrierInfo.dispatcherInvoiceWay) {
                            DispatcherInvoiceWay.OWN_INVOICE.name -> {
                                DispatcherInvoiceWay.OWN_INVOICE
                            }
                            DispatcherInvoiceWay.DELEGATE_INVOICE.name -> {
                                DispatcherInvoiceWay.DELEGATE_INVOICE
                            }
                            else -> {
                                DispatcherInvoiceWay.OWN_INVOICE
                            }
                        }
                    } else {
                        // 个人，隐藏个体信息
                        requireView().findViewById<LinearLayout>(R.id.llDispatcherItem)
                            .visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tvCompanyInfo)
                            .text = "名称"
                    }
                    // 个人信息
                    // 姓名
                    requireView().findViewById<EditText>(R.id.etName).setText(carrierInfo.name)
                    // 身份证号
                    requireView().findViewById<TextView>(R.id.tvIdCard).setText(carrierInfo.idCard)
                    // 身份证有效期
                    startDate.value =
                        DateTime(carrierInfo.idCardStartTime?.toLong() ?: System.currentTimeMillis())
                    endDate.value =
                        DateTime(carrierInfo.idCardEndTime?.toLong() ?: System.currentTimeMillis())
                    requireView().findViewById<EditText>(R.id.etCompany)
                        .setText(carrierInfo.company)
                    requireView().findViewById<EditText>(R.id.etCreditCode)
                        .setText(carrierInfo.socialCreditCode)
                    // 法人身份证号、姓名
                    requireView().findViewById<TextView>(R.id.tvLegalPersonId)
                        .setText(carrierInfo.legalPersonIdCard)
                    requireView().findViewById<EditText>(R.id.etLegalPersonName)
                        .setText(carrierInfo.legalPersonName)
                }
            }
            // 监听
            initListener()
        }
    }

    /**
     * Returning true consumes the back press; the screen closes only when the dialog's confirm
     * button is pressed.
     */
    override fun onBackPressed(): Boolean {
        newDialogBuilder()
            .setMessage(R.string.dialog_back_notice)
            .setPositiveButton(
                R.string.confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        finish()
                    }
                })
            .setNegativeButton(R.string.txt_cancel, null)
            .create().show()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set in onCreate, before initView looks up any views.
        setContentView(R.layout.register_modify)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The tag set in showDateDialog says which date was picked.
        val textView = view.tag as View
        if (textView == requireView().findViewById<TextView>(R.id.tvStartTime)) {
            // Start dates are stored at 00:00:00 and end dates at 23:59:59, so the whole final day
            // counts. For example, picking 2030-06-30 stores 2030-06-30 23:59:59.
            startDate.value = DateTime(year, month + 1, dayOfMonth, 0, 0, 0)
        } else if (textView == requireView().findViewById<TextView>(R.id.tvEndTime)) {
            endDate.value = DateTime(year, month + 1, dayOfMonth, 23, 59, 59)
            // Choosing an actual end date clears the long-term flag, so submit sends this date and
            // not the year-9999 value.
            isLongTime.value = false
        }
    }

}
