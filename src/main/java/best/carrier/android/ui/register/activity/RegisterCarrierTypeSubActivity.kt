/*
 * Lists the carrier sub types the user may pick for a carrier type passed in the intent. init
 * reads the carrierType extra, installs an empty adapter, then asks the presenter to load the
 * types. The presenter reports back through showData, which keeps only visible entries. A tap
 * records the chosen CarrierSubType, marks it in the adapter and opens
 * RegisterLegalAgentAuditFragment with both values.
 */
package best.carrier.android.ui.register.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.data.beans.CarrierTypeBean
import best.carrier.android.data.beans.CarrierTypeList
import best.carrier.android.data.enums.CarrierSubType
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.register.adapter.CarrierTypeItemAdapter
import best.carrier.android.ui.register.presenter.CarrierSubTypePresenter
import best.carrier.android.ui.register.view.CarrierTypeView
import best.carrier.android.utils.bindView

class RegisterCarrierTypeSubActivity : BaseMvpActivity<CarrierSubTypePresenter>(),
    CarrierTypeView {

    private val mTypeLv by bindView<ListView>(R.id.list_carrier_type)
    private val mBackImg by bindView<ImageView>(R.id.btn_back)
    private var mAdapter: CarrierTypeItemAdapter? = null
    private var mCarrierType: String? = null
    private var mSelectedSubType: CarrierSubType? = null

    /**
     * Null items and items whose visible flag is false are dropped. Each bean is built with the
     * description first and the name second.
     */
    private fun getAdapterData(list: CarrierTypeList): MutableList<CarrierTypeBean> {
        val data = mutableListOf<CarrierTypeBean>()
        for (item in list.list) {
            if (item == null)
                continue
            val name = item.name
            val description = item.description
            if (item.visible)
                data.add(CarrierTypeBean(description, name))
        }
        return data
    }

    private fun init() {
        intent.apply {
            mCarrierType = getStringExtra("carrierType")
        }
        // The list stays empty until showData replaces the adapter's contents.
        mAdapter = CarrierTypeItemAdapter(mutableListOf(), null)
        mTypeLv.adapter = mAdapter
        mTypeLv.setOnItemClickListener { _, _, position, _ -> onItemClick(position) }
        mBackImg.setOnClickListener { onBack() }
        // This runs last so the adapter already exists when results arrive; showData uses a
        // null-safe call on mAdapter.
        presenter.doCarrierTypeTask()
    }

    private fun onClickNext() {
        if (mSelectedSubType == null)
            return
        with(RegisterLegalAgentAuditFragment()) {
            // The carrierType extra is required here, and the companion startActivity always sets
            // it.
            carrierType = mCarrierType!!
            subType = mSelectedSubType!!
            show(this@RegisterCarrierTypeSubActivity.activity)
        }
    }

    override fun hideLoading() {
        hideWaiting()
    }

    override fun initPresenter() = CarrierSubTypePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_carrier_type_sub)
        init()
    }

    fun onItemClick(position: Int) {
        // Taps that come too fast after the last one are ignored, so the next screen opens only
        // once.
        if (isFastDoubleClick())
            return
        // This throws if the item or its type is null. valueOf then throws unless the type matches
        // a CarrierSubType constant name exactly.
        val key = (mAdapter?.getItem(position) as CarrierTypeBean?)?.type!!
        val value = (mAdapter?.getItem(position) as CarrierTypeBean?)?.name!!
        mSelectedSubType = CarrierSubType.valueOf(key)
        mAdapter?.setCurrentType(value)
        onClickNext()
    }

    override fun showData(data: CarrierTypeList?) {
        // A null result is ignored, and the list keeps what it showed before.
        data?.apply { mAdapter?.replaceData(getAdapterData(this)) }
    }

    override fun showMessages(msg: String?) {
        AppInfo.showToast(msg)
    }

    override fun showMsgLoading(msg: String?) {
        showWaiting(msg)
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, carrierType: String) {
            // The carrier type goes into the "carrierType" extra, which init reads back.
            with(Intent(activity, RegisterCarrierTypeSubActivity::class.java)) {
                putExtra("carrierType", carrierType)
                activity.startActivity(this)
            }
        }
    }
}
