/*
 * Binds the three view fields of SubAccountItemAdapter's row holder. inject casts each View that
 * finder.a returns for the delete, name and phone ids to Button or TextView and stores it on the
 * target; reset sets the same fields back to null.
 */
package best.carrier.android.Activity.SubAccountManager.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SubAccountItemAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.SubAccountManager.Adapter.SubAccountItemAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.a(source, 2131558871, "field 'mBtnDelete'");
        target.deleteButton = (Button) view;
        view = finder.a(source, 2131558822, "field 'mTvName'");
        target.nameView = (TextView) view;
        view = finder.a(source, 2131558530, "field 'mTvPhone'");
        target.phoneView = (TextView) view;
    }

    /**
     * Nulls the same three fields that inject set, so the holder no longer refers to the row's
     * views.
     */
    public static void reset(best.carrier.android.Activity.SubAccountManager.Adapter.SubAccountItemAdapter.ViewHolder target) {
        target.deleteButton = null;
        target.nameView = null;
        target.phoneView = null;
    }
}
