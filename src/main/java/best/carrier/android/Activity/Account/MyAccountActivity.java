/*
 * Shows the user's payout account screen. onCreate sets the layout, binds the view fields and
 * wires up listeners and the adapter. Every onResume fetches the finance info over the network and
 * shows it either as a one-item list or as an empty message with an add button. Tapping the item
 * opens the detail screen, or the add screen when a required field is blank. onDestroy nulls the
 * fields, so the network callback and the click handler check them for null before use.
 */
package best.carrier.android.Activity.Account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import best.carrier.android.Activity.Account.Adapter.MyAccountItemAdapter;
import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Account;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;

public class MyAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView accountList;
	TextView noAccountText;

	private boolean loading = false;
	private MyAccountItemAdapter accountAdapter = null;

	/**
	 * On success it is cleared and refilled with the single fetched Account, and the adapter and
	 * onItemClick then read from it.
	 */
	public ArrayList<Account> accounts = new ArrayList<Account>();


	private void initViews() {

		if (getIvLeft() != null) //点击返回
		{
			getIvLeft().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBack();
				}
			});
		}

		if (getBtnRight() != null)//点击添加
		{
			getBtnRight().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyAccountActivity.this, AddAccountActivity.class);
					startActivity(intent);
				}
			});
		}

		// The empty message stays hidden until a load result decides whether it should show.
		if (noAccountText != null)
			noAccountText.setVisibility(View.GONE);

		accountAdapter = new MyAccountItemAdapter(this);
		if (accountList != null) {
			accountList.setAdapter(accountAdapter);
			accountList.setOnItemClickListener(this);
		}
	}

	public void loadAccount() {
		showWaiting();
		loading = true;
		ApiObjectRequest<Account> request = RequestFactory.getFinanceInfo();
		request.setListener(new ApiRequest.ApiRequestListener() {
			@Override
			public void onRequestSuccess(Object obj) {
				handleAccount((Account) obj);
			}

			@Override
			public void onRequestError(BestError error) {
				hideWaiting();
				loading = false;

				// A toast appears only for BestApiError and shows its message; other BestError
				// kinds fail silently.
				if (error instanceof BestApiError)
					AppInfo.showToast(MyAccountActivity.this, ((BestApiError)error).getErrorMessage());
			}

			void handleAccount(Account obj) {
				hideWaiting();
				loading = false;

				if (obj != null) {
					// An account counts as present if either the holder or the card number is
					// non-empty. For example, a blank holder with a filled card number is still
					// listed, and the right button text is cleared.
					if (!TextUtils.isEmpty(obj.accountHolder) || !TextUtils.isEmpty(obj.creditCardNum)) {
						if (noAccountText != null)
							noAccountText.setVisibility(View.GONE);
						if (accounts != null) {
							accounts.clear();
							accounts.add(obj);
						}
						setBtnText("", "");
					} else {
						// With both fields blank, the empty message and the add button are shown
						// instead.
						if (noAccountText == null)
							return;
						noAccountText.setVisibility(View.VISIBLE);

						setBtnText("", "添加");
					}
					if (accountAdapter != null) {
						accountAdapter.setAccounts(accounts);
					}
				} else if (noAccountText != null) {
					noAccountText.setVisibility(View.VISIBLE);

					setBtnText("", "添加");
				}
			}
		});
		// The request runs asynchronously, and its result arrives through the listener set above.
		AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(2130903099);
		// Injection must follow setView because it binds from view. initViews runs after it so the
		// list and text fields are already assigned.
		ButterKnife.inject(this, view);
		setTopTopic("收款账户");
		setLeftIvBak(R.drawable.icon_navibar_back);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		accountList = null;

		noAccountText = null;

		accountAdapter = null;
		accounts = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The size check guards against stale positions, and against a null list after onDestroy.
		if (accounts != null && accounts.size() > position) {
			Account info = accounts.get(position);

			Intent intent = new Intent(this, AccountDetailActivity.class);
			//点击账户信息跳转 判断是否有账户信息
			if (TextUtils.isEmpty(info.creditCardNum) || TextUtils.isEmpty(info.accountHolder) || TextUtils.isEmpty(info.bank) || TextUtils.isEmpty(info.subBank) || TextUtils.isEmpty(info.city)) {
				intent = new Intent(this, AddAccountActivity.class);
			}

			Bundle bundle = new Bundle();
			// The Account is passed as a Serializable extra under the key accountInfo.
			bundle.putSerializable("accountInfo", info);
			intent.putExtras(bundle);

			startActivity(intent);
		}
	}

	@Override
	public void onPause()
	{

		super.onPause();
		// The page name matches the one in onResume, so the page start and page end analytics
		// events pair up.
		MobclickAgent.onPageEnd("收款账户");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the add or detail
		// screens.
		loadAccount();


		MobclickAgent.onPageStart("收款账户");
		MobclickAgent.onResume(this);
	}




}
