/*
 * Lets a carrier look up a car by a 7-character plate and put it on an order. Text edits trigger a
 * presenter search once 7 characters are entered, and the presenter answers through setData or
 * showHint. Next is enabled only for a searched car whose isAuditSuccess() is true. A plate
 * already listed in carIds goes straight to the driver-assignment check; otherwise the car is
 * bound first and bindSuccess continues into the same check. Callbacks share car, phone, orderId
 * and carIds, and force-unwrap phone and orderId, so both extras must be supplied.
 */
package best.carrier.android.ui.order.car

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import best.carrier.android.BestApp
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.data.beans.Car
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity
import best.carrier.android.ui.order.presenter.CarInfoSearchPresenter
import best.carrier.android.ui.order.view.CarInfoSearchView
import best.carrier.android.utils.MaterialDialogUtils
import best.carrier.android.utils.bindView
import best.carrier.android.widgets.DeleteEditText

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class CarInfoSearchActivity : BaseMvpActivity<CarInfoSearchPresenter>(), CarInfoSearchView {
    companion object {
        private const val PHONE = "phone"
        private const val ORDER_ID = "orderId"
        private const val CAR_ID = "carId"

        /**
         * carIds may be null. isBoundCar compares these entries with car.license, not car.id, so
         * callers must pass plate numbers.
         */
        fun startActivity(act: Activity, phone: String, orderId: String, carIds: Array<String>?) {
            val intent = Intent(act, CarInfoSearchActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(CAR_ID, carIds)
            act.startActivity(intent)
        }
    }

    private val mNextBtn by bindView<Button>(R.id.btn_next)
    private val mBackImg by bindView<ImageView>(R.id.btn_back)
    private val mCarNumEdit by bindView<DeleteEditText>(R.id.et_car_num)
    private val mCarTypeLengthLayout by bindView<LinearLayout>(R.id.car_type_length_layout)
    private val mCarTypeTv by bindView<TextView>(R.id.tv_car_type)
    private val mCarLengthTv by bindView<TextView>(R.id.tv_car_length)
    private val mHintMsgTv by bindView<TextView>(R.id.tv_car_search_msg)

    /**
     * Holds the latest search result. It is reset to null whenever the input drops below 7
     * characters, and it decides both panel visibility and whether Next is enabled.
     */
    private var car: Car? = null

    private var phone: String? = null
    private var orderId: String? = null
    private var carIds: Array<out String>? = null

    override fun initPresenter(): CarInfoSearchPresenter {
        return CarInfoSearchPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_info_search)
        init()
    }

    fun init() {
        phone = intent.getStringExtra(PHONE)
        orderId = intent.getStringExtra(ORDER_ID)
        carIds = intent.getStringArrayExtra(CAR_ID)

        mBackImg.setOnClickListener {
            onBack()
        }
        mNextBtn.setOnClickListener {
            // Repeated taps reported by isFastDoubleClick are dropped so a bind or check request
            // is not sent twice.
            if (isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (car != null && car!!.isAuditSuccess()) {
                // A plate already in carIds skips binding. Otherwise doBindCar runs, and its
                // bindSuccess callback issues the same doAssignDriverCheck.
                if (isBoundCar(car!!)) {
                    presenter.doAssignDriverCheck(car!!.license, null, phone!!, orderId!!)
                } else {
                    presenter.doBindCar(phone!!, car!!.id)
                }
            }
        }

        mCarTypeLengthLayout.visibility = View.GONE
        mHintMsgTv.visibility = View.GONE

        setCarInfoVisible()
        enableNextBtn()
        // The limit of 7 matches the length checks in afterTextChanged and enableNextBtn; changing
        // one means changing all three.
        mCarNumEdit.setMaxLength(7)
        mCarNumEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val carNum = editable.toString()
                // Typing "ABC123" (6 characters) clears car and disables Next. One more character
                // fires a search, and Next stays disabled until setData delivers an audited car.
                if (carNum.length < 7) {
                    car = null
                    setCarInfoVisible()
                    enableNextBtn()
                } else {
                    // car is not cleared here, so an earlier result and the button state remain
                    // until the presenter calls setData.
                    presenter.doSearchCar(carNum)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    private fun enableNextBtn() {
        val t = mCarNumEdit.text
        // Both conditions are needed: 7 characters with a null or unaudited car leaves the button
        // disabled.
        mNextBtn.isEnabled = t != null && t.length == 7
                && (car?.isAuditSuccess() ?: false)
    }

    override fun setData(data: Car?) {
        this.car = data
        // This is overridden two lines later by setCarInfoVisible, so a null result still ends
        // with the layout hidden.
        mCarTypeLengthLayout.visibility = View.VISIBLE
        enableNextBtn()
        setCarInfoVisible()
        fillData(data)
    }

    private fun fillData(data: Car?) {
        mCarTypeTv.text = data?.carType
        mCarLengthTv.text = data?.carLength
    }

    override fun showHint(msg: String) {
        mHintMsgTv.text = msg
        mHintMsgTv.visibility = View.VISIBLE
    }

    private fun setCarInfoVisible() {
        mCarTypeLengthLayout.visibility = if (car == null) View.GONE else View.VISIBLE
        // The hint follows the car: a message set by showHint is hidden again by any later call
        // made while car is null.
        mHintMsgTv.visibility = if (car == null) View.GONE else View.VISIBLE
    }

    override fun showLoading() {
        showWaiting()
    }

    override fun hideLoading() {
        hideWaiting()
    }

    override fun showMessages(msg: String?) {
        AppInfo.showToastWithContext(this, msg)
    }

    override fun bindSuccess() {
        // Uses the same license, phone and orderId as the already-bound path, so both routes
        // converge on one check.
        presenter.doAssignDriverCheck(car!!.license, null, phone!!, orderId!!)
    }

    override fun assignDriverCheckSuccess(driverLicense: String, registration: String?, driverPhone: String, orderId: String, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        presenter.doAssignDriver(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
    }

    private fun isBoundCar(car: Car): Boolean {
        // forEach with a non-local return exits isBoundCar on the first matching license; a null
        // carIds yields false.
        carIds?.forEach {
            if (it == car.license) {
                return true
            }
        }
        return false
    }

    override fun assignDriverCheckFailure(msg: String, driverLicense: String, registration: String?, driverPhone: String, orderId: String, carAxle: String?, carSpecification: String?, trailerAxle: String?, trailerSpecification: String?) {
        // Only the positive button ("是") proceeds to assign despite the failure message. The
        // negative callback is null, so declining just closes the dialog.
        MaterialDialogUtils.showConfirmDialog(this, msg, "是", "否",
                MaterialDialog.SingleButtonCallback { dialog, which ->
                    presenter.doAssignDriver(driverLicense, registration, driverPhone, orderId, carAxle, carSpecification, trailerAxle, trailerSpecification)
                }, null)
    }

    override fun historyDriverSuccess() {
        // Submits the searched car's license with the phone from the intent; car must still be set
        // when this callback arrives.
        presenter.doSubmitHistoryDriver(car!!.license, null, phone!!)
    }

    override fun toHomeActivity() {
        // Closes the activities registered under "CarInfo" and under DriverInfoFeedbackActivity's
        // simple name.
        BestApp.getInstance().finishActivitiesByName("CarInfo")
        BestApp.getInstance().finishActivitiesByName(DriverInfoFeedbackActivity::class.java.simpleName)
    }
}
