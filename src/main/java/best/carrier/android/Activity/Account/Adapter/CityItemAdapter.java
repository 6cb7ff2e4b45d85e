/*
 * Backs a list of cities and marks with an icon each row whose name equals the selected city name.
 * setCities and setSelectedCityName change state and then call notifyDataSetChanged so the list
 * view rebinds. getView reuses row views through a tagged ViewHolder, and bindHolder fills it.
 * Rows inflate the same layout id as the bank and sub-bank adapters.
 */
package best.carrier.android.Activity.Account.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Beans.AccountCityInfo;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CityItemAdapter extends BaseAdapter {
    private List<AccountCityInfo> cities = new ArrayList<AccountCityInfo>();
    /**
     * Starts as an empty string so the equals call in bindHolder works before any selection is
     * made.
     */
    private String selectedCityName = "";
    private LayoutInflater inflater;

    public CityItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void bindHolder(ViewHolder holder, int position) {
        AccountCityInfo item = getCity(position);
        if (!TextUtils.isEmpty(item.name)) {
            holder.cityNameView.setText(item.name);
            // Each bind writes both names to the error log, once per visible row on every refresh.
            Log.e("", "selected = " + selectedCityName);
            Log.e("", "item.name = " + item.name);
            // The match is exact and case-sensitive. Both visibility branches are needed because
            // recycled rows keep their previous icon state.
            if (selectedCityName.equals(item.name)) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    public AccountCityInfo getCity(int position) {
        // Returns null once position reaches the list size; for example, position 5 in a list of 5
        // returns null.
        return cities.size() > position ? cities.get(position) : null;
    }

    public void setSelectedCityName(String selectedCityName) {
        this.selectedCityName = selectedCityName;
        notifyDataSetChanged();
    }

    public void setCities(List<AccountCityInfo> cities) {
        // An empty or null list clears the data and notifies before returning.
        this.cities.clear();
        if (cities == null || cities.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A recycled view already carries its ViewHolder as its tag, set in the else branch when
        // the view was first inflated.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            view = inflater.inflate(2130903132, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        bindHolder(holder, position);
        return view;
    }

    static class ViewHolder {
        TextView cityNameView;

        ImageView selectedIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
