/*
 * Lists the carrier's sub-accounts and lets the user reveal a phone number, delete a sub-account,
 * make one the main account, or open the add screen. Each server call goes through AppManager's
 * carrier API as LiveData observed with this activity as lifecycle owner, with the waiting
 * indicator shown before and hidden on response. The adapter starts empty in init and is filled by
 * doSubAccountTask, which runs at creation and again when the add screen returns REFRESH_RESULT.
 * Row actions arrive from the adapter by position, and deletion and promotion each go through a
 * confirm dialog first.
 */
package best.carrier.android.ui.accountmgr.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.SubAccountList;
import best.carrier.android.ui.accountmgr.adapter.AccountManagerItemAdapter;
import best.carrier.android.ui.accountmgr.add.AccountManagerAddActivity;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.utils.MaterialDialogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

public class AccountManagerActivity extends BaseMvpActivity<AccountManagerPresenter>
        implements AccountManagerItemAdapter.ISubAccountListener, AccountManagerView {

    /**
     * REFRESH_REQUEST tags the add-screen request; only REFRESH_RESULT for that request reloads
     * the list, so backing out of the add screen leaves it unchanged.
     */
    public final static int REFRESH_REQUEST = 100;
    public final static int REFRESH_RESULT = 101;
    /**
     * Null until init runs; the view callbacks check it, so calls that arrive earlier do nothing.
     */
    private AccountManagerItemAdapter mAdapter = null;

    @BindView(R.id.lv_sub_account)
    ListView mLv;
    @BindView(R.id.tv_no_sub_account)
    TextView mTvNoList;

    /**
     * Must run after ButterKnife.bind, since mLv and mTvNoList are null before that; the empty
     * view shows mTvNoList whenever the adapter has no rows.
     */
    private void init() {
        mAdapter = new AccountManagerItemAdapter(new ArrayList<>(0), this);
        mLv.setEmptyView(mTvNoList);
        mLv.setAdapter(mAdapter);
        doSubAccountTask();
    }

    /**
     * The position is carried through the dialog so removeItem can drop that exact row once the
     * server confirms; -1 means no valid row.
     */
    public void getDeleteSubAccountItem(SubAccountList.Records t, final int pos) {
        if (t == null) {
            return;
        }

        if (pos == -1) {
            return;
        }

        final SubAccountList.Records item = t;
        // The prompt reads "confirm delete" followed by name and phone; only the confirm button
        // has a callback, so cancelling does nothing.
        MaterialDialogUtils.showConfirmDialog(this, "确认删除" + t.name + t.phone + "？",
                "确认", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                doDeleteAccountTask(item, pos);
            }
        }, null);
    }

    public void getSetMainAccountItem(SubAccountList.Records t, final int pos) {
        if (t == null) {
            return;
        }

        if (pos == -1) {
            return;
        }

        // A row with an empty phone is ignored, so the prompt never shows a blank number.
        if (TextUtils.isEmpty(t.phone)) {
            return;
        }

        // carrierInfo must be non-null here; its type picks the wording, and only types "卡车经纪人"
        // and "个体司机" include the carrier's name, while "3PL", "车队" and any other type get the
        // short prompt.
        CarrierInfo carrierInfo = AppManager.getInstance().getCarrierInfo();

        String title = "";
        if ("3PL".equals(carrierInfo.type) || "车队".equals(carrierInfo.type)) {
            title = "确认更换主账号为" + t.phone + "？";
        } else if ("卡车经纪人".equals(carrierInfo.type) || "个体司机".equals(carrierInfo.type)) {
            title = "确认更换" + carrierInfo.name + "的主账号为" + t.phone + "？";
        } else {
            title = "确认更换主账号为" + t.phone + "？";
        }

        final SubAccountList.Records item = t;
        MaterialDialogUtils.showConfirmDialog(this, title,
                "确认", "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        doSetMainAccountTask(item);
                    }
                }, null);
    }

    @OnClick({R.id.btn_back})
    protected void onClickBackBtn() {
        onBack();
    }

    /**
     * Started for a result so onActivityResult can reload the list after a sub-account is added.
     */
    @OnClick({R.id.btn_add_account})
    protected void onClickAddAccountBtn() {
        Intent intent = new Intent(this, AccountManagerAddActivity.class);
        startActivityForResult(intent, REFRESH_REQUEST);
    }

    @Override
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.cleanData();
        }
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    protected AccountManagerPresenter initPresenter() {
        return new AccountManagerPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_REQUEST && REFRESH_RESULT == resultCode) {
            //刷新页面数据
            doSubAccountTask();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subaccount_manager);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDecryptClick(int pos) {
        if (pos != -1) {
            if (mAdapter != null) {
                final SubAccountList.Records item = mAdapter.getItem(pos);

                AppManager.getInstance().decryptAsync(AccountManagerActivity.this, item.phoneEncryptData).observe(AccountManagerActivity.this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String phone) {
                        item.phone = phone;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onDeleteAccountClick(int pos) {
        if (pos != -1) {
            if (mAdapter != null) {
                getDeleteSubAccountItem(mAdapter.getItem(pos), pos);
            }
        }
    }

    @Override
    public void onMainAccountClick(int pos) {
        if (pos != -1) {
            if (mAdapter != null) {
                getSetMainAccountItem(mAdapter.getItem(pos), pos);
            }
        }
    }

    @Override
    public void removeItem(int pos) {
        if (mAdapter != null) {
            // The bounds check skips a stale position, for example when the list shrank between
            // the confirm tap and the server's reply.
            if (pos > -1 && mAdapter.getCount() > pos) {
                mAdapter.removeItem(pos);
            }
        }
    }

    @Override
    public void setData(SubAccountList t) {
        if (mAdapter != null) {
            // Replaces the adapter's rows with t.list; t itself must not be null.
            mAdapter.setData(t.list);
        }
    }

    @Override
    public void showLoading() {
        showWaiting();
    }

    @Override
    public void showMessages(String msg) {
        AppInfo.showToastWithContext(this, msg);
    }

    @Override
    public void showMsgDialog(String msg) {
        showErrorNotice(msg);
    }

    @Override
    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The activity finishes after starting login, so back from login does not return to this
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void doDeleteAccountTask(final SubAccountList.Records item, final int pos) {
        showLoading();
        // Observed with this activity as owner, so the reply is delivered only while it is started
        // and dropped after it is destroyed.
        AppManager.getInstance().getCarrierApi().deleteSubAccount(item.id).asyncResult().observe(this, new Observer<BaseResponse<String>>() {
            @Override
            public void onChanged(@Nullable BaseResponse<String> response) {
                hideLoading();
                // Only a response marked successful with non-null data shows the server's text and
                // removes the row; any other reply just hides the indicator.
                if (response != null && response.getSuccess() == Boolean.TRUE && response.getData() != null) {
                    showMessages(response.getData());

                    removeItem(pos);
                }
            }
        });
    }

    private void doSetMainAccountTask(final SubAccountList.Records item) {
        showLoading();
        AppManager.getInstance().getCarrierApi().setAsPrimary(item.id).asyncResult().observe(this, new Observer<BaseResponse<String>>() {
            @Override
            public void onChanged(@Nullable BaseResponse<String> response) {
                hideLoading();
                if (response != null && response.getSuccess() == Boolean.TRUE && response.getData() != null) {
                    showMessages(response.getData());

                    // Carrier info is reloaded so later prompts see the new main account; the
                    // sub-account list itself is not fetched again here.
                    AppManager.getInstance().reloadCarrierInfo();
                }
            }
        });
    }

    private void doSubAccountTask() {
        showLoading();
        AppManager.getInstance().getCarrierApi().getSubAccountList().asyncResult().observe(
                this, new Observer<BaseResponse<SubAccountList>>() {
                    @Override
                    public void onChanged(@Nullable BaseResponse<SubAccountList> response) {
                        hideLoading();
                        if (response != null && response.getSuccess() == Boolean.TRUE && response.getData() != null) {
                            // An empty list clears the adapter; a non-empty list, and also a null
                            // one, goes to setData.
                            if (response.getData().list != null && response.getData().list.isEmpty()) {
                                clearData();
                            } else {
                                setData(response.getData());
                            }
                        }
                    }
                }
        );
    }

}
