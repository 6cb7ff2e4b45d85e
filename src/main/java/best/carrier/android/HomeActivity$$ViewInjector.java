/*
 * ButterKnife binding for HomeActivity: inject sets versionView from R.id.tv_version, and reset
 * sets it back to null.
 */
package best.carrier.android;

import android.widget.TextView;

import butterknife.ButterKnife;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    target.versionView = (TextView) finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
  }

  public static void reset(HomeActivity target) {
    target.versionView = null;
  }
}
