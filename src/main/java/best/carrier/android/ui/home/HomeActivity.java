/*
 * Hosts four bottom-tab pages (bid, orders, mine, mall) in one content frame. Each page fragment
 * is created on its first selection and afterwards only shown or hidden. onCreate builds the tabs,
 * picks the starting page from the "fromPage" intent extra and starts a background update check.
 * Tab clicks and a FromPageEvent from the event bus both go through selectChildPage, which updates
 * tab states, then fragment visibility, then mCurrentPosition. setupBottomBar must run before any
 * page selection, because switchTab and switchFragment both loop over mBottomTabs.
 */
package best.carrier.android.ui.home;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import best.carrier.android.R;
import best.carrier.android.data.event.FromPageEvent;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.bid.fragment.BidFragment;
import best.carrier.android.ui.mall.MallFragment;
import best.carrier.android.ui.mine.MineFragment;
import best.carrier.android.ui.order.myorders.MyOrdersFragment;
import best.carrier.android.ui.update.UpdateFragment;
import best.carrier.android.utils.EventBusUtils;
import best.carrier.android.utils.UmengUtils;

import butterknife.ButterKnife;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {

    /**
     * Each position is also an index into mBottomTabs, the tab view's tag and the fragment tag
     * suffix, so the values must stay contiguous from 0 to 3 to match loops that run from 0 to
     * length minus one.
     */
    public static final int POSITION_BID = 0;
    public static final int POSITION_ORDER = 1;
    public static final int POSITION_MINE = 2;
    public static final int POSITION_MALL = 3;

    /**
     * Fallback page for onCreate when the extra is absent or unrecognised, so a plain launch opens
     * the bid page.
     */
    int mCurrentPosition = POSITION_BID;

    private BottomTab[] mBottomTabs;

    /**
     * Returns false; this activity registers with EventBusUtils itself in onCreate and unregisters
     * in onDestroy.
     */
    @Override
    protected boolean isRegisterBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        setupBottomBar();
        //需要登录到首页的activity => "CarrierCheckActivity"
        String fromPage = getIntent().getStringExtra("fromPage");
        int currentPosition;
        // For example, fromPage "PushReceiver" opens the orders page, while null or any other
        // value keeps POSITION_BID.
        if ("CarrierCheckActivity".equals(fromPage)) {
            currentPosition = POSITION_MINE;
        } else if ("PushReceiver".equals(fromPage)) {
            currentPosition = POSITION_ORDER;
        } else {
            currentPosition = mCurrentPosition;
        }
        selectChildPage(currentPosition);
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "首页");
    }

    /**
     * Runs on the main thread, so fragment transactions and view changes can happen directly. Only
     * a "PushReceiver" origin switches pages; every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FromPageEvent event) {
        if (event != null) {
            if ("PushReceiver".equals(event.fromPage)) {
                selectChildPage(POSITION_ORDER);
            }
        }
    }


    void setupBottomBar() {
        mBottomTabs = new BottomTab[4];
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the boxed position stored by the BottomTab constructor, unboxed here
                // to choose the page.
                int position = (int) v.getTag();
                selectChildPage(position);
            }
        };
        // Each index from 0 to 3 matches one case, so every slot gets a tab bound to its layout
        // view and click listener.
        for (int i = 0; i < mBottomTabs.length; i++) {
            BottomTab bottomTab = null;
            switch (i) {
                case POSITION_BID:
                    bottomTab = new BottomTab(findViewById(R.id.tab_bid_ll), i, onClickListener);
                    break;
                case POSITION_ORDER:
                    bottomTab = new BottomTab(findViewById(R.id.tab_order_ll), i, onClickListener);
                    break;
                case POSITION_MINE:
                    bottomTab = new BottomTab(findViewById(R.id.tab_mine_ll), i, onClickListener);
                    break;
                case POSITION_MALL:
                    bottomTab = new BottomTab(findViewById(R.id.tab_mall_ll), i, onClickListener);
                    break;
            }
            if (bottomTab != null) {
                mBottomTabs[i] = bottomTab;
            }
        }
    }

    static class BottomTab {
        private View mView;

        BottomTab(View view, int position, View.OnClickListener onClickListener) {
            mView = view;
            mView.setTag(position);
            mView.setOnClickListener(onClickListener);
        }

        /**
         * The selected tab is also disabled, so tapping the current tab again fires no click and
         * does not re-run the page switch.
         */
        public void setSelected(boolean selected) {
            mView.setEnabled(!selected);
            mView.setSelected(selected);
        }
    }

    private void checkUpdate() {
        UpdateFragment updateFragment = new UpdateFragment();
        updateFragment.setBackground(true);
        updateFragment.showAsDialog(this);
    }

    private String getFragmentTag(int position) {
        // For example, position 2 gives "HomeFragment_2". A stable tag lets switchFragment find a
        // fragment the manager already holds instead of adding a duplicate.
        return "HomeFragment_" + position;
    }

    private void selectChildPage(int position) {
        switchTab(position);
        switchFragment(position);
        mCurrentPosition = position;
    }

    private void switchTab(int position) {
        for (int i = 0; i < mBottomTabs.length; i++) {
            mBottomTabs[i].setSelected(i == position);
        }
    }

    private void switchFragment(int position) {
        // Returns null on the first visit to a page, which triggers creating and adding it.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(position));
        if (currentFragment == null) {
            currentFragment = newFragment(position);
            // commitAllowingStateLoss avoids an exception when the state has already been saved,
            // at the cost that the transaction may not be restored with that state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, currentFragment, getFragmentTag(position))
                    .commitAllowingStateLoss();
        }
        // In a separate transaction, shows the requested page and hides every other page the
        // manager already holds by tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mBottomTabs.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag(i));
            if (fragment != null) {
                if (i == position) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Any position outside 0 to 3 falls to the default branch and gets a plain empty Fragment.
     */
    private Fragment newFragment(int position) {
        Fragment fragment;
        switch (position) {
            case POSITION_BID:
                fragment = BidFragment.newInstance();
                break;
            case POSITION_ORDER:
                fragment = MyOrdersFragment.newInstance();
                break;
            case POSITION_MINE:
                fragment = MineFragment.newInstance();
                break;
            case POSITION_MALL:
                fragment = MallFragment.newInstance();
                break;
            default:
                fragment = new Fragment();
                break;
        }
        return fragment;
    }

    @Override
    public void exitApp() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Get all app running process
        List<ActivityManager.RunningAppProcessInfo> runningProcessList = am.getRunningAppProcesses();
        // Get current process name
        String packageName = this.getApplicationInfo().processName;
        // Filter current application and kill process
        for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcessList) {
            // Kills only the running process whose name matches this application's process name.
            if (runningProcess.processName.equals(packageName)) {
                UmengUtils.onResume(this);
                Process.killProcess(runningProcess.pid);
            }
        }
    }
}
