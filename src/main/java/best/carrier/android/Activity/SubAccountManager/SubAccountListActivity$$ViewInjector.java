/*
 * Binds SubAccountListActivity's list view and empty-state text. inject casts the Views that
 * finder.a returns for the two ids to ListView and TextView and stores them in listView and
 * emptyView; reset sets both back to null.
 */
package best.carrier.android.Activity.SubAccountManager;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SubAccountListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.SubAccountManager.SubAccountListActivity target, Object source) {
        View view;
        view = finder.a(source, 2131558777, "field 'mLv'");
        target.listView = (ListView) view;
        view = finder.a(source, 2131558778, "field 'mTvNoList'");
        target.emptyView = (TextView) view;
    }

    public static void reset(best.carrier.android.Activity.SubAccountManager.SubAccountListActivity target) {
        target.listView = null;
        target.emptyView = null;
    }
}
