/*
 * Shows the dispatcher the carrier is bound to and lets the user phone them. Every onResume
 * fetches the bound dispatcher again and shows the waiting indicator until either callback runs. A
 * non-null result fills the name and phone views and stores the number in phone. The call button,
 * wired by the view injector, calls getCall, which dials only when phone holds a non-blank number.
 */
package best.carrier.android.Activity.Dispatcher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Dispatcher;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

public class MyDispatcherActivity extends BaseActivity{

    TextView mTvName;

    TextView mTvPhone;

    Button mBtnCall;

    /**
     * Starts as an empty string, so getCall does nothing before the first successful load.
     */
    private String phone = "";

    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903101);
        ButterKnife.inject(this, view);
        setTopTopic("我的调度");
        setLeftIvBak(R.drawable.icon_navibar_back);
        setupListeners();
    }

    private void showDispatcher(Dispatcher dispatcher) {
        mTvName.setText(dispatcher.userName);
        mTvPhone.setText(dispatcher.userPhone);
        // Kept so getCall can dial without reading the text view back.
        phone = dispatcher.userPhone;
    }

    private void setupListeners() {
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                MyDispatcherActivity.this.onBack();
            }
        });

    }

    private void loadDispatcher() {
        isLoading = true;
        showWaiting();
        ApiObjectRequest<Dispatcher> request = RequestFactory.getBoundDispatcher();
        request.setListener(new ApiRequest.ApiRequestListener<Dispatcher>() {
            @Override
            public void onRequestSuccess(Dispatcher responseObject) {
                handleDispatcher(responseObject);
            }

            @Override
            public void onRequestError(BestError requestError) {
                // Only a BestApiError produces a toast. Other failures just hide the indicator and
                // keep whatever is already shown.
                isLoading = false;
                hideWaiting();
                if (requestError instanceof BestApiError) {
                    String error = ((BestApiError) requestError).getErrorMessage();
                    AppInfo.showToast(MyDispatcherActivity.this, error);
                }
            }

            private void handleDispatcher(Dispatcher dispatcherInfo) {
                isLoading = false;
                hideWaiting();
                // A null body leaves the views and phone as they were.
                if (dispatcherInfo != null) {
                    showDispatcher(dispatcherInfo);
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    protected void getCall() {
        // 一键拨号
        if (!isFastDoubleClick() && !TextUtils.isEmpty(phone.trim())) {
            getContactUs(phone.trim());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("我的调度");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means every return to this screen sends a fresh
        // request and shows the waiting indicator again.
        loadDispatcher();
        MobclickAgent.a("我的调度");
        MobclickAgent.b(this);
    }
}
