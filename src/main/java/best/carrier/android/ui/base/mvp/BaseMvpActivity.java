package best.carrier.android.ui.base.mvp;

import android.os.Bundle;

import best.carrier.android.ui.base.BaseActivity;

/**
 * Presenter is created in onCreate and detached in onDestroy, so it is null before onCreate and
 * whenever initPresenter returns null.
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = initPresenter();
        if (presenter != null)
            presenter.attach(this);
    }

    protected abstract T initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null)
            presenter.detach();
    }
}
