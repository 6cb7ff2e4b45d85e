/*
 * Shows the user's contract screen, whose contact-us row passes the contact_us_phone string to the
 * inherited getContactUs. The title bar's back icon and the system back key both leave through
 * navigateBackToPage. That method picks a destination from the fromPage intent extra, which
 * setupListeners reads before attaching the listeners.
 */
package best.carrier.android.Activity.EContract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.BestApp;
import best.carrier.android.LogicActivity;
import best.carrier.android.R;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MyContractActivity extends BaseActivity {

    LinearLayout contactUsLayout;

    private String fromPage;

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("我的合同");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的合同");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and normally finishes the activity; navigateBackToPage
        // then still applies the fromPage routing.
        super.onBackPressed();
        navigateBackToPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_contract);
        // Injection must come before setupListeners, which attaches a click listener to
        // contactUsLayout.
        ButterKnife.inject(this, view);
        setTopTopic("我的合同");
        setLeftIvBak(R.drawable.icon_navibar_back);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contactUsLayout = null;
    }

    private void setupListeners(){
        readFromPage();

        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBackToPage();
            }
        });
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContactUs(getResources().getString(R.string.contact_us_phone));
            }
        });
    }

    private void readFromPage() {
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra("fromPage");
        }
    }

    /**
     * A push-receiver origin posts a FromPageEvent and brings LogicActivity forward with
     * CLEAR_TOP. A MyActivity origin only finishes this screen. Any other value, including null,
     * clears the activity stack and starts LogicActivity with fromPage passed on.
     */
    private void navigateBackToPage() {
        if (!TextUtils.isEmpty(fromPage) && "PushReceiver".equals(fromPage)) {
            Intent intent = new Intent(this, LogicActivity.class);
            EventBus.getDefault().post(new FromPageEvent(fromPage));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("MyActivity".equals(fromPage)){
            finish();
        }else {
            BestApp.getInstance().clearActivityStack(this);
            Intent intent = new Intent(this, LogicActivity.class);
            intent.putExtra("fromPage", fromPage);
            startActivity(intent);
            finish();
        }
    }
}
