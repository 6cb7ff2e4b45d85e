/*
 * Feeds sub-account records into a list of swipeable rows and reports row taps back through a
 * listener. getView reuses each row's holder stored in the view tag, then setConvertView fills in
 * the name and phone. It also wires three tap handlers that pass the row position to the listener:
 * one on the phone, one on the main-account action and one on delete, the last two also closing
 * the swipe layout. setData, cleanData and removeItem change the base class's mListData and call
 * notifyDataSetChanged so the list redraws.
 */
package best.carrier.android.ui.accountmgr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.SubAccountList.Records;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.widgets.SwipeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerItemAdapter extends BestBaseAdapter<Records> {
    /**
     * Every tap handler calls this listener without a null check, so it must be set before any row
     * is tapped.
     */
    private ISubAccountListener mISubAccountListener;

    public AccountManagerItemAdapter(ArrayList<Records> list, ISubAccountListener iSubAccountListener) {
        super(list);
        this.mISubAccountListener = iSubAccountListener;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.root_layout)
        SwipeLayout mRootLayout;
        @BindView(R.id.tv_main_account)
        TextView mMainAccountTV;
        @BindView(R.id.tv_delete)
        TextView mDeleteTV;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setConvertView(ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }

        // Both branches return, so a negative position leaves the row exactly as it was, texts and
        // listeners included.
        if (position < -1) {
            return;
        } else if (position == -1) {
            return;
        } else {
            Records records = getItem(position);
            // Empty names or phones clear the text, so a recycled row does not keep the previous
            // item's text.
            if(records != null && !TextUtils.isEmpty(records.name)) {
                viewHolder.mTvName.setText(records.name);
            } else {
                viewHolder.mTvName.setText("");
            }

            if(records != null && !TextUtils.isEmpty(records.phone)) {
                viewHolder.mTvPhone.setText(records.phone);
                // The tap listener is set only when a phone exists; otherwise it is cleared so a
                // recycled row does not keep an older listener.
                viewHolder.mTvPhone.setOnClickListener(v-> {
                    mISubAccountListener.onDecryptClick(position);
                });
            } else {
                viewHolder.mTvPhone.setText("");
                viewHolder.mTvPhone.setOnClickListener(null);
            }

            // Each handler captures the position of this bind. Rebinding a recycled row replaces
            // the handlers, so the captured position follows the row's current item.
            viewHolder.mMainAccountTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mISubAccountListener.onMainAccountClick(position);
                    viewHolder.mRootLayout.close();
                }
            });

            viewHolder.mDeleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mISubAccountListener.onDeleteAccountClick(position);
                    viewHolder.mRootLayout.close();
                }
            });
        }
    }

    public void cleanData() {
        if (mListData == null) {
            return;
        }
        mListData.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag. A new row is inflated without
        // attaching it to the parent, because the list view attaches returned rows itself.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subaccount_manager, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    public void removeItem(int position) {
        if (mListData == null) {
            return;
        }
        if (position == -1) {
            return;
        }
        // Only -1 and indexes at or past the end are filtered. For example, with 3 items
        // removeItem(3) does nothing and removeItem(1) drops the second item.
        if (position < mListData.size()) {
            mListData.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setData(List<Records> orderData) {
        // A null or empty list returns before anything is cleared, so the current rows stay.
        // Otherwise the old rows are replaced, and cleanData has already notified once before the
        // final notify.
        if (orderData == null || orderData.size() == 0) {
            return;
        }

        if (mListData == null) {
            return;
        }
        cleanData();
        mListData.addAll(orderData);
        notifyDataSetChanged();
    }

    public interface ISubAccountListener {
        void onDecryptClick(int position);
        void onMainAccountClick(int position);
        void onDeleteAccountClick(int position);
    }
}
