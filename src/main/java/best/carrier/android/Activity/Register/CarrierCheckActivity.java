package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.Activity.EContract.ContractActivity;
import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.Register.Adapter.PhotoItemAdapter;
import best.carrier.android.Activity.Route.AddRouteActivity;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.CarrierType;
import best.carrier.android.Beans.Photo;
import best.carrier.android.BestApp;
import best.carrier.android.LogicActivity;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.CheckSuccessDialog;
import best.carrier.android.View.PhotoGridView;
import best.carrier.android.View.photocrop.PhotoBase;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.CarrierPhotoManager;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows a carrier's submitted registration and its audit result, and decides where the user goes
 * once the audit has passed. The carrier info is reloaded on every resume, so the screen follows
 * the server-side audit state.
 */
public class CarrierCheckActivity extends PhotoBase
        implements CheckSuccessDialog.DialogNextListener {
    LinearLayout mLlCheckStatus;
    TextView mTvCheckStatus;
    TextView mTvReason;

    TextView mTvCheckInfo;

    LinearLayout mLlCarrierPhone;
    TextView mTvPhone;
    LinearLayout mLlCarrierType;
    TextView mTvType;
    LinearLayout mLlCityType;
    TextView mTvCity;

    LinearLayout mLlCompanyName;
    TextView mTvCompanyName;
    LinearLayout mLlCompanyCode;
    TextView mTvCompanyCode;
    LinearLayout mLlName1;
    TextView mTvName1;

    LinearLayout mLlName;
    TextView mTvName;
    LinearLayout mLlIdCard;
    TextView mTvIdCard;
    LinearLayout mLlBelongCompany;
    TextView mTvBelongCompany;
    LinearLayout mLlVehicleCount;
    TextView mTvVehicleCount;

    Button mBtnRefresh;
    Button mBtnEdit;
    LinearLayout mLl0;
    TextView mTvContactUs;
    TextView mTvEdit;
    PhotoGridView mGvPhoto;

    /**
     * Overwritten in setupTopBar from the intent, so it can become null. Every later comparison
     * puts the literal first, or checks isEmpty, so a null here is tolerated.
     */
    private String fromPage = "";
    /**
     * Can be null if the intent lacks the extra. bindCarrierInfo then calls equals on it directly,
     * so it must be non-null before that point, either from the intent or from UserInfoManager.
     */
    private String carrierType = "";

    private PhotoItemAdapter photoAdapter = null;
    /**
     * Column count handed to PhotoItemAdapter, so the photo grid is laid out two per row.
     */
    private int spanCount = 2;
    private CarrierInfo carrierInfo = null;
    private CheckSuccessDialog successDialog = null;

    /**
     * Must run after ButterKnife.inject, because resetViews touches every injected view.
     */
    private void initPage() {
        setupTopBar();
        resetViews();
    }

    /**
     * Opened from "MyActivity" it acts as a profile page, with back and edit actions. From
     * anywhere else it acts as a gate, and the only top-bar action is logging out.
     */
    private void setupTopBar() {
        fromPage = getIntent().getStringExtra("fromPage");
        carrierType = getIntent().getStringExtra("carrierType");
        setTopTopic("个人信息");
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("MyActivity")) {
            setLeftIvBak(R.drawable.icon_navibar_back);
            setBtnText("", "修改信息");
            getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
            getBtnRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditPage();
                }
            });
        } else {
            setBtnText("退出登录", "");
            getBtnLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOutDialog(CarrierCheckActivity.this);
                }
            });

        }
    }

    /**
     * Hides every row until the first load succeeds, so an empty or stale layout is never shown
     * while the request is pending.
     */
    private void resetViews() {
        mLlCheckStatus.setVisibility(View.GONE);
        mLlCarrierType.setVisibility(View.GONE);
        mLlCarrierPhone.setVisibility(View.GONE);
        mLlCityType.setVisibility(View.GONE);
        mLlCompanyName.setVisibility(View.GONE);
        mLlCompanyCode.setVisibility(View.GONE);
        mLlName1.setVisibility(View.GONE);
        mLlName.setVisibility(View.GONE);
        mLlIdCard.setVisibility(View.GONE);
        mLlBelongCompany.setVisibility(View.GONE);
        mLlVehicleCount.setVisibility(View.GONE);
        mGvPhoto.setVisibility(View.GONE);
        mBtnRefresh.setVisibility(View.GONE);
        mBtnEdit.setVisibility(View.GONE);
        mLl0.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(carrierType)) {
            mTvType.setText(CarrierType.getInstance().getCarrierTypeStr(carrierType));
        }
    }

    protected void onButtonRefresh() {
        requestCarrierInfo();
    }

    protected void onButtonEdit() {
        // Guards against a double tap opening two edit pages.
        if (isFastDoubleClick()) {
            return;
        }
        openEditPage();
    }

    protected void onContactUs() {
        if (isFastDoubleClick()) {
            return;
        }
        getContactUs(getResources().getString(2131165215));
    }

    protected void onCarrierEdit() {
        if (isFastDoubleClick()) {
            return;
        }
        openEditPage();
    }

    /**
     * Passes the last loaded carrierInfo, which is null if no load has succeeded yet.
     */
    public void openEditPage() {
        Intent openIntent = new Intent(this, CarrierEditActivity.class);
        openIntent.putExtra("fromPage", "CarrierCheckActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("carrierInfo", carrierInfo);
        openIntent.putExtras(bundle);
        startActivity(openIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903085);
        ButterKnife.inject(this, view);

        // Registered before initPage, so events posted during setup are already received.
        // Unregistered in onDestroy to keep the bus from holding a dead activity.
        EventBus.getDefault().register(this);
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets another screen change the origin after creation. This alters back navigation and the
     * analytics page name.
     */
    public void onEventMainThread(FromPageEvent event) {
        fromPage = event.fromPage;
    }

    public void onEventMainThread(UpdateVersionNoticeEvent event) {
        showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
    }

    /**
     * Back is handled only on the first key-down, so a held key does not repeat the dialog or the
     * navigation. The event is always consumed. An unaudited user is offered logout instead of
     * going back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (!UserInfoManager.getInstance().isCheckStatus()) {
                showLogOutDialog(this);
            } else {
                navigateAfterCheck();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called from the success dialog. A null carrierInfo falls through to the contract page. Once
     * no signing is needed, the add-route page is shown only if no line is subscribed and the
     * route flag is still 0.
     */
    @Override
    public void onNext() {
        if (null != successDialog && successDialog.isShowing()) {
            successDialog.dismiss();
        }

        if (null != carrierInfo && !carrierInfo.needSignFlag) {
            if (!carrierInfo.subscribeLineFlag && UserInfoManager.getInstance().getAddRouteFlag() == 0) {
                Intent intent = new Intent(this, AddRouteActivity.class);
                intent.putExtra("fromPage", "CarrierCheckActivity");
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, LogicActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), ContractActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page name must match the one opened in onResume, or page timings pair up
        // wrongly.
        if("MyActivity".equals(fromPage)) {
            MobclickAgent.a("个人信息");
        }else {
            MobclickAgent.a("审核结果页面");
        }
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit page shows the updated audit state.
        requestCarrierInfo();
        if("MyActivity".equals(fromPage)) {
            MobclickAgent.a("个人信息");
        }else {
            MobclickAgent.a("审核结果页面");
        }

        MobclickAgent.b(this);

    }

    /**
     * Any error sends the user back to login. There is no retry on this screen, apart from the
     * refresh button.
     */
    private void requestCarrierInfo() {
        showWaiting("正在加载");
        ApiObjectRequest<CarrierInfo> modifyPwdResult = RequestFactory.getCarrierInfo();
        modifyPwdResult.setListener(new ApiRequest.ApiRequestListener() {
            @Override
            public void onRequestSuccess(Object result) {
                onCarrierInfoLoaded((CarrierInfo) result);
            }

            @Override
            public void onRequestError(BestError e) {
                BestApp.getInstance().exitToLogin(CarrierCheckActivity.this);
                setLeftIvBakState(false);
                hideWaiting();
            }
        });

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(modifyPwdResult);
    }

    /**
     * The shared state in UserInfoManager is written before bindCarrierInfo, which reads the
     * carrier info, phone and type back from it rather than from the argument.
     */
    protected void onCarrierInfoLoaded(CarrierInfo carrierInfo) {
        hideWaiting();

        UserInfoManager.getInstance().setCurStatus(carrierInfo.auditStatus);
        UserInfoManager.getInstance().setCarrierPhone(carrierInfo.carrierPhone);
        UserInfoManager.getInstance().setCarrierType(carrierInfo.type);
        // Only a successful audit unlocks back navigation. Any other status resets fromPage to "",
        // so later back presses and navigation treat the page as the gate, not the profile.
        if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)) {
            UserInfoManager.getInstance().setCheckStatus(true);
            setLeftIvBakState(true);
            if (!"MyActivity".equals(fromPage)) {
                showSuccessDialog();
            }
        } else {
            UserInfoManager.getInstance().setCheckStatus(false);
            BestApp.getInstance().exitToLogin(CarrierCheckActivity.this);
            setLeftIvBakState(false);
            setBtnText("退出登录", "");
            getBtnLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOutDialog(CarrierCheckActivity.this);
                }
            });
            fromPage = "";
        }

        UserInfoManager.getInstance().saveCarrierInfo(carrierInfo);
        this.carrierInfo = carrierInfo;

        // Photos are stored under the type taken from the intent. bindCarrierInfo may switch
        // carrierType to the stored type before reading them back, so the two keys can differ.
        CarrierPhotoManager.getInstance().setCurrentType(carrierType);
        CarrierPhotoManager.getInstance().putPhotos(carrierType, carrierInfo.photos);
        bindCarrierInfo();
    }

    /**
     * Builds the dialog only once and reuses it. Nothing here calls show on it.
     */
    private void showSuccessDialog() {
        String phone = UserInfoManager.getInstance().getCarrierPhone();
        if (null == successDialog) {
            successDialog = new CheckSuccessDialog(this, phone, this);
        }
    }

    /**
     * Relies on saved carrier info being present. A null from getCarrierInfo would throw on the
     * status check.
     */
    private void navigateAfterCheck() {
        this.carrierInfo = UserInfoManager.getInstance().getCarrierInfo();
        // Only an approved carrier arriving from "HomeActivity" is sent onward without a fromPage
        // extra. The profile origin tags the next page, and any other origin simply closes.
        if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus) && "HomeActivity".equals(fromPage)) {
            if (!carrierInfo.needSignFlag) {
                startActivity(new Intent(this, LogicActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), ContractActivity.class));
                finish();
            }
        } else {
            if ("MyActivity".equals(fromPage)) {
                if (!carrierInfo.needSignFlag) {
                    Intent intent = new Intent(this, LogicActivity.class);
                    intent.putExtra("fromPage", "CarrierCheckActivity");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ContractActivity.class);
                    intent.putExtra("fromPage", "CarrierCheckActivity");
                    startActivity(intent);
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Works from the saved carrier info, not from the field. The stored type wins over the intent
     * extra when it is non-empty.
     */
    private void bindCarrierInfo() {
        CarrierInfo carrierInfo = UserInfoManager.getInstance().getCarrierInfo();
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getCarrierType())) {
            carrierType = UserInfoManager.getInstance().getCarrierType();
        }

        mLlCheckStatus.setVisibility(View.VISIBLE);
        mLlCarrierPhone.setVisibility(View.VISIBLE);
        mLlCarrierType.setVisibility(View.VISIBLE);
        mLlCityType.setVisibility(View.VISIBLE);
        mTvCheckInfo.setVisibility(View.VISIBLE);
        mGvPhoto.setVisibility(View.VISIBLE);
        mTvReason.setVisibility(View.GONE);
        // A draft hides the status and type rows and clears both top-bar buttons, but still offers
        // refresh and contact.
        if ("DRAFT".equals(carrierInfo.auditStatus)) {
            mLlCheckStatus.setVisibility(View.GONE);
            mLlCarrierType.setVisibility(View.GONE);
            setBtnText("", "");
            setLeftIvBakState(true);

            mBtnRefresh.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mLl0.setVisibility(View.VISIBLE);

        } else if ("IN_AUDIT".equals(carrierInfo.auditStatus)) {
            mTvCheckStatus.setText("审核中");
            mTvCheckStatus.setTextColor(getResources().getColor(2131492966));
            mTvCheckInfo.setText("请耐心等待，如需帮助可拨打4000000000");

            mBtnRefresh.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mLl0.setVisibility(View.VISIBLE);
        } else if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)) {
            mTvCheckStatus.setText("审核通过");
            mTvCheckStatus.setTextColor(getResources().getColor(2131492946));
            mTvCheckInfo.setVisibility(View.GONE);

            mBtnRefresh.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.GONE);
            mLl0.setVisibility(View.GONE);

            setBtnText("", "修改信息");
            getBtnRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditPage();
                }
            });
        } else if ("AUDIT_FAILURE".equals(carrierInfo.auditStatus)) {
            mTvCheckStatus.setText("审核不通过");
            if (!TextUtils.isEmpty(carrierInfo.remark)) {
                mTvReason.setText(carrierInfo.remark);
                mTvReason.setVisibility(View.VISIBLE);
            }
            mTvCheckStatus.setTextColor(getResources().getColor(2131492880));

            mBtnRefresh.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            mLl0.setVisibility(View.GONE);
        }

        // Show only the rows that apply to the carrier type
        if (!carrierType.equals("3PL") && !carrierType.equals("车队")) {
            if (carrierType.equals("卡车经纪人")) {
                mLlCompanyName.setVisibility(View.VISIBLE);
                mLlCompanyCode.setVisibility(View.GONE);
                mLlName1.setVisibility(View.GONE);
                mLlName.setVisibility(View.VISIBLE);
                mLlIdCard.setVisibility(View.VISIBLE);
                mLlBelongCompany.setVisibility(View.VISIBLE);
                mLlVehicleCount.setVisibility(View.VISIBLE);
            } else if (carrierType.equals("个体司机")) {
                mLlCompanyName.setVisibility(View.GONE);
                mLlCompanyCode.setVisibility(View.GONE);
                mLlName1.setVisibility(View.GONE);
                mLlName.setVisibility(View.VISIBLE);
                mLlIdCard.setVisibility(View.VISIBLE);
                mLlBelongCompany.setVisibility(View.VISIBLE);
                mLlVehicleCount.setVisibility(View.GONE);
            }
        } else {
            mLlCompanyName.setVisibility(View.VISIBLE);
            mLlCompanyCode.setVisibility(View.VISIBLE);
            mLlName1.setVisibility(View.VISIBLE);
            mLlName.setVisibility(View.GONE);
            mLlIdCard.setVisibility(View.GONE);
            mLlBelongCompany.setVisibility(View.GONE);
            mLlVehicleCount.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getCarrierPhone())) {
            mTvPhone.setText(UserInfoManager.getInstance().getCarrierPhone());
        }

        if (!TextUtils.isEmpty(carrierType)) {
            mTvType.setText(CarrierType.getInstance().getCarrierTypeStr(carrierType));
        }

        if (!TextUtils.isEmpty(carrierInfo.cityName) && !TextUtils.isEmpty(carrierInfo.cityId)) {
            mTvCity.setText(carrierInfo.cityName);
        }

        if (!TextUtils.isEmpty(carrierInfo.company)) {
            mTvCompanyName.setText(carrierInfo.company);
        } else {
            mLlCompanyName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(carrierInfo.socialCreditCode)) {
            mTvCompanyCode.setText(carrierInfo.socialCreditCode);
        } else {
            mTvCompanyCode.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(carrierInfo.carrierName)) {
            mTvName1.setText(carrierInfo.carrierName);
        } else {
            mTvName1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(carrierInfo.name)) {
            mTvName.setText(carrierInfo.name);
        }

        if (!TextUtils.isEmpty(carrierInfo.idCard)) {
            mTvIdCard.setText(carrierInfo.getIdCardStr(this));
        }

        if (!TextUtils.isEmpty(carrierInfo.belongCompany)) {
            mLlBelongCompany.setVisibility(View.VISIBLE);
            mTvBelongCompany.setText(carrierInfo.belongCompany);
        } else {
            mLlBelongCompany.setVisibility(View.GONE);
            mTvBelongCompany.setText("");
        }

        // A value of -1 means no count, so the row is hidden instead of showing "-1".
        if (-1 != carrierInfo.vehicleCount) {
            mTvVehicleCount.setText("" + carrierInfo.vehicleCount);
        } else {
            mLlVehicleCount.setVisibility(View.GONE);
        }

        List<Photo> list = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);
        // A null list leaves any previous adapter in place. A new adapter is built on each bind.
        if (null != list) {
            photoAdapter = new PhotoItemAdapter(this, spanCount, 1, null);
            photoAdapter.setPhotos(list);
            mGvPhoto.setAdapter(photoAdapter);
        }
    }
}
