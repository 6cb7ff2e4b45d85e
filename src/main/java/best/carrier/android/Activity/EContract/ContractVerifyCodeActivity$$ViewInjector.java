/*
 * Binds the four views of ContractVerifyCodeActivity by resource id through ButterKnife's Finder
 * and wires two click handlers: the get-code button calls requestVerifyCode and the OK text calls
 * submitVerifyCode. reset nulls the same four fields.
 */
package best.carrier.android.Activity.EContract;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.View.CanClearEditText;

import butterknife.ButterKnife;

public class ContractVerifyCodeActivity$$ViewInjector {
    /**
     * findRequiredView throws when an id is absent from the inflated layout, so every id used here
     * must exist in the activity's layout.
     */
    public static void inject(ButterKnife.Finder finder, final ContractVerifyCodeActivity target, Object source) {
        target.descText = (TextView) finder.findRequiredView(source, R.id.tv_des, "field 'mTvDes'");
        target.verifyCodeInput = (CanClearEditText) finder.findRequiredView(source, R.id.edt_verifycode, "field 'mEdtVerifycode'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_get_verifycode, "field 'mBtnGetVerifyCode' and method 'getVerifyCode'");
        target.getVerifyCodeButton = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.requestVerifyCode();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'getOk'");
        target.okButton = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.submitVerifyCode();
            }
        });
    }

    /**
     * Clears exactly the fields that inject assigned, so the activity drops its references to
     * those views.
     */
    public static void reset(ContractVerifyCodeActivity target) {
        target.descText = null;
        target.verifyCodeInput = null;
        target.getVerifyCodeButton = null;
        target.okButton = null;
    }
}
