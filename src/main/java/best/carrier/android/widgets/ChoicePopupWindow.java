/*
 * Full-screen bottom popup offering scan, gallery or a plain dismiss. Each choice closes the popup
 * and, for scan and gallery, then notifies the optional listener. mContext must be an Activity,
 * because dismissPop and showPop cast it.
 */
package best.carrier.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import best.carrier.android.R;

/**
 * Bottom popup offering scan or gallery; createPop must run before showPop because it builds
 * popView.
 */
public class ChoicePopupWindow extends PopupWindow {
    /**
     * Cast to Activity in dismissPop and showPop; any other Context causes a ClassCastException
     * there.
     */
    private Context mContext = null;
    private View popView = null;
    private ChooseIDCardOptionListener listener;

    /**
     * Closes the popup without notifying the listener.
     */
    protected void getBlock(){
        dismissPop();
    }

    /**
     * Dismisses before notifying, so the listener runs with the popup already closed; without a
     * listener, the tap only closes it.
     */
    protected void getFromScan(){
        dismissPop();
        if (listener!=null){
            listener.ChooseOptionFromScanClick();
        }
    }

    protected void getFromGallery(){
        dismissPop();
        if (listener!=null){
            listener.ChooseOptionFromGalleyClick();
        }
    }


    public ChoicePopupWindow(View parent, Context mc, int w, int h) {
        // The true argument makes the popup focusable from the start.
        super(parent, w, h, true);
        this.mContext = mc;
    }

    public void createPop() {
        popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_cardid_option, null);
        popView.findViewById(R.id.v_001).setOnClickListener(v -> getBlock());
        popView.findViewById(R.id.tv_fromScan).setOnClickListener(v -> getFromScan());
        popView.findViewById(R.id.tv_fromGallery).setOnClickListener(v -> getFromGallery());
        setContentView(popView);
        // Full-screen size replaces the w and h passed to the constructor.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // A background drawable is needed here so outside touches and the back key can close the
        // popup; showPop later swaps in a transparent ColorDrawable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AnimBottom);
        update();

        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touches are enabled; returning true
                // consumes it after dismissing, while any other event goes on to normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissPop();
                    return true;
                }
                return false;
            }
        });
    }

    public void dismissPop() {
        // Skips dismissing when the popup is hidden or the Activity is already finishing.
        if (isShowing() && !((Activity) mContext).isFinishing()) {
            dismiss();
        }
    }


    public void showPop() {
        // Dismissing first means a popup that is already showing gets shown again with the new
        // background and position.
        dismissPop();
        setBackgroundDrawable(new ColorDrawable(0));
        // Anchored to the Activity's decor view, bottom-centred with zero offset.
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface ChooseIDCardOptionListener {

        void ChooseOptionFromScanClick();

        void ChooseOptionFromGalleyClick();

    }

    public void setChooseIDCardOptionListener(ChooseIDCardOptionListener listener) {
        this.listener = listener;
    }


}
