/*
 * Gives BestActivity its fragment: getBestFragment returns the SplashFragment taken from the
 * shared AppManager instance instead of creating a new one here.
 */
package best.carrier.android.ui

import best.carrier.android.app.AppManager
import best.carrier.android.ui.splash.SplashFragment

import com.ixvoro.android.kit.view.BestActivity
import com.ixvoro.android.kit.view.BestFragment

class MainActivity : BestActivity() {

    override fun getBestFragment(): BestFragment {
        val fragment: SplashFragment = AppManager.getInstance().getSplashFragment()
        return fragment
    }


}
