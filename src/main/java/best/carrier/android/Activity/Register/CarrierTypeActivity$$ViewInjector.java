/*
 * Binds the carrier type screen's views onto CarrierTypeActivity fields: the scroll view, four
 * type buttons and the next label, each taken from the view finder.a returns for its id. It also
 * routes each clickable view's clicks to the activity method that records that choice or moves on.
 * reset nulls the same six fields.
 */
package best.carrier.android.Activity.Register;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CarrierTypeActivity$$ViewInjector
{
	/**
	 * The activity is final so the anonymous click listeners can capture it, and each view holds a
	 * reference to the activity through its listener.
	 */
	public static void inject(ButterKnife.Finder finder, final CarrierTypeActivity activity,
			Object source)
	{
		// The scroll view is only stored, with no listener; the activity shows it once a usable
		// type list arrives.
		activity.scrollView = ((ScrollView) finder.a(source, 2131558489, "field 'mSv01'"));
		// The same local view is reused for each button. It is cast and stored, then given its
		// listener, so a layout view of another type would throw ClassCastException before any
		// listener is attached.
		View view = finder.a(source, 2131558664, "field 'mBtnLogisticsCompany' and method 'getLogisticsCompany'");
		activity.logisticsCompanyButton = ((Button) view);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.selectThreePl();
			}
		});
		view = finder.a(source, 2131558665, "field 'mBtnMotorcade' and method 'getMotorcade'");
		activity.motorcadeButton = ((Button) view);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.selectMotorcade();
			}
		});
		view = finder.a(source, 2131558666, "field 'mBtnInformationDepartment' and method 'getInformationDepartment'");
		activity.informationDepartmentButton = ((Button) view);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.selectInformationDepartment();
			}
		});
		view = finder.a(source, 2131558667, "field 'mBtnDriver' and method 'getDriver'");
		activity.driverButton = ((Button) view);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.selectDriver();
			}
		});
		view = finder.a(source, 2131558668, "field 'mTvNext' and method 'getNext'");
		// Next is a TextView rather than a Button but is wired the same way; onNextClick acts only
		// once a type has been selected.
		activity.nextTextView = ((TextView) view);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.onNextClick();
			}
		});
	}

	/**
	 * Nulls only the six stored fields; the click listeners set on the views stay attached.
	 */
	public static void reset(CarrierTypeActivity activity)
	{
		activity.scrollView = null;
		activity.logisticsCompanyButton = null;
		activity.motorcadeButton = null;
		activity.informationDepartmentButton = null;
		activity.driverButton = null;
		activity.nextTextView = null;
	}
}
