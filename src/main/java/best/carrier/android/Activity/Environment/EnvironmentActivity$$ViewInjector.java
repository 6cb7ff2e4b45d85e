/*
 * Wires three radio buttons of an EnvironmentActivity. Each button is looked up as a required view
 * in the given source, stored in the matching activity field, and given a click listener that
 * calls the matching environment setter. reset nulls the three fields and does not touch the
 * listeners.
 */
package best.carrier.android.Activity.Environment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

public class EnvironmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.Activity.Environment.EnvironmentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558767, "field 'mRbAliyun' and method 'setAliyunEnvironment'");
    target.aliyunRadio = (RadioButton) view;
    // The listener ignores the clicked view and forwards straight to the activity, so each click
    // on this button stores an environment right away.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setAliyunEnvironment();
        }
      });
    view = finder.findRequiredView(source, 2131558766, "field 'mRbDevelop' and method 'setDevelopEnvironment'");
    target.developRadio = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDevelopEnvironment();
        }
      });
    view = finder.findRequiredView(source, 2131558768, "field 'mRbUat' and method 'setUatEnvironment'");
    target.uatRadio = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setUatEnvironment();
        }
      });
  }

  public static void reset(best.carrier.android.Activity.Environment.EnvironmentActivity target) {
    target.aliyunRadio = null;
    target.developRadio = null;
    target.uatRadio = null;
  }
}
