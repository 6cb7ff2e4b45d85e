/*
 * Shows a list of banks by name, one row each, from a list the adapter owns. setData replaces the
 * whole list and notifies the view. getView reuses a recycled row's holder via its tag or inflates
 * a new row, then writes the bank's name into it. Each row id is simply its position.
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
import best.carrier.android.data.beans.BankList;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class BankItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BankList.Bank> mItems = new ArrayList<>();

    public BankItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * An empty name leaves whatever text the recycled row already showed.
     */
    private void setConvertView(BankItemAdapter.ViewHolder holder, int position) {
        BankList.Bank bankInfo = getItem(position);
        if (!TextUtils.isEmpty(bankInfo.name)) {
            holder.mTvCityName.setText(bankInfo.name);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Positions at or beyond the list size return null instead of throwing.
     */
    @Override
    public BankList.Bank getItem(int position) {
        if (mItems.size() > position) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankItemAdapter.ViewHolder holder;
        // A recycled row already carries its holder as tag, so no new lookup is needed.
        if (null != convertView) {
            holder = (BankItemAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_select_city, parent, false);
            holder = new BankItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(holder, position);
        return convertView;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the passed list do
     * not change its rows.
     */
    public void setData(List<BankList.Bank> data) {
        this.mItems.clear();
        // The list is cleared first, so null or empty data leaves the adapter empty, and the change
        // is still announced in that case.
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.mItems.addAll(data);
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
