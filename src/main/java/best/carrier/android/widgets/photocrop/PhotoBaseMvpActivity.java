package best.carrier.android.widgets.photocrop;

import android.os.Bundle;

import best.carrier.android.ui.base.mvp.BasePresenter;
import best.carrier.android.ui.base.mvp.BaseView;

/**
 * PhotoBaseActivity (photo pick and upload) with a presenter: the presenter is created in
 * onCreate and detached in onDestroy, as in BaseMvpActivity.
 */
public abstract class PhotoBaseMvpActivity<T extends BasePresenter> extends PhotoBaseActivity implements BaseView {

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after the base onCreate, so the presenter is still null while PhotoBaseActivity
        // sets itself up.
        presenter = initPresenter();
        if (presenter != null)
            presenter.attach(this);
    }

    /**
     * May return null; then no presenter is attached, and subclasses must not use it.
     */
    protected abstract T initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null)
            presenter.detach();
    }
}
