/*
 * Declares the callbacks a presenter uses to show a first page of models, append further pages,
 * step or reset paging, and clear the loading indicators.
 */
package best.carrier.android.ui.base.mvp;

import java.util.List;

public interface BaseLoadMoreView<T> extends BaseView {
    void hideLoading();

    void showView(List<T> models);

    void incPage();

    void restPage();

    boolean isLastPage(int size);

    void showMoreView(List<T> models);

    void hideLoadingMore();

    void finishLoadingMore();

    // 清除加载更多后的状态
    void resetLoadingMore();

}
