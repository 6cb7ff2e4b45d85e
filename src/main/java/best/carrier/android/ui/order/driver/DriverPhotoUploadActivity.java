/*
 * Shows the chosen driver's details and a grid of certificate photos, and submits them for
 * checking. Intent extras supply the ids, the "picType" value and up to five text fields, plus a
 * photo list that is also placed in the shared DriverPhotoManager and cleared from it on destroy.
 * showFromCache hides each empty detail row and the whole card when all five are empty, then
 * rebuilds the photo adapter. A DriverInfoEvent replaces the details and the manager's photos and
 * redraws. Submit hands control to the presenter, which reports back through the loading, button,
 * message and finish callbacks.
 */
package best.carrier.android.ui.order.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.event.DriverInfoEvent;
import best.carrier.android.ui.order.presenter.DriverPhotoUploadPresenter;
import best.carrier.android.ui.order.view.DriverPhotoUploadView;
import best.carrier.android.ui.register.adapter.PhotoItemAdapter;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.PhotoGridView;
import best.carrier.android.widgets.photocrop.PhotoBaseActivity;
import best.carrier.android.widgets.photocrop.PhotoBaseMvpActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverPhotoUploadActivity extends PhotoBaseMvpActivity<DriverPhotoUploadPresenter>
        implements PhotoBaseActivity.SubmitBtnListener, DriverPhotoUploadView {

    @BindView(R.id.driver_info_card_layout)
    LinearLayout mDriverInfoCardLayout;
    @BindView(R.id.driver_name_layout)
    LinearLayout mDriverNameLayout;
    @BindView(R.id.driver_phone_layout)
    LinearLayout mDriverPhoneLayout;
    @BindView(R.id.driver_certificate_layout)
    LinearLayout mDriverCertificateLayout;
    @BindView(R.id.driver_licence_layout)
    LinearLayout mDriverLicenceLayout;
    @BindView(R.id.trailer_licence_layout)
    LinearLayout mTrailerLicenceLayout;
    @BindView(R.id.gv_photo)
    PhotoGridView mGvPhoto;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_driver_name)
    TextView mDriverNameTv;
    @BindView(R.id.tv_driver_phone)
    TextView mDriverPhoneTv;
    @BindView(R.id.tv_driver_certificate)
    TextView mDriverCertificateTv;
    @BindView(R.id.tv_driver_licence)
    TextView mDriverLicenceTv;
    @BindView(R.id.tv_trailer_licence)
    TextView mTrailerLicenceTv;


    String mOrderId;
    String mWaybillId;
    private PhotoItemAdapter adapter = null;
    /**
     * The 0 here is always overwritten by initBundle with the "picType" extra, which defaults to
     * -1.
     */
    int dialogType = 0;
    /**
     * This is null when the "photos" extra is absent, and in that case no adapter is set on the
     * grid.
     */
    private List<Photo> mPhotos;
    private String mDriverName;
    private String mDriverPhone;
    private String mDriverIdCard;
    private String mDriverLicense;
    private String mTrailerLicense;

    @OnClick
    void onClickBackBtn() {
        onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver_photo);
        ButterKnife.bind(this);
        EventBusUtils.register(this);

        // Extras are read on every creation, including after recreation, since the intent is kept.
        initBundle();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DriverPhotoManager is a process-wide instance, so clearing it here keeps this screen's
        // photos from carrying over.
        DriverPhotoManager.getInstance().clearPhotos();
        EventBusUtils.unregister(this);
    }

    private void initBundle() {
        mOrderId = getIntent().getStringExtra("curOrderId");
        dialogType = getIntent().getIntExtra("picType", -1);
        mWaybillId = getIntent().getStringExtra("waybillId");
        mDriverName = getIntent().getStringExtra("driverName");
        mDriverPhone = getIntent().getStringExtra("driverPhone");
        mDriverIdCard = getIntent().getStringExtra("driverIdCard");
        mDriverLicense = getIntent().getStringExtra("driverLicense");
        mTrailerLicense = getIntent().getStringExtra("driverLicense1");
        // The cast assumes the extra was written as an ArrayList<Photo>.
        mPhotos = (ArrayList<Photo>) getIntent().getSerializableExtra("photos");
        // The same list is shared with DriverPhotoManager.
        DriverPhotoManager.getInstance().setPhotos(mPhotos);
    }

    private void init() {
        showFromCache();
        // Submit starts enabled; the presenter can later change it through submitBtnEnable.
        changeBtnSubmit(true);
    }

    private void changeBtnSubmit(boolean enable) {
        mBtnSubmit.setEnabled(enable);
        // The background is swapped together with the enabled state, so a disabled button also
        // looks gray.
        mBtnSubmit.setBackgroundResource(
                enable ? R.drawable.login_btn_border_green : R.drawable.login_btn_border_gray
        );
    }

    @Override
    protected DriverPhotoUploadPresenter initPresenter() {
        return new DriverPhotoUploadPresenter();
    }

    @Override
    protected boolean isRegisterBus() {
        // Registration is handled directly in onCreate and onDestroy instead.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DriverInfoEvent event) {
        mDriverName = event.driverName;
        mDriverPhone = event.driverPhone;
        mDriverIdCard = event.driverIdCard;
        mDriverLicense = event.driverLicense;
        mTrailerLicense = event.driverLicense1;
        //设置新的照片数据
        DriverPhotoManager.getInstance().setPhotos(event.photoList);
        showFromCache();

    }

    private void showFromCache() {
        // The card is hidden only when all five values are null or empty. With any one present,
        // each row is decided separately.
        if (TextUtils.isEmpty(mDriverName) && TextUtils.isEmpty(mDriverPhone)
                && TextUtils.isEmpty(mDriverIdCard) && TextUtils.isEmpty(mDriverLicense)
                && TextUtils.isEmpty(mTrailerLicense)) {

            mDriverInfoCardLayout.setVisibility(View.GONE);
        } else {
            setDriverInfoByViews(mDriverNameTv, mDriverNameLayout, mDriverName);
            setDriverInfoByViews(mDriverPhoneTv, mDriverPhoneLayout, mDriverPhone);
            setDriverInfoByViews(mDriverCertificateTv, mDriverCertificateLayout, mDriverIdCard);
            setDriverInfoByViews(mDriverLicenceTv, mDriverLicenceLayout, mDriverLicense);
            setDriverInfoByViews(mTrailerLicenceTv, mTrailerLicenceLayout, mTrailerLicense);
        }

        if (mPhotos != null) {
            // Each call builds a new adapter, so redrawing after an event replaces the old one.
            adapter = new PhotoItemAdapter(DriverPhotoUploadActivity.this,dialogType,2,this);
            adapter.setData(mPhotos);
            mGvPhoto.setAdapter(adapter);
        }


    }

    private void setDriverInfoByViews(TextView tv, LinearLayout layout, String value) {
        // Null and empty strings both hide the row.
        if (!TextUtils.isEmpty(value)) {
            layout.setVisibility(View.VISIBLE);
            tv.setText(value);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void submitBtnEnable(boolean enable) {
        changeBtnSubmit(enable);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    @OnClick
    protected void submitToCheck() {
        // Ignores a tap that comes too soon after the previous one, so the same submission is not
        // sent twice.
        if (isFastDoubleClick()) {
            return;
        }

        // dialogType is the "picType" value read from the intent.
        presenter.doSubmitPhotoInfoTask(mOrderId, mWaybillId, dialogType);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "上传证件");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "上传证件");
    }
}
