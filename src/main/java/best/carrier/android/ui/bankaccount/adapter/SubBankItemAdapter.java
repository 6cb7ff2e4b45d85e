/*
 * Shows a list of sub-branch banks by name in the shared city item layout. setData replaces the
 * list and notifies the view. addAllItem and cleanAllData change the list without notifying, so a
 * caller relying on them has to notify the view itself. getView reuses a recycled row's holder
 * from its tag or inflates a new row and fills it with the name.
 */
package best.carrier.android.ui.bankaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.SubBankList;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SubBankItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SubBankList.SubBank> mSubBankItems = new ArrayList<>();

    public SubBankItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    private void setConvertView(SubBankItemAdapter.ViewHolder holder, int position) {
        SubBankList.SubBank accountCityInfo = getItem(position);
        // An empty name leaves the recycled row's previous text unchanged.
        if (!TextUtils.isEmpty(accountCityInfo.name)) {
            holder.mTvCityName.setText(accountCityInfo.name);
        }
    }

    /**
     * Appends after the existing entries and keeps duplicates; the row count grows but the view is
     * not told.
     */
    public void addAllItem(List<SubBankList.SubBank> mSubBankItems) {
        if (this.mSubBankItems != null)
            this.mSubBankItems.addAll(mSubBankItems);
    }

    /**
     * Empties the list without notifying the view, so shown rows stay until a notify.
     */
    public void cleanAllData() {
        if (this.mSubBankItems != null)
            this.mSubBankItems.clear();
    }

    @Override
    public int getCount() {
        return mSubBankItems.size();
    }

    @Override
    public SubBankList.SubBank getItem(int position) {
        // A position at or past the end returns null.
        if (mSubBankItems.size() > position) {
            return mSubBankItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubBankItemAdapter.ViewHolder holder;
        if (null != convertView) {
            holder = (SubBankItemAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_select_city, parent, false);
            holder = new SubBankItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(holder, position);
        return convertView;
    }

    public void setData(List<SubBankList.SubBank> data) {
        this.mSubBankItems.clear();
        // Clearing happens even when data is null or empty, and the view is refreshed either way.
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Copies the elements, so later changes to the caller's list do not alter the rows.
        this.mSubBankItems.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_carrier_city_name)
        TextView mTvCityName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
