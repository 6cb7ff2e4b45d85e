/*
 * Lets a carrier pick a starting province and follow it as a route after a confirm dialog. Tapping
 * the city field opens RouteProvinceSelectActivity with the current pick and the existing routes.
 * The choice comes back as a Province.ProvinceItem event, which sets province and the field text.
 * Following validates the field, asks for confirmation and passes the city to RouteAddPresenter.
 * The fromPage extra decides the exits: when the screen is opened from RouteMainActivity it hides
 * the 'later' button and back just closes it; otherwise back, 'later' and the back key go to
 * HomeActivity.
 */
package best.carrier.android.ui.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.Province;
import best.carrier.android.data.beans.RouteList;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.route.presenter.RouteAddPresenter;
import best.carrier.android.ui.route.view.RouteAddView;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.MaterialDialogUtils;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteAddActivity extends BaseMvpActivity<RouteAddPresenter>
        implements RouteAddView {

    @BindView(R.id.tv_city_search)
    TextView mRouteCityTv;
    @BindView(R.id.btn_add_route)
    Button mBtnAddRoute;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    private String province = "";
    /**
     * Routes already followed, filled from the myRouteList extra and forwarded to the province
     * picker; set to null in onDestroy.
     */
    ArrayList<RouteList.Records> myRouteList = new ArrayList<>();
    /**
     * Caller tag; initBundle replaces it with the fromPage extra, which makes it null when that
     * extra is missing.
     */
    String mFromPage = "RouteAddActivity";

    @Override
    protected RouteAddPresenter initPresenter() {
        return new RouteAddPresenter();
    }

    /**
     * Returns false to the base activity; this activity registers itself with EventBusUtils in
     * onCreate and unregisters in onDestroy.
     */
    @Override
    protected boolean isRegisterBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_route);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        mRouteCityTv = null;
        mBtnAddRoute = null;
        province = "";
        myRouteList = null;
    }

    /**
     * 添加线路
     */
    private void addRouteItem() {
        if (doCheck()) {
            return;
        }
        String city = mRouteCityTv.getText().toString();
        presenter.doAddRouteTask(city);
    }

    /**
     * 表单验证
     *
     * @return 结果（true 表单为空    false 表单安全）
     */
    private boolean doCheck() {
        // If the field still holds the placeholder R.string.txt_add_route_choose, no province was
        // picked, so a toast asks for one and true blocks the action.
        if (getString(R.string.txt_add_route_choose).equals(mRouteCityTv.getText().toString())) {
            AppInfo.showToastWithContext(this, getString(R.string.txt_choose_province_title));
            return true;
        }
        return false;
    }

    /**
     * 事件初始化
     */
    private void init() {
        initBundle();
        mTvNext.setVisibility(isPageFromMyRoute() ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化传递的参数
     */
    private void initBundle() {
        if (null == getIntent()) {
            return;
        }

        // myRouteList is only null after onDestroy; in that case nothing is read and mFromPage
        // keeps its default.
        if (myRouteList == null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            Serializable serializable = bundle.getSerializable("myRouteList");
            if (serializable != null) {
                // Only an ArrayList extra is taken, and only its RouteList.Records elements are
                // copied, so a list of three records and one other object yields three routes.
                if (serializable instanceof ArrayList<?>) {
                    ArrayList<?> objList = (ArrayList<?>) serializable;
                    myRouteList.clear();
                    for (Object obj : objList) {
                        if (obj instanceof RouteList.Records) {
                            myRouteList.add((RouteList.Records) obj);
                        }
                    }
                }
            }
        }
        // Read even when there is no bundle; with no fromPage extra this sets null, and
        // isPageFromMyRoute then returns false.
        mFromPage = getIntent().getStringExtra("fromPage");
    }

    /**
     * 事件点击--暂不关注
     */
    @OnClick(R.id.tv_next)
    protected void OnClickAddRouteLater() {
        if (isFastDoubleClick()) {
            return;
        }
        toHomeActivity();
    }

    /**
     * 关注线路前弹框确认
     */
    public void addRouteCheck() {
        if (isFinishing()) {
            return;
        }
        if (doCheck()) {
            return;
        }

        // The positive button runs addRouteItem, which validates again before sending; the
        // negative button has no callback.
        MaterialDialogUtils.showConfirmDialog(this, "关注线路后，不可以修改。确认关注（始发 "
                        + mRouteCityTv.getText().toString() + "）线路？",
                "确认",
                "取消",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        addRouteItem();
                    }
                }, null);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 关闭页面
     */
    @OnClick(R.id.btn_back)
    protected void onClickBackBtn() {
        // Callers other than RouteMainActivity are sent to HomeActivity instead of back, the same
        // as the back key in onKeyDown.
        if (!isPageFromMyRoute()) {
            toHomeActivity();
        } else {
            onBack();
        }
    }

    /**
     * 事件点击--选择关注线路
     */
    @OnClick(R.id.btn_add_route)
    protected void onClickFollowRouteBtn() {
        if (isFastDoubleClick()) {
            return;
        }
        addRouteCheck();
    }

    /**
     * 事件点击--显示城市选择列表
     */
    @OnClick(R.id.tv_city_search)
    protected void onClickRoute() {
        if (isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, RouteProvinceSelectActivity.class);
        // The current pick and the followed routes travel to the picker; the result arrives
        // through onEventMainThread, not as an activity result.
        intent.putExtra("curSelectedRoute", province);
        if (myRouteList != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("myRouteList", myRouteList);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isPageFromMainRoute() {
        return isPageFromMyRoute();
    }

    private boolean isPageFromMyRoute() {
        // Constant-first equals, so a null mFromPage counts as not coming from RouteMainActivity.
        return "RouteMainActivity".equals(mFromPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Province.ProvinceItem provinceItem) {
        if (provinceItem == null) {
            return;
        }
        if (TextUtils.isEmpty(provinceItem.address)) {
            return;
        }
        province = provinceItem.address;
        mRouteCityTv.setText(province);
    }

    /**
     * 点击返回键-关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPageFromMyRoute()) {
                toHomeActivity();
            } else {
                onBack();
            }
            // Back is handled here and super.onKeyDown is skipped for it; every other key goes to
            // the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page name for Umeng analytics; pause and resume report the same page.
        UmengUtils.onPauseWithPage(this, "关注线路");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "关注线路");
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    /**
     * 关闭当前页面，加载主页
     */
    private void toHomeActivity() {
        // The activity is taken off BestApp's stack before home starts; the add-route flag is set
        // to 1 after finish.
        BestApp.getInstance().removeActivity(this);
        startActivity(new Intent(this, HomeActivity.class));
        this.finish();
        UserManager.getInstance().setAddRouteFlag(1);
    }

    @Override
    public void toHomeActivityWithPage() {
        BestApp.getInstance().removeActivity(this);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("fromPage", mFromPage);
        startActivity(intent);
    }
}
