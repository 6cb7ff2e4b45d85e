/*
 * Backs a RecyclerView with one list, inflating each row from one layout into a plain holder.
 * Binding a row attaches click listeners, then calls onBindView with the holder and index. The
 * mutators update dataList and report the exact ranges that changed.
 */
package com.ixvoro.android.kit.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseViewAdapter<T> extends RecyclerView.Adapter<BaseViewAdapter.ViewHolder> {

    private int layoutId;
    private List<T> dataList = new ArrayList<>();
    private boolean onItemClick = true, onItemLongClick = true;

    /**
     * onCreateViewHolder reads the layout through this getter, so overriding it changes the layout
     * for every row.
     */
    public int getLayoutId() {
        return layoutId;
    }

    public BaseViewAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }


    protected ViewHolder newViewHolder(ViewGroup parent, @LayoutRes int viewType) { // 创建子视图
        // Inflates against the parent without attaching, because RecyclerView adds the view
        // itself.
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, getLayoutId());
    }

    /**
     * Each listener captures the position given at bind time. removeItem rebinds the following
     * rows so those captured values move with the data.
     */
    private void setOnItemClick(ViewHolder holder, int position) {
        if (onItemClick) {
            holder.itemView.setOnClickListener(view -> onItemClick(holder, position));
        }
        if (onItemLongClick) {
            holder.itemView.setOnLongClickListener(view -> onItemLongClick(holder, position));
        }
    }

    public void onItemClick(ViewHolder holder, int position) {
    }

    /**
     * Return true to mark the long press as handled.
     */
    public boolean onItemLongClick(ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        setOnItemClick(viewHolder, i);
        onBindView(viewHolder, i);
    }


    /**
     * @param holder 绑定的条目子视图
     * @param i      条目索引
     */
    public abstract void onBindView(ViewHolder holder, int i);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addData(T... data) {
        addDataList(Arrays.asList(data));
    }

    public void removeItem(int position) {
        // Positions outside 0 to size - 1 are ignored. For example, with 4 items, removing 0 sends
        // removed(0) and then changed(0, 3).
        if (position >= 0 && position < getItemCount()) {
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public void addDataList(List<T> data) {
        int count = getItemCount();
        // Null or empty input is ignored.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
            // New rows are signalled as inserted starting at the old count, e.g. 5 items plus 1
            // gives (5, 1).
            notifyItemRangeInserted(count, dataList.size() - count);
        }
    }


    public void setDataList(List<T> data) {
        // Reports the old rows removed, then the new ones inserted. For example, 2 old and 6 new
        // items give removed(0, 2) and inserted(0, 6). Passing null just empties the list.
        int size = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, size);
        if (data != null) {
            dataList.addAll(data);
            notifyItemRangeInserted(0, dataList.size());
        }
    }

    /**
     * The returned list is the adapter's own, and changes made to it are not notified.
     */
    public List<T> getDataList() {
        return dataList;
    }


    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return dataList.get(position);
        }
        return null;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
