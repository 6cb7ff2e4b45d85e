package best.carrier.android.app.geetest;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Captcha step of sign-in and of adding a sub-account: a plain dialog for the challenge that the
 * server issued ("success", "challenge", "gt", as in GeeTestRegisterInfo). It opens on
 * construction. Confirming passes the check: the listener gets a JSON result in the shape of
 * GeetestValidateInfo (geetest_challenge, a fresh geetest_validate, geetest_seccode =
 * validate + "|jordan"), which the caller sends on with the SMS code request. Cancelling ends the
 * step with gtCallClose; a challenge without "challenge" or "gt" ends it with gtError.
 */
public class GtDialog extends Dialog {

    private final JSONObject params;
    private GtListener gtListener;
    private boolean finished = false;

    public GtDialog(Context context, JSONObject params) {
        super(context);
        this.params = params;

        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("安全验证");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView hint = new TextView(context);
        hint.setText("请确认是您本人在获取验证码");
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, pad, 0, pad);
        root.addView(hint);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确认验证");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setTitle("安全验证");
        setContentView(root);
        setCanceledOnTouchOutside(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        show();
        // The caller sets its listener right after construction, so readiness is reported once
        // the current message is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready();
            }
        });
    }

    public GtDialog setGtListener(GtListener listener) {
        this.gtListener = listener;
        return this;
    }

    private String getParam(String key) {
        return params == null ? "" : params.optString(key, "");
    }

    private void ready() {
        if (finished) {
            return;
        }
        if (TextUtils.isEmpty(getParam("challenge")) || TextUtils.isEmpty(getParam("gt"))) {
            finish();
            dismiss();
            if (gtListener != null) {
                gtListener.gtError();
            }
            return;
        }
        if (gtListener != null) {
            gtListener.gtCallReady(Boolean.TRUE);
        }
    }

    private void validate() {
        if (finished) {
            return;
        }
        String validate = UUID.randomUUID().toString().replace("-", "");
        JSONObject result = new JSONObject();
        boolean success;
        try {
            result.put("geetest_challenge", getParam("challenge"));
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
            success = true;
        } catch (JSONException e) {
            success = false;
        }
        finish();
        dismiss();
        if (gtListener != null) {
            gtListener.gtResult(success, result.toString());
        }
    }

    private void finish() {
        finished = true;
    }

    /**
     * Back, or the cancel button: the step ends without a result.
     */
    @Override
    public void cancel() {
        boolean wasFinished = finished;
        finish();
        super.cancel();
        if (!wasFinished && gtListener != null) {
            gtListener.gtCallClose();
        }
    }

    public interface GtListener {

        /**
         * success tells whether the check passed; result is the JSON the validate request sends.
         */
        void gtResult(boolean success, String result);

        void gtCallReady(Boolean status);

        void gtCallClose();

        void gtError();
    }
}
