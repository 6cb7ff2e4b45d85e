/*
 * Shows a secondary carrier why it cannot go on yet: a passed error message, a pending or failed
 * audit, or an unsigned contract. On creation it either shows the passed message or fetches the
 * carrier info and stores it in UserInfoManager. A secondary carrier past both checks is sent on
 * to LogicActivity and the screen closes. Refresh repeats the fetch and contact us uses the
 * contact phone string. Both the top-left button and device back show the logout dialog.
 */
package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.LogicActivity;
import best.carrier.android.R;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

public class SubCarrierCheckActivity extends BaseActivity
{
	/**
	 * Holds the error_message extra; when it is non-empty it is shown instead of fetching.
	 */
	private String errorMessage = "";
	Button refreshButton;
	Button contactUsButton;
	TextView statusTextView;
    
    /**
     * Must run after the views are bound, because it wires contactUsButton and refreshButton.
     * checkErrorMessage runs first, so the status or fetch starts before the buttons are wired.
     */
    private void bindListeners() {
    	checkErrorMessage();
    	//重写Top bar左侧返回键的方法。
    	getBtnLeft().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				showLogOutDialog(SubCarrierCheckActivity.this);
			}
		});

    	
        contactUsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getContactUs(getResources().getString(R.string.contact_phone));
			}
		});
        
        refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCarrierInfo(true);
			}
		});
    }
    
    @Override
    protected void onResume() {
      super.onResume();
     }
    /**
     * showLoading controls whether the waiting indicator is shown, and whether it is hidden again
     * on success. On error the indicator is always hidden and the error message is shown as a
     * toast.
     */
    private void loadCarrierInfo(final boolean showLoading) {
    	 if (showLoading) showWaiting();
    	 ApiObjectRequest<CarrierInfo> request = RequestFactory.getCarrierInfoRequest();
    	 request.setListener(new ApiRequest.ApiRequestListener()
	 		{
	 			@Override
	 			public void onRequestSuccess(Object data)
	 			{
	 				onCarrierInfoLoaded((CarrierInfo) data);
	 			}
	
	 			@Override
	 			public void onRequestError(BestError error)
	 			{
	 				hideWaiting();
	 				AppInfo.showToast(SubCarrierCheckActivity.this, ((BestApiError) error).getErrorMessage());
	 			}
				
	 			public void onCarrierInfoLoaded(CarrierInfo carrierInfo) {
	 				if (showLoading)
	 					hideWaiting();
		            // The status, phone, type and whole info are saved before routing, so later
		            // screens and checks read the fresh values.
		            UserInfoManager.getInstance().setCurStatus(carrierInfo.auditStatus);
		            UserInfoManager.getInstance().setCarrierPhone(carrierInfo.carrierPhone);
		            UserInfoManager.getInstance().setCarrierType(carrierInfo.type);
		            UserInfoManager.getInstance().saveCarrierInfo(carrierInfo);
		            // Only SECONDARY carriers are routed; for any other carrier type the screen
		            // stays as it is.
		            if (UserInfoManager.getInstance().getCarrierInfo().carrierType.equals("SECONDARY"))
		            {
			            // Example: status IN_AUDIT or AUDIT_FAILURE gives mode 1, and
			            // AUDIT_SUCCESS with needSignFlag set gives mode 2. AUDIT_SUCCESS without
			            // that flag, or any other status, opens LogicActivity.
			            if ("IN_AUDIT".equals(UserInfoManager.getInstance().getCurStatus()) ||
			            	"AUDIT_FAILURE".equals(UserInfoManager.getInstance().getCurStatus()))
			            {
			               	showStatus(1, carrierInfo.company);//1是还没通过审核
			            }
			            else if ("AUDIT_SUCCESS".equals(UserInfoManager.getInstance().getCurStatus()) 
					             && carrierInfo != null 
					             && carrierInfo.needSignFlag) 
			            {
			                showStatus(2, carrierInfo.company);//2是审核通过，尚未签署合同
		                }
			            else {
				            Intent intent = new Intent(getApplicationContext(), LogicActivity.class);
				            startActivity(intent);
				            finish();
			            }
		            }
				}
			});
    	 AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
	}
    
    private void checkErrorMessage() {
    	errorMessage = getIntent().getStringExtra("error_message");
    
    	if (!TextUtils.isEmpty(errorMessage)) {
    		showStatus(0,errorMessage);
    	}
    	else {
    		loadCarrierInfo(true);
    	}
    }
    /**
     * Modes 1 and 2 append a fixed suffix to the company name. Any other mode, such as 0 for the
     * passed error message, shows the text unchanged.
     */
    public void showStatus(int CheckStatus,String Company){
    	
    	if (1==CheckStatus){
            statusTextView.setText(Company+"还未通过审核");
		}else if (2==CheckStatus){
			statusTextView.setText(Company+"还未签署合同");
		}else{
			statusTextView.setText(Company);
		}
      	

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sub_carrier_check);
        ButterKnife.a(this, view);
        setTopTopic("温馨提示");
        setBtnText("退出登录", "");
        bindListeners();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Only the first back key event is handled here and shows the logout dialog. Repeats of a held
     * back key and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	showLogOutDialog(this);
        	result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("联系我们");
        MobclickAgent.a(this);
    }	
}
