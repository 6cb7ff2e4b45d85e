/*
 * Shows a list of sub-accounts and lets the user delete one or open AddSubAccountActivity to add
 * one. Each onResume calls loadList(1), which queues a list request. Its success handler fills
 * both the adapter and the activity's own records copy, and shows or hides the empty-state text. A
 * delete click arrives in onDeleteSubAccountClick with the row position and opens a confirm
 * dialog. On confirm, deleteSubAccount queues the delete request and, on success, removes the row
 * from the adapter and the record from records.
 */
package best.carrier.android.Activity.SubAccountManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.Activity.SubAccountManager.Adapter.SubAccountItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.SubAccountList;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.Logger;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.ConfirmDialogBtn2Listener;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;

public class SubAccountListActivity extends BaseActivity implements SubAccountItemAdapter.IDeleteSubAccountlistener, ConfirmDialogBtn2Listener {
    ListView listView;
    TextView emptyView;


    /**
     * True from the moment a list or delete request is queued until its success or error handler
     * runs. showDeleteConfirm returns early while it is set.
     */
    private boolean loading = false;
    /**
     * Set to 1 in onResume and passed to loadList. deleteSubAccount shows the empty text only when
     * this is 1 and the adapter is empty.
     */
    private int pageMode = 0;
    private SubAccountItemAdapter adapter = null;

    /**
     * Mirrors the adapter's rows so that a delete click can map a position back to its record. It
     * is refilled with each non-empty list result and set to null in onDestroy, which the handlers
     * check for.
     */
    public ArrayList<SubAccountList.Records> records = new ArrayList<>();

    private void initViews() {

        if (getIvLeft() != null) {
            getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();

                }
            });
        }
        if (getBtnRight() != null) {
            getBtnRight().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(SubAccountListActivity.this, AddSubAccountActivity.class);
                    startActivity(intent);


                }
            });
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // The activity is the delete listener, so the adapter's delete button clicks reach
        // onDeleteSubAccountClick.
        adapter = new SubAccountItemAdapter(this, this);

        if (listView != null) {
            listView.setAdapter(adapter);

        }


    }


    public void loadList(final int page) {
        this.showWaiting();
        this.loading = true;

        // The page argument is not passed into the request; it only decides below how an empty
        // result is shown.
        ApiObjectRequest<SubAccountList> request = RequestFactory.getSubAccountListRequest();

        ApiRequest.ApiRequestListener listener = new ApiRequest.ApiRequestListener() {
            @Override
            public void onRequestSuccess(Object data) {
                handleList((SubAccountList) data);
            }

            @Override
            public void onRequestError(BestError error) {
                SubAccountListActivity.this.hideWaiting();
                SubAccountListActivity.this.loading = false;
                if (error instanceof BestApiError) {
                    AppInfo.showMessage(SubAccountListActivity.this, ((BestApiError) error).getErrorMessage());
                }

            }


            public void handleList(SubAccountList list) {
                SubAccountListActivity.this.hideWaiting();
                loading = false;
                if (list != null) {
                    // A null records field with a non-null list is handled like an empty list.
                    if (list.records == null || list.records.isEmpty()) {

                        // On page 1 an empty result clears rows left from an earlier load and
                        // shows the empty text. adapter.clear does not notify, hence the explicit
                        // notifyDataSetChanged.
                        if (page == 1) {
                            if (SubAccountListActivity.this.adapter != null) {
                                SubAccountListActivity.this.adapter.clear();
                                SubAccountListActivity.this.adapter.notifyDataSetChanged();

                            }
                            if (emptyView != null) {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // An empty result for any other page keeps the rows already shown and
                            // hides the empty text.
                            if (emptyView != null) {
                                emptyView.setVisibility(View.GONE);
                            }

                        }

                    } else {

                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        if (adapter != null) {
                            // The adapter gets the new rows and records is rebuilt in the same
                            // order, so a row position indexes the same record in both.
                            adapter.replaceRecords(list.records);
                        }
                        if (records != null) {
                            records.clear();

                            for (SubAccountList.Records records : list.records) {
                                SubAccountListActivity.this.records.add(records);
                            }
                        }
                    }

                } else {
                    // A null result shows the empty text but leaves any rows already in the
                    // adapter.
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        request.setListener(listener);

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);

    }

    /**
     * Builds and wires the dialog; ConfirmDialog shows itself when it is built. A record with an
     * empty phone gets no dialog.
     */
    public void showDeleteConfirm(final SubAccountList.Records record, final int position) {

        // No dialog opens while a request is running, so a second delete cannot start before the
        // first finishes.
        if (loading) return;
        if (record == null || position == -1 || TextUtils.isEmpty(record.phone)) {
            return;
        }


        confirmDialog = new ConfirmDialog(this, "确认删除" + record.name + "\n (" + record.phone + ")？");
        confirmDialog.setTitle("");
        confirmDialog.setConfirmName("确认");
        confirmDialog.setCancelName("取消");

        confirmDialog.setListener(new ConfirmDialogBtn1Listener() {
            @Override
            public void onClickConfirm() {

                // The dialog keeps the record and position from the click. deleteSubAccount uses
                // the position to drop the adapter row and the record object to drop it from
                // records.
                deleteSubAccount(record, position);
            }
        });

    }


    public void deleteSubAccount(final SubAccountList.Records record, final int position) {


        if (record == null) {
            return;
        }

        SubAccountListActivity.this.showWaiting();
        SubAccountListActivity.this.loading = true;
        // The delete request is built from the record's carrierId alone.
        ApiStringRequest request = RequestFactory.getDeleteSubAccountRequest(record.carrierId);


        ApiRequest.ApiRequestListener listener = new ApiRequest.ApiRequestListener() {
            @Override
            public void onRequestSuccess(Object data) {

                handleDeleteResult((String) data);

            }

            @Override
            public void onRequestError(BestError error) {
                SubAccountListActivity.this.hideWaiting();
                SubAccountListActivity.this.loading = false;
                // A BestApiError with code 402 goes to showErrorNotice, and any other BestApiError
                // becomes a short message. Other errors show nothing, but the waiting state and
                // loading flag are cleared in every case.
                if (error instanceof BestApiError && 402 == ((BestApiError) error).errorCode) {
                    showErrorNotice(((BestApiError) error).getErrorMessage());
                } else if (error instanceof BestApiError) {
                    AppInfo.showMessage(SubAccountListActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }


            public void handleDeleteResult(String data) {
                SubAccountListActivity.this.hideWaiting();
                SubAccountListActivity.this.loading = false;

                // The success body is shown to the user as it is.
                AppInfo.showMessage(SubAccountListActivity.this, data);

                // Example: deleting position 2 of three rows removes that row and leaves a count
                // of 2. records loses the same record by equality, so both lists stay aligned.
                if (adapter != null && position > -1 && adapter.getCount() > position) {
                    adapter.removeAt(position);
                }

                if (records != null && records.contains(record)) {

                    records.remove(record);
                }

                // The empty text shows only when pageMode is 1 and no rows remain, for example
                // after deleting the only row.
                if (pageMode == 1 && adapter != null && adapter.getCount() == 0) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }

            }
        };


        request.setListener(listener);

        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);


    }


    ConfirmDialog confirmDialog = null;


    @Override
    public void onBtn2Listener() {
        // The second dialog button only dismisses the dialog, and nothing is deleted.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setView(R.layout.activity_subaccountlist);
        // Injection runs after setView and before initViews, which reads listView and emptyView.
        ButterKnife.inject(this, view);
        this.setTopTopic("账号管理");
        this.setLeftIvBak(R.drawable.icon_navibar_back);

        this.setBtnText("", "添加账号");
        initViews();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list reloads from page 1 on every resume, so returning from AddSubAccountActivity
        // triggers a fresh load.
        pageMode = 1;

        loadList(pageMode);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();


        // A request handler that runs after this finds these fields null, and its null checks skip
        // the view and list updates.
        listView = null;
        emptyView = null;

        adapter = null;

        records = null;

    }

    @Override
    public void onDeleteSubAccountClick(View btnDelete) {
        int position = -1;
        try {
            // The adapter stores the position as an Integer tag. Concatenating with "" turns it
            // into text, so tag 2 gives "2" and then 2. A null tag gives "null", fails to parse,
            // and ends as -1.
            position = Integer.parseInt("" + btnDelete.getTag());
        } catch (Exception e) {
            Logger.error("MyRouteActivity", e.getMessage());
            position = -1;
        }
        // The position indexes records, the activity's copy, not the adapter. A missing or
        // out-of-range position opens no dialog.
        if (position != -1 && records != null && records.size() > position) {

            showDeleteConfirm(records.get(position), position);

        }

    }
}
