/*
 * A dialog-styled fragment lists strings and lets the user pick one. Tapping an entry returns that
 * string through onFragmentResult and closes the fragment. Callers configure it with the chainable
 * setData and setType. initView reads those fields once to fill the list and choose the title, so
 * both setters must run before initView. Later calls do not refresh the list. onCreate applies the
 * dialog theme and layout, and onStart sizes the dialog window.
 */
package best.carrier.android.ui.order.details.dialog

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import best.carrier.android.R
import best.carrier.android.ui.base.ViewFragment

import com.ixvoro.android.kit.view.adapter.BaseViewAdapter

class ChooseAxleSpecificationFragment : ViewFragment() {

    /**
     * Null until setData is called; handed to the adapter as-is in initView.
     */
    private var data: List<String>? = null
    /**
     * Defaults to TYPE_AXLE, so without setType the first title branch in initView is used.
     */
    private var type: Int = TYPE_AXLE

    private val viewAdapter: BaseViewAdapter<String> = object : BaseViewAdapter<String>(R.layout.item_city) {
        override fun onBindView(holder: ViewHolder, index: Int) {
            val item = getItem(index)
            holder.itemView.findViewById<TextView>(R.id.tvName).text = item
        }

        override fun onItemClick(holder: ViewHolder, index: Int) {
            // Besides cancelling, tapping an item is the only way out: the tapped string goes back
            // as the fragment result and the fragment closes.
            onFragmentResult(getItem(index))
            finish()
        }
    }

    override fun initView() {
        configRecyclerView(findViewById<RecyclerView>(R.id.recyclerView), true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = viewAdapter

        viewAdapter.setDataList(data)

        // A type outside the three constants matches no branch, so tvTitle keeps whatever text the
        // layout gives it.
        when (type) {
            TYPE_AXLE -> {
                findViewById<TextView>(R.id.tvTitle).text = "请选择车辆轴数"
            }
            TYPE_CAR_SPECIFICATION -> {
                findViewById<TextView>(R.id.tvTitle).text = "请选择车辆规格"
            }
            TYPE_TRAILER_SPECIFICATION -> {
                findViewById<TextView>(R.id.tvTitle).text = "请选择车挂规格"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate and setContentView, so the dialog style is in place
        // before the content is set.
        setTheme(R.style.CarrierDialog)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_axle_specification)
    }

    override fun onStart() {
        super.onStart()
        // When dialog is null, no window settings are applied.
        if (dialog != null) {
            val dialog = dialog!!
            dialog.setCanceledOnTouchOutside(true)

            val window = dialog.window!!
            val lp = window.attributes
            val dm = resources.displayMetrics
            // The width is 85% of the screen, truncated: a 1080 px wide screen gives (1080 *
            // 0.85).toInt() = 918 px, and the height follows the content.
            lp.width = (dm.widthPixels * 0.85).toInt()
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            lp.windowAnimations = R.style.AppDialogAnimation
            window.attributes = lp
        }
    }

    /**
     * Returns this so calls can chain, e.g. setData(list).setType(TYPE_CAR_SPECIFICATION).
     */
    fun setData(data: List<String>?): ChooseAxleSpecificationFragment {
        this.data = data
        return this
    }

    fun setType(type: Int): ChooseAxleSpecificationFragment {
        this.type = type
        return this
    }

    companion object {

        /**
         * Values accepted by setType; each one selects one title in initView.
         */
        const val TYPE_AXLE = 1
        const val TYPE_CAR_SPECIFICATION = 2
        const val TYPE_TRAILER_SPECIFICATION = 3

    }
}
