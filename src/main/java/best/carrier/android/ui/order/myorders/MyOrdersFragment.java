/*
 * Shows the carrier's current orders in a pull-to-refresh list and sends taps to the detail,
 * driver-feedback and history screens. Each resume and each RefreshOrdersEvent calls autoRefresh,
 * which fires the refresh listener that asks the presenter for orders. showView puts the results
 * into the adapter, and hideLoading ends the refresh. The event subscription lasts from onCreate
 * to onDestroy, and the views and adapter are set up in onCreateView and onViewCreated.
 */
package best.carrier.android.ui.order.myorders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.MyOrdersInfo;
import best.carrier.android.data.event.RefreshOrdersEvent;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.order.details.DetailsContractOrderActivity;
import best.carrier.android.ui.order.details.DetailsTemporaryOrderActivity;
import best.carrier.android.ui.order.driver.DriverInfoFeedbackActivity;
import best.carrier.android.ui.order.history.HistoryOrdersActivity;
import best.carrier.android.ui.order.presenter.MyOrderPresenter;
import best.carrier.android.ui.order.view.MyOrderView;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.guide.GuideViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrdersFragment extends BaseMvpFragment<MyOrderPresenter> implements MyOrderView {
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.history_orders_btn)
    ImageView mHistoryImage;
    /**
     * Created in onViewCreated with an empty list; showView replaces its data.
     */
    MyOrdersAdapter mAdapter;

    public static MyOrdersFragment newInstance() {
        return new MyOrdersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        // Binding here fills the view fields before onViewCreated, which runs next and uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(getActivity(), "我的订单");
        // Reloads on every return to the screen, so orders changed on other screens show up here.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(getActivity(), "我的订单");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBusUtils.unregister(this);
        GuideViewUtils.destroy(getBaseActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty, so the list shows mEmptyView until the first load arrives.
        mAdapter = new MyOrdersAdapter(new ArrayList<MyOrdersInfo>(0), new MyOrdersAdapter.OnItemListener() {
            @Override
            public void onItemClick(MyOrdersInfo myOrdersInfo) {
                if (isFastDoubleClick()) return;
                startOrderDetailPage(getActivity(), myOrdersInfo);
            }

            @Override
            public void onFeedbackDriverInfoClick(MyOrdersInfo myOrdersInfo) {
                if (isFastDoubleClick()) return;
                // Passes -1, which the feedback page receives as picType.
                startFeedbackDriverInfoPage(-1, myOrdersInfo);
            }
        });
        // Makes the list show mEmptyView whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        CommonHelper.addFooterPadding(mListView, R.dimen.margin_near_0);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This screen always passes false to the presenter's load.
                presenter.doGetOrdersTask(false);
            }
        });
        GuideViewUtils.showOrderGuideView(getBaseActivity(), mHistoryImage);
    }

    @OnClick({R.id.history_orders_btn})
    public void onViewClicked(View view) {
        if (isFastDoubleClick()) return;
        if (view.getId() == R.id.history_orders_btn) {
            startHistoryOrdersPage();
        }
    }

    public void startHistoryOrdersPage() {
        Intent intent = new Intent(getActivity(), HistoryOrdersActivity.class);
        startActivity(intent);
    }

    /**
     * Identifies the order by orderId when it is present, otherwise by waybillId, each under its
     * own extra key; with neither, it returns without opening anything.
     */
    private void startFeedbackDriverInfoPage(int driverPicType, MyOrdersInfo myOrdersInfo) {
        Intent intent = new Intent(getActivity(), DriverInfoFeedbackActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(myOrdersInfo.orderId)) {
            bundle.putString("curOrderId", myOrdersInfo.orderId);
        } else if (!TextUtils.isEmpty(myOrdersInfo.waybillId)) {
            bundle.putString("waybillId", myOrdersInfo.waybillId);
        } else {
            return;
        }
        bundle.putInt("picType", driverPicType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Static, so other screens can open the same detail page. Temporary orders open by orderId
     * with the fixed "WIN_BID" value; all others open the contract detail page by waybillId.
     */
    public static void startOrderDetailPage(Activity activity, MyOrdersInfo myOrdersInfo) {
        if (MyOrdersInfo.isTemporaryOrder(myOrdersInfo)) {
            DetailsTemporaryOrderActivity.start(activity, myOrdersInfo.orderId, "WIN_BID");
        } else {
            Intent intent = new Intent(activity, DetailsContractOrderActivity.class);
            intent.putExtra("waybillId", myOrdersInfo.waybillId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void showView(List<MyOrdersInfo> ordersInfoList) {
        // Replaces the adapter's whole list with the loaded one.
        mAdapter.replaceData(ordersInfoList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOrdersEvent event) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showMessages(String message) {
        AppInfo.showToastWithContext(getActivity(), message);
    }

    @Override
    public void hideLoading() {
        // Stops the refresh indicator that autoRefresh started.
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected MyOrderPresenter initPresenter() {
        return new MyOrderPresenter();
    }
}
