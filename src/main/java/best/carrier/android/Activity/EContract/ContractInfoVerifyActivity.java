/*
 * Shows the carrier's name, ID card and phone so the user can confirm them before the verification
 * code step. onCreate injects views, then initViews disables OK and sets up the back icon. Each
 * onResume fetches fresh carrier info. On success the info is stored in UserInfoManager, and
 * showCarrierInfo reads it back. Only when all three fields are non-empty does showCarrierInfo
 * fill the views and enable OK. OK opens ContractVerifyCodeActivity and passes fromPage on to it.
 */
package best.carrier.android.Activity.EContract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

public class ContractInfoVerifyActivity extends BaseActivity {

    TextView tvName;
    TextView tvIdCard;
    TextView tvPhone;
    TextView btnOk;
    /**
     * Set only by showCarrierInfo, from the copy held in UserInfoManager.
     */
    CarrierInfo carrierInfo = null;
    private String fromPage = "";

    /**
     * The enabled flag and the colours change together; the same colour scheme is used for the
     * next button on the contract screen.
     */
    private void updateOkButton(boolean enabled) {
        btnOk.setEnabled(enabled);
        if (enabled) {
            btnOk.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnOk.setBackgroundColor(getResources().getColor(R.color.mm_bg));
            btnOk.setTextColor(getResources().getColor(R.color.txt_color));
        }
    }

    private void initViews() {
        readIntent();
        // OK starts disabled and is enabled only once a fetch returns complete identity data.
        updateOkButton(false);
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void readIntent() {
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra("fromPage");
        }
    }

    /**
     * Called on every onResume, so coming back from a later screen fetches the info again and
     * shows the waiting indicator again.
     */
    private void fetchCarrierInfo() {
        showWaiting();
        ApiObjectRequest<CarrierInfo> request = RequestFactory.createCarrierInfoRequest();
        request.setListener(new ApiRequest.ApiRequestListener() {
            // This is a plain method of the anonymous listener, reached only through
            // onRequestSuccess.
            public void onCarrierInfoLoaded(CarrierInfo data) {
                hideWaiting();
                // store the fetched info locally
                UserInfoManager.getInstance().setAuditStatus(data.auditStatus);
                UserInfoManager.getInstance().setCarrierPhone(data.carrierPhone);
                UserInfoManager.getInstance().setType(data.type);
                UserInfoManager.getInstance().setInfoUpdated(true);
                UserInfoManager.getInstance().setCarrierInfo(data);
                // The views are released in onDestroy; only display while they still exist.
                if (btnOk == null) {
                    return;
                }
                showCarrierInfo();
            }

            @Override
            public void onRequestError(BestError e) {
                hideWaiting();
                // Other BestError kinds only hide the waiting indicator, with no message shown.
                if (e instanceof BestApiError) {
                    BestApiError ae = (BestApiError) e;
                    AppInfo.showToast(ContractInfoVerifyActivity.this, ae.getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(Object data) {
                // The request came from createCarrierInfoRequest, so the result is treated as
                // CarrierInfo.
                onCarrierInfoLoaded((CarrierInfo) data);
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    private void showCarrierInfo() {
        // Reads back the copy just stored in onCarrierInfoLoaded.
        carrierInfo = UserInfoManager.getInstance().getCarrierInfo();
        // On incomplete data OK is left as it was, so if an earlier resume enabled it, it stays
        // enabled and the views keep their old text.
        if (carrierInfo == null || TextUtils.isEmpty(carrierInfo.name) || TextUtils.isEmpty(carrierInfo.idCard) || TextUtils.isEmpty(carrierInfo.carrierPhone)) {
            AppInfo.showToast(this, "身份信息有误！");
            return;
        }

        tvName.setText(carrierInfo.name);
        tvPhone.setText(carrierInfo.carrierPhone);
        tvIdCard.setText(carrierInfo.idCard);

        updateOkButton(true);
    }

    protected void contactUs() {
        // The phone number comes from a string resource and is handed to the base class helper.
        getContactUs(getResources().getString(R.string.contact_us_phone));
    }

    protected void goVerifyCode() {
        Intent intent = new Intent(ContractInfoVerifyActivity.this, ContractVerifyCodeActivity.class);
        // fromPage is passed along unchanged, so the next screen gets the value that reached this
        // activity.
        intent.putExtra("fromPage", fromPage);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_contract_verify);
        // Views must be injected before initViews, because updateOkButton uses btnOk.
        ButterKnife.inject(this, view);
        setTopTopic("确认合同签署信息");
        setLeftIvBak(R.drawable.icon_navibar_back);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fetch callback checks btnOk after this point, so it is cleared together with the
        // other views.
        tvName = null;
        tvIdCard = null;
        tvPhone = null;
        btnOk = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the fetch here, not in onCreate, means the details shown are refreshed each
        // time the screen comes back into view.
        fetchCarrierInfo();
        MobclickAgent.onPageStart("合同信息确认");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("合同信息确认");
        MobclickAgent.onPause(this);
    }


}
