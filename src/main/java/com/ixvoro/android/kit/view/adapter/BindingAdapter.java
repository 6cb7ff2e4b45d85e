/*
 * Adapts one list of items for a RecyclerView, building every row from a single layout through
 * data binding and holding each binding in a BindingHolder. onBindViewHolder hooks up click
 * listeners that remember the row's position, then hands the binding and index to onBindView. The
 * add, remove and set methods change dataList and report the affected ranges.
 */
package com.ixvoro.android.kit.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BindingAdapter<T extends ViewDataBinding, V> extends RecyclerView.Adapter<BindingAdapter.BindingHolder<T>> {

    private int layoutId;
    private List<V> dataList = new ArrayList<>();
    /**
     * Both flags default to true and are read at each bind, so a change applies to rows bound
     * after it.
     */
    private boolean onItemClick = true, onItemLongClick = true;

    public BindingAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    protected BindingHolder<T> newViewHolder(ViewGroup parent, @LayoutRes int viewType) { // 创建子视图
        // The layout id arrives in viewType. The row is inflated against the parent but not
        // attached, because RecyclerView attaches it itself.
        T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return newViewHolder(binding);
    }

    protected BindingHolder<T> newViewHolder(T binding) {
        return new BindingHolder<>(binding);
    }

    @Override
    public BindingHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, layoutId);
    }

    /**
     * The position is fixed in the listener when the row is bound. It stays correct only while
     * shifted rows get rebound, as removeItem arranges.
     */
    private void setOnItemClick(BindingHolder<T> holder, int position) {
        if (onItemClick) {
            holder.mBinding.getRoot().setOnClickListener(view -> onItemClick(holder.mBinding, position));
        }
        if (onItemLongClick) {
            holder.mBinding.getRoot().setOnLongClickListener(view -> onItemLongClick(holder.mBinding, position));
        }
    }

    public void onItemClick(T binding, int position) {
    }

    /**
     * Its result becomes the long-click return value, and true consumes the press.
     */
    public boolean onItemLongClick(T binding, int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(BindingHolder<T> bindingHolder, int i) {
        setOnItemClick(bindingHolder, i);
        onBindView(bindingHolder.mBinding, i);
    }


    /**
     * @param binding 绑定的条目子视图
     * @param i       条目索引
     */
    public abstract void onBindView(T binding, int i);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void addData(V... data) {
        addDataList(Arrays.asList(data));
    }

    public void removeItem(int position) {
        // Out-of-range positions do nothing. With 3 items, removing 2 sends removed(2) and then
        // changed(2, 2).
        if (position >= 0 && position < getItemCount()) {
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    public void addDataList(List<V> data) {
        int count = getItemCount();
        // Null or empty lists are skipped without notification.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
            // New rows are signalled as inserted from the old count, e.g. 4 items plus 2 gives (4,
            // 2).
            notifyItemRangeInserted(count, dataList.size() - count);
        }
    }


    public void setDataList(List<V> data) {
        // Sends removal for all old rows before insertion of the new ones. For example, 4 old and
        // 1 new item give removed(0, 4) then inserted(0, 1). Passing null leaves the list empty.
        int size = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, size);
        if (data != null) {
            dataList.addAll(data);
            notifyItemRangeInserted(0, dataList.size());
        }
    }

    /**
     * The adapter's own list is returned, and direct edits to it are not notified.
     */
    public List<V> getDataList() {
        return dataList;
    }


    @Nullable
    public V getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return dataList.get(position);
        }
        return null;
    }


    public void setOnItemClick(boolean onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemLongClick(boolean onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    public static class BindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        public final T mBinding;

        BindingHolder(T binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
