/*
 * Loads the carrier's info and decides where a member account goes next: an audit or signing
 * notice, or the home screen. doCarrierInfoTask shows loading and starts the request. The response
 * hides loading, caches the info in AppManager and branches on accountRoleType and auditStatus.
 */
package best.carrier.android.ui.register.presenter;

import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.register.view.SubCarrierCheckView;

import okhttp3.Call;

public class SubCarrierCheckPresenter extends BasePresenter<SubCarrierCheckView> {

    /**
     * 获取用户信息
     */
    private void carrierInfoRequest() {
        RequestFactory.createGetCarrierInfo(new OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo.class) {
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (checkNull()) {
                    return;
                }
                view.hideLoading();
            }

            public void onResponse(final CarrierInfo info, int id) {
                if (checkNull()) {
                    return;
                }
                view.hideLoading();
                // A null body ends the flow once loading is hidden, with nothing cached and no
                // navigation.
                if (info == null) {
                    return;
                }
                AppManager.getInstance().saveCarrierInfo(info);
                // Accounts whose role is not MEMBER are cached but get no notice and no
                // navigation.
                if (info.accountRoleType.equals("MEMBER")) {
                    // 待审核、审核失败
                    if ("IN_AUDIT".equals(info.auditStatus)
                            || "AUDIT_FAILURE".equals(info.auditStatus)) {
                        // Notice state 1 is shown for a pending or failed audit; state 2 below is
                        // for a passed audit that still needs a signature.
                        view.showNoticeView(1, info.company);
                    } else if ("AUDIT_SUCCESS".equals(info.auditStatus) && info.needSignFlag) { // 待签名
                        view.showNoticeView(2, info.company);
                    } else {
                        // Any other status, including AUDIT_SUCCESS with needSignFlag false, leads
                        // straight to the home screen.
                        view.toHomeActivity();
                    }
                }
            }
        });
    }

    /**
     * 加载用户信息并检查审核状态
     */
    public void doCarrierInfoTask() {
        if (checkNull()) {
            return;
        }
        view.showLoading();
        carrierInfoRequest();
    }
}
