package best.carrier.android.ui.base.mvp;

/**
 * Base of every MVP presenter: holds the view between attach and detach, so a reply that arrives
 * after the screen is gone finds no view (callers test checkNull() before they use view).
 */
public class BasePresenter<V extends BaseView> {

    protected V view;

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    /**
     * True when no view is attached.
     */
    protected boolean checkNull() {
        return view == null;
    }
}
