/*
 * Shows a list of carrier types as rows with a radio button, marking the rows that match the
 * current type. getView reuses rows through a view holder stored in the view's tag. It fills the
 * text and check state in setContentView, then enables each row from its bean's enable flag.
 * setCurrentType swaps the selected type and redraws every row.
 */
package best.carrier.android.ui.register.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import best.carrier.android.R;
import best.carrier.android.data.beans.CarrierTypeBean;
import best.carrier.android.data.constants.CarrierType;
import best.carrier.android.ui.base.BestBaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class CarrierTypeItemAdapter extends BestBaseAdapter<CarrierTypeBean> {
    /**
     * May be null or empty; in that case setContentView leaves each radio button's checked state
     * as it is.
     */
    private String currentType;

    public CarrierTypeItemAdapter(List<CarrierTypeBean> data, String currentType) {
        super(data);
        this.currentType = currentType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_carrier_type, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every call, for new and reused rows alike, so a recycled row is refilled for its
        // new position.
        setContentView(viewHolder, position);

        viewHolder.rootView.setEnabled(getItem(position).enable);
        return convertView;
    }

    public void setContentView(ViewHolder viewHolder, final int position){
        String carrierType = mListData.get(position).getName();
        String displayName = carrierType;
        // Only the name 3PL gets a different label; every other name is shown as it is.
        if ("3PL".equals(carrierType)) displayName = "物流公司";
        viewHolder.mCarrierTypeTv.setText(displayName);
        if (!TextUtils.isEmpty(currentType)) {
            // Dispatcher types check only the exact match; other types use the wider rule below.
            boolean isDispatcher = CarrierType.isDispatcher(currentType);
            if (isDispatcher) {
                viewHolder.mRadioBtn.setChecked(currentType.equals(carrierType));
            } else {
                // For a non-dispatcher type, the row carrying the literal here is checked as well.
                // So when the current type names a different row, two rows show as checked: that
                // row and this fixed one.
                viewHolder.mRadioBtn.setChecked(currentType.equals(carrierType) || "承运商".equals(carrierType));
            }
        }
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
        // Redraws all rows so their check state follows the new type.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_logistics)
        TextView mCarrierTypeTv;
        @BindView(R.id.radio_btn)
        RadioButton mRadioBtn;
        @BindView(R.id.rootView)
        ConstraintLayout rootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
