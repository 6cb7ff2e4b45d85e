/*
 * Fetches the carrier's details and stores them in UserManager. doCarrierDetailsTask sends the
 * request only when UserManager.a().e() is true. The success callback copies the audit status,
 * phone and type, sets b from the audit status, and posts NeedSignEvent when signing is needed.
 */
package best.carrier.android.ui.splash;

import android.text.TextUtils;

import best.carrier.android.app.appproxy.AppProxyFactory;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.event.NeedSignEvent;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.base.ApiObjectRequest;
import best.carrier.android.data.network.base.ApiRequest;
import best.carrier.android.data.network.base.BestApiError;
import best.carrier.android.data.network.base.BestError;
import best.carrier.android.ui.base.mvp.BasePresenter;

import de.greenrobot.event.EventBus;

public class SplashPresenter extends BasePresenter<SplashView> {

  /**
   * 承运商详情
   */
  private void carrierDetailRequest() {
    // No request is sent when UserManager.a().c() returns an empty or null string.
    if(TextUtils.isEmpty(UserManager.a().c()))return;

    ApiObjectRequest<CarrierInfo> request = RequestFactory
            .createGetCarrierInfo();
    request.setListener(new ApiRequest.ApiRequestListener<CarrierInfo>() {
      @Override
      public void onRequestError(BestError e) {
        if (checkNull())
          return;
        if (e instanceof BestApiError)
          view.showMessages(((BestApiError) e).getErrorMessage());
      }

      @Override
      public void onRequestSuccess(CarrierInfo info) {
        // The success path does not call checkNull; it only writes to UserManager and posts to
        // EventBus, and never touches the view.
        if (null == info)
          return;
        UserManager.a().c(info.auditStatus);
        UserManager.a().a(info.carrierPhone);
        UserManager.a().e(info.type);
        // Only an exact "AUDIT_SUCCESS" passes true; any other value, including null, passes
        // false.
        if ("AUDIT_SUCCESS".equals(info.auditStatus)) {
          UserManager.a().b(true);
        } else {
          UserManager.a().b(false);
        }
        UserManager.a().a(info);
        if (info.needSignFlag) {
          EventBus.getDefault().post(new NeedSignEvent());
        }
      }
    });
    AppProxyFactory.a().d().enqueueRequest(request);
  }

  public void doCarrierDetailsTask(){
    if (checkNull())
      return;
    // 用户已登陆，且已经审核通过，获取车辆信息
    if (UserManager.a().e()) {
      carrierDetailRequest();
    }
  }
}
