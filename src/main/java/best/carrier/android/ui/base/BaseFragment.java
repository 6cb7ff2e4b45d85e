/*
 * onAttach keeps the host only if it is a BaseActivity. When it is not, every delegating method
 * quietly does nothing and isFastDoubleClick returns false. Waiting dialog and double-click timing
 * therefore come from the host activity and are shared with it.
 */
package best.carrier.android.ui.base;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Fragment基类，等待框和防止快速双击交给所属的BaseActivity处理。
 */
public class BaseFragment extends Fragment {

    /**
     * Set once in onAttach; null before attach or when the host is not a BaseActivity.
     */
    private BaseActivity mActivity;

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /**
     * 取消等待框
     */
    public void hideWaiting() {
        if (mActivity != null) {
            mActivity.hideWaiting();
        }
    }

    /**
     * 判断是否快速双击
     */
    public boolean isFastDoubleClick() {
        if (mActivity != null) {
            return mActivity.isFastDoubleClick();
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    /**
     * 显示等待框
     */
    public void showWaiting() {
        if (mActivity != null) {
            mActivity.showWaiting();
        }
    }

    /**
     * 显示等待框
     *
     * @param messageRes
     */
    public void showWaiting(@StringRes int messageRes) {
        if (mActivity != null) {
            mActivity.showWaiting(messageRes);
        }
    }

    /**
     * 显示等待框
     *
     * @param message
     */
    public void showWaiting(String message) {
        if (mActivity != null) {
            mActivity.showWaiting(message);
        }
    }

}
