/*
 * Last registration step, which shows the cached photo list for the chosen carrier type and
 * submits the registration through the presenter. onCreate sets the layout, binds views, then runs
 * init, so mTitle and mGvPhoto must be bound before initBundle writes the title. The submit button
 * picks one of two presenter tasks by carrierType. The presenter reports back through the view
 * methods: loading, messages, and waitToAudit, which opens the check screen and posts two EventBus
 * events.
 */
package best.carrier.android.ui.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.app.AppInfo;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.app.manager.UserManager;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.event.FromPageEvent;
import best.carrier.android.data.event.UpdatePageEvent;
import best.carrier.android.ui.register.adapter.PhotoItemAdapter;
import best.carrier.android.ui.register.presenter.CarrierPhotoPresenter;
import best.carrier.android.ui.register.view.CarrierPhotoView;
import best.carrier.android.utils.UmengUtils;
import best.carrier.android.widgets.ConfirmDialog;
import best.carrier.android.widgets.ConfirmDialogBtn1Listener;
import best.carrier.android.widgets.PhotoGridView;
import best.carrier.android.widgets.photocrop.PhotoBaseMvpActivity;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RegisterCarrierPhotoActivity extends PhotoBaseMvpActivity<CarrierPhotoPresenter> implements CarrierPhotoView {
    PhotoGridView mGvPhoto;
    TextView mTitle;
    private PhotoItemAdapter adapter = null;
    /**
     * Nothing in this class assigns dialogType, so the adapter always receives 0.
     */
    private int dialogType = 0; // 上传图片dialog显示弹窗类型标记

    /**
     * These defaults are overwritten in initBundle with getStringExtra, which gives null for a
     * missing extra; submitToCheck calls carrierType.equals, so the launching intent must supply
     * carrierType.
     */
    private String carrierType = "", cityId = "", companyName = "", companyCode = "";
    private String name1 = "", name = "", idCard = "";
    /**
     * Stays -1 when the intent carries no "vehicleCount" extra, and is passed on unchanged to both
     * submit tasks.
     */
    private int vehicleCount;

    private String fromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrierinfo_photo);
        ButterKnife.a(this);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.b(this, "认证信息_照片");
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.a(this, "认证信息_照片");
    }

    @Override
    protected CarrierPhotoPresenter initPresenter() {
        return new CarrierPhotoPresenter();
    }

    @Override
    public void waitToAudit() {
        // The presenter calls this after a successful submit. The next screen gets the carrier
        // type and a fixed fromPage of "RegisterCarrierInfoActivity", not this screen's fromPage
        // field. The same value is posted as a FromPageEvent, together with an
        // UpdatePageEvent(true), before the activity starts.
        UmengUtils.c(this, "register_photo");
        AppInfo.a(this, "提交成功，请等待审核");
        Intent intent = new Intent(this, RegisterCarrierCheckActivity.class);
        intent.putExtra("carrierType", carrierType);
        intent.putExtra("fromPage", "RegisterCarrierInfoActivity");
        EventBus.getDefault().post(new FromPageEvent("RegisterCarrierInfoActivity"));
        EventBus.getDefault().post(new UpdatePageEvent(true));
        startActivity(intent);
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
    public void showMessages(String messages) {
        AppInfo.a(this, messages);
    }

    @Override
    public void showMsgContactDialog(String mgs) {
        showErrorNoticeAndContact(mgs);
    }


    private void init() {
        // Order matters: initBundle sets carrierType, which showFromCache uses as its cache key.
        initBundle();
        showFromCache();   // 显示缓存信息
    }

    private void initBundle() {
        fromPage = getIntent().getStringExtra("fromPage");
        carrierType = getIntent().getStringExtra("carrierType");
        cityId = getIntent().getStringExtra("cityId");
        companyName = getIntent().getStringExtra("companyName");
        companyCode = getIntent().getStringExtra("companyCode");
        name1 = getIntent().getStringExtra("name1");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        vehicleCount = getIntent().getIntExtra("vehicleCount", -1);

        // Only "3PL" is replaced with display text; any other type is formatted into the title
        // string as it stands.
        String title = carrierType;
        if ("3PL".equals(carrierType)) {
            title = "物流公司";
        }

        mTitle.setText(String.format(getString(R.string.txt_carrier_register_title), title));
    }

    /**
     * 显示缓存的信息
     */
    private void showFromCache() {
        // When no list is cached for this type, adapter stays null, and checkPhotoInfoByName then
        // reports every photo as present.
        List<Photo> list = CarrierPhotoManager.a().a(carrierType);
        if (list != null) {
            adapter = new PhotoItemAdapter(this, dialogType, 1, null);
            adapter.setData(list);
            mGvPhoto.setAdapter(adapter);
        }
    }


    /**
     * True when any required photo is missing. The || chain stops at the first missing one, so
     * only that message is shown. For example, with the ID front uploaded and the back missing,
     * the message names the back and the later photos are not checked.
     */
    private boolean checkPhotoInfo() {
        if (checkPhotoInfoByName("身份证正面") || checkPhotoInfoByName("身份证反面")
                || checkPhotoInfoByName("车辆行驶证") || checkPhotoInfoByName("驾驶证") || checkPhotoInfoByName("车辆营运证")) {
            return true;
        } else return false;
    }

    private boolean checkPhotoInfoByName(String picName) {
        // A true result means the photo is missing, and the user is told which one.
        if (adapter != null && !adapter.isUploaded(picName)) {
            AppInfo.a(this, picName + "照片尚未上传，请检查后重新提交");
            return true;
        }
        return false;
    }


    private void submitLogisticsCompanyDetail() {
        // The list is final so the confirm listener can pass it. The same task runs either inside
        // the dialog's confirm callback or directly, depending on UserManager.a().e().
        final List<Photo> list = CarrierPhotoManager.a().a(carrierType);
        if (UserManager.a().e()) {
            final ConfirmDialog dialog = new ConfirmDialog(this, "提交后等待审核期间，您将无法接单！");
            dialog.setTitle("确认提交审核吗？");
            dialog.setConfirmName("确定");
            dialog.setListener(new ConfirmDialogBtn1Listener() {
                @Override
                public void onClickConfirm() {
                    // The dialog is dismissed before the network task starts.
                    dialog.dismiss();
                    presenter.doSubmitLogisticsCompanyTask(carrierType, cityId, companyName, vehicleCount, list, companyCode, name1);
                }
            });
        } else {
            presenter.doSubmitLogisticsCompanyTask(carrierType, cityId, companyName, vehicleCount, list, companyCode, name1);
        }
    }

    /**
     * 信息部(个体司机和卡车经纪人)
     */
    private void submitInformationDepartment() {
        // Same flow as submitLogisticsCompanyDetail, but it runs the individual task, which sends
        // name and idCard instead of companyCode and name1.
        final List<Photo> list = CarrierPhotoManager.a().a(carrierType);
        if (UserManager.a().e()) {
            final ConfirmDialog dialog = new ConfirmDialog(this, "提交后等待审核期间，您将无法接单！");
            dialog.setTitle("确认提交审核吗？");
            dialog.setConfirmName("确定");
            dialog.setListener(new ConfirmDialogBtn1Listener() {
                @Override
                public void onClickConfirm() {
                    dialog.dismiss();
                    // Spaces are stripped from the ID number, so "1101 0119" is sent as
                    // "11010119"; idCard must not be null here.
                    presenter.doSubmitIndividualTask(carrierType, cityId, companyName, name, idCard.replace(" ", ""),
                            vehicleCount, list);
                }
            });
        } else {
            presenter.doSubmitIndividualTask(carrierType, cityId, companyName, name, idCard.replace(" ", ""),
                    vehicleCount, list);
        }
    }


    /**
     * Only the individual-driver type runs the photo check. Fleet and "3PL" go to the company
     * submit, and truck broker goes to the individual submit without a check. Any other type does
     * nothing.
     */
    protected void submitToCheck() {   // 去审核
        // Repeated taps are ignored so the task is not started twice.
        if (isFastDoubleClick()) {  // 防重复点击
            return;
        }
        // 检查图片是否全部上传成功
        if (carrierType.equals("个体司机") && checkPhotoInfo()) {
            // For an individual driver with every photo uploaded, this branch is not taken and
            // evaluation falls through to the last else-if, which matches the same type and calls
            // submitInformationDepartment.
            return;
        } else if (carrierType.equals("3PL") || carrierType.equals("车队")) {
            submitLogisticsCompanyDetail();
        } else if (carrierType.equals("卡车经纪人") || carrierType.equals("个体司机")) {
            submitInformationDepartment();
        }
    }


    protected void onClickBackBtn() {
        onBack();
    }
}
