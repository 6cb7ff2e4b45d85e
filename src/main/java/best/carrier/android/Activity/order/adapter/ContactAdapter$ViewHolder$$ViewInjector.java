/*
 * Binds the description and name text views of one contact row to ContactAdapter.ViewHolder,
 * called from the holder's constructor through ButterKnife.inject; reset nulls both fields.
 */
package best.carrier.android.Activity.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ContactAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.order.adapter.ContactAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.a(source, 2131558851, "field 'mTvDes'");
    target.descText = (TextView) view;
    view = finder.a(source, 2131558852, "field 'mTvName'");
    target.nameText = (TextView) view;
  }

  public static void reset(best.carrier.android.Activity.order.adapter.ContactAdapter.ViewHolder target) {
    target.descText = null;
    target.nameText = null;
  }
}
