/*
 * Connects RegisterRoleTypeActivity to its layout. It finds the list and back button under a root
 * view, assigns both to the activity's fields, and forwards list taps to onItemClick and back taps
 * to onClickBackBtn. The back view is cast to ImageView because init swaps its icon. unbind clears
 * the fields and listeners, and throws if it is called twice.
 */
package best.carrier.android.ui.register.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import best.carrier.android.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterRoleTypeActivity_ViewBinding implements Unbinder {
  private RegisterRoleTypeActivity target;

  private View listCarrierTypeView;

  private View backView;

  @UiThread
  public RegisterRoleTypeActivity_ViewBinding(RegisterRoleTypeActivity target) {
    // The decor view is the root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterRoleTypeActivity_ViewBinding(final RegisterRoleTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_carrier_type, "field 'mCarrierTypeList' and method 'onItemClick'");
    // castView fails when the view under this id is not a ListView, rather than assigning a wrong
    // type.
    target.mCarrierTypeList = Utils.castView(view, R.id.list_carrier_type, "field 'mCarrierTypeList'", ListView.class);
    listCarrierTypeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackImg' and method 'onClickBackBtn'");
    // Fails when the back view is not an ImageView, which init needs in order to set its image
    // resource.
    target.mBackImg = Utils.castView(view, R.id.btn_back, "field 'mBackImg'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Back taps pass through the debouncer, while list taps at 576 reach onItemClick directly.
        target.onClickBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterRoleTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarrierTypeList = null;
    // After unbind, code that touches mCarrierTypeList or mBackImg would hit null.
    target.mBackImg = null;

    ((AdapterView<?>) listCarrierTypeView).setOnItemClickListener(null);
    listCarrierTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
