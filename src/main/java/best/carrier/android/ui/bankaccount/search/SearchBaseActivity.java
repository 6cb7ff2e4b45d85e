/*
 * Provides a list screen with two title bars, a plain one and a search bar, and the search bar's
 * visibility alone marks search mode. Subclasses fill the hooks. initAdapter must assign adapter,
 * getDataInfo loads the full list and getDataInfoByName filters it. setNullData and setDataList
 * swap what the adapter shows when search mode is entered or left. Text changes are debounced
 * through a Handler before they trigger a search or reload. Pull-to-refresh follows the same mode
 * rules, and picking a row calls the subclass hook and closes the screen.
 */
package best.carrier.android.ui.bankaccount.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import best.carrier.android.R;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.utils.Logger;
import best.carrier.android.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@SuppressLint("Registered")
public class SearchBaseActivity extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, TextWatcher {
    private static final String TAG = "SearchBaseActivity";
    @BindView(R.id.tv_title)
    protected TextView mTitleTv;
    @BindView(R.id.btn_right_title)
    protected TextView mRightTitleTv;
    @BindView(R.id.et_search)
    protected EditText mEtSearch;
    @BindView(R.id.img_clear)
    protected ImageView mClearTextImg;
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list_driver_info)
    protected ListView mListView;
    @BindView(R.id.empty_view)
    protected TextView mEmptyView;

    @BindView(R.id.title_layout)
    protected RelativeLayout mTitleLayout;
    @BindView(R.id.search_title_layout)
    protected LinearLayout mSearchTitleLayout;

    /**
     * Set by the subclass in initAdapter. initListView, onItemClick and showSearchLayout all read
     * it, and showSearchLayout calls it without a null check.
     */
    protected BaseAdapter adapter = null;

    /**
     * Used only for the typing debounce, so clearing all its callbacks cancels nothing else.
     */
    private Handler handler = new Handler();


    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        onBack();
    }

    @OnClick({R.id.btn_right_title})
    protected void onClickRightTitleBtn() {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_base);
        // Views must be bound before init, which reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        // initAdapter must run before initListView, which attaches the adapter field to the
        // ListView.
        initAdapter();
        initListView();
        mRefreshLayout.setOnRefreshListener(this);
        mEtSearch.addTextChangedListener(this);
        mRefreshLayout.autoRefresh();
        getDataInfo();
        mTitleTv.setText(getSearchTitle());
    }


    protected void initAdapter() {
    }


    protected void getDataInfo() {

    }

    protected void getDataInfoByName(String name) {
    }

    protected String getSearchTitle() {
        return "";
    }


    private void initListView() {
        mListView.setDividerHeight(0);
        // The cast assumes the ListView sits directly inside the SmartRefreshLayout.
        SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) mListView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // The ListView also toggles mEmptyView by itself whenever the adapter's contents change
        // and it turns empty or non-empty.
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * Lets a subclass show the empty text with a chosen message after a load, or hide it when
     * there is data.
     */
    protected void showEmptyView(boolean isEmpty, @StringRes int resId) {
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(getString(resId));
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected void onItemClick(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when no adapter is set or the tapped row has no item, so the subclass
        // hook only sees positions with data.
        if (adapter == null)
            return;
        Object object = adapter.getItem(position);
        if (object == null)
            return;
        onItemClick(position);
        finish();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // In search mode a pull filters the loaded list by the trimmed query instead of reloading.
        // With no query, it clears the list and stops the spinner at once.
        if (isSearchPage()) {
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                getDataInfoByName(mEtSearch.getText().toString().trim());
            } else {
                showSearchLayout(true);
                mRefreshLayout.finishRefresh();
            }
        } else {
            getDataInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode, and only a press from the plain title bar closes the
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

    /**
     * Entering search mode empties the list until a query is typed, and leaving it restores the
     * full list. notifyDataSetChanged redraws the ListView after either swap.
     */
    private void showSearchLayout(boolean display) {
        mTitleLayout.setVisibility(display ? View.GONE : View.VISIBLE);
        mSearchTitleLayout.setVisibility(display ? View.VISIBLE : View.GONE);
        if (display)
            setNullData();
        else
            setDataList();
        adapter.notifyDataSetChanged();
    }

    protected void setNullData() {

    }

    protected void setDataList() {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each change cancels the run still pending and posts a new one 800 ms later, so fast typing
     * gives one search, on the last text. Search mode is checked when the run fires, not when it
     * is posted.
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Run the search a moment after the text changes
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Mode is read here, when the run fires. Outside search mode, any text change
                    // reloads the whole list from the server.
                    if (isSearchPage()) {
                        if (!TextUtils.isEmpty(s)) {
                            getDataInfoByName(s.toString().trim());
                        } else {
                            // An emptied query empties the list again rather than restoring all
                            // entries.
                            showSearchLayout(true);
                        }
                    } else {
                        getDataInfo();
                    }
                } catch (Exception e) {
                    // Any exception inside the delayed run is logged with its message and dropped,
                    // so it does not propagate out of the posted Runnable.
                    Logger.error(TAG, e.getMessage());
                }
            }
        }, 800);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon appears only while the field has text.
        mClearTextImg.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
