/*
 * Binds the views of AddAccountInfoActivity to its fields and connects the click handlers. inject
 * takes each view from finder.a for a source and a resource id, stores it on the target and, for
 * four of the views, attaches a listener that calls back into the activity. The save button calls
 * submitAccount, and the bank, city and branch rows call selectBank, selectCity and selectSubBank.
 * reset sets the same ten fields back to null.
 */
package best.carrier.android.Activity.Account;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class AddAccountInfoActivity$$ViewInjector {
  /**
   * Each result of finder.a is cast to the field's widget type, so a layout whose view with that
   * id has another type fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final AddAccountInfoActivity target, Object source) {
    target.scrollView = (ScrollView) finder.a(source, R.id.my_scroll_view, "field 'mScrollView'");
    View view;
    // view is a reusable temporary, so the same object is both stored in the field and given the
    // click listener below.
    view = finder.a(source, R.id.btn_save, "field 'mBtnSave' and method 'getSave'");
    target.saveButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        // The clicked view p0 is ignored, and a tap on save always runs submitAccount.
        @Override public void onClick(
          View p0
        ) {
          target.submitAccount();
        }
      });
    target.holderText = (TextView) finder.a(source, R.id.tv_holder, "field 'mTvHolder'");
    target.cardNoText = (TextView) finder.a(source, R.id.tv_card_no, "field 'mTvCardNo'");
    // The bank row is kept as a layout field and also opens bank selection when tapped; the city
    // and branch rows below follow the same pattern.
    view = finder.a(source, R.id.rl_bank_choose, "field 'mRlAccountBank' and method 'selectBank'");
    target.bankLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectBank();
        }
      });
    target.bankText = (TextView) finder.a(source, R.id.tv_bank_name, "field 'mTvBank'");
    view = finder.a(source, R.id.rl_city_choose, "field 'mRlAccountCity' and method 'selectCity'");
    target.cityLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectCity();
        }
      });
    target.cityText = (TextView) finder.a(source, R.id.tv_city_name, "field 'mTvCity'");
    view = finder.a(source, R.id.rl_bankbranch_choose, "field 'mRlAccountSubBank' and method 'selectSubBank'");
    target.subBankLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.selectSubBank();
        }
      });
    target.subBankText = (TextView) finder.a(source, R.id.tv_bankbranch_name, "field 'mTvSubBank'");
  }

  /**
   * reset nulls every field that inject assigned so the activity no longer holds its views, but it
   * leaves the click listeners on those views.
   */
  public static void reset(AddAccountInfoActivity target) {
    target.scrollView = null;
    target.saveButton = null;
    target.holderText = null;
    target.cardNoText = null;
    target.bankLayout = null;
    target.bankText = null;
    target.cityLayout = null;
    target.cityText = null;
    target.subBankLayout = null;
    target.subBankText = null;
  }
}
