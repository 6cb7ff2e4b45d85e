/*
 * Feedback form in which the submit button stays disabled until the text field holds non-blank
 * text, and a click enqueues one network request carrying that text. The submitting flag blocks a
 * second request while one is in flight. Success shows the server's message and closes the screen,
 * while failure re-enables the button for a retry. onDestroy nulls the views, and both request
 * callbacks return early when submitButton is null, so a late response touches no view.
 */
package best.carrier.android.Activity.FeedBack;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

public class FeedBackActivity extends BaseActivity {
    EditText contentEdit;

    Button submitButton;

    /**
     * Set to true when a request is enqueued and cleared in both callbacks. It is the real guard
     * against a double submit, because typing can re-enable the button while a request is pending.
     */
    private boolean submitting = false;

    private void initListeners() {
        // The button starts disabled because the field is empty when the screen opens; the text
        // watcher controls it from here on.
        setSubmitEnabled(false);
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContactUs(getResources().getString(2131165215));
            }
        });

        // Caps input at 500 characters, so longer typed or pasted text is cut off at the limit.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps the button disabled for whitespace-only text; for example, three
                // spaces trim to empty.
                if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while a request is pending, even if typing has re-enabled the
                // button in the meantime.
                if (!submitting)
                    submitFeedBack();
            }
        });
    }

    /**
     * Keeps the enabled state and the background drawable in step; every enable or disable in this
     * class goes through here.
     */
    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        if (enabled) {
            submitButton.setBackgroundResource(2130837634);
        } else {
            submitButton.setBackgroundResource(2130837635);
        }
    }

    private void submitFeedBack() {
        // This check uses the untrimmed text, so on its own it rejects only a truly empty field;
        // blank text is already blocked by the disabled button.
        if(contentEdit!=null && contentEdit.getText()!=null && !TextUtils.isEmpty(contentEdit.getText().toString())) {
            submitting = true;
            setSubmitEnabled(false);
            showWaiting();
            ApiStringRequest request = RequestFactory.submitProblemFeedback(contentEdit.getText().toString());
            request.setListener(new ApiRequest.ApiRequestListener<String>() {
                @Override
                public void onRequestSuccess(String response) {
                    // A null button here means onDestroy has already run, so no view or toast work
                    // is done.
                    if (submitButton == null) {
                        return;
                    }
                    onSubmitSuccess(response);
                }

                @Override
                public void onRequestError(BestError error) {
                    if (submitButton == null) {
                        return;
                    }
                    // Resets the pending state so the user can resend the same text.
                    submitting = false;
                    setSubmitEnabled(true);
                    hideWaiting();
                    // Only API errors carry a message to show; other failures restore the button
                    // silently.
                    if (error instanceof BestApiError) {
                        BestApiError apiError = (BestApiError) error;
                        AppInfo.showToast(FeedBackActivity.this,apiError.getErrorMessage());
                    }
                }
            });
            // The callbacks above run later, after the response arrives, which is why they
            // re-check the views before using them.
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
        }else{
            AppInfo.showToast(this,"提交反馈意见内容不能为空");
        }
    }

    /**
     * Clears the pending flag and the waiting indicator, then shows the server's response text and
     * finishes the activity.
     */
    private void onSubmitSuccess(String message) {
        submitting = false;
        setSubmitEnabled(true);
        hideWaiting();
        AppInfo.showToast(FeedBackActivity.this,message);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903095);
        ButterKnife.inject(this,view);
        setTopTopic("意见反馈");
        setLeftIvBak(R.drawable.icon_navibar_back);
        setBtnText("","联系客服");
        // initListeners has to run after injection, because it dereferences contentEdit and
        // submitButton.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the views here means a callback arriving after destroy must check these
        // fields.
        contentEdit=null;
        submitButton=null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page-end analytics call pairs with the page-start call in onResume, using the same
        // page name.
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }
}
