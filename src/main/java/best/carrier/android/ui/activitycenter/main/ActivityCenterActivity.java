/*
 * Lists activities with pull to refresh and opens the detail page for a tapped entry. setupView
 * builds the adapter over an empty list, and binding must come first because it uses the bound
 * views. Each onResume starts an auto refresh, whose listener asks the presenter to fetch. Through
 * the view contract, setData replaces the adapter's entries and hideLoading ends the refresh.
 */
package best.carrier.android.ui.activitycenter.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.ActivityEntityList;
import best.carrier.android.ui.activitycenter.ActivityCenterAdapter;
import best.carrier.android.ui.activitycenter.detail.ActivityCenterDetailActivity;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ActivityCenterActivity extends BaseMvpActivity<ActivityCenterPresenter> implements ActivityCenterView {
    @BindView(R.id.list_view) ListView mListView;
    @BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view) View mEmptyView;

    ActivityCenterAdapter mAdapter;

    private void setupView() {
        // The adapter starts empty, so the empty view shows until the first fetch fills it.
        mAdapter = new ActivityCenterAdapter(new ArrayList<ActivityEntityList.ActivityEntity>(0), new ActivityCenterAdapter.OnItemListener() {
            @Override
            public void onItemClick(ActivityEntityList.ActivityEntity data) {
                // A tap on an entry with an empty id or link does nothing, so this list never
                // opens the detail page without both.
                if (!TextUtils.isEmpty(data.id) && !TextUtils.isEmpty(data.link)){
                    ActivityCenterDetailActivity.start(ActivityCenterActivity.this.getActivity(), data.id, data.link, data.title, data.description);
                }
            }
        });
        mListView.setEmptyView(mEmptyView);
        // Adds bottom padding to the list, sized by margin_page.
        CommonHelper.addFooterPadding(mListView, R.dimen.margin_page);
        mListView.setAdapter(mAdapter);

        // Load more is off; each refresh fetches the whole list again and replaces it.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                presenter.doGetActivityTask();
            }
        });
    }

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, ActivityCenterActivity.class);
        activity.startActivity(starter);
    }

    /**
     * Ends the refresh animation that autoRefresh or a pull started.
     */
    @Override public void hideLoading() {
        mRefreshLayout.finishRefresh();
    }

    @Override protected ActivityCenterPresenter initPresenter() {
        return new ActivityCenterPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_center);
        ButterKnife.bind(this);

        setupView();
    }

    @Override public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "活动");
    }

    @Override public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list when the user comes back, for example from
        // the detail page.
        mRefreshLayout.autoRefresh();
        UmengUtils.onResumeWithPage(this, "活动");
    }

    @OnClick public void onViewClicked(View view) {
        if (isFastDoubleClick()) return;
        switch (view.getId()) {
        case R.id.back_iv:
            finish();
            break;
        }
    }

    @Override public void setData(ArrayList<ActivityEntityList.ActivityEntity> datas) {
        // Replaces the adapter's data with the fetched entries.
        mAdapter.replaceData(datas);
    }

    @Override public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }
}
