/*
 * Extends the pull-to-refresh grid with a load-more footer and routes user gestures to one
 * OnPullDownListener. Construction sets pull-from-start mode, inflates the footer and registers
 * two library listeners. A pull-down refresh calls onRefresh. Reaching the last item calls onMore,
 * but only when auto-load is enabled, no load is running and the grid holds more items than fit on
 * screen. isAutoLoadMoreLoading is shared by the scroll path and footer clicks, and only
 * onLoadMoreComplete clears it, so the caller must call that after each load. showAutoLoadMore,
 * hideAutoLoadMore and showNoMoreResult switch isAutoLoadMoreEnabled and the footer's visibility
 * and text.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import best.carrier.android.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class BasePullToRefreshGridView extends PullToRefreshGridView {
    private static final String TAG = "BasePullToRefreshGridView";

    /**
     * May stay null; both callbacks check it and then only update the footer views.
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
     * Set to true just before each onMore call; only the posted task in onLoadMoreComplete sets it
     * back to false.
     */
    private boolean isAutoLoadMoreLoading = false;

    public BasePullToRefreshGridView(Context ctx) {
        super(ctx);
        initBaseAttr(ctx);
    }

    public BasePullToRefreshGridView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Only this constructor passes the XML attributes on, so only views inflated from layout
        // get the footer background and text color.
        initBaseAttr(ctx, attrs);
    }

    public BasePullToRefreshGridView(Context ctx, Mode mode) {
        super(ctx, mode);
        initBaseAttr(ctx);
    }

    public BasePullToRefreshGridView(Context ctx, Mode mode, AnimationStyle style) {
        super(ctx, mode, style);
        initBaseAttr(ctx);
    }

    private void initBaseAttr(Context ctx) {
        initBaseAttr(ctx, null);
    }

    private void initBaseAttr(Context ctx, AttributeSet attrs) {
        mContext = ctx;
        // Pull from the top only; loading more relies on the last-item listener or a footer click,
        // not on a pull gesture.
        setMode(Mode.PULL_FROM_START);

        initLoadMoreFooter(attrs);

        setOnRefreshListener(new OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onRefresh();
                }
            }
        });

        setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The guards run in order: auto-load switched off, a load already running, then a
                // grid that shows every item at once. Any one of them stops the request.
                if (!isAutoLoadMoreEnabled) {
                    return;
                }

                if (isAutoLoadMoreLoading) {
                    return;
                }

                if (!isFillScreenItem()) {
                    return;
                }
                // The flag is set before onMore runs, so further last-item events fired while the
                // listener works return early.
                isAutoLoadMoreLoading = true;
                // INVISIBLE rather than GONE keeps the footer's height while the spinner takes the
                // text's place.
                mFooterTextView.setVisibility(View.INVISIBLE);
                mFooterLoadingView.setVisibility(View.VISIBLE);
                if (mOnPullDownListener != null) {
                    mOnPullDownListener.onMore();
                }
            }
        });
    }

    private void initFooterBackground(AttributeSet attrs) {
        // With a null AttributeSet the array has no values, but initLoadMoreFooter only calls this
        // when attributes exist.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

        // Index 4 gives a drawable for the footer background and index 5 gives a text color list;
        // each is applied only when set and not null.
        if (a.hasValue(4)) {
            Drawable background = a.getDrawable(4);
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
        // The TypedArray goes back to the system pool here, so all reads must come before this
        // call.
        a.recycle();
    }

    private void initLoadMoreFooter(AttributeSet attrs) {
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.tr_auto_load_more, null);
        mFooterContentView = (LinearLayout) mFooterView.findViewById(R.id.inCludeLayout);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.loadmoreText);
        mFooterLoadingView = (ProgressBar) mFooterView.findViewById(R.id.footer_progressbar);

        // A footer tap starts a load by hand: unlike the scroll path, it ignores
        // isAutoLoadMoreEnabled and whether the screen is full, and only a running load blocks it.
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

        // attrs is null for the constructors that take no AttributeSet, and then the layout's own
        // styling stays.
        if (attrs != null) {
            initFooterBackground(attrs);
        }
    }

    /**
     * Counts visible cells against the adapter count. For example, first 0 and last 5 make 6
     * visible: with 10 items this gives true, and with 6 it gives false, so a grid that fits on
     * screen never auto-loads.
     */
    private boolean isFillScreenItem() {
        GridView gridView = getRefreshableView();
        int firstIndex = gridView.getFirstVisiblePosition();
        int lastIndex = gridView.getLastVisiblePosition();
        int visibleItem = (lastIndex - firstIndex + 1);
        return visibleItem < gridView.getCount();
    }

    /**
     * 不显示数据加载尾部
     */
    public void hideAutoLoadMore() {
        // The flag goes off first so scrolling stops asking for more. GONE also removes the
        // footer's space; the check avoids setting a state it already has.
        isAutoLoadMoreEnabled = false;
        if (mFooterContentView != null && mFooterContentView.getVisibility() == View.VISIBLE) {
            mFooterContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多完成，重新设置状态
     */
    public void onLoadMoreComplete() {
        // Runs on the UI thread through the view's message queue, so a caller on another thread
        // does not touch the views directly. The flag and both views are reset in the same task.
        post(new Runnable() {
            @Override
            public void run() {
                isAutoLoadMoreLoading = false;
                mFooterTextView.setVisibility(View.VISIBLE);
                mFooterLoadingView.setVisibility(View.INVISIBLE);
            }
        });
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
    public void setRefreshEnabled(boolean enabled) {
        // DISABLED turns off the pull-down gesture; the footer tap path does not depend on the
        // mode.
        if (enabled) {
            setMode(Mode.PULL_FROM_START);
        } else {
            setMode(Mode.DISABLED);
        }
    }

    /**
     * 设置下拉到时间的文字
     */
    public void setTitle(String pullingtitle, String releasetitle) {
        // The pulling title serves as both the refreshing label and the pull label; the release
        // title is used only for the release state.
        getHeaderLayout().setRefreshingLabel(pullingtitle);
        getHeaderLayout().setReleaseLabel(releasetitle);
        getHeaderLayout().setPullLabel(pullingtitle);
    }

    /**
     * 开启自动加载更多功能
     */
    public void showAutoLoadMore() {
        isAutoLoadMoreEnabled = true;
        if (mFooterContentView != null && mFooterContentView.getVisibility() != View.VISIBLE) {
            mFooterContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据加载完毕，显示无更多数据
     */
    public void showNoMoreResult(String message) {
        // Auto-load stops, so later scrolls to the end no longer call onMore.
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
    public interface OnPullDownListener {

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
