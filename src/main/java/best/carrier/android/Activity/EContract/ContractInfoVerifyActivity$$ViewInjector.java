/*
 * Binds the verification screen's name, ID card, phone and OK views into
 * ContractInfoVerifyActivity fields. Clicks on OK are routed to goVerifyCode, and clicks on the
 * contact area to contactUs. reset clears only the four stored fields.
 */
package best.carrier.android.Activity.EContract;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class ContractInfoVerifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.EContract.ContractInfoVerifyActivity target, Object source) {
    View view;
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.tvIdCard = (TextView) finder.findRequiredView(source, R.id.tv_id_card, "field 'mTvIdCard'");
    target.tvPhone = (TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'getOk'");
    target.btnOk = (TextView) view;
    // Here view is the OK TextView, which was stored just above as btnOk.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.goVerifyCode();
        }
      });
    // The contact area is never stored in a field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_contact_us, "method 'getContactUs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.contactUs();
        }
      });
  }

  public static void reset(best.carrier.android.Activity.EContract.ContractInfoVerifyActivity target) {
    target.tvName = null;
    target.tvIdCard = null;
    target.tvPhone = null;
    target.btnOk = null;
  }
}
