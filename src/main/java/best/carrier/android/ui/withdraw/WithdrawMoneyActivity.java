/*
 * Hosts the withdrawal screen: a tab strip over a view pager with three list pages, one for
 * withdrawable records and two payment-status lists, each picked by a status key. onCreate must
 * set the layout and bind views before init runs, because init uses the bound pager and tab
 * layout. Page pause and resume are reported to the analytics helper under one page name, and the
 * back button closes the screen.
 */
package best.carrier.android.ui.withdraw;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import best.carrier.android.R;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.MyPagerAdapter;
import best.carrier.android.widgets.MyTabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WithdrawMoneyActivity extends BaseActivity  {

    /**
     * Titles are matched to pages by index, so their order must follow the order in which init
     * adds the fragments.
     */
    private static final String[] TAB_TITLES = {
            "可提现",
            "支付中",
            "银行受理"
    };
    @BindView(R.id.tl_withdraw_money)
    MyTabLayout mTabLayout;
    @BindView(R.id.vp_withdraw_money)
    ViewPager mViewPager;

    private void init() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PendingCanWithdrawFragment.newInstance(this));
        fragments.add(PendingInPaymentListFragment.newInstance(this, "IN_PAY"));
        fragments.add(PendingInPaymentListFragment.newInstance(this,"PAY_SUCCESS"));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(TAB_TITLES));
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps the pages on either side of the current one alive, so with three
        // pages none is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_money);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "提现");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "提现");
    }

    @OnClick({ R.id.back_iv })
    public void onViewClicked(View view) {
        // Returns early when the base class reports a fast repeat tap, so finish is not triggered
        // twice.
        if(isFastDoubleClick()) {return;}
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

}
