/*
 * Lets a carrier pick one of four carrier types during registration, or pick again when opened
 * with page type 1. onCreate sets the layout, binds the views, registers with EventBus and calls
 * initViews. initViews reads the extras, sets the back behaviour for the page type, highlights any
 * preselected type and requests the type list from the server. The reply decides which type
 * buttons are shown and reseeds CarrierPhotoManager with the types. A tap on a type records it and
 * recolours the buttons, and next either returns to the caller or opens CarrierRegisterActivity
 * with the chosen type.
 */
package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Dispatcher.BindingDispatcherActivity;
import best.carrier.android.Activity.Event.UpdatePageEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.CarrierType;
import best.carrier.android.Beans.CarrierTypeList;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.CarrierPhotoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

public class CarrierTypeActivity extends BaseActivity
{
	/**
	 * Stays empty until a type button is tapped or the intent supplies a type; onNextClick ignores
	 * taps while it is empty.
	 */
	private String selectedCarrierType = "";
	/**
	 * Holds the type from the carrierType extra, or null when that extra is absent. When the user
	 * ends on this same type, next closes the screen instead of opening registration.
	 */
	private String initialCarrierType = "";
	/**
	 * Comes from the carrier_page_type extra and is -1 when absent. A value of 1 makes back just
	 * close the screen, and 2 makes the top-left icon go to BindingDispatcherActivity. Any other
	 * value makes both the icon and device back show the logout dialog.
	 */
	private int pageType = -1;
	/**
	 * Holds the carrier details passed in the intent, or null. With page type 1, its photos are
	 * restored into CarrierPhotoManager when the top-left icon is tapped.
	 */
	private CarrierInfo carrierInfo = null;
	
	/**
	 * These six view fields are set by CarrierTypeActivity$$ViewInjector and nulled in onDestroy.
	 */
	ScrollView scrollView;
	Button logisticsCompanyButton;
	Button motorcadeButton;
	Button informationDepartmentButton;
	Button driverButton;
	TextView nextTextView;
	
	protected void  selectThreePl()
	{
		selectCarrierType(CarrierType.getInstance().CARRIER_3PL);
	}
	
	protected void  selectMotorcade()
	{
		selectCarrierType(CarrierType.getInstance().MOTORCADE);
	}
	
	protected void  selectInformationDepartment()
	{
		selectCarrierType(CarrierType.getInstance().INFORMATION_DEPARTMENT);
	}
	
	protected void  selectDriver()
	{
		selectCarrierType(CarrierType.getInstance().DRIVER);
	}
	
	
	/**
	 * Example: opened with carrierType DRIVER, the user taps driver and then next. The types
	 * match, so an UpdatePageEvent(true) is posted and the screen closes. Tapping motorcade
	 * instead opens registration with MOTORCADE.
	 */
	protected void  onNextClick()
	{
		if (!TextUtils.isEmpty(selectedCarrierType)) {
			if (selectedCarrierType.equals(initialCarrierType)) {
				EventBus.getDefault().post(new UpdatePageEvent(true));
				finish();
			}
			else {
				MobclickAgent.a(this, "register_type");
				Intent registerIntent = new Intent(this, CarrierRegisterActivity.class);
				// This screen is not finished here, so it stays on the back stack below
				// CarrierRegisterActivity.
				registerIntent.putExtra("fromPage", "CarrierTypeActivity");
				registerIntent.putExtra("carrierType", selectedCarrierType);
				startActivity(registerIntent);
			}
		}
	}
	/**
	 * Android对于返回键的处理
	 */
    @Override
    public void onBackPressed() {
    	// Page type 1 only closes the screen. Every other page type, including 2, shows the logout
    	// dialog.
    	if (pageType == 1) {
    		finish();
    	}
    	else {
        	showLogOutDialog(this);
    	}
    }

    /**
     * A null or empty type leaves both the state and the colours unchanged. Otherwise the chosen
     * button gets the orange border and the other three gray. A value matching none of the four
     * constants is still stored and still enables next, but the borders keep their previous
     * colours.
     */
    private void selectCarrierType(String carrierType) {
    	if (!TextUtils.isEmpty(carrierType)) {
    		selectedCarrierType = carrierType;
			if (carrierType.equals(CarrierType.getInstance().CARRIER_3PL)) {//按钮为物流公司
				logisticsCompanyButton.setBackgroundResource(R.drawable.btn_border_orange);
				motorcadeButton.setBackgroundResource(R.drawable.btn_border_gray);
				informationDepartmentButton.setBackgroundResource(R.drawable.btn_border_gray);
				driverButton.setBackgroundResource(R.drawable.btn_border_gray);
			}
			else if (carrierType.equals(CarrierType.getInstance().MOTORCADE)) {//按钮为车队
				logisticsCompanyButton.setBackgroundResource(R.drawable.btn_border_gray);
				motorcadeButton.setBackgroundResource(R.drawable.btn_border_orange);
				informationDepartmentButton.setBackgroundResource(R.drawable.btn_border_gray);
				driverButton.setBackgroundResource(R.drawable.btn_border_gray);
			}
			else if (carrierType.equals(CarrierType.getInstance().INFORMATION_DEPARTMENT)) {//按钮为卡车经纪人
				logisticsCompanyButton.setBackgroundResource(R.drawable.btn_border_gray);
				motorcadeButton.setBackgroundResource(R.drawable.btn_border_gray);
				informationDepartmentButton.setBackgroundResource(R.drawable.btn_border_orange);
				driverButton.setBackgroundResource(R.drawable.btn_border_gray);
			}
			else if (carrierType.equals(CarrierType.getInstance().DRIVER)) {//按钮为司机
				logisticsCompanyButton.setBackgroundResource(R.drawable.btn_border_gray);
				motorcadeButton.setBackgroundResource(R.drawable.btn_border_gray);
				informationDepartmentButton.setBackgroundResource(R.drawable.btn_border_gray);
				driverButton.setBackgroundResource(R.drawable.btn_border_orange);
			}
			// Runs for any non-empty type and reverses the gray styling that initViews gave the
			// next label.
			nextTextView.setBackgroundColor(getResources().getColor(R.color.bg_orange));
			nextTextView.setTextColor(getResources().getColor(R.color.white));
    	}
    }
    
    /**
     * The null-intent guard leaves all three fields at their defaults in that case.
     */
    private void readIntentExtras() {
    	if (getIntent() != null) {
    		pageType = getIntent().getIntExtra("carrier_page_type", -1);
    		initialCarrierType = getIntent().getStringExtra("carrierType");
    		carrierInfo = (CarrierInfo) getIntent().getSerializableExtra("carrierInfo");
    	}
    }
    
    /**
     * The order matters. The list is hidden and next is grayed before anything is known. Extras
     * must be read before pageType picks the back behaviour. The preselection runs before the
     * request, so the initial type is highlighted while the list loads.
     */
    private void initViews() {
		// Hidden until updateCarrierTypeVisibility gets a usable list, so buttons never show
		// before the server has answered.
		scrollView.setVisibility(View.GONE);
    	if (nextTextView != null) {
    		nextTextView.setBackgroundColor(getResources().getColor(R.color.bg_gray));
    		nextTextView.setTextColor(getResources().getColor(R.color.text_sub));
    	}
		readIntentExtras();
		if (pageType == 1) {
			setBtnText("", "");
			setLeftIvBakState(true);
			if (getIvLeft() != null) {
				getIvLeft().setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// put back the photos of the carrier info passed in
						if (carrierInfo != null)
						{
							// The type's photos are cleared before carrierInfo's photos are added,
							// so the restore does not build on whatever this visit left for that
							// type.
							CarrierPhotoManager.getInstance().clearPhotos(carrierInfo.type);
							CarrierPhotoManager.getInstance().addPhotos(carrierInfo.type, carrierInfo.photos);
						}
						onBack();
					}
				});
			}
			
		}
		else if (pageType == 2) {
			setLeftIvBakState(true);
			if (getIvLeft() != null) {
				getIvLeft().setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
				    	// Opens BindingDispatcherActivity marked as coming from HomeActivity, then
				    	// finishes so this screen is not returned to.
				    	Intent intent = new Intent(CarrierTypeActivity.this, BindingDispatcherActivity.class);
				    	intent.putExtra("fromPage", "HomeActivity");
				    	startActivity(intent);
						finish();
					}
				});
			}
		}
		else {
			setLeftIvBakState(true);
			if (getIvLeft() != null) {
				getIvLeft().setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Default mode: the top-left icon shows the logout dialog, the same as
						// device back.
						showLogOutDialog(CarrierTypeActivity.this);
					}
				});
			}
		}	
		// Highlights the type from the intent. A null or empty value leaves nothing selected and
		// next grayed.
		selectCarrierType(initialCarrierType);
		requestCarrierTypes();
    }
    
    /**
     * Shows a waiting indicator and queues the type list request on the app's network manager. On
     * success onCarrierTypesLoaded runs. On error the indicator is hidden and
     * setLeftIvBakState(false) is called, while the type list stays hidden.
     */
    private void requestCarrierTypes() {
    	showWaiting("正在加载");
    	ApiObjectRequest<CarrierTypeList> request = RequestFactory.getCarrierTypeListRequest();
    	request.setListener(new ApiRequest.ApiRequestListener()
		{
			@Override
			public void onRequestSuccess(Object data)
			{
				onCarrierTypesLoaded((CarrierTypeList) data);
			}
			
			@Override
			public void onRequestError(BestError error)
			{
				setLeftIvBakState(false);
				hideWaiting();
			}
			
			public void onCarrierTypesLoaded(CarrierTypeList carrierTypeList) {
				hideWaiting();
				// Button visibility is set first. Then CarrierPhotoManager is cleared and
				// initialised from the same list.
				updateCarrierTypeVisibility(carrierTypeList);
				CarrierPhotoManager.getInstance().clear();
				CarrierPhotoManager.getInstance().initCarrierTypes(carrierTypeList);

			}
		});
    	AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }
    
    /**
     * Does nothing if the list, its entries or any of the five views is null, which includes a
     * reply that arrives after onDestroy nulled the views. Otherwise it shows the scroll view,
     * hides all four buttons, then shows only the types listed with visible true. Example: entries
     * DRIVER visible and MOTORCADE not visible leave only the driver button shown. A type missing
     * from the list stays hidden, unknown names are skipped, and for a repeated name the last
     * entry wins.
     */
    public void updateCarrierTypeVisibility(CarrierTypeList carrierTypeList) {
    	if (carrierTypeList != null && carrierTypeList.carrierType != null
    			&& scrollView != null && logisticsCompanyButton != null && motorcadeButton != null 
    			&& informationDepartmentButton != null && driverButton != null) 
    	{
    		scrollView.setVisibility(View.VISIBLE);
        	logisticsCompanyButton.setVisibility(View.GONE);
        	motorcadeButton.setVisibility(View.GONE);
        	informationDepartmentButton.setVisibility(View.GONE);
        	driverButton.setVisibility(View.GONE);
		    	
        	for (int i = 0; i < carrierTypeList.carrierType.size(); i++)
        	{
        		// A null entry is skipped and changes no button.
        		if(carrierTypeList.carrierType.get(i) == null) continue;
			    		
        		String carrierType = carrierTypeList.carrierType.get(i).name;
        		boolean visible = carrierTypeList.carrierType.get(i).visible;
			    	
        		if (carrierType.equals(CarrierType.getInstance().CARRIER_3PL)) {//按钮为物流公司
    				if (visible) logisticsCompanyButton.setVisibility(View.VISIBLE);
		    			else logisticsCompanyButton.setVisibility(View.GONE);	    	
    			}
			    	else if (carrierType.equals(CarrierType.getInstance().MOTORCADE)) {//按钮为车队
			    		if (visible) motorcadeButton.setVisibility(View.VISIBLE);
			    		else motorcadeButton.setVisibility(View.GONE);
			    	}
			    	else if (carrierType.equals(CarrierType.getInstance().INFORMATION_DEPARTMENT)) {//按钮为卡车经纪人
			    		if (visible) informationDepartmentButton.setVisibility(View.VISIBLE);
			    		else informationDepartmentButton.setVisibility(View.GONE);
			    	}
			    	else if (carrierType.equals(CarrierType.getInstance().DRIVER)) {//按钮为司机
			    		if (visible) driverButton.setVisibility(View.VISIBLE);
			    		else driverButton.setVisibility(View.GONE);
			    	}
			    }
        }
    }
    
    /**
     * The layout must be set and the views bound before initViews reads them. This register call
     * is matched by the unregister call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_carrier_type);
        ButterKnife.a(this, view);
        EventBus.getDefault().register(this);
        setTopTopic("承运人类别");
        initViews();
    }
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering stops further events reaching this screen. The views and state are then
        // reset so that late callbacks find null views.
        EventBus.getDefault().unregister(this);
        scrollView = null;
        logisticsCompanyButton = null;
        motorcadeButton = null;
        informationDepartmentButton = null;
        driverButton = null;
        nextTextView = null;
        selectedCarrierType = "";
        initialCarrierType = "";
        pageType = -1;
        carrierInfo = null;
    }

    /**
     * EventBus calls this on the main thread for each UpdateVersionNoticeEvent posted while the
     * screen is registered. It shows the version dialog with the event's force flag and notice
     * text.
     */
    public void onEventMainThread(UpdateVersionNoticeEvent event) {
    	if (event != null) {
			showUpdateVersionNoticeDialog(event.forceUpdate, event.notice);
    	}    	
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("选择承运商类别");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("选择承运商类别");
        MobclickAgent.b(this);
    }
}
