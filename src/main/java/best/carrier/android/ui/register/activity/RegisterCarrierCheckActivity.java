/*
 * Shows the carrier's audit state and registered data: phone, type, detail rows and photos. It
 * acts as a profile page when fromPage is "MineFragment" and as a gate otherwise. Each onResume
 * asks CarrierCheckPresenter for the carrier info, and the answer comes back through
 * refreshCarrierInfo, auditSuccess and auditError. The last two end in bindCarrierInfo, which
 * redraws the screen from AppManager's stored carrier info according to its auditStatus. fromPage
 * and carrierType are shared state: the intent sets them, FromPageEvent and auditError change
 * fromPage, and together they steer the top bar, the analytics page name and where onNext and
 * navigateAfterCheck send the user.
 */
package best.carrier.android.ui.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.data.event.FromPageEvent;
import best.carrier.android.BestApp;
import best.carrier.android.ui.contract.ContractListActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.register.adapter.PhotoItemAdapter;
import best.carrier.android.ui.register.presenter.CarrierCheckPresenter;
import best.carrier.android.ui.register.view.CarrierCheckView;
import best.carrier.android.ui.route.RouteAddActivity;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.AccountVerifyDialog;
import best.carrier.android.widgets.CarrierInfoView;
import best.carrier.android.widgets.PhotoGridView;
import best.carrier.android.widgets.photocrop.PhotoBaseMvpActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterCarrierCheckActivity extends PhotoBaseMvpActivity<CarrierCheckPresenter>
        implements CarrierCheckView {
    /**
     * All view fields stay null until bindViews runs in onCreate.
     */
    ImageView mIvLeft;
    TextView mBtnLeft;
    TextView mTvTitle;
    TextView mBtnRight;

    LinearLayout mLlCheckStatus;
    TextView mTvCheckStatus;
    TextView mTvReason;

    TextView mTvCheckInfo;

    LinearLayout mLlCarrierPhone;
    TextView mTvPhone;
    LinearLayout mLlCarrierType;
    TextView mTvType;

    /**
     * The rows of the carrier's own data (name, ID card, company, permits...), built per carrier
     * type by CarrierInfoView.
     */
    CarrierInfoView mCarrierInfoView;

    /**
     * Made visible together with the refresh button in the DRAFT and IN_AUDIT states, and hidden
     * in the others.
     */
    Button mBtnRefresh;
    Button mBtnEdit;
    LinearLayout mLl0;
    TextView mTvContactUs;
    TextView mTvEdit;
    PhotoGridView mGvPhoto;

    /**
     * Overwritten in setupTopBar by the intent extra, which is null when the caller passed none.
     * The null-safe checks below treat null like any origin other than "MineFragment".
     */
    private String fromPage = "";
    /**
     * Can be null if the intent lacks the extra; bindCarrierInfo then takes the type of the stored
     * carrier info.
     */
    private String carrierType = "";

    /**
     * Replaced by a new adapter each time bindCarrierInfo finds photos.
     */
    private PhotoItemAdapter photoAdapter = null;
    /**
     * Passed to each PhotoItemAdapter built in bindCarrierInfo.
     */
    private int spanCount = 2;
    /**
     * Null until refreshCarrierInfo or navigateAfterCheck sets it. onNext treats null like a
     * carrier that still has to sign and opens the contract list.
     */
    private CarrierInfo carrierInfo = null;
    /**
     * Built on the first auditSuccess in gate mode, and dismissed by onNext.
     */
    private AccountVerifyDialog successDialog = null;

    /**
     * Must run after bindViews, because resetViews touches every bound view.
     */
    private void initPage() {
        setupTopBar();
        resetViews();
    }

    /**
     * Opened from "MineFragment" it acts as a profile page, with back and edit actions. From
     * anywhere else it acts as a gate, and the only top-bar action is logging out.
     */
    private void setupTopBar() {
        fromPage = getIntent().getStringExtra("fromPage");
        carrierType = getIntent().getStringExtra("carrierType");
        mTvTitle.setText("个人信息");
        // The isEmpty check guards the equals call against a null extra.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("MineFragment")) {
            mIvLeft.setImageResource(R.drawable.ic_back);
            setBtnText("", "修改信息");
            mIvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditPage();
                }
            });
        } else {
            // Gate mode: the left text button becomes a logout action and the right one is hidden.
            setBtnText("退出登录", "");
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogOutDialog(RegisterCarrierCheckActivity.this);
                }
            });

        }
    }

    private void resetViews() {
        mLlCheckStatus.setVisibility(View.GONE);
        mLlCarrierType.setVisibility(View.GONE);
        mLlCarrierPhone.setVisibility(View.GONE);
        mCarrierInfoView.setVisibility(View.GONE);
        mGvPhoto.setVisibility(View.GONE);
        mBtnRefresh.setVisibility(View.GONE);
        mBtnEdit.setVisibility(View.GONE);
        mLl0.setVisibility(View.GONE);
        // Shows the type from the intent before any data arrives. bindCarrierInfo may later
        // replace it with the stored type.
        if (!TextUtils.isEmpty(carrierType)) {
            mTvType.setText(CarrierType.getDisplayName(carrierType));
        }
    }

    protected void onButtonRefresh() {
        // Runs the same request that onResume runs.
        requestCarrierInfo();
    }

    protected void onButtonEdit() {
        if (isFastDoubleClick()) {
            return;
        }
        openEditPage();
    }

    protected void onContactUs() {
        if (isFastDoubleClick()) {
            return;
        }
        // Hands the contact phone from resources to the inherited getContactUs.
        getContactUs(getResources().getString(R.string.contact_us_phone));
    }

    protected void onCarrierEdit() {
        if (isFastDoubleClick()) {
            return;
        }
        openEditPage();
    }

    public void openEditPage() {
        // Creates a new fragment on each call and gives it the cached carrierInfo, which is still
        // null if no answer has arrived yet.
        RegisterModifyFragment modifyFragment = new RegisterModifyFragment();
        modifyFragment.setCarrierInfo(carrierInfo);
        modifyFragment.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_check);
        bindViews();

        // Stays registered until onDestroy, so a FromPageEvent is received even while the page is
        // paused.
        EventBusUtils.register(this);
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FromPageEvent event) {
        // Only the field changes. The top bar already built in setupTopBar stays as it is, while
        // later analytics names and back navigation follow the new value.
        fromPage = event.fromPage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts. Returning true stops the default back
        // action from closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // A carrier not yet approved can only log out from here; an approved one moves on
            // through navigateAfterCheck.
            if (!AppManager.getInstance().getCarrierInfo().isAuditSuccess()) {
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
     * Example: needSignFlag false, subscribeLineFlag false and an add-route flag of 0 open
     * RouteAddActivity with fromPage "CarrierCheckActivity". needSignFlag false in any other case
     * opens HomeActivity. A null carrierInfo or needSignFlag true opens ContractListActivity.
     * Every branch finishes this page.
     */
    public void onNext() {
        // Dismissed first so the dialog is not left showing on a page that is about to finish.
        if (null != successDialog && successDialog.getDialog().isShowing()) {
            successDialog.getDialog().dismiss();
        }

        if (null != carrierInfo && !carrierInfo.needSignFlag) {
            if (!carrierInfo.subscribeLineFlag && UserManager.getInstance().getAddRouteFlag() == 0) {
                Intent intent = new Intent(this, RouteAddActivity.class);
                intent.putExtra("fromPage", "CarrierCheckActivity");
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), ContractListActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume choose the name by the same rule, so each resume is matched by a pause
        // under the same page name.
        if("MineFragment".equals(fromPage)) {
            UmengUtils.onPauseWithPage(this, "个人信息");
        }else {
            UmengUtils.onPauseWithPage(this, "审核结果页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks again every time the page returns to the foreground, so the shown state is fetched
        // anew after the user leaves and comes back.
        requestCarrierInfo();
        if("MineFragment".equals(fromPage)) {
            UmengUtils.onResumeWithPage(this, "个人信息");
        }else {
            UmengUtils.onResumeWithPage(this, "审核结果页面");
        }

    }

    /**
     * Any error leaves the user on this gate (auditError). There is no retry on this screen, apart
     * from the refresh button.
     */
    private void requestCarrierInfo() {
        presenter.doCarrierInfoTask();
    }

    /**
     * The presenter has already saved the carrier info in AppManager and put its photos into
     * CarrierPhotoManager under getCarrierType(); bindCarrierInfo reads the carrier info, phone
     * and type back from AppManager rather than from the argument.
     */
    @Override
    public void refreshCarrierInfo(CarrierInfo carrierInfo) {
        // Kept for onNext and openEditPage; the screen itself is drawn from AppManager.
        this.carrierInfo = carrierInfo;
    }

    @Override
    public void auditSuccess() {
        // The back arrow appears once the carrier is approved. The success dialog and its next
        // step are skipped on the profile page.
        setLeftIvBakState(true);
        if (!"MineFragment".equals(fromPage)) {
            showSuccessDialog();
        }
        bindCarrierInfo();
    }

    @Override
    public void auditError() {
        // Closes every other activity so this gate is the only screen left, then turns the top bar
        // into a logout button.
        BestApp.getInstance().finishOtherActivities(RegisterCarrierCheckActivity.this);
        setLeftIvBakState(false);
        setBtnText("退出登录", "");
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOutDialog(RegisterCarrierCheckActivity.this);
            }
        });
        // Clearing fromPage switches the page to gate behaviour from here on. Analytics then use
        // the result-page name, and navigateAfterCheck only finishes.
        fromPage = "";
        bindCarrierInfo();
    }

    /**
     * Builds the dialog only once and reuses it; AccountVerifyDialog shows itself when built.
     */
    private void showSuccessDialog() {
        // Read on every call but used only when the dialog is first built, so later calls keep the
        // first phone.
        String phone = AppManager.getInstance().getCarrierInfo().carrierPhone;
        if (null == successDialog) {
            successDialog = new AccountVerifyDialog(this);
            successDialog.setTitle("审核通过");
            successDialog.setContent(phone);
            successDialog.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNext();
                }
            });
        }
    }

    /**
     * Works from the saved carrier info, which AppManager never returns as null.
     */
    private void navigateAfterCheck() {
        // Example: auditStatus AUDIT_SUCCESS with fromPage "HomeActivity" and needSignFlag false
        // opens HomeActivity with no extra. fromPage "MineFragment" opens HomeActivity or the
        // contract list with fromPage "CarrierCheckActivity", whatever the status. Any other case
        // only finishes.
        this.carrierInfo = AppManager.getInstance().getCarrierInfo();
        if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus) && "HomeActivity".equals(fromPage)) {
            if (!carrierInfo.needSignFlag) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), ContractListActivity.class));
                finish();
            }
        } else {
            if ("MineFragment".equals(fromPage)) {
                if (!carrierInfo.needSignFlag) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("fromPage", "CarrierCheckActivity");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ContractListActivity.class);
                    intent.putExtra("fromPage", "CarrierCheckActivity");
                    startActivity(intent);
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private void bindCarrierInfo() {
        // Reads AppManager, not the carrierInfo field. A non-empty stored type replaces the one
        // from the intent and is also the key for the photo lookup below.
        CarrierInfo carrierInfo = AppManager.getInstance().getCarrierInfo();
        if (!TextUtils.isEmpty(carrierInfo.type)) {
            carrierType = carrierInfo.type;
        }

        // Every section is shown first, and each status branch then hides what it does not need.
        // An auditStatus matching none of the four leaves all sections shown and the buttons as
        // they were.
        mLlCheckStatus.setVisibility(View.VISIBLE);
        mLlCarrierPhone.setVisibility(View.VISIBLE);
        mLlCarrierType.setVisibility(View.VISIBLE);
        mCarrierInfoView.setVisibility(View.VISIBLE);
        mTvCheckInfo.setVisibility(View.VISIBLE);
        mGvPhoto.setVisibility(View.VISIBLE);
        // Hidden on each pass so a reason from an earlier failure does not stay on screen.
        mTvReason.setVisibility(View.GONE);
        // DRAFT hides the status and type rows and both title buttons, but keeps the back arrow.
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
            mTvCheckStatus.setTextColor(getResources().getColor(R.color.check_status_in_audit));
            mTvCheckInfo.setText("请耐心等待，如需帮助可拨打4000000000");

            mBtnRefresh.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mLl0.setVisibility(View.VISIBLE);
        } else if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)) {
            mTvCheckStatus.setText("审核通过");
            mTvCheckStatus.setTextColor(getResources().getColor(R.color.check_status_success));
            mTvCheckInfo.setVisibility(View.GONE);

            mBtnRefresh.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.GONE);
            mLl0.setVisibility(View.GONE);

            setBtnText("", "修改信息");
            // Wired here as well because, in gate mode, setupTopBar never set a listener on the
            // right button.
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEditPage();
                }
            });
        } else if ("AUDIT_FAILURE".equals(carrierInfo.auditStatus)) {
            mTvCheckStatus.setText("审核不通过");
            // The reason row appears only when the remark is non-empty.
            if (!TextUtils.isEmpty(carrierInfo.remark)) {
                mTvReason.setText(carrierInfo.remark);
                mTvReason.setVisibility(View.VISIBLE);
            }
            mTvCheckStatus.setTextColor(getResources().getColor(R.color.check_status_failure));

            mBtnRefresh.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            mLl0.setVisibility(View.GONE);
        }

        // An empty phone keeps whatever text is already shown.
        if (!TextUtils.isEmpty(carrierInfo.carrierPhone)) {
            mTvPhone.setText(carrierInfo.carrierPhone);
        }

        if (!TextUtils.isEmpty(carrierType)) {
            mTvType.setText(CarrierType.getDisplayName(carrierType));
        }

        // The rows that apply to the carrier type, with a reveal toggle on the encrypted numbers
        mCarrierInfoView.setData(carrierInfo, this);

        // Photos are looked up under the same carrierType key that getCarrierType gave the
        // presenter. A null list leaves the grid's previous adapter in place.
        List<Photo> list = CarrierPhotoManager.getInstance().getPhotos(carrierType);
        if (null != list) {
            photoAdapter = new PhotoItemAdapter(this, spanCount, 1, null);
            photoAdapter.setData(list);
            mGvPhoto.setAdapter(photoAdapter);
        }
    }

    /**
     * Looks up the views of activity_carrier_check and wires the four click handlers.
     */
    private void bindViews() {
        mIvLeft = findViewById(R.id.iv_left);
        mBtnLeft = findViewById(R.id.tv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnRight = findViewById(R.id.tv_right);
        mLlCheckStatus = findViewById(R.id.ll_check_status);
        mTvCheckStatus = findViewById(R.id.tv_check_status);
        mTvReason = findViewById(R.id.tv_reason);
        mTvCheckInfo = findViewById(R.id.tv_check_info);
        mLlCarrierPhone = findViewById(R.id.ll_carrier_phone);
        mTvPhone = findViewById(R.id.tv_phone);
        mLlCarrierType = findViewById(R.id.ll_carrier_type);
        mTvType = findViewById(R.id.tv_type);
        mCarrierInfoView = findViewById(R.id.carrier_info_view);
        mBtnRefresh = findViewById(R.id.btn_refresh);
        mBtnEdit = findViewById(R.id.btn_edit);
        mLl0 = findViewById(R.id.ll_0);
        mTvContactUs = findViewById(R.id.tv_contact_us);
        mTvEdit = findViewById(R.id.tv_edit);
        mGvPhoto = findViewById(R.id.gv_photo);
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonRefresh();
            }
        });
        mBtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonEdit();
            }
        });
        mTvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactUs();
            }
        });
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCarrierEdit();
            }
        });
    }

    /**
     * Title-bar buttons: an empty text hides the button.
     */
    private void setBtnText(String left, String right) {
        mBtnLeft.setText(left);
        mBtnLeft.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        mBtnRight.setText(right);
        mBtnRight.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides the back arrow of the title bar.
     */
    private void setLeftIvBakState(boolean visible) {
        mIvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected CarrierCheckPresenter initPresenter() {
        return new CarrierCheckPresenter();
    }

    @Override
    public void showMsgLoading(String msg) {
        showWaiting(msg);
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    /**
     * The type from the intent, or else the type of the stored carrier info (which the presenter
     * has just saved), so the photos are filed under the key bindCarrierInfo reads them with.
     */
    @Override
    public String getCarrierType() {
        if (TextUtils.isEmpty(carrierType)) {
            return AppManager.getInstance().getCarrierInfo().type;
        }
        return carrierType;
    }

    public static void startActivity(Activity activity) {
        // Passes null for both extras, so the page opens as a gate and the type comes from the
        // stored carrier info.
        startActivity(activity, null, null);
    }

    public static void startActivity(Activity activity, String carrierType) {
        startActivity(activity, carrierType, null);
    }

    /**
     * fromPage "MineFragment" opens the screen as the profile page; any other origin opens it as
     * the audit gate.
     */
    public static void startActivity(Activity activity, String carrierType, String fromPage) {
        Intent intent = new Intent(activity, RegisterCarrierCheckActivity.class);
        // putExtra keeps null values, so getStringExtra on the receiving side returns null for
        // them.
        intent.putExtra("carrierType", carrierType);
        intent.putExtra("fromPage", fromPage);
        activity.startActivity(intent);
    }
}
