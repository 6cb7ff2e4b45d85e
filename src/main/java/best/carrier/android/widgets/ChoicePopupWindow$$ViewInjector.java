/*
 * Wires clicks on three views of a ChoicePopupWindow's layout, in the ButterKnife injector form.
 * For each id, inject gets an object from finder.a and gives it an OnClickListener that calls
 * getBlock, getFromScan or getFromGallery on target. The string argument names the bound method.
 */
package best.carrier.android.widgets;

import android.view.View;

import best.carrier.android.R;

import butterknife.ButterKnife;

public class ChoicePopupWindow$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final best.carrier.android.widgets.ChoicePopupWindow target, Object source) {
        finder.a(source, R.id.v_001, "method 'getBlock'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.getBlock();
                    }
                });
        finder.a(source, R.id.tv_fromScan, "method 'getFromScan'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.getFromScan();
                    }
                });
        finder.a(source, R.id.tv_fromGallery, "method 'getFromGallery'").setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.getFromGallery();
                    }
                });
    }

    /**
     * Nothing to undo here: inject keeps no fields, only listeners on the target's views.
     */
    public static void reset(best.carrier.android.widgets.ChoicePopupWindow target) {
    }
}
