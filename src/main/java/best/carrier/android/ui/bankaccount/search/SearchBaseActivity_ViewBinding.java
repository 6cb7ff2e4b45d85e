/*
 * Connects SearchBaseActivity's annotated fields and click handlers to the views of its layout,
 * and later undoes that link. ButterKnife.bind finds this class by the target's class name plus
 * the _ViewBinding suffix, and uses the window's decor view as the root to search. The constructor
 * assigns each field and installs click listeners that call the target's handler methods. unbind
 * nulls those fields and removes the listeners, after which the binding cannot be used again.
 */
package best.carrier.android.ui.bankaccount.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchBaseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null target marks the binding as already released.
     */
    private SearchBaseActivity target;

    /**
     * Views that got click listeners are kept so unbind can detach them. Views bound only to
     * fields need no such reference.
     */
    private View rightTitleView;
    private View clearImgView;
    private View searchView;
    private View cancelSearchView;
    private View backView;

    @UiThread
    public SearchBaseActivity_ViewBinding(SearchBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchBaseActivity_ViewBinding(final SearchBaseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // btn_right_title is both a field and a click source, so it is looked up once as a plain
        // View, then cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_right_title, "field 'mRightTitleTv' and method 'onClickRightTitleBtn'");
        target.mRightTitleTv = Utils.castView(view, R.id.btn_right_title, "field 'mRightTitleTv'", TextView.class);
        rightTitleView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread pass, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightTitleBtn();
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'mClearTextImg' and method 'onClickClearImg'");
        target.mClearTextImg = Utils.castView(view, R.id.img_clear, "field 'mClearTextImg'", ImageView.class);
        clearImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearImg();
            }
        });
        // These views are only assigned to fields and get no listener here.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_driver_info, "field 'mListView'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mSearchTitleLayout = Utils.findRequiredViewAsType(source, R.id.search_title_layout, "field 'mSearchTitleLayout'", LinearLayout.class);
        // btn_back, driver_search_layout and tv_cancel_search have only click handlers, so no
        // field is assigned for them.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_search_layout, "method 'onClickSearchBtn'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onClickCancelSearchBtn'");
        cancelSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelSearchBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBaseActivity target = this.target;
        // A second unbind fails here instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRightTitleTv = null;
        target.mEtSearch = null;
        target.mClearTextImg = null;
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mTitleLayout = null;
        target.mSearchTitleLayout = null;

        // Each listener captures target, so removing them stops views that outlive the activity
        // from keeping it reachable.
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
        clearImgView.setOnClickListener(null);
        clearImgView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        cancelSearchView.setOnClickListener(null);
        cancelSearchView = null;
    }
}
