/*
 * Binds the search icon, search field and city list view from the finder onto SelectCityActivity
 * fields. Icon clicks go to searchCities and clicks on the back view go to goBack. reset nulls the
 * three stored fields.
 */
package best.carrier.android.Activity.Register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import best.carrier.android.View.BasePullToRefreshListView;

import butterknife.ButterKnife;

public class SelectCityActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final SelectCityActivity activity, Object source)
	{
		View view = finder.a(source, 2131558572, "field 'mIvSearch' and method 'searchInfo'");
		activity.searchIcon = ((ImageView) view);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.searchCities();
			}
		});
		activity.searchEditText = ((EditText) finder.a(source, 2131558573, "field 'mEtSearch'"));
		activity.cityListView = ((BasePullToRefreshListView) finder.a(source, 2131558488, "field 'mLvCityList'"));
		// The back view is not kept in a field; it is used only to attach its listener, so reset
		// has nothing to clear for it.
		finder.a(source, 2131558571, "method 'getBack'").setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View clickedView)
			{
				activity.goBack();
			}
		});
	}

	public static void reset(SelectCityActivity activity)
	{
		activity.searchIcon = null;
		activity.searchEditText = null;
		activity.cityListView = null;
	}
}
