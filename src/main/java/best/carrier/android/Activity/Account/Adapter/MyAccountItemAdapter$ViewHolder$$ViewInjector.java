/*
 * Looks up the five text views of a MyAccountItemAdapter.ViewHolder in a row view by R.id through
 * the finder, storing the bank, notice, account name, card number and add views. reset sets all
 * five back to null.
 */
package best.carrier.android.Activity.Account.Adapter;

import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class MyAccountItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final MyAccountItemAdapter.ViewHolder target, Object source) {
    target.bankView = (TextView) finder.a(source, R.id.mTvBank, "field 'mTvBank'");
    target.noticeView = (TextView) finder.a(source, R.id.mTvNotice, "field 'mTvNotice'");
    target.accountNameView = (TextView) finder.a(source, R.id.mTvAccountName, "field 'mTvAccountName'");
    target.cardNumView = (TextView) finder.a(source, R.id.mTvCardNum, "field 'mTvCardNum'");
    // The add view is the one whose tag MyAccountItemAdapter sets to the row position.
    target.addView = (TextView) finder.a(source, R.id.mTvAdd, "field 'mTvAdd'");
  }

  public static void reset(final MyAccountItemAdapter.ViewHolder target) {
    target.bankView = null;
    target.noticeView = null;
    target.accountNameView = null;
    target.cardNumView = null;
    target.addView = null;
  }
}
