/*
 * Adapts a list of provinces to rows that show the province address, with a tick icon on the row
 * whose address equals selectedProvince. Tapping a row makes that province the selection and
 * redraws the rows. It then posts the ProvinceItem on the default EventBus and finishes the
 * hosting activity when the context is a SelectRouteActivity. setSelectedProvince sets the initial
 * selection before the rows are shown, and setProvinces fills the list.
 */
package best.carrier.android.Activity.Route.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Activity.Route.SelectRouteActivity;
import best.carrier.android.Beans.Province;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RouteItemAdapter extends BaseAdapter {

    private List<Province.ProvinceItem> provinces = new ArrayList<Province.ProvinceItem>();
    private LayoutInflater inflater;
    private Context context = null;

    /**
     * Compared with each row's address by equals; it is kept non-null so that comparison in
     * bindView cannot throw.
     */
    private String selectedProvince = "";

    public RouteItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        ImageView selectedIcon;

        TextView provinceText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void bindView(ViewHolder holder, int position) {
        if (holder == null || position < -1 || position == -1) {
            return;
        }
        Province.ProvinceItem province = getProvince(position);
        // A row with no province or an empty address is left as it is, without changing its text
        // or icon.
        if (province == null || holder.provinceText == null || TextUtils.isEmpty(province.address)) {
            return;
        }

        holder.provinceText.setText(province.address);

        // The icon is set in both branches because holders are reused, and a recycled row could
        // still show the tick from another province.
        if(this.selectedProvince.equals(province.address)){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectedIcon.setVisibility(View.GONE);
        }

    }

    public Province.ProvinceItem getProvince(int position) {
        if (provinces != null && position != -1 && position < provinces.size()) {
            return provinces.get(position);
        }
        return null;
    }

    /**
     * A null or empty argument becomes the empty string, which matches no row because rows with
     * empty addresses are never bound.
     */
    public void setSelectedProvince(String selectedProvince){
        if(!TextUtils.isEmpty(selectedProvince)) {
            this.selectedProvince = selectedProvince;
        }else{
            this.selectedProvince = "";
        }
    }

    /**
     * A null or empty list is ignored, so the previous provinces stay on screen.
     */
    public void setProvinces(List<Province.ProvinceItem> provinceList) {
        if (provinceList == null || provinceList.size() == 0) {
            return;
        }
        if (provinces != null) {
            provinces.clear();
            provinces.addAll(provinceList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // No null check is needed here, since the provinces field is initialised at construction
        // and never reassigned.
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return getProvince(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(2130903133, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // A new listener is set on every bind so the captured position is the row's current one,
        // not the position it had when first inflated.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Province.ProvinceItem p = getProvince(position);
                if (p != null) {
                    // Mark the province as selected, publish it and close the picker.
                    RouteItemAdapter.this.selectedProvince = p.address;
                    // Redraws all rows so the tick moves from the old selection to the new one.
                    notifyDataSetChanged();
                    // Posts the ProvinceItem object itself; subscribers registered for that type
                    // receive it.
                    EventBus.getDefault().post(p);
                    // instanceof is false for null, so the cast runs only when the adapter was
                    // built with a SelectRouteActivity.
                    if(RouteItemAdapter.this.context != null &&
                            RouteItemAdapter.this.context instanceof SelectRouteActivity){
                        ((SelectRouteActivity)RouteItemAdapter.this.context).finish();
                    }
                }
            }
        });

        bindView(holder, position);
        return view;
    }
}
