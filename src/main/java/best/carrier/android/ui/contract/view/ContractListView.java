package best.carrier.android.ui.contract.view;

import best.carrier.android.data.beans.contract.ContractListInfo;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.List;

/**
 * Description：合同列表页
 */
public interface ContractListView extends BaseView {

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 加载数据成功
     *
     * @param data 数据集合
     */
    void loadSuccess(List<ContractListInfo> data);
}
