/*
 * Feeds a grid of province names and highlights the one that matches the current selection.
 * setData replaces the backing list and setSelected stores the chosen name, and both notify the
 * grid so getView re-renders its rows. getView recycles item views through a holder kept in the
 * view tag, and setConvertView fills each row's text and background from the name at that
 * position.
 */
package best.carrier.android.ui.order.driver;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private List<String> mProvince = new ArrayList<>();
    private String selected = "";           //当前选中的省份
    private LayoutInflater mInflater;
    private Context mContext = null;

    public ProvinceAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mProvince.size();
    }

    @Override
    public String getItem(int position) {
        // Positions at or past the end give null, which setConvertView treats like an empty name
        // and so leaves the row untouched.
        if (mProvince.size() > position) {
            return mProvince.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries the holder set in the else branch, so the lookups by id
        // happen only once for each inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_gv_province, parent, false);
            holder = new ProvinceAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(holder, position);
        return convertView;
    }

    public void setData(List<String> data) {
        // The old list is cleared before the empty check, so null or an empty list empties the
        // adapter and notifies so the grid drops its rows.
        mProvince.clear();
        if (data == null || data.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mProvince.addAll(data);
        notifyDataSetChanged();
    }

    private void setConvertView(ProvinceAdapter.ViewHolder holder, int position) {
        String province = getItem(position);
        if (!TextUtils.isEmpty(province)) {
            holder.mTvProvince.setText(province);
            // Compares by string equality. If selected equals the name in row 2, only row 2 gets
            // the roundback color and every other row gets white. The default empty selection
            // highlights nothing, because empty names never reach this line.
            holder.mLlProvince.setBackgroundColor(selected.equals(province) ? mContext.getResources().getColor(R.color.roundback) :mContext.getResources().getColor(R.color.white));
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_province)
        TextView mTvProvince;
        @BindView(R.id.ll_province)
        LinearLayout mLlProvince;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Notifying redraws all visible rows, so the old highlight is cleared and the new one applied.
     */
    public void setSelected(String selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
