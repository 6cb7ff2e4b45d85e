/*
 * Turns a list of activity entries into ListView rows and styles each row by the entry's status.
 * getView inflates a row or reuses a recycled one through the holder kept in its tag. It then
 * wires the row click to the listener given at construction, sets the unread dot and calls one
 * styling helper. Each helper sets the title and description colors and the visibility of both the
 * badge and the finished label, so a reused row drops the look of the entry it showed before.
 */
package best.carrier.android.ui.activitycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.ActivityEntityList;
import best.carrier.android.ui.base.BestBaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class ActivityCenterAdapter extends BestBaseAdapter<ActivityEntityList.ActivityEntity> {
    /**
     * May be null; the click handler checks it before calling.
     */
    private final OnItemListener mOnItemListener;

    public ActivityCenterAdapter(ArrayList<ActivityEntityList.ActivityEntity> datas, OnItemListener onItemListener) {
        super(datas);
        mOnItemListener = onItemListener;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder as the tag lets a recycled convertView reuse its bound children
            // instead of binding them again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ActivityEntityList.ActivityEntity item = getItem(position);
        // A null entry returns the row untouched, so a recycled view still shows whatever the
        // previous entry set on it.
        if (item == null) {
            return convertView;
        }

        //设置点击事件
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnItemListener != null){
                    mOnItemListener.onItemClick(item);
                }
            }
        });

        // Unread and not over shows the dot: read=false with ACTIVE gives VISIBLE, read=false with
        // OVER gives GONE, and read=false with a null status gives VISIBLE because OVER != null.
        holder.mDotIcon.setVisibility(!item.read && ActivityEntityList.ActivityStatus.OVER != item.status ? View.VISIBLE : View.GONE);

        // A missing or unknown status (null after Gson) shows the title and description with no
        // badge; switching on null would throw.
        if (item.status == null) {
            getActiveView(holder, item, context);
            holder.mActivityBadgeTv.setVisibility(View.GONE);
            return convertView;
        }
        // No default branch: a status outside these three cases leaves the row's texts and badge
        // as a previous bind set them.
        switch (item.status) {
        case NOT_START:
            getNotStartView(holder, item, context);
            break;
        case ACTIVE:
            getActiveView(holder, item, context);
            break;
        case OVER:
            getOverView(holder, item, context);
            break;
        }
        return convertView;
    }

    /**
     * Over rows grey out both texts, hide the badge and show the finished label; the badge
     * background and text are left as they were, since the badge is hidden.
     */
    private void getOverView(ViewHolder holder, ActivityEntityList.ActivityEntity data, Context context) {
        holder.mTitleTv.setTextColor(context.getResources().getColor(R.color.text_tip));
        holder.mTitleTv.setText(data.title);
        holder.mDescriptionTv.setTextColor(context.getResources().getColor(R.color.text_tip));
        holder.mDescriptionTv.setText(data.description);

        holder.mActivityBadgeTv.setVisibility(View.GONE);
        holder.mFinishedTv.setVisibility(View.VISIBLE);
    }

    /**
     * Not-started rows use the primary and secondary text colors and a teal badge that shows the
     * entry's text.
     */
    private void getNotStartView(ViewHolder holder, ActivityEntityList.ActivityEntity data, Context context) {
        holder.mTitleTv.setTextColor(context.getResources().getColor(R.color.text_primary));
        holder.mTitleTv.setText(data.title);
        holder.mDescriptionTv.setTextColor(context.getResources().getColor(R.color.text_secondary));
        holder.mDescriptionTv.setText(data.description);

        holder.mActivityBadgeTv.setVisibility(View.VISIBLE);
        holder.mFinishedTv.setVisibility(View.GONE);

        //设置活动标签的背景色和文字
        holder.mActivityBadgeTv.setBackgroundResource(R.drawable.bg_activity_badge_teal);
        holder.mActivityBadgeTv.setText(data.text);
    }

    /**
     * Same as the not-started styling but with an orange badge; it is also used for a null status,
     * where getView hides the badge afterwards.
     */
    private void getActiveView(ViewHolder holder, ActivityEntityList.ActivityEntity data, Context context) {
        holder.mTitleTv.setTextColor(context.getResources().getColor(R.color.text_primary));
        holder.mTitleTv.setText(data.title);
        holder.mDescriptionTv.setTextColor(context.getResources().getColor(R.color.text_secondary));
        holder.mDescriptionTv.setText(data.description);

        holder.mActivityBadgeTv.setVisibility(View.VISIBLE);
        holder.mFinishedTv.setVisibility(View.GONE);

        //设置活动标签的背景色和文字
        holder.mActivityBadgeTv.setBackgroundResource(R.drawable.bg_activity_badge_orange);
        holder.mActivityBadgeTv.setText(data.text);
    }

    /**
     * The fields are filled by the generated binding when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.root_layout) View mRootLayout;
        @BindView(R.id.dot_icon) ImageView mDotIcon;
        @BindView(R.id.title_tv) TextView mTitleTv;
        @BindView(R.id.description_tv) TextView mDescriptionTv;
        @BindView(R.id.activity_badge_tv) TextView mActivityBadgeTv;
        @BindView(R.id.finished_tv) TextView mFinishedTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the tapped row's entry.
     */
    public interface OnItemListener {
        void onItemClick(ActivityEntityList.ActivityEntity data);
    }
}
