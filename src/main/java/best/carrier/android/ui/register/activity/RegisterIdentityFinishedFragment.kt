/*
 * Shows the identity data read from an ID card image so the user can correct the name and number
 * and pick the card's validity dates, then hands the result to the next registration screen. Three
 * LiveData values hold the start date, end date and long-term flag. initView seeds them from
 * imgOcrResult, and the observers registered in initDate both redraw the date text views and write
 * each value back into imgOcrResult. A date tap opens a DatePickerDialog whose picker is tagged
 * with the tapped view, and onDateSet uses that tag to decide which value to update. For company
 * or motorcade carriers the date row is hidden and the next step receives legalAgentRequest
 * instead.
 */
package best.carrier.android.ui.register.activity

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.app.formatTime2
import best.carrier.android.data.beans.audit.LegalAgentAuditRequest
import best.carrier.android.data.beans.img.ImgOcrResult
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.ui.base.ViewFragment
import org.joda.time.DateTime

class RegisterIdentityFinishedFragment : ViewFragment(), DatePickerDialog.OnDateSetListener {
    companion object {
        const val THAILAND_TIME_FORMAT = "yyyy.MM.dd"
    }

    private val startDate = MutableLiveData<DateTime>()
    private val endDate = MutableLiveData<DateTime>()
    private val isLongTime = MutableLiveData<Boolean>()
    /**
     * Captured once when the fragment is created; it is only the dialog's starting date when no
     * date has been chosen yet.
     */
    private val now = DateTime.now()

    /**
     * The caller must assign all three before the view is initialised, since initView and the
     * click handler read them without checks.
     */
    lateinit var imgOcrResult: ImgOcrResult
    lateinit var carrierType: String
    lateinit var legalAgentRequest: LegalAgentAuditRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_finished)
    }

    /**
     * Each observer keeps imgOcrResult in step with the screen, so the validation in the Next
     * handler reads imgOcrResult rather than the LiveData values.
     */
    private fun initDate() {
        startDate.observe(fragment) {
            requireView().findViewById<TextView>(R.id.tvStartTime).text = it.formatTime2(THAILAND_TIME_FORMAT)
            imgOcrResult.startDate = it
        }
        endDate.observe(fragment) {
            requireView().findViewById<TextView>(R.id.tvEndTime).text = it.formatTime2(THAILAND_TIME_FORMAT)
            imgOcrResult.endDate = it
        }
        isLongTime.observe(fragment) {
            imgOcrResult.permanent = it
            if (it) {
                requireView().findViewById<TextView>(R.id.tvEndTime).text = "长期有效"
            }
        }
    }

    override fun initView() {
        setTitle(
            String.format(
                getString(R.string.txt_carrier_register_title),
                CarrierType.getDisplayName(carrierType)
            )
        )

        if (CarrierType.isCompanyOrMotorcade(carrierType)) {
            requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.GONE
        }

        requireView().findViewById<EditText>(R.id.etName).setText(imgOcrResult.name)
        requireView().findViewById<EditText>(R.id.etIDCard).setText(imgOcrResult.idCard)
        // This value is set before initDate registers its observers. LiveData delivers the latest
        // value to a newly added observer once the owner is active, so the text view still shows
        // it.
        imgOcrResult.startDate?.let { startDate.value = it }
        // When the card is marked permanent, the stored end date is not loaded. endDate then stays
        // empty, so the start picker gets no maximum.
        if (imgOcrResult.permanent == true) {
            requireView().findViewById<CheckBox>(R.id.cbLongTime).isChecked =
                true
            requireView().findViewById<TextView>(R.id.tvEndTime).text = "长期"
        } else imgOcrResult.endDate?.let { endDate.value = it }

        AppManager.getInstance().imageHelper.loadImage(
            requireView().findViewById<ImageView>(R.id.fontIdentity),
            imgOcrResult.fontPath
        )
        AppManager.getInstance().imageHelper.loadImage(
            requireView().findViewById<ImageView>(R.id.backIdentity),
            imgOcrResult.backPath
        )

        setOnClickListener(
            listOf(
                requireView().findViewById<TextView>(R.id.tvStartTime),
                requireView().findViewById<TextView>(R.id.tvEndTime),
                requireView().findViewById<Button>(R.id.btnNext)
            ), object : View.OnClickListener {
                override fun onClick(v: View) {
                    when (v) {
                        requireView().findViewById<TextView>(R.id.tvStartTime) ->
                            showDateDialog(true, startDate.value ?: now)
                        requireView().findViewById<TextView>(R.id.tvEndTime) ->
                            showDateDialog(false, endDate.value ?: now)
                        requireView().findViewById<Button>(R.id.btnNext) -> {
                            var name =
                                requireView().findViewById<EditText>(R.id.etName).text.toString()
                            // Removes characters in the listed Unicode ranges, then every space
                            // and newline, so "Li  Ming\n" becomes "LiMing".
                            name = name.trim()
                                .replace("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]".toRegex(), "")
                                .replace(" ".toRegex(), "")
                                .replace("\n".toRegex(), "")
                            if (TextUtils.isEmpty(name)) {
                                toast("请输入姓名")
                                return
                            }
                            imgOcrResult.name = name

                            var id =
                                requireView().findViewById<EditText>(R.id.etIDCard).text.toString()
                            id = id.trim()
                            if (TextUtils.isEmpty(id)) {
                                toast("请输入身份证号")
                                return
                            }
                            imgOcrResult.idCard = id

                            // Company and motorcade carriers skip the validity-date check
                            // entirely, because their date row was hidden in initView.
                            if (CarrierType.isCompanyOrMotorcade(carrierType)) {
                                // 得到名字和id后添加到请求实体
                                legalAgentRequest.name = imgOcrResult.name
                                legalAgentRequest.idCard = imgOcrResult.idCard
                                val legalAgentFragment = RegisterIdentityPhotoFragment()
                                legalAgentFragment.legalAgentRequest = legalAgentRequest
                                legalAgentFragment.carrierType = carrierType
                                legalAgentFragment.show(activity)
                                return
                            }

                            // A start date is required, and so is either an end date or the
                            // permanent flag. A start date alone with the box unchecked shows the
                            // toast and stays on this screen.
                            if (imgOcrResult.startDate == null || (imgOcrResult.endDate == null && imgOcrResult.permanent != true)) {
                                toast("请选择身份证有效期")
                                return
                            }

                            val fragment = RegisterIdentitySubmitFragment()
                            fragment.imgOcrResult = imgOcrResult
                            fragment.carrierType = carrierType
                            fragment.show(activity)
                        }
                    }
                }
            })
        requireView().findViewById<CheckBox>(R.id.cbLongTime).setOnCheckedChangeListener { _, isChecked ->
            isLongTime.value = isChecked
        }
        initDate()
    }

    /**
     * The start picker's maxDate is capped at the chosen end date, and the end picker's minDate is
     * floored at the chosen start date. This keeps start on or before end whenever both are set.
     */
    private fun showDateDialog(isStart: Boolean, dateTime: DateTime) {
        val view: View = if (isStart) {
            requireView().findViewById<TextView>(R.id.tvStartTime)
        } else {
            requireView().findViewById<TextView>(R.id.tvEndTime)
        }
        // Joda months are 1-based but the picker's are 0-based, so a December date (12) opens the
        // dialog at month 11.
        val dialog = DatePickerDialog(
            activity!!, this, dateTime.year,
            dateTime.monthOfYear - 1, dateTime.dayOfMonth
        )
        val dp = dialog.datePicker
        // The tag is the only link back to the tapped field; onDateSet compares it by reference to
        // tell start from end.
        dp.tag = view
        if (isStart) {
            endDate.value?.let { dp.maxDate = it.millis }
        } else {
            startDate.value?.let { dp.minDate = it.millis }
        }
        dialog.show()
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val tag = view.tag as View
        if (tag === requireView().findViewById<TextView>(R.id.tvStartTime)) {
            // The picker's month is converted back to 1-based, so month 0, day 31 becomes January
            // 31. The start date uses midnight.
            val date = DateTime(year, month + 1, dayOfMonth, 0, 0, 0)
            startDate.value = date
        } else if (tag === requireView().findViewById<TextView>(R.id.tvEndTime)) {
            // The end date is set to 23:59:59 so that the whole last day falls inside the range.
            val date = DateTime(year, month + 1, dayOfMonth, 23, 59, 59)
            endDate.value = date
            // Choosing an end date clears the permanent flag in imgOcrResult through the
            // isLongTime observer.
            isLongTime.value = false
        }
    }
}
