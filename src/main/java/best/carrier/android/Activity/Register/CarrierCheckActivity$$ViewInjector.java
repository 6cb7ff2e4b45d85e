/*
 * Binds the views of a carrier check screen to fields of a CarrierCheckActivity and routes four
 * clicks to its handler methods. The inject method looks up each integer view id in source, casts
 * the view to the field's type and stores it on target; four of those views also get click
 * listeners. The reset method sets the same thirty fields back to null. Call inject after the
 * views exist in source, and reset when target should stop holding them.
 */
package best.carrier.android.Activity.Register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.View.PhotoGridView;

import butterknife.ButterKnife;

public class CarrierCheckActivity$$ViewInjector {
    /**
     * Each assignment pairs a lookup with a cast. Source is passed to the finder as is, so the
     * finder decides how an id is resolved in it. The steps do not depend on each other, so their
     * order does not follow the ids: the mLlName1 pair, with ids ending 693 and 694, comes before
     * the mLlName pair, ending 683 and 684.
     */
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Register.CarrierCheckActivity target, Object source) {
        View view;
        // findRequiredView fails when source has no view with this id, and its error names the
        // description string. A missing view therefore stops inject partway, with only the earlier
        // fields set.
        view = finder.findRequiredView(source, 2131558670, "field 'mLlCheckStatus'");
        // The cast throws ClassCastException if the view with this id is not a LinearLayout. Each
        // cast below follows the same rule for its own type.
        target.mLlCheckStatus = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558671, "field 'mTvCheckStatus'");
        target.mTvCheckStatus = (TextView) view;
        view = finder.findRequiredView(source, 2131558672, "field 'mTvReason'");
        target.mTvReason = (TextView) view;
        view = finder.findRequiredView(source, 2131558673, "field 'mTvCheckInfo'");
        target.mTvCheckInfo = (TextView) view;
        view = finder.findRequiredView(source, 2131558677, "field 'mLlCarrierPhone'");
        target.mLlCarrierPhone = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558678, "field 'mTvPhone'");
        target.mTvPhone = (TextView) view;
        view = finder.findRequiredView(source, 2131558679, "field 'mLlCarrierType'");
        target.mLlCarrierType = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558680, "field 'mTvType'");
        target.mTvType = (TextView) view;
        view = finder.findRequiredView(source, 2131558681, "field 'mLlCityType'");
        target.mLlCityType = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558682, "field 'mTvCity'");
        target.mTvCity = (TextView) view;
        view = finder.findRequiredView(source, 2131558689, "field 'mLlCompanyName'");
        target.mLlCompanyName = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558690, "field 'mTvCompanyName'");
        target.mTvCompanyName = (TextView) view;
        view = finder.findRequiredView(source, 2131558691, "field 'mLlCompanyCode'");
        target.mLlCompanyCode = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558692, "field 'mTvCompanyCode'");
        target.mTvCompanyCode = (TextView) view;
        view = finder.findRequiredView(source, 2131558693, "field 'mLlName1'");
        target.mLlName1 = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558694, "field 'mTvName1'");
        target.mTvName1 = (TextView) view;
        view = finder.findRequiredView(source, 2131558683, "field 'mLlName'");
        target.mLlName = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558684, "field 'mTvName'");
        target.mTvName = (TextView) view;
        view = finder.findRequiredView(source, 2131558685, "field 'mLlIdCard'");
        target.mLlIdCard = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558686, "field 'mTvIdCard'");
        target.mTvIdCard = (TextView) view;
        view = finder.findRequiredView(source, 2131558687, "field 'mLlBelongCompany'");
        target.mLlBelongCompany = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558688, "field 'mTvBelongCompany'");
        target.mTvBelongCompany = (TextView) view;
        view = finder.findRequiredView(source, 2131558695, "field 'mLlVehicleCount'");
        target.mLlVehicleCount = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558696, "field 'mTvVehicleCount'");
        target.mTvVehicleCount = (TextView) view;
        // One view both fills mBtnRefresh and receives the listener. The description string names
        // both so that an error points at the field and the handler.
        view = finder.findRequiredView(source, 2131558502, "field 'mBtnRefresh' and method 'onButtonRefresh'");
        target.mBtnRefresh = (Button) view;
        // The anonymous listener captures the final target parameter, so each click calls the
        // activity's method directly. The click view v is not passed on.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onButtonRefresh();
                    }
                });
        // mBtnEdit calls onButtonEdit, and mTvEdit below calls onCarrierEdit, so the two edit
        // views reach different handlers.
        view = finder.findRequiredView(source, 2131558674, "field 'mBtnEdit' and method 'onButtonEdit'");
        target.mBtnEdit = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onButtonEdit();
                    }
                });
        // mLl0 is only stored; no listener is attached.
        view = finder.findRequiredView(source, 2131558578, "field 'mLl0'");
        target.mLl0 = (LinearLayout) view;
        view = finder.findRequiredView(source, 2131558675, "field 'mTvContactUs' and method 'onContactUs'");
        target.mTvContactUs = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onContactUs();
                    }
                });
        view = finder.findRequiredView(source, 2131558676, "field 'mTvEdit' and method 'onCarrierEdit'");
        target.mTvEdit = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v) {
                        target.onCarrierEdit();
                    }
                });
        // The cast needs this id to resolve to the app's PhotoGridView, or to a subclass of it.
        view = finder.findRequiredView(source, 2131558550, "field 'mGvPhoto'");
        target.mGvPhoto = (PhotoGridView) view;
    }

    /**
     * Nulls exactly the thirty fields that inject assigns, so the activity no longer holds those
     * views. The listeners set in inject stay on their views and still hold target.
     */
    public static void reset(best.carrier.android.Activity.Register.CarrierCheckActivity target) {
        target.mLlCheckStatus = null;
        target.mTvCheckStatus = null;
        target.mTvReason = null;
        target.mTvCheckInfo = null;
        target.mLlCarrierPhone = null;
        target.mTvPhone = null;
        target.mLlCarrierType = null;
        target.mTvType = null;
        target.mLlCityType = null;
        target.mTvCity = null;
        target.mLlCompanyName = null;
        target.mTvCompanyName = null;
        target.mLlCompanyCode = null;
        target.mTvCompanyCode = null;
        target.mLlName1 = null;
        target.mTvName1 = null;
        target.mLlName = null;
        target.mTvName = null;
        target.mLlIdCard = null;
        target.mTvIdCard = null;
        target.mLlBelongCompany = null;
        target.mTvBelongCompany = null;
        target.mLlVehicleCount = null;
        target.mTvVehicleCount = null;
        target.mBtnRefresh = null;
        target.mBtnEdit = null;
        target.mLl0 = null;
        target.mTvContactUs = null;
        target.mTvEdit = null;
        target.mGvPhoto = null;
    }
}
