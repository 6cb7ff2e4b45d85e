/*
 * Collects a new bank card's number and holder and, for dispatcher and truck-agent carriers, a
 * phone number, then hands them to BankAccountAddDetailActivity. The carrier type from AppManager
 * decides the layout. Those two types see the holder as fixed text plus a phone field, while
 * everyone else types the holder and gets no phone field. The card number can be prefilled from an
 * Account passed under "accountInfo" or read by OCR from a picked image. A text watcher regroups
 * its digits into blocks of four as the user types, and the fromPage extra is carried through
 * unchanged to the next screen.
 */
package best.carrier.android.ui.bankaccount.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.Account;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.img.ImgOcrResult;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.data.enums.OcrCertificateTypeEnum;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.capture.ImagePickFragment;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.DeleteEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.kit.view.BestFragment;

/**
 * 添加收款银行卡
 *
 */
public class BankAccountAddActivity extends BaseActivity {

    @BindView(R.id.edt_account_cardNo)
    DeleteEditText mEtCardNo;

    @BindView(R.id.edt_account_holder)
    DeleteEditText mEtHolder;

    @BindView(R.id.ll_account_holder)
    LinearLayout mHolderLayout;

    @BindView(R.id.ll_account_holder_title)
    LinearLayout mHolderTitleLayout;

    @BindView(R.id.tv_account_holder_title)
    TextView mHolderTitleTv;

    @BindView(R.id.edt_reserve_phone)
    DeleteEditText mReservePhoneEdt;

    @BindView(R.id.edt_reserve_phone_info)
    TextView mReservePhoneEdtInfo;


    @BindView(R.id.ll_reserve_phone)
    LinearLayout mReversePhoneLayout;

    /**
     * The account passed in by the caller; it stays null when the screen is opened through either
     * startActivity helper.
     */
    private Account mAccount = null;

    /**
     * initBundle overwrites this with getStringExtra, which gives null when no fromPage extra was
     * sent.
     */
    private String mFromPage = "";


    /**
     * 跳转
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, BankAccountAddActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void startActivity(BaseActivity activity, String fromPage) {
        Intent intent = new Intent(activity, BankAccountAddActivity.class);
        intent.putExtra("fromPage", fromPage);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResumeWithPage(this, "添加银行卡个人信息");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPauseWithPage(this, "添加银行卡个人信息");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEtCardNo = null;
        mEtHolder = null;
    }

    private void init() {
        //初始化数据
        initBundle();
        // initBundle must run first, because initAccount reads mAccount to prefill the fields.
        initAccount();

        String userType = AppManager.getInstance().getCarrierInfo().type;

        // Dispatchers and truck agents get "commonly used phone" wording, all others the
        // bank-reserved-phone wording. initAccount hides the phone row for the others anyway.
        if (CarrierType.isDispatcher(userType) || CarrierType.isTruckAgent(userType)) {
            mReservePhoneEdtInfo.setText(R.string.activity_commonly_used_phone);
            mReservePhoneEdt.setHint(R.string.activity_commonly_used_phone_hint);
        } else {
            mReservePhoneEdtInfo.setText(R.string.activity_bank_reserve_phone);
            mReservePhoneEdt.setHint(R.string.activity_bank_reserve_phone_hint);
        }

        mEtCardNo.addTextChangedListener(new TextWatcher() {
            // State shared across the three callbacks. beforeTextChanged records oldLength and
            // emptyNumB, onTextChanged sets isChange, and afterTextChanged acts on it.
            private int oldLength = 0;
            private boolean isChange = true;
            private int emptyNumB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldLength = s.length();
                Log.i("BankAccountActivity", "未改变长度: " + oldLength);
                // Counts the spaces in the text as it was before this change.
                emptyNumB = 0;
                for (int i = 0; i < s.toString().length(); i++) {
                    if (s.charAt(i) == ' ') {
                        emptyNumB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int newLen = s.length();
                Log.i("BankAccountActivity", "当前长度: " + newLen);
                // Reformatting happens only if the length changed and is now over three. For
                // example, "123" to "1234" sets it true, while a same-length replacement sets it
                // false.
                isChange = !(newLen == oldLength) && newLen > 3;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All spaces are stripped so grouping always restarts from the raw digits.
                String content = s.toString().replaceAll(" ", "");
                if (isChange) {
                    int index = mEtCardNo.getSelectionStart();
                    Log.i("BankAccountActivity", "content:" + content);
                    int offset = 1;
                    StringBuilder builder = new StringBuilder(content);
                    int emptyNumA = 0;
                    // Trace for "12345678": at i=3 a space goes in at 4, giving "1234 5678" with
                    // offset 2. At i=7 a space goes in at 9, giving "1234 5678 " with emptyNumA=2.
                    // offset accounts for the spaces already inserted ahead of the next position.
                    for (int i = 0; i < content.length(); i++) {
                        if ((i + 1) % 4 == 0) {
                            builder.insert((i + offset), " ");
                            emptyNumA += 1;
                            offset++;
                        }
                    }

                    content = builder.toString();
                    // When the digit count is a multiple of four a trailing space appears, so
                    // "1234 5678 " becomes "1234 5678".
                    if (content.endsWith(" ")) {
                        content = content.substring(0, content.length() - 1);
                    }
                    // setText re-enters this watcher. The nested pass formats the same digits
                    // again and stops once the text length no longer changes, which makes isChange
                    // false.
                    mEtCardNo.setText(content);
                    // Moves the cursor right by the number of spaces gained beyond emptyNumB, so
                    // it stays after the digit just typed.
                    if (emptyNumA > emptyNumB) {
                        index += (emptyNumA - emptyNumB);
                    }
                    // Clamps the cursor. Past the end or one short of the end goes to the end, and
                    // negative goes to 0. For example, index 8 in "1234 5678" (length 9) becomes
                    // 9.
                    if (index > content.length() || index + 1 == content.length()) {
                        index = content.length();
                    } else if (index < 0) {
                        index = 0;
                    }
                    mEtCardNo.setSelection(index);
                    // Cleared so that the next edit decides afresh.
                    isChange = false;
                }
            }
        });

    }

    /**
     * 个人信息初始化
     */
    private void initAccount() {
        String userType = AppManager.getInstance().getCarrierInfo().type;
        // For dispatchers and truck agents, the holder shows as fixed text with the phone row
        // visible and the editable holder hidden. Other types get the reverse.
        if (CarrierType.isTruckAgent(userType) || CarrierType.isDispatcher(userType)) {
            mHolderTitleLayout.setVisibility(View.VISIBLE);
            // With no holder passed in, the text comes from the carrier profile. Self-employed
            // dispatchers that issue their own invoices get the company name, and everyone else
            // gets carrierName.
            if (mEtHolder == null || mAccount == null || TextUtils.isEmpty(mAccount.accountHolder)) {
                CarrierInfo carrierInfo = AppManager.getInstance().getCarrierInfo();
                //自营且自开票的调度，开户人显示公司名称
                if (CarrierType.isDispatcher(userType) && "SELF_EMPLOYED".equals(carrierInfo.dispatcherAttribute)
                        && "OWN_INVOICE".equals(carrierInfo.dispatcherInvoiceWay)) {
                    mHolderTitleTv.setText(AppManager.getInstance().getCarrierInfo().company);
                } else {
                    mHolderTitleTv.setText(AppManager.getInstance().getCarrierInfo().carrierName);
                }
            } else {
                mHolderTitleTv.setText(mAccount.accountHolder);
            }
            mReversePhoneLayout.setVisibility(View.VISIBLE);
            mHolderLayout.setVisibility(View.GONE);
        } else {
            mHolderTitleLayout.setVisibility(View.GONE);
            mReversePhoneLayout.setVisibility(View.GONE);
            mHolderLayout.setVisibility(View.VISIBLE);
        }

        // Prefills only from non-empty account values. Setting the card number here also runs it
        // through the grouping watcher.
        if (mEtCardNo != null && mAccount != null && !TextUtils.isEmpty(mAccount.creditCardNum)) {
            mEtCardNo.setText(mAccount.creditCardNum);
        }

        if (mEtHolder != null && mAccount != null && !TextUtils.isEmpty(mAccount.accountHolder)) {
            mEtHolder.setText(mAccount.accountHolder);
        }
    }

    /**
     * 跳转数据初始化
     */
    private void initBundle() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // "accountInfo" is the key BankAccountActivity uses when it opens this screen for an
            // incomplete account.
            if (null != bundle && bundle.getSerializable("accountInfo") != null) {
                mAccount = (Account) bundle.getSerializable("accountInfo");
            }
            mFromPage = getIntent().getStringExtra("fromPage");
        }
    }

    @OnClick
    protected void findCard() {
        //防止重复点击
        if (isFastDoubleClick()) {
            return;
        }
        // Shows the image picker as a dialog and sends the chosen local path to the OCR service as
        // a bank card, showing the waiting indicator until a response arrives. The observer is
        // tied to this activity's lifecycle. Only a successful response with data fills the card
        // number field. Any other response just hides the indicator.
        new ImagePickFragment().setPictureCallback(new BestFragment.ViewCallback<String>() {
            @Override
            public void onViewCallback(String localPath) {
                showWaiting();
                AppManager.getInstance().getCarrierApi().imgOcr(localPath, OcrCertificateTypeEnum.OCR_BANK_CARD).asyncResult()
                        .observe(BankAccountAddActivity.this, new Observer<BaseResponse<ImgOcrResult>>() {
                    @Override
                    public void onChanged(BaseResponse<ImgOcrResult> response) {
                        hideWaiting();
                        if (null != response && response.getSuccess() && null != response.getData()) {
                            ImgOcrResult imgOcrResult = response.getData();
                            mEtCardNo.setText(imgOcrResult.getAccount());
                        }
                    }
                });

            }
        }).showAsDialog(BankAccountAddActivity.this);
    }

    @OnClick
    protected void getNext() {
        // Spaces are removed from all three inputs, so a displayed "1234 5678" is sent as
        // "12345678".
        String cardNo = mEtCardNo.getText().toString().replace(" ","");
        String holderName = mEtHolder.getText().toString().replace(" ","");
        String reservePhone = mReservePhoneEdt.getText().toString().replace(" ","");

        String userType = AppManager.getInstance().getCarrierInfo().type;
        // For these types the holder comes from the fixed title text, not the edit field.
        if (CarrierType.isTruckAgent(userType) || CarrierType.isDispatcher(userType)) {
            holderName = mHolderTitleTv.getText().toString().replace(" ","");
        }

        // The checks run in order: card number, holder name, then for dispatchers and truck agents
        // a non-empty phone of exactly 11 digits. The first failure shows a toast and stops.
        if (TextUtils.isEmpty(cardNo)) {
            AppInfo.showToastWithContext(this, "请输入卡号");
            return;
        } else if (((!CarrierType.isTruckAgent(userType)) || (!CarrierType.isDispatcher(userType)))
                && TextUtils.isEmpty(holderName)) {
            AppInfo.showToastWithContext(this, "请填写开户人");
            return;
        } else {
            if (CarrierType.isDispatcher(userType) || CarrierType.isTruckAgent(userType)) {
                if (TextUtils.isEmpty(reservePhone)) {
                    AppInfo.showToastWithContext(this, "请填写常用手机号");
                    return;
                }
                // A 10-digit entry, or one containing any non-digit, fails this pattern.
                if (!reservePhone.matches("^\\d{11}$")) {
                    AppInfo.showToastWithContext(this, "请检查常用手机号是否正确");
                    return;
                }
            }
        }
        // Passes the cleaned values plus mFromPage on to the next step.
        BankAccountAddDetailActivity.startActivity(this, cardNo, holderName, reservePhone, mFromPage);
    }


    @OnClick
    protected void onClickBackBtn() {
        onBack();
    }


}
