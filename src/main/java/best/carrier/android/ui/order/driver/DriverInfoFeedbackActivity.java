/*
 * Lets the user pick a driver by phone number and then moves on to the vehicle step. Each edit to
 * the phone field is checked, and an exactly 11-digit value is sent to the presenter as a search.
 * The presenter answers through setData or driverNotFound, which show or hide the driver panel and
 * enable or disable submit. A DriverInfoEvent arriving on the main thread carries an encrypted
 * phone, which is decrypted asynchronously; the decrypted fields are cached and pushed into the
 * views, and setting the phone text can start a new search. Submit needs a found driver and passes
 * the phone plus the order id (or the waybill id if there is none) to CarInfoFeedbackActivity.
 */
package best.carrier.android.ui.order.driver;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.Driver;
import best.carrier.android.data.event.DriverInfoEvent;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.order.car.CarInfoFeedbackActivity;
import best.carrier.android.ui.order.presenter.DriverInfoFeedbackPresenter;
import best.carrier.android.ui.order.view.DriverInfoFeedbackView;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;
import best.carrier.android.utils.image.GlideUtils;
import best.carrier.android.utils.image.ImageUtils;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for DriverInfoFeedbackPresenter and receives its search result and hint
 * callbacks.
 */
public class DriverInfoFeedbackActivity extends BaseMvpActivity<DriverInfoFeedbackPresenter>
        implements DriverInfoFeedbackView, View.OnLayoutChangeListener {

    @BindView(R.id.driver_search_info_layout)
    LinearLayout mDriverSearchSuccessLayout;
    @BindView(R.id.tv_driver_search_msg)
    TextView mHintMsgTv;
    @BindView(R.id.driver_info_title)
    TextView mDriverInfoTitle;
    @BindView(R.id.img_download_layout)
    LinearLayout mDownloadImgLayout;
    @BindView(R.id.img_download1)
    ImageView mFirstDownloadImg;
    @BindView(R.id.et_driverName)
    TextView mEtDriverName;
    @BindView(R.id.et_phone)
    DeleteEditText mEtPhone;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.root_layout)
    View activityRootView;

    /**
     * Filled only by onEventMainThread and copied into the views by showFromCache. They are null
     * until an event arrives, so the first showFromCache in onCreate writes null text.
     */
    public String driverPhone;
    public String driverName;
    public String driverIdCard;
    public String driverLicense;
    public String driverLicense1;
    /**
     * Driver returned by the last successful search. submitToCheck does nothing while this is
     * null.
     */
    private Driver mInfo;
    /**
     * Taken from the "picType" extra and -1 when it is absent. Only -1 and 0 change the title.
     */
    int mType;
    String mOrderId;
    String mWaybillId;

    @Override
    public void setData(Driver info) {
        this.mInfo = info;
        // Showing the panel and enabling submit together keeps the button state matching what
        // changeBtnEnable would derive from panel visibility.
        setDriverInfoVisible(true);
        enableBtn(true);
        mEtDriverName.setText(info.getName());
        tvIdCard.setText(info.getIdCardNum());
    }

    @Override
    public void driverNotFound() {
        // Hides only the success layout, so the hint text and image keep their current visibility.
        // Clearing mInfo blocks submission even if the button were enabled.
        mInfo = null;
        mDriverSearchSuccessLayout.setVisibility(View.GONE);
        enableBtn(false);
    }

    @Override
    protected DriverInfoFeedbackPresenter initPresenter() {
        return new DriverInfoFeedbackPresenter();
    }

    //初始化标题文本
    public void initTitleText() {
        // For any value other than -1 or 0, the title keeps whatever text the layout gives it.
        if (-1 == mType) {
            mDriverInfoTitle.setText(getString(R.string.btn_submit_driver));
        } else if (0 == mType) {
            mDriverInfoTitle.setText(getString(R.string.btn_change_driver));
        }

        setDriverInfoVisible(false);

    }

    @OnClick
    void onClickBackBtn() {
        onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_info);
        ButterKnife.bind(this);
        // Subscribes to DriverInfoEvent for the activity's whole life; onDestroy undoes it.
        EventBusUtils.register(this);

        // Extras are read on every creation, including after recreation, since the intent is kept.
        initBundle();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    private void initBundle() {
        mOrderId = getIntent().getStringExtra("curOrderId");
        mWaybillId = getIntent().getStringExtra("waybillId");
        mType = getIntent().getIntExtra("picType", -1);
    }

    private void init() {
        // showFromCache runs before initEditText, so its setText on the phone field happens before
        // the watcher exists and does not start a search.
        initTitleText();
        showFromCache();
        initEditText();
    }

    private void changeBtnEnable() {
        // Submit is enabled exactly when the driver panel is showing.
        boolean isDrInfoVisible = mDriverSearchSuccessLayout.getVisibility() == View.VISIBLE;
        enableBtn(isDrInfoVisible);
    }

    private void enableBtn(boolean enable) {
        mBtnSubmit.setEnabled(enable);
    }

    private void initEditText() {
        changeBtnEnable();

        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // Moves the cursor to the end, which matters after a programmatic setText would
                // otherwise leave it elsewhere.
                mEtPhone.setSelection(phone.length());
                // Needs exactly 11 digits and nothing else. For example, "12345678901" matches,
                // while a 10-digit value or one containing a space or dash does not.
                String regExp = "^[\\d]{11}$";
                Pattern pattern = Pattern.compile(regExp);
                Matcher matcher = pattern.matcher(phone);
                if (matcher.matches()) {
                    // The presenter replies through setData or driverNotFound.
                    presenter.doSearchDriver(phone);
                } else {
                    // Any partial or invalid number hides the whole panel, which then disables
                    // submit.
                    setDriverInfoVisible(false);
                    changeBtnEnable();
                }
            }
        });
    }

    private void setDriverInfoVisible(boolean show) {
        mDriverSearchSuccessLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mHintMsgTv.setVisibility(show ? View.VISIBLE : View.GONE);
        mDownloadImgLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds this activity as a layout listener on the root view each time the activity resumes.
        activityRootView.addOnLayoutChangeListener(this);
        Utils.stripClipboardSpaces(this);
        UmengUtils.onResumeWithPage(this, "派车");
    }

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "派车");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setting the same non-empty text again fires the watcher, so returning to the screen
        // re-runs the search for a full 11-digit number.
        String phone = mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }

    }

    @Override
    protected boolean isRegisterBus() {
        // Registration is handled directly in onCreate and onDestroy instead.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DriverInfoEvent event) {
        // The phone arrives encrypted. The LiveData is observed with this activity as lifecycle
        // owner, so onChanged runs only while the activity is at least started.
        AppManager.getInstance().decryptAsync(this, event.driverPhoneEncryptData).observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String phone) {
                        DriverInfoFeedbackActivity.this.driverName = event.driverName;
                        DriverInfoFeedbackActivity.this.driverPhone = phone;
                        DriverInfoFeedbackActivity.this.driverIdCard = event.driverIdCard;
                        DriverInfoFeedbackActivity.this.driverLicense = event.driverLicense;
                        DriverInfoFeedbackActivity.this.driverLicense1 = event.driverLicense1;
                        // With the watcher now attached, writing the phone may start a search.
                        // Submit is then disabled until a later setData enables it again.
                        showFromCache();
                        enableBtn(false);
                    }
                }
        );
    }

    private void showFromCache() {
        mEtDriverName.setText(driverName);
        // Once initEditText has run, this setText goes through the phone watcher.
        mEtPhone.setText(driverPhone);
        mEtPhone.setIsForbidSpace();
        mEtPhone.setIsOnlyNumber(11);
        tvIdCard.setText(driverIdCard);
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    @Override
    public void showHint(ArrayList<String> drawPics) {
        // Element 0 is hint text and element 1 is an image URL. For example, ["msg"] shows the
        // text and hides the image, ["msg", url] shows both, and an empty list changes nothing.
        if (drawPics.size() != 0) {
            mHintMsgTv.setText(drawPics.get(0));
            mHintMsgTv.setVisibility(View.VISIBLE);
            mDownloadImgLayout.setVisibility(View.GONE);
        }

        if (drawPics.size() > 1) {
            mDownloadImgLayout.setVisibility(View.VISIBLE);
            GlideUtils.loadImageCached(this, drawPics.get(1), mFirstDownloadImg);
        }

    }

    @OnClick
    protected void getFindDriver() {
        // Ignores a tap that comes too soon after the previous one, so the search screen is not
        // opened twice.
        if (isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, DriverSearchActivity.class));
    }

    @OnLongClick
    boolean onLongClickDownloadImg(View view) {
        AppInfo.showToast("正在识别二维码...");
        toDownloadPage((ImageView) view);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void toDownloadPage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Writes the displayed image to a file and decodes a QR code from it. A link is opened
        // only if some text was decoded.
        String imagePath = ImageUtils.saveDrawableToFile(drawable);
        String qrCode = Utils.decodeQrCode(imagePath);
        if (!TextUtils.isEmpty(qrCode)) {
            Utils.openUrl(this, qrCode);
        }
    }

    @OnClick
    protected void submitToCheck() {
        if (isFastDoubleClick()) {
            return;
        }

        // Set by setData and cleared by driverNotFound, so this blocks submission when no driver
        // has been found.
        if (null == mInfo) {
            return;
        }

        String phone = mEtPhone.getText().toString();

        // The order id is used first, and the waybill id is used only when the order id is null.
        CarInfoFeedbackActivity.startActivity(this, phone, mOrderId != null ? mOrderId : mWaybillId);
    }
}
