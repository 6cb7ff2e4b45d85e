/*
 * Hosts a full-size WebView built in code, with a thin progress bar at the top as its child, and
 * sends every link click back into that same WebView. Flags set through the chained setters are
 * applied in initView, which installs the clients and then observes mViewData. setWebView posts a
 * title and URL there, so a page requested before the view exists loads once the observer is
 * active. The lifecycle overrides pause, resume and finally tear down the WebView.
 */
package com.ixvoro.android.kit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

@SuppressLint("SetJavaScriptEnabled")
public class WebFragment extends BestFragment {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Holds only the latest title and URL pair, so an earlier pair that was not yet delivered is
     * replaced.
     */
    private MutableLiveData<Pair<String, String>> mViewData = new MutableLiveData<>();
    /**
     * These are read when setWebViewSettings and initView run, so they must be set before initView
     * to take effect.
     */
    private boolean mHardware = true, mDebugging = false, mClearCache = false;

    public WebFragment debugging(boolean debugging) {
        this.mDebugging = debugging;
        return this;
    }

    public WebFragment hardware(boolean hardware) {
        this.mHardware = hardware;
        return this;
    }

    public WebFragment clearCache(boolean clearCache) {
        this.mClearCache = clearCache;
        return this;
    }

    public static void setWebSettings(WebView webView) {
        setWebSettings(webView, true, false);
    }

    /**
     * Each version-gated call runs only on API levels that have it. Failures from the layer or
     * interface calls are printed and ignored, so the rest of the setup still runs.
     */
    public static void setWebSettings(WebView webView, boolean hardware, boolean debugging) {
        WebSettings webSettings = webView.getSettings();
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            // This switch is static on WebView, so it affects every WebView in the process, not
            // only this one.
            WebView.setWebContentsDebuggingEnabled(debugging);
        }
        if (hardware) {
            try {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 开启硬件加速
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 配置"Viewport"meta
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启Local storage 缓存API支持

        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        // The application cache limit is 1024 * 1024 * 10 = 10,485,760 bytes, stored in a private
        // app directory named appcache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(webView.getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setSavePassword(false);// 是否保存数据
        // 移除系统注入的 JS 接口
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB && VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        webSettings.setLoadsImagesAutomatically(true);
    }

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW. Any throwable, such as no matching
     * activity, yields false instead of propagating.
     */
    public static boolean startActionView(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Settings are applied first and the observer is registered last, so a pending URL loads
        // only after the clients are in place.
        setWebViewSettings();

        if (mClearCache) {
            mWebView.clearCache(true);
        }

        mWebView.setWebViewClient(new WebViewClient());
        WebChromeClient webChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setDownloadListener(webChromeClient);

        // The observer is tied to the fragment's lifecycle, so pairs are delivered only while the
        // fragment is started. A null pair is skipped.
        mViewData.observe(this, new Observer<Pair<String, String>>() {
            @Override
            public void onChanged(Pair<String, String> pair) {
                if (pair != null) {
                    setTitle(pair.first);
                    loadUrl(pair.second);
                }
            }
        });
    }

    /**
     * Does nothing once onDestroy has cleared mWebView. Load failures are logged, not thrown.
     */
    protected void loadUrl(String url) {
        try {
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        } catch (Exception e) {
            log(e);
        }
    }


    /**
     * Both overloads return true, so the WebView never follows a link by itself. The URL is
     * reloaded through loadUrl unless shouldUrlLoading reports it as handled. The request overload
     * applies from API 24, and the string overload applies below that.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!shouldUrlLoading(webView, url)) {
                loadUrl(url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!shouldUrlLoading(webView, url)) {
                loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Override this and return true to take over a URL, for example to open it elsewhere.
     * Returning false lets the fragment load the URL in its own WebView.
     */
    protected boolean shouldUrlLoading(WebView webView, String url) {
        return false;
    }


    public class WebChromeClient extends android.webkit.WebChromeClient implements DownloadListener {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden. Below that, for example at 45, the bar is shown again if
            // it was hidden and set to 45.
            if (newProgress >= 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Downloads are passed to an external viewer, and the success result is ignored.
            startActionView(getContext(), url);
        }
    }


    protected final WebView webView() {
        return mWebView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is built on the application context, while the progress bar below uses the
        // activity.
        mWebView = new WebView(requireContext().getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        // Uses the horizontal style with a maximum of 100 and a start of 10, so a partial bar
        // shows before the first progress callback. The height is 1.5 dp converted by dppx and
        // truncated to whole pixels.
        mProgressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(10);
        mProgressBar.setIndeterminateDrawable(new ColorDrawable(Color.RED));
        FrameLayout.LayoutParams progressBarParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) dppx(1.5f));
        progressBarParam.gravity = Gravity.TOP;
        mProgressBar.setLayoutParams(progressBarParam);
        // The bar is a child of the WebView itself, and the WebView is returned as the whole
        // content view.
        mWebView.addView(mProgressBar);
        return mWebView;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            try {
                // Teardown blanks the page and clears history, detaches the view from its parent,
                // drops the children, then destroys it, all before super.onDestroy. An error is
                // printed and skips the remaining steps, but super.onDestroy still runs.
                mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                mWebView.clearHistory();
                if (mWebView.getParent() != null)
                    ((ViewGroup) mWebView.getParent())
                            .removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history while there is any. Otherwise the key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        if (mWebView != null) {
            try {
                mWebView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            try {
                mWebView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * The title and URL travel together through mViewData. setValue must be called on the main
     * thread.
     */
    public WebFragment setWebView(String title, String url) {
        mViewData.setValue(Pair.create(title, url));
        return this;
    }

    /**
     * Subclasses can override this to change the settings. The default applies the static method
     * with this fragment's flags.
     */
    protected void setWebViewSettings() {
        setWebSettings(mWebView, mHardware, mDebugging);
    }
}
