/*
 * Lets the user pick one of a driver's cars for an order, optionally give axle and specification
 * values for that car and for a trailer, and submit the assignment through
 * CarInfoFeedbackPresenter. onCreate binds the listeners in init, then loadData fetches the order
 * detail, whose carAxleFlag and carSpecificationFlag decide which axle and specification rows are
 * shown and required. onResume asks the presenter to look the driver up by phone, and setData
 * fills the car list from the result. Tapping a car, or typing a trailer plate of six or more
 * characters, queries getAxleSpecification to prefill the matching fields. The next button
 * validates the fields and calls doAssignDriverCheck, whose success or confirmed failure callback
 * ends in doAssignDriver.
 */
package best.carrier.android.ui.order.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import best.carrier.android.BestApp
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.Car
import best.carrier.android.data.beans.Driver
import best.carrier.android.data.beans.OrderDetail
import best.carrier.android.data.beans.feedback.CarSpecification
import best.carrier.android.data.enums.AuditStatus
import best.carrier.android.data.enums.OrderDetailType
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity
import best.carrier.android.ui.order.presenter.CarInfoFeedbackPresenter
import best.carrier.android.ui.order.view.CarInfoFeedbackView
import best.carrier.android.utils.MaterialDialogUtils
import best.carrier.android.utils.bindView
import best.carrier.android.widgets.TextListener
import com.afollestad.materialdialogs.MaterialDialog
import com.ixvoro.android.kit.view.BestFragment

/**
 * Serves as the CarInfoFeedbackView for its presenter, which calls back into setData, the
 * assignDriverCheck callbacks, historyDriverSuccess and toHomeActivity.
 */
class CarInfoFeedbackActivity : BaseMvpActivity<CarInfoFeedbackPresenter>(), CarInfoFeedbackView {
    /**
     * Read from the launching intent in init; while it is null or empty, the driver search, the
     * add-car button and the next button all do nothing.
     */
    var orderId: String? = null
    var phone: String? = null
    private val listView: ListView by bindView(R.id.lv_bind_car)
    private val mAddCar: TextView by bindView(R.id.tv_add_car)
    val mEmptyView: TextView by bindView<TextView>(R.id.txt_no_car_hint)
    val mNextBtn: Button by bindView(R.id.btn_next)
    @JvmField
    var mSelectedCar: Car? = null
    private val mBackImg: ImageView by bindView(R.id.btn_back)
    private val mMainLayout: LinearLayout by bindView(R.id.main_layout)
    /**
     * Last Driver passed to setData; the add-car button uses it to build the list of licenses to
     * send on, and it is null until the first search result arrives.
     */
    var driver: Driver? = null

    val llTopCarAxle: LinearLayout by bindView(R.id.llTopCarAxle)
    val llCarAxle: LinearLayout by bindView(R.id.llCarAxle)
    val etCarAxle: EditText by bindView(R.id.etCarAxle)
    val llTopCarSpecification: LinearLayout by bindView(R.id.llTopCarSpecification)
    val llCarSpecification: LinearLayout by bindView(R.id.llCarSpecification)
    val etCarSpecification: EditText by bindView(R.id.etCarSpecification)
    private val etTrailer: EditText by bindView(R.id.etTrailer)
    val llTopTrailerAxle: LinearLayout by bindView(R.id.llTopTrailerAxle)
    val llTrailerAxle: LinearLayout by bindView(R.id.llTrailerAxle)
    val etTrailerAxle: EditText by bindView(R.id.etTrailerAxle)
    val llTopTrailerSpecification: LinearLayout by bindView(R.id.llTopTrailerSpecification)
    val llTrailerSpecification: LinearLayout by bindView(R.id.llTrailerSpecification)
    val etTrailerSpecification: EditText by bindView(R.id.etTrailerSpecification)
    /**
     * Starts empty and is refilled by setData on every driver search result.
     */
    val mAdapter: CarInfoFeedbackAdapter = CarInfoFeedbackAdapter(mutableListOf())
    @JvmField
    var carAxleFlag: Boolean? = null
    @JvmField
    var carSpecificationFlag: Boolean? = null
    companion object {
        const val ORDER_ID = "orderId"
        @JvmStatic
        fun startActivity(act: Activity, phone:String, orderId:String) {
            val intent = Intent(act, CarInfoFeedbackActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra(ORDER_ID, orderId)
            }
            act.startActivity(intent)
        }
    }
	
	    /**
	     * init must run before loadData because it reads orderId from the intent; otherwise
	     * loadData would request the order detail with an empty id.
	     */
	    override fun onCreate(savedInstanceState: Bundle?)  {
		super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_info_feedback)
		init()
        loadData()
	}

    /**
     * Runs on every return to the foreground, including after CarInfoSearchActivity closes, so the
     * car list is fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        if (phone.isNullOrEmpty()) {
            return
        }
        presenter.doSearchDriver(phone!!)
    }

    private fun init() {
        mBackImg.setOnClickListener { v -> onBack() }
        phone = intent.getStringExtra("phone")
        orderId = intent.getStringExtra(ORDER_ID)

        listView.adapter = mAdapter
        // Shows the no-car hint whenever the adapter holds no rows.
        listView.emptyView = mEmptyView
        mAdapter.setClickListener(object : CarInfoFeedbackAdapter.OnItemClickListener {
            override fun onClick(rowPos: Int) {
                // Clears both car fields before any lookup, so a previous car's values never stay
                // next to a newly chosen car; if the lookup returns nothing, the fields stay
                // blank.
                mAdapter.selectItem(rowPos)
                mSelectedCar = mAdapter.getItem(rowPos)
                etCarAxle.setText(null)
                etCarSpecification.setText(null)
                mNextBtn.setEnabled(mSelectedCar != null)

                // The lookup runs only when the order requires an axle or a specification; with
                // both flags false or still null, the fields stay empty.
                if (carAxleFlag == true || carSpecificationFlag == true) {
                    llCarAxle.setEnabled(true)
                    llCarSpecification.setEnabled(true)

                    showLoading()
                    AppManager.getInstance().getCarrierApi().getAxleSpecification(mSelectedCar?.license ?: "").asyncResult().observe(this@CarInfoFeedbackActivity,object : Observer<BaseResponse<CarSpecification>> {
                        override fun onChanged(value: BaseResponse<CarSpecification>?) {
                            hideLoading()
                            // A response with null data, or with null axle or specification,
                            // leaves the cleared field blank for the user to fill in through the
                            // picker dialog.
                            if (value?.data != null) {
                                if (value?.data?.axle != null) {
                                    etCarAxle.setText(value?.data?.axle)
                                }
                                if (value?.data?.specification != null) {
                                    etCarSpecification.setText(value?.data?.specification)
                                }
                            }
                        }
                    })
                }
            }

        })

        etTrailer.addTextChangedListener(object : TextListener() {
            override fun onTextChanged(charSequence: CharSequence?) {
                // Unlike the car checks, this one also runs while both flags are still null, that
                // is, before loadData's response arrives. Each edit disables both trailer rows and
                // clears their values, so any values shown always belong to the plate as it now
                // reads.
                if (carAxleFlag != false || carSpecificationFlag != false) {
                    llTrailerAxle.setEnabled(false)
                    llTrailerSpecification.setEnabled(false)
                    etTrailerAxle.setText(null)
                    etTrailerSpecification.setText(null)

                    // Typing a five-character plate keeps the rows disabled; the sixth character
                    // enables them and starts a lookup. Every later keystroke clears the values
                    // again and starts another lookup.
                    if (charSequence!!.length >= 6) {
                        llTrailerAxle.setEnabled(true)
                        llTrailerSpecification.setEnabled(true)

                        showLoading()
                        AppManager.getInstance().getCarrierApi().getAxleSpecification(charSequence.toString()).asyncResult().observe(this@CarInfoFeedbackActivity,object : Observer<BaseResponse<CarSpecification>> {
                            override fun onChanged(value: BaseResponse<CarSpecification>?) {
                                hideLoading()
                                if (value?.data != null) {
                                    if (value?.data?.axle != null) {
                                        etTrailerAxle.setText(value?.data?.axle)
                                    }
                                    if (value?.data?.specification != null) {
                                        etTrailerSpecification.setText(value?.data?.specification)
                                    }
                                }
                            }
                        })
                    }
                }
            }
        })
		// Opens the search screen only when phone and orderId are present, passing the licenses of
		// audit-success cars; the array is null if no driver has been loaded yet.
		mAddCar.setOnClickListener { v ->
            if (!phone.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                CarInfoSearchActivity.startActivity(this, phone!!, orderId!!, driver?.cars?.filter { it.isAuditSuccess() }?.map { it.license }?.toTypedArray())
            }
        }
        // Starts disabled because no car is selected; each row tap then enables it.
        mNextBtn.setEnabled(mSelectedCar != null)
		// The checks run in order, and the first one that fails shows a toast and returns without
		// calling the presenter. Car values are required only when their flag is true. Trailer
		// values are required only when a trailer plate was typed and the flag is true. Example:
		// carAxleFlag true, plate typed, trailer axle empty, so the third toast shows.
		mNextBtn.setOnClickListener { v ->
            if (!phone.isNullOrEmpty() && mSelectedCar != null) {

                val carAxle = etCarAxle.text.toString().trim().toString()

                if (carAxleFlag == true && TextUtils.isEmpty(carAxle)) {
                    AppManager.getInstance().getBestKit().toast().toast("\u8bf7\u9009\u62e9\u8f66\u8f86\u8f74\u6570")
                    return@setOnClickListener
                }

                val carSpecification = etCarSpecification.text.toString().trim().toString()

                if (carSpecificationFlag == true && TextUtils.isEmpty(carSpecification)) {
                    AppManager.getInstance().getBestKit().toast().toast("\u8bf7\u9009\u62e9\u8f66\u8f86\u89c4\u683c")
                    return@setOnClickListener
                }

                // This local holds the trailer plate from etTrailer, while the next one holds the
                // trailer axle; doAssignDriverCheck receives them in that order.
                val trailerAxle = etTrailer.text.toString().trim().toString()
                val trailerAxleSpecification = etTrailerAxle.text.toString().trim().toString()

                if (!TextUtils.isEmpty(trailerAxle) && carAxleFlag == true && TextUtils.isEmpty(trailerAxleSpecification)) {
                    AppManager.getInstance().getBestKit().toast().toast("\u8bf7\u9009\u62e9\u6302\u8f66\u8f74\u6570")
                    return@setOnClickListener
                }

                val trailerSpecification = etTrailerSpecification.text.toString().trim()
                if (!TextUtils.isEmpty(trailerAxle) && carSpecificationFlag == true && TextUtils.isEmpty(trailerSpecification)) {
                    AppManager.getInstance().getBestKit().toast().toast("\u8bf7\u9009\u62e9\u6302\u8f66\u89c4\u683c")
                    return@setOnClickListener
                }

                // The result comes back through assignDriverCheckSuccess or
                // assignDriverCheckFailure with the same values.
                presenter.doAssignDriverCheck(mSelectedCar!!.license, trailerAxle, phone!!, orderId!!, carAxle, carSpecification, trailerAxleSpecification, trailerSpecification)
            }
        }
	}

    /**
     * Shows msg in a confirm dialog; the positive button assigns anyway with the unchanged
     * arguments, and the negative callback is null, so that button only closes the dialog.
     */
    override fun assignDriverCheckFailure(msg: String, driverLicense: String, registration: String?,
            driverPhone: String, orderId: String, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        MaterialDialogUtils.showConfirmDialog(this, msg, "\u662f", "\u5426",
            MaterialDialog.SingleButtonCallback { _, _ ->
                presenter.doAssignDriver(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
            }, null)
    }

    /**
     * Assigns directly, with no confirmation.
     */
    override fun assignDriverCheckSuccess(driverLicense: String, registration: String?,
            driverPhone: String, orderId: String, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        presenter.doAssignDriver(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
    }

    override fun driverNotFound() {

    }

    /**
     * Submits the selected car's license with a null second argument; this needs mSelectedCar and
     * phone to be set.
     */
    override fun historyDriverSuccess() {
        presenter.doSubmitHistoryDriver(mSelectedCar!!.license, null, phone!!)
    }

    override fun initPresenter(): CarInfoFeedbackPresenter {
        return CarInfoFeedbackPresenter()
    }
	override fun hideLoading() {
        hideWaiting()
	}

    override fun showLoading() {
        showWaiting()
    }

    override fun showMessages(msg: String?) {
        AppInfo.showToastWithContext(this, msg)
    }

    /**
     * Keeps only cars whose audit succeeded or whose driving license is IN_AUDIT. Example: four
     * cars, one of them rejected, gives three rows, which disables add-car.
     */
    override fun setData(info: Driver) {
        this.driver = info
        val list = info.cars?.filter { it.isAuditSuccess() || it.drivingLicenseState == AuditStatus.IN_AUDIT  }?.toList() ?: mutableListOf()
        mAdapter.replaceData(list)
        // Add-car stays enabled only while fewer than three cars are listed.
        mAddCar.setEnabled(list.size < 3)

        //选中已选车辆
        list.forEachIndexed { index, cardriver ->
            if (cardriver.id == mSelectedCar?.id) {
                mAdapter.selectItem(index)
            }
        }
    }

    override fun showHint(msg: ArrayList<String>) {
    }

    /**
     * Sends an empty id when orderId is null. The response shows or hides the axle and
     * specification rows and attaches their click handlers only when the matching flag is true.
     */
    private fun loadData() {
        showLoading()
        AppManager.getInstance().getCarrierApi().createGetCarrierOrderDetailRequest(orderId ?: "", OrderDetailType.ORDER).asyncResult().observe(this, object : Observer<BaseResponse<OrderDetail>> {
            override fun onChanged(value: BaseResponse<OrderDetail>) {
                hideLoading()
                // A response with null data sets both flags to null, which hides all four rows
                // through the else branches.
                carAxleFlag = value.data?.carAxleFlag
                carSpecificationFlag = value.data?.carSpecificationFlag

                if (carAxleFlag == true) {
                    llTopCarAxle.setVisibility(View.VISIBLE)
                    llTopTrailerAxle.setVisibility(View.VISIBLE)
                    // Stays disabled until the trailer text listener sees a plate of at least six
                    // characters.
                    llTrailerAxle.setEnabled(false)
                    //车辆轴数
                    llCarAxle.setOnClickListener { v ->
                        if (mSelectedCar == null) {
                            // The car rows need a selected car first; the trailer rows have no
                            // such check and depend on the enabled state that the trailer text
                            // listener sets.
                            AppManager.getInstance().showToast("\u8bf7\u9009\u62e9\u5408\u4f5c\u8f66\u8f86")
                            return@setOnClickListener
                        }
                        // The picker's result is cast to String and written into the field. Both
                        // axle pickers pass 1, and the car and trailer specification pickers pass
                        // 2 and 3.
                        AppManager.getInstance().showAxleSpecificationDialog(this@CarInfoFeedbackActivity, 1, object : BestFragment.ViewCallback<Any?> {
                            override fun onViewCallback(value: Any?) {
                                etCarAxle.setText(value as String)
                            }
                        })
                    }
                    //挂车轴数
                    llTrailerAxle.setOnClickListener { v ->
                        AppManager.getInstance().showAxleSpecificationDialog(this@CarInfoFeedbackActivity, 1, object : BestFragment.ViewCallback<Any?> {
                            override fun onViewCallback(value: Any?) {
                                etTrailerAxle.setText(value as String)
                            }
                        })
                    }
                } else {
                    // The rows are hidden and the fields stay empty, so the axle checks in the
                    // next-button handler never apply.
                    llTopCarAxle.setVisibility(View.GONE)
                    llTopTrailerAxle.setVisibility(View.GONE)
                }

                if (carSpecificationFlag == true ) {
                    llTopCarSpecification.setVisibility(View.VISIBLE)
                    llTopTrailerSpecification.setVisibility(View.VISIBLE)
                    llTrailerSpecification.setEnabled(false)
                    //车辆规格
                    llCarSpecification.setOnClickListener { v ->
                        if (mSelectedCar == null) {
                            AppManager.getInstance().showToast("\u8bf7\u9009\u62e9\u5408\u4f5c\u8f66\u8f86")
                            return@setOnClickListener
                        }
                        AppManager.getInstance().showAxleSpecificationDialog(this@CarInfoFeedbackActivity, 2, object : BestFragment.ViewCallback<Any?> {
                            override fun onViewCallback(value: Any?) {
                                etCarSpecification.setText(value as String)
                            }
                        })
                    }
                    //挂车规格
                    llTrailerSpecification.setOnClickListener { v ->
                        AppManager.getInstance().showAxleSpecificationDialog(this@CarInfoFeedbackActivity, 3, object : BestFragment.ViewCallback<Any?> {
                            override fun onViewCallback(value: Any?) {
                                etTrailerSpecification.setText(value as String)
                            }
                        })
                    }
                } else {
                    // The same applies to specifications: the rows are hidden and the
                    // specification checks never apply.
                    llTopCarSpecification.setVisibility(View.GONE)
                    llTopTrailerSpecification.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * Finishes the activities registered under the name "CarInfo" and under
     * DriverInfoFeedbackActivity's simple class name.
     */
    override fun toHomeActivity() {
        BestApp.getInstance().finishActivitiesByName("CarInfo")
        BestApp.getInstance().finishActivitiesByName(DriverInfoFeedbackActivity::class.java.getSimpleName())
    }
}
