/*
 * A screen for subscribing to a line that starts at a chosen province. onCreate sets the layout,
 * injects the views, registers for EventBus events, loads the user's route list from the intent or
 * saved state and sets up the views. Tapping the route field opens SelectRouteActivity; the chosen
 * Province.ProvinceItem comes back through onEventMainThread and fills the field, which enables
 * the add button. The button asks for confirmation, then submitRoute sends the subscription
 * request. On success the screen either moves on to LogicActivity or just closes, depending on
 * fromPage.
 */
package best.carrier.android.Activity.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Province;
import best.carrier.android.Beans.RouteList;
import best.carrier.android.BestApp;
import best.carrier.android.LogicActivity;
import best.carrier.android.RequestFactory;
import best.carrier.android.View.ChooseLineEditText;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.DialogDismissListener;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddRouteActivity extends BaseActivity {
    // Filled in by the generated view injector
    ChooseLineEditText routeEdit;

    Button addButton;

    TextView nextText;

    /**
     * The last address received from the selector; it is sent back to SelectRouteActivity as the
     * current choice.
     */
    private String selectedRoute = "";

    /**
     * 关注请求进行中时为 true
     */
    private boolean requesting = false;

    /**
     * The user's existing routes, passed on to SelectRouteActivity. onDestroy sets this to null,
     * which is why the methods check it first.
     */
    private ArrayList<RouteList.Records> routeRecords = new ArrayList<>();
    /**
     * Only the value "MyRouteActivity" selects the return-to-caller behavior; any other value
     * sends the user on to LogicActivity.
     */
    private String fromPage = "";

    /**
     * Copies the saved entries into the existing list rather than swapping the reference.
     */
    private void restoreRoutes(Bundle savedInstanceState) {
        if (savedInstanceState != null && routeRecords != null && savedInstanceState.getSerializable("myRouteList") != null) {
            ArrayList<RouteList.Records> tmpRecords = (ArrayList<RouteList.Records>) (savedInstanceState
                    .getSerializable("myRouteList"));
            routeRecords.clear();
            routeRecords.addAll(tmpRecords);
        }
    }

    /**
     * 设置「关注」的可按状态
     */
    private void setAddEnabled(boolean enabled) {
        // addButton is null after onDestroy, so a late network callback reaching this method does
        // nothing.
        if (addButton == null) {
            return;
        }

        // Both states use the same white text; only the enabled flag and the background drawable
        // differ.
        if (enabled) {
            addButton.setEnabled(true);
            addButton.setBackgroundResource(2130837636);
            addButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            addButton.setEnabled(false);
            addButton.setBackgroundResource(2130837635);
            addButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initViews() {
        // Runs even after onCreate has read the intent or restored state, so fromPage is set on
        // both paths. A route list carried by the intent replaces one restored from saved state.
        readIntent();

        if (fromPage.equals("MyRouteActivity")) { // 从“我的”页面来的，没有跳过
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setVisibility(View.VISIBLE);
            nextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skipping opens LogicActivity, closes this screen and sets the add-route flag
                    // to 1; the toolbar arrow and the back key repeat the same three steps.
                    startActivity(new Intent(AddRouteActivity.this, LogicActivity.class));
                    finish();
                    UserInfoManager.getInstance().setAddRouteFlag(1);
                }
            });
        }

        if (getIvLeft() != null) {
            getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Outside the MyRouteActivity flow the arrow acts like skip; from
                    // MyRouteActivity it only goes back.
                    if (!fromPage.equals("MyRouteActivity")) {
                        startActivity(new Intent(AddRouteActivity.this, LogicActivity.class));
                        finish();
                        UserInfoManager.getInstance().setAddRouteFlag(1);
                    } else {
                        onBack();
                    }
                }
            });
        }

        // The button stays disabled until the field holds text.
        setAddEnabled(false);

        if (routeEdit != null) {
            routeEdit.setHint("选择始发省");
            routeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Enabled exactly when the field text is non-empty; filling the field from
                    // onEventMainThread goes through here.
                    if (routeEdit == null || routeEdit.getText() == null || TextUtils.isEmpty(routeEdit.getText().toString())) {
                        setAddEnabled(false);
                    } else {
                        setAddEnabled(true);
                    }
                }
            });
        }
    }

    private void readIntent() {
        if (getIntent() != null && routeRecords != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.getSerializable("myRouteList") != null) {
                    ArrayList<RouteList.Records> tmpRecords = (ArrayList<RouteList.Records>) (bundle
                            .getSerializable("myRouteList"));
                    routeRecords.clear();
                    routeRecords.addAll(tmpRecords);
                }
            }

            // Overwrites fromPage from the intent on every call.
            fromPage = getIntent().getStringExtra("fromPage");
        }
    }

    private void submitRoute() {
        // Checked again because this runs later from the dialog callback.
        if (routeEdit == null || routeEdit.getText() == null || TextUtils.isEmpty(routeEdit.getText().toString())) {
            AppInfo.showToast(this, "请选择始发省");
            return;
        }

        // The busy flag, the disabled button and the waiting view are set before the request is
        // queued; each callback path undoes all three.
        requesting = true;
        setAddEnabled(false);
        showWaiting();

        ApiStringRequest request = RequestFactory.subscribeLine(routeEdit.getText().toString());
        request.setListener(new ApiRequest.ApiRequestListener() {
            @Override
            public void onRequestSuccess(Object message) {
                // The success payload is cast to String and shown as a toast.
                onSuccess((String) message);
            }

            // A plain helper inside the listener, not an override.
            public void onSuccess(String message) {
                requesting = false;

                setAddEnabled(true);
                hideWaiting();

                AppInfo.showToast(AddRouteActivity.this, message);

                // If the screen did not come from MyRouteActivity, other activities are closed and
                // LogicActivity starts with fromPage forwarded. Otherwise finishing returns to the
                // caller.
                if (!fromPage.equals("MyRouteActivity")) {
                    BestApp.getInstance().finishOtherActivities(AddRouteActivity.this);
                    Intent intentLogic = new Intent(AddRouteActivity.this, LogicActivity.class);
                    intentLogic.putExtra("fromPage", fromPage);
                    startActivity(intentLogic);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onRequestError(BestError error) {
                requesting = false;
                setAddEnabled(true);
                hideWaiting();
                // Errors other than BestApiError show no message; they only re-enable the button.
                if (error instanceof BestApiError) {
                    AppInfo.showToast(AddRouteActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }
        });

        // Callbacks arrive after enqueueing, possibly after onDestroy.
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    // Click on the route field, wired up by the view injector
    protected void openSelectRoute() {
        Intent intent = new Intent(this, SelectRouteActivity.class);
        intent.putExtra("curSelectedRoute", selectedRoute);

        // The list is null after onDestroy; in that case no bundle is attached.
        if (routeRecords != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("myRouteList", routeRecords);
            intent.putExtras(bundle);
        }

        startActivity(intent);
    }

    // Click on the add button, wired up by the view injector
    protected void onAddRouteClick() {
        // While a request is running, taps open no second dialog.
        if (!requesting) {
            showConfirmDialog();
        }
    }

    public void showConfirmDialog() {
        // Shows no dialog while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (routeEdit == null || routeEdit.getText() == null || TextUtils.isEmpty(routeEdit.getText().toString())) {
            AppInfo.showToast(this, "请选择始发省");
            return;
        }

        // Warns that a subscribed line cannot be changed, then asks to confirm the line starting
        // at the chosen province; the field text is inserted after "始发 ".
        StringBuilder sBuilder = new StringBuilder()
                .append("关注线路后，").append("不可以修改。")
                .append("确认关注（").append("始发 ")
                .append(routeEdit.getText().toString())
                .append("）线路？");

        // ConfirmDialog shows itself when it is built; it is configured after that.
        ConfirmDialog dialog = new ConfirmDialog(this,"");
        dialog.setContent(sBuilder.toString());
        dialog.setListener(new ConfirmDialogBtn1Listener() {
            @Override
            public void onClickConfirm() {
                // Confirming leads to submitRoute, which checks the field again before sending.
                submitRoute();
            }
        });
        dialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up the three views inside
        // it.
        setView(2130903068);
        ButterKnife.inject(this, view);

        // Registration lets onEventMainThread receive province choices; onDestroy unregisters.
        EventBus.getDefault().register(this);

        setTopTopic("关注线路");
        setLeftIvBak(R.drawable.icon_navibar_back);

        // A fresh start reads the intent, while a recreated activity copies the saved list.
        if (savedInstanceState == null) {
            readIntent();
        } else {
            restoreRoutes(savedInstanceState);
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Clears views and state so pending callbacks hit the null checks.
        routeEdit = null;
        addButton = null;

        selectedRoute = "";
        routeRecords = null;
    }

    /**
     * Delivered on the main thread. An empty address is ignored; otherwise the address is stored
     * and set as the field text, which fires the watcher and enables the add button.
     */
    public void onEventMainThread(Province.ProvinceItem info) {
        if (info != null && routeEdit != null) {
            if (!TextUtils.isEmpty(info.address)) {
                selectedRoute = info.address;
                routeEdit.setText(selectedRoute);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the toolbar arrow, the back key always leaves for LogicActivity, even when the
        // screen was opened from MyRouteActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(AddRouteActivity.this, LogicActivity.class));
            finish();
            UserInfoManager.getInstance().setAddRouteFlag(1);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume using the same page name, so the analytics page start and end
        // match.
        MobclickAgent.onPageEnd("关注线路");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("myRouteList") != null) {
                // Runs after onCreate and replaces the list reference, so on recreation the saved
                // list wins over one read from the intent.
                routeRecords = (ArrayList<RouteList.Records>) (savedInstanceState.getSerializable("myRouteList"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("关注线路");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so the list is in the bundle that gets saved.
        if (routeRecords != null && outState != null) {
            outState.putSerializable("myRouteList", routeRecords);
        }

        super.onSaveInstanceState(outState);
    }
}
