/*
 * Popup with two city fields, departure and arrival, that posts the entered pair as a filter event
 * on the default EventBus. The constructor keeps the anchor view and a type that picks the event
 * class: 0 posts AllBindFilterCityEvent, any other value FilterCityEvent. createPop inflates the
 * layout and wires the buttons, so it must run before showPop. showPop fills both fields, focuses
 * the first, raises the soft keyboard and shows the popup just below the anchor. Closing goes
 * through dismissPop, which resets the window alpha; the context must be an Activity.
 */
package best.carrier.android.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

import best.carrier.android.Activity.Event.AllBindFilterCityEvent;
import best.carrier.android.Activity.Event.FilterCityEvent;
import best.carrier.android.R;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {

    private View popView = null;
    private Context mContext = null;
    private CanClearEditText mEtSetOut = null;
    private CanClearEditText mEtArriveIn = null;
    private Button mBtnComplete = null;
    private int mType = -1;
    private View displayView = null;

    public FilterPopupWindow(View contentView, Context c, int type) {
        // Width and height of 0 are replaced by MATCH_PARENT in createPop.
        super(contentView, 0, 0, true);
        mContext = c;
        displayView = contentView;
        mType = type;
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

    }

    public void createPop() {
        popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_filte_city, null);
        ButterKnife.inject(this, popView);

        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setClippingEnabled(false);

        update();
        mEtSetOut = (CanClearEditText) popView.findViewById(R.id.et_set_out);
        mEtArriveIn = (CanClearEditText) popView.findViewById(R.id.et_arrive_in);
        mBtnComplete = (Button) popView.findViewById(R.id.dialog_btn_complete);
        mBtnComplete.setOnClickListener(this);
        popView.findViewById(R.id.btn_filter_cancel).setOnClickListener(this);
        mEtSetOut.setOnClickListener(this);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and consumes the event; other touches pass
                // through.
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
        if (isShowing() == true) {
            if (((Activity) mContext).isFinishing() == false) {
                backgroundAlpha(mContext, 1f);
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_complete) {
            // Whatever the two fields hold, including empty text, is posted without checks.
            String setOutCity = mEtSetOut.getText();
            String arriveCity = mEtArriveIn.getText();
            if (mType == 0) {
                EventBus.getDefault().post(new AllBindFilterCityEvent(setOutCity, arriveCity));
            } else {
                EventBus.getDefault().post(new FilterCityEvent(setOutCity, arriveCity));

            }
            dismissPop();

        } else if (v.getId() == R.id.btn_filter_cancel) {
            dismissPop();
        }
    }

    /**
     * 显示Popwindow
     */
    public void showPop(String setOutCity, String arriveCity) {
        // 首先一要保证先关掉popwindow，才能再开打
        dismissPop();
        mEtSetOut.getEditText().setText(setOutCity);
        // The field is made focusable in touch mode and then focused both ways, so it holds focus
        // when the keyboard is requested.
        mEtSetOut.getEditText().setFocusable(true);
        mEtSetOut.getEditText().setFocusableInTouchMode(true);
        mEtSetOut.getEditText().requestFocus();
        mEtSetOut.getEditText().requestFocusFromTouch();

        mEtArriveIn.getEditText().setText(arriveCity);

        InputMethodManager inputMethodManager = (InputMethodManager) mEtSetOut.getEditText()
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This first request runs before the popup is shown further down, so it is repeated after
        // 100 ms on a Timer thread, by which time the popup has been shown.
        inputMethodManager.showSoftInput(mEtSetOut.getEditText(), 0);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) mEtSetOut.getEditText()
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEtSetOut.getEditText(), 0);
            }
        }, 100);
        // Background black at alpha 0xB0, about 69 percent opacity (176 of 255).
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // Below API level 24 the popup drops down directly from the anchor.
        if (Build.VERSION.SDK_INT < 24) {
            showAsDropDown(displayView, 0, 0);
        } else {
            // On API 24 and up the y offset is computed by hand as the anchor's top in the window
            // plus its height, e.g. top 200 and height 96 give y 296, placed at x 0 from the decor
            // view.
            int[] location = new int[2];
            displayView.getLocationInWindow(location);
            Activity activity = (Activity) mContext;
            View parent = activity.getWindow().getDecorView();
            int displayViewHeight = displayView.getHeight();
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + displayViewHeight + 0);
            update();
        }
    }

}
