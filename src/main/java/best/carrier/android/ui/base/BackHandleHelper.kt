/*
 * Static helpers that pass back-press and onNext events down to the fragments held by an
 * activity's support manager or a fragment's child manager. A fragment only counts when it is
 * visible, resumed and has userVisibleHint set, and only BaseBackFragment instances receive
 * events.
 */
package best.carrier.android.ui.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 *
 *      onBackPressed事件处理工具类
 *
 */
class BackHandleHelper {
    companion object {

        private fun isFragmentVisible(fragment: Fragment?): Boolean {
            return fragment != null && fragment.isVisible && fragment.isResumed && fragment.userVisibleHint
        }

        private fun isFragmentHandleBackPress(fragment: Fragment?): Boolean {
            return isFragmentVisible(fragment) && fragment is BaseBackFragment && fragment.onBackPressed()
        }

        private fun isFragmentHandleOnNext(fragment: Fragment?): Boolean {
            return isFragmentVisible(fragment) && fragment is BaseBackFragment
        }

        // 只通知第一个可见的BaseBackFragment
        @SuppressLint("RestrictedApi")
        private fun handleOnNext(fm: FragmentManager) {
            val fragmentList = fm.fragments ?: return
            for (childFragment in fragmentList) {
                if (isFragmentVisible(childFragment) && childFragment is BaseBackFragment) {
                    childFragment.onNext()
                    return
                }
            }
        }

        @SuppressLint("RestrictedApi")
        private fun handleBackPress(fm: FragmentManager): Boolean {
            // Fragments are asked in list order. A visible BaseBackFragment whose onBackPressed
            // returns false lets the loop try the next one, and the first true stops it.
            val childFragments = fm.fragments ?: return false
            for (child in childFragments) {
                if (isFragmentHandleBackPress(child)) {
                    return true
                }
            }

            // If no fragment consumes the press, a non-empty back stack is popped instead.
            // Returning false means nothing was handled, so the caller can fall back to its own
            // back behavior.
            if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
                return true
            }
            return false
        }

        @JvmStatic
        fun handleOnNext(fragment: Fragment) {
            val fm = fragment.childFragmentManager
            handleOnNext(fm)
        }

        @JvmStatic
        fun handleOnNext(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            handleOnNext(fm)
        }

        @JvmStatic
        fun handleBackPress(activity: FragmentActivity): Boolean {
            val fm = activity.supportFragmentManager
            return handleBackPress(fm)
        }

        @JvmStatic
        fun handleBackPress(fragment: Fragment): Boolean {
            val fm = fragment.childFragmentManager
            return handleBackPress(fm)
        }
    }
}
