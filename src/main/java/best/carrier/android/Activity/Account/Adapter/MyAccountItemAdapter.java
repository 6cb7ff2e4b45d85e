/*
 * Shows the user's bank accounts as rows. Each row shows either the bank name, or a notice plus an
 * add button when bank details are incomplete, along with the holder name and a card number
 * string. setAccounts replaces the backing list and notifies; getView recycles rows through a
 * tagged ViewHolder, and bindHolder fills it for each position. The Context kept from the
 * constructor is passed to Account.getCardNumStr to format the card number.
 */
package best.carrier.android.Activity.Account.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import best.carrier.android.Beans.Account;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class MyAccountItemAdapter extends BaseAdapter {
    private List<Account> accounts = new ArrayList<Account>();
    private LayoutInflater inflater;
    /**
     * Used only for getCardNumStr in bindHolder.
     */
    private Context context = null;

    public MyAccountItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private void bindHolder(ViewHolder holder, int position) {
        // Rejects a missing holder and any negative position; the two position tests together mean
        // position <= -1.
        if (holder == null || position < -1 || position == -1) {
            return;
        }
        Account item = getAccount(position);
        // Incomplete bank details: show the notice and the add button instead of the bank
        if (TextUtils.isEmpty(item.creditCardNum) ||
                TextUtils.isEmpty(item.accountHolder) ||
                TextUtils.isEmpty(item.bank) ||
                TextUtils.isEmpty(item.subBank) ||
                TextUtils.isEmpty(item.city)) {
            holder.bankView.setVisibility(View.GONE);
            holder.noticeView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.VISIBLE);
        } else {
            // All three visibilities are set in both branches so a recycled row never keeps the
            // state of the account it showed before.
            holder.bankView.setVisibility(View.VISIBLE);
            holder.bankView.setText(item.bank);
            holder.noticeView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.accountHolder)) {
            String accountName = item.accountHolder;
            // Names over 25 characters are cut to their first 25 plus an ellipsis; for example, a
            // 30-character name becomes 28 characters.
            if (!TextUtils.isEmpty(accountName) && accountName.length() > 25) {
                accountName = accountName.substring(0, 25) + "...";
            }
            holder.accountNameView.setVisibility(View.VISIBLE);
            holder.accountNameView.setText(accountName);
            holder.accountNameView.setVisibility(View.VISIBLE);
        } else {
            holder.accountNameView.setVisibility(View.GONE);
        }
        // The card number row is hidden when getCardNumStr gives an empty or null string.
        if (!TextUtils.isEmpty(item.getCardNumStr(context))) {
            String cardNum = item.getCardNumStr(context);
            holder.cardNumView.setVisibility(View.VISIBLE);
            holder.cardNumView.setText(cardNum);
        } else {
            holder.cardNumView.setVisibility(View.GONE);
        }
        // Stores the row position, boxed as an Integer, in the add view's tag so code reading it
        // can get the account back through getAccount.
        holder.addView.setTag(position);
    }

    public Account getAccount(int position) {
        // Returns null for -1 or any position at or beyond the size; for example, position 2 of 2
        // accounts returns null.
        return (accounts == null || position == -1 || position >= accounts.size()) ? null : accounts.get(position);
    }

    public void clear() {
        // Empties the list without notifying; setAccounts notifies afterwards.
        if (accounts != null)
            accounts.clear();
    }

    public void setAccounts(List<Account> accounts) {
        // A null or empty argument clears the adapter, leaving it with no accounts.
        // The other adapters clear first.
        if (this.accounts == null) {
            return;
        }
        clear();
        if (accounts != null) {
            this.accounts.addAll(accounts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setAccounts calls.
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
            view = inflater.inflate(2130903129, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        bindHolder(holder, position);
        return view;
    }

    static class ViewHolder {
        TextView bankView;
        TextView noticeView;
        TextView accountNameView;
        TextView cardNumView;
        TextView addView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
