/*
 * Adapts province items to rows in the item_select_province layout. A row shows the province
 * address, plus a check icon when the address equals the selected string. Tapping a row makes its
 * address the selection, redraws the list, posts the item through EventBusUtils, and finishes the
 * host when it is a RouteProvinceSelectActivity. Callers set the first selection with setSelected
 * before showing data.
 */
package best.carrier.android.ui.route.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.Province;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.ui.route.RouteProvinceSelectActivity;
import best.carrier.android.utils.EventBusUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * @Description: 选择省份
 */
public class RouteProvinceItemAdapter extends BestBaseAdapter<Province.ProvinceItem> {



    /**
     * The list passed in becomes the data that BestBaseAdapter reads through getItem.
     */
    public RouteProvinceItemAdapter(List<Province.ProvinceItem> data) {
        super(data);
    }


    static class ViewHolder {
        @BindView(R.id.tv_carrier_province)
        TextView mTvProvince;  // 省份
        @BindView(R.id.iv_selected)
        ImageView mIvSelected; //已选择的省份

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 已选择的始发省份
    private String selected = "";

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();
        final ViewHolder holder;
        // A recycled row reuses its holder from the tag. A new row is inflated and tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_province, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(holder, position);
        // Set on each bind so the captured position matches the row's current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Province.ProvinceItem item = getItem(position);
                if (item != null) {
                    // The selection is updated and redrawn before the event is posted and the
                    // screen closes. Event subscribers then get the chosen ProvinceItem.
                    selected = item.address;
                    notifyDataSetChanged();
                    EventBusUtils.post(item);
                    // parent.getContext() is the context the list was created with. Only when that
                    // is the province-select activity does the tap close the screen.
                    if (context != null && context instanceof RouteProvinceSelectActivity) {
                        ((RouteProvinceSelectActivity)context).finish();
                    }
                }

            }
        });
        return convertView;
    }

    private void setConvertView(ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Equivalent to position being 0 or more.
        if (position >= -1 && position != -1) {
            final Province.ProvinceItem item = getItem(position);

            if (item == null) {
                return;
            }

            if (holder.mTvProvince == null) {
                return;
            }
            // 始发
            if (!TextUtils.isEmpty(item.address)) {
                holder.mTvProvince.setText(item.address);
                // Example: with selected set to A, row A shows the icon and row B hides it. Rows
                // with an empty address keep whatever text and icon state they had.
                boolean isSelected = selected.equals(item.address);
                holder.mIvSelected.setVisibility(isSelected? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Null or empty input becomes "". No redraw is triggered, so call this before data is
     * displayed or notify afterwards.
     */
    public void setSelected(String type) {
        selected = TextUtils.isEmpty(type) ? "" : type;
    }

}
