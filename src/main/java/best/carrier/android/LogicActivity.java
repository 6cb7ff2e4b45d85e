/*
 * Main tabbed screen built on ActivityGroup. Each of the three tabs (bidding list, order list,
 * personal center) starts a child activity through the LocalActivityManager and swaps that child's
 * decor view into contentFrame, highlighting its own icon and label and greying the other two.
 * onCreate inflates and binds the layout, wires the tab clicks, and picks the first tab from the
 * launching intent. EventBus events can later finish the screen, toggle the tab icons, switch to
 * the order tab, or hand over to the contract screen. Tab clicks pass through isFastClick first.
 */
package best.carrier.android;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.Activity.EContract.ContractActivity;
import best.carrier.android.Activity.Event.FinishLogicActivityEvent;
import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.Activity.Event.NeedSignEvent;
import best.carrier.android.Activity.Event.TabChangeEvent;
import best.carrier.android.Activity.my.MyActivity;
import best.carrier.android.Activity.order.BiddingListActivity;
import best.carrier.android.Activity.order.OrderListActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LogicActivity extends ActivityGroup implements View.OnClickListener {
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0L;
    /**
     * These fields are set by LogicActivity$$ViewInjector and are null before injection and after
     * reset.
     */
    FrameLayout contentFrame;
    LinearLayout biddingTab;
    ImageView biddingIcon;
    TextView biddingLabel;
    LinearLayout orderTab;
    ImageView orderIcon;
    TextView orderLabel;
    LinearLayout myCenterTab;
    ImageView myCenterIcon;
    TextView myCenterLabel;

    /**
     * Listeners sit on the tab containers rather than on the icons or labels, so a tap anywhere in
     * a tab reaches onClick.
     */
    private void bindTabClicks() {
        biddingTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        myCenterTab.setOnClickListener(this);
        biddingTab.setVisibility(View.VISIBLE);
        orderTab.setVisibility(View.VISIBLE);
        myCenterTab.setVisibility(View.VISIBLE);
    }

    /**
     * A null intent leaves contentFrame empty with no tab highlighted. fromPage
     * "CarrierCheckActivity" opens the personal center, and any other or missing value opens
     * bidding.
     */
    private void selectInitialTab() {
        if (this.getIntent() != null) {
            if ("CarrierCheckActivity".equals(this.getIntent().getStringExtra("fromPage"))) {
                selectMyCenterTab();
            } else {
                selectBiddingTab();
            }
        }
    }

    /**
     * Each select method uses the same pattern: the chosen tab gets its highlight icon and
     * colorBase, and the other two get unhighlighted icons and color9b.
     */
    private void selectBiddingTab() {
        biddingIcon.setBackgroundResource(R.mipmap.tabber_bidding_highlight);
        biddingLabel.setTextColor(getResources().getColor(R.color.colorBase));
        orderIcon.setBackgroundResource(R.mipmap.tabber_order_unhighlight);
        orderLabel.setTextColor(getResources().getColor(R.color.color9b));
        myCenterIcon.setBackgroundResource(R.mipmap.tabber_mycenter_unhighlight);
        myCenterLabel.setTextColor(getResources().getColor(R.color.color9b));
        // Clearing first keeps exactly one child view in the frame; without it, each switch would
        // stack another decor view.
        contentFrame.removeAllViews();
        // The string is the child's id in the LocalActivityManager, and CLEAR_TOP travels with the
        // child's intent.
        contentFrame.addView(getLocalActivityManager().startActivity("OrderModule", new Intent(LogicActivity.this, BiddingListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
    }

    private void selectOrderTab() {
        biddingIcon.setBackgroundResource(R.mipmap.tabber_bidding_unhighlight);
        biddingLabel.setTextColor(getResources().getColor(R.color.color9b));
        orderIcon.setBackgroundResource(R.mipmap.tabber_order_highlight);
        orderLabel.setTextColor(getResources().getColor(R.color.colorBase));
        myCenterIcon.setBackgroundResource(R.mipmap.tabber_mycenter_unhighlight);
        myCenterLabel.setTextColor(getResources().getColor(R.color.color9b));
        contentFrame.removeAllViews();
        contentFrame.addView(getLocalActivityManager().startActivity("OrderCompactModule", new Intent(LogicActivity.this, OrderListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
    }

    private void selectMyCenterTab() {
        myCenterIcon.setBackgroundResource(R.mipmap.tabber_mycenter_highlight);
        myCenterLabel.setTextColor(getResources().getColor(R.color.colorBase));
        biddingIcon.setBackgroundResource(R.mipmap.tabber_bidding_unhighlight);
        biddingLabel.setTextColor(getResources().getColor(R.color.color9b));
        orderIcon.setBackgroundResource(R.mipmap.tabber_order_unhighlight);
        orderLabel.setTextColor(getResources().getColor(R.color.color9b));
        contentFrame.removeAllViews();
        contentFrame.addView(getLocalActivityManager().startActivity("OrderCompactModule", new Intent(LogicActivity.this, MyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
    }

    /**
     * Returns true, without updating lastClickTime, when the last accepted click was 1 to 999 ms
     * earlier. Example: a click accepted at 4500 makes a click at 5000 (500 ms) ignored, while a
     * click at 5600 (1100 ms) is accepted and stored. Ignored clicks never move the stamp. A zero
     * or negative gap counts as not fast and resets the stamp.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View view) {
        // Debounced clicks are dropped before any tab state changes.
        if (isFastClick()) {
            return;
        }
        // Each branch repeats the matching select method's highlighting and child start; an id
        // matching none of the three does nothing.
        if (view.getId() == R.id.ll_tab_bidding) {
            biddingIcon.setBackgroundResource(R.mipmap.tabber_bidding_highlight);
            biddingLabel.setTextColor(getResources().getColor(R.color.colorBase));
            orderIcon.setBackgroundResource(R.mipmap.tabber_order_unhighlight);
            orderLabel.setTextColor(getResources().getColor(R.color.color9b));
            myCenterIcon.setBackgroundResource(R.mipmap.tabber_mycenter_unhighlight);
            myCenterLabel.setTextColor(getResources().getColor(R.color.color9b));
            contentFrame.removeAllViews();
            contentFrame.addView(getLocalActivityManager().startActivity("OrderModule", new Intent(LogicActivity.this, BiddingListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
        } else if (view.getId() == R.id.ll_tab_order) {
            biddingIcon.setBackgroundResource(R.mipmap.tabber_bidding_unhighlight);
            biddingLabel.setTextColor(getResources().getColor(R.color.color9b));
            orderIcon.setBackgroundResource(R.mipmap.tabber_order_highlight);
            orderLabel.setTextColor(getResources().getColor(R.color.colorBase));
            myCenterIcon.setBackgroundResource(R.mipmap.tabber_mycenter_unhighlight);
            myCenterLabel.setTextColor(getResources().getColor(R.color.color9b));
            contentFrame.removeAllViews();
            contentFrame.addView(getLocalActivityManager().startActivity("OrderCompactModule", new Intent(LogicActivity.this, OrderListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
        } else if (view.getId() == R.id.ll_tab_mycenter) {
            biddingIcon.setBackgroundResource(R.mipmap.tabber_bidding_unhighlight);
            biddingLabel.setTextColor(getResources().getColor(R.color.color9b));
            orderIcon.setBackgroundResource(R.mipmap.tabber_order_unhighlight);
            orderLabel.setTextColor(getResources().getColor(R.color.color9b));
            myCenterIcon.setBackgroundResource(R.mipmap.tabber_mycenter_highlight);
            myCenterLabel.setTextColor(getResources().getColor(R.color.colorBase));
            contentFrame.removeAllViews();
            contentFrame.addView(getLocalActivityManager().startActivity("MyModule", new Intent(LogicActivity.this, MyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root serves both as the content view and as the source for the ButterKnife
        // lookups.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_logic, null);
        setContentView(rootView);
        EventBus.getDefault().register(this);
        // Injection must precede bindTabClicks and selectInitialTab, which use the bound fields.
        ButterKnife.inject(this, rootView);
        bindTabClicks();
        selectInitialTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Compares each running process's name with this app's process name and, for each match,
     * notifies MobclickAgent before killing that pid.
     */
    public void killAppProcesses() {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        String MyPID = this.getApplicationInfo().processName;
        for (ActivityManager.RunningAppProcessInfo appProcess : mList) {
            if (appProcess.processName.equals(MyPID)) {
                MobclickAgent.onKillProcess(LogicActivity.this);
                android.os.Process.killProcess(appProcess.pid);
            }
        }
    }

    public void onEventMainThread(FinishLogicActivityEvent event) {
        this.finish();
    }

    /**
     * Only the three icons change enabled state from event.selected; the click listeners stay on
     * the containers.
     */
    public void onEventMainThread(TabChangeEvent event) {
        biddingIcon.setEnabled(event.selected);
        orderIcon.setEnabled(event.selected);
        myCenterIcon.setEnabled(event.selected);
    }

    public void onEventMainThread(FromPageEvent event) {
        // Only the origin "PushReceiver" switches to the order tab; a null event or any other
        // origin leaves the current tab.
        if (event != null && "PushReceiver".equals(event.fromPage)) {
            selectOrderTab();
        }
    }

    /**
     * Opens ContractActivity from the application context, then finishes this screen.
     */
    public void onEventMainThread(NeedSignEvent event) {
        Intent intent = new Intent(getApplicationContext(), ContractActivity.class);
        startActivity(intent);
        this.finish();
    }
}
