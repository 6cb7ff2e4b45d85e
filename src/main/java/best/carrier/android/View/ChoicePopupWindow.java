/*
 * Bottom-anchored popup offering two choices, gallery or scan, that closes itself and forwards the
 * chosen option to a ChooseIDCardOptionListener. createPop inflates the layout and binds the
 * option clicks through ButterKnife, so it must run before showPop. showPop then reopens the popup
 * from the bottom of the Activity's decor view. Every close goes through dismissPop, which casts
 * the context to Activity, so the context must be one.
 */
package best.carrier.android.View;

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

import butterknife.ButterKnife;

public class ChoicePopupWindow extends PopupWindow {

    private View popView = null;
    private Context mContext = null;
    private ChooseIDCardOptionListener listener;

    public ChoicePopupWindow(View contentView, Context c, int width, int height) {
        super(contentView, width, height, true);
        mContext = c;
    }

    public void createPop() {
        popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_choose_id_card, null);
        ButterKnife.inject(this, popView);

        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setClippingEnabled(false);


        setAnimationStyle(R.style.AnimBottom);

        update();

        // An outside touch closes the popup and consumes the event; other touches pass through to
        // normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissPop();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 关闭Popwindow
     */
    public void dismissPop() {
        // Does nothing unless the popup is showing and the Activity is not finishing, so repeated
        // calls have no effect.
        if (isShowing() == true) {

            if (((Activity) mContext).isFinishing() == false) {
                dismiss();
            }
        }
    }

    protected void getBlock() {
        dismissPop();
    }

    protected void getFromGallery() {
        // Closes first, then notifies; with no listener set the choice only closes the popup.
        dismissPop();
        if (listener != null) {
            listener.ChooseOptionFromGalleyClick();
        }
    }

    protected void getFromScan() {
        dismissPop();
        if (listener != null) {
            listener.ChooseOptionFromScanClick();
        }
    }

    /**
     * 显示Popwindow
     */
    public void showPop() {
        // 首先一要保证先关掉popwindow，才能再开打
        dismissPop();
        // Fully transparent background (alpha 0), replacing the BitmapDrawable set in createPop.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setChooseIDCardOptionListener(ChooseIDCardOptionListener listener) {
        this.listener = listener;
    }

    public interface ChooseIDCardOptionListener {
        public void ChooseOptionFromGalleyClick();

        public void ChooseOptionFromScanClick();
    }

}
