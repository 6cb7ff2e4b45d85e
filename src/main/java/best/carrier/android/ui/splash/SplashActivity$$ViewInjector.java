/*
 * Binds SplashActivity's version label: inject assigns mTvVersion the TextView that finder.a
 * returns for R.id.tv_version from source, and reset sets the field back to null.
 */
package best.carrier.android.ui.splash;

import android.widget.TextView;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final best.carrier.android.ui.splash.SplashActivity target, Object source) {
    target.mTvVersion = (TextView) finder.a(source, R.id.tv_version, "field 'mTvVersion'");
  }

  public static void reset(best.carrier.android.ui.splash.SplashActivity target) {
    target.mTvVersion = null;
  }
}
