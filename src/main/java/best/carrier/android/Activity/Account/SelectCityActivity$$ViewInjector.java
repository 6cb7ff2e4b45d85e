/*
 * Binds SelectCityActivity's search icon, search field and city list into the activity's
 * package-private fields, and hooks up two click listeners: the search icon calls onSearch and the
 * back view calls onBack. reset sets the three fields back to null.
 */
package best.carrier.android.Activity.Account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import best.carrier.android.R;
import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class SelectCityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectCityActivity target, Object source) {
        View view;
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
        target.lvCityList = (BasePullToRefreshListView) finder.a(source, R.id.lvCityList, "field 'mLvCityList'");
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
    public static void reset(SelectCityActivity target) {
        target.ivSearch = null;
        target.etSearch = null;
        target.lvCityList = null;
    }
}
