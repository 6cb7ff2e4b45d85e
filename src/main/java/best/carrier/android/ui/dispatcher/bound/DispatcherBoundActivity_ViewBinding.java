/*
 * Connects DispatcherBoundActivity's annotated fields and click handler to its layout views, and
 * undoes that in unbind. The constructor looks up each view by id and stores the text views and
 * the call button on the activity. It gives the call, back and modify views one debouncing
 * listener each, and each listener forwards to the activity's onClick. The clickable views are
 * also kept here so unbind can remove their listeners.
 */
package best.carrier.android.ui.dispatcher.bound;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DispatcherBoundActivity_ViewBinding implements Unbinder {
    private DispatcherBoundActivity target;

    private View viewBtnBack;
    private View viewBtnCall;
    private View viewTvModifyDispatcher;

    @UiThread
    public DispatcherBoundActivity_ViewBinding(DispatcherBoundActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DispatcherBoundActivity_ViewBinding(final DispatcherBoundActivity target, View source) {
        this.target = target;

        View view;
        // Throws, with the quoted description in its message, when the id is missing or the view
        // has the wrong type.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_dispatcher_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_dispatcher_phone, "field 'mTvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onClick'");
        target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
        viewBtnCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back and modify views have no field on the activity; they are kept here only so
        // their listeners can be removed.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_dispatcher, "method 'onClick'");
        viewTvModifyDispatcher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DispatcherBoundActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvPhone = null;
        target.mBtnCall = null;

        // Removing listeners stops the views from calling into the activity after unbinding.
        viewBtnCall.setOnClickListener(null);
        viewBtnCall = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewTvModifyDispatcher.setOnClickListener(null);
        viewTvModifyDispatcher = null;
    }
}
