/*
 * Binds SelectSubBankActivity's two message views, search icon, search field, right-hand button
 * and list into the activity's package-private fields. It also hooks up two click listeners: the
 * search icon calls onSearch and the back view calls onBack. reset nulls all six fields.
 */
package best.carrier.android.Activity.Account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class SelectSubBankActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectSubBankActivity target, Object source) {
        View view;
        // The two message views are only stored here. Their visibility is switched later by the
        // load callback.
        target.tvNoSearchResult = (TextView) finder.a(source, R.id.tvNoSearchResult, "field 'mTvNoSearchResult'");
        target.tvNoList = (TextView) finder.a(source, R.id.tvNoList, "field 'mTvNoList'");
        // The returned view is used twice: it is cast into ivSearch and it also gets the search
        // click listener.
        view = finder.a(source, R.id.ivSearch, "field 'mIvSearch' and method 'searchInfo'");
        target.ivSearch = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                        target.onSearch();
                    }
                }
        );
        target.etSearch = (EditText) finder.a(source, R.id.etSearch, "field 'mEtSearch'");
        // Only stored here; init gives this button its text, visibility and click handler.
        target.btnSearchRight = (Button) finder.a(source, R.id.btnSearchRight, "field 'mBtnSearchRight'");
        target.lv = (BasePullToRefreshListView) finder.a(source, R.id.lv, "field 'mLv'");
        // The back view only gets a listener and is kept in no field, so reset has nothing to
        // clear for it.
        view = finder.a(source, R.id.getBack, "method 'getBack'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(android.view.View v) {
                        target.onBack();
                    }
                }
        );
    }

    /**
     * Only the fields are cleared; the listeners stay attached to their views.
     */
    public static void reset(SelectSubBankActivity target) {
        target.tvNoSearchResult = null;
        target.tvNoList = null;
        target.ivSearch = null;
        target.etSearch = null;
        target.btnSearchRight = null;
        target.lv = null;
    }
}
