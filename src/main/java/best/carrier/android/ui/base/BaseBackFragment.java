/*
 * Implements OnBackListener with defaults: the back event is never consumed and onNext does
 * nothing.
 */
package best.carrier.android.ui.base;

public class BaseBackFragment extends BaseFragment implements OnBackListener{


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 默认不消耗返回事件
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 不需要切换Fragment
     */
    @Override
    public void onNext() {

    }




}
