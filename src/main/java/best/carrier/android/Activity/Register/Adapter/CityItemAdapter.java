/*
 * A list adapter that shows city names and marks the row whose name equals the selected city with
 * a visible icon. setCities replaces the rows and setSelectedCity moves the mark, and both redraw
 * the list. getView reuses row views through a holder kept in the view's tag, and bindViewHolder
 * fills that holder from the CityInfo at the row's position.
 */
package best.carrier.android.Activity.Register.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Beans.CityInfo;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CityItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CityInfo> cities = new ArrayList<CityInfo>();

    /**
     * Compared with each row's name; the initial empty value matches no row that has a name, so no
     * icon shows until setSelectedCity is called.
     */
    private String selectedCity = "";

    public CityItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void bindViewHolder(ViewHolder holder, int position) {
        CityInfo city = getCityInfo(position);

        // A row whose name is empty is left untouched, so a recycled view keeps the text and icon
        // state of the row it last showed.
        if (!TextUtils.isEmpty(city.name)) {
            holder.cityName.setText(city.name);

            if (selectedCity.equals(city.name)) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }


    public CityInfo getCityInfo(int position) {
        // Returns null past the end instead of throwing: with 3 cities, position 3 gives null.
        return cities.size() > position ? cities.get(position) : null;
    }

    public void setSelectedCity(String cityName) {
        selectedCity = cityName;

        // Redraws every visible row so the icon moves from the old city to the new one.
        notifyDataSetChanged();
    }

    /**
     * A null or empty list clears the rows and notifies the list, so it draws no rows.
     */
    public void setCities(List<CityInfo> cities) {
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
    public Object getItem(int i) {
        return getCityInfo(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries the holder stored in its tag when it was first inflated,
        // so its children are not looked up again.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(2130903132, viewGroup, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        }

        bindViewHolder(holder, i);

        return view;
    }

    static class ViewHolder {
        // Filled in by the generated view injector
        TextView cityName;

        ImageView selectedIcon;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
