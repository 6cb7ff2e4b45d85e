/*
 * Shows a searchable list of cities, fetched from the carrier API, in a bottom-anchored dialog.
 * initView attaches the adapter before loadData, so the response has somewhere to go. A successful
 * response refills data, and the search box then feeds the adapter either data itself or a
 * filtered copy of it. Tapping a row returns that CityInfo through onFragmentResult and closes the
 * dialog.
 */
package best.carrier.android.ui.register.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.data.beans.CityInfoList.CityInfo
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.widgets.TextListener
import com.ixvoro.android.kit.view.adapter.BaseViewAdapter

class ChooseCityFragment : ViewFragment() {


    /**
     * Holds the full last-loaded result; filtering builds new lists from it and never changes it,
     * so clearing the search restores every city.
     */
    private var data = arrayListOf<CityInfo>()


    private val viewAdapter = object : BaseViewAdapter<CityInfo>(R.layout.item_city) {
        override fun onBindView(holder: ViewHolder, position: Int) {
            // Assumes getItem returns a value for every bound position.
            val item = getItem(position)!!
            holder.itemView.findViewById<TextView>(R.id.tvName).text = item.name
        }

        override fun onItemClick(holder: ViewHolder, position: Int) {
            onFragmentResult(getItem(position))
            finish()
        }
    }

    private fun loadData() {
        // The loading view is shown before the request and is dismissed first in the observer,
        // whatever the outcome.
        showLoadingView(R.string.text_loading)
        AppManager.getInstance().getCarrierApi().cityList()
                .asyncResult()
                .observe(fragment, Observer {
                    dismissLoadingView()
                    // A null, unsuccessful or data-less response leaves the list unchanged and
                    // adds no search listener, so typing then filters nothing.
                    if (it == null || it.success != true || it.data == null) {
                        return@Observer
                    }
                    data.clear()
                    // A null list clears the cities rather than keeping the old ones.
                    data.addAll(it.data?.list ?: arrayListOf())
                    viewAdapter.setDataList(data)
                    // Filter the loaded cities by name as the search text changes
                    findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextListener() {
                        override fun onTextChanged(s: CharSequence?) {
                            // Empty or null text shows the whole list again.
                            if (TextUtils.isEmpty(s)) {
                                viewAdapter.setDataList(data)
                            } else {
                                // Case-insensitive substring match: "AN" matches a name containing
                                // "an" anywhere; cities with a null name never match.
                                viewAdapter.setDataList(data.filter { it.name?.contains(s!!, ignoreCase = true) ?: false })
                            }
                        }
                    })
                })
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            configRecyclerView(this, true)
            adapter = viewAdapter
        }
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is assigned before super.onCreate; the other picker dialogs here leave it
        // untouched.
        theme = R.style.CarrierDialog
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_city)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialog: Dialog = dialog!!
            dialog.setCanceledOnTouchOutside(true)
            dialog.window!!.apply {
                var params: WindowManager.LayoutParams = attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // 40% of screen height, e.g. 1600 px gives 640 px.
                params.height = (0.4 * resources.displayMetrics.heightPixels).toInt()
                params.windowAnimations = R.style.AppDialogAnimation
                setAttributes(params)
            }
        }
    }


}
