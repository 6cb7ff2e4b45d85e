/*
 * Base fragment that pairs each screen with a presenter. The presenter comes from the subclass's
 * initPresenter in onCreate, is attached to this fragment as its view, and is detached in
 * onDestroy.
 */
package best.carrier.android.ui.base.mvp;

import android.os.Bundle;

import best.carrier.android.ui.base.BaseFragment;

public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = initPresenter();
        if (presenter != null)
            presenter.attach(this);
    }

    protected abstract T initPresenter();

    /**
     * Returns true while no presenter exists, which happens when initPresenter returned null, so
     * subclasses can skip presenter calls.
     */
    protected boolean checkNull() {
        if(presenter == null)
            return true;

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null)
            presenter.detach();
    }
}
