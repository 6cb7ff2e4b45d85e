/*
 * Shows a list of province names, one per row, and highlights the row whose name equals the
 * selected province. setProvinces replaces the whole list and setSelectedProvince moves the
 * highlight. Both call notifyDataSetChanged so the list view rebinds its rows, and getView
 * recycles rows through a holder stored as the view tag.
 */
package best.carrier.android.Activity.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

	static class ViewHolder {
		TextView provinceText;
		LinearLayout provinceLayout;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	private LayoutInflater inflater;

	/**
	 * The adapter owns this list; setProvinces clears it and copies the new names in rather than
	 * keeping the caller's list.
	 */
	private List<String> provinces = new ArrayList<>();

	private String selectedProvince = "";
	
	private Context context = null;
	
	public ProvinceAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * An empty name returns before any text or background is set. Every other row gets its
	 * background set either way, so a recycled row that was highlighted goes back to white.
	 */
	private void bindItem(ViewHolder holder, int position) {
		String province = getProvince(position);

		if (TextUtils.isEmpty(province))
			return;

		holder.provinceText.setText(province);
		
		if (selectedProvince.equals(province)) {
			holder.provinceLayout.setBackgroundColor(context.getResources().getColor(2131492990));
		} else {
			holder.provinceLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

	}

	/**
	 * Returns null instead of throwing for a position at or past the end of the list.
	 */
	public String getProvince(int position) {
		return provinces.size() > position ? provinces.get(position) : null;
	}

	public void setSelectedProvince(String province) {
		selectedProvince = province;
		notifyDataSetChanged();
	}

	public void setProvinces(List<String> provinces) {
		this.provinces.clear();
		// An empty or null list clears the data and notifies before returning, so the list
		// shows no rows.
		if(provinces == null || provinces.size() == 0) {
			notifyDataSetChanged();
			return;
		}
		
		this.provinces.addAll(provinces);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(2130903128, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		bindItem(viewHolder, position);
		return convertView;
	}

}
