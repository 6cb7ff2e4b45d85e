/*
 * Runs the add-bank-card screen, where the user types a card number and account holder, or fills
 * the number by launching a card-scanning activity; getNext then passes both values to
 * AddAccountInfoActivity. onCreate sets the layout and binds views before initView, which loads
 * any Account from the intent and then attaches the text watchers. The card-number watcher
 * regroups digits into blocks of four and moves the cursor, and both watchers enable Next only
 * while both fields hold text.
 */
package best.carrier.android.Activity.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Account;
import best.carrier.android.View.LineEditText;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;
import com.wintone.smartvision_bankCard.ScanCamera;

public class AddAccountActivity extends BaseActivity {

    LineEditText cardNoEdit;
    LineEditText holderEdit;

    ImageView findCardIcon;

    Button nextButton;
    /**
     * Account received under the "accountInfo" extra and used only to prefill the two fields; it
     * stays null when the intent has none.
     */
    private Account account = null;
    /**
     * Card number returned by the scan activity; it stays empty until a RESULT_OK result arrives.
     */
    private String ocrCardNumber = "";

    private void setNextEnabled(boolean isEnabled) {
        nextButton.setEnabled(isEnabled);
        if (isEnabled) {
            nextButton.setBackgroundResource(2130837636);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setBackgroundResource(2130837635);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        }
    }


    private void initView() {
        // This runs before the watchers are attached, so text it prefills is not regrouped and
        // does not change the Next button's state.
        loadIntentData();

        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        holderEdit.setHint("请填写银行卡开户人");
        cardNoEdit.setHint("请填写收取运费的银行卡号");

        holderEdit.setMaxLength(50);
        cardNoEdit.setMaxLength(62);

        holderEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Spaces are stripped from the card number, so a field holding only grouping
                // spaces counts as empty; the holder text is checked as it stands.
                if (!TextUtils.isEmpty(cardNoEdit.getText().replaceAll(" ", "")) && !TextUtils.isEmpty(holderEdit.getText())) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }
        });


        cardNoEdit.addTextChangedListener(new TextWatcher() {
            private int beforeTextLength = 0;//改变前字符串长度
            private boolean isChanged = true;//内容改变标记，避免重复调用
            private int count = 0;//改变前空格数

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                Log.i("MyAccountActivity", "未改变长度: " + beforeTextLength);
                // 获得空格数
                this.count = 0;
                for (int i = 0; i < s.toString().length(); i++) {
                    if (s.charAt(i) == ' ')
                        this.count++;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //将当前长度与之前存储长度进行对比
                int currentTextLength = s.length();
                Log.i("MyAccountActivity", "当前长度: " + currentTextLength);
                // 当长度变化时改变格式
                if (currentTextLength != beforeTextLength && currentTextLength > 3) {
                    isChanged = true;
                } else
                    isChanged = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String intText = s.toString().replaceAll(" ", "");

                if (isChanged) {
                    int location = cardNoEdit.getSelectionStart();
                    Log.i("MyAccountActivity", "content:" + intText);
                    StringBuilder builder = new StringBuilder(intText);
                    int index = 0;
                    int count2 = 0;
                    // 根据每四位一个空格，生成新的字符串
                    for (int i = 0; i < intText.length(); i++) {
                        if ((i + 1) % 4 == 0) {
                            builder.insert(i + 1 + index, " ");
                            index++;
                            count2++;
                        }
                    }

                    String content = builder.toString();
                    /**
                     * 判断最后一位字符去除最后一个字符为空格情况，即清除新增空格保持输入框中数据一致
                     */
                    if (content.endsWith(" ")) {
                        content = content.substring(0, content.length() - 1);
                    }
                    cardNoEdit.setText(content);
                    //重新获取新位数中空格数
                    int index2 = count2;
                    // 判断是否增加了空格
                    int add = index2 - count;
                    if (add > 0)
                        location += add;
                    // A cursor past the end, or one short of it, goes to the end, and a negative
                    // one goes to zero, keeping setSelection within the new text.
                    if (location > content.length() || location + 1 == (content
                            .length()))
                        location = content.length();
                    else if (location < 0)
                        location = 0;
                    // 设置光标位置
                    cardNoEdit.setSelection(location);
                    isChanged = false;
                }

                // Runs on every edit, whether or not the text was regrouped, and uses the same
                // rule as the holder watcher.
                if (!TextUtils.isEmpty(intText) && !TextUtils.isEmpty(holderEdit.getText())) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }
        });
    }

    private void loadIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getSerializable("accountInfo") != null) {
                account = (Account) (bundle.getSerializable("accountInfo"));
            }
        }
        fillFields();
    }

    private void fillFields() {
        // Each field is written only when the account exists and its value is non-empty; otherwise
        // the field keeps its hint.
        if (cardNoEdit != null && account != null && !TextUtils.isEmpty(account.creditCardNum)) {
            cardNoEdit.setText(account.creditCardNum);
        }

        if (holderEdit != null && account != null && !TextUtils.isEmpty(account.accountHolder)) {
            holderEdit.setText(account.accountHolder);
        }
        if (holderEdit != null && !TextUtils.isEmpty(ocrCardNumber)) {
            holderEdit.setText(ocrCardNumber);
        }
    }


    protected void getNext() {
        // Spaces are removed from both values, including any inside the holder name, before they
        // are checked and sent.
        String cardNoText = cardNoEdit.getText().replace(" ", "");
        String holderText = holderEdit.getText().replace(" ", "");

        // The card number is checked before the holder, so only one toast shows, naming the first
        // empty field.
        if (TextUtils.isEmpty(cardNoText)) {
            AppInfo.showToast(this, "请输入卡号");
        } else if (TextUtils.isEmpty(holderText)) {
            AppInfo.showToast(this, "请填写开户人");
        } else {
            Intent intent = new Intent(this, AddAccountInfoActivity.class);
            intent.putExtra("creditCardNum", cardNoText);
            intent.putExtra("accountHolder", holderText);
            startActivity(intent);
        }
    }


    protected void findCard() {
        // Launches the scan activity with request code 0 unless isFastDoubleClick returns true.
        if (!isFastDoubleClick()) {
            Intent intent = new Intent(this, ScanCamera.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode. On RESULT_OK the "ocr_card" string replaces
        // the card-number text; any other result leaves the field unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle bundle = data.getExtras();
                ocrCardNumber = bundle.getString("ocr_card");
                Log.e("", "findCardResult = " + ocrCardNumber);
                cardNoEdit.setText(ocrCardNumber);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(2130903066);
        ButterKnife.a(this, view);
        setTopTopic("添加银行卡");
        setLeftIvBak(R.drawable.icon_navibar_back);

        // initView runs last because it dereferences cardNoEdit, holderEdit and the left icon,
        // which must already be set by the calls above.
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cardNoEdit = null;
        holderEdit = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume pass the same page-name string and this activity to MobclickAgent,
        // in mirrored order.
        MobclickAgent.b("添加银行卡个人信息");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("添加银行卡个人信息");
        MobclickAgent.b(this);
    }
}
