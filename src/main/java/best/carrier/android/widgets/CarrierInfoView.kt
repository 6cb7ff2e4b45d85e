/*
 * Renders a carrier's details as a vertical list of title and content rows. setData(CarrierInfo)
 * stores the object, removes old rows and converts it into a title-to-wrapper map, and the map
 * overload turns that map into rows. getTitle reads the stored object later to add a red status to
 * the two expiry titles, and the object is cleared when the view detaches. Rows whose wrapper has
 * hasDecrypt get an end icon, and tapping the content toggles it through AppManager.
 */
package best.carrier.android.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.data.beans.CarrierInfo
import best.carrier.android.data.beans.CarrierInfoData
import best.carrier.android.data.beans.CarrierInfoItemWrapper
import best.carrier.android.data.enums.CredentialStatus

@SuppressLint("InflateParams")
class CarrierInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        removeAllViews()
        orientation = VERTICAL
    }

    private var info: CarrierInfo? = null

    /**
     * Returns the plain title unless it names one of the two credential expiries and the matching
     * status exists and is not NORMAL.
     */
    private fun getTitle(titleStr: String): CharSequence {
        val mapper: (String, CredentialStatus) -> CharSequence = { text, status ->
            val vailDateStr = status.value
            SpannableStringBuilder().also { builder ->
                val grayFor = ForegroundColorSpan(Color.parseColor("#FF98B0B3"))
                val redFor = ForegroundColorSpan(Color.RED)
                builder.append(text).setSpan(grayFor, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The red span starts at text.length and covers the space plus the status text;
                // for a 6-char title and a 3-char status it spans 6 to 10.
                builder.append(" ").append(vailDateStr).setSpan(redFor, text.length, text.length + vailDateStr.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (titleStr.contains("身份证有效期")) {
            val status = info?.idCardStatus
            if (status != null && status != CredentialStatus.NORMAL)
                return mapper(titleStr, status)
        }
        if (titleStr.contains("道路运输经营许可证证件有效期")) {
            val status = info?.roadTransportPermitStatus
            if (status != null && status != CredentialStatus.NORMAL)
                return mapper(titleStr, status)
        }
        return titleStr
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, getTitle returns plain titles until setData(CarrierInfo) runs again.
        info = null
    }

    fun setData(info: CarrierInfo?, activity: FragmentActivity) {
        // A null info keeps the current rows and the stored info.
        if (info != null) {
            this.info = info
            removeAllViews()
            val data = CarrierInfoData(info).getMap(info)
            setData(data, activity)
        }
    }

    /**
     * Appends rows without removing existing ones; only the CarrierInfo overload clears first.
     */
    fun setData(infoData: Map<String, CarrierInfoItemWrapper>?, activity: FragmentActivity) {
        if (infoData != null) {
            // Entries whose value is null or empty get no row; rows follow the map's own iteration
            // order.
            val trueData = infoData.filter { !it.value.value.isNullOrEmpty() }
            trueData.forEach { (title, wrapper) ->
                val contentView = LayoutInflater.from(context).inflate(R.layout.item_register_check_carrier_info, null)
                val itemTitle = contentView.findViewById<View>(R.id.tv_carrier_title) as TextView
                val itemContent = contentView.findViewById<View>(R.id.tv_carrier_content) as TextView
                itemTitle.text = getTitle(title)
                if (wrapper.hasDecrypt) {
                    ContextCompat.getDrawable(context, R.drawable.ic_zhengyan_gary)?.apply {
                        // setCompoundDrawables draws nothing unless bounds are set, so they are
                        // sized to the drawable's minimum.
                        setBounds(0, 0, minimumWidth, minimumHeight)
                        itemContent.setCompoundDrawables(null, null, this, null)
                        itemContent.compoundDrawablePadding = AppManager.getInstance().dpToPx(5f).toInt()
                        itemContent.setOnClickListener {
                            AppManager.getInstance().decryptIntoTextAndToggle(activity, wrapper.decrypt, itemContent, false)
                        }
                    }
                }
                itemContent.text = wrapper.value
                // Only the first row has no top margin; each later row gets a 20dp gap above it.
                if (childCount == 0) {
                    addView(contentView)
                } else {
                    addView(contentView, LayoutParams(ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
                        it.topMargin = AppManager.getInstance().dpToPx(20f).toInt()
                    }))
                }
            }
        }
    }

}
