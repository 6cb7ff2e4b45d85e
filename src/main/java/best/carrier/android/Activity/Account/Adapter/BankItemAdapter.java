/*
 * Backs a list of banks and marks with an icon each row whose bank name equals the selected name.
 * setBanks replaces the backing list and setSelectedBankName changes the selected name; both call
 * notifyDataSetChanged so the list view asks getView again. getView recycles row views through a
 * ViewHolder kept in each view's tag, and bindHolder writes the name and icon visibility for a
 * position.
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

import best.carrier.android.Beans.Bank;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class BankItemAdapter extends BaseAdapter {
    private List<Bank> banks = new ArrayList<Bank>();
    /**
     * Starts as an empty string rather than null; a null later passed to setSelectedBankName is
     * handled by the null check in bindHolder.
     */
    private String selectedBankName = "";
    private LayoutInflater inflater;

    public BankItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private void bindHolder(ViewHolder holder, int position) {
        Bank item = getBank(position);
        if (!TextUtils.isEmpty(item.bankName)) {
            holder.cityNameView.setText(item.bankName);
            // Visibility is set in both branches because a recycled row may still show the icon
            // from the bank it displayed before.
            if (selectedBankName != null && selectedBankName.equals(item.bankName)) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    public Bank getBank(int position) {
        // Positions at or past the end give null; for example, with 3 banks, position 3 returns
        // null.
        return banks.size() > position ? banks.get(position) : null;
    }

    public void setSelectedBankName(String selectedBankName) {
        this.selectedBankName = selectedBankName;
        notifyDataSetChanged();
    }

    public void setBanks(List<Bank> banks) {
        // Clearing happens before the empty check, so passing null or an empty list empties the
        // adapter and notifies before returning.
        this.banks.clear();
        if (banks == null || banks.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.banks.addAll(banks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return getBank(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever setBanks replaces or reorders the
        // list.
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
