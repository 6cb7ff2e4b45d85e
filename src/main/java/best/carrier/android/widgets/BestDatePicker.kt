/*
 * Lets the user pick a start date and an end date, each shown as text in its own TextView, and
 * reads them back as epoch milliseconds. Tapping a field opens a DatePickerDialog whose inner
 * picker is tagged with that field's id, and onDateSet reads the tag to know which field to fill.
 * The displayed text is the shared state. It is parsed with formatMode to seed the dialog, to
 * bound each date by the other and to produce timestamps, so every reader depends on the text
 * matching formatMode. The end field can instead hold LONG_VALID_TEXT, which maps to and from a
 * fixed far-future timestamp.
 */
package best.carrier.android.widgets

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.utils.MaterialDialogUtils
import best.carrier.android.utils.bindView
import com.afollestad.materialdialogs.MaterialDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BestDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), DatePickerDialog.OnDateSetListener {
    companion object {
        private const val FORMAT = "yyyy.MM.dd"
        private const val FORMAT_CHINESE = "yyyy年MM月dd日"
        /**
         * Parsed with FORMAT_CHINESE to give longValidTimestamp, the end value that init shows as
         * LONG_VALID_TEXT.
         */
        const val LONG_VALID_DATE_TEXT = "9999年1月1日"
        /**
         * The end field shows this text instead of a date, and updateTimeMillis maps exactly this
         * string to longValidTimestamp.
         */
        const val LONG_VALID_TEXT = "长期"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this, true)
    }

    private val mTitleTv: TextView by bindView(R.id.tv_title)
    private val mStartTv: TextView by bindView(R.id.start_time)
    private val mEndTv: TextView by bindView(R.id.end_time)
    /**
     * Pattern for parsing and formatting both fields; changing it after text is set can leave the
     * existing text unparseable, so its timestamp then reads as 0.
     */
    var formatMode = FORMAT
    /**
     * Computed once per instance in the default locale and time zone.
     */
    private val longValidTimestamp: Long = parse(LONG_VALID_DATE_TEXT, FORMAT_CHINESE).time


    //是否需要扫描
    var needScan = false


    private fun parse(date: String, format: String = formatMode): Date {
        return SimpleDateFormat(format, Locale.getDefault()).parse(date)
    }

    private fun format(date: Date, format: String = formatMode): String = SimpleDateFormat(format, Locale.getDefault()).format(date)


    /**
     * Opens the picker for one field, seeded from that field's text and bounded by the other
     * field's date.
     */
    private fun showDatePickerDialog(isStartTime: Boolean): Unit {
        val dateDialogTextView = if (isStartTime) mStartTv else mEndTv
        val calendar = Calendar.getInstance()
        try {
            val currentDate = getDate(dateDialogTextView)
            // calendar keeps this date even if a later bound parse throws, so the catch branch
            // then opens at the tapped field's date rather than today.
            calendar.time = currentDate
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(context, this, currentYear, currentMonth, currentDay)
            val datePickerOfAllegeTime = datePicker.datePicker
            // The tag is the only link between the dialog and the field; onDateSet casts it back
            // to Int.
            datePickerOfAllegeTime.tag = if (isStartTime) R.id.start_time else R.id.end_time
            if (isStartTime) {
                // Keeps start on or before end; if the end text is empty or LONG_VALID_TEXT, parse
                // throws and the dialog opens with no bound.
                datePickerOfAllegeTime.maxDate = getDate(mEndTv).time
            } else {
                datePickerOfAllegeTime.minDate = getDate(mStartTv).time
            }
            datePicker.show()
        } catch (e: ParseException) {
            //用当前日期初始化
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(context, this, currentYear, currentMonth, currentDay)
            val datePickerOfAllegeTime = datePicker.datePicker
            datePickerOfAllegeTime.tag = if (isStartTime) R.id.start_time else R.id.end_time
            datePicker.show()
        }
    }

    private fun getDate(view: TextView): Date {
        val dateStr: String = view.text.toString()
        return parse(dateStr)
    }

    private fun updateTimeMillis(view: TextView): Long {
        return try {
            val date = getDate(view)
            date.time
        } catch (e: ParseException) {
            // Same literal as LONG_VALID_TEXT, so a long-valid end date reads as
            // longValidTimestamp, which init turns back into that text.
            if (view.text.toString() == "长期") {
                longValidTimestamp
            } else {
                println("updateTimeMillis: ")
                // 0 marks a missing or unparseable date, which check reports as incomplete.
                0
            }
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        //构建日期
        val calendar: Calendar = Calendar.getInstance()
        // month is 0-based, as DatePicker supplies it; the time of day stays at now, but format
        // drops it.
        calendar.set(year, month, day)
        val date: Date = calendar.time
        val dateStr: String = format(date)
        val tag: Int = view.tag as Int
        when (tag) {
            R.id.start_time -> mStartTv.text = dateStr
            R.id.end_time -> mEndTv.text = dateStr
        }
    }

    /**
     * 检查时间
     * @return true:开始或结束时间缺失, false:都已填写
     */
    fun check(): Boolean {
        // For example, an empty start field fails to parse, gives 0, and check returns true.
        return startTimestamp == 0L || endTimestamp == 0L
    }


    /**
     * Takes decimal epoch-millisecond strings; a null leaves that field unchanged, and non-numeric
     * text throws NumberFormatException from toLong.
     */
    fun init(startTimeStamp: String?, endTimeStamp: String?) {
        if (startTimeStamp != null) {
            mStartTv.text = format(Date(startTimeStamp.toLong()))
        }
        if (endTimeStamp != null) {
            // Only an exact match with longValidTimestamp shows LONG_VALID_TEXT; any other value
            // is formatted as a date.
            val endStr = if (endTimeStamp.toLong() == longValidTimestamp) LONG_VALID_TEXT else format(Date(endTimeStamp.toLong()))
            mEndTv.text = endStr
        }
    }

    var title: String
        get() = mTitleTv.text.toString()
        set(value) {
            mTitleTv.text = value
        }


    /**
     * Re-parsed from the current text on every read, so it reflects edits made through
     * startTimeText too.
     */
    val startTimestamp: Long
        get() = updateTimeMillis(mStartTv)


    val endTimestamp: Long
        get() = updateTimeMillis(mEndTv)


    var startTimeText: String
        get() = mStartTv.text.toString()
        set(value) {
            mStartTv.text = value
        }

    var startHint: String
        get() = if (mStartTv.hint.isNullOrEmpty()) "开始时间" else mStartTv.hint.toString()
        set(value) {
            mStartTv.hint = value
        }

    var endTimeText: String
        get() = mEndTv.text.toString()
        set(value) {
            mEndTv.text = value
        }

    var endHint: String
        get() = if (mEndTv.hint.isNullOrEmpty()) "结束时间" else mEndTv.hint.toString()
        set(value) {
            mEndTv.hint = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listeners are attached here, on each attach; the start view's id equals R.id.start_time,
        // so it passes true.
        mStartTv.setOnClickListener { view -> showDatePickerDialog(view.id == R.id.start_time) }
        mEndTv.setOnClickListener { view ->
            if (needScan) {
                // When needScan is set, confirming puts LONG_VALID_TEXT in the end field without a
                // dialog; declining opens the end picker, because this view's id is not
                // R.id.start_time.
                MaterialDialogUtils.showConfirmDialog(context, "身份证是否是长期有效？", "是", "否", MaterialDialog.SingleButtonCallback { _, _ ->
                    mEndTv.setText(LONG_VALID_TEXT)
                }, MaterialDialog.SingleButtonCallback { _, _ ->
                    showDatePickerDialog(view.id == R.id.start_time)
                })
            } else {
                showDatePickerDialog(view.id == R.id.start_time)
            }
        }
    }


}
