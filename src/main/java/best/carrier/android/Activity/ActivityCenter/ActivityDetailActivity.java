/*
 * Shows one activity's detail page. It reads the id and link extras that the list adapter puts on
 * the intent and loads the link in the WebView when it is non-empty. When the id is present and
 * not "-1", it enqueues the request built by countActivityClick. onCreate injects the WebView
 * before initPage, which uses it without a null check.
 */
package best.carrier.android.Activity.ActivityCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

/**
 * 活动详情页
 *
 */
public class ActivityDetailActivity extends BaseActivity {

    /**
     * Injected in onCreate and nulled in onDestroy.
     */
    WebView webView;
    /**
     * The list item's numeric id sent as a string, e.g. 42 becomes "42"; null if the extra is
     * absent.
     */
    private String activityId;
    private String activityLink;

    private void initPage() {
        // Must run first, since both checks below read the fields it fills.
        readIntentExtras();
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // A missing or empty link leaves the WebView blank; JavaScript is enabled only when a page
        // will be loaded.
        if (!TextUtils.isEmpty(activityLink)) {
            webView.getSettings().setJavaScriptEnabled(true);
            // The page may open windows from script; with multiple windows not supported, such
            // requests and plain navigation load inside this WebView.
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl(activityLink);
        }
        // An absent, empty or "-1" id skips the request, so the page can show without it.
        if (!TextUtils.isEmpty(activityId) && !"-1".equals(activityId)) {

            requestDetail();

        }
    }

    private void readIntentExtras() {
        // With no intent both fields stay null, and initPage then only wires the back button.
        if (null != getIntent()) {
            activityId = getIntent().getStringExtra("activityId");
            activityLink = getIntent().getStringExtra("activityLink");
        }
    }

    private void requestDetail() {
        showWaiting();
        // The response string is never read: success and failure both just hide the waiting
        // indicator, and no error is shown.
        ApiStringRequest request = RequestFactory.countActivityClick(activityId);
        request.setListener(new ApiRequest.ApiRequestListener<String>() {

            @Override
            public void onRequestSuccess(String detail) {
                onDetailLoaded(detail);
            }

            private void onDetailLoaded(String detail) {
                hideWaiting();
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                if (error instanceof BestApiError) {
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903065);
        ButterKnife.inject(this, view);

        setLeftIvBak(R.drawable.icon_navibar_back);
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the field reference is dropped; the WebView itself is not stopped or destroyed
        // here.
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("活动详情");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("活动详情");
        MobclickAgent.b(this);
    }
}
