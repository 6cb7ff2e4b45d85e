/*
 * Connects DispatcherBindingActivity to its layout. It looks up each annotated view into the
 * activity's fields and installs click listeners that forward to onViewClicked or onClickBackBtn.
 * The views holding listeners are kept so unbind can detach them. unbind nulls both the activity
 * fields and these references, and it may run only once.
 */
package best.carrier.android.ui.dispatcher.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DispatcherBindingActivity_ViewBinding implements Unbinder {
    private DispatcherBindingActivity target;
    private View scanBtnView;
    private View backBtnView;
    private View bindingBtnView;
    private View nextView;

    @UiThread
    public DispatcherBindingActivity_ViewBinding(DispatcherBindingActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DispatcherBindingActivity_ViewBinding(final DispatcherBindingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field when the id is absent or the view
        // has another type, instead of leaving a null field.
        target.mBidingCodeEt = Utils.findRequiredViewAsType(source, R.id.et_binding_code, "field 'mBidingCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mScanBtn' and method 'onViewClicked'");
        target.mScanBtn = Utils.castView(view, R.id.btn_scan, "field 'mScanBtn'", ImageView.class);
        scanBtnView = view;
        // Each click passes through ButterKnife's debouncing listener and then through the
        // activity's own fast-double-click check in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_binding, "field 'mBindingBtn' and method 'onViewClicked'");
        target.mBindingBtn = Utils.castView(view, R.id.btn_binding, "field 'mBindingBtn'", Button.class);
        bindingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back image routes to onClickBackBtn rather than onViewClicked, so it is not subject
        // to isFastDoubleClick.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mTitleBackImg' and method 'onClickBackBtn'");
        target.mTitleBackImg = Utils.castView(view, R.id.btn_back, "field 'mTitleBackImg'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBackBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DispatcherBindingActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, any later use of these views in the activity meets null.
        target.mBidingCodeEt = null;
        target.mScanBtn = null;
        target.mBindingBtn = null;
        target.mTvNext = null;
        target.mTitleBackImg = null;

        // Listeners are removed so the views no longer hold references back to the activity
        // through their anonymous classes.
        scanBtnView.setOnClickListener(null);
        scanBtnView = null;
        bindingBtnView.setOnClickListener(null);
        bindingBtnView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
