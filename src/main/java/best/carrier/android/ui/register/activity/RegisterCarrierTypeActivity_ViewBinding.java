/*
 * Connects RegisterCarrierTypeActivity to its layout. It finds the list and back button under a
 * root view, assigns the list field, and forwards item taps to onItemClick and back taps to
 * onClickBackBtn. unbind undoes all of this and may run only once.
 */
package best.carrier.android.ui.register.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterCarrierTypeActivity_ViewBinding implements Unbinder {
  private RegisterCarrierTypeActivity target;

  private View listCarrierTypeView;

  private View backView;

  @UiThread
  public RegisterCarrierTypeActivity_ViewBinding(RegisterCarrierTypeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; the activity
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCarrierTypeActivity_ViewBinding(final RegisterCarrierTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.list_carrier_type, "field 'mCarrierTypeList' and method 'onItemClick'");
    target.mCarrierTypeList = Utils.castView(view, R.id.list_carrier_type, "field 'mCarrierTypeList'", ListView.class);
    listCarrierTypeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBackBtn'");
    backView = view;
    // Back taps go through DebouncingOnClickListener, while list taps are passed straight on; both
    // target methods also check isFastDoubleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCarrierTypeActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarrierTypeList = null;

    ((AdapterView<?>) listCarrierTypeView).setOnItemClickListener(null);
    listCarrierTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
