/*
 * Shows the price breakdown that ContractOrderDetailActivity.getFeeDetail sends through intent
 * extras: one row per fee item, the total, the pay type and a note for aborted orders. onCreate
 * inflates the layout and injects the views before setupView, which reads the extras and then
 * binds them. readIntentExtras already changes a view, so it cannot run before inject.
 */
package best.carrier.android.Activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Beans.CarrierOrderItemFees;
import best.carrier.android.R;
import best.carrier.android.Utils.Utils;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FeeDetailActivity extends BaseActivity {
    LinearLayout otherFeeLayout;
    TextView abortedDesView;
    TextView totalAuctionPriceView;
    TextView feeTypeView;

    private List<CarrierOrderItemFees> feeItems;
    private double totalAuctionPrice;
    private String payType;
    private String status;

    /**
     * The aborted note shows only when the fee list is present and empty, the total is 0 (also the
     * getDouble default when the extra is absent) and the status is "ABORTED" or "ABORT"; a null
     * or non-empty list hides it.
     */
    private void readIntentExtras() {
        feeItems = (List<CarrierOrderItemFees>) getIntent().getSerializableExtra("feeItem");
        Bundle extras = getIntent().getExtras();
        totalAuctionPrice = extras.getDouble("totalAuctionPrice");
        payType = extras.getString("payType");
        status = extras.getString("status");
        if (feeItems != null && feeItems.isEmpty() && totalAuctionPrice == 0 && !TextUtils.isEmpty(status)) {
            if ("ABORTED".equals(status) || "ABORT".equals(status)) {
                abortedDesView.setVisibility(View.VISIBLE);
            } else {
                abortedDesView.setVisibility(View.GONE);
            }
        } else {
            abortedDesView.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        readIntentExtras();
        bindPriceInfo();
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void bindPriceInfo() {
        addFeeItemViews();
        // The total is shown even when it is 0; the pay type row hides when no label was passed.
        totalAuctionPriceView.setText(Utils.formatMoney(totalAuctionPrice));
        if (!TextUtils.isEmpty(payType)) {
            feeTypeView.setText(payType);
            feeTypeView.setVisibility(View.VISIBLE);
        } else {
            feeTypeView.setVisibility(View.GONE);
        }
    }

    private void addFeeItemViews() {
        // A missing or null "feeItem" extra adds no fee rows.
        for (int i = 0; feeItems != null && i < feeItems.size(); i++) {
            // Inflated with no parent, so the row's root layout attributes are not applied and
            // addView gives it the container's default params.
            View v = LayoutInflater.from(this).inflate(R.layout.item_fee_detail, null);
            TextView feeTypeView = (TextView) v
                    .findViewById(R.id.tv_type);
            TextView feeMoneyView = (TextView) v
                    .findViewById(R.id.tv_money);
            String feeType = feeItems.get(i).itemName;
            // A blank item name shows the generic other-fees label.
            if (TextUtils.isEmpty(feeType)) {
                feeType = "其他费用";
            }
            feeTypeView.setText(feeType);
            double fee = feeItems.get(i).fee;
            String price = "" + Utils.formatMoney(fee);
            // Only positive fees get a plus sign. Example: fee 50 shows "+" followed by
            // formatMoney(50), while 0 and negative fees show formatMoney's result alone.
            if (fee > 0.0) {
                price = "+" + Utils.formatMoney(fee);
            }
            feeMoneyView.setText(price);
            otherFeeLayout.addView(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fee_detail);
        ButterKnife.inject(this, view);
        // 初始化头部状态栏
        setTopTopic("价格明细");
        setLeftIvBak(com.uuzuche.lib_zxing.R.drawable.icon_navibar_back);
        setupView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Page analytics end here and restart in onResume under the same name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("价格明细");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("价格明细");
        MobclickAgent.onResume(this);
    }
}
