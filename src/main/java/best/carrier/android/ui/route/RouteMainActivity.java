/*
 * Shows the carrier's followed routes in a list and links to RouteAddActivity. The list reloads
 * through RouteMainPresenter on every onResume, so routes added on the other screen appear on
 * return. The presenter fills, clears or trims the list through setData, clearData and removeItem.
 * A delete tap on a row does not remove it: it opens a dialog saying routes cannot be unfollowed
 * and offers a call to the contact number.
 */
package best.carrier.android.ui.route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.RouteList;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.route.adapter.RouteMyItemAdapter;
import best.carrier.android.ui.route.presenter.RouteMainPresenter;
import best.carrier.android.ui.route.view.RouteMainView;
import best.carrier.android.utils.MaterialDialogUtils;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * 我的线路
 */

public class RouteMainActivity extends BaseMvpActivity<RouteMainPresenter> implements
        RouteMyItemAdapter.IDeleteRouteListener, RouteMainView {

    @BindView(R.id.prv_route_list)
    ListView mLvRoute;
    @BindView(R.id.tv_no_route_list)
    TextView mTvNoRoute;

    private RouteMyItemAdapter mAdapter = null;

    @Override
    protected RouteMainPresenter initPresenter() {
        return new RouteMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_route);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLvRoute = null;
        mTvNoRoute = null;
        mAdapter = null;
    }

    /**
     * 事件初始化
     */
    private void init() {
        // Starts with an empty list; while the adapter is empty, the list shows mTvNoRoute
        // instead.
        mAdapter = new RouteMyItemAdapter(new ArrayList<RouteList.Records>(0), this);
        mLvRoute.setAdapter(mAdapter);
        mLvRoute.setEmptyView(mTvNoRoute);
    }

    @Override
    public void onDeleteRouteClick(int position) {
        // -1 marks no row; positions past the adapter's data, e.g. 5 with 5 rows, are ignored.
        if (position == -1) {
            return;
        }
        if (mAdapter != null && mAdapter.getData().size() > position) {
            getDeleteRouteItem(mAdapter.getItem(position), position);
        }
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void removeItem(int position) {
        // Out-of-range removals are skipped, so position 4 on a 4-row adapter does nothing.
        if (mAdapter != null && position > -1) {
            if (mAdapter.getCount() > position) {
                mAdapter.removeItem(position);
            }
        }
    }

    @Override
    public void setData(RouteList list) {
        if (mAdapter != null) {
            // Passes the records in list.list to the adapter as its new rows.
            mAdapter.setData(list.list);
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    @Override
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.cleanData();
        }
    }

    /**
     * 事件点击-关闭页面
     */
    @OnClick(R.id.btn_back)
    protected void onClickBackBtn() {
        onBack();
    }

    /**
     * 事件点击-添加线路
     */
    @OnClick(R.id.btn_follow_route)
    protected void onClickAddAccountBtn() {
        if (isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, RouteAddActivity.class);
        Bundle bundle = new Bundle();
        // The current rows and the fromPage tag go along only when the adapter has data;
        // RouteAddActivity then hides its 'later' button, and its back returns here instead of
        // going home.
        if (mAdapter != null && mAdapter.getData() != null) {
            // Cast to ArrayList so it can be stored as a Serializable.
            ArrayList<RouteList.Records> myRouteList = (ArrayList<RouteList.Records>)mAdapter.getData();
            bundle.putSerializable("myRouteList", myRouteList);
            intent.putExtra("fromPage", "RouteMainActivity");
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "我的线路");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, which also refreshes the list after returning from
        // RouteAddActivity.
        presenter.doGetRouteTask();
        UmengUtils.onResumeWithPage(this, "我的线路");
    }

    public void getDeleteRoute(RouteList.Records records, int position) {
        // Hands the record and its row position to the presenter's delete task.
        presenter.doDelRouteTask(records, position);
    }

    /**
     * 删除线路-提示不能取消关注，可拨打电话联系
     */

    public void getDeleteRouteItem(final RouteList.Records records, int position) {
        if (records == null) {
            return;
        }
        if (position == -1) {
            return;
        }
        // No dialog is shown for a record with no prov value, for a missing record or for position
        // -1.
        if (TextUtils.isEmpty(records.prov)) {
            return;
        }
        MaterialDialogUtils.showConfirmDialog(this, getString(R.string.txt_my_route_cannot_cancel),
                "拨打电话",
                "取消",
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positive button starts a contact call to the number in
                        // R.string.contact_us_phone; the negative button has no callback.
                        getContactUs(getResources().getString(R.string.contact_us_phone));
                    }
                }, null);
    }
}
