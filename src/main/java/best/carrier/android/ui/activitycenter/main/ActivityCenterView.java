/*
 * The contract the list presenter drives: hideLoading ends the refresh and setData swaps in the
 * fetched entries.
 */
package best.carrier.android.ui.activitycenter.main;

import best.carrier.android.data.beans.ActivityEntityList;
import best.carrier.android.ui.base.mvp.BaseView;

import java.util.ArrayList;

public interface ActivityCenterView extends BaseView{
    void hideLoading();

    void setData(ArrayList<ActivityEntityList.ActivityEntity> datas);
}
