/*
 * Bottom popup that lists contacts and opens the phone dialer for the one tapped. createPop must
 * run before showPop because it inflates the layout and finds the list and the cancel button.
 * showPop then binds a fresh ContactAdapter to the given list and shows the popup. Closing goes
 * through dismissPop, which also restores the Activity window's alpha to fully opaque. The context
 * must be an Activity, as it is cast whenever the window alpha is changed or the popup is closed.
 */
package best.carrier.android.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import best.carrier.android.Activity.order.adapter.ContactAdapter;
import best.carrier.android.Activity.order.data.Contact;
import best.carrier.android.R;

import butterknife.ButterKnife;

import java.util.List;

public class ContactPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View popView = null;
    private Context mContext = null;
    private ListView mList = null;
    private Button mBtnCancel = null;
    private ContactAdapter adapter = null;
    private List<Contact> mContactList = null;

    public ContactPopupWindow(View contentView, Context c, int width, int height) {
        super(contentView, width, height, true);
        mContext = c;
    }

    private void getContactUs(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        // Sets the alpha of the whole Activity window and adds the dim-behind flag; dismissPop
        // calls it with 1 to undo any dimming.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

    }

    public void createPop() {
        ButterKnife.inject(this, popView);

        popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_contact_us, null);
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
        mList = (ListView) popView.findViewById(R.id.lv_contact_us);
        mBtnCancel = (Button) popView.findViewById(R.id.dialog_btn_cancel);
        mBtnCancel.setOnClickListener(this);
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
                // Window alpha goes back to 1 before the popup closes, so no dimming outlives it.
                backgroundAlpha(mContext, 1f);
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_cancel) {
            dismissPop();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips a null list, a null entry or an empty phone number, so such rows do nothing when
        // tapped.
        if (mContactList != null && mContactList.get(position) != null && !TextUtils.isEmpty(mContactList.get(position).phone)) {
            getContactUs(mContactList.get(position).phone);
        }
    }

    /**
     * 显示Popwindow
     */
    public void showPop(List<Contact> contactList) {
        // 首先一要保证先关掉popwindow，才能再开打
        dismissPop();
        mContactList = contactList;
        // Background black at alpha 0x30, about 19 percent opacity (48 of 255).
        setBackgroundDrawable(new ColorDrawable(0x30000000));
        // A new adapter is built on each show, so the list reflects the contacts just passed in.
        adapter = new ContactAdapter(mContext);
        adapter.setContacts(mContactList);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
