/*
 * Wires the activity's route field, add button and next text from its layout into fields. A click
 * on the route field calls openSelectRoute and a click on the button calls onAddRouteClick. reset
 * sets the three fields back to null.
 */
package best.carrier.android.Activity.Route;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.View.ChooseLineEditText;

import butterknife.ButterKnife;

public class AddRouteActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final AddRouteActivity activity, Object source)
  {
    // The same view is both assigned to the field and given the click listener, so the field and
    // the handler always refer to one widget.
    View view = finder.findRequiredView(source, 2131558516, "field 'mEtRoute' and method 'onClickRoute'");
    activity.routeEdit = ((ChooseLineEditText)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        activity.openSelectRoute();
      }
    });
    view = finder.findRequiredView(source, 2131558517, "field 'mBtnAddRoute' and method 'addRoute'");
    activity.addButton = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        activity.onAddRouteClick();
      }
    });
    activity.nextText = ((TextView)finder.findRequiredView(source, 2131558518, "field 'mTvNext'"));
  }
  
  public static void reset(AddRouteActivity activity)
  {
    activity.routeEdit = null;
    activity.addButton = null;
    activity.nextText = null;
  }
}
