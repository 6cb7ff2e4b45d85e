/*
 * Stores into a CityItemAdapter.ViewHolder the views the finder returns for two resource ids, cast
 * to TextView and ImageView; reset sets both fields back to null.
 */
package best.carrier.android.Activity.Register.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CityItemAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CityItemAdapter.ViewHolder holder, Object source)
  {
    holder.cityName = ((TextView)finder.a(source, 2131558868, "field 'mTvCityName'"));
    holder.selectedIcon = ((ImageView)finder.a(source, 2131558869, "field 'mIvSelected'"));
  }
  
  public static void reset(CityItemAdapter.ViewHolder holder)
  {
    holder.cityName = null;
    holder.selectedIcon = null;
  }
}
