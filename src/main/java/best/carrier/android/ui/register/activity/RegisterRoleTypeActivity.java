/*
 * Entry screen for choosing a role. It builds a single fixed type entry locally, registers that
 * entry's photo requirements with CarrierPhotoManager, and lists it, so it does not wait for the
 * presenter. Only dispatcher rows react to a tap: the tap saves the type into AppManager's
 * CarrierInfo and opens RegisterIdentityFragment, or just goes back if that type was already
 * current. The page-type extra picks the back icon and the back action: 1 returns, 2 opens
 * DispatcherBindingActivity, and any other value logs out.
 */
package best.carrier.android.ui.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.CarrierTypeBean;
import best.carrier.android.data.beans.CarrierTypeList;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.register.adapter.CarrierTypeItemAdapter;
import best.carrier.android.ui.register.presenter.CarrierTypePresenter;
import best.carrier.android.ui.register.view.CarrierTypeView;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RegisterRoleTypeActivity extends BaseMvpActivity<CarrierTypePresenter> implements CarrierTypeView {

    @BindView(R.id.list_carrier_type) ListView mCarrierTypeList;
    @BindView(R.id.btn_back) ImageView mBackImg;

    CarrierTypeItemAdapter mAdapter;

    String mSelectedCarrierType = "";
    /**
     * Starts as null, unlike the other type screen, and stays null when the caller passes no type;
     * the adapter then receives null, and the equals check in onClickNext is false.
     */
    String mCurrentCarrierType = null;
    /**
     * initBundle overwrites this with the extra's value, or with -1 when the extra is missing.
     */
    @Page int pageType = 0;

    public static final String CARRIER_TYPE = "carrierType";
    public static final String PAGE_TYPE = "carrierPageType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_role_type);
        ButterKnife.bind(this);

        initBundle();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mSelectedCarrierType = "";
        mCurrentCarrierType = "";
        pageType = -1;
    }

    @Override
    protected CarrierTypePresenter initPresenter() {
        return new CarrierTypePresenter();
    }

    /**
     * 初始化
     */
    private void init() {
        mAdapter = new CarrierTypeItemAdapter(new ArrayList<>(0), mCurrentCarrierType);
        mCarrierTypeList.setAdapter(mAdapter);

        // Pages 1 and 2 lead somewhere else on back, so they get the back arrow; every other value
        // logs out and shows the logout icon.
        if(2 == pageType || 1 == pageType) {
            mBackImg.setImageResource(R.drawable.ic_back);
        }
        else {
            mBackImg.setImageResource(R.drawable.ic_logout);
        }
        // The list is filled synchronously here, because showData is left empty on this screen.
        showAdapterData();
    }

    /**
     * 初始化参数
     */
    private void initBundle() {
        if (getIntent() != null) {
            // A missing extra yields -1, which onClickBack treats as logout.
            pageType = getIntent().getIntExtra(PAGE_TYPE, -1);
            String carrierType = getIntent().getStringExtra(CARRIER_TYPE);
            if (carrierType != null) {
                mCurrentCarrierType = carrierType;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same page-type rules as the on-screen button instead of
        // simply finishing.
        onClickBack();
    }

    @OnItemClick(R.id.list_carrier_type)
    protected void onItemClick(int position) {
        if (isFastDoubleClick()) {
            return;
        }
        mSelectedCarrierType = mAdapter.getItem(position).getName();
        // A tap on a non-dispatcher row only records the name; nothing is highlighted, saved or
        // opened.
        if (!CarrierType.isDispatcher(mSelectedCarrierType)) {
            return;
        }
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
        onClickBack();
    }

    // 1: back to the previous page, 2: go to dispatcher binding, otherwise log out
    private void onClickBack() {
        if(1 == pageType) {
            onBack();
        } else if(2 == pageType) {
            DispatcherBindingActivity.start(this, "HomeActivity");
            // Finishes this screen after starting the binding page, so it leaves the back stack.
            finish();
        } else {
            AppManager.getInstance().logout2();
        }
    }

    protected void onClickNext() {
        if (TextUtils.isEmpty(mSelectedCarrierType)) {
            return;
        }

        // Picking the type the caller already had goes back without reopening the identity form.
        if(CarrierType.isDispatcher(mSelectedCarrierType)
            && mSelectedCarrierType.equals(mCurrentCarrierType)) {
            onBack();
            return;
        }

        if (CarrierType.isDispatcher(mSelectedCarrierType)) {
            RegisterIdentityFragment registerIdentityFragment = new RegisterIdentityFragment();
            registerIdentityFragment.setSelectedCarrierType(mSelectedCarrierType);
            registerIdentityFragment.show(getActivity());
        } else {
            // Non-dispatcher types open the full type list for a result; that screen returns
            // RESULT_CODE when the unchanged current type is reselected.
            RegisterCarrierTypeActivity.startActivity(this, mCurrentCarrierType, RegisterCarrierTypeActivity.REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RegisterCarrierTypeActivity.REQUEST_CODE) {
            // Any other result code keeps this screen open so the user can choose again.
            if (resultCode == RegisterCarrierTypeActivity.RESULT_CODE) {
                onBack();
            }
        }
    }

    /**
     * 获取承运商类型数据
     */
    private List<CarrierTypeBean> getAdapterData(CarrierTypeList data) {
        List<CarrierTypeBean> mData = new ArrayList<>();

        // Same filtering as in RegisterCarrierTypeActivity, except that each kept bean also takes
        // the entry's enable flag.
        for (int i = 0; i < data.list.size(); i++) {
            if (data.list.get(i) != null) {
                String carrierType = data.list.get(i).name;
                if (data.list.get(i).visible) {
                    CarrierTypeBean bean = new CarrierTypeBean(carrierType);
                    bean.enable = data.list.get(i).enable;
                    mData.add(bean);
                }
            }
        }
        return mData;
    }
    /**
     * Builds one entry with three photo requirements keyed identityFrontPhoto, identityBackPhoto
     * and singleBusinessLicense, the last carrying a tip string resource.
     */
    public void showAdapterData() {
        CarrierTypeList data = new CarrierTypeList();
        ArrayList<CarrierTypeList.CarrierType> list = new ArrayList<>();
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("identityFrontPhoto", "注册人身份证正面"));
        photos.add(new Photo("identityBackPhoto", "注册人身份证反面"));
        photos.add(new Photo("singleBusinessLicense", "个体工商户执照", getString(R.string
                .tip_business_lecense)));
        list.add(new CarrierTypeList.CarrierType("调度员", true, photos, null));
        data.list = list;

        // The photo manager is cleared and then given this same list, so it and the adapter both
        // start from the one entry built here.
        CarrierPhotoManager.getInstance().clearPhotos();
        CarrierPhotoManager.getInstance().addCarrierTypes(data);
        mAdapter.replaceData(getAdapterData(data));
    }


    public static void startActivity(Activity activity) {
        // Defaults to page type 0, which back treats as logout, and passes no current type.
        startActivity(activity, 0, null);
    }

    public static void startActivity(Activity activity, @Page int pageType) {
        startActivity(activity, pageType, null);
    }

    public static void startActivity(Activity activity, @Page int pageType, String carrierType) {
        Intent intent = new Intent(activity, RegisterRoleTypeActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra(CARRIER_TYPE, carrierType);
        // Uses plain startActivity, unlike RegisterCarrierTypeActivity, so no result returns to
        // the caller.
        activity.startActivity(intent);
    }

    @Override
    public void showData(CarrierTypeList data) {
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
        UmengUtils.onResumeWithPage(this, "选择承运商类别");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "选择承运商类别");
    }

    /**
     * Source-retention marker on page-type ints; the code branches on 1, 2 and everything else.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Page{}
}
