/*
 * Keeps the items in a List and answers count, item and id from it, with the position used as the
 * id. appendData and replaceData ignore null and refresh the view afterwards, while the
 * constructor and setList reject null outright.
 */
package best.carrier.android.ui.base;

import android.widget.BaseAdapter;

import com.google.gson.internal.$Gson$Preconditions;

import java.util.List;

/**
 * 默认的数据适配器，只需子类实现getView方法
 *
 */
public abstract class BestBaseAdapter<B> extends BaseAdapter {

    protected List<B> mListData;

    public BestBaseAdapter(List<B> listData) {
        setList(listData);
    }

    public void appendData(List<B> listData) {
        if (listData == null) {
            return;
        }
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    public List<B> getData() {
        // Returns the live list, not a copy.
        return mListData;
    }

    @Override
    public B getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 替换数据
     *
     * @param listData 替换的数据
     */
    public void replaceData(List<B> listData) {
        if (listData == null) {
            return;
        }
        setList(listData);
        notifyDataSetChanged();
    }

    protected void setList(List<B> listData) {
        // Gson's checkNotNull throws on null, so the constructor fails fast on a null list,
        // whereas replaceData filters null out first.
        mListData = $Gson$Preconditions.checkNotNull(listData);
    }
}
