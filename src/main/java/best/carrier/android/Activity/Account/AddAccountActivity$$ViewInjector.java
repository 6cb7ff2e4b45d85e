/*
 * Fills AddAccountActivity's card-number and holder inputs, scan icon and next button from finder
 * results keyed by R.id values, and routes icon clicks to findCard and button clicks to getNext.
 * reset nulls the same four fields.
 */
package best.carrier.android.Activity.Account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import best.carrier.android.View.LineEditText;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class AddAccountActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddAccountActivity target, Object source) {
    target.cardNoEdit = (LineEditText) finder.a(source, R.id.mEtCardNo, "field 'mEtCardNo'");
    target.holderEdit = (LineEditText) finder.a(source, R.id.mEtHolder, "field 'mEtHolder'");
    View view;
    view = finder.a(source, R.id.mIvFindCard, "field 'mIvFindCard' and method 'findCard'");
    target.findCardIcon = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.findCard();
      }
    });
    // The local view is reused for the second lookup. Each listener captured target rather than
    // view, so the reuse does not change which method a click calls.
    view = finder.a(source, R.id.mBtnNext, "field 'mBtnNext' and method 'getNext'");
    target.nextButton = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.getNext();
      }
    });
  }

  public static void reset(AddAccountActivity target) {
    target.cardNoEdit = null;
    target.holderEdit = null;
    target.findCardIcon = null;
    target.nextButton = null;
  }
}
