/*
 * Shows a downloaded contract PDF and controls when the user may move on to confirming their
 * details. onCreate inflates the layout and injects views, then initData disables the next button,
 * takes a snapshot of the carrier info and starts a LoadFileTask. The task reports back through
 * onLoaded or onError. After PDFView finishes rendering it calls loadComplete, which is the only
 * place the next button is enabled. goNext checks the carrier snapshot, then opens
 * ContractInfoVerifyActivity and passes fromPage on to it.
 */
package best.carrier.android.Activity.EContract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Utils.ILoadFileListener;
import best.carrier.android.Utils.LoadFileTask;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

import java.io.InputStream;

public class ContractActivity extends BaseActivity implements ILoadFileListener, OnLoadCompleteListener {

    PDFView pdfView;
    LinearLayout nextLayout;
    TextView nextText;

    /**
     * Read once in initData and never refreshed, so goNext checks this snapshot rather than the
     * current state of UserInfoManager.
     */
    CarrierInfo carrierInfo = null;
    /**
     * getStringExtra returns null when the extra is missing, so this empty default can become
     * null; goNext passes whatever value it holds.
     */
    private String fromPage = "";
    /**
     * The same path is given both to the task's constructor and as its execute argument.
     */
    private static String contractUrl = "v1/carrier/contract/generate";

    /**
     * The enabled flag and the colours change together, so the button's look always matches
     * whether it can be clicked.
     */
    private void updateNextButton(boolean enabled) {
        nextLayout.setEnabled(enabled);
        if (enabled) {
            nextLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            nextText.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextLayout.setBackgroundColor(getResources().getColor(R.color.mm_bg));
            nextText.setTextColor(getResources().getColor(R.color.txt_color));
        }
    }


    private void initData() {
        readIntent();
        setBtnText("退出登录", "");
        getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOutDialog(ContractActivity.this);
            }
        });
        // The button stays disabled until loadComplete reports that the PDF has rendered.
        updateNextButton(false);

        carrierInfo = UserInfoManager.getInstance().getCarrierInfo();
        LoadFileTask task = new LoadFileTask(ContractActivity.this, contractUrl, this);
        task.execute(new String[]{contractUrl});
    }

    private void readIntent() {
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra("fromPage");
        }
    }

    /**
     * The name, carrierPhone and idCard fields must all be non-empty; if any one is missing, the
     * user gets a toast and stays on this screen.
     */
    protected void goNext() {
        //判断 身份信息是否完整，不完整返回
        if (carrierInfo == null || TextUtils.isEmpty(carrierInfo.name) || TextUtils.isEmpty(carrierInfo.carrierPhone) || TextUtils.isEmpty(carrierInfo.idCard)) {
            AppInfo.showToast(this, "身份信息不完整！");
            return;
        }
        Intent intent = new Intent(ContractActivity.this, ContractInfoVerifyActivity.class);
        intent.putExtra("fromPage",fromPage);
        startActivity(intent);
    }

    @Override
    public void onLoaded(InputStream inputStream) {
        // The download can finish after onDestroy has nulled the views, so a late callback is
        // dropped here.
        if (pdfView == null) {
            return;
        }
        if (inputStream != null) {
            pdfView.fromStream(inputStream)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .enableDoubletap(true)
                    .enableSwipe(true)
                    .onLoad(this)
                    .load();
        } else {
            // A null stream counts as a failed download, so the button stays disabled.
            updateNextButton(false);
            AppInfo.showToast(this, "电子合同下载失败！");
        }
    }

    @Override
    public void onError(String e) {
        // Same guard as onLoaded, so a late error after onDestroy is dropped without touching
        // released views.
        if (nextLayout == null) {
            return;
        }
        updateNextButton(false);
        AppInfo.showToast(this, e);
    }


    @Override
    public void onBackPressed() {
        // Back goes through the logout dialog instead of just closing the activity.
        showLogOutDialog(ContractActivity.this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_contract);
        // Views must be injected before initData, because updateNextButton uses nextLayout and
        // nextText.
        ButterKnife.inject(this, view);
        setTopTopic("合同签署");

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pdfView = null;
        nextLayout = null;
        nextText = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("合同查看");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("合同查看");
        MobclickAgent.onResume(this);
    }

    @Override
    public void loadComplete(int nbPages) {
        // Any page count, even zero, enables the next step.
        updateNextButton(true);
    }
}
