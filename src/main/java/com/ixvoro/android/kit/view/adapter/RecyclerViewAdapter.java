/*
 * Base adapter that keeps a list of items of type T and shows every row with the same layout. On
 * each bind it attaches click and long-click listeners that forward to overridable hooks, then
 * hands row content to the subclass through onBindView. The data methods change the backing list
 * and then send the matching range notifications, so the list and the RecyclerView stay in step.
 */
package com.ixvoro.android.kit.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base RecyclerViewAdapter
 *
 * @param <T> item's data model
 *
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Layout resource inflated for every row, whatever the view type.
     */
    private int layoutId;

    /**
     * Backing list for all rows. It is created once and is never null: setDataList and addDataList
     * change its contents but never replace it.
     */
    private List<T> dataList = new ArrayList<>();

    /**
     * Both flags start true and nothing shown here changes them. When one is false, setOnItemClick
     * leaves that listener unset.
     */
    private boolean onItemClick = true;
    private boolean onItemLongClick = true;

    public RecyclerViewAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @Override
    @NonNull
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout.
        return newViewHolder(parent, getLayoutId());
    }

    protected RecyclerViewAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * attachToRoot is false so the parent only supplies layout params and RecyclerView adds the
     * view itself. Subclasses can override either overload; LogView overrides this one to build
     * its row without inflating.
     */
    protected RecyclerViewAdapter.ViewHolder newViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return newViewHolder(view);
    }

    /**
     * Listeners are set again on every bind, replacing those left from the holder's earlier use.
     * Each one captures the position passed to that bind.
     */
    private void setOnItemClick(final RecyclerViewAdapter.ViewHolder holder, final int position) {
        if (onItemClick) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(holder, position);
                }
            });
        }

        if (onItemLongClick) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The returned flag decides whether the long press is consumed. The default
                    // hook returns false.
                    return onItemLongClick(holder, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, int position) {
        // Listeners are attached before onBindView, so a subclass can still replace them there.
        setOnItemClick(holder, position);
        onBindView(holder, position);
    }

    public abstract void onBindView(RecyclerViewAdapter.ViewHolder holder, int position);

    /**
     * The caller's elements are copied into the backing list, so later changes to the caller's
     * list are not seen. A null argument just empties the adapter. For example, with 3 old rows
     * and 5 new ones the calls are removed(0, 3) and then inserted(0, 5).
     */
    public void setDataList(List<T> dataList) {
        final int oldSize = this.dataList.size();
        this.dataList.clear();
        // The removal is announced before the new rows are added, and the new rows are then
        // announced as inserted.
        this.notifyItemRangeRemoved(0, oldSize);
        if (dataList != null) {
            this.dataList.addAll(dataList);
            this.notifyItemRangeInserted(0, this.dataList.size());
        }
    }

    /**
     * Appends after the current rows and announces only the new range. For example, with 4 rows,
     * adding 3 gives inserted(4, 3). A null or empty list changes nothing.
     */
    public void addDataList(List<T> dataList) {
        int dataSize = this.getItemCount();
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            this.notifyItemRangeInserted(dataSize, this.dataList.size() - dataSize);
        }
    }

    public void addData(T... data) {
        addDataList(Arrays.asList(data));
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    public T getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * An out-of-range position is ignored.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Empty hook. Override it to react to a row tap.
     */
    public void onItemClick(RecyclerViewAdapter.ViewHolder holder, int position) {

    }

    public boolean onItemLongClick(RecyclerViewAdapter.ViewHolder holder, int position) {
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
