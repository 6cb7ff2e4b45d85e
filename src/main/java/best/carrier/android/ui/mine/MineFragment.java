/*
 * Shows the carrier's account screen. It inflates a layout, binds its views with ButterKnife and
 * asks its MinePresenter to load carrier data, both on creation and on each swipe-to-refresh. When
 * setData hands back a CarrierInfo, it redraws the header and menu. The held mCarrierInfo is
 * shared by the update and click methods, so clicks that read it depend on data having arrived.
 * Menu clicks pass a double-click guard and are dispatched by view id to methods that open other
 * screens, while hideLoading ends both the waiting dialog and the refresh spinner.
 */
package best.carrier.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.helper.CommonHelper;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.data.enums.CarrierSubType;
import best.carrier.android.ui.auth.AuthActivity;
import best.carrier.android.ui.bankaccount.bank.BankAccountActivity;
import best.carrier.android.ui.base.mvp.BaseMvpFragment;
import best.carrier.android.ui.contract.ContractListActivity;
import best.carrier.android.ui.dispatcher.binding.DispatcherBindingActivity;
import best.carrier.android.ui.dispatcher.bound.DispatcherBoundActivity;
import best.carrier.android.ui.feedback.activity.FeedbackActivity;
import best.carrier.android.ui.mine.setting.SettingFragment;
import best.carrier.android.ui.register.activity.RegisterCarrierCheckActivity;
import best.carrier.android.ui.route.RouteMainActivity;
import best.carrier.android.ui.withdraw.WithdrawMoneyActivity;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.guide.GuideViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineView {
    /**
     * Passed to RegisterCarrierCheckActivity as the caller name when personal info is opened.
     */
    private static final String TAG = "MineFragment";
    @BindView(R.id.title_bar_panel)
    View mTitleBarPanel;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.user_phone_tv)
    TextView mUserPhoneTv;
    @BindView(R.id.brother_flag_layout)
    View mBrotherFlagLayout;
    @BindView(R.id.content_layout)
    NestedScrollView mContentLayout;
    @BindView(R.id.personal_info_layout)
    View mPersonalInfoLayout;
    @BindView(R.id.pending_withdraw_layout)
    View mPendingWithdrawLayout;
    @BindView(R.id.withdraw_amount_tv)
    TextView mWithdrawAmountTv;
    @BindView(R.id.bank_account_layout)
    View mBankAccountLayout;
    @BindView(R.id.my_route_layout)
    View mMyRouteLayout;

    @BindView(R.id.account_manager_layout)
    View mAccountManagerLayout;

    @BindView(R.id.mine_auth_pdf_layout)
    View mMineAuthPdfLayout;

    @BindView(R.id.my_contract_layout)
    View mMyContractLayout;
    @BindView(R.id.my_dispatcher_layout)
    View mMyDispatcherLayout;

    @BindView(R.id.feedback_layout)
    View mFeedbackLayout;

    @BindView(R.id.tv_withdraw)
    TextView mWithdraw;
    @BindView(R.id.red_dot_icon)
    ImageView mRedDot;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Latest carrier data from setData; it is null until the first call, which is why
     * startPersonalInfoPage and startContractListPage check it before use.
     */
    CarrierInfo mCarrierInfo;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter();
    }

    @Override
    public void setData(CarrierInfo bean) {
        mUserPhoneTv.setEnabled(true);
        mCarrierInfo = bean;
        updateData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideWaiting();
        GuideViewUtils.destroy(getBaseActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content starts hidden and becomes visible only in updateMenu, so the menu is not shown
        // before the first CarrierInfo arrives.
        mContentLayout.setVisibility(View.GONE);
        // A swipe reruns the same load as the initial request; the spinner is stopped in
        // hideLoading.
        refreshLayout.setOnRefreshListener(() -> presenter.doCarrierInfoTask());
        presenter.doCarrierInfoTask();
    }

    /**
     * Handles every id listed in the annotation; settingLayout has no bound field and appears here
     * only as a click source. Each branch opens another screen or dialog, except user_phone_tv,
     * which passes the encrypted phone data to AppManager to be decrypted into the phone text
     * view.
     */
    @OnClick({R.id.user_phone_tv, R.id.personal_info_layout,
            R.id.pending_withdraw_layout, R.id.bank_account_layout, R.id.my_route_layout, R.id.account_manager_layout, R.id.feedback_layout, R.id.mine_auth_pdf_layout, R.id.my_contract_layout, R.id.my_dispatcher_layout,R.id.settingLayout})
    public void onViewClicked(View view) {
        // Drops a click that isFastDoubleClick reports as too close to the previous one, so a
        // double tap opens only one screen.
        if (isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.bank_account_layout:
                startBackAccountPage();
                break;
            case R.id.pending_withdraw_layout:
                startWithdrawMoneyPage();
                break;
            case R.id.user_phone_tv:
                // Reads mCarrierInfo directly, so it relies on setData having run; the false
                // argument is passed through to AppManager as given.
                AppManager.getInstance().decryptIntoTextAndToggle(getActivity(), mCarrierInfo.carrierPhoneEncryptData, mUserPhoneTv, false);
                break;
            case R.id.personal_info_layout:
                startPersonalInfoPage();
                break;
            case R.id.my_route_layout:
                startMyRoutePage();
                break;
            case R.id.account_manager_layout:
                startAccountManagerAPage();
                break;
            case R.id.feedback_layout:
                startFeedbackPage();
                break;
            case R.id.mine_auth_pdf_layout:
                startMineAuthPage();
                break;
            case R.id.my_contract_layout:
                startContractListPage();
                break;
            case R.id.my_dispatcher_layout:
                startMyDispatcherPage();
                break;
            case R.id.settingLayout:
                // Settings open through SettingFragment.show on the host activity rather than
                // through an Intent.
                new SettingFragment().show(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * start my dispatcher activity page.
     */
    private void startMyDispatcherPage() {
        // Decides from the bindUserFlag in AppManager's carrier info, not from mCarrierInfo. Bound
        // users get the bound screen; others get the binding screen, which receives this class's
        // simple name as its source.
        if (AppManager.getInstance().getCarrierInfo().bindUserFlag) {
            DispatcherBoundActivity.start(getBaseActivity());
        } else {
            DispatcherBindingActivity.start(getBaseActivity(), MineFragment.class.getSimpleName());
        }
    }

    private void startMineAuthPage() {
        AuthActivity.startActivity(getActivity());
    }

    private void startFeedbackPage() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    private void startAccountManagerAPage() {
        AppManager.getInstance().openAccountManager(getActivity());
    }

    private void startMyRoutePage() {
        startActivity(new Intent(getActivity(), RouteMainActivity.class));
    }

    private void startPersonalInfoPage() {
        // Opens personal info only when data has arrived and type is non-empty, passing the type
        // and TAG; otherwise the click does nothing.
        if (mCarrierInfo != null) {
            String type = mCarrierInfo.type;
            if (type != null && !TextUtils.isEmpty(type)) {
                RegisterCarrierCheckActivity.startActivity(getActivity(), mCarrierInfo.type, TAG);
            }
        }
    }

    private void startWithdrawMoneyPage() {
        // Records the withdraw-access event through UmengUtils before the withdraw screen opens.
        UmengUtils.onEvent(getActivity(), "withDraw_Access");
        startActivity(new Intent(getActivity(), WithdrawMoneyActivity.class));
    }

    private void startBackAccountPage() {
        startActivity(new Intent(getActivity(), BankAccountActivity.class));
    }

    private void startContractListPage() {
        // Ignores the click until setData has supplied data.
        if (mCarrierInfo == null) {
            return;
        }
        startActivity(new Intent(getActivity(), ContractListActivity.class));
    }

    /**
     * Fills the header. For 3PL and one other escaped type, a MEMBER shows carrierName and any
     * other role shows company. For three further escaped types the name field is used, and any
     * other type leaves the name blank. Example: type 3PL with accountRoleType MEMBER shows
     * carrierName, while type 3PL with any other role shows company.
     */
    private void updateCarrierInfo() {
        // carrierPhone goes to the phone text view and is shown blank when it is null or empty.
        String weChatNum = mCarrierInfo.carrierPhone;
        String userName = "";
        if ("3PL".equals(mCarrierInfo.type) || "\u8f66\u961f".equals(mCarrierInfo.type)) {
            userName = "MEMBER".equals(mCarrierInfo.accountRoleType) ? mCarrierInfo.carrierName : mCarrierInfo.company;
        } else if ("\u5361\u8f66\u7ecf\u7eaa\u4eba".equals(mCarrierInfo.type)
                || "\u4e2a\u4f53\u53f8\u673a".equals(mCarrierInfo.type)
                || "\u8c03\u5ea6\u5458".equals(mCarrierInfo.type)) {
            userName = mCarrierInfo.name;
        }
        mUserNameTv.setText(TextUtils.isEmpty(userName) ? "" : userName);
        mUserPhoneTv.setText(TextUtils.isEmpty(weChatNum) ? "" : weChatNum);
        // brotherFlag switches both the badge layout and the title bar background, and each branch
        // sets both, so an update that clears the flag undoes the earlier look.
        if (mCarrierInfo.brotherFlag) {
            mBrotherFlagLayout.setVisibility(View.VISIBLE);
            mTitleBarPanel.setBackgroundResource(R.drawable.bg_brother_title_bar);
        } else {
            mBrotherFlagLayout.setVisibility(View.GONE);
            mTitleBarPanel.setBackgroundResource(R.drawable.bg_title_bar);
        }
    }

    /**
     * Makes the content visible first, then sets each menu row's visibility from type and role.
     */
    private void updateMenu() {
        mContentLayout.setVisibility(View.VISIBLE);
        // For these four types the pending-withdraw row is visible unless accountRoleType is
        // MEMBER. For a type outside both lists, the row's visibility is left as it was.
        if ("3PL".equals(mCarrierInfo.type) || "\u8f66\u961f".equals(mCarrierInfo.type)) {
            if (!"MEMBER".equals(mCarrierInfo.accountRoleType)) {
                mPendingWithdrawLayout.setVisibility(View.VISIBLE);
            } else {
                mPendingWithdrawLayout.setVisibility(View.GONE);
            }
        } else if ("\u5361\u8f66\u7ecf\u7eaa\u4eba".equals(mCarrierInfo.type)
                || "\u4e2a\u4f53\u53f8\u673a".equals(mCarrierInfo.type)) {
            if (!"MEMBER".equals(mCarrierInfo.accountRoleType)) {
                mPendingWithdrawLayout.setVisibility(View.VISIBLE);
            } else {
                mPendingWithdrawLayout.setVisibility(View.GONE);
            }
        }

        // A failure while formatting residueWithdrawAmount is printed and leaves the amount text
        // unchanged, so the rest of the menu still updates.
        try {
            mWithdrawAmountTv.setText(CommonHelper.formatPriceString(mCarrierInfo.residueWithdrawAmount));
        } catch (Exception ne) {
            ne.printStackTrace();
        }

        // Members see only the feedback row among these rows. Every other role sees all rows, and
        // the mine auth pdf row appears only for types isCompanyOrMotorcade accepts whose
        // registrantType is AGENT_PERSON.
        if ("MEMBER".equals(mCarrierInfo.accountRoleType)) {
            mPersonalInfoLayout.setVisibility(View.GONE);
            mBankAccountLayout.setVisibility(View.GONE);
            mMyRouteLayout.setVisibility(View.GONE);
            mAccountManagerLayout.setVisibility(View.GONE);
            mMyContractLayout.setVisibility(View.GONE);
            mMyDispatcherLayout.setVisibility(View.GONE);
            mFeedbackLayout.setVisibility(View.VISIBLE);
            mMineAuthPdfLayout.setVisibility(View.GONE);
        } else {
            mPersonalInfoLayout.setVisibility(View.VISIBLE);
            mBankAccountLayout.setVisibility(View.VISIBLE);
            mMyRouteLayout.setVisibility(View.VISIBLE);
            mAccountManagerLayout.setVisibility(View.VISIBLE);
            mMyContractLayout.setVisibility(View.VISIBLE);
            mMyDispatcherLayout.setVisibility(View.VISIBLE);
            mFeedbackLayout.setVisibility(View.VISIBLE);

            if (CarrierType.isCompanyOrMotorcade(mCarrierInfo.type) &&
                    mCarrierInfo.registrantType == CarrierSubType.AGENT_PERSON) {
                mMineAuthPdfLayout.setVisibility(View.VISIBLE);
            } else {
                mMineAuthPdfLayout.setVisibility(View.GONE);
            }
        }

        // The red dot follows the unread flag on each update.
        mRedDot.setVisibility(mCarrierInfo.unread ? View.VISIBLE : View.GONE);
    }

    /**
     * The guide call comes last, after updateMenu has set the visibility of the pending-withdraw
     * row it is given along with mWithdraw.
     */
    public void updateData() {
        updateCarrierInfo();
        updateMenu();
        GuideViewUtils.showMineGuideView(getBaseActivity(), mWithdraw, mPendingWithdrawLayout);
    }

    @Override
    public void showMsgLoading(String msg) {
        showWaiting(msg);
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(getBaseActivity(), msg);
    }

    @Override
    public void hideLoading() {
        super.hideWaiting();
        refreshLayout.setRefreshing(false);
    }
}
