/*
 * Lets the user pick a carrier type from a list the presenter loads, saves the pick into
 * AppManager's CarrierInfo, and moves on to the next registration step. The caller's current type
 * arrives as an intent extra and is read before the adapter is built, so the adapter can mark it.
 * Data flows from presenter.doCarrierTypeTask through showData, showAdapterData and getAdapterData
 * into the adapter. A tap runs onItemClick and then onClickNext, which returns RESULT_CODE to the
 * caller, opens RegisterCarrierTypeSubActivity for company or motorcade types, or shows
 * RegisterIdentityFragment.
 */
package best.carrier.android.ui.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.CarrierTypeBean;
import best.carrier.android.data.beans.CarrierTypeList;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.register.adapter.CarrierTypeItemAdapter;
import best.carrier.android.ui.register.presenter.CarrierTypePresenter;
import best.carrier.android.ui.register.view.CarrierTypeView;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class RegisterCarrierTypeActivity extends BaseMvpActivity<CarrierTypePresenter> implements CarrierTypeView {

    @BindView(R.id.list_carrier_type) ListView mCarrierTypeList;

    CarrierTypeItemAdapter mAdapter;

    /**
     * Type tapped on this screen; it stays empty until onItemClick runs, and onClickNext does
     * nothing while it is empty.
     */
    String mSelectedCarrierType = "";
    /**
     * Type passed in by the caller, or empty when the extra is absent; onClickNext compares the
     * selection against it.
     */
    String mCurrentCarrierType = "";

    public static final String CARRIER_TYPE = "carrierType";
    /**
     * RegisterRoleTypeActivity starts this screen with REQUEST_CODE and goes back itself when it
     * receives RESULT_CODE.
     */
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_carrier_type);
        ButterKnife.bind(this);

        // initBundle must run first because init hands mCurrentCarrierType to the adapter;
        // swapping the calls would build the adapter with an empty current type.
        initBundle();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mSelectedCarrierType = "";
        mCurrentCarrierType = "";
    }

    @Override
    protected CarrierTypePresenter initPresenter() {
        return new CarrierTypePresenter();
    }

    /**
     * 初始化
     */
    private void init() {
        // Starts empty; rows appear only once the presenter's result reaches showData.
        mAdapter = new CarrierTypeItemAdapter(new ArrayList<CarrierTypeBean>(0), mCurrentCarrierType);
        mCarrierTypeList.setAdapter(mAdapter);

        presenter.doCarrierTypeTask();
    }

    /**
     * 初始化参数
     */
    private void initBundle() {
        if (getIntent() != null) {
            String carrierType = getIntent().getStringExtra(CARRIER_TYPE);
            if (carrierType != null) {
                mCurrentCarrierType = carrierType;
            }
        }
    }

    @OnItemClick(R.id.list_carrier_type)
    protected void onItemClick(int position) {
        if (isFastDoubleClick()) {
            return;
        }

        // The tapped name is written into AppManager's CarrierInfo before navigating, so later
        // steps can read the chosen type from there.
        mSelectedCarrierType = mAdapter.getItem(position).getName();
        mAdapter.setCurrentType(mSelectedCarrierType);

        CarrierInfo carrierInfo = AppManager.getInstance().getCarrierInfo();
        carrierInfo.type = mSelectedCarrierType;
        AppManager.getInstance().saveCarrierInfo(carrierInfo);

        onClickNext();
    }

    @OnClick(R.id.btn_back)
    protected void onClickBackBtn() {
        if (isFastDoubleClick()) {
            return;
        }
        onBack();
    }

    protected void onClickNext() {
        if (TextUtils.isEmpty(mSelectedCarrierType)) {
            return;
        }

        // Reselecting the current type just returns RESULT_CODE, but only when that type is not
        // company or motorcade; for those types the same pick still opens the sub-type screen.
        if(!CarrierType.isCompanyOrMotorcade(mCurrentCarrierType)
            && mSelectedCarrierType.equals(mCurrentCarrierType)) {
            setResult(RESULT_CODE);
            onBack();
            return;
        }

        if (CarrierType.isCompanyOrMotorcade(mSelectedCarrierType)) {
            RegisterCarrierTypeSubActivity.startActivity(this, mSelectedCarrierType);
        } else {
            UmengUtils.onEvent(this, "register_type");
            RegisterIdentityFragment registerIdentityFragment = new RegisterIdentityFragment();
            registerIdentityFragment.setSelectedCarrierType(mSelectedCarrierType);
            registerIdentityFragment.show(getActivity());
        }
    }

    public static void startActivity(Activity activity, String carrierType, int requestCode) {
        Intent intent = new Intent(activity, RegisterCarrierTypeActivity.class);
        intent.putExtra(CARRIER_TYPE, carrierType);
        // Started for a result, so RESULT_CODE arrives in the caller's onActivityResult together
        // with the caller's requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取承运商类型数据
     */
    private List<CarrierTypeBean> getAdapterData(CarrierTypeList data) {
        List<CarrierTypeBean> mData = new ArrayList<>();

        // Keeps list order, skips null entries and drops entries whose visible flag is false; for
        // example [A visible, null, B hidden] yields [A].
        for (int i = 0; i < data.list.size(); i++) {
            if (data.list.get(i) != null) {
                String carrierType = data.list.get(i).name;
                if (data.list.get(i).visible) {
                    mData.add(new CarrierTypeBean(carrierType));
                }
            }
        }
        return mData;
    }

    public void showAdapterData(CarrierTypeList data) {
        // A null response or a null list leaves the adapter's current rows unchanged.
        if (data == null) {
            return;
        }
        if (data.list == null) {
            return;
        }

        mAdapter.replaceData(getAdapterData(data));
    }

    @Override
    public void showData(CarrierTypeList data) {
        showAdapterData(data);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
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
    public void onResume() {
        super.onResume();
        // Analytics page name, paired with the same name in onPause.
        UmengUtils.onResumeWithPage(this, "选择承运商类别");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "选择承运商类别");
    }
}
