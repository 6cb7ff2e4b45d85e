/*
 * Adapts the followed-route records to list rows in the item_my_route layout. Each row shows "始发"
 * followed by the route's province and a swipe-revealed cancel control. Tapping cancel logs an
 * analytics event, passes the row position to IDeleteRouteListener, and closes the swipe. The
 * adapter does not remove the row itself; removeItem, setData and cleanData change the inherited
 * mListData and redraw.
 */
package best.carrier.android.ui.route.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.RouteList;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.SwipeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class RouteMyItemAdapter extends BestBaseAdapter<RouteList.Records> {
    /**
     * Gets the row position on each cancel tap. Deciding what to delete, and calling removeItem,
     * is left to the listener.
     */
    private RouteMyItemAdapter.IDeleteRouteListener mIDeleteRouteListener;
    public RouteMyItemAdapter(List<RouteList.Records> data, IDeleteRouteListener deleteRouteListener) {
        super(data);
        this.mIDeleteRouteListener = deleteRouteListener;
    }

    static class ViewHolder {
        @BindView(R.id.root_layout)
        SwipeLayout mRootLayout;
        @BindView(R.id.tv_cancel_follow_route)
        TextView mCancelRouteTV;
        @BindView(R.id.tv_my_route)
        TextView mTvMyRoute;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface IDeleteRouteListener {
        void onDeleteRouteClick(int position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        // Recycled rows carry their holder in the view tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_route, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        setConvertView(context, holder, position);
        return convertView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setConvertView(Context context, ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // This test passes exactly when position is 0 or more. For example, -1 and -5 are skipped.
        if (position >= -1 && position != -1) {
            final RouteList.Records item = getItem(position);

            // 始发
            if (item != null && !TextUtils.isEmpty(item.prov)) {
                holder.mTvMyRoute.setText("始发 " + item.prov);
            }
            // The listener is replaced on every bind so it captures the position the recycled row
            // shows now.
            holder.mCancelRouteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtils.onEvent(context, "unsubscribe_line");
                    mIDeleteRouteListener.onDeleteRouteClick(position);
                    holder.mRootLayout.close();
                }
            });
        }
    }

    /**
     * 清空数据
     */
    public void cleanData() {
        // With no backing list there is nothing to clear or redraw.
        if (mListData == null) {
            return;
        }
        mListData.clear();
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void setData(List<RouteList.Records> data) {
        // A null or empty input keeps the current rows rather than clearing them. For example,
        // setData of an empty list leaves old routes visible.
        if (data == null || data.size() == 0) {
            return;
        }
        if (mListData == null) {
            return;
        }
        // The old rows are cleared and the list redrawn, then the new rows are added and it is
        // redrawn again.
        cleanData();
        mListData.addAll(data);
        notifyDataSetChanged();
    }

    public void removeItem(int mPosition) {
        if (mListData == null) {
            return;
        }
        if (mPosition == -1) {
            return;
        }
        // Out-of-range positions are ignored. For example, with 3 rows, position 3 does nothing.
        if (mPosition < mListData.size()) {
            mListData.remove(mPosition);
            // 数据改变，界面刷新
            notifyDataSetChanged();
        }
    }

}
