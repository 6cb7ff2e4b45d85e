/*
 * Collects a driver's name, phone, ID number and truck and trailer plates. It submits them as an
 * assignment for an order or as feedback for a waybill, depending on which id arrived in the
 * launching intent or the saved state. Plate provinces are chosen in two ProvinceDialog pickers,
 * and the choice comes back through a broadcast handled by provinceReceiver. Name and ID can also
 * be filled from another activity's result (request 102), from server recognition of a gallery
 * image (request 103), or from a DriverInfoEvent. onCreate must inject the views before initViews,
 * since every later step uses the bound fields.
 */
package best.carrier.android.Activity.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Event.ContractOrderListStateEvent;
import best.carrier.android.Activity.Event.DriverInfoEvent;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.AssignDriverResult;
import best.carrier.android.Beans.IdCardInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.LicenseKeyboardUtil;
import best.carrier.android.View.LineEditText;
import best.carrier.android.View.ProvinceDialog;
import best.carrier.android.View.photocrop.PhotoBase;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;
import com.ym.idcard.reg.view.IDCardConfirmDialog;
import com.ym.idcard.reg.view.IDCardConfirmDialogListener;

import de.greenrobot.event.EventBus;

/**
 * 派车界面
 */
public class AssignDriverInfoActivity extends PhotoBase implements View.OnLayoutChangeListener, IDCardConfirmDialogListener {

    /**
     * Bound by AssignDriverInfoActivity$$ViewInjector during onCreate and nulled by its reset.
     * They are package-private so the injector can assign them.
     */
    Button b_submit;
    LinearLayout mLInfo;
    RelativeLayout rl_finddriver;
    ImageView mIvScan;
    LineEditText et_driverName;
    LineEditText et_phone;
    LineEditText et_IDcard;
    TextView tv_province;
    TextView tv_couple_carProvince;
    RelativeLayout rl_province;
    RelativeLayout rl_couole_carProvince;
    LineEditText et_license_car;
    LineEditText et_couple_car_license_car;


    /**
     * Working copies of the form values. submit overwrites them with cleaned input, and a
     * DriverInfoEvent overwrites them before fillFormFields shows them. driverLicense holds the
     * full plate with its province prefix. driverLicense1 holds the trailer plate with province
     * and a trailing 挂, or an empty string.
     */
    public String driverName;
    public String driverPhone;
    public String driverIdCard;
    public String driverLicense;
    public String driverLicense1;
    /**
     * These two ids choose the submit endpoint. orderId is checked first, so it takes priority
     * when both are set.
     */
    private String orderId;
    private String waybillId;
    private View layoutRoot;
    /**
     * Created only when a recognition result has both a name and a card number; h() acts on it
     * only after that.
     */
    private IDCardConfirmDialog idCardDialog = null;


    /**
     * Starts FindDriverActivity with no extras; this screen is not finished, so it stays
     * underneath.
     */
    protected void openFindDriver() {
        Intent intent = new Intent(this, FindDriverActivity.class);
        startActivity(intent);
    }

    /**
     * 填充身份证识别确认后的司机信息
     *
     * @param name      司机名字
     * @param cardNumber 身份证号码
     */
    @Override
    public void a(String name, String cardNumber) {
        // A view that is still null, for example before injection in onCreate, is skipped instead
        // of throwing.
        if (et_driverName != null)
            et_driverName.setText(name);
        if (et_IDcard != null)
            et_IDcard.setText(cardNumber);

    }

    /**
     * 选择身份证识别方式
     */
    protected void showIdCardChoice() {
        // Hides the soft keyboard before showing the inherited popup of recognition choices.
        hideKeyboard();
        showIDCardChoicePop();
    }

    /**
     * 确定指派
     */
    protected void submit() {
        // Returns early when isFastDoubleClick reports a repeated tap.
        if (isFastDoubleClick()) {
            return;
        }
        // Validation runs in form order and stops at the first failure with a single toast. Each
        // field is trimmed and has CR and LF removed first.
        driverName = et_driverName.getText().trim().replaceAll("\r|\n", "");
        if (TextUtils.isEmpty(driverName)) {
            AppInfo.showMessage(this, "请填写司机姓名");
            return;
        }

        // Spaces and dashes are removed before the 11-digit check. For example, "123 4567-8901"
        // becomes "12345678901" and passes, while a number with a leading + or with 10 digits
        // fails.
        driverPhone = et_phone.getText().trim().replaceAll("\r|\n", "").replace(" ", "").replace("-", "");
        if (TextUtils.isEmpty(driverPhone)) {
            AppInfo.showMessage(this, "请填写司机电话");
            return;
        }
        if (!driverPhone.matches("^[\\d]{11}$")) {
            AppInfo.showMessage(this, "司机手机号必须为11位数字");
            return;
        }

        // Only emptiness is checked for the ID number here; its format rules come only from
        // setIdCard on the input field.
        driverIdCard = et_IDcard.getText().trim().replaceAll("\r|\n", "").replace(" ", "").replace("-", "");
        if (TextUtils.isEmpty(driverIdCard)) {
            AppInfo.showMessage(this, "请填写司机的身份证号");
            return;
        }

        String province = tv_province.getText().toString();
        if (TextUtils.isEmpty(province)) {
            AppInfo.showMessage(this, "请选择司机车牌号省份");
            return;
        }
        driverLicense = et_license_car.getText().trim().replaceAll("\r|\n", "");
        if (TextUtils.isEmpty(driverLicense)) {
            AppInfo.showMessage(this, "请填写司机车牌号");
            return;
        }
        // The plate is stored with its province prefix and in upper case. For example, province 京
        // with input "a1234" gives "京A1234".
        driverLicense = province + driverLicense.toUpperCase();

        driverLicense1 = et_couple_car_license_car.getText().trim().replaceAll("\r|\n", "");
        String couoleCarProvince = tv_couple_carProvince.getText().toString();

        // The trailer plate is optional. Empty input sends an empty string and ignores the trailer
        // province. Otherwise a trailer province is required and the value becomes province +
        // upper-cased input + 挂, so 京 with "b123" gives "京B123挂".
        if (TextUtils.isEmpty(driverLicense1)) {
            driverLicense1 = "";//挂车车牌号未填写
        } else {
            if (TextUtils.isEmpty(couoleCarProvince)) {
                AppInfo.showMessage(this, "请选择挂车车牌号省份");
                return;
            }
            driverLicense1 =couoleCarProvince + driverLicense1.toUpperCase()+"挂";
        }

        // Each callback of the request sent below hides this waiting indicator again.
        showWaiting();
        if (!TextUtils.isEmpty(orderId)) {
            ApiObjectRequest<AssignDriverResult> req = RequestFactory
                    .assignDriver(orderId, driverName, driverPhone, driverIdCard, driverLicense, driverLicense1);
            // onAssignResult is a plain helper on the anonymous listener. It is reached only
            // through onRequestSuccess, which casts the result.
            req.setListener(new ApiRequest.ApiRequestListener() {
                public void onAssignResult(AssignDriverResult result) {
                    hideWaiting();
                    AppInfo.showMessage(AssignDriverInfoActivity.this, result.message);
                    // If no photos are required, a ContractOrderListStateEvent is posted and the
                    // screen closes. Otherwise the entered driver data and the photo list go to
                    // AssignDriverPhotoActivity under the key curOrderId. If the photos list is
                    // null, the toast is the only effect.
                    if (result != null && result.photos!=null) {
                        if (result.photos.size() == 0) {
                            EventBus.getDefault().post(new ContractOrderListStateEvent());
                            finish();

                        } else {
                            Intent intent = new Intent(AssignDriverInfoActivity.this, AssignDriverPhotoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("curOrderId", orderId);
                            bundle.putInt("picType", 1);
                            bundle.putString("driverName", driverName);
                            bundle.putString("driverPhone", driverPhone);
                            bundle.putString("driverIdCard", driverIdCard);
                            bundle.putString("driverLicense", driverLicense);
                            bundle.putString("driverLicense1", driverLicense1);
                            intent.putExtra("photos", result.photos);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }

                }


                @Override
                public void onRequestError(BestError error) {
                    hideWaiting();
                    // Only BestApiError shows a message; any other error type only hides the
                    // indicator.
                    if (error instanceof BestApiError) {
                        AppInfo.showMessage(AssignDriverInfoActivity.this, ((BestApiError) error).getErrorMessage());
                    }

                }

                @Override
                public void onRequestSuccess(Object result) {
                    onAssignResult((AssignDriverResult) result);
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(req);
        }else if (!TextUtils.isEmpty(waybillId)) {
            // This is the same flow for waybill feedback, except that the photo screen receives
            // waybillId instead of curOrderId.
            ApiObjectRequest<AssignDriverResult> req = RequestFactory
                    .submitWaybillFeedback(waybillId, driverName, driverPhone, driverIdCard, driverLicense, driverLicense1);
            req.setListener(new ApiRequest.ApiRequestListener() {
                public void onAssignResult(AssignDriverResult result) {
                    hideWaiting();
                    AppInfo.showMessage(AssignDriverInfoActivity.this, result.message);
                    // Unlike the order branch, a null photos list falls to the else branch and
                    // opens the photo screen with a null photos extra.
                    if (result.photos != null&&result.photos.size()==0) {
                        EventBus.getDefault().post(new ContractOrderListStateEvent());
                        finish();

                    } else {
                        Intent intent = new Intent(AssignDriverInfoActivity.this, AssignDriverPhotoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("waybillId", waybillId);
                        bundle.putInt("picType", 1);
                        bundle.putString("driverName", driverName);
                        bundle.putString("driverPhone", driverPhone);
                        bundle.putString("driverIdCard", driverIdCard);
                        bundle.putString("driverLicense", driverLicense);
                        bundle.putString("driverLicense1", driverLicense1);
                        intent.putExtra("photos", result.photos);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onRequestError(BestError error) {
                    hideWaiting();
                    if (error instanceof BestApiError) {
                        AppInfo.showMessage(AssignDriverInfoActivity.this, ((BestApiError) error).getErrorMessage());
                    }

                }

                @Override
                public void onRequestSuccess(Object result) {
                    onAssignResult((AssignDriverResult) result);
                }
            });
            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(req);
        }
    }

    /**
     * 车牌号省份
     */
    protected void openProvincePicker() {
        // Only the row whose picker opens gets drawable 2130837575. The other row here, and both
        // rows in the receiver, the focus methods and onLayoutChange, get 2130837574.
        rl_province.setBackgroundDrawable(getResources().getDrawable(
                2130837575));
        rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                2130837574));
        hideKeyboard();
        // The dialog is built once and reused, and setSelected marks the current province each
        // time. It is built with 0 and the trailer dialog with 1, the two PROVINCE_TYPE values the
        // receiver tells apart.
        if (plateProvinceDialog == null) {
            plateProvinceDialog = new ProvinceDialog(this,
                    "请选择车牌所在省", LicenseKeyboardUtil.getProvinces(),0);
        }
        String curProvince = tv_province.getText().toString();
        plateProvinceDialog.setSelected(curProvince);
        plateProvinceDialog.showDialog();
    }
    /**
     * 挂车车牌号省份
     */
    protected void openCoupleCarProvincePicker() {
        rl_province.setBackgroundDrawable(getResources().getDrawable(
                2130837574));
        rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                2130837575));
        // The trailer field's cursor stays hidden while the picker is open; the receiver shows it
        // again for PROVINCE_TYPE 1.
        et_couple_car_license_car.setCursorVisible(false);
        hideKeyboard();
        if (coupleCarProvinceDialog == null) {
            coupleCarProvinceDialog = new ProvinceDialog(this,
                    "请选择挂车车牌所在省", LicenseKeyboardUtil.getCoupleCarProvinces(),1);
        }
        String curProvince = tv_couple_carProvince.getText().toString();
        coupleCarProvinceDialog.setSelected(curProvince);
        coupleCarProvinceDialog.showDialog();
    }

    /**
     * 车牌号
     */
    protected void focusLicense() {
        // Shows the plate cursor again and resets both province rows to drawable 2130837574.
        et_license_car.setCursorVisible(true);
        rl_province.setBackgroundDrawable(getResources().getDrawable(
                2130837574));
        rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                2130837574));

    }

    /**
     * 挂车车牌号
     */
    protected void focusCoupleCarLicense() {
        // The trailer version works the same way: it shows the trailer cursor and resets both
        // rows.
        et_couple_car_license_car.setCursorVisible(true);
        rl_province.setBackgroundDrawable(getResources().getDrawable(
                2130837574));
        rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                2130837574));

    }


    @Override
    public void h() {
        // Does nothing until recognizeIdCard has created a confirm dialog.
        if (idCardDialog != null) {
            idCardDialog.a();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // Copies ORC_Name and ORC_IdCard into the form, leaving a field as it was when its
            // extra is missing or empty.
            case 102:
                if (data!=null){
                    String name=data.getStringExtra("ORC_Name");
                    String idCardNo=data.getStringExtra("ORC_IdCard");
                    if (!TextUtils.isEmpty(name)){
                        et_driverName.setText(name);
                    }
                    if (!TextUtils.isEmpty(idCardNo)){
                        et_IDcard.setText(idCardNo);
                    }
                }

                break;
            // Turns the picked gallery URI into a file path through the MediaStore DATA column. A
            // null cursor, an empty cursor, a missing column or an empty path all end quietly, and
            // the cursor is closed wherever one was opened.
            case 103:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                    if (actualimagecursor == null) {
                        break;
                    }
                    if (!actualimagecursor.moveToFirst()) {
                        actualimagecursor.close();
                        break;
                    }
                    int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
                    String img_str = columnIndex >= 0 ? actualimagecursor.getString(columnIndex) : null;
                    if (TextUtils.isEmpty(img_str)) {
                        actualimagecursor.close();
                        break;
                    }
                    // The extension is taken from the last dot, e.g. "/x/card.JPG" gives ".JPG". A
                    // path without a dot gives an empty extension.
                    int dotIndex = img_str.lastIndexOf(".");
                    String extension = dotIndex >= 0 ? img_str.substring(dotIndex) : "";
                    // A .png file, in any letter case, is labelled .bmp for the recognizer. Every
                    // other extension, including an empty one, is passed on unchanged.
                    if (".png".equals(extension.toLowerCase())) {
                        extension = ".bmp";
                    }
                    // The cursor is closed before the file is read. The value from getImageStr is
                    // passed as recognizeIdCard's base64 argument.
                    actualimagecursor.close();
                    String imgStr = getImageStr(img_str);
                    recognizeIdCard(imgStr, extension);
                }
                break;
        }
    }

    /**
     * 调用识别
     *
     * @param base64   图片
     * @param suffix   照片格式
     */
    private void recognizeIdCard(String base64, String suffix) {
        showWaiting();
        // The file name sent is "img" plus the suffix, for example "img.jpg", or "img.bmp" for a
        // PNG.
        ApiObjectRequest<IdCardInfo> req = RequestFactory.recognizeIdCard("img" + suffix, base64);
        req.setListener(new ApiRequest.ApiRequestListener() {
            public void onIdCardResult(IdCardInfo info) {
                hideWaiting();
                if (info != null) {
                    // A confirm dialog is built only when both the name and the number came back;
                    // otherwise nothing is shown. This activity is passed in as the dialog's
                    // listener, and its a(name, cardNumber) method writes the two form fields.
                    if (!TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.cardno)) {
                        idCardDialog = new IDCardConfirmDialog(AssignDriverInfoActivity.this, "信息确认", info.name, info.cardno);
                        idCardDialog.a("取消");
                        idCardDialog.a(AssignDriverInfoActivity.this);
                    }
                }
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                if (error instanceof BestApiError) {
                    AppInfo.showMessage(AssignDriverInfoActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }

            @Override
            public void onRequestSuccess(Object result) {
                onIdCardResult((IdCardInfo) result);
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(req);
    }


    /**
     * provinceReceiver is set by registerLicenseReceiver during initViews and unregistered in
     * onDestroy.
     */
    BroadcastReceiver provinceReceiver = null;
    /**
     * Set in onCreate to one third of the display height; onLayoutChange compares bottom shifts
     * against it.
     */
    private int keyboardThreshold = 0;
    private ProvinceDialog plateProvinceDialog = null;
    private ProvinceDialog coupleCarProvinceDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and injected before initViews and the layoutRoot lookup, because
        // both use the bound views.
        setView(2130903070);
        ButterKnife.inject(this, view);
        // This registration is what lets onEventMainThread receive DriverInfoEvent.
        EventBus.getDefault().register(this);
        setLeftIvBak(R.drawable.icon_navibar_back);
        setTopTopic("反馈司机");

        // On first launch the ids come from the intent; after recreation they come from the saved
        // bundle. onRestoreInstanceState later reads the same keys again.
        if (savedInstanceState == null) {
            readIntentExtras();
        } else {
            restoreIds(savedInstanceState);
        }

        initViews();
        // onResume attaches the layout listener to this root, so it must be found here first.
        layoutRoot = findViewById(R.id.r_layout);

        // The division is integer division. For example, a display 1920 pixels high gives 640, so
        // the bottom must move by more than 640 pixels to count.
        keyboardThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
    }

    public void onEventMainThread(DriverInfoEvent event) {
        // Replaces all five driver values, then calls fillFormFields, which clears the trailer
        // fields when driverLicense1 is empty.
        this.driverName = event.driverName;
        this.driverPhone=event.driverPhone;
        this.driverIdCard = event.driverIdCard;
        this.driverLicense = event.driverLicense;
        this.driverLicense1=event.driverLicense1;
        //刷新页面
        fillFormFields();
    }

    private void restoreIds(Bundle savedInstanceState) {
        orderId = savedInstanceState.getString("curOrderId");
        waybillId = savedInstanceState.getString("waybillId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in registerLicenseReceiver.
        unregisterReceiver(provinceReceiver);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // When the bottom shrinks by more than keyboardThreshold, the keyboard is taken as open
        // and both province rows are reset to drawable 2130837574. The opposite case does nothing.
        // A zero bottom, old or new, skips both checks.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            rl_province.setBackgroundDrawable(getResources().getDrawable(
                    2130837574));
            rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                    2130837574));
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("派车");
        MobclickAgent.a(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same keys that restoreIds reads in onCreate.
        super.onRestoreInstanceState(savedInstanceState);
        orderId = savedInstanceState.getString("curOrderId");
        waybillId = savedInstanceState.getString("waybillId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on each resume so that onLayoutChange sees size changes of the root layout.
        layoutRoot.addOnLayoutChangeListener(this);
        clipboardFliter();
        MobclickAgent.a("派车");
        MobclickAgent.b(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match the ones read back by restoreIds and onRestoreInstanceState.
        outState.putString("curOrderId", orderId);
        outState.putString("waybillId", waybillId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 从Intent中读取参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        // Either extra may be missing; submit then uses whichever one is non-empty.
        orderId = intent.getStringExtra("curOrderId");
        waybillId = intent.getStringExtra("waybillId");
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // 填充表单项目
        fillFormFields();
        // 注册广播
        registerLicenseReceiver();
        // 注册输入控制
        et_license_car.setLicenseFilter();
        et_couple_car_license_car.setLicenseFilter();
        et_driverName.setHint("请输入运货司机姓名");
        et_phone.setHint("请输入运货司机手机号");
        et_IDcard.setHint("请输入司机的身份证");
        et_license_car.setHint("请输入车牌号");
        et_couple_car_license_car.setHint("请输入车牌号");

        // The back arrow calls onBack.
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                onBack();
            }
        });
        mLInfo.setVisibility(View.VISIBLE);

        // Submit starts disabled. The watchers enable it only when the name, phone, ID, plate and
        // plate province are all non-empty. The trailer fields never affect it, and the stricter
        // checks in submit still apply later.
        updateSubmitEnabled(false);

        // The same five-field check is repeated in each of the five watchers and in the province
        // receiver, so changing the required set means editing all six copies.
        et_driverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_driverName.getText()) || TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_IDcard.getText())
                        || TextUtils.isEmpty(et_license_car.getText()) || TextUtils.isEmpty(tv_province.getText())) {
                    updateSubmitEnabled(false);
                }else{
                    updateSubmitEnabled(true);
                }
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_driverName.getText()) || TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_IDcard.getText())
                        || TextUtils.isEmpty(et_license_car.getText()) || TextUtils.isEmpty(tv_province.getText())) {
                    updateSubmitEnabled(false);
                }else {
                    updateSubmitEnabled(true);
                }
            }
        });

        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_IDcard.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_driverName.getText()) || TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_IDcard.getText())
                        || TextUtils.isEmpty(et_license_car.getText()) || TextUtils.isEmpty(tv_province.getText())) {
                    updateSubmitEnabled(false);
                }else {
                    updateSubmitEnabled(true);
                }
            }
        });
        et_IDcard.setIdCard();
        // The plate body field is limited to 6 characters; the province is kept separately in
        // tv_province.
        et_license_car.setMaxLength(6);
        et_license_car.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_driverName.getText()) || TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_IDcard.getText())
                        || TextUtils.isEmpty(et_license_car.getText()) || TextUtils.isEmpty(tv_province.getText())) {
                    updateSubmitEnabled(false);
                }else {
                    updateSubmitEnabled(true);
                }
                // Spaces are removed first. When extractProvince finds a province, it moves to
                // tv_province and is cut from the field, so "京A12345" gives 京 and "A12345". The
                // inner setText runs this watcher again on the remainder.
                String str = s.toString().replaceAll(" ", "");
                String licenceProvince = LicenseKeyboardUtil.extractProvince(str);
                if(!TextUtils.isEmpty(licenceProvince)){
                    //复制粘贴车牌号
                    tv_province.setText(licenceProvince);
                    et_license_car.setText(str.replace(licenceProvince, ""));

                }
            }
        });
        //挂车车牌号
        et_couple_car_license_car.setMaxLength(5);
        // The trailer body is limited to 5 characters.
        et_couple_car_license_car.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_driverName.getText()) || TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_IDcard.getText())
                        || TextUtils.isEmpty(et_license_car.getText()) || TextUtils.isEmpty(tv_province.getText())) {
                    updateSubmitEnabled(false);
                }else {
                    updateSubmitEnabled(true);
                }
                // This works as the plate watcher does, and also drops 挂, so a pasted "京B123挂"
                // gives 京 and "B123".
                String str = s.toString().replaceAll(" ", "");
                String licenceProvince = LicenseKeyboardUtil.extractProvince(str);
                if(!TextUtils.isEmpty(licenceProvince)){
                    //复制粘贴车牌号
                    tv_couple_carProvince.setText(licenceProvince);
                    et_couple_car_license_car.setText(str.replace(licenceProvince, "").replace("挂",""));

                }
            }
        });
    }

    /**
     * 更新提交按钮是否可点击
     *
     * @param enabled 是否可点击
     */
    private void updateSubmitEnabled(boolean enabled) {
        // The enabled state and the background drawable always change together.
        if (enabled) {
            b_submit.setEnabled(true);
            b_submit.setBackgroundResource(2130837636);
        } else {
            b_submit.setEnabled(false);
            b_submit.setBackgroundResource(2130837635);
        }
    }

    /**
     * 注册输入控制广播
     */
    private void registerLicenseReceiver() {
        // Listens for the "licensekeyboard.input.comp" action, which carries the chosen text in
        // PROVINCE and the target in PROVINCE_TYPE.
        IntentFilter filter = new IntentFilter("licensekeyboard.input.comp");
        provinceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String license = intent.getStringExtra("PROVINCE");
                // If the extra is missing, the value is -1. Both branches are then skipped, but
                // the button check and showKeyboard still run.
                int provinceType = intent.getIntExtra("PROVINCE_TYPE", -1);
                Log.e("", "license = " + license);
                if(provinceType == 0){
                    rl_province.setBackgroundDrawable(getResources().getDrawable(
                            2130837574));
                    rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                            2130837574));
                    //获取的省份
                    tv_province.setText(license);
                    et_license_car.setCursorVisible(true);
                }else if(provinceType ==1){
                    rl_province.setBackgroundDrawable(getResources().getDrawable(
                            2130837574));
                    rl_couole_carProvince.setBackgroundDrawable(getResources().getDrawable(
                            2130837574));
                    //挂车车牌号省份
                    if(license.contains("无挂车")){
                        tv_couple_carProvince.setText("");
                    }else{
                        tv_couple_carProvince.setText(license);
                    }
                    et_couple_car_license_car.setCursorVisible(true);
                }

                if (TextUtils.isEmpty(et_driverName.getText()) || TextUtils.isEmpty(et_phone.getText()) || TextUtils.isEmpty(et_IDcard.getText())
                        || TextUtils.isEmpty(et_license_car.getText()) || TextUtils.isEmpty(tv_province.getText())) {
                    updateSubmitEnabled(false);
                }else {
                    updateSubmitEnabled(true);
                }

                // The keyboard is shown after every broadcast, whichever branch ran.
                showKeyboard();
            }
        };
        registerReceiver(provinceReceiver, filter);
    }

    /**
     * 填入表单字段值
     */
    private void fillFormFields() {
        // Called from initViews and on each DriverInfoEvent. Besides writing values, it reapplies
        // the space, digit and ID input rules.
        et_driverName.setText(driverName);
        et_driverName.setIsForbidSpace(true);
        et_phone.setText(driverPhone);
        et_phone.setIsForbidSpace(true);
        et_phone.setIsOnlyNumber(true);
        et_IDcard.setText(driverIdCard);
        et_IDcard.setIdCard();
        String license_car=driverLicense;
        //车牌号
        if(!TextUtils.isEmpty(license_car)){
            String licenceProvince = LicenseKeyboardUtil.extractProvince(license_car);
            tv_province.setText(licenceProvince);
            String regEx="[\\u4e00-\\u9fa5]";
            String carNumber=license_car.replaceAll(regEx, "");
            et_license_car.setText(carNumber);
        }
        //挂车车牌号
        String couple_car_license_car=driverLicense1;
        if(!TextUtils.isEmpty(couple_car_license_car)){
            String licenceProvince = LicenseKeyboardUtil.extractProvince(couple_car_license_car);
            tv_couple_carProvince.setText(licenceProvince);
            String regEx="[\\u4e00-\\u9fa5]";
            // 挂 is in the same range, so "京B123挂" gives "B123".
            String carNumber=couple_car_license_car.replaceAll(regEx, "");
            et_couple_car_license_car.setText(carNumber);
        }else{
            // With no trailer plate, both trailer fields are cleared. An empty driverLicense
            // leaves the truck plate fields as they were.
            tv_couple_carProvince.setText("");
            et_couple_car_license_car.setText("");
        }
    }


}
