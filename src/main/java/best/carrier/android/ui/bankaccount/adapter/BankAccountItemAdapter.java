/*
 * Renders one bank account per list row. A row whose account has card number, holder, bank name,
 * branch and city all filled shows the bank name; other rows show a notice and an add prompt
 * instead. getView reuses a recycled row's holder from its tag, or inflates the row and stores a
 * new holder there, then setConvertView fills it from getItem. Holder names longer than 25
 * characters are cut.
 */
package best.carrier.android.ui.bankaccount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.Account;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.RichTextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * describe: 银行账户适配器
 */

public class BankAccountItemAdapter extends BestBaseAdapter<Account> {

    public BankAccountItemAdapter(List<Account> items) {
        super(items);
    }

    /**
     * Returns early for a null holder or any negative position, leaving the row as it was last
     * drawn.
     */
    private void setConvertView(Context mContext, ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (position < -1 || position == -1) {
            return;
        }
        Account account = getItem(position);
        // All five fields must be non-empty for the account to count as complete; any empty one
        // switches the row to the notice and add views.
        if (!TextUtils.isEmpty(account.creditCardNum)
                && !TextUtils.isEmpty(account.accountHolder)
                && !TextUtils.isEmpty(account.bankName)
                && !TextUtils.isEmpty(account.accountBranch)
                && !TextUtils.isEmpty(account.accountCity)) {
            holder.mTvBank.setVisibility(View.VISIBLE);
            holder.mTvBank.setText(account.bankName);
            holder.mTvNotice.setVisibility(View.GONE);
            holder.mTvAdd.setVisibility(View.GONE);
        } else {
            holder.mTvBank.setVisibility(View.GONE);
            holder.mTvNotice.setVisibility(View.VISIBLE);
            holder.mTvAdd.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(account.accountHolder)) {
            String accountName = account.accountHolder;
            // Example: a 30-character name keeps its first 25 characters followed by three dots.
            if (accountName.length() > 25) {
                accountName = accountName.substring(0, 25) + "...";
            }
            holder.mTvAccountName.setVisibility(View.VISIBLE);
            holder.mTvAccountName.setText(accountName);
        } else {
            holder.mTvAccountName.setVisibility(View.GONE);
        }

        // Null becomes empty and every space is removed, so '6222 0000 1234' becomes
        // '622200001234', whose last four are '1234'. A number shorter than four digits is shown
        // whole.
        String cardNUM = account.creditCardNum == null ? "" : account.creditCardNum;
        cardNUM = cardNUM.replace(" ", "").trim();
        if (!TextUtils.isEmpty(cardNUM)) {
            // only the last four digits are shown
            if (cardNUM.length() >= 4) {
                cardNUM = cardNUM.substring(cardNUM.length() - 4);
            }
            holder.mTvCardNum.setVisibility(View.VISIBLE);
            // Appends the label and then the digits, with a setAbsoluteSize call after each
            // append, and writes the result into the card number view.
            RichTextUtils.Builder builder = RichTextUtils.from("");
            builder.appendText(AppManager.getInstance().getString(R.string.card_number_str));
            builder.setAbsoluteSize(14);
            builder.appendText(cardNUM);
            builder.setAbsoluteSize(35);
            builder.into(holder.mTvCardNum);
        } else {
            holder.mTvCardNum.setVisibility(View.GONE);
        }
        // The position is stored on the add view's tag so that code reading the tag can find the
        // row's position.
        holder.mTvAdd.setTag(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        Context mContext = parent.getContext();
        ViewHolder holder;
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_account, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        setConvertView(mContext, holder, i);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_account_bank)
        TextView mTvBank;
        @BindView(R.id.tv_account_notice)
        TextView mTvNotice;
        @BindView(R.id.tv_account_name)
        TextView mTvAccountName;
        @BindView(R.id.tv_account_cardNum)
        TextView mTvCardNum;
        @BindView(R.id.tv_add_account_info)
        TextView mTvAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
