/*
 * Shows a list of account cities by name in rows of the shared city item layout, from a list the
 * adapter owns. setData swaps the contents and notifies the view. getView reuses a recycled row's
 * holder from its tag or inflates a new row, then setConvertView copies the city's name into it
 * and logs the name.
 */
package best.carrier.android.ui.bankaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.AccountCityInfoList;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CityItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AccountCityInfoList.AccountCityInfo> mCityItems = new ArrayList<>();

    public CityItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    private void setConvertView(CityItemAdapter.ViewHolder holder, int position) {
        AccountCityInfoList.AccountCityInfo accountCityInfo = getItem(position);
        // An empty name leaves the row's previous text in place, and nothing is logged for it.
        if (!TextUtils.isEmpty(accountCityInfo.name)) {
            holder.mTvCityName.setText(accountCityInfo.name);
            Log.e("", "item.name = " + accountCityInfo.name);
        }
    }

    @Override
    public int getCount() {
        return mCityItems.size();
    }

    @Override
    public AccountCityInfoList.AccountCityInfo getItem(int position) {
        // A position at or past the end returns null.
        if (mCityItems.size() > position) {
            return mCityItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemAdapter.ViewHolder holder;
        // A recycled row already carries its holder as tag.
        if (null != convertView) {
            holder = (CityItemAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_select_city, parent, false);
            holder = new CityItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(holder, position);
        return convertView;
    }

    public void setData(List<AccountCityInfoList.AccountCityInfo> data) {
        this.mCityItems.clear();
        // Null or empty data clears the list and notifies the view.
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Elements are copied into the adapter's own list, so the caller's list can change
        // afterwards without affecting the rows.
        this.mCityItems.addAll(data);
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
