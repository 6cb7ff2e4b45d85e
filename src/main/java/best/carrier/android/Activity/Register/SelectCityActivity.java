/*
 * Shows the city list fetched from the server and hands the tapped city to the caller. onCreate
 * binds the views and calls initView, which reads the extras, attaches the adapter and listeners,
 * and starts the first load. Each load refills cityList, the full list that searches filter by
 * name into separate lists for the adapter. A tap either posts the chosen CityInfo on EventBus,
 * when opened from CarrierEditActivity, or sets it as the activity result, and then closes the
 * screen.
 */
package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Register.Adapter.CityItemAdapter;
import best.carrier.android.Beans.CityInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.View.BasePullToRefreshListView;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiArrayRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener,
	BasePullToRefreshListView.OnPullDownListener
{
	/**
	 * Created in initView and nulled in onDestroy; the load callback checks it before use.
	 */
	CityItemAdapter cityAdapter = null;
	private String selectedCity = "";
	private String fromPage = "";
	/**
	 * Holds the full, most recently loaded list. Filtering builds new lists from it and never
	 * changes it.
	 */
	List<CityInfo> cityList = new ArrayList<CityInfo>();
	
	ImageView searchIcon;
	EditText searchEditText;
	BasePullToRefreshListView cityListView;
	public Handler handler = new Handler();

	/**
	 * Any non-empty text filters the loaded list locally, with surrounding spaces trimmed. An
	 * empty field reloads from the server instead.
	 */
	protected void searchCities() {
		if (searchEditText != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
			filterCitiesByName(searchEditText.getText().toString().trim());
		}
		else {
			loadCities();
		}
	}
	
	protected void goBack() {
		finish();
	}
	
	/**
	 * Returns the list unchanged; loaded cities pass through it before entering cityList.
	 */
	private List<CityInfo> processCities(List<CityInfo> list) {
		return list;
	}
	
	/**
	 * Keeps cities whose names contain the text, case-sensitive and in loaded order; cities with
	 * empty names never match. Example: names Hangzhou, Suzhou and Beijing filtered by "zhou" keep
	 * the first two.
	 */
	private void filterCitiesByName(String cityName) {
		ArrayList<CityInfo> tmpList = new ArrayList<CityInfo>();
		for (int i = 0; i < cityList.size(); i++) {
			if (!TextUtils.isEmpty(cityList.get(i).name) && cityList.get(i).name.contains(cityName)) {
				tmpList.add(cityList.get(i));
			}
		}
		cityAdapter.setCities(tmpList);
		cityAdapter.notifyDataSetChanged();
	}
	
	private void readIntentExtras() {
    	// Each of these is null when its extra is absent.
    	selectedCity = getIntent().getStringExtra("curSelectedCity");
    	fromPage = getIntent().getStringExtra("fromPage");
    }
    
    /**
     * 加载所属城市
     */
    private void loadCities() {
    	showWaiting();
    	ApiArrayRequest<CityInfo> request = RequestFactory.getCityListRequest();
    	request.setListener(new ApiRequest.ApiRequestListener()
		{
			@Override
			public void onRequestSuccess(Object data)
			{
				onCitiesLoaded((ArrayList<CityInfo>) data);
			}
			
			@Override
			public void onRequestError(BestError error)
			{
				hideWaiting();
			}
			
			// Returns early once the screen is destroyed. Otherwise it ends the pull-down
			// indicator and replaces the contents of cityList. A null reply empties cityList
			// without passing it to the adapter again.
			public void onCitiesLoaded(ArrayList<CityInfo> addressList) {
				hideWaiting();
				if (cityListView == null || cityAdapter == null) {
					return;
				}
				cityListView.onRefreshComplete();
				cityList.clear();
				if (addressList != null) {
		    		cityList.addAll(processCities(addressList));
					// The adapter gets cityList itself, so any filter in place is replaced by the
					// full list.
					cityAdapter.setCities(cityList);
	        	}
			}
		});
    	AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }
    
    /**
     * Extras are read before setSelectedCity, so the adapter marks the caller's current city. The
     * adapter starts with the still-empty cityList until the load completes.
     */
    public void initView() {
    	readIntentExtras();
	    	
	    cityAdapter = new CityItemAdapter(this);
	    cityListView.setAdapter(cityAdapter);
	    cityAdapter.setCities(cityList);
	    cityAdapter.setSelectedCity(selectedCity);
	    cityListView.setOnPullDownListener(this);
		cityListView.setRefreshAndMore(false);
		cityListView.setOnItemClickListener(this);
		searchEditText.addTextChangedListener(this);
	    loadCities();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_city);
        ButterKnife.a(this, view);
        hideTopBar();
        setLeftIvBak(R.drawable.icon_navibar_back);
        initView();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        cityAdapter = null;
        cityList.clear();
        cityListView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    	// Positions are offset by one. Position 0 is ignored, and position 3 maps to adapter city
    	// 2.
    	if (position - 1 >= 0) {
    		CityInfo info = cityAdapter.getCity(position - 1);
    		if (info != null) {
    			cityAdapter.setSelectedCity(info.name);
    			// A caller from CarrierEditActivity gets the city through EventBus. Any other
    			// caller gets it as result code 0, with the city under "city_info".
    			if (fromPage.equals("CarrierEditActivity")) {
    				EventBus.getDefault().post(info);
    			}
    			else {
    				Intent intent = new Intent();
    				Bundle bundle = new Bundle();
    				bundle.putSerializable("city_info", info);
    				intent.putExtras(bundle);
    				setResult(0, intent);
    			}
    		}
    		// Closes for any position above 0, even if no city was found there.
    		finish();
    	}
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        
    	
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

	
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("选择所属城市");
        MobclickAgent.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a("选择所属城市");
        MobclickAgent.b(this);
    }
    
    /**
     * A pull-down reloads the full list from the server.
     */
    @Override
	public void onRefresh() {
    	loadCities();
	}

	@Override
	public void onMore() {
		
	}
	
	/**
	 * Each text change schedules a run 800 ms later. For non-empty text, the run filters by
	 * whatever the field holds when it runs, so typing "Ha" then "Hang" quickly filters twice by
	 * "Hang". For empty text, the run restores the full list, and is skipped once the adapter is
	 * gone. Exceptions from filtering are logged, not rethrown.
	 */
	@Override
	public void onTextChanged(final CharSequence charSequence, int i, int i2, int i3) {
		if (!TextUtils.isEmpty(charSequence.toString())) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						filterCitiesByName(searchEditText.getText().toString().trim());
					}
					catch (Exception e) {
						Logger.error("SelectCityActivity", e.getMessage());
					}
				}
			}, 800);
		}
		else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (cityAdapter != null) {
						cityListView.onRefreshComplete();
						cityAdapter.setCities(cityList);
						cityAdapter.notifyDataSetChanged();
					}
				}
			}, 800);
		}
		
	}
}
