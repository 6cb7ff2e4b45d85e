/*
 * Lists CityInfo items as rows that show each city's name, reusing row views through a view holder
 * stored in the view's tag.
 */
package best.carrier.android.ui.register.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.CityInfoList;
import best.carrier.android.ui.base.BestBaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class CityItemAdapter extends BestBaseAdapter<CityInfoList.CityInfo>{
    public CityItemAdapter(List<CityInfoList.CityInfo> data) {
        super(data);
    }

    private void setConvertView(ViewHolder viewHolder, int position){
        final CityInfoList.CityInfo item = getItem(position);
        // An empty or null name leaves the text as it was, so a reused row keeps the name it
        // showed before.
        if(!TextUtils.isEmpty(item.name)){
            viewHolder.mTvCityName.setText(item.name);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A non-null view was returned by an earlier call of this method, so its tag already holds
        // the ViewHolder.
        if(view != null){
            viewHolder = (ViewHolder) view.getTag();
        } else {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.item_select_city, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        setConvertView(viewHolder, i);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_carrier_city_name)
        TextView mTvCityName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
