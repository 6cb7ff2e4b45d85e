/*
 * Fills the two view fields of a BankItemAdapter.ViewHolder from a row view, casting each finder.a
 * lookup by its R.id. reset nulls them again. ButterKnife.inject, called in the ViewHolder
 * constructor, uses this class.
 */
package best.carrier.android.Activity.Account.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class BankItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BankItemAdapter.ViewHolder target, Object source) {
    target.cityNameView = (TextView) finder.a(source, R.id.mTvCityName, "field 'mTvCityName'");
    target.selectedIcon = (ImageView) finder.a(source, R.id.mIvSelected, "field 'mIvSelected'");
  }

  public static void reset(final BankItemAdapter.ViewHolder target) {
    target.cityNameView = null;
    target.selectedIcon = null;
  }
}
