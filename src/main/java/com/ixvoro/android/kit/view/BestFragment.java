/*
 * Base fragment that a subclass can show either as a dialog or as the content of a BestActivity
 * that it starts itself. Each instance registers in a static, insertion-ordered map under a random
 * UUID when it is constructed. That UUID travels as an intent extra, so get(Activity) can find the
 * instance again, and the static lookups walk the same map. Permission requests, activity results
 * and fragment results all go through one map from request code to ViewCallback and end in
 * onViewCallback. onDestroy drops the registry entry and the callbacks only when no saved state is
 * pending.
 */
package com.ixvoro.android.kit.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.kit.R;
import com.ixvoro.android.kit.core.BestKit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * BestFragment is a helper class to build a fragment easy!
 * You can use it on fragments inside Activity.
 */

public class BestFragment extends AppCompatDialogFragment {

    /**
     * Receives one value per call, such as a permission outcome, an activity-result pair, a
     * fragment result or a clicked view's index.
     */
    public interface ViewCallback<V> {

        void onViewCallback(V value);
    }

    /**
     * Intent extra key whose value is the instance UUID, read back by get(Activity).
     */
    private static final String BEST_FRAGMENT_UUID = "best_fragment_uuid";
    /**
     * Default minimum gap in milliseconds between two accepted clicks, checked by isFastEvent().
     */
    private static final int DEFAULT_EVENT_INTERVAL = 300;
    /**
     * Maps names given to register() to fragment classes, so get(String) can find or create an
     * instance.
     */
    private static final HashMap<String, Class<? extends BestFragment>> NAVIGATION = new HashMap<>();
    /**
     * Holds every constructed instance, keyed by UUID in insertion order; first() walks it from
     * the newest entry and last() from the oldest.
     */
    private static final LinkedHashMap<String, BestFragment> BEST_FRAGMENTS = new LinkedHashMap<>();
    /**
     * Random per-instance id: it is the registry key, the intent extra value, and its hashCode is
     * the request code used for fragment results.
     */
    private final String viewUUID = UUID.randomUUID().toString();
    /**
     * Request code to callback; permission and activity-result codes come from the map size at
     * request time, so with two callbacks stored the next request uses code 2.
     */
    private final HashMap<Integer, ViewCallback> mCallbacks = new HashMap<>();
    private final MutableLiveData<Object> mData = new MutableLiveData<>();
    /**
     * Set by attach() and cleared in onDestroy; first(), last() and get(Class) only consider
     * instances where it is true.
     */
    private boolean mShowsActivity;
    /**
     * Set through setContentView and inflated in onCreateView when positive.
     */
    private int mLayoutResId;
    /**
     * Per-instance click throttle interval in milliseconds, changed through setEventInterval.
     */
    private int mEventInterval = DEFAULT_EVENT_INTERVAL;
    /**
     * Bundle from the last onSaveInstanceState, cleared in onActivityCreated and onStart; when it
     * is non-null at onDestroy the instance stays registered and keeps its callbacks.
     */
    private Bundle mSavedState;
    /**
     * Created lazily in addSubscribe, then disposed and set to null in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Time of the previous isFastEvent call; it starts at 0, so the first click always passes.
     */
    private long mInitialTimeMillis;
    private boolean waitForTask;

    /**
     * Every instance registers here, including ones made by the system on restore and by
     * newInstance in get(Class).
     */
    public BestFragment() {
        BEST_FRAGMENTS.put(viewUUID, this);
    }

    /**
     * Finishes newest first over a copy of the values, because finish and the onDestroy that
     * follows can remove entries from the map.
     */
    public static void finishAll() {
        List<BestFragment> list = new ArrayList<>(BEST_FRAGMENTS.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            BestFragment b = list.get(i);
            if (b != null) {
                b.finish();
            }
        }
    }

    /**
     * Returns the most recently registered activity-hosted instance, or null when there is none.
     */
    public static BestFragment first() {
        List<BestFragment> list = new ArrayList<>(BEST_FRAGMENTS.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            BestFragment b = list.get(i);
            if (b != null && b.isShowsActivity()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Returns a snapshot, so later registry changes don't affect the list.
     */
    public static List<BestFragment> fragments() {
        return new ArrayList<>(BEST_FRAGMENTS.values());
    }

    /**
     * Reads the UUID extra from the activity's intent; a missing activity, intent or extra gives
     * null.
     */
    @Nullable
    static BestFragment get(@Nullable Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return null;
        }
        return BEST_FRAGMENTS.get(activity.getIntent().getStringExtra(BEST_FRAGMENT_UUID));
    }

    /**
     * Walks activity-hosted instances newest to oldest and matches the exact class only, not
     * subclasses. On a match, every newer activity-hosted instance is finished so the target ends
     * up on top: with A, B, C registered, get(A.class) finishes C, then B, and returns A. With no
     * match, a new instance is made with the no-arg constructor, which registers it but does not
     * show it. A failure is logged and null is returned.
     */
    public static BestFragment get(@NonNull Class<? extends BestFragment> fragmentClass) {
        List<BestFragment> list = new ArrayList<>(BEST_FRAGMENTS.values());
        List<BestFragment> fragments = new ArrayList<>();
        BestFragment target = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            BestFragment b = list.get(i);
            if (b != null && b.isShowsActivity()) {
                if (b.getClass() == fragmentClass) {
                    target = b;
                    break;
                }
                fragments.add(b);
            }
        }
        if (target != null) {
            for (BestFragment b : fragments) {
                b.finish();
            }
        } else {
            try {
                target = fragmentClass.newInstance();
            } catch (Throwable t) {
                BestKit.get().logger().log(t);
            }
        }
        return target;
    }

    /**
     * Unregistered names give null; registered ones behave exactly as get(Class).
     */
    public static BestFragment get(String name) {
        Class<? extends BestFragment> clazz = NAVIGATION.get(name);
        if (clazz == null) {
            return null;
        }
        return get(clazz);
    }

    /**
     * Returns the oldest activity-hosted instance, or null when there is none.
     */
    public static BestFragment last() {
        for (BestFragment b : new ArrayList<>(BEST_FRAGMENTS.values())) {
            if (b != null && b.isShowsActivity()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Keeps an existing mapping rather than overwriting it.
     */
    public static void register(String name, Class<? extends BestFragment> clazz) {
        register(name, clazz, false);
    }

    /**
     * When the name is taken and replace is false, the old class is kept and an
     * IllegalArgumentException is logged, not thrown.
     */
    public static void register(String name, Class<? extends BestFragment> clazz, boolean replace) {
        synchronized (NAVIGATION) {
            if (replace || !NAVIGATION.containsKey(name)) {
                NAVIGATION.put(name, clazz);
                BestKit.get().logger().log(name + " " + clazz + " is registered " + replace);
            } else {
                BestKit.get().logger().log(new IllegalArgumentException("The name is already existed"), name, clazz);
            }
        }
    }

    /**
     * Only dialog mode needs this, since key events go to the dialog window. Only ACTION_DOWN is
     * routed, so key-up events return false and get the dialog's default handling. Returning true
     * from onBackPressed consumes the key and keeps the dialog open.
     */
    private void setOnKeyListener() {
        if (getShowsDialog() && getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return onBackPressed();
                        } else {
                            return onKeyDown(keyCode, event);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * After onDestroy disposes and clears the container, a later call starts a fresh one.
     */
    protected void addSubscribe(Disposable subscription) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /**
     * Replaces whatever sits in the activity's content root, using the canonical class name as
     * tag; plain commit() throws IllegalStateException once the activity has saved its state.
     */
    void addView(@Nullable AppCompatActivity activity) {
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, this, getClass().getCanonicalName()).commit();
        }
    }

    /**
     * A second callback under the same request code replaces the first.
     */
    protected <V> void addViewCallback(int requestCode, ViewCallback<V> viewCallback) {
        synchronized (mCallbacks) {
            //noinspection unchecked
            try {
                mCallbacks.put(requestCode, viewCallback);
            } catch (Exception e) {
                log(e);
            }
        }
    }

    /**
     * Uses code 0, the same slot that onViewCallback(V) delivers to.
     */
    protected <V> void addViewCallback(@NonNull ViewCallback<V> callback) {
        addViewCallback(0, callback);
    }

    public <V> LiveData<V> asyncTask(Callable<V> callable) {
        return kit().executor().asyncTask(callable);
    }

    /**
     * Marks the instance activity-hosted, which makes it visible to the static lookups and lets
     * onCreate enable home-as-up, then applies its theme to the activity.
     */
    void attach(Activity activity) {
        mShowsActivity = true;
        onApplyTheme(activity);
    }

    /**
     * The callback gets true at once when the permission is already granted; otherwise it gets the
     * result later through onRequestPermissionsResult or the dialog's cancel button.
     */
    protected void callPhonePermission(@Nullable final ViewCallback<Boolean> callback) {
        hasPermissions(new String[]{Manifest.permission.CALL_PHONE}, new ViewCallback<Boolean>() {
            @Override
            public void onViewCallback(Boolean value) {
                if (callback != null) {
                    callback.onViewCallback(value);
                }
            }
        });
    }

    protected void cameraPermission(@Nullable final ViewCallback<Boolean> callback) {
        hasPermissions(new String[]{Manifest.permission.CAMERA}, new ViewCallback<Boolean>() {
            @Override
            public void onViewCallback(Boolean value) {
                if (callback != null) {
                    callback.onViewCallback(value);
                }
            }
        });
    }

    /**
     * Turns the dialog into a full-width, wrap-height panel at the bottom that doesn't close on an
     * outside touch; it has effect only once getDialog() exists.
     */
    protected void configDialog() {
        if (getShowsDialog() && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    protected void configRecyclerView(@NonNull RecyclerView recyclerView) {
        configRecyclerView(recyclerView, false);
    }

    /**
     * Uses a LinearLayoutManager, which is vertical by default, and sets the divider's orientation
     * from it.
     */
    protected void configRecyclerView(@NonNull RecyclerView recyclerView, boolean divider) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (divider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
        }
    }

    public void dismissLoadingView() {
        LoadingView.hide();
    }

    protected float dppx(float dp) {
        return kit().view().dppx(getContext(), dp);
    }

    /**
     * Returns null before onCreateView and after the view is destroyed.
     */
    protected final <T extends View> T findViewById(@IdRes int viewId) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(viewId);
    }

    /**
     * Dialog mode dismisses with state loss allowed, so it also works after onSaveInstanceState;
     * activity mode finishes the whole host activity. Any exception is swallowed.
     */
    public void finish() {
        try {
            if (getShowsDialog()) {
                dismissAllowingStateLoss();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null when detached; the cast throws if the host is not an AppCompatActivity.
     */
    protected AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity) getActivity();
    }

    @ColorInt
    protected int getColor(@ColorRes int colorResId) {
        return kit().view().getColor(getContext(), colorResId);
    }

    protected final LiveData<Object> getData() {
        return mData;
    }

    protected Drawable getDrawable(@DrawableRes int drawableId) {
        return kit().image().getDrawable(getContext(), drawableId);
    }

    /**
     * Lets the anonymous Callable in showAsDialog reach this fragment, since inside it "this" is
     * the Callable.
     */
    public Fragment getFragment() {
        return this;
    }

    protected Handler getHandler() {
        return kit().executor().getHandler();
    }

    /**
     * The UUID extra lets the started activity resolve this exact instance.
     */
    protected Intent getIntent(Context context) {
        Intent intent = new Intent(context, BestActivity.class);
        intent.putExtra(BEST_FRAGMENT_UUID, viewUUID);
        return intent;
    }

    /**
     * Returns the layout resource id.
     *
     * @return layoutId
     */
    protected int getLayoutId() {
        return mLayoutResId;
    }

    protected final String getViewId() {
        return viewUUID;
    }

    /**
     * Uses the default permission message from resources as the warning.
     */
    public void hasPermissions(String[] permissions, final ViewCallback<Boolean> callback) {
        hasPermissions(permissions, kit().view().getString(getContext(), R.string.permission_message), callback);
    }

    /**
     * The request code is the current callback count, so with one stored callback the request uses
     * code 1. When everything is already granted, the callback runs at once with true and nothing
     * is stored. Otherwise it is stored and later answered under that code.
     */
    protected void hasPermissions(String[] permissions, String warning, final ViewCallback<Boolean> callback) {
        final int requestCode = mCallbacks.size();
        if (hasRequestPermissions(this, warning, requestCode, permissions)) {
            callback.onViewCallback(true);
        } else {
            addViewCallback(requestCode, callback);
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true. Any permission
     * that is not granted, or whose rationale flag is set, is collected. If any collected
     * permission lacks the rationale flag, an explanation dialog comes first; if all have it, they
     * are requested directly. It returns false whenever something was requested, and also when
     * there is no activity, in which case no request is made.
     */
    protected boolean hasRequestPermissions(final Fragment target, String warning, final int requestCode, final String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        final Activity activity = target.getActivity();
        if (activity == null) {
            return false;
        } else {
            List<String> needPermissions = new ArrayList<>();
            boolean locshow = false;
            for (String permission : permissions) {
                boolean check = PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(activity, permission);
                if (!check || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    needPermissions.add(permission);
                    if (!locshow && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        locshow = true;
                    }
                }
            }
            if (!needPermissions.isEmpty()) {
                final String[] res = needPermissions.toArray(new String[needPermissions.size()]);
                if (locshow) {
                    // An empty warning falls back to the default message. The dialog can't be
                    // cancelled, so one of its two buttons always decides the outcome. The getHost
                    // check skips requestPermissions on a detached fragment, where it would throw.
                    new AlertDialog.Builder(activity).setMessage(kit().isEmpty(warning) ? getString(R.string.permission_message) : warning).setCancelable(false).setPositiveButton(R.string.permission_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (target.getHost() != null) {
                                target.requestPermissions(res, requestCode);
                            }
                        }
                    }).setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the explanation makes no request and reports the
                            // permissions as denied to the callback under the same request code.
                            onViewCallback(requestCode, false);
                        }
                    }).show();
                } else {
                    // This path is taken only when every needed permission has its rationale flag
                    // set.
                    if (target.getHost() != null) {
                        target.requestPermissions(res, requestCode);
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Empty hook run from onActivityCreated, after the saved state has been cleared.
     */
    protected void initView() {

    }

    /**
     * True in STARTED or RESUMED.
     */
    public boolean isActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    protected boolean isDestroyed() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    protected boolean isFastEvent() {
        return isFastEvent(mEventInterval);
    }

    /**
     * Returns true when the previous call came less than interval ms earlier. The timestamp is
     * updated even on rejected calls: with interval 300, calls at 1000, 1200 and 1450 give false,
     * true and true, since each gap (200, then 250) is below 300. Math.abs also treats a clock
     * that moves backwards as a short gap.
     */
    protected boolean isFastEvent(int interval) {
        long t = System.currentTimeMillis();
        boolean diff = Math.abs(t - mInitialTimeMillis) < interval;
        mInitialTimeMillis = t;
        return diff;
    }

    protected boolean isShowsActivity() {
        return mShowsActivity;
    }

    protected boolean isShowsDialog() {
        return super.getShowsDialog();
    }

    protected boolean isWaitForTask() {
        return waitForTask;
    }

    public BestKit kit() {
        return BestKit.get();
    }

    public void log(Throwable t, Object... args) {
        kit().logger().log(t, args);
    }

    public void log(Object... args) {
        kit().logger().log(args);
    }

    protected void logEvent(String eventId, @Nullable Map<String, Object> param) {
        kit().event().logEvent(eventId, param);
    }

    public androidx.appcompat.app.AlertDialog.Builder newDialogBuilder() {
        return new androidx.appcompat.app.AlertDialog.Builder(getAppCompatActivity());
    }

    /**
     * Clearing the saved state here makes a later onDestroy final; initView runs after the view
     * and activity exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedState = null;
        initView();
    }

    /**
     * Puts the result code into the returned intent as "result_code", then sends the callback a
     * Pair of (RESULT_OK?, intent); the intent may be null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            intent.putExtra("result_code", resultCode);
        }
        onViewCallback(requestCode, Pair.create(resultCode == Activity.RESULT_OK, intent));
    }

    /**
     * Apply theme to the activity.
     */
    protected void onApplyTheme(@Nullable Activity activity) {
        if (activity != null && getTheme() != 0) {
            activity.setTheme(getTheme());
        }
    }

    /**
     * Default false lets the dialog handle back as usual; return true to consume it.
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Only activity-hosted instances get the up arrow, and only if the host already has a support
     * action bar.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mShowsActivity) {
            setDisplayHomeAsUp(true);
        }
    }

    /**
     * When no positive layout id is set, the superclass result is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Subscriptions are always disposed. When onSaveInstanceState ran and neither onStart nor
     * onActivityCreated cleared it afterwards, the registry entry and callbacks are kept, so
     * get(Activity) and the static lookups can still return this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mShowsActivity = false;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        if (mSavedState == null) {
            BEST_FRAGMENTS.remove(viewUUID);
            mCallbacks.clear();
        }
    }

    /**
     * Delivers to the callback that setFragmentResult stored under the UUID hashCode.
     */
    public final void onFragmentResult(Object result) {
        onViewCallback(getViewId().hashCode(), result);
    }

    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void onNewIntent(Intent intent) {
    }

    /**
     * The callback gets true only when every grant result is granted; an empty array, as for an
     * interrupted request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onViewCallback(requestCode, verifyPermissions(grantResults));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started again without being recreated, so the saved state is stale; a later onDestroy
        // is then final and removes the fragment and its callbacks.
        mSavedState = null;
    }

    /**
     * Keeps the bundle so onDestroy can tell that the state was saved.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mSavedState = outState;
    }

    /**
     * Unknown codes and an empty map are ignored. A callback stays registered after delivery, so a
     * later result with the same code reaches it again. The unchecked call means a value of the
     * wrong type fails inside the callback, and that exception is logged rather than thrown.
     */
    @SuppressWarnings("unchecked")
    protected <V> void onViewCallback(int requestCode, V value) {
        synchronized (mCallbacks) {
            if (!mCallbacks.isEmpty()) {
                try {
                    ViewCallback callback = mCallbacks.get(requestCode);
                    if (callback != null) {
                        callback.onViewCallback(value);
                    }
                } catch (Exception e) {
                    log(e);
                }
            }
        }
    }

    /**
     * Delivers to code 0, the slot that addViewCallback(callback) fills.
     */
    public <V> void onViewCallback(V value) {
        onViewCallback(0, value);
    }

    /**
     * A DialogFragment creates its dialog before its view, so getDialog() is available here in
     * dialog mode.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOnKeyListener();
    }

    protected float pxdp(float density) {
        return kit().view().pxdp(getContext(), density);
    }

    public void runOnIoThread(Runnable runnable) {
        kit().executor().runOnIoThread(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    /**
     * The one-argument overload passes a delay of 0.
     */
    public void runOnUiThread(Runnable runnable, long milliseconds) {
        kit().executor().runOnUiThread(runnable, milliseconds);
    }

    /**
     * Takes effect only when called before onCreateView, for example from the constructor or
     * onCreate.
     */
    protected void setContentView(@LayoutRes int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /**
     * On the main thread setValue updates observers at once; other threads use postValue, which
     * delivers later on the main thread and keeps only the last of several rapid posts. Returns
     * this for chaining.
     */
    public final BestFragment setData(Object data) {
        if (kit().executor().isMainThread()) {
            mData.setValue(data);
        } else {
            mData.postValue(data);
        }
        return this;
    }

    /**
     * Does nothing without a support action bar.
     */
    protected void setDisplayHomeAsUp(boolean displayHomeAsUp) {
        if (getAppCompatActivity() != null && getAppCompatActivity().getSupportActionBar() != null) {
            getAppCompatActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp);
        }
    }

    protected void setEventInterval(int eventInterval) {
        mEventInterval = eventInterval;
    }

    /**
     * Stores the callback under the UUID hashCode, the code that onFragmentResult uses, and
     * returns this so it can be chained before show().
     */
    public final BestFragment setFragmentResult(ViewCallback<Object> callback) {
        addViewCallback(getViewId().hashCode(), callback);
        return this;
    }

    /**
     * All throttled listeners share one timestamp for the whole fragment, so a click on view B
     * within the interval after a click on view A is dropped.
     */
    protected void setOnClickListener(@Nullable final View.OnClickListener listener, @NonNull View... views) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastEvent() && listener != null) {
                    listener.onClick(v);
                }
            }
        };
        kit().view().setOnClickListener(Arrays.asList(views), clickListener);
    }

    /**
     * Calls the List overload with a single-element list.
     */
    protected void setOnClickListener(@NonNull View view, @Nullable View.OnClickListener listener) {
        setOnClickListener(Collections.singletonList(view), listener);
    }

    /**
     * Sets the view callback for view.
     *
     * @param view     view
     * @param callback callback
     */
    protected void setOnClickListener(@NonNull View view, final ViewCallback<Integer> callback) {
        setOnClickListener(Collections.singletonList(view), callback);
    }

    /**
     * The custom interval is compared against the same shared timestamp that default-interval
     * listeners update.
     */
    protected void setOnClickListener(@NonNull final List<? extends View> views, final int interval, final @Nullable View.OnClickListener listener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastEvent(interval) && listener != null) {
                    listener.onClick(v);
                }
            }
        };
        kit().view().setOnClickListener(views, clickListener);
    }

    /**
     * The callback gets the clicked view's position in the list: for [a, b, c], clicking b gives
     * 1.
     */
    protected void setOnClickListener(@NonNull final List<? extends View> views, final int interval, final ViewCallback<Integer> callback) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastEvent(interval) && callback != null) {
                    callback.onViewCallback(views.indexOf(v));
                }
            }
        };
        kit().view().setOnClickListener(views, clickListener);
    }

    protected void setOnClickListener(@NonNull List<? extends View> views, @Nullable View.OnClickListener listener) {
        setOnClickListener(views, mEventInterval, listener);
    }

    /**
     * Sets the view callback for view.
     *
     * @param views    views
     * @param callback callback
     */
    protected void setOnClickListener(@NonNull List<? extends View> views, ViewCallback<Integer> callback) {
        setOnClickListener(views, mEventInterval, callback);
    }

    protected void setOnClickListener(@NonNull View[] views, @Nullable View.OnClickListener listener) {
        setOnClickListener(Arrays.asList(views), listener);
    }

    /**
     * Sets the view callback for view.
     *
     * @param views    views
     * @param callback callback
     */
    protected void setOnClickListener(@NonNull View[] views, ViewCallback<Integer> callback) {
        setOnClickListener(Arrays.asList(views), callback);
    }

    /**
     * Long clicks are not throttled; the event is consumed only when a callback exists.
     */
    protected void setOnLongClickListener(@NonNull final List<? extends View> views, final ViewCallback<Integer> callback) {
        View.OnLongClickListener clickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onViewCallback(views.indexOf(v));
                    return true;
                }
                return false;
            }
        };
        kit().view().setOnLongClickListener(views, clickListener);
    }

    /**
     * Sets the toolbar only when the host has no action bar yet; otherwise the call is ignored.
     */
    protected void setSupportActionBar(Toolbar supportActionBar) {
        if (getAppCompatActivity() != null && getAppCompatActivity().getSupportActionBar() == null) {
            getAppCompatActivity().setSupportActionBar(supportActionBar);
        }
    }

    /**
     * Uses the no-title style; onApplyTheme later applies the same theme id to the host activity.
     */
    public BestFragment setTheme(@StyleRes int themeResId) {
        setStyle(STYLE_NO_TITLE, themeResId);
        return this;
    }

    /**
     * Sets the activity's title.
     *
     * @param resId The resource id of the string resource to use as the displayed title.
     */
    protected void setTitle(@StringRes int resId) {
        // getString throws when the fragment is not attached.
        setTitle(getString(resId));
    }

    /**
     * Sets the activity's title.
     *
     * @param title The string to use as the displayed title.
     */
    protected void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    protected void setWaitForTask(boolean waitForTask) {
        this.waitForTask = waitForTask;
    }

    /**
     * Only acts when not already added. It registers the instance again in case onDestroy removed
     * it, and adds NEW_TASK for non-activity contexts, which Android requires there. Exceptions
     * are logged, and it always returns this.
     */
    public BestFragment show(final Context context) {
        try {
            if (!isAdded()) {
                Intent intent = getIntent(context);
                intent.putExtra(BEST_FRAGMENT_UUID, viewUUID);
                BEST_FRAGMENTS.put(viewUUID, this);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            log(e);
        }
        return this;
    }

    /**
     * A host that is not a FragmentActivity is only logged, and nothing is shown.
     */
    public BestFragment showAsDialog(Activity activity) {
        try {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                showAsDialog(fragmentActivity.getSupportFragmentManager());
            } else {
                log("The activity must be FragmentActivity");
            }
        } catch (Exception e) {
            log(e);
        }
        return this;
    }

    /**
     * The call is skipped when the manager is destroyed or the fragment already has a tag or is
     * added, so showing the same instance twice is ignored. The default dialog style is applied
     * when no theme is set. If show() throws, for example after the state was saved, a fallback
     * adds the fragment with commitAllowingStateLoss inside runSafely.
     */
    public BestFragment showAsDialog(final FragmentManager manager) {
        try {
            if (manager.isDestroyed()) {
                log("Can't access AppView from onDestroy");
            } else {
                if (getTag() != null || isAdded()) {
                    log("this Fragment already added");
                } else {
                    if (getTheme() == 0) {
                        setStyle(STYLE_NO_TITLE, R.style.BestKitDialog);
                    }
                    show(manager, getClass().getCanonicalName());
                }
            }
        } catch (Exception e) {
            kit().runSafely(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(getFragment(), getFragment().getClass().getCanonicalName());
                    ft.commitAllowingStateLoss();
                    return true;
                }
            });
        }
        return this;
    }

    /**
     * Cancelable by default.
     */
    public void showLoadingView(int messageResId) {
        showLoadingView(getString(messageResId), true);
    }

    protected void showLoadingView(int messageResId, boolean cancelable) {
        showLoadingView(getString(messageResId), cancelable);
    }

    protected void showLoadingView(@Nullable String msg) {
        showLoadingView(msg, true);
    }

    protected void showLoadingView(@Nullable String msg, boolean cancelable) {
        LoadingView.show(getActivity(), msg, cancelable);
    }

    protected float sppx(float scale) {
        return kit().view().sppx(getContext(), scale);
    }

    /**
     * The callback is stored before the activity starts, so the result finds it; onActivityResult
     * delivers it as a Pair of (RESULT_OK?, intent) under the size-based request code.
     */
    public void startActivity(Intent intent, final ViewCallback<Pair<Boolean, Intent>> callback) {
        try {
            final int requestCode = mCallbacks.size();
            addViewCallback(requestCode, callback);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            log(e);
        }
    }

    public void toast(@StringRes int messageResId) {
        kit().toast().toast(getContext(), messageResId);
    }

    public void toast(String message) {
        kit().toast().toast(getContext(), message);
    }

    /**
     * An empty array gives false, and so does any single non-granted result.
     */
    protected boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
