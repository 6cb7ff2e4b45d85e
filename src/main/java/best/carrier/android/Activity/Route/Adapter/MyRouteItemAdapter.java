/*
 * Adapts a list of route records to rows, each showing the record's origin province after a fixed
 * prefix, plus a delete button. setRecords replaces the list and refreshes the rows. getView
 * reuses the holder stored in a recycled row's tag. bindView stores the row position in the delete
 * button's tag and makes the adapter the button's click listener. onClick logs an analytics event
 * and passes the button to the IDeleteRoutelistener given at construction, which reads the
 * position back from the tag.
 */
package best.carrier.android.Activity.Route.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.Beans.RouteList;
import best.carrier.android.R;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyRouteItemAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Receives the clicked delete button itself, not a position; the row index is the Integer
     * stored in the button's tag by bindView.
     */
    public interface IDeleteRoutelistener {

        void onDeleteRouteClick(View view);
    }

    private List<RouteList.Records> records = new ArrayList<RouteList.Records>();

    private LayoutInflater inflater;

    private IDeleteRoutelistener listener = null;
    private Context context = null;

    public MyRouteItemAdapter(Context context,IDeleteRoutelistener listener) {
        this.listener = listener;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        TextView myRouteText;

        Button deleteButton;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private void bindView(ViewHolder holder, int position) {
        // The two tests together reject every negative position, so only zero and above reach
        // getRecord.
        if (holder == null || position < -1 || position == -1) {
            return;
        }
        RouteList.Records record = getRecord(position);
        if (record != null && !TextUtils.isEmpty(record.originProv)) {
            String value = "始发 " + record.originProv;
            holder.myRouteText.setText(value);
        }

        // Every row shares the adapter as its listener, so the tag set next is what tells rows
        // apart.
        holder.deleteButton.setOnClickListener(this);
        // The position is read back from the tag when the delete button is clicked.
        holder.deleteButton.setTag(position);
    }


    public RouteList.Records getRecord(int position) {
        // Returns null when the position is -1 or past the end, so getItem and bindView never
        // index beyond the list.
        if (records != null && position != -1 && position < records.size()) {
            return records.get(position);
        }
        return null;
    }

    public void clearRecords() {
        if (records != null) {
            records.clear();
        }
    }

    /**
     * A null or empty list is ignored and the old rows stay; clearRecords is the way to empty the
     * adapter.
     */
    public void setRecords(List<RouteList.Records> recordList) {
        if (recordList == null || recordList.size() == 0) {
            return;
        }
        if (records != null) {
            clearRecords();
            records.addAll(recordList);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        // A recycled row already carries its holder in the tag set below; only new rows are
        // inflated and injected.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(2130903130, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        bindView(holder, position);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only clicks whose view id is the delete button are handled; the event is logged before
        // the listener is called.
        if (id == R.id.delete_route) {
            MobclickAgent.onEvent(context, "unsubscribe_line");
            listener.onDeleteRouteClick(view);
        }
    }
}
