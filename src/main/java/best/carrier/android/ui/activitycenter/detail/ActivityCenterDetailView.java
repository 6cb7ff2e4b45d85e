/*
 * Detail screen's view contract, adding no methods beyond the base view.
 */
package best.carrier.android.ui.activitycenter.detail;

import best.carrier.android.ui.base.mvp.BaseView;

public interface ActivityCenterDetailView extends BaseView{
}
