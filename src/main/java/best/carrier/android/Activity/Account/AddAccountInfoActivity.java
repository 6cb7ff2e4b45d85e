package best.carrier.android.Activity.Account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.AccountCityInfo;
import best.carrier.android.Beans.Bank;
import best.carrier.android.Beans.SubBankList;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Utils;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

/**
 * Screen for entering the bank, city and sub-bank of a card whose number and holder arrive as
 * intent extras; saving is allowed only once all three pickers have a value and no request is
 * running.
 */
public class AddAccountInfoActivity extends BaseActivity {

	ScrollView scrollView;
	TextView holderText;
	TextView cardNoText;

	RelativeLayout bankLayout;
	TextView bankText;
	RelativeLayout cityLayout;
	TextView cityText;
	RelativeLayout subBankLayout;
	TextView subBankText;

	Button saveButton;

	private String cardNo = "";
	private String accountHolder = "";
	private SubBankList.SubBank selectedSubBank = null;
	private Bank selectedBank = null;
	private AccountCityInfo selectedCity = null;
	/**
	 * Set while a bank lookup or a submit is in flight; submitAccount returns at once while it is
	 * true, so repeated taps send only one request.
	 */
	private boolean requesting = false;

	/**
	 * Both branches set the same text colour; only the enabled state and the background resource
	 * differ.
	 */
	private void setSaveEnabled(boolean _saveEnabled) {
		if (_saveEnabled) {
			saveButton.setEnabled(true);
			saveButton.setBackgroundResource(2130837636);
			saveButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			saveButton.setEnabled(false);
			saveButton.setBackgroundResource(2130837635);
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

		getIvLeft().setOnClickListener(new View.OnClickListener() {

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
		cardNoText.setText(Utils.formatCardNo(cardNo));
	}
	/**
	 * An empty card number only shows a toast, with no request. On success the returned bank fills
	 * the bank field and selectedBank; a null result clears the text and leaves selectedBank as it
	 * was.
	 */
	private void queryBankByCardNo() {
		if (TextUtils.isEmpty(cardNo)) {
			AppInfo.showToast(this, "银行卡号不能为空！");
		} else {
			showWaiting();
			requesting = true;

			ApiObjectRequest<Bank> request = RequestFactory.getBankByCardNo(cardNo);
			request.setListener(new ApiRequest.ApiRequestListener() {
				@Override
				public void onRequestSuccess(Object obj) {
					handleBank((Bank) obj);
				}

				@Override
				public void onRequestError(BestError error) {
					hideWaiting();
					requesting = false;

					if (error instanceof BestApiError)
						AppInfo.showToast(AddAccountInfoActivity.this, ((BestApiError)error).getErrorMessage());
				}

				void handleBank(Bank bank) {
					hideWaiting();
					requesting = false;

					if (bank != null) {
						bankText.setText(bank.bankName);
						selectedBank = bank;
					} else
						bankText.setText("");
				}
			});

			AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
		}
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
		Intent intent = new Intent(this, SelectBankActivity.class);
		if (bankText != null && !TextUtils.isEmpty(bankText.getText())) {
			intent.putExtra("curSelectedBank", bankText.getText());
		}
		// All three pickers use request code 0; onActivityResult tells them apart by resultCode
		// instead.
		startActivityForResult(intent, 0);
	}

	@SuppressWarnings("deprecation")
	protected void selectCity() {
		Intent intent = new Intent(this, SelectCityActivity.class);
		if(cityText != null && !TextUtils.isEmpty(cityText.getText()))
		{
			intent.putExtra("curSelectedCity", cityText.getText());
		}
		startActivityForResult(intent, 0);

	}
	@SuppressWarnings("deprecation")
	protected void selectSubBank() {
		// A sub-bank list depends on both bank id and city id, so both must be chosen first; -1
		// marks an unset id.
		if (selectedBank == null || selectedBank.bankId == -1 || selectedCity == null || selectedCity.id == -1) {
			AppInfo.showToast(this, "请先选择开户银行和开户市");
			return;
		}
		if (bankText == null || cityText == null ||
				selectedBank == null || selectedCity == null ||
				TextUtils.isEmpty(bankText.getText()) || TextUtils.isEmpty(cityText.getText()))
			return;

		Intent intent = new Intent(this, SelectSubBankActivity.class);
		intent.putExtra("curBankId", selectedBank.bankId);
		intent.putExtra("curCityId", selectedCity.id);
		startActivityForResult(intent, 0);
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
			AppInfo.showToast(this, "银行卡号不能为空");
			return;
		}
		if (accountHolder == null) {
			AppInfo.showToast(this, "开户人不能为空");
			return;
		}
		if (selectedBank == null || selectedBank.bankId == -1) {
			AppInfo.showToast(this, "请选择开户银行");
			return;
		}
		if (selectedCity == null || selectedCity.id == -1) {
			AppInfo.showToast(this, "请选择开户市");
			return;
		}
		if (selectedSubBank == null || selectedSubBank.subBankId == -1) {
			AppInfo.showToast(this, "请选择开户支行");
			return;
		}
		// The flag is set and the button disabled before enqueueing so that no second submit can
		// start before the reply.
		requesting = true;
		setSaveEnabled(false);
		showWaiting();

		ApiStringRequest request = RequestFactory.addAccount(accountHolder,
				cardNo,
				selectedBank.bankId,
				selectedCity.id,
				selectedSubBank.subBankId);
		request.setListener(new ApiRequest.ApiRequestListener() {
			@Override
			public void onRequestSuccess(Object obj) {
				handleSubmitResult((String) obj);
			}

			@Override
			public void onRequestError(BestError error) {
				requesting = false;

				if (!TextUtils.isEmpty(bankText.getText()) && !TextUtils.isEmpty(cityText.getText()) && !TextUtils.isEmpty(subBankText.getText())) {
					setSaveEnabled(true);
				}
				hideWaiting();

				if (error instanceof BestApiError) {
					AppInfo.showToast(AddAccountInfoActivity.this, ((BestApiError) error).getErrorMessage());
				}

			}

			void handleSubmitResult(String obj) {
				requesting = false;
				//保存按钮是否可用取决于三个textfiled是否为空
				if (!TextUtils.isEmpty(bankText.getText()) && !TextUtils.isEmpty(cityText.getText()) && !TextUtils.isEmpty(subBankText.getText())) {
					setSaveEnabled(true);
				}
				hideWaiting();

				AppInfo.showToast(AddAccountInfoActivity.this, obj);
				// On success the account list is opened; this screen is not finished.
				Intent intent = new Intent(AddAccountInfoActivity.this, MyAccountActivity.class);
				startActivity(intent);
			}
		});
		AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
					bankText.setText(selectedBank.bankName);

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
					subBankText.setText(selectedSubBank.subBankName);
				}
				break;
			default:
				break;
		}

		// Only enables; a reset done above in the same call has already disabled saving.
		if (!TextUtils.isEmpty(bankText.getText()) && !TextUtils.isEmpty(cityText.getText()) && !TextUtils.isEmpty(subBankText.getText()))
			setSaveEnabled(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before ButterKnife.inject, which looks up views in the inflated layout.
		setView(2130903067);
		ButterKnife.inject(this, view);
		setTopTopic("添加银行卡");
		setLeftIvBak(R.drawable.icon_navibar_back);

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
		MobclickAgent.onPageEnd("添加银行卡银行信息");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("添加银行卡银行信息");
		MobclickAgent.onResume(this);
	}
}
