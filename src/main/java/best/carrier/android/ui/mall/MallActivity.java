/*
 * Shows a fixed shop page in a WebView wrapped in a pull-to-refresh layout. onCreate binds the
 * views, then init configures the WebView settings, installs the clients, loads the page and
 * registers this activity as the refresh listener. Page starts show a waiting indicator, and page
 * finishes hide it and end any refresh. The back button and the back key step through the WebView
 * history before leaving. Pause, resume and destroy are forwarded to the WebView, which is
 * detached from its parent before being destroyed.
 */
package best.carrier.android.ui.mall;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import best.carrier.android.R;
import best.carrier.android.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MallActivity extends BaseActivity implements OnRefreshListener {

    /**
     * The start page loaded when the activity opens; refresh reloads whatever page is current, not
     * necessarily this one.
     */
    public static final String URL = "https://weidian.com/s/1000000000?ifr=shopdetail&wfr=c";

    @BindView(R.id.web_mall)
    WebView mWebView;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private WebViewClient createWebClient() {

        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideWaiting();
                // Ends the pull-to-refresh animation started by onRefresh; it is also called after
                // the first load and after link navigations, when no refresh is running.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showWaiting();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate could not be verified
                handler.cancel();
            }
        };
    }

    private void init() {
        initWebSettings();
        initWebView();
        // Registered after the first load has already begun, so a pull during that load already
        // goes to onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and uses the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    private void initWebView() {
        mWebView.setWebViewClient(createWebClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(URL);
    }

    @OnClick(R.id.btn_back)
    protected void onClickBackBtn() {
        // Steps back through pages opened inside the WebView and leaves the activity only when
        // there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            onBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // Binding must come before init, because init uses mWebView and mRefreshLayout.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is removed from its parent layout before destroy so it is no longer attached
        // when torn down.
        mRootLayout.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while there is history; otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mWebView.onPause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The current load is stopped first, so a pull during loading starts a fresh reload.
        mWebView.stopLoading();
        mWebView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mWebView.onResume();
    }
}
