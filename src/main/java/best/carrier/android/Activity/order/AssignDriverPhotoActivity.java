/*
 * Shows a driver's details and certificate photos, then uploads the photos for either an order or
 * a waybill. Driver fields and photos come from the launching intent or later from a
 * DriverInfoEvent, and showDriverInfo renders them. The photos also go into the DriverPhotoManager
 * singleton, which submitPhotos reads and onDestroy clears. The submit button stays disabled until
 * submitBtnEnable allows it, and a successful upload posts a ContractOrderListStateEvent and
 * closes the screen.
 */
package best.carrier.android.Activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Activity.Event.ContractOrderListStateEvent;
import best.carrier.android.Activity.Event.DriverInfoEvent;
import best.carrier.android.Activity.Register.Adapter.PhotoItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Photo;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.PhotoGridView;
import best.carrier.android.View.photocrop.PhotoBase;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.DriverPhotoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AssignDriverPhotoActivity extends PhotoBase implements
		PhotoBase.SubmitBtnListener {

	TextView driverNameView;
	TextView driverPhoneView;
	TextView driverIdCardView;
	TextView driverLicenseView;
	TextView coupleCarLicenseView;

	PhotoGridView photoGridView;// 照片显示gridview
	Button submitButton;
	
	private String orderId;
	
	/**
	 * Read with -1 as the default when the intent or bundle lacks it. With an order id, the upload
	 * is sent only when this is 1, and it is also handed to the photo adapter.
	 */
	private int picType = 0;
	
	private String waybillId;
	
	private List<Photo> photos;
	
	//司机信息
	private String driverName;
	private String driverPhone;
	private String driverIdCard;
	private String driverLicense;
	private String coupleCarLicense;

	private PhotoItemAdapter photoAdapter = null;

	/**
	 * Only the two ids and picType are restored. After recreation, the driver details and photos
	 * stay null until a DriverInfoEvent arrives.
	 */
	private void restoreState(Bundle savedInstanceState) {
		orderId = savedInstanceState.getString("curOrderId");
		picType = savedInstanceState.getInt("picType", -1);
		waybillId = savedInstanceState.getString("waybillId");
	}

	private void setSubmitButtonEnabled(boolean isLight) {
		if (isLight) {
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.shape2);
		} else {
			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.shape2_1);
		}
	}

	private void initViews() {
		showDriverInfo();

		getIvLeft().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onBack();
			}

		});
		// The button starts disabled until a submitBtnEnable(true) callback arrives.
		setSubmitButtonEnabled(false);
	}

	/**
	 * The unchecked cast assumes the photos extra was put as an ArrayList of Photo. A missing
	 * extra gives null, and showDriverInfo then builds no grid adapter.
	 */
	@SuppressWarnings("unchecked")
	private void readIntentExtras(){
		Intent intent = getIntent();
		orderId = intent.getStringExtra("curOrderId");
		picType = intent.getIntExtra("picType", -1);
		waybillId = intent.getStringExtra("waybillId");
		driverName = intent.getStringExtra("driverName");
		driverPhone = intent.getStringExtra("driverPhone");
		driverIdCard = intent.getStringExtra("driverIdCard");
		driverLicense = intent.getStringExtra("driverLicense");
		coupleCarLicense = intent.getStringExtra("driverLicense1");
		photos = (ArrayList<Photo>)intent.getSerializableExtra("photos");

		// submitPhotos uploads whatever the shared manager holds, so it must be seeded here before
		// the user can submit.
		DriverPhotoManager.getInstance().replacePhotos(photos);
	}

	/**
	 * Each detail row is shown with its label only when its value is non-empty and is set to GONE
	 * otherwise. For example, an empty driverPhone removes that row, and the rows below move up.
	 */
	private void showDriverInfo() {
		if (!TextUtils.isEmpty(driverName)) {
			driverNameView.setVisibility(View.VISIBLE);
			driverNameView.setText("司机姓名：" + driverName);
		} else {
			driverNameView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(driverPhone)) {
			driverPhoneView.setVisibility(View.VISIBLE);
			driverPhoneView.setText("司机电话：" + driverPhone);
		} else {
			driverPhoneView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(driverIdCard)) {
			driverIdCardView.setVisibility(View.VISIBLE);
			driverIdCardView.setText("司机证件：" + driverIdCard);
		} else {
			driverIdCardView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(driverLicense)) {
			driverLicenseView.setVisibility(View.VISIBLE);
			driverLicenseView.setText("司机车牌：" + driverLicense);
		} else {
			driverLicenseView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(coupleCarLicense)) {
			coupleCarLicenseView.setVisibility(View.VISIBLE);
			coupleCarLicenseView.setText("挂车车牌：" + coupleCarLicense);
		} else {
			coupleCarLicenseView.setVisibility(View.GONE);
		}

		// A new adapter is made on every call, with this activity as its submit listener. It
		// always shows the photos field, which DriverInfoEvent does not change.
		List<Photo> photos1 = photos;
		if (photos1 != null) {
			photoAdapter = new PhotoItemAdapter(AssignDriverPhotoActivity.this, picType, 2, this);

			photoAdapter.setPhotos(photos1);
			photoGridView.setAdapter(photoAdapter);
		}
	}

	/**
	 * 提交图片
	 */
    protected void submitPhotos() {
		// A tap that isFastDoubleClick flags is dropped before the waiting indicator appears, so
		// it cannot queue another upload.
		if (isFastDoubleClick()) {
			return;
		}
		showWaiting();
		// An order id takes precedence: the waybill branch runs only when orderId is empty, and
		// with neither id no request is sent.
		if(!TextUtils.isEmpty(orderId)) {
			List<Photo> photoList = DriverPhotoManager.getInstance().getPhotos();
			if(picType == 1){
				ApiStringRequest request = RequestFactory.uploadDriverPhoto(orderId, photoList);
				request.setListener(new ApiRequest.ApiRequestListener() {
					@Override
					public void onRequestSuccess(Object data) {
						hideWaiting();
						ContractOrderListStateEvent event = new ContractOrderListStateEvent();
						EventBus.getDefault().post(event);
						finish();
					}

					@Override
					public void onRequestError(BestError error) {
						// Only a BestApiError hides the waiting indicator and shows its message;
						// other error types leave the indicator as it is.
						if (error instanceof BestApiError) {
							hideWaiting();
							BestApiError apiError = (BestApiError) error;
							AppInfo.showToast(AssignDriverPhotoActivity.this, apiError.getErrorMessage());
						}
					}
				});
				AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
			}
		}else if(!TextUtils.isEmpty(waybillId)){
			List<Photo> photoList = DriverPhotoManager.getInstance().getPhotos();
			ApiStringRequest request = RequestFactory.uploadWaybillDriverPhoto(waybillId, photoList);
			request.setListener(new ApiRequest.ApiRequestListener() {
				@Override
				public void onRequestSuccess(Object data) {
					hideWaiting();
					ContractOrderListStateEvent event = new ContractOrderListStateEvent();
					EventBus.getDefault().post(event);
					finish();
				}

				@Override
				public void onRequestError(BestError error) {
					if (error instanceof BestApiError) {
						hideWaiting();
						BestApiError apiError = (BestApiError) error;
						AppInfo.showToast(AssignDriverPhotoActivity.this, apiError.getErrorMessage());
					}
				}
			});
			AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_re_driver_license);
		// Binding must come before initViews, because initViews writes to the bound fields.
		ButterKnife.inject(this,view);

		// Registration lets onEventMainThread receive posted DriverInfoEvents on the main thread.
		EventBus.getDefault().register(this);

		setLeftIvBak(R.drawable.icon_navibar_back);
		setTopTopic("维护证件");
		// Intent extras are read only on a fresh start. On recreation, the bundle supplies just
		// the ids, so initViews hides every detail row.
		if (savedInstanceState == null) {
			readIntentExtras();
		} else {
			restoreState(savedInstanceState);
		}
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the replacePhotos call in readIntentExtras, so these photos do not
		// outlive the activity in the singleton.
		DriverPhotoManager.getInstance().clearPhotos();
	}

	/**
	 * Overwrites every driver detail with the event's values, empty ones included, and swaps the
	 * manager's photos before redrawing.
	 */
	public void onEventMainThread(DriverInfoEvent event) {
		driverName = event.driverName;
		driverPhone = event.driverPhone;
		driverIdCard = event.idCardNumber;
		driverLicense = event.plateNumber;
		coupleCarLicense = event.trailerPlateNumber;

		DriverPhotoManager.getInstance().replacePhotos(event.photos);
		showDriverInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("上传证件");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the same three keys that onCreate already restored from this bundle, so the fields
		// keep their values.
		restoreState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("上传证件");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones restoreState reads.
		outState.putString("curOrderId", orderId);
		outState.putInt("picType", picType);
		outState.putString("waybillId", waybillId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void submitBtnEnable(boolean isEnabled) {
		setSubmitButtonEnabled(isEnabled);
	}

}
