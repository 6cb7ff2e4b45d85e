/*
 * Eagerly created singleton that owns shared services: localized resources, the private
 * SharedPreferences file, the cached carrier profile, a small LRU cache and a lazily built
 * CarrierApi. Setup takes two steps in order: initWithContext, called from attachBaseContext, sets
 * preferences, resources and the version name; then init, called from onCreate, stores the
 * Application that getContext and showToast rely on. The dialog and decrypt helpers follow one
 * pattern: show the loading view, start a CarrierApi call, observe its LiveData with the screen as
 * lifecycle owner, hide the loading view on any answer, and act only on a non-null, successful
 * response.
 */
package best.carrier.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import best.carrier.android.BestApp;
import best.carrier.android.R;
import best.carrier.android.app.helper.ImageHelper;
import best.carrier.android.app.manager.ActivityCenterManager;
import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.BaseResponse;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.feedback.CarSpecificationConfig;
import best.carrier.android.data.decrypt.DecryptResult;
import best.carrier.android.data.network.CarrierApi;
import best.carrier.android.data.network.RequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.ui.accountmgr.main.AccountManagerActivity;
import best.carrier.android.ui.login.LoginActivity;
import best.carrier.android.ui.order.details.dialog.ChooseAxleSpecificationFragment;
import best.carrier.android.ui.register.dialog.ContactDialog;
import best.carrier.android.ui.splash.SplashFragment;
import best.carrier.android.widgets.ConfirmDialog;
import best.carrier.android.widgets.ConfirmDialogBtn1Listener;

import com.ixvoro.android.bscan.core.BScan;
import com.ixvoro.android.kit.core.BestKit;
import com.ixvoro.android.kit.view.BestFragment;
import com.ixvoro.android.kit.view.LoadingView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public final class AppManager {

    private AppManager() {
    }

    /**
     * Built in the static block below, so getInstance never returns null, even before
     * initWithContext or init have run.
     */
    private final static AppManager instance;

    private Boolean initialized = false;
    private Application application;

    private Resources resources;
    private SharedPreferences preferences;

    /**
     * Both locales start as simplified Chinese; initWithContext applies appLocale to the base
     * context, so every string read through resources follows it.
     */
    private Locale locale = Locale.SIMPLIFIED_CHINESE;
    private Locale appLocale = locale;
    private String packageName;
    private String versionName;


    private boolean loggable = false;
    private CarrierInfo carrierInfo;

    /**
     * Holds at most 16 entries, because LruCache counts each entry as size one unless sizeOf is
     * overridden; clearCache empties it.
     */
    private LruCache<String, Object> cache = new LruCache<>(16);

    static {
        instance = new AppManager();
    }

    public static AppManager getInstance() {
        return instance;
    }

    public String getString(int resId) {
        // Needs the resources set by initWithContext.
        return resources.getString(resId);
    }

    public String toJson2(Object data) {
        return getBestKit().json().toJson(data);
    }

    public String formatDateTime(DateTime dateTime, String format) {
        String result = "";

        // A null DateTime, or one at zero milliseconds, yields the empty string instead of a
        // formatted epoch.
        if (dateTime != null && dateTime.getMillis() != 0) {
            // Formats in the device's default time zone, whatever zone the DateTime carries.
            result = DateTimeFormat.forPattern(format).withZone(DateTimeZone.getDefault()).print(dateTime);
        }

        return result;
    }


    public void clearCache() {
        cache.evictAll();
    }

    public void showContactDialog(Activity activity) {
        new ContactDialog().showAsDialog(activity);
    }

    public void showLoading(Activity activity, String label, boolean cancellable) {
        LoadingView.show(activity, label, cancellable);
    }

    public void callPhone(Context context, String number) {
        getBestKit().phone().call(context, number);
    }

    public void showLogoutDialog(FragmentActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity, "");
        dialog.setContent("确定要退出登录吗");
        dialog.setListener(new ConfirmDialogBtn1Listener() {
            @Override
            public void onClickConfirm() {
                // This loading view cannot be cancelled, so the user waits for the logout answer.
                showLoading(activity, getString(R.string.text_loading), false);
                getCarrierApi().logout()
                        .asyncResult()
                        .observe(activity, new Observer<BaseResponse<String>>() {
                            @Override
                            public void onChanged(BaseResponse<String> dataBaseResponse) {
                                // Hidden on every answer; when the call fails or returns null,
                                // nothing else happens and the user stays logged in.
                                hideLoading();
                                if (dataBaseResponse != null && dataBaseResponse.getSuccess()) {
                                    showToast("成功退出登录");
                                    // Local state is cleared and the login screen shown only after
                                    // the server confirms the logout.
                                    logout2();
                                }

                            }
                        });
            }
        });
    }

    public void showAxleSpecificationDialog(FragmentActivity fragmentActivity,
                                            @IntRange(from = 1, to = 3) final int type,
                                            BestFragment.ViewCallback<Object> viewCallback) {
        // Unlike the logout flow, this loading view can be cancelled by the user.
        showLoading(fragmentActivity, getString(R.string.text_loading), true);
        getCarrierApi().getAxleSpecificationConfig()
                .asyncResult()
                .observe(fragmentActivity, new Observer<BaseResponse<CarSpecificationConfig>>() {
                    @Override
                    public void onChanged(BaseResponse<CarSpecificationConfig> carSpecificationConfigBaseResponse) {
                        hideLoading();
                        // No dialog opens when the response is null, unsuccessful or carries no
                        // data.
                        if (carSpecificationConfigBaseResponse != null && carSpecificationConfigBaseResponse.getSuccess() == Boolean.TRUE
                                && carSpecificationConfigBaseResponse.getData() != null) {
                            List<String> dataSource;
                            // type picks the list: 1 gives the axle list, 2 the car
                            // specifications, and any other value, 3 by the annotation, the
                            // trailer specifications; the same type is passed on to the fragment.
                            if (type == 1) {
                                dataSource = carSpecificationConfigBaseResponse.getData().getAxleList();
                            } else {
                                if (type == 2) {
                                    dataSource = carSpecificationConfigBaseResponse.getData().getCarSpecificationList();
                                } else {
                                    dataSource = carSpecificationConfigBaseResponse.getData().getTrailerSpecificationList();
                                }
                            }
                            ChooseAxleSpecificationFragment selectionFragment = new ChooseAxleSpecificationFragment();
                            selectionFragment.setType(type)
                                    .setData(dataSource)
                                    .setFragmentResult(viewCallback)
                                    .showAsDialog(fragmentActivity);
                        }
                    }
                });

    }

    public float dpToPx(float dp) {
        // Converts using the Application stored by init, so init must have run.
        return getBestKit().view().dppx(application, dp);
    }

    public void decryptIntoText(final FragmentActivity activity, String msg, final TextView textView) {
        // An empty or null message returns before any loading view or request is started.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showLoading(activity, getString(R.string.text_loading), true);
        getInstance().getCarrierApi().decrypt(msg).asyncResult().observe(activity, new Observer<BaseResponse<DecryptResult>>() {
            @Override
            public void onChanged(BaseResponse<DecryptResult> decryptResultBaseResponse) {
                hideLoading();
                if (decryptResultBaseResponse != null && decryptResultBaseResponse.getSuccess() && decryptResultBaseResponse.getData() != null) {
                    String decryptData = decryptResultBaseResponse.getData().getResult();
                    // Nothing is written on failure, so the view keeps its previous text.
                    textView.setText(decryptData);
                }
            }
        });
    }

    public void decryptIntoTextAndToggle(final FragmentActivity activity, String msg, final TextView textView, boolean isLogin) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showLoading(activity, getString(R.string.text_loading), true);
        getInstance().getCarrierApi().decrypt(msg).asyncResult().observe(activity, new Observer<BaseResponse<DecryptResult>>() {
            @Override
            public void onChanged(BaseResponse<DecryptResult> decryptResultBaseResponse) {
                hideLoading();
                if (decryptResultBaseResponse != null && decryptResultBaseResponse.getSuccess() && decryptResultBaseResponse.getData() != null) {
                    String decryptData = decryptResultBaseResponse.getData().getResult();
                    textView.setText(decryptData);
                    // The view is enabled only when isLogin is true, and only once decrypted text
                    // has arrived; on failure its text and state stay unchanged.
                    textView.setEnabled(isLogin);
                }
            }
        });
    }

    public MutableLiveData<String> decryptAsync(final FragmentActivity activity, String msg) {
        // Returned at once; observers receive a value only after a successful decrypt, never for
        // an empty message or a failed call.
        final MutableLiveData<String> result = new MutableLiveData<>();
        if (TextUtils.isEmpty(msg)) {
            return result;
        }
        showLoading(activity, getString(R.string.text_loading), true);
        getInstance().getCarrierApi().decrypt(msg).asyncResult().observe(activity, new Observer<BaseResponse<DecryptResult>>() {
            @Override
            public void onChanged(BaseResponse<DecryptResult> decryptResultBaseResponse) {
                hideLoading();
                if (decryptResultBaseResponse != null && decryptResultBaseResponse.getSuccess() && decryptResultBaseResponse.getData() != null) {
                    String decryptData = decryptResultBaseResponse.getData().getResult();
                    // postValue hands the value to observers on the main thread.
                    result.postValue(decryptData);
                }
            }
        });
        return result;
    }

    public Context initWithContext(Context context) {
        packageName = context.getPackageName();
        // The preferences file is named after the package with a _carrier suffix and is private to
        // the app.
        preferences = context.getSharedPreferences(packageName + "_carrier", Context.MODE_PRIVATE);

        String appUid = preferences.getString("app_uuid", "");
        // app_uuid is generated only when none is stored, so it stays the same across later
        // starts.
        if (getBestKit().isEmpty(appUid)) {
            preferences.edit().putString("app_uuid", java.util.UUID.randomUUID().toString()).apply();
        }

        // Resources are taken from the localized context, and that context is returned so it
        // replaces the base context.
        context = getBestKit().apk().setLocale(context, appLocale);
        resources = context.getResources();
        versionName = getBestKit().apk().getVersionName(context);
        int versionCode = getBestKit().apk().getVersionCode(context);
        return context;
    }

    public Boolean init(Application application) {
        // Repeated calls return true without running the setup again.
        if (this.initialized == Boolean.TRUE) {
            return initialized;
        }

        // Must be set before BScan.init, since getContext returns this field.
        this.application = application;

        BScan.init(getContext());

        getBestKit().logger().setLoggable(isLoggable());
        getBestKit().crash().watching(application);
        PushManager.getInstance().initialize(application);
        // Sets the flag and returns true in one step.
        return this.initialized = true;
    }

    public void logEvent2(String id) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent(id, new Bundle());
        } catch (Throwable e) {
            // Any Throwable from analytics is logged and never reaches the caller.
            logError(e);
        }
    }

    public void logError(Throwable throwable, Object... o) {
        getBestKit().logger().log(throwable, o);
    }

    public void logInfo(Object... o) {
        getBestKit().logger().log(o);
    }

    public boolean saveCarrierInfo(CarrierInfo info) {
        // The in-memory copy changes even if the write below fails.
        carrierInfo = info;
        String value = null;

        if (info == null) {
            // commit writes synchronously and reports whether the write succeeded, and that result
            // is returned.
            return preferences.edit().remove("app_user").commit();
        } else {
            value = toJson2(info);
            // The JSON is AES-encrypted before storage; getCarrierInfo reverses this with the same
            // cipher call set to decrypt.
            value = getBestKit().cipher().aes(value, true);
            return preferences.edit().putString("app_user", value).commit();
        }
    }


    public void logout2() {
        // User, advertisement, cache and photo state are cleared before screens close, so the
        // login screen starts with nothing left from the old session.
        UserManager.getInstance().logout();
        ActivityCenterManager.getInstance().clearAdvertisement();
        getInstance().clearCache();
        DriverPhotoManager.getInstance().clearPhotos();
        BestApp.getInstance().finishAllActivities();
        // Started from the application rather than from an activity, so FLAG_ACTIVITY_NEW_TASK is
        // required.
        BestApp.getInstance().startActivity(new Intent(AppManager.getInstance().getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * Opens the sub-account manager from the given screen.
     */
    public void openAccountManager(Activity activity) {
        activity.startActivity(new Intent(activity, AccountManagerActivity.class));
    }

    /**
     * Fetches the carrier info from the server again and stores it; a failed or empty answer keeps
     * the cached info.
     */
    public void reloadCarrierInfo() {
        RequestFactory.createGetCarrierInfo(new OkHttpFactory.JsonObjectCallback<CarrierInfo>(CarrierInfo.class) {
            @Override
            public void onResponse(CarrierInfo response, int id) {
                // A null answer leaves the stored info unchanged.
                if (response != null) {
                    saveCarrierInfo(response);
                }
            }
        });
    }

    public void showToast(String toast) {
        getBestKit().toast().toast(application, toast);
    }

    public void hideLoading() {
        LoadingView.hide();
    }

    public File getFileDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; internal files
        // storage is used instead.
        File file = getContext().getExternalFilesDir("");
        return file == null ? getContext().getFilesDir() : file;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @NonNull
    public CarrierInfo getCarrierInfo() {
        if (carrierInfo == null) {
            // Loaded lazily on first use: the stored value is decrypted, then parsed from JSON.
            String value = preferences.getString("app_user", "");
            if (getBestKit().isNonEmpty(value)) {
                value = getBestKit().cipher().aes(value, false);
                carrierInfo = getBestKit().json().fromJson(value, CarrierInfo.class);
            }
        }

        // Never returns null: with nothing stored, an empty CarrierInfo is created and kept, so
        // later calls do not read preferences again until saveCarrierInfo replaces it.
        if (carrierInfo == null) {
            carrierInfo = new CarrierInfo();
        }

        return carrierInfo;
    }

    public Context getContext() {
        return application;
    }


    public BestKit getBestKit() {
        return BestKit.get();
    }

    private CarrierApi carrierApi;

    public CarrierApi getCarrierApi() {
        // Created on first use, then reused.
        if (carrierApi == null) {
            carrierApi = new CarrierApi();
        }
        return carrierApi;
    }

    public ImageHelper getImageHelper() {
        // A new helper is built on each call.
        return new ImageHelper(this);
    }

    public SplashFragment getSplashFragment() {
        // Reuses a live SplashFragment if BestFragment tracks one; otherwise a new one is made.
        for (BestFragment f : BestFragment.fragments()) {
            if (f instanceof SplashFragment) {
                return (SplashFragment) f;
            }
        }

        return new SplashFragment();
    }

    public String getDeviceUuid() {
        String m_szDevIDShort = "";
        String m_szAndroidID = "";
        String m_szWLANMAC = "";
        String m_szLongID = "";
        // 设备号和序列号只在 API 29 以下读取
        if (Build.VERSION.SDK_INT < 29) {
            m_szDevIDShort += (getInstance().getBestKit().phone().getDeviceId(getInstance().getContext()));
            m_szWLANMAC += (getInstance().getBestKit().phone().getSerial(getInstance().getContext()));
        }
        m_szAndroidID += (getInstance().getBestKit().phone().getAndroidId(getInstance().getContext()));

        // 使用拼接出来的字符串构造一个UUID
        UUID deviceUuid = new UUID(m_szAndroidID.hashCode(),
                ((long) m_szDevIDShort.hashCode() << 32) | m_szWLANMAC.hashCode());
        // 转换为16进制串
        m_szLongID = deviceUuid.toString();
        // 返回唯一的设备ID
        return m_szLongID;

    }

    public String getVersionName2() {
        return versionName;
    }

    public boolean isLoggable() {
        // Always false here, so init switches BestKit logging off.
        return loggable;
    }

}
