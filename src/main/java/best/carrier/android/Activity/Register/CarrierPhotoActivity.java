/*
 * Shows the photos that CarrierPhotoManager holds for the carrier type given in the intent, and
 * submits them as an audit request together with the other intent extras. onCreate sets the
 * layout, has the view fields assigned, then calls initPage, which copies the extras into fields
 * and makes submit visible. A submit click goes through submitToCheck, which picks an enterprise
 * or a personal audit request by carrier type. When the user already has a check status, the
 * request is built only inside a confirm-dialog callback. On success the page posts two EventBus
 * events and opens CarrierCheckActivity.
 */
package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.Activity.Event.UpdatePageEvent;
import best.carrier.android.Activity.Register.Adapter.PhotoItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Photo;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.PhotoGridView;
import best.carrier.android.View.photocrop.PhotoBase;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.CarrierPhotoManager;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CarrierPhotoActivity extends PhotoBase {
	/**
	 * These three are assigned by CarrierPhotoActivity$$ViewInjector.inject and are null again
	 * after its reset.
	 */
	PhotoGridView photoGrid;
	TextView noticeText;
	TextView submitButton;

	private PhotoItemAdapter photoAdapter = null;
	/**
	 * Nothing in this class changes it; it is passed as the adapter's mode argument.
	 */
	private int photoMode = 0;

	private String fromPage = "";
	private String carrierType = "";
	/**
	 * Stays -1 when the launching intent has no vehicleCount extra, and that value is sent as-is
	 * in both request kinds.
	 */
	public int vehicleCount = 0;
	public String cityId = "";
	public String companyName="";
	public String companyCode="";
	public String contactName="";
	public String personName="";
	public String idCard="";

	/**
	 * Enabled state and visibility move together: false also takes the view out of layout (GONE),
	 * so there is no greyed-out state.
	 */
	private void setSubmitEnabled(boolean mTag){
		submitButton.setEnabled(mTag);
		if(mTag){
			submitButton.setVisibility(View.VISIBLE);
		}else{
			submitButton.setVisibility(View.GONE);
		}
	}

	private void initPage(){
		fromPage = getIntent().getStringExtra("fromPage");
		carrierType = getIntent().getStringExtra("carrierType");
		cityId = getIntent().getStringExtra("cityId");
		companyName = getIntent().getStringExtra("companyName");
		companyCode = getIntent().getStringExtra("companyCode");
		contactName = getIntent().getStringExtra("name1");
		personName = getIntent().getStringExtra("name");
		idCard = getIntent().getStringExtra("idCard");
    	vehicleCount = getIntent().getIntExtra("vehicleCount", -1);

    	// Only these four carrier types set a title; any other value leaves setTopTopic uncalled.
    	if(carrierType.equals("3PL")){
			setTopTopic("物流公司照片认证");
		}else if(carrierType.equals("车队")){
			setTopTopic("车队照片认证");
		}else if(carrierType.equals("卡车经纪人")){
			setTopTopic("卡车经纪人照片认证");
		}else if(carrierType.equals("个体司机")){
			setTopTopic("个体司机照片认证");
		}

        setLeftIvBak(R.drawable.icon_navibar_back);
        setBtnText("", "");
		// Back closes this activity without submitting anything.
		getIvLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		noticeText.setVisibility(View.VISIBLE);

		// The submit methods fetch the list from the manager again rather than taking it from the
		// adapter.
		List<Photo> mPhotoList = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);
		// With a null list the grid gets no adapter and stays empty, yet submit is still enabled
		// below.
		if (mPhotoList != null) {
			photoAdapter = new PhotoItemAdapter(this, photoMode,
					1, null);
			photoAdapter.setPhotos(mPhotoList);
			photoGrid.setAdapter(photoAdapter);
		}

		setSubmitEnabled(true);
	}

	protected void submitToCheck(){
		// A second tap in quick succession is ignored, so one burst of clicks cannot enqueue two
		// audits.
		if (isFastDoubleClick()) {
			return;
		}

		// 3PL and 车队 send an enterprise audit with company code and contact name. 卡车经纪人 and 个体司机
		// send a personal audit with person name and ID card. Any other type does nothing.
		if(carrierType.equals("3PL") || carrierType.equals("车队")) {
			submitWithVehicleCount();
		}
		else if(carrierType.equals("卡车经纪人") || carrierType.equals("个体司机")){
			submitWithDriverInfo();
		}
	}

	public void submitWithVehicleCount(){
		// Declared final so the dialog and request callbacks can capture it.
		final List<Photo> surePhotos = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);

		// With check status set, nothing is sent unless the dialog's onClickConfirm runs; it warns
		// that orders cannot be taken while the audit is pending.
		if(UserInfoManager.getInstance().isCheckStatus()){
			final ConfirmDialog dialog = new ConfirmDialog(this, "提交后等待审核期间，您将无法接单！");
			dialog.setTitle("确认提交审核吗？");
			dialog.setConfirmName("确定");
			dialog.setListener(new ConfirmDialogBtn1Listener() {
				@Override
				public void onClickConfirm() {
					// The dialog is dismissed before the request is built and enqueued.
					dialog.dismiss();
					ApiStringRequest mRequest = RequestFactory.submitEnterpriseAudit(carrierType,cityId,companyName,
							vehicleCount,surePhotos,companyCode,contactName);
					mRequest.setListener(new ApiRequest.ApiRequestListener() {
						public void onSuccess(String result) {
							// The intent and the FromPageEvent carry the same page name,
							// CarrierRegisterActivity. Both events are posted before
							// startActivity, and this activity is not finished.
							hideWaiting();
							MobclickAgent.a(CarrierPhotoActivity.this, "register_photo");
							AppInfo.showToast(CarrierPhotoActivity.this,"提交成功，请等待审核");
							Intent intent = new Intent(CarrierPhotoActivity.this, CarrierCheckActivity.class);
							intent.putExtra("carrierType",carrierType);
							intent.putExtra("fromPage", "CarrierRegisterActivity");
							EventBus.getDefault().post(new FromPageEvent("CarrierRegisterActivity"));
							EventBus.getDefault().post(new UpdatePageEvent(true));
							startActivity(intent);
						}

						@Override
						public void onRequestError(BestError error) {
							hideWaiting();
							// A 405 API error goes to showErrorNoticeAndContact instead of a
							// toast. Errors that are not BestApiError only hide the waiting
							// indicator.
							if(error instanceof BestApiError && 405 == ((BestApiError)error).errorCode){
								showErrorNoticeAndContact(((BestApiError)error).getErrorMessage());
							}else if(error instanceof BestApiError){
								AppInfo.showToast(CarrierPhotoActivity.this,((BestApiError)error).getErrorMessage());
							}
						}

						@Override
						public void onRequestSuccess(Object o) {
							// The payload is cast to String, so a success payload of any other
							// type throws ClassCastException here.
							onSuccess((String) o);
						}
					});
					AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(mRequest);
				}
			});
		}else{
			// Without check status, the same enterprise request is enqueued at once, with no
			// dialog.
			ApiStringRequest mRequest = RequestFactory.submitEnterpriseAudit(carrierType,cityId,companyName,
					vehicleCount,surePhotos,companyCode,contactName);
			mRequest.setListener(new ApiRequest.ApiRequestListener() {
				public void onSuccess(String result) {
					hideWaiting();
					MobclickAgent.a(CarrierPhotoActivity.this, "register_photo");
					AppInfo.showToast(CarrierPhotoActivity.this,"提交成功，请等待审核");
					Intent intent = new Intent(CarrierPhotoActivity.this, CarrierCheckActivity.class);
					intent.putExtra("carrierType",carrierType);
					intent.putExtra("fromPage", "CarrierRegisterActivity");
					EventBus.getDefault().post(new FromPageEvent("CarrierRegisterActivity"));
					EventBus.getDefault().post(new UpdatePageEvent(true));
					startActivity(intent);
				}

				@Override
				public void onRequestError(BestError error) {
					hideWaiting();
					if(error instanceof BestApiError && 405 == ((BestApiError)error).errorCode){
						showErrorNoticeAndContact(((BestApiError)error).getErrorMessage());
					}else if(error instanceof BestApiError){
						AppInfo.showToast(CarrierPhotoActivity.this,((BestApiError)error).getErrorMessage());
					}
				}

				@Override
				public void onRequestSuccess(Object o) {
					onSuccess((String) o);
				}
			});
			AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(mRequest);
		}
	}
	public void submitWithDriverInfo(){
		final List<Photo> surePhotos = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);

		if(UserInfoManager.getInstance().isCheckStatus()){
			final ConfirmDialog dialog = new ConfirmDialog(this, "提交后等待审核期间，您将无法接单！");
			dialog.setTitle("确认提交审核吗？");
			dialog.setConfirmName("确定");
			dialog.setListener(new ConfirmDialogBtn1Listener() {
				@Override
				public void onClickConfirm() {
					dialog.dismiss();
					ApiStringRequest mRequest = RequestFactory.submitPersonalAudit(carrierType,cityId,companyName,personName,
							idCard.replace(" ", ""),vehicleCount,surePhotos);
					mRequest.setListener(new ApiRequest.ApiRequestListener() {
						public void onSuccess(String result) {
							hideWaiting();
							MobclickAgent.a(CarrierPhotoActivity.this, "register_photo");
							AppInfo.showToast(CarrierPhotoActivity.this,"提交成功，请等待审核");
							Intent intent = new Intent(CarrierPhotoActivity.this, CarrierCheckActivity.class);
							intent.putExtra("carrierType",carrierType);
							intent.putExtra("fromPage", "CarrierRegisterActivity");
							EventBus.getDefault().post(new FromPageEvent("CarrierRegisterActivity"));
							EventBus.getDefault().post(new UpdatePageEvent(true));
							startActivity(intent);
						}

						@Override
						public void onRequestError(BestError error) {
							hideWaiting();
							// Unlike the enterprise path, a 405 here is toasted like any other API
							// error.
							if(error instanceof BestApiError){
								AppInfo.showToast(CarrierPhotoActivity.this,((BestApiError)error).getErrorMessage());
							}
						}

						@Override
						public void onRequestSuccess(Object o) {
							onSuccess((String) o);
						}
					});
					AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(mRequest);
				}
			});
		}else{
			// Without check status, the personal request is enqueued at once.
			ApiStringRequest mRequest = RequestFactory.submitPersonalAudit(carrierType,cityId,companyName,personName,
					idCard.replace(" ", ""),vehicleCount,surePhotos);
			mRequest.setListener(new ApiRequest.ApiRequestListener() {
				public void onSuccess(String result) {
					hideWaiting();
					MobclickAgent.a(CarrierPhotoActivity.this, "register_photo");
					AppInfo.showToast(CarrierPhotoActivity.this,"提交成功，请等待审核");
					Intent intent = new Intent(CarrierPhotoActivity.this, CarrierCheckActivity.class);
					intent.putExtra("carrierType",carrierType);
					intent.putExtra("fromPage", "CarrierRegisterActivity");
					EventBus.getDefault().post(new FromPageEvent("CarrierRegisterActivity"));
					EventBus.getDefault().post(new UpdatePageEvent(true));
					startActivity(intent);
				}

				@Override
				public void onRequestError(BestError error) {
					hideWaiting();
					if(error instanceof BestApiError){
						AppInfo.showToast(CarrierPhotoActivity.this,((BestApiError)error).getErrorMessage());
					}
				}

				@Override
				public void onRequestSuccess(Object o) {
					onSuccess((String) o);
				}
			});
			AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(mRequest);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before the view fields are assigned, and both happen before initPage,
		// which dereferences noticeText, photoGrid and submitButton and would fail on nulls.
		setView(2130903087);

		ButterKnife.a(this, view);

		initPage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The string matches the one in onResume; here the string call comes before the activity
		// call, the reverse of onResume's order.
		MobclickAgent.b("认证信息_照片");
		MobclickAgent.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.a("认证信息_照片");
		MobclickAgent.b(this);
	}
}
