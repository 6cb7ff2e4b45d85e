/*
 * Hosts the two bid lists as child fragments in one content frame and shows one of them at a time.
 * onViewCreated finds each child by tag or adds it in a single transaction, and onActivityCreated
 * then shows the page in mCurrentPosition and starts the credentials check. Children reach this
 * fragment through BidView to switch pages or open the activity center and goods screens. Red-dot
 * calls fan out to whichever children exist. The activity and credentials dialogs are built here
 * from the data that is passed in.
 */
package best.carrier.android.ui.bid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.ActivityInfo;
import best.carrier.android.ui.activitycenter.detail.ActivityCenterDetailActivity;
import best.carrier.android.ui.activitycenter.main.ActivityCenterActivity;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.bid.presenter.BidPresenter;
import best.carrier.android.ui.bid.view.BidMvpView;
import best.carrier.android.ui.bid.view.BidView;
import best.carrier.android.ui.goods.NationalSupplyOfGoodsActivity;
import best.carrier.android.utils.MaterialDialogUtils;
import best.carrier.android.utils.StringUtils;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.image.GlideUtils;
import best.carrier.android.widgets.ActivityDialog;

import butterknife.ButterKnife;

public class BidFragment extends BaseMvpFragment<BidPresenter>
        implements BidView, BidMvpView {

    /**
     * These values serve as the tag suffix in getFragmentTag and as the loop index in
     * switchFragment, which covers only 0 and 1.
     */
    private static final int POSITION_BIDDING = 0;
    private static final int POSITION_BIDDEN = 1;

    /**
     * Both fields are null until onViewCreated fills them, either with a child found by tag or
     * with a new instance, which is why the red-dot methods check for null.
     */
    BiddingOrdersFragment mBiddingOrdersFragment;
    BiddenOrdersFragment mBiddenOrdersFragment;

    /**
     * This value is not written to the saved-state bundle, so a new instance always starts on the
     * bidding page.
     */
    int mCurrentPosition = POSITION_BIDDING;

    /**
     * The same tag is used to add and to look up a child. For example, POSITION_BIDDEN gives
     * "BidFragment_1", so children restored by the fragment manager are reused rather than added
     * twice.
     */
    private String getFragmentTag(int position) {
        return "BidFragment_" + position;
    }


    public static BidFragment newInstance() {
        return new BidFragment();
    }

    @Override
    public void hideRedDot() {
        if (mBiddingOrdersFragment != null) {
            mBiddingOrdersFragment.hideRedDot();
        }
        if (mBiddenOrdersFragment != null) {
            mBiddenOrdersFragment.hideRedDot();
        }
    }

    /**
     * The visible fragments are swapped first and the position is recorded after that, so
     * mCurrentPosition names the page the transaction shows.
     */
    private void selectChildPage(int position) {
        switchFragment(position);
        mCurrentPosition = position;
    }

    private void switchFragment(int position) {
        FragmentTransaction tr = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < 2; i++) {
            // Children are looked up by tag, not through the fields. Any tag with no fragment yet
            // is skipped, so that page is neither shown nor hidden.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(getFragmentTag(i));
            if (fragment != null) {
                if (i == position) {
                    tr.show(fragment);
                } else {
                    tr.hide(fragment);
                }
            }
        }
        // Unlike commit(), this does not throw if state was already saved, but the change can then
        // be lost on restore.
        tr.commitAllowingStateLoss();
    }

    @Override
    protected BidPresenter initPresenter() {
        return new BidPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated has queued the children. It reapplies the current page and
        // then asks the presenter for the credentials check.
        selectChildPage(mCurrentPosition);
        presenter.doCredentialsCheck();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bid, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page-name string must match the one in onResume so the analytics session pairs up.
        UmengUtils.onPauseWithPage(getActivity(), "我的竞价");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(getActivity(), "我的竞价");
        // Both children's red dots are cleared on every resume, before the presenter is asked for
        // activity info.
        hideRedDot();
        presenter.doActivityInfoTask();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One transaction adds only the children that were not found by tag. For example, after
        // recreation both are found, nothing is added, and the commit is empty.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        mBiddenOrdersFragment = (BiddenOrdersFragment) getChildFragmentManager()
                .findFragmentByTag(getFragmentTag(POSITION_BIDDEN));
        if (mBiddenOrdersFragment == null) {
            mBiddenOrdersFragment = BiddenOrdersFragment.newInstance();
            ft.add(R.id.content_frame, mBiddenOrdersFragment, getFragmentTag(POSITION_BIDDEN));
        }
        mBiddingOrdersFragment = (BiddingOrdersFragment) getChildFragmentManager()
                .findFragmentByTag(getFragmentTag(POSITION_BIDDING));
        if (mBiddingOrdersFragment == null) {
            mBiddingOrdersFragment = BiddingOrdersFragment.newInstance();
            ft.add(R.id.content_frame, mBiddingOrdersFragment, getFragmentTag(POSITION_BIDDING));
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showActivityDialog(ActivityInfo.Advertisement ad) {
        final ActivityDialog dialog = new ActivityDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_activity, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ImageView ivActivity = view.findViewById(R.id.iv_activity);
        // The image URL is built from the advertisement's activityPhoto through getStaticFileUrl
        // and loaded into the dialog image.
        GlideUtils.loadImage(getActivity(), StringUtils.getStaticFileUrl(ad.activityPhoto), ivActivity);
        ivClose.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.cancel();
            }
        });
        ivActivity.setOnClickListener(v -> {
            UmengUtils.onEvent(getActivity(), "activeWindow");
            Intent intent = new Intent(getActivity(), ActivityCenterDetailActivity.class);
            // The id is concatenated into a String, so an id of 42 is sent as "42".
            intent.putExtra("activityId", "" + ad.id);
            intent.putExtra("activityLink", ad.link);
            BidFragment.this.startActivity(intent);
            dialog.cancel();
        });
        // With setCancelable(false), back presses and outside taps do not dismiss the dialog. Only
        // the close icon or a tap on the image cancels it.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);
    }

    @Override
    public void showBiddenPage() {
        selectChildPage(POSITION_BIDDEN);
    }

    @Override
    public void showBiddingPage() {
        selectChildPage(POSITION_BIDDING);
    }

    @Override
    public void showCredentialsWarningDialog(String message) {
        // Only the confirm button label is given, and the remaining arguments are null.
        MaterialDialogUtils.showConfirmDialog(getActivity(), message, "确定", null, null, null);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(getActivity(), msg);
    }

    @Override
    public void showRedDot() {
        if (mBiddingOrdersFragment != null) {
            mBiddingOrdersFragment.showRedDot();
        }
        if (mBiddenOrdersFragment != null) {
            mBiddenOrdersFragment.showRedDot();
        }
    }

    @Override
    public void startActivityCenter() {
        // The click is logged as an analytics event before the activity center is opened.
        // startSupplyOfGoods follows the same order with its own event name.
        UmengUtils.onEvent(getActivity(), "activity_center_click");
        ActivityCenterActivity.start(getActivity());
    }

    @Override
    public void startSupplyOfGoods() {
        UmengUtils.onEvent(getActivity(), "all_unbid_list");
        NationalSupplyOfGoodsActivity.start(getActivity());
    }

}
