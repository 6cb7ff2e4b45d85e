/*
 * Backs a list of sub-banks and draws an icon on rows whose sub-bank name equals the selected one.
 * setSubBanks replaces the list and notifies, while addSubBanks grows it and clear empties it, and
 * neither of those two notifies. getView reuses rows through a ViewHolder in the view tag, and
 * bindHolder writes the name and icon for each position.
 */
package best.carrier.android.Activity.Account.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Beans.SubBankList;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SubBankItemAdapter extends BaseAdapter {
    private List<SubBankList.SubBank> subBanks = new ArrayList<SubBankList.SubBank>();
    /**
     * Starts as an empty string so the equals call in bindHolder works before any selection is
     * made.
     */
    private String selectedSubBankName = "";
    private LayoutInflater inflater;

    public SubBankItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void bindHolder(ViewHolder holder, int position) {
        SubBankList.SubBank item = getSubBank(position);
        if (!TextUtils.isEmpty(item.subBankName)) {
            holder.cityNameView.setText(item.subBankName);
            // Both branches set visibility because a recycled row keeps the icon state of its
            // previous sub-bank.
            if (selectedSubBankName.equals(item.subBankName)) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    public SubBankList.SubBank getSubBank(int position) {
        // Gives null when position is at or past the end; for example, position 4 in a list of 4
        // returns null.
        return subBanks.size() > position ? subBanks.get(position) : null;
    }

    public void clear() {
        // Does not call notifyDataSetChanged, so the caller must notify for the list view to
        // reflect the empty list.
        if (subBanks != null)
            subBanks.clear();
    }

    public void setSelectedSubBankName(String selectedSubBankName) {
        this.selectedSubBankName = selectedSubBankName;
        notifyDataSetChanged();
    }

    public void setSubBanks(List<SubBankList.SubBank> subBanks) {
        // Clears before the empty check, so null or an empty list empties the data and
        // notifies.
        this.subBanks.clear();
        if (subBanks == null || subBanks.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.subBanks.addAll(subBanks);
        notifyDataSetChanged();
    }

    public void addSubBanks(List<SubBankList.SubBank> subBanks) {
        // Appends after the existing entries without notifying, so callers must trigger a refresh
        // themselves, for example through setSelectedSubBankName.
        if (this.subBanks != null)
            this.subBanks.addAll(subBanks);
    }

    @Override
    public int getCount() {
        return subBanks.size();
    }

    @Override
    public Object getItem(int position) {
        return getSubBank(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; appended rows get ids that continue from the old size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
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
