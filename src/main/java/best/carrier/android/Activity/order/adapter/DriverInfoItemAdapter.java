/*
 * Adapts a list of driver records to list rows. setDriverInfos replaces the adapter's own list and
 * asks the list to redraw. getView reuses a recycled row or inflates a new one, keeps its
 * ViewHolder in the view tag, and then bindView writes one record into it. bindView trims long
 * name, phone and licence values for display, hides the ID-card line when it is empty, and joins
 * two licence values with a separator string.
 */
package best.carrier.android.Activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.Beans.DriverList;
import best.carrier.android.R;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class DriverInfoItemAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the rows; getCount, getItem and bindView all read it by position.
     */
    private ArrayList<DriverList.DriverInfo> driverInfos = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public DriverInfoItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView idCardView;
        TextView licenseView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void bindView(ViewHolder holder, int position) {
        DriverList.DriverInfo driverInfo = getDriverInfo(position);

        String name = driverInfo.driverName;
        // Names over five characters keep their first four plus "...", so "ABCDEF" becomes
        // "ABCD...", while a five-character name is shown whole.
        if (!TextUtils.isEmpty(name) && name.length() > 5) {
            name = name.substring(0,4) + "...";
        }
        holder.nameView.setText(name);

        String phone = driverInfo.driverPhone;
        // Only phones over 12 characters are cut, to their first 11: a 13-character value becomes
        // 11 characters, and a 12-character one is unchanged.
        if (!TextUtils.isEmpty(phone)&& phone.length() > 12) {
            phone = phone.substring(0,11);
        }

        holder.phoneView.setText(phone);

        String idCard = driverInfo.driverIdCard;
        if (!TextUtils.isEmpty(idCard)) {
            holder.idCardView.setVisibility(View.VISIBLE);
            holder.idCardView.setText(idCard);
        } else {
            holder.idCardView.setVisibility(View.GONE);
        }

        String licence1 = driverInfo.driverLicense;
        // Each licence over 8 characters keeps only its first 7 characters, and the second licence
        // below follows the same rule.
        if (!TextUtils.isEmpty(licence1)&& licence1.length() > 8) {
            licence1 = licence1.substring(0,7);
        }

        String licence2 = driverInfo.driverLicense1;
        if (!TextUtils.isEmpty(licence2)&& licence2.length() > 8) {
            licence2 = licence2.substring(0,7);
        }
        String licence;
        // With a second licence the row reads first + separator + second; without one, the
        // no_driving_licence string takes the second place.
        if (!TextUtils.isEmpty(licence2)) {
            licence = licence1 + context.getResources().getString(R.string.driver_license_connect) + licence2;
        } else {
            licence = licence1 + context.getResources().getString(R.string.driver_license_connect)
                    + context.getResources().getString(R.string.no_driving_licence);
        }
        holder.licenseView.setText(licence);
    }

    public DriverList.DriverInfo getDriverInfo(int position) {
        return driverInfos.get(position);
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the rows until this is called again; notifyDataSetChanged then makes the list
     * re-query getCount and getView.
     */
    public void setDriverInfos(List<DriverList.DriverInfo> infos) {
        driverInfos.clear();
        driverInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return driverInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getDriverInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries the holder set on it below, so its views are not looked
        // up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_order_driver_information, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(holder, position);
        return convertView;
    }
}
