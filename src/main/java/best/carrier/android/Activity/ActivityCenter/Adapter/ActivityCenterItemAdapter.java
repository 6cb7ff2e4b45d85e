/*
 * Turns the activity center items into list rows. getView reuses the ViewHolder from a recycled
 * row's tag, or inflates a new row and tags it. It then shows the divider only on the last row,
 * adds a click listener that opens the detail screen with the item's id and link, and lets
 * bindItem set colors, texts and badge by status. The list activity replaces the contents by
 * calling clear, then addItems, then notifyDataSetChanged.
 */
package best.carrier.android.Activity.ActivityCenter.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.ActivityCenter.ActivityDetailActivity;
import best.carrier.android.Beans.ActivityCenterListInfo;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心Adapter
 *
 */
public class ActivityCenterItemAdapter extends BaseAdapter {

    /**
     * Created once per inflated row and stored as that row's tag, so recycled rows skip the view
     * lookup.
     */
    static class ViewHolder {
        TextView titleView;
        RelativeLayout itemLayout;
        View lastDivider;
        ImageView readFlag;
        TextView descriptionView;
        LinearLayout statusLayout;
        TextView statusText;
        TextView statusTextSecond;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Created here and afterwards only cleared or extended, never replaced.
     */
    private ArrayList<ActivityCenterListInfo> items=new ArrayList<>();

    public ActivityCenterItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The unread dot is hidden if the item was read or is "OVER"; an empty status shows the title
     * and description with no status badge.
     */
    private void bindItem(ViewHolder holder, ActivityCenterListInfo info) {
        // With read false and status "ACTIVE" the dot shows; with status "OVER" it is hidden
        // whatever read holds.
        if (info.read||"OVER".equals(info.activityStatus)) {
            holder.readFlag.setVisibility(View.GONE);
        } else {
            holder.readFlag.setVisibility(View.VISIBLE);
        }
        // Every branch sets the badge and second status visibility, so a recycled row never keeps
        // the previous item's badge. A null status counts as empty here, and any other non-empty
        // value, e.g. "OVER", goes to bindOver.
        if (!TextUtils.isEmpty(info.activityStatus)) {
            if ("NOT_START".equals(info.activityStatus)) {
                bindNotStarted(holder, info);
            } else if ("ACTIVE".equals(info.activityStatus)) {
                bindActive(holder, info);
            } else {
                bindOver(holder, info);
            }
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(2131493008));
            holder.titleView.setText(info.title);
            holder.descriptionView.setTextColor(context.getResources().getColor(2131493008));
            holder.descriptionView.setText(info.description);
            holder.statusLayout.setVisibility(View.GONE);
            holder.statusTextSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from bindActive only in the badge background drawable; both put info.text in the
     * badge and hide the second status text.
     */
    private void bindNotStarted(ViewHolder holder, ActivityCenterListInfo info) {
        holder.titleView.setTextColor(context.getResources().getColor(2131493008));
        holder.titleView.setText(info.title);
        holder.descriptionView.setTextColor(context.getResources().getColor(2131493008));
        holder.descriptionView.setText(info.description);
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.statusTextSecond.setVisibility(View.GONE);
        holder.statusLayout.setBackgroundDrawable(context.getResources().getDrawable(2130837599));
        holder.statusText.setText(info.text);
    }

    private void bindActive(ViewHolder holder, ActivityCenterListInfo info) {
        holder.titleView.setTextColor(context.getResources().getColor(2131493008));
        holder.titleView.setText(info.title);
        holder.descriptionView.setTextColor(context.getResources().getColor(2131493008));
        holder.descriptionView.setText(info.description);
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.statusTextSecond.setVisibility(View.GONE);
        holder.statusLayout.setBackgroundDrawable(context.getResources().getDrawable(2130837616));
        holder.statusText.setText(info.text);
    }
    private void bindOver(ViewHolder holder, ActivityCenterListInfo info) {
        // Ended items get a different text color and show the second status text, whose content is
        // not set here; statusText is left unchanged but hidden with the badge.
        holder.titleView.setTextColor(context.getResources().getColor(2131492936));
        holder.titleView.setText(info.title);
        holder.descriptionView.setTextColor(context.getResources().getColor(2131492936));
        holder.descriptionView.setText(info.description);
        holder.statusLayout.setVisibility(View.GONE);
        holder.statusTextSecond.setVisibility(View.VISIBLE);
    }
    public ActivityCenterListInfo getInfo(int position) {
        // items.get throws for any position outside 0 to size minus 1.
        return items != null ? items.get(position) : null;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Appends, so callers that want replacement call clear first.
     */
    public void addItems(List<ActivityCenterListInfo> addItems) {
        if (items != null) {
            items.addAll(addItems);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // The tag is the ViewHolder set below when this row was first inflated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(2130903119, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ActivityCenterListInfo info = getInfo(position);


        // With 5 items only position 4 shows the divider; the else branch is needed because a
        // recycled last row could otherwise show it elsewhere.
        if (position == getCount() - 1) {
            holder.lastDivider.setVisibility(View.VISIBLE);
            holder.lastDivider.setEnabled(false);
        } else {
            holder.lastDivider.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, and it looks the item up again by position when
        // tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCenterListInfo info = getInfo(position);
                // Items with id -1 do not open the detail screen; the id goes as a string extra,
                // e.g. 42 becomes "42".
                if (info.id != -1) {
                    Intent intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("activityId", info.id + "");
                    intent.putExtra("activityLink", info.link);
                    context.startActivity(intent);
                }

            }
        });
        bindItem(holder, info);
        return convertView;
    }
}
