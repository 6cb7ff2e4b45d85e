/*
 * Shows why a sub-carrier account cannot go on yet and lets the user refresh, call support or log
 * out. When started with a non-empty error_message extra, it shows that text directly; otherwise
 * it asks the presenter for carrier info, and the answer comes back through showNoticeView or
 * toHomeActivity. Leaving by the back button or the back key always goes through the logout
 * dialog, never a plain finish.
 */
package best.carrier.android.ui.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.ui.base.mvp.BaseMvpActivity;
import best.carrier.android.ui.home.HomeActivity;
import best.carrier.android.ui.register.presenter.SubCarrierCheckPresenter;
import best.carrier.android.ui.register.view.SubCarrierCheckView;
import best.carrier.android.utils.UmengUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RegisterSubCarrierCheckActivity
    extends BaseMvpActivity<SubCarrierCheckPresenter> implements SubCarrierCheckView {

  @BindView(R.id.tv_check_status) TextView mTvCheckStatus;
  @BindView(R.id.btn_refresh) Button mBtnRefresh;
  @BindView(R.id.btn_contact_us) Button mBtnContactUs;

  /**
   * Status codes for setNoticeView: 1 and 2 add a suffix to the message, while 0 and any other
   * value show it unchanged.
   */
  public static final int SUB_CARRIER_INIT_MESSAGE = 0;
  public static final int SUB_CARRIER_NO_AUDIT_SUCCESS = 1;
  public static final int SUB_CARRIER_NEED_SIGN_FLAG = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subcarrier_check);
    ButterKnife.bind(this);

    initBundle();
  }

  /**
   * 初始化 初始化传输参数
   */
  private void initBundle() {
    String message = getIntent().getStringExtra("error_message");

    // An empty or missing message starts a fetch, so the status text keeps its layout value until
    // the presenter replies.
    if(!TextUtils.isEmpty(message)) {
      setNoticeView(SUB_CARRIER_INIT_MESSAGE, message);
    } else {
      getCarrierInfo();
    }
  }

  /**
   * 获取承运商信息
   */
  private void getCarrierInfo() {
    presenter.doCarrierInfoTask();
  }

  @OnClick({R.id.btn_back, R.id.btn_refresh, R.id.btn_contact_us})
  protected void onViewClicked(View view) {
    if (isFastDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.btn_back:
        showLogOutDialog(this);
        break;
      case R.id.btn_refresh:
        // Refresh reruns the startup task, so a passing check can still lead to toHomeActivity
        // from here.
        getCarrierInfo();
        break;
      case R.id.btn_contact_us:
        // The phone number comes from a string resource; getContactUs is inherited from the base
        // class.
        getContactUs(getResources().getString(R.string.contact_us_phone));
        break;
    }
  }

  @Override
  protected SubCarrierCheckPresenter initPresenter() {
    return new SubCarrierCheckPresenter();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back-key event is consumed; repeats from holding the key go to super.
    if (keyCode == android.view.KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0) {
      showLogOutDialog(this);
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * 设置审核/非法状态信息
   * @param auditStatus 审核状态
   * @param message 显示信息
   */
  @SuppressLint("SetTextI18n")
  public void setNoticeView(int auditStatus, String message) {
    switch (auditStatus) {
      case SUB_CARRIER_NO_AUDIT_SUCCESS:
        // For example, setNoticeView(1, name) shows the name followed by the not-yet-approved
        // text.
        mTvCheckStatus.setText(message + "还未通过审核");
        break;
      case SUB_CARRIER_NEED_SIGN_FLAG:
        mTvCheckStatus.setText(message + "还未签署合同");
        break;
      default:
        mTvCheckStatus.setText(message);
        break;
    }
  }

  @Override
  public void showMessages(String msg) {
    AppInfo.showToastWithContext(this, msg);
  }

  @Override
  public void showLoading() {
    showWaiting();
  }

  @Override
  public void hideLoading() {
    hideWaiting();
  }

  @Override
  public void showNoticeView(int auditStatus, String message) {
    setNoticeView(auditStatus, message);
  }

  @Override
  public void toHomeActivity() {
    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
    startActivity(intent);
    // Finishes so that back from HomeActivity does not return to this check screen.
    finish();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Analytics page name, paired with the same name in onResume.
    UmengUtils.onPauseWithPage(this, "联系我们");
  }

  @Override
  protected void onResume() {
    super.onResume();
    UmengUtils.onResumeWithPage(this, "联系我们");
  }
}
