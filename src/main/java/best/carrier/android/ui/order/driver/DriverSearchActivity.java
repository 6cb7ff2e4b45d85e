/*
 * Shows the carrier's list of previously used drivers, with a search mode that filters by name,
 * and hands the chosen driver back through an event bus. The presenter loads data and calls back
 * into showView, saveData, showEmptyView and hideLoading. Which of the two title bars is visible
 * is the only record of search mode, and every refresh and text change checks it to choose between
 * a full fetch and a name query. The last full list is cached in mList so leaving search can
 * restore it without a new request. Tapping a row posts the driver's details and closes the
 * screen, while deleting a row asks the presenter to remove it and then refreshes.
 */
package best.carrier.android.ui.order.driver;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.DriverList.DriverInfo;
import best.carrier.android.data.event.DriverInfoEvent;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.order.presenter.DriverSearchPresenter;
import best.carrier.android.ui.order.view.DriverSearchView;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机查找
 *
 */
public class DriverSearchActivity extends BaseMvpActivity<DriverSearchPresenter> implements TextWatcher, OnRefreshListener, DriverSearchView, DriverSearchItemAdapter.IDeleteDriverListener {
  private final static String TAG = "DriverSearchActivity";

  @BindView(R.id.et_search)
  EditText mEtSearch;
  @BindView(R.id.img_clear)
  ImageView mClearTextImg;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.list_driver_info)
  ListView mListView;
  @BindView(R.id.empty_view)
  TextView mEmptyView;
  @BindView(R.id.title_layout)
  RelativeLayout mTitleLayout;
  @BindView(R.id.search_title_layout)
  LinearLayout mSearchTitleLayout;

  /**
   * Holds the last full list from saveData; showSearchLayout(false) puts it back into the adapter
   * after a search.
   */
  List<DriverInfo> mList = new ArrayList<>();
  private DriverSearchItemAdapter adapter = null;
  /**
   * Created on the UI thread, so the delayed runnables in onTextChanged run on the UI thread and
   * can touch views.
   */
  private Handler handler = new Handler();

  private void getDriverInfo() {
    presenter.doGetDriverInfoTask();
  }

  private void getDriverInfoByName(String driverName) {
    presenter.doGetDriverInfoByNameTask(driverName);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_driver);
    ButterKnife.bind(this);
    init();
  }

  @OnClick({R.id.btn_back})
  void onClickBackBtn() {
    onBack();
  }

  @OnClick(R.id.driver_search_layout)
  void onClickSearchBtn() {
    showSearchLayout(true);
    Utils.showKeyboard(this, mEtSearch);
  }

  @OnClick(R.id.tv_cancel_search)
  void onClickCancelSearchBtn() {
    showSearchLayout(false);
    Utils.hideKeyboard(this);
  }

  @OnClick(R.id.img_clear)
  void onClickClearImg() {
    mEtSearch.setText("");
  }

  /**
   * //初始化数据
   */
  public void init() {
    // The adapter starts empty and is then given mList, which is still empty here; real rows
    // arrive through showView after the first refresh.
    adapter = new DriverSearchItemAdapter(new ArrayList<DriverInfo>(), this);
    adapter.replaceData(mList);
    mListView.setAdapter(adapter);
    mRefreshLayout.setOnRefreshListener(this);//给刷新控件添加监听器
    mListView.setEmptyView(mEmptyView);
    mEtSearch.addTextChangedListener(this);
    // Triggers onRefresh straight away, which chooses a full fetch or a name query from the
    // current title bar.
    mRefreshLayout.autoRefresh();
  }

  @Override
  public void onBackPressed() {
    // In search mode, Back only leaves search and restores the full list instead of closing the
    // screen.
    if (isSearchPage()) {
      showSearchLayout(false);
    } else {
      super.onBackPressed();
    }
  }

  private boolean isSearchPage() {
    return mSearchTitleLayout.getVisibility() == View.VISIBLE;
  }

  private void showSearchLayout(boolean isShowSearchPage) {
    mTitleLayout.setVisibility(isShowSearchPage ? View.GONE : View.VISIBLE);
    mSearchTitleLayout.setVisibility(isShowSearchPage ? View.VISIBLE : View.GONE);
    if (isShowSearchPage) {
      // Entering search clears the rows, so results appear only after a query returns.
      adapter.replaceData(new ArrayList<DriverInfo>());
    } else {
      adapter.replaceData(mList);
      // Clearing the text fires onTextChanged; 800 ms later, outside search mode, that runnable
      // calls getDriverInfo and reloads the full list.
      mEtSearch.setText("");
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s, int start, int before, int count) {

    // Each text change schedules its own runnable 800 ms later and none are cancelled, so typing
    // three characters schedules three runs; mode and text are read when each runs.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          if (isSearchPage()) {
            if (!TextUtils.isEmpty(s)) {
              getDriverInfoByName(s.toString().trim());
            } else {
              // An empty query in search mode gives no request and just keeps the result list
              // empty.
              showSearchLayout(true);
            }
          } else {
            getDriverInfo();
          }
        } catch (Exception e) {
          Logger.error(TAG, e.getMessage());
        }
      }
    }, 800);
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The clear icon is shown only while the box holds text.
    mClearTextImg.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
  }


  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    if (isSearchPage()) {
      // With no query there is no request to end the spinner, so finishRefresh is called directly;
      // otherwise the presenter ends it through hideLoading.
      if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
        getDriverInfoByName(mEtSearch.getText().toString().trim());
      } else {
        showSearchLayout(true);
        mRefreshLayout.finishRefresh();
      }
    } else {
      getDriverInfo();
    }
  }


  @Override
  protected DriverSearchPresenter initPresenter() {
    return new DriverSearchPresenter();
  }

  @Override
  public void showView(ArrayList<DriverInfo> infos) {
    adapter.replaceData(infos);
  }

  @Override
  public void saveData(ArrayList<DriverInfo> driverInfos) {
    // Stores the presenter's list by reference as the cache for leaving search.
    mList = driverInfos;
  }

  @Override
  public void showEmptyView(boolean isShow, @StringRes int msg) {
    if (isShow) {
      mEmptyView.setVisibility(View.VISIBLE);
      mEmptyView.setText(getString(msg));
    } else {
      mEmptyView.setVisibility(View.GONE);
    }

  }

  @Override
  public void showMessages(String message) {
    AppInfo.showToastWithContext(this, message);
  }

  @Override
  public void hideLoading() {
    mRefreshLayout.finishRefresh();
  }

  /**
   * After a delete, autoRefresh reruns onRefresh, so the list reloads in whichever mode is active.
   */
  @Override
  public void deleteDriverSuccess() {
    //刷新界面
    mRefreshLayout.autoRefresh();
  }

  @Override
  public void onDriverClick(DriverInfo info) {
    // Copies the selected driver's fields into an event for whichever screen is listening, then
    // finishes so the user returns to that screen.
    DriverInfoEvent event = new DriverInfoEvent();
    event.driverName = info.driverName;
    event.driverPhone = info.driverPhone;
    event.driverPhoneEncryptData = info.driverPhoneEncryptData;
    event.driverIdCard = info.driverIdCard;
    event.driverLicense = info.driverLicense;
    event.driverLicense1 = info.driverLicense1;
    EventBusUtils.post(event);
    this.finish();
  }

  @Override
  public void onDeleteDriverClick(DriverInfo info) {
    // Deletion is keyed by the driver's id; on success the presenter calls deleteDriverSuccess.
    presenter.doDeleteDriverTask(info.id);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Ends the analytics page session opened in onResume under the same page name.
    UmengUtils.onPauseWithPage(DriverSearchActivity.this, "历史司机");
  }

  @Override
  public void onResume() {
    super.onResume();
    UmengUtils.onResumeWithPage(DriverSearchActivity.this, "历史司机");
  }
}
