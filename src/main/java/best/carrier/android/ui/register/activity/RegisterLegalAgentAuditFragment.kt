/*
 * Collects company and road-transport permit details for a legal-person or agent-person carrier
 * registration, checks them, and passes one LegalAgentAuditRequest on to the next registration
 * screen. The click listener set in initView sends taps to two date pickers, to two ID-card OCR
 * scans that prefill name and ID fields, and to the Next button. A picked date goes from onDateSet
 * into startDate or endDate, whose observers from initDate update the label and write the millis
 * into the request. carrierType and subType must be assigned before initView runs, because both
 * are lateinit and read there.
 */
package best.carrier.android.ui.register.activity

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.app.formatTime2
import best.carrier.android.data.beans.audit.LegalAgentAuditRequest
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.enums.CarrierSubType
import best.carrier.android.data.enums.OcrCertificateTypeEnum
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.ui.capture.ImagePickFragment
import best.carrier.android.utils.Utils
import com.ixvoro.android.kit.view.BestFragment
import org.joda.time.DateTime

class RegisterLegalAgentAuditFragment : ViewFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Set only by onDateSet; the observers registered in initDate copy each value into
     * legalAgentRequest, so the request has no start or end time until a date is picked.
     */
    private val startDate = MutableLiveData<DateTime>()
    private val endDate = MutableLiveData<DateTime>()
    /**
     * Captured once when the fragment is constructed; it is the picker's initial day while no date
     * has been chosen yet.
     */
    private val now = DateTime.now()
    lateinit var carrierType: String
    lateinit var subType: CarrierSubType

    /**
     * One request object is filled here and handed by reference to the next fragment, so the
     * following screens work on these same field values.
     */
    private val legalAgentRequest = LegalAgentAuditRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.legal_agent_audit)
    }

    override fun initView() {
        setTitle(String.format(getString(R.string.txt_carrier_register_title), CarrierType.getDisplayName(carrierType)))

        // The agent section appears only for AGENT_PERSON; for LEGAL_PERSON this screen reads just
        // company, credit code, road number and dates.
        if (subType == CarrierSubType.AGENT_PERSON) {
            requireView().findViewById<LinearLayout>(R.id.llAgent).visibility = View.VISIBLE
        }

        setOnClickListener(
            listOf<View>(
                requireView().findViewById<TextView>(R.id.tvStartTime),
                requireView().findViewById<TextView>(R.id.tvEndTime),
                requireView().findViewById<ImageView>(R.id.ivLegalScan),
                requireView().findViewById<ImageView>(R.id.ivAgentScan),
                requireView().findViewById<Button>(R.id.btnNext)
            ),
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    when {
                        // Each branch compares the tapped view against a fresh lookup by id; a
                        // picker opens on the date already chosen, or on the construction-time day
                        // if none is.
                        view == requireView().findViewById<View>(R.id.tvStartTime) -> showDateDialog(
                            true,
                            startDate.value ?: now
                        )
                        view == requireView().findViewById<View>(R.id.tvEndTime) -> showDateDialog(
                            false,
                            endDate.value ?: now
                        )
                        view == requireView().findViewById<View>(R.id.ivLegalScan) -> {
                            // Picks an image, sends its path to OCR as a card front and, on
                            // success with data, fills the legal-person ID and name; on failure or
                            // null data the fields stay as they were and only the loading view is
                            // dismissed.
                            ImagePickFragment().setPictureCallback(object :
                                BestFragment.ViewCallback<String> {
                                override fun onViewCallback(path: String) {
                                    showLoadingView(R.string.text_loading)
                                    AppManager.getInstance().carrierApi.imgOcr(path, OcrCertificateTypeEnum.OCR_CARD_FRONT).asyncResult()
                                        .observe(this@RegisterLegalAgentAuditFragment, Observer {
                                        dismissLoadingView()
                                        if (it?.success == true) {
                                            it.data?.let {
                                                requireView().findViewById<EditText>(R.id.etLegalId)
                                                    .setText(it.idCard)
                                                requireView().findViewById<EditText>(R.id.etLegalName)
                                                    .setText(it.name)
                                            }
                                        }
                                    })
                                }
                            }).showAsDialog(activity)

                        }
                        view == requireView().findViewById<View>(R.id.ivAgentScan) -> {
                            // Same pick-and-OCR flow with the same card-front type, but the result
                            // fills the agent's ID and name fields.
                            ImagePickFragment().setPictureCallback(object :
                                BestFragment.ViewCallback<String> {
                                override fun onViewCallback(path: String) {
                                    showLoadingView(R.string.text_loading)
                                    AppManager.getInstance().carrierApi.imgOcr(path, OcrCertificateTypeEnum.OCR_CARD_FRONT).asyncResult()
                                        .observe(this@RegisterLegalAgentAuditFragment, Observer {
                                            dismissLoadingView()
                                            if (it?.success == true) {
                                                it.data?.let {
                                                    requireView().findViewById<EditText>(R.id.tvAgentId)
                                                        .setText(it.idCard)
                                                    requireView().findViewById<EditText>(R.id.etAgentName)
                                                        .setText(it.name)
                                                }
                                            }
                                        })
                                }
                            }).showAsDialog(activity)

                        }
                        view == requireView().findViewById<View>(R.id.btnNext) -> {
                            // All spaces are removed, not just trimmed, so "A B" is stored as
                            // "AB"; each failed check shows a toast and returns from onClick, so
                            // only the first problem is reported.
                            val company = requireView().findViewById<EditText>(R.id.etCompany).text.toString().trim().replace(" ","")
                            if (company.isEmpty()) {
                                toast("请填写公司名称")
                                return
                            }

                            val creditCode = requireView().findViewById<EditText>(R.id.etCreditCode).text.toString().trim().replace(" ","")
                            // Blank input is rejected before Utils.isCompanyCodeValid is called.
                            if (creditCode.isEmpty() || !Utils.isCompanyCodeValid(creditCode)) {
                                toast("请输入正确的社会信用代码！")
                                return
                            }

                            val wayCode = requireView().findViewById<EditText>(R.id.etWayCode).text.toString().trim().replace(" ","")
                            if (wayCode.isEmpty()) {
                                toast("请输入正确的道运证号！")
                                return
                            }

                            // Both times are written only by the date observers, so this check
                            // fails until both pickers have been used at least once.
                            if (legalAgentRequest.startTime == null || legalAgentRequest.endTime == null) {
                                toast("请选择道运证有效期")
                                return
                            }

                            // Shared fields are written before branching; if a later agent check
                            // fails they stay set, and the next tap overwrites them.
                            legalAgentRequest.subType = subType.name
                            legalAgentRequest.type = carrierType
                            legalAgentRequest.company = company
                            legalAgentRequest.socialCreditCode = creditCode
                            legalAgentRequest.roadNo = wayCode

                            // The legal-person path collects no identity data here; it forwards
                            // the request and carrier type to RegisterIdentityFragment.
                            if (subType == CarrierSubType.LEGAL_PERSON) {
                                RegisterIdentityFragment().apply {
                                    this.legalAgentRequest = this@RegisterLegalAgentAuditFragment.legalAgentRequest
                                    this.selectedCarrierType = this@RegisterLegalAgentAuditFragment.carrierType
                                }.show(activity)

                            }else if (subType == CarrierSubType.AGENT_PERSON) {
                                // The agent-person path requires four values in this order; the
                                // two legal-person values may come from the scan or from typing.
                                val name = requireView().findViewById<EditText>(R.id.etLegalName).text.toString().trim().replace(" ","")
                                if (name.isEmpty()) {
                                    toast("请输入正确的法人姓名！")
                                    return
                                }

                                val idCard = requireView().findViewById<EditText>(R.id.etLegalId).text.toString().trim().replace(" ","")
                                if (idCard.isEmpty()) {
                                    toast("请输入正确的法人身份证号！")
                                    return
                                }

                                val agentName = requireView().findViewById<EditText>(R.id.etAgentName).text.toString().trim().replace(" ","")
                                if (agentName.isEmpty()) {
                                    toast("请输入正确的授权经办人姓名！")
                                    return
                                }

                                val agentIdCard = requireView().findViewById<EditText>(R.id.tvAgentId).text.toString().trim().replace(" ","")
                                if (agentIdCard.isEmpty()) {
                                    toast("请输入正确的授权经办人身份证号！")
                                    return
                                }
                                // Identity fields are written only after all four checks pass, so
                                // a partial entry never reaches the request.
                                legalAgentRequest.name = name
                                legalAgentRequest.idCard = idCard
                                legalAgentRequest.agentName = agentName
                                legalAgentRequest.agentIdCard = agentIdCard

                                RegisterIdentityPhotoFragment().apply {
                                    this.legalAgentRequest = this@RegisterLegalAgentAuditFragment.legalAgentRequest
                                    this.carrierType = this@RegisterLegalAgentAuditFragment.carrierType
                                }.show(activity)
                            }

                        }

                    }
                }
            }
        )
        // Observers are attached after the listener; they fire only once a date is set, so an
        // unpicked range leaves the labels and the request unchanged.
        initDate()
    }

    private fun initDate() {
        startDate.observe(fragment, Observer {
            // The label and the request are updated together from the same value, so the shown
            // date and the stored millis always match.
            requireView().findViewById<TextView>(R.id.tvStartTime).text = it.formatTime2("yyyy.MM.dd")
            legalAgentRequest.startTime = it.millis
        })

        endDate.observe(fragment, Observer {
            requireView().findViewById<TextView>(R.id.tvEndTime).text = it.formatTime2("yyyy.MM.dd")
            legalAgentRequest.endTime = it.millis
        })
    }

    /**
     * Opens a picker for the start or end label and tags it with that label, so onDateSet knows
     * which LiveData to update. The picker's month is zero-based while Joda's is one-based, so
     * Joda month 3 is passed as 2.
     */
    private fun showDateDialog(start: Boolean, date: DateTime) {
        val textView: TextView
        if (start) {
            textView = requireView().findViewById(R.id.tvStartTime)
        } else {
            textView = requireView().findViewById(R.id.tvEndTime)
        }
        val dialog = DatePickerDialog(
            activity!!, this,
            date.year, date.monthOfYear - 1, date.dayOfMonth
        )
        // The picker remembers which field it edits; the other end of the range bounds it
        dialog.datePicker.tag = textView
        // Start is capped at the end value (that day 23:59:59) and end is floored at the start
        // value (that day 00:00:00), so the same day can be both start and end.
        if (start) {
            endDate.value?.let {
                dialog.datePicker.maxDate = it.millis
            }
        } else {
            startDate.value?.let {
                dialog.datePicker.minDate = it.millis
            }
        }
        dialog.show()
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The tag is the label stored by showDateDialog; comparing it with fresh lookups picks the
        // matching LiveData.
        val textView = view.tag as View
        val date: DateTime
        val liveData: MutableLiveData<DateTime>
        if (textView == requireView().findViewById<View>(R.id.tvStartTime)) {
            // Start is fixed at midnight; the picker's month index 2 becomes Joda month 3 through
            // the +1.
            date = DateTime(year, month + 1, dayOfMonth, 0, 0, 0)
            liveData = startDate
        } else if (textView == requireView().findViewById<View>(R.id.tvEndTime)) {
            // End date covers the whole selected day
            date = DateTime(year, month + 1, dayOfMonth, 23, 59, 59)
            liveData = endDate
        } else {
            // A picker tagged with any other view changes nothing.
            return
        }
        // Setting the value triggers the initDate observer, which updates the label and the
        // request's millis.
        liveData.value = date
    }
}
