/*
 * Connects EnvironmentActivity's eight radio buttons and its main layout to the layout views, and
 * routes every radio click to setAliYunEnvironment. The constructor finds each view by id and
 * stores it on the activity. It wraps each radio click in a debouncing listener and also keeps
 * each radio view here. unbind clears the activity's fields, removes the listeners and drops the
 * kept views, and it can run only once.
 */
package best.carrier.android.ui.environment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EnvironmentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null marks the bindings as already
     * cleared.
     */
    private EnvironmentActivity target;

    /**
     * Kept so unbind can remove the click listener from each radio button.
     */
    private View viewRbTest1;
    private View viewRbTest2;
    private View viewRbTest3;
    private View viewRbDevelop;
    private View viewRbDevelop2;
    private View viewRbDevelop3;
    private View viewRbUat;
    private View viewRbIp;

    @UiThread
    public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
        // Uses the window's decor view as the root, so the content view must be set first, as
        // onCreate does with setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnvironmentActivity_ViewBinding(final EnvironmentActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming the quoted field and method, if the layout has no view with this id. The
        // cast on the next line throws if the view is not a RadioButton.
        view = Utils.findRequiredView(source, R.id.rb_ali_yun_test, "field 'mRbTest1' and method 'setAliYunEnvironment'");
        target.mRbTest1 = Utils.castView(view, R.id.rb_ali_yun_test, "field 'mRbTest1'", RadioButton.class);
        viewRbTest1 = view;
        // All eight listeners call the same handler, which tells the buttons apart by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The rb_ali_yun_test id has no case in the handler, so a click here stores the
                // default TEST mode.
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_ali_yun_test_2, "field 'mRbTest2' and method 'setAliYunEnvironment'");
        target.mRbTest2 = Utils.castView(view, R.id.rb_ali_yun_test_2, "field 'mRbTest2'", RadioButton.class);
        viewRbTest2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_ali_yun_test_3, "field 'mRbTest3' and method 'setAliYunEnvironment'");
        target.mRbTest3 = Utils.castView(view, R.id.rb_ali_yun_test_3, "field 'mRbTest3'", RadioButton.class);
        viewRbTest3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_develop, "field 'mRbDevelop' and method 'setAliYunEnvironment'");
        target.mRbDevelop = Utils.castView(view, R.id.rb_develop, "field 'mRbDevelop'", RadioButton.class);
        viewRbDevelop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_develop2, "field 'mRbDevelop2' and method 'setAliYunEnvironment'");
        target.mRbDevelop2 = Utils.castView(view, R.id.rb_develop2, "field 'mRbDevelop2'", RadioButton.class);
        viewRbDevelop2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_develop3, "field 'mRbDevelop3' and method 'setAliYunEnvironment'");
        target.mRbDevelop3 = Utils.castView(view, R.id.rb_develop3, "field 'mRbDevelop3'", RadioButton.class);
        viewRbDevelop3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_uat, "field 'mRbUat' and method 'setAliYunEnvironment'");
        target.mRbUat = Utils.castView(view, R.id.rb_uat, "field 'mRbUat'", RadioButton.class);
        viewRbUat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_ip, "field 'mRbIp' and method 'setAliYunEnvironment'");
        target.mRbIp = Utils.castView(view, R.id.rb_ip, "field 'mRbIp'", RadioButton.class);
        viewRbIp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAliYunEnvironment(v);
            }
        });
        // The main layout gets no listener, so no view is kept for it and unbind only clears its
        // field.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnvironmentActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding views after unbinding.
        target.mRbTest1 = null;
        target.mRbTest2 = null;
        target.mRbTest3 = null;
        target.mRbDevelop = null;
        target.mRbDevelop2 = null;
        target.mRbDevelop3 = null;
        target.mRbUat = null;
        target.mRbIp = null;
        target.mMainLayout = null;

        // Listeners are removed so the radio views no longer call into the activity after
        // unbinding.
        viewRbTest1.setOnClickListener(null);
        viewRbTest1 = null;
        viewRbTest2.setOnClickListener(null);
        viewRbTest2 = null;
        viewRbTest3.setOnClickListener(null);
        viewRbTest3 = null;
        viewRbDevelop.setOnClickListener(null);
        viewRbDevelop = null;
        viewRbDevelop2.setOnClickListener(null);
        viewRbDevelop2 = null;
        viewRbDevelop3.setOnClickListener(null);
        viewRbDevelop3 = null;
        viewRbUat.setOnClickListener(null);
        viewRbUat = null;
        viewRbIp.setOnClickListener(null);
        viewRbIp = null;
    }
}
