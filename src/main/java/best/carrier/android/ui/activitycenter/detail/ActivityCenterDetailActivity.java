/*
 * Shows one activity's page in a WebView and lets the user share it. start packs the id, link,
 * title and description into the intent, and onCreate reads them back under the same keys.
 * onCreate then loads the link and asks the presenter to count one visit for the id. Title,
 * description and link stay in fields for the share dialog. The page-tracking calls in onResume
 * and onPause bracket the time the screen is visible.
 */
package best.carrier.android.ui.activitycenter.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.utils.MobUtils;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ActivityCenterDetailActivity extends BaseMvpActivity<ActivityCenterDetailPresenter> implements ActivityCenterDetailView {
    @BindView(R.id.webView) WebView mWebView;

    private String activityId;
    private String activityLink;
    private String activityTitle;
    private String activityDescription;

    /**
     * Has to run after binding and after the extras are read, since it uses mWebView and
     * activityLink.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupView() {
        //启用javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages may open windows by script; with multiple windows not supported, such requests load
        // in this WebView.
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        // A plain WebViewClient makes links the page follows load in this WebView instead of being
        // handed to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        // The list screen only starts this activity with a non-empty link.
        mWebView.loadUrl(activityLink);
    }

    /**
     * The extra keys here must match the getStringExtra keys in onCreate, or the fields come back
     * null.
     */
    public static void start(Context context, String activityId, String activityLink, String activityTitle, String activityDescription) {
        Intent starter = new Intent(context, ActivityCenterDetailActivity.class);
        starter.putExtra("activityId", activityId);
        starter.putExtra("activityLink", activityLink);
        starter.putExtra("activityTitle", activityTitle);
        starter.putExtra("activityDescription", activityDescription);
        context.startActivity(starter);
    }

    @Override protected ActivityCenterDetailPresenter initPresenter() {
        return new ActivityCenterDetailPresenter();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_detail);
        ButterKnife.bind(this);
        
        // A missing extra is read as null.
        activityId = getIntent().getStringExtra("activityId");
        activityLink = getIntent().getStringExtra("activityLink");
        activityTitle = getIntent().getStringExtra("activityTitle");
        activityDescription = getIntent().getStringExtra("activityDescription");

        // The link has to be read before setupView runs, because setupView loads it at once.
        setupView();

        //发起一次活动统计的任务
        presenter.doCountTask(activityId);
    }

    @Override public void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so the two calls name one page.
        UmengUtils.onPauseWithPage(this, "活动详情");
    }

    @Override public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "活动详情");
    }

    @OnClick public void onViewClicked(View view) {
        // This is a second guard; the generated binding also debounces these clicks.
        if (isFastDoubleClick()) return;
        switch (view.getId()) {
        case R.id.back_iv:
            finish();
            break;
        case R.id.btn_share:
            // Shares the title, description and link that came in with the intent.
            MobUtils.showShareDialog(this, activityTitle, activityDescription, activityLink);
            UmengUtils.onEvent(this, "activity_share");
            break;
        }
    }

    @Override public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }
}
