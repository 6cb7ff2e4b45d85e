/*
 * Fills AccountDetailActivity's scroll view, change-card button, five row layouts and five value
 * text views from finder results keyed by R.id values, casting each one to its widget type. It
 * also routes the button's clicks to getChangeCard. reset sets all twelve of those fields back to
 * null, so inject and reset cover exactly the same set.
 */
package best.carrier.android.Activity.Account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class AccountDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountDetailActivity target, Object source) {
    target.scrollView = (ScrollView) finder.a(source, R.id.mScrollView, "field 'mScrollView'");
    View view;
    // One result feeds both the button field and its click listener. The listener holds the final
    // target, so every click calls getChangeCard on that same activity.
    view = finder.a(source, R.id.mBtnChangeCard, "field 'mBtnChangeCard' and method 'getChangeCard'");
    target.changeCardButton = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.getChangeCard();
      }
    });
    target.holderLayout = (LinearLayout) finder.a(source, R.id.mLlAccountHolder, "field 'mLlAccountHolder'");
    target.cardNoLayout = (LinearLayout) finder.a(source, R.id.mLlAccountCardNo, "field 'mLlAccountCardNo'");
    target.bankLayout = (LinearLayout) finder.a(source, R.id.mLlAccountBank, "field 'mLlAccountBank'");
    target.cityLayout = (LinearLayout) finder.a(source, R.id.mLlAccountCity, "field 'mLlAccountCity'");
    target.subBankLayout = (LinearLayout) finder.a(source, R.id.mLlAccountSubBank, "field 'mLlAccountSubBank'");
    target.holderText = (TextView) finder.a(source, R.id.mTvHolder, "field 'mTvHolder'");
    target.cardNoText = (TextView) finder.a(source, R.id.mTvCardNo, "field 'mTvCardNo'");
    target.bankText = (TextView) finder.a(source, R.id.mTvBank, "field 'mTvBank'");
    target.cityText = (TextView) finder.a(source, R.id.mTvCity, "field 'mTvCity'");
    target.subBankText = (TextView) finder.a(source, R.id.mTvSubBank, "field 'mTvSubBank'");
  }

  /**
   * Takes the same activity that inject filled. After this runs, any use of these fields throws
   * NullPointerException until inject runs again.
   */
  public static void reset(AccountDetailActivity target) {
    target.scrollView = null;
    target.changeCardButton = null;
    target.holderLayout = null;
    target.cardNoLayout = null;
    target.bankLayout = null;
    target.cityLayout = null;
    target.subBankLayout = null;
    target.holderText = null;
    target.cardNoText = null;
    target.bankText = null;
    target.cityText = null;
    target.subBankText = null;
  }
}
