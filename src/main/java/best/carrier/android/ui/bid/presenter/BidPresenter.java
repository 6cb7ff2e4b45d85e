/*
 * Drives the bid page's two background checks and hands their results to a BidMvpView.
 * doActivityInfoTask fetches activity info, sets the unread red dot, and decides whether to pop
 * the activity dialog. It uses the photo and day stored in ActivityCenterManager, so the dialog
 * shows at most once a day unless the photo changes. doCredentialsCheck fetches credential results
 * and, when any is not NORMAL, shows a warning once, guarded by a flag in AppPreferencesHelper.
 * Each public entry checks checkNull() before sending, and each callback checks it again before
 * touching view.
 */
package best.carrier.android.ui.bid.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.ActivityCenterManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.ActivityInfo;
import best.carrier.android.data.beans.CredentialCheckResult;
import best.carrier.android.data.enums.CredentialStatus;
import best.carrier.android.data.enums.CredentialType;
import best.carrier.android.data.network.HttpApi;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.data.prefs.AppPreferencesHelper;
import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.bid.view.BidMvpView;
import best.carrier.android.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Description：投标页 [多合一页面]
 */
public class BidPresenter extends BasePresenter<BidMvpView> {

    /**
     * 获取活动信息请求
     */
    @SuppressLint("SimpleDateFormat")
    private void activityInfoRequest() {
        RequestFactory.createGetActivityInfoRequest(new OkHttpFactory.JsonObjectCallback<ActivityInfo>(ActivityInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(ActivityInfo response, int id) {
                // The reply arrives asynchronously, so the check made before sending does not
                // cover this point; view is only used past this line.
                if (checkNull()) {
                    return;
                }
                if (response != null) {
                    // Any unread count other than zero, including a negative one, shows the dot.
                    if (response.unread == 0) {
                        view.hideRedDot();
                    } else {
                        view.showRedDot();
                    }
                    // A missing activity or an empty photo skips the popup logic entirely, leaving
                    // the stored advertisement and day untouched.
                    if (response.activity != null && !TextUtils.isEmpty(response.activity.activityPhoto)) {
                        // 活动图片变化时弹出，否则距上次弹出满一天再弹出
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String today = sdf.format(new Date());
                        // A photo that differs from the saved advertisement shows the dialog at
                        // once and records the activity and today's day, which restarts the
                        // one-day wait.
                        if (!response.activity.activityPhoto.equals(ActivityCenterManager.getInstance().getAdvertisement().activityPhoto)) {
                            view.showActivityDialog(response.activity);
                            ActivityCenterManager.getInstance().saveAdvertisement(response.activity);
                            ActivityCenterManager.getInstance().saveActivityTime(today);
                        } else {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                // Both sides are parsed from yyyy-MM-dd strings, so the gap counts
                                // calendar days: a day saved yesterday gives 1 and shows the
                                // dialog, while one saved today gives 0 and skips it.
                                int delta = TimeUtil.daysBetween(format.parse(ActivityCenterManager.getInstance().getActivityTime()), format.parse(today));
                                if (delta >= 1) {
                                    view.showActivityDialog(response.activity);
                                    ActivityCenterManager.getInstance().saveAdvertisement(response.activity);
                                    ActivityCenterManager.getInstance().saveActivityTime(today);
                                }
                            } catch (Exception e) {
                                // A failure while parsing the saved day or computing the gap is
                                // only logged, so no dialog appears for this response.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 执行获取活动信息
     */
    public void doActivityInfoTask() {
        if (checkNull()) {
            return;
        }
        activityInfoRequest();
    }

    /**
     * 获取凭证状态请求
     */
    private void credentialsCheckRequest() {
        AppManager.getInstance().getCarrierApi().credentialsCheckRequest().enqueue(new HttpApi.HttpCallback<BaseResponse<List<CredentialCheckResult>>>() {
            @Override
            public void onHttpCallback(BaseResponse<List<CredentialCheckResult>> response) {
                if (checkNull()) {
                    return;
                }
                // Only a successful reply carrying data builds a message; otherwise nothing is
                // shown and the warning flag stays as it was.
                if (response != null && response.getSuccess() == Boolean.TRUE && response.getData() != null) {
                    StringBuilder descBuilder = new StringBuilder();
                    descBuilder.append("您的");
                    boolean isError = false;
                    for (CredentialCheckResult data : response.getData()) {
                        if (data.getCredentialStatus() != CredentialStatus.NORMAL) {
                            CredentialType type = data.getType();
                            if (type != null) {
                                // The line break depends on the size of the whole list, not on how
                                // many entries fail. With two results and one failing, the text is
                                // 您的 + type + status + line break, then the closing sentence.
                                int dataSize = response.getData().size();
                                descBuilder.append(type.getValue()).append(data.getCredentialStatus().getValue());
                                if (dataSize > 1) {
                                    descBuilder.append("\r\n");
                                }
                            }
                            // Set even when the type is null, so a failing entry without a type
                            // still triggers the dialog although it adds nothing to the text.
                            isError = true;
                        }
                    }
                    // Once the flag is true the warning is not shown again, even when later checks
                    // find failing credentials.
                    if (isError && !AppPreferencesHelper.isCredentialWaringShow()) {
                        String desc = descBuilder.append("，请重新上传新证件。").toString();
                        view.showCredentialsWarningDialog(desc);
                        AppPreferencesHelper.setCredentialWaringShow(true);
                    }
                }
            }
        });
    }

    /**
     * 执行获取凭证状态
     */
    public void doCredentialsCheck() {
        if (checkNull()) {
            return;
        }
        credentialsCheckRequest();
    }
}
