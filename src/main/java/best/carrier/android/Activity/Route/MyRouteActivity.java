/*
 * Shows the user's followed routes in a list and refetches them on every resume. A successful
 * response goes to the adapter and is also copied into routes. That copy is what the follow button
 * passes to AddRouteActivity and what delete clicks index into using the row position from the
 * button's tag. A delete click opens a confirm dialog that offers a customer-service call, because
 * routes cannot be removed here. loading blocks that dialog while a request is in flight, and
 * after onDestroy the views, adapter and routes are null, so the callbacks check each one before
 * use.
 */
package best.carrier.android.Activity.Route;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.Route.Adapter.MyRouteItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.RouteList;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.ConfirmDialogBtn2Listener;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;

public class MyRouteActivity extends BaseActivity implements MyRouteItemAdapter.IDeleteRoutelistener, ConfirmDialogBtn2Listener {

    ListView routeListView;

    TextView noRouteText;

    /**
     * True from the start of loadRoutes until either callback runs; cancelRoute does nothing while
     * it is set.
     */
    private boolean loading = false;
    
    private int requestType = 0;

    private MyRouteItemAdapter adapter = null;

    /**
     * Holds the same records in the same order as the adapter, so a row position is also an index
     * into this list.
     */
    public ArrayList<RouteList.Records> routes = new ArrayList<RouteList.Records>();

    ConfirmDialog confirmDialog = null;

    private void initViews(){
        if(getIvLeft() != null){
            getIvLeft().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }

        if(getBtnRight() != null){
            getBtnRight().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyRouteActivity.this,AddRouteActivity.class);
                    Bundle bundle = new Bundle();
                    // routes is null only after onDestroy; in that case AddRouteActivity is
                    // started with no extras at all.
                    if(routes != null){
                        bundle.putSerializable("myRouteList",routes);
                        intent.putExtra("fromPage", "MyRouteActivity");
                        intent.putExtras(bundle);
                    }

                    startActivity(intent);
                }
            });
        }

        if(noRouteText != null){
            noRouteText.setVisibility(View.GONE);
        }

        // The activity is both the adapter's context and the listener for its delete buttons.
        adapter= new MyRouteItemAdapter(this,this);

        if(routeListView != null){
            routeListView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(2130903102);
        // Injection has to come after setView, because the fields are filled from the views it
        // sets up.
        ButterKnife.inject(this, view);

        setTopTopic("我的线路");

        setLeftIvBak(R.drawable.icon_navibar_back);

        setBtnText("", "关注线路");

        initViews();
    }

    /**
     * page does not go into the request; it only decides how an empty result is shown, and
     * onResume always passes 1.
     */
    public void loadRoutes(final int page){

        showWaiting();

        loading = true;

        ApiObjectRequest<RouteList> request = RequestFactory.getRouteList();
        request.setListener(new ApiRequest.ApiRequestListener<RouteList>() {
            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                loading = false;

                if (error instanceof BestApiError) {
                    AppInfo.showToast(MyRouteActivity.this,((BestApiError) error).getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(RouteList routeList) {
                handleRoutes(routeList);
            }

            public void handleRoutes(RouteList routeList) {
                hideWaiting();
                loading = false;

                if (routeList != null) {
                    // A missing or empty list on page 1 clears what was shown and shows the empty-state
                    // text; on a later page it only hides that text.
                    if (routeList.records == null || routeList.records.isEmpty()) {
                        if (page == 1) {
                            if (adapter != null) {
                                adapter.clearRecords();
                                adapter.notifyDataSetChanged();
                            }
                            if (noRouteText != null) {
                                noRouteText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (noRouteText != null) {
                                noRouteText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (noRouteText != null) {
                            noRouteText.setVisibility(View.GONE);
                        }
                        if(adapter != null){
                            // setRecords replaces the adapter's rows; routes is then rebuilt to
                            // keep the same order for delete lookups.
                            adapter.setRecords(routeList.records);
                        }

                        if(routes != null){
                            routes.clear();
                            for (RouteList.Records record : routeList.records) {
                                routes.add(record);
                            }
                        }
                    }
                } else {
                    // A null response shows the empty text but leaves any rows already in the
                    // adapter.
                    if (noRouteText != null) {
                        noRouteText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    // Cancelling a route is not supported; offer to call customer service instead.
    public void cancelRoute(RouteList.Records record,int pos){
        // Needs no load in progress, a record, a position other than -1 and a non-empty origin
        // province; otherwise no dialog is built.
        if(!loading && record != null && pos != -1 && !TextUtils.isEmpty(record.originProv)) {
            confirmDialog = new ConfirmDialog(this, "目前不支持取消线路，如有问题可以拨打客服电话");
            confirmDialog.setTitle("");
            confirmDialog.setConfirmName("拨打电话");
            confirmDialog.setCancelName("取消");
            confirmDialog.setListener(new ConfirmDialogBtn1Listener() {
                @Override
                public void onClickConfirm() {
                    // The confirm button dials the number read from a string resource.
                    getContactUs(getResources().getString(2131165215));
                }
            });
            // The second button dismisses the dialog through onBtn2Listener below.
            confirmDialog.setBtn2Listener(this);
        }
    }

    @Override
    public void onBtn2Listener() {
        if(confirmDialog != null){
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onDeleteRouteClick(View view) {
        int tag;
        try {
            // The tag is the Integer set by the adapter. Concatenating it with an empty string
            // turns a null tag into the text "null", which fails to parse and gives -1.
            tag = Integer.parseInt(""+view.getTag());
        }catch (Exception e){
            Logger.error("MyRouteActivity",e.getMessage());
            tag = -1;
        }

        // A tag that is -1 or at or past the end of routes is ignored, for example a tag of 3 when
        // only 3 routes are loaded.
        if (tag != -1 && routes != null && routes.size() > tag) {
            cancelRoute(routes.get(tag), tag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that any callback arriving after destruction finds null and skips the UI
        // work.
        routeListView = null;
        noRouteText = null;
        adapter = null;
        routes = null;
    }

    @Override
    public void onPause() {
        super.onPause();
            MobclickAgent.onPageEnd("我的线路");
            MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refetches page 1 on each resume, so the list is reloaded after returning from
        // AddRouteActivity.
        requestType = 1;
        loadRoutes(requestType);

            MobclickAgent.onPageStart("我的线路");
            MobclickAgent.onResume(this);
    }
}
