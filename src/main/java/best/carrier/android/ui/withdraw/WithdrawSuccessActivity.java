/*
 * Shows a withdrawal result page with a title, a message and a back button that closes it. Other
 * screens open it through start, which puts the confirm-invoice response into the intent under a
 * private key.
 */
package best.carrier.android.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.ConfirmInvoiceResponse;
import best.carrier.android.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 提现页面
 */
public class WithdrawSuccessActivity extends BaseActivity {

    @BindView(R.id.title_withdraw)
    TextView mTitle;
    @BindView(R.id.tv_withdraw_success)
    TextView mWithDrawSuccessTv;
    private static final String EXTRA_CONFIRM_INVOICE_DATA = "EXTRA_CONFIRM_INVOICE_INFO";

    /**
     * When the flag is true, the title and the message both show the success string; otherwise
     * they show the in-progress title and in-progress message.
     */
    private void initTextByCarrier(boolean isCarrier){
        if (isCarrier){
            mTitle.setText(R.string.tv_withdraw_success);
            mWithDrawSuccessTv.setText(R.string.tv_withdraw_success);
        }else {
            mTitle.setText(R.string.tv_withdrawing_title);
            mWithDrawSuccessTv.setText(R.string.tv_withdrawing);
        }
    }

    /**
     * The response travels as an intent extra, so its type must be one of those that putExtra
     * accepts.
     */
    public static void start(Context context, ConfirmInvoiceResponse confirmInvoiceResponse) {
        Intent intent = new Intent(context, WithdrawSuccessActivity.class);
        intent.putExtra(EXTRA_CONFIRM_INVOICE_DATA, confirmInvoiceResponse);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        ButterKnife.bind(this);

    }

    @OnClick({ R.id.back_iv })
    public void onViewClicked(View view) {
        // A fast repeat tap returns before finish, so the page is not closed twice.
        if(isFastDoubleClick()) {return;}
        finish();
    }
}
