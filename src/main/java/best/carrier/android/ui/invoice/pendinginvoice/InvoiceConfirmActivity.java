/*
 * Shows the pending-invoice entries picked on the previous list, one row each with its route and
 * amount, together with their summed invoice amount. When the user confirms, it hands the whole
 * list to InvoiceConfirmPresenter. The entries travel through the IntentDataManager extra
 * "invoiceEntries", not through the Intent itself. start puts them there, onCreate reads them
 * back, and onSaveInstanceState puts them there again for a recreated page. The presenter's
 * answers arrive through the InvoiceConfirmView methods, and a successful request moves on to the
 * success page.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.app.manager.IntentDataManager;
import best.carrier.android.data.beans.Address;
import best.carrier.android.data.beans.ConfirmInvoiceResponse;
import best.carrier.android.data.beans.PendingInvoiceEntry;
import best.carrier.android.data.enums.PaymentOrderType;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.invoice.presenter.InvoiceConfirmPresenter;
import best.carrier.android.ui.invoice.view.InvoiceConfirmView;
import best.carrier.android.ui.withdraw.WithdrawSuccessActivity;
import best.carrier.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认开票: the entries chosen on the pending-invoice list (handed over through IntentDataManager
 * under "invoiceEntries") and their invoice total; confirming asks for one invoice over them.
 */
public class InvoiceConfirmActivity extends BaseMvpActivity<InvoiceConfirmPresenter> implements InvoiceConfirmView {

    /**
     * Starts as an empty list. A fresh launch that finds nothing under the key therefore shows no
     * rows and a zero total instead of failing.
     */
    private ArrayList<PendingInvoiceEntry.Entry> mEntries = new ArrayList<>();

    /**
     * Callers pass the list here rather than as an Intent extra. The key must match the one that
     * onCreate and onSaveInstanceState use.
     */
    public static void start(Context context, ArrayList<PendingInvoiceEntry.Entry> entries) {
        IntentDataManager.getInstance().putExtra("invoiceEntries", entries);
        context.startActivity(new Intent(context, InvoiceConfirmActivity.class));
    }

    @Override
    protected InvoiceConfirmPresenter initPresenter() {
        return new InvoiceConfirmPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_confirm);
        Object entries = IntentDataManager.getInstance().takeExtra("invoiceEntries");
        // Anything that is not an ArrayList is ignored, null included. The unchecked cast relies
        // on the list holding Entry objects.
        if (entries instanceof ArrayList) {
            mEntries = (ArrayList<PendingInvoiceEntry.Entry>) entries;
        } else if (savedInstanceState != null) {
            // The entries did not outlive the process; they have to be chosen again on the list.
            finish();
            return;
        }

        // One row per entry: its route (or line) and its invoice amount.
        List<String> rows = new ArrayList<>();
        // Summed one fee at a time through Utils.addDecimal, starting from 0.0. For fees 100.5 and
        // 20.25, the amount label shows the formatted 120.75.
        double total = 0.0;
        for (PendingInvoiceEntry.Entry entry : mEntries) {
            String route = entry.line;
            // For temporary orders, the row shows the source and destination cities joined by " -
            // " instead of entry.line.
            if (PaymentOrderType.isTemporaryOrder(entry.paymentOrderType)) {
                route = Address.getSrcAddress(entry.orderAddressList).city + " - "
                        + Address.getDestAddress(entry.orderAddressList).city;
            }
            rows.add(route + "  " + getString(R.string.amount_format, CommonHelper.formatPrice(entry.totalFee)));
            total = Utils.addDecimal(total, entry.totalFee);
        }
        ((ListView) findViewById(R.id.lv_invoice_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((TextView) findViewById(R.id.tv_invoice_amount)).setText(
                getString(R.string.invoice_amount_format, CommonHelper.formatPrice(total)));

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_confirm_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes too soon, so one confirmation sends one request.
                if (isFastDoubleClick()) {
                    return;
                }
                // The full list goes out as one request for a single invoice.
                presenter.doConfirmInvoiceTask(mEntries);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hand the entries over again so a recreated page finds them under the same key.
        IntentDataManager.getInstance().putExtra("invoiceEntries", mEntries);
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public void showConfirmDialog(String message) {
        // Uses the base page's error notice rather than a separate dialog.
        showErrorNotice(message);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    /**
     * The invoice is asked for: the success page, and this page closes so it cannot be sent twice.
     */
    @Override
    public void toApplicationSuccessActivity(ConfirmInvoiceResponse response) {
        WithdrawSuccessActivity.start(this, response);
        finish();
    }
}
