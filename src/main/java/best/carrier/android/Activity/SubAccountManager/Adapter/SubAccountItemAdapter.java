/*
 * Supplies the rows of a sub-account ListView from an internal list of SubAccountList.Records.
 * replaceRecords fills that list and notifies the view. getView reuses or inflates a row, keeps
 * its ViewHolder in the row's tag, and calls bindView to write the record's name and phone. Each
 * delete button carries its row position as its tag, and clicks go through onClick to the
 * IDeleteSubAccountlistener passed to the constructor. removeAt drops one row and refreshes the
 * view.
 */
package best.carrier.android.Activity.SubAccountManager.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Beans.SubAccountList;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

import java.util.ArrayList;
import java.util.List;

public class SubAccountItemAdapter extends BaseAdapter implements View.OnClickListener {

    public interface IDeleteSubAccountlistener {
        void onDeleteSubAccountClick(View btnDelete);
    }

    static class ViewHolder {
        Button deleteButton;

        TextView nameView;
        TextView phoneView;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private List<SubAccountList.Records> records = new ArrayList<>();

    private IDeleteSubAccountlistener listener = null;


    private Context context = null;

    private LayoutInflater inflater;


    public SubAccountItemAdapter(final Context context, final IDeleteSubAccountlistener listener) {

        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    private void bindView(final SubAccountItemAdapter.ViewHolder viewHolder, final int position) {

        // 有效性检查
        if (viewHolder == null || position < -1 || position == -1) {
            return;
        }

        final SubAccountList.Records record = this.getRecord(position);


        // An empty name or phone clears the old text, so a recycled row does not show the
        // previous record's values.
        if (record != null && !TextUtils.isEmpty(record.name)) {
            viewHolder.nameView.setText(record.name);
        } else {
            viewHolder.nameView.setText("");
        }

        if (record != null && !TextUtils.isEmpty(record.phone)) {
            viewHolder.phoneView.setText(record.phone);
        } else {
            viewHolder.phoneView.setText("");
        }

        // All delete buttons share this one listener, so the position tag is the only thing that
        // tells rows apart when the click is handled.
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.deleteButton.setTag(position);

    }

    /**
     * Empties the list without notifying the view, so a caller must call notifyDataSetChanged
     * itself, as replaceRecords does.
     */
    public void clear() {
        if (this.records != null) {
            this.records.clear();
        }
    }

    public void removeAt(int position) {
        // Position -1, or a position at or past the end, is ignored with no refresh. With 3
        // records, removeAt(3) does nothing, while removeAt(1) removes the second record and
        // notifies.
        if (records != null && position != -1 && position < records.size()) {
            records.remove(position);
            notifyDataSetChanged();
        }
    }

    public void replaceRecords(final List<SubAccountList.Records> records) {

        // A null or empty input returns before clearing, so the current rows stay on screen. To
        // show no rows, a caller must use clear and then notify.
        if (records == null || records.size() == 0 || this.records == null) {
            return;
        }

        this.clear();

        this.records.addAll(records);

        this.notifyDataSetChanged();
    }

    public SubAccountList.Records getRecord(int position) {

        // Returns null for -1 or a position past the end, and bindView turns null into empty text.
        if (this.records != null && position != -1 && position < records.size()) {
            return records.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return this.records == null ? 0 : this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        SubAccountItemAdapter.ViewHolder holder = null;

        // A recycled row already holds the ViewHolder set in its tag when it was first inflated
        // below, so the view binding is not repeated.
        if (convertView != null) {
            holder = (SubAccountItemAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_subacconutlist, parent, false);
            holder = new SubAccountItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindView(holder, position);

        return convertView;

    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // Only a view whose id matches btn_delete reaches the listener, and other clicks are
        // dropped. The listener is called directly, so it must not be null.
        switch (vID) {
            case R.id.btn_delete:
                this.listener.onDeleteSubAccountClick(v);
                break;
            default:
                break;
        }
    }

}
