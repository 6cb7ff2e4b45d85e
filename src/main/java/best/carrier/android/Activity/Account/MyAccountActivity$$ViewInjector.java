/*
 * Assigns MyAccountActivity's account list and empty-account text from finder.a for a source and
 * resource ids, casting each to its widget type; reset sets both fields back to null.
 */
package best.carrier.android.Activity.Account;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class MyAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyAccountActivity target, Object source) {
    target.accountList = (ListView) finder.a(source, R.id.lv_account, "field 'mLvAccount'");
    target.noAccountText = (TextView) finder.a(source, R.id.tv_no_account, "field 'mTvNoAccount'");
  }

  public static void reset(MyAccountActivity target) {
    target.accountList = null;
    target.noAccountText = null;
  }
}
