package best.carrier.android.ui.bankaccount.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.data.beans.AccountCityInfoList.AccountCityInfo;
import best.carrier.android.data.beans.BankList.Bank;
import best.carrier.android.data.beans.SubBankList;
import best.carrier.android.ui.bankaccount.presenter.BankAccountDetailPresenter;
import best.carrier.android.ui.bankaccount.search.SearchBankActivity;
import best.carrier.android.ui.bankaccount.search.SearchCityActivity;
import best.carrier.android.ui.bankaccount.search.SearchSubBankActivity;
import best.carrier.android.ui.bankaccount.view.BankAccountDetailView;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.withdraw.WithdrawConfirmActivity;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.utils.Utils;

/**
 * Screen for entering the bank, city and sub-bank of a card whose number and holder arrive as
 * intent extras; saving is allowed only once all three pickers have a value and no request is
 * running.
 */
public class BankAccountAddDetailActivity extends BaseMvpActivity<BankAccountDetailPresenter> implements BankAccountDetailView {

	TextView titleText;
	ImageView backImage;

	ScrollView scrollView;
	TextView holderText;
	TextView cardNoText;
	View reservePhoneLayout;
	TextView reservePhoneText;

	RelativeLayout bankLayout;
	TextView bankText;
	RelativeLayout cityLayout;
	TextView cityText;
	RelativeLayout subBankLayout;
	TextView subBankText;

	Button saveButton;

	private String cardNo = "";
	private String accountHolder = "";
	private String reservePhone = "";
	/**
	 * The page that started the add flow; the presenter reads it to choose where to go after
	 * saving.
	 */
	private String fromPage = "";
	private SubBankList.SubBank selectedSubBank = null;
	private Bank selectedBank = null;
	private AccountCityInfo selectedCity = null;
	/**
	 * Set while a bank lookup or a submit is in flight; submitAccount returns at once while it is
	 * true, so repeated taps send only one request.
	 */
	private boolean requesting = false;

	/**
	 * Opens this step with the card number, holder and phone of the first step; fromPage is
	 * handed on unchanged.
	 */
	public static void startActivity(BaseActivity activity, String cardNo, String holderName, String reservePhone, String fromPage) {
		Intent intent = new Intent(activity, BankAccountAddDetailActivity.class);
		intent.putExtra("creditCardNum", cardNo);
		intent.putExtra("accountHolder", holderName);
		intent.putExtra("reservePhone", reservePhone);
		intent.putExtra("fromPage", fromPage);
		activity.startActivity(intent);
	}

	/**
	 * Both branches set the same text colour; only the enabled state and the background resource
	 * differ.
	 */
	private void setSaveEnabled(boolean _saveEnabled) {
		if (_saveEnabled) {
			saveButton.setEnabled(true);
			saveButton.setBackgroundResource(R.drawable.bg_account_save_enabled);
			saveButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			saveButton.setEnabled(false);
			saveButton.setBackgroundResource(R.drawable.bg_account_save_disabled);
			saveButton.setTextColor(getResources().getColor(R.color.white));
		}
	}
	private void readIntentExtras() {
		// Both extras must be present; if either is missing, neither is taken and both fields stay
		// as empty strings.
		if (getIntent() != null && getIntent().getStringExtra("creditCardNum") != null && getIntent().getStringExtra("accountHolder") != null) {
			cardNo = getIntent().getStringExtra("creditCardNum");
			accountHolder = getIntent().getStringExtra("accountHolder");
		}
		if (getIntent() != null) {
			reservePhone = getIntent().getStringExtra("reservePhone");
			fromPage = getIntent().getStringExtra("fromPage");
		}
	}
	private void initViews() {
		scrollView.setVisibility(View.GONE);
		setSaveEnabled(false);

		// Must run before showAccountInfo and queryBankByCardNo, which read cardNo and
		// accountHolder.
		readIntentExtras();

		//Set account info for textview, cardNo, holder
		showAccountInfo();
		queryBankByCardNo();

		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	private void showAccountInfo() {
		scrollView.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		holderText.setText(accountHolder);
		cardNoText.setText(Utils.formatCardNumber(cardNo));
		// The phone of the first step is shown only when one was given.
		if (!TextUtils.isEmpty(reservePhone)) {
			reservePhoneLayout.setVisibility(View.VISIBLE);
			reservePhoneText.setText(reservePhone);
		} else {
			reservePhoneLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * An empty card number only shows a toast, with no request. On success the returned bank fills
	 * the bank field and selectedBank (see setData); a null result clears the text and leaves
	 * selectedBank as it was.
	 */
	private void queryBankByCardNo() {
		if (TextUtils.isEmpty(cardNo)) {
			AppInfo.showToastWithContext(this, "银行卡号不能为空！");
		} else {
			presenter.doFillBankNameTask(cardNo);
		}
	}

	@Override
	public void setData(Bank bank) {
		if (bank != null) {
			bankText.setText(bank.name);
			selectedBank = bank;
		} else
			bankText.setText("");
	}

	/**
	 * Any change of bank or city makes the chosen sub-bank invalid, so it is cleared and saving is
	 * disabled until a new one is picked.
	 */
	private void resetSubBank() {
		subBankText.setText("");
		selectedSubBank = null;
		setSaveEnabled(false);
	}
	protected void selectBank() {
		Intent intent = new Intent(this, SearchBankActivity.class);
		if (bankText != null && !TextUtils.isEmpty(bankText.getText())) {
			intent.putExtra("curSelectedBank", bankText.getText());
		}
		// The pickers use request codes 0, 1 and 2; onActivityResult tells them apart by the
		// matching resultCode they set.
		startActivityForResult(intent, 0);
	}

	@SuppressWarnings("deprecation")
	protected void selectCity() {
		Intent intent = new Intent(this, SearchCityActivity.class);
		if(cityText != null && !TextUtils.isEmpty(cityText.getText()))
		{
			intent.putExtra("curSelectedCity", cityText.getText());
		}
		startActivityForResult(intent, 1);

	}
	@SuppressWarnings("deprecation")
	protected void selectSubBank() {
		// A sub-bank list depends on both bank and city, so both must be chosen first; an empty id
		// marks an unset one.
		if (selectedBank == null || TextUtils.isEmpty(selectedBank.bankId) || selectedCity == null || TextUtils.isEmpty(selectedCity.id)) {
			AppInfo.showToastWithContext(this, "请先选择开户银行和开户市");
			return;
		}
		if (bankText == null || cityText == null ||
				selectedBank == null || selectedCity == null ||
				TextUtils.isEmpty(bankText.getText()) || TextUtils.isEmpty(cityText.getText()))
			return;

		Intent intent = new Intent(this, SearchSubBankActivity.class);
		intent.putExtra(SearchSubBankActivity.BANK_NAME_KEY, selectedBank.name);
		intent.putExtra(SearchSubBankActivity.BANK_CITY_ID_KEY, selectedCity.id);
		startActivityForResult(intent, 2);
	}
	/**
	 * Card number and holder are checked only for null, so empty strings pass here. Saving is
	 * re-enabled after the reply only if all three picker texts are still filled.
	 */
	protected void submitAccount() {
		if (requesting)
			return;

		//检查参数正确性
		if (cardNo == null) {
			AppInfo.showToastWithContext(this, "银行卡号不能为空");
			return;
		}
		if (accountHolder == null) {
			AppInfo.showToastWithContext(this, "开户人不能为空");
			return;
		}
		if (selectedBank == null || TextUtils.isEmpty(selectedBank.bankId)) {
			AppInfo.showToastWithContext(this, "请选择开户银行");
			return;
		}
		if (selectedCity == null || TextUtils.isEmpty(selectedCity.id)) {
			AppInfo.showToastWithContext(this, "请选择开户市");
			return;
		}
		if (selectedSubBank == null || TextUtils.isEmpty(selectedSubBank.id)) {
			AppInfo.showToastWithContext(this, "请选择开户支行");
			return;
		}
		// The button is disabled before the request so that no second submit can start before the
		// reply; showLoading sets the flag.
		setSaveEnabled(false);
		presenter.doAddAccountTask(cardNo, accountHolder, selectedBank, selectedCity, selectedSubBank);
	}

	@Override
	public void showLoading() {
		requesting = true;
		showWaiting();
	}

	/**
	 * Saving is re-enabled after a reply only if all three picker texts are still filled.
	 */
	@Override
	public void hideLoading() {
		requesting = false;
		//保存按钮是否可用取决于三个textfiled是否为空
		if (!TextUtils.isEmpty(bankText.getText()) && !TextUtils.isEmpty(cityText.getText()) && !TextUtils.isEmpty(subBankText.getText())) {
			setSaveEnabled(true);
		}
		hideWaiting();
	}

	@Override
	public String getPage() {
		return fromPage;
	}

	/**
	 * On success the account list is opened; an account list already open below is brought back
	 * (and reloads), instead of a second one being stacked.
	 */
	@Override
	public void toBankAccountActivity() {
		Intent intent = new Intent(BankAccountAddDetailActivity.this, BankAccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * The add flow began on the withdraw confirmation, so that screen is brought back with its
	 * withdrawal intact and shows the new account.
	 */
	@Override
	public void toWithdrawConfirmActivity() {
		Intent intent = new Intent(BankAccountAddDetailActivity.this, WithdrawConfirmActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	public void showMessages(String msg) {
		AppInfo.showToastWithContext(this, msg);
	}

	@Override
	protected BankAccountDetailPresenter initPresenter() {
		return new BankAccountDetailPresenter();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("", "data = " + data + " requestCode = " + requestCode);
		if (bankText == null || cityText == null || subBankText == null)
			return;
		// resultCode, not requestCode, selects which picker answered: 0 bank, 1 city, 2 sub-bank.
		switch (resultCode)
		{
			case 0:
				if(data != null && data.getSerializableExtra("bank_info")!= null)
				{
					selectedBank = (Bank) data.getSerializableExtra("bank_info");
					bankText.setText(selectedBank.name);

					resetSubBank();
				}
				break;
			case 1:
				if(data != null && data.getSerializableExtra("city_info")!= null)
				{
					selectedCity = (AccountCityInfo)data.getSerializableExtra("city_info");
					cityText.setText(selectedCity.name);

					resetSubBank();
				}
				break;

			case 2:
				if(data != null && data.getSerializableExtra("subBank_info")!= null)
				{
					selectedSubBank = (SubBankList.SubBank) data.getSerializableExtra("subBank_info");
					subBankText.setText(selectedSubBank.name);
				}
				break;
			default:
				break;
		}

		// Only enables; a reset done above in the same call has already disabled saving.
		if (!TextUtils.isEmpty(bankText.getText()) && !TextUtils.isEmpty(cityText.getText()) && !TextUtils.isEmpty(subBankText.getText()))
			setSaveEnabled(true);
	}
	/**
	 * Looks up the layout views into the fields and connects the three picker rows and the save
	 * button to their handlers.
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		backImage = (ImageView) findViewById(R.id.btn_back);
		scrollView = (ScrollView) findViewById(R.id.my_scroll_view);
		// The save button's click goes to submitAccount, which ignores taps while a request is
		// running.
		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAccount();
			}
		});
		holderText = (TextView) findViewById(R.id.tv_holder);
		cardNoText = (TextView) findViewById(R.id.tv_card_no);
		reservePhoneLayout = findViewById(R.id.ll_reserve_phone);
		reservePhoneText = (TextView) findViewById(R.id.tv_reserve_phone);
		// Each picker row starts its selection screen; the chosen value comes back through
		// onActivityResult.
		bankLayout = (RelativeLayout) findViewById(R.id.rl_bank_choose);
		bankLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectBank();
			}
		});
		bankText = (TextView) findViewById(R.id.tv_bank_name);
		cityLayout = (RelativeLayout) findViewById(R.id.rl_city_choose);
		cityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCity();
			}
		});
		cityText = (TextView) findViewById(R.id.tv_city_name);
		subBankLayout = (RelativeLayout) findViewById(R.id.rl_bankbranch_choose);
		subBankLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectSubBank();
			}
		});
		subBankText = (TextView) findViewById(R.id.tv_bankbranch_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before bindViews, which looks up views in the inflated layout.
		setContentView(R.layout.activity_add_account_info);
		bindViews();
		titleText.setText("添加银行卡");
		backImage.setImageResource(R.drawable.ic_back);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onPause()
	{

		super.onPause();
		UmengUtils.onPauseWithPage(this, "添加银行卡银行信息");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		UmengUtils.onResumeWithPage(this, "添加银行卡银行信息");
	}
}
