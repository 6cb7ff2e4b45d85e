/*
 * Extends the pull-to-refresh list with a load-more footer and routes user gestures to one
 * OnPullDownListener. Mode BOTH makes a pull-down call onRefresh and a pull-up call onMore. onMore
 * also fires when the last item shows, if auto-load is on, no load is running and the data rows do
 * not all fit. The pull-up path shows the spinner and calls onMore without reading or setting
 * isAutoLoadMoreLoading, while the scroll and footer-tap paths both check and set it. After each
 * load, onLoadMoreComplete clears the flag. setRefreshAndMore can also add a second, notice footer
 * once, when setNoMoerNoticeFooter(true) was called first.
 */
package best.carrier.android.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import best.carrier.android.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BasePullToRefreshListView extends PullToRefreshListView {
    private static final String TAG = "BasePullToRefreshListView";

    /**
     * May stay null; every callback checks it, and the footer views still change.
     */
    private OnPullDownListener mOnPullDownListener;
    private LinearLayout mFooterContentView;
    private TextView mFooterTextView;
    private ProgressBar mFooterLoadingView;
    private Context mContext;
    private View mFooterView;

    // 标识是否正在自动加载更多，保证在任何时候只存在一个加载更多的请求
    private boolean isAutoLoadMoreEnabled = false;
    /**
     * Set before onMore on the scroll and tap paths; only onLoadMoreComplete clears it.
     */
    private boolean isAutoLoadMoreLoading = false;
    /**
     * Set only through setNoMoerNoticeFooter and read only in setRefreshAndMore(false).
     */
    private boolean isUnBidListNotice = false;
    /**
     * Starts true and becomes false once the notice footer is added, so that footer is added at
     * most once per view.
     */
    private boolean isFrisAddUnBidList = true;

    public BasePullToRefreshListView(Context ctx) {
        super(ctx);
        initBaseAttr(ctx);
    }

    public BasePullToRefreshListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Only this constructor passes the XML attributes on for footer styling.
        initBaseAttr(ctx, attrs);
    }

    public BasePullToRefreshListView(Context ctx, Mode mode) {
        super(ctx, mode);
        initBaseAttr(ctx);
    }

    public BasePullToRefreshListView(Context ctx, Mode mode, AnimationStyle style) {
        super(ctx, mode, style);
        initBaseAttr(ctx);
    }

    private void initBaseAttr(Context ctx) {
        initBaseAttr(ctx, null);
    }
    private void initBaseAttr(Context ctx, AttributeSet attrs) {
        mContext = ctx;
        // BOTH enables the pull-down gesture for refresh and the pull-up gesture for loading more.
        setMode(Mode.BOTH);

        initLoadMoreFooter(attrs);
        // OnRefreshListener2 reports the two pull directions separately, unlike the single
        // callback used for the grid.
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onRefresh();
                }

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Swaps the footer text for the spinner the same way the other load paths do, but
                // leaves isAutoLoadMoreLoading unchanged.
                mFooterTextView.setVisibility(View.INVISIBLE);
                mFooterLoadingView.setVisibility(View.VISIBLE);
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onMore();
                }

            }
        });

        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The guards run in order: auto-load off, a load already running, then all data
                // rows fitting on screen. Any one of them stops the request.
                if (!isAutoLoadMoreEnabled) {
                    return;
                }

                if (isAutoLoadMoreLoading) {
                    return;
                }

                if (!isFillScreenItem()) {
                    return;
                }
                // The flag is set before onMore runs, so repeated last-item events during the load
                // return early.
                isAutoLoadMoreLoading = true;
                mFooterTextView.setVisibility(View.INVISIBLE);
                mFooterLoadingView.setVisibility(View.VISIBLE);
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onMore();
                }
            }
        });
    }

    private void initFooterBackground(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs,R.styleable.PullToRefresh);

        // Index 4 gives a drawable for the footer background and index 5 gives a text color list;
        // each is applied only when set and not null.
        if (a.hasValue(4)) {
            Drawable background =a.getDrawable(4);
            if (background != null) {
                mFooterContentView.setBackgroundDrawable(background);
            }
        }
        if (a.hasValue(5)) {
            ColorStateList textColor = a.getColorStateList(5);
            if (textColor != null) {
                mFooterTextView.setTextColor(textColor);
            }
        }
        // The TypedArray goes back to the pool, so every read must come before this call.
        a.recycle();
    }

    private void initLoadMoreFooter(AttributeSet attrs) {
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.tr_auto_load_more, null);
        mFooterContentView = (LinearLayout) mFooterView.findViewById(R.id.inCludeLayout);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.loadmoreText);
        mFooterLoadingView = (ProgressBar) mFooterView.findViewById(R.id.footer_progressbar);

        // The proxy covers only the end (pull-up) loading layout, so these labels change the
        // load-more indicator and leave the pull-down header as it is.
        getLoadingLayoutProxy(false,true).setPullLabel(getResources().getString(R.string.listview_loadmore_headtitle));
        getLoadingLayoutProxy(false,true).setRefreshingLabel(getResources().getString(R.string.listview_loadmore_headtitle_loading));
        getLoadingLayoutProxy(false,true).setReleaseLabel(getResources().getString(R.string.listview_loadmore_headtitle_reldidsed));

        // A footer tap ignores isAutoLoadMoreEnabled and screen fill; only a running load blocks
        // it.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAutoLoadMoreLoading) {
                    return;
                }
                isAutoLoadMoreLoading = true;
                mFooterTextView.setVisibility(View.INVISIBLE);
                mFooterLoadingView.setVisibility(View.VISIBLE);
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onMore();
                }
            }
        });
        if (attrs != null) {
            initFooterBackground(attrs);
        }
        // Added last, after the listener and styling are set up, so the load-more footer sits
        // below all data rows from the start.
        getRefreshableView().addFooterView(mFooterView);
    }

    /**
     * mFooterView now points at the notice footer, while the load-more footer stays in the list
     * and mFooterContentView and mFooterTextView still refer to it.
     */
    private void initNoMoreFooter() {
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.tr_noauto_more, null);
        getRefreshableView().addFooterView(mFooterView);
    }

    /**
     * 判断ListView是否填充
     */
    private boolean isFillScreenItem() {
        ListView list = getRefreshableView();
        final int firstIndex = list.getFirstVisiblePosition();
        final int lastIndex = list.getLastVisiblePosition();
        // Footer views count toward getCount and the positions, so they are subtracted from both
        // sides of the comparison.
        final int headerViewCount = list.getFooterViewsCount();
        final int dataCount = list.getCount() - headerViewCount;
        final int visibleItem = (lastIndex - headerViewCount - firstIndex + 1);
        // For example, with 1 footer and 10 data rows the count is 11. First 0 and last 6 give 6 -
        // 1 - 0 + 1 = 6 visible, and 6 < 10 is true. With every row and the footer visible, last
        // is 10, giving 10 < 10, which is false.
        return visibleItem < dataCount;
    }

    /**
     * 不显示数据加载尾部
     */
    public void hideAutoLoadMore() {
        isAutoLoadMoreEnabled = false;
        if(mFooterContentView != null && mFooterContentView.getVisibility() == View.VISIBLE){
            mFooterContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多完成，重新设置状态
     */
    public void onLoadMoreComplete() {
        // Runs on the UI thread through the view's queue. It clears the flag and restores the text
        // together.
        post(new Runnable(){
            @Override
            public void run() {
                isAutoLoadMoreLoading = false;
                mFooterTextView.setVisibility(View.VISIBLE);
                mFooterLoadingView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void setNoMoerNoticeFooter(boolean isNoticeFooter){
        // Only records the choice; it takes effect on the next setRefreshAndMore(false).
        isUnBidListNotice = isNoticeFooter;
    }

    /**
     * 设置下拉更多内容的监听函数
     */
    public void setOnPullDownListener(OnPullDownListener listener) {
        this.mOnPullDownListener = listener;
    }
    /**
     * 设置是否能够刷新
     */
    public void setRefreshAndMore(boolean isRefresh) {
        // true enables both pull directions; false keeps only pull-down refresh, and loading more
        // is then left to the last-item and footer-tap paths.
        if(isRefresh){
            setMode(Mode.BOTH);
        }else{
            setMode(Mode.PULL_FROM_START);

            /**竞价列表底部提示*/
            if(isUnBidListNotice && isFrisAddUnBidList) {
                // The flag is cleared before the footer is added, so repeated calls with false do
                // not stack notice footers.
                isFrisAddUnBidList = false;
                initNoMoreFooter();
            }
        }
    }

    /**
     * 设置下拉到时间的文字
     */
    public void setTitle(String pullingtitle,String releasetitle){
        // The pulling title serves as both the refreshing and the pull label of the header.
        getHeaderLayout().setRefreshingLabel(pullingtitle);
        getHeaderLayout().setReleaseLabel(releasetitle);
        getHeaderLayout().setPullLabel(pullingtitle);
    }
    /**
     * 开启自动加载更多功能
     */
    public void showAutoLoadMore(){
        // Only turns the flag on and shows the footer; it does not reset a running load or restore
        // footer text changed by showNoMoreResult.
        isAutoLoadMoreEnabled = true;
        if (mFooterContentView != null && mFooterContentView.getVisibility() != View.VISIBLE) {
            mFooterContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据加载完毕，显示无更多数据
     */
    public void showNoMoreResult(String message) {
        // Auto-load stops, so reaching the end no longer calls onMore; pull-up and footer taps are
        // not blocked by this.
        isAutoLoadMoreEnabled = false;
        // The footer is shown if it was hidden; the message is set either way, replacing the
        // load-more text of an auto-load footer.
        if (mFooterContentView != null && mFooterContentView.getVisibility() != View.VISIBLE) {
            mFooterContentView.setVisibility(View.VISIBLE);
        }
        // A null or empty message falls back to the R.string.noresultmsg text.
        if (!TextUtils.isEmpty(message)) {
            mFooterTextView.setText(message);
        } else {
            mFooterTextView.setText(R.string.noresultmsg);
        }
    }

    /**
     * 下拉刷新,上拉更多的回调接口
     */
    public interface OnPullDownListener{

        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 上拉更多
         */
        void onMore();
    }
}
