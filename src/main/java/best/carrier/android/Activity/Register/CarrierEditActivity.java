/*
 * Lets a registered carrier edit the details it submitted for audit and resubmit them. onCreate
 * inflates the layout, binds views, registers on the EventBus and runs initPage. initPage reads
 * the CarrierInfo from the intent, attaches a watcher to each input that shows or hides the submit
 * button, then fills the fields and photo grid. The carrier type string ("3PL", "车队", "卡车经纪人" or
 * "个体司机") decides which rows are visible, which fields the watchers require and whether submit
 * sends company or personal data. A CityInfo event from the EventBus and ID card recognition
 * results write into the same inputs the watchers observe.
 */
package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.Activity.Event.FromPageEvent;
import best.carrier.android.Activity.Event.UpdatePageEvent;
import best.carrier.android.Activity.Event.UpdateVersionNoticeEvent;
import best.carrier.android.Activity.Register.Adapter.PhotoItemAdapter;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.CityInfo;
import best.carrier.android.Beans.IdCardInfo;
import best.carrier.android.Beans.Photo;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.IDCardUtil;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.Utils;
import best.carrier.android.View.ChooseLineEditText;
import best.carrier.android.View.ConfirmDialog;
import best.carrier.android.View.ConfirmDialogBtn1Listener;
import best.carrier.android.View.LineEditText;
import best.carrier.android.View.PhotoGridView;
import best.carrier.android.View.photocrop.PhotoBase;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.CarrierPhotoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;
import com.ym.idcard.reg.view.IDCardConfirmDialog;
import com.ym.idcard.reg.view.IDCardConfirmDialogListener;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * Description：修改信息页
 */
public class CarrierEditActivity extends PhotoBase implements IDCardConfirmDialogListener{

    /**
     * Snapshot from the intent. The submit methods read auditStatus and the stored idCard from it,
     * and it is handed on to the type page.
     */
    private CarrierInfo carrierInfo;//承运商信息
    /**
     * City sent at submit. It starts as a copy of carrierInfo's city and is replaced by each
     * CityInfo event that has a non-empty name.
     */
    private CityInfo cityInfo;
    /**
     * Views bound by the injector in onCreate; they are null before that call.
     */
    LinearLayout layoutCarrierInfo;
    TextView phoneText;
    TextView typeText;
    TextView typeEditText;


    RelativeLayout cityTypeLayout;
    ChooseLineEditText cityInput;

    RelativeLayout companyNameLayout;
    LineEditText companyNameInput;

    RelativeLayout companyCodeLayout;
    LineEditText companyCodeInput;

    RelativeLayout name1Layout;
    LineEditText name1Input;

    RelativeLayout nameLayout;
    LineEditText nameInput;
    RelativeLayout idCardLayout;
    LineEditText idCardInput;

    RelativeLayout vehicleCountLayout;
    LineEditText vehicleCountInput;

    PhotoGridView photoGrid;

    TextView submitText;

    ImageView scanIcon;

    /**
     * Created only when the photo manager returns a list for the current type.
     */
    private PhotoItemAdapter photoAdapter = null;

    private String fromPage = "";
    /**
     * Raw type string that drives all branching. Any value other than the four literals leaves the
     * typed rows hidden and makes submit do nothing.
     */
    private String carrierType = "";
    /**
     * Submit values, copied from the inputs just before validation so the confirm dialogs and
     * request listeners later use exactly the values that were checked.
     */
    public String cityId = "";
    public String companyName = "";
    public String creditCode = "";
    public String carrierName = "";
    public String driverName = "";
    public String idCardNo = "";
    /**
     * -1 means no count, matching carrierInfo.vehicleCount; only submitPersonInfo resets it to -1
     * when the box is empty.
     */
    public int vehicleCount = -1;

    private String cityName = "";
    /**
     * Display label for carrierType. It stays empty for an unknown type, which hides the
     * phone/type header.
     */
    private String carrierTypeLabel = "";
    /**
     * Mode passed to the photo adapter; nothing in this class changes it from 0.
     */
    private int photoMode = 0;

    /**
     * 更新提交按钮状态
     * @param canSubmit：true:按钮可以点击；false:按钮不可以点击;
     */
    private void updateSubmitState(boolean canSubmit){
        // Enabling and showing go together, so the button is either visible and clickable or gone.
        submitText.setEnabled(canSubmit);
        if(canSubmit){
            submitText.setVisibility(View.VISIBLE);
        }else{
            submitText.setVisibility(View.GONE);
        }
    }

    /**
     * Kept so onIdCardDialogClose can close the last dialog built by recognizeIdCard; it is null
     * until a recognition returns both a name and a number.
     */
    private IDCardConfirmDialog idCardDialog = null;
    /**
     * 识别身份证
     * @param imgFile：身份证照片内容
     * @param ext：身份证照片文件扩展名
     */
    private void recognizeIdCard(String imgFile, String ext){
        // Both listener callbacks call hideWaiting, so any response closes this indicator.
        showWaiting();
        // The upload name is "img" plus the extension, e.g. ".jpg" gives "img.jpg"; imgFile
        // carries the image content.
        ApiObjectRequest<IdCardInfo> request = RequestFactory.recognizeIdCard("img" + ext, imgFile);
        request.setListener(new ApiRequest.ApiRequestListener<IdCardInfo>() {
            @Override
            public void onRequestSuccess(IdCardInfo idCardInfo) {
                hideWaiting();
                // A confirm dialog is built only when both name and card number came back
                // non-empty; otherwise the request ends with no message.
                if (idCardInfo != null
                        && !TextUtils.isEmpty(idCardInfo.name)
                        && !TextUtils.isEmpty(idCardInfo.cardno)) {
                    //弹出确认信息窗口
                    idCardDialog = new IDCardConfirmDialog(CarrierEditActivity.this, "信息确认", idCardInfo.name, idCardInfo.cardno);
                    idCardDialog.setCancelName("取消");
                    // With the activity as listener, confirming routes to onIdCardConfirm and
                    // closing to onIdCardDialogClose.
                    idCardDialog.setListener(CarrierEditActivity.this);
                }
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                // Errors that are not BestApiError only hide the indicator and show nothing.
                if (error instanceof BestApiError) {
                    AppInfo.showToast(CarrierEditActivity.this, ((BestApiError) error).getErrorMessage());
                }
            }
        });
        // The request runs asynchronously; its result arrives later through the listener set
        // above.
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // Order matters: setupInputWatchers reads carrierInfo and carrierTypeLabel, which
        // loadIntentData sets, and fillCarrierInfo then writes into the inputs the watchers
        // observe.
        loadIntentData();
        setupInputWatchers();//设置输入框的监听器
        // Submit starts hidden, and only the text watchers call updateSubmitState(true) to show it
        // again.
        updateSubmitState(false);//初始提交按钮不可用
        fillCarrierInfo();//填写承运商信息
    }

    /**
     * 读取传入的数据
     */
    private void loadIntentData() {
        fromPage = getIntent().getStringExtra("fromPage");
        // The page expects this extra: setupInputWatchers and both submit methods read carrierInfo
        // without a null check.
        carrierInfo = (CarrierInfo) getIntent().getSerializableExtra("carrierInfo");
        if(carrierInfo !=null){
            //设置城市区域默认值
            cityInfo = new CityInfo();
            cityInfo.cityId = carrierInfo.cityId;
            cityInfo.name = carrierInfo.cityName;

            carrierType = carrierInfo.type;
            // Only "3PL" maps to a different label; the other three types display their own
            // string. An unknown type leaves the label empty, and carrierInfo.type must be
            // non-null for these equals calls.
            if(carrierType.equals("3PL")){
                carrierTypeLabel = "物流公司";
            }else if(carrierType.equals("车队")){
                carrierTypeLabel = "车队";
            }else if(carrierType.equals("卡车经纪人")){
                carrierTypeLabel = "卡车经纪人";
            }else if(carrierType.equals("个体司机")){
                carrierTypeLabel = "个体司机";
            }

            //设置照片默认值
            CarrierPhotoManager.getInstance().setCurrentType(carrierInfo.type);
            CarrierPhotoManager.getInstance().putPhotos(carrierInfo.type, carrierInfo.photos);

            setTopTopic("修改信息");
            setLeftIvBak(R.drawable.icon_navibar_back);
            // Like the hardware back key in onKeyDown, the back arrow asks for confirmation
            // instead of closing at once.
            getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmExit();
                }
            });
        }
    }

    /**
     * 设置输入框的输入监听器
     */
    private void setupInputWatchers() {
        // Every optional row starts hidden, and fillCarrierInfo then shows the rows that apply to
        // carrierType.
        cityTypeLayout.setVisibility(View.GONE);
        companyNameLayout.setVisibility(View.GONE);
        companyCodeLayout.setVisibility(View.GONE);
        name1Layout.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        vehicleCountLayout.setVisibility(View.GONE);
        idCardLayout.setVisibility(View.GONE);
        photoGrid.setVisibility(View.GONE);

        //设置承运商基本信息展示
        String phone = carrierInfo.carrierPhone;
        // The header shows only when there is both a phone and a known type label; an unknown type
        // with a phone still hides it.
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(carrierTypeLabel)){
            layoutCarrierInfo.setVisibility(View.VISIBLE);
            phoneText.setText(phone);
            typeText.setText(carrierTypeLabel);
        }else{
            layoutCarrierInfo.setVisibility(View.GONE);
        }

        //与地区有关的输入项的监听
        cityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // City rule: 3PL/车队 need city, company name and vehicle count; 卡车经纪人 needs those
                // plus name and ID card; 个体司机 needs city, name and ID card. Any other type leaves
                // the state unchanged.
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                }
            }
        });

        // 公司/车队名称的监听
        companyNameInput.setIsForbidSpace(true);
        companyNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                }
            }
        });

        //统一信用代码输入框监听
        companyCodeInput.setIsForbidSpace(true);
        companyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here 3PL/车队 also require the credit code and the person's name in name1Input.
                // For any other type this watcher leaves the state unchanged.
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(companyCodeInput.getText())
                            && !TextUtils.isEmpty(name1Input.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                }
            }
        });

        //负责人姓名委托人姓名输入框监听
        name1Input.setIsForbidSpace(true);
        name1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same rule as the credit code watcher.
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(companyCodeInput.getText())
                            && !TextUtils.isEmpty(name1Input.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                }
            }
        });

        //卡车经纪人、个体司机姓名输入框监听
        nameInput.setIsForbidSpace(true);
        // nameInput serves 卡车经纪人 and 个体司机 and is also filled by ID card recognition.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here 卡车经纪人 needs city, name, ID card and company name but not vehicle count.
                // Every type other than 卡车经纪人 and 个体司机, 3PL and 车队 included, needs city, name, ID
                // card and vehicle count.
                if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                }
            }
        });

        //身份证号监听
        idCardInput.setIdCard();
        idCardInput.setFristCleanText(true);
        idCardInput.setIsForbidSpace(true);
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same branches as the name watcher, except that 卡车经纪人 here also requires vehicle
                // count.
                if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())
                            && !TextUtils.isEmpty(companyNameInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityInput.getText())
                            && !TextUtils.isEmpty(nameInput.getText())
                            && !TextUtils.isEmpty(idCardInput.getText())
                            && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                        updateSubmitState(true);
                    } else {
                        updateSubmitState(false);
                    }
                }
            }
        });

        //车辆数量监听
        vehicleCountInput.setIsOnlyNumber(true);
        // Four characters cap the count at 9999, which keeps Integer.parseInt at submit within int
        // range.
        vehicleCountInput.setMaxLength(4);
        vehicleCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textStr = s.toString();
                String zeroStr = "0";
                // A lone "0" is cleared, so typing 0 first, or deleting the 1 from "10", empties
                // the box. Clearing the Editable fires this watcher again with empty text, which
                // runs the submit check in the else branch. A longer value such as "05" is kept.
                if (s.toString().length() == 1 && textStr.equals(zeroStr)) {
                    s.clear();
                } else {
                    // These rules match the city watcher.
                    if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                        if (!TextUtils.isEmpty(carrierType)
                                && !TextUtils.isEmpty(cityInput.getText())
                                && !TextUtils.isEmpty(companyNameInput.getText())
                                && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                            updateSubmitState(true);
                        } else {
                            updateSubmitState(false);
                        }
                    } else if (carrierType.equals("卡车经纪人")) {
                        if (!TextUtils.isEmpty(carrierType)
                                && !TextUtils.isEmpty(cityInput.getText())
                                && !TextUtils.isEmpty(nameInput.getText())
                                && !TextUtils.isEmpty(idCardInput.getText())
                                && !TextUtils.isEmpty(companyNameInput.getText())
                                && !TextUtils.isEmpty(vehicleCountInput.getText())) {
                            updateSubmitState(true);
                        } else {
                            updateSubmitState(false);
                        }
                    } else if (carrierType.equals("个体司机")) {
                        if (!TextUtils.isEmpty(carrierType)
                                && !TextUtils.isEmpty(cityInput.getText())
                                && !TextUtils.isEmpty(nameInput.getText())
                                && !TextUtils.isEmpty(idCardInput.getText())) {
                            updateSubmitState(true);
                        } else {
                            updateSubmitState(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 弹出对话框 确定是否退出 重新注册
     */
    private void confirmExit() {
        // The message text is read from resources. Confirming is the only way this dialog closes
        // the activity.
        ConfirmDialog cd = new ConfirmDialog(this, getResources().getString(
                2131165217));
        cd.setTitle("");
        cd.setConfirmName("确定");
        cd.setListener(new ConfirmDialogBtn1Listener() {

            @Override
            public void onClickConfirm() {
                // Skips finish when the activity is already closing.
                if (!isFinishing()){
                    finish();
                }
            }
        });
    }

    /**
     * 填写承运商信息到页面
     */
    private void fillCarrierInfo() {
        if(carrierInfo !=null){
            // An empty type in carrierInfo keeps the carrierType that loadIntentData set.
            if (!TextUtils.isEmpty(carrierInfo.type)) {
                carrierType = carrierInfo.type;
            }

            // City and photo rows show for every type; the remaining rows depend on the type
            // below.
            cityTypeLayout.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);

            // 3PL/车队 show company name, credit code, person's name and vehicle count; 卡车经纪人 shows
            // company name, name, ID card and vehicle count; 个体司机 shows name and ID card only.
            if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                companyNameLayout.setVisibility(View.VISIBLE);
                companyCodeLayout.setVisibility(View.VISIBLE);
                name1Layout.setVisibility(View.VISIBLE);

                nameLayout.setVisibility(View.GONE);
                idCardLayout.setVisibility(View.GONE);

                vehicleCountLayout.setVisibility(View.VISIBLE);
            } else if (carrierType.equals("卡车经纪人")) {
                companyNameLayout.setVisibility(View.VISIBLE);
                companyCodeLayout.setVisibility(View.GONE);
                name1Layout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.VISIBLE);
                idCardLayout.setVisibility(View.VISIBLE);

                vehicleCountLayout.setVisibility(View.VISIBLE);
            } else if (carrierType.equals("个体司机")) {
                companyNameLayout.setVisibility(View.GONE);
                companyCodeLayout.setVisibility(View.GONE);
                name1Layout.setVisibility(View.GONE);
                nameLayout.setVisibility(View.VISIBLE);
                idCardLayout.setVisibility(View.VISIBLE);

                vehicleCountLayout.setVisibility(View.GONE);
            }

            //城市
            if (!TextUtils.isEmpty(carrierInfo.cityName) && !TextUtils.isEmpty(carrierInfo.cityId)) {
                cityInput.setText(carrierInfo.cityName);
                cityName = carrierInfo.cityName;
            }

            //是否允许从[车队][卡车经纪人][个体司机]三个类别中任何一个切换到另外一个
            typeEditText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The type edit link shows only when changeTypeFlag allows a change and the audit has
            // not already succeeded.
            if(carrierInfo.changeTypeFlag && !"AUDIT_SUCCESS".equals(carrierInfo.auditStatus)){
                typeEditText.setVisibility(View.VISIBLE);
            }else{
                typeEditText.setVisibility(View.GONE);
            }

            //公司信息
            if (!TextUtils.isEmpty(carrierInfo.company)) {
                companyNameInput.setText(carrierInfo.company);
            }
            if (!TextUtils.isEmpty(carrierInfo.socialCreditCode)) {
                companyCodeInput.setText(carrierInfo.socialCreditCode);
            }
            if (!TextUtils.isEmpty(carrierInfo.carrierName)) {
                name1Input.setText(carrierInfo.carrierName);
            }
            if (!TextUtils.isEmpty(carrierInfo.name)) {
                nameInput.setText(carrierInfo.name);
            }
            // The box shows whatever getIdCardStr returns, or is cleared when that is empty. If
            // the text still contains "**" at submit, submitPersonInfo sends carrierInfo.idCard
            // instead.
            if(!TextUtils.isEmpty(carrierInfo.getIdCardStr(this))){
                idCardInput.setText(carrierInfo.getIdCardStr(this));
            }else{
                idCardInput.setText("");
            }
            // -1 marks no vehicle count, so the box stays empty in that case.
            if (-1 != carrierInfo.vehicleCount) {
                vehicleCountInput.setText("" + carrierInfo.vehicleCount);
            }

            //照片信息
            List<Photo> list = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);
            if(list!=null){
                photoAdapter = new PhotoItemAdapter(this, photoMode, 1, null);
                //为照片填充数据
                photoAdapter.setPhotos(list);
                photoGrid.setAdapter(photoAdapter);
            }
        }
    }

    /* 修改类型 */
    protected void openTypeEdit() {
        // Opens the type page with this page's carrierType and carrierInfo.
        openCarrierTypePage();
    }

    /**
     * 身份证图片识别回调事件
     * @param name：姓名
     * @param idCard：身份证号码
     */
    @Override
    public void onIdCardConfirm(String name, String idCard) {
        // Each input is written only if it is bound.
        if(nameInput !=null){
            nameInput.setText(name);
        }
        if(idCardInput !=null){
            idCardInput.setText(idCard);
        }
    }

    @Override
    public void onIdCardDialogClose() {
        // If recognition never produced a dialog, there is nothing to close.
        if (idCardDialog!=null){
            idCardDialog.close();
        }
    }

    /* 选择城市 */
    protected void openCitySelect() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        // The picker gets the current city name and this page's name. This activity takes a
        // selected city from a CityInfo event posted on the EventBus.
        intent.putExtra("curSelectedCity", cityName);
        intent.putExtra("fromPage","CarrierEditActivity");
        startActivity(intent);
    }

    /* 提交 */
    protected void submit() {
        // Dispatches by type, and a type outside the four listed does nothing.
        if (carrierType.equals("3PL") || carrierType.equals("车队")) {
            submitFleetInfo();
        }else if(carrierType.equals("卡车经纪人") || carrierType.equals("个体司机")){
            submitPersonInfo();
        }
    }

    /**
     * 提交车队和3PL承运商信息
     */
    public void submitFleetInfo() {
        // Values are copied into fields first so the confirm dialog and request listener use them
        // later. cityInfo is non-null whenever carrierInfo was present in loadIntentData.
        cityId = cityInfo.cityId;
        companyName = companyNameInput.getText();
        creditCode = companyCodeInput.getText();
        carrierName = name1Input.getText();
        try {
            // An empty box keeps the previous vehicleCount (initially -1). A parse failure is only
            // logged and also keeps it.
            if(!TextUtils.isEmpty(vehicleCountInput.getText())){
                vehicleCount = Integer.parseInt(vehicleCountInput.getText());
            }
        } catch (NumberFormatException e) {
            Logger.error("CarrierEditActivity",e.getMessage());
        }

        // Checks stop at the first failure and show one toast, in this order: city, company name,
        // credit code present, credit code format, person's name. Vehicle count and photos are not
        // checked here.
        if (TextUtils.isEmpty(cityId)) {
            AppInfo.showToast(this, "请选择城市");
        } else if (TextUtils.isEmpty(companyName)) {
            AppInfo.showToast(this, "请填写公司名称");
        } else if (TextUtils.isEmpty(creditCode)) {
            AppInfo.showToast(this, "请填写信用代码");
        } else if (!Utils.isCompanyCodeValid(creditCode)) {
            AppInfo.showToast(this, "不符合统一信用代码规则");
        } else if (TextUtils.isEmpty(carrierName)) {
            AppInfo.showToast(this, "请填写本人姓名");
        } else {
            // Photos for the current type are read once, before any dialog, and captured by the
            // request.
            final List<Photo> photos = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);
            // An already approved carrier must confirm first; the dialog warns that orders cannot
            // be taken while the new audit runs. Otherwise the request goes out at once.
            if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)) {
                if (!isFinishing()) {
                    final ConfirmDialog dialog = new ConfirmDialog(this,
                            "提交后等待审核期间，您将无法接单！");
                    dialog.setTitle("确认提交审核吗？");
                    dialog.setConfirmName("确定");
                    dialog.setListener(new ConfirmDialogBtn1Listener() {
                        @Override
                        public void onClickConfirm() {
                            if (!isFinishing()) {
                                dialog.dismiss();
                            }
                            // The request is built only on confirm, so cancelling the dialog sends
                            // nothing.
                            ApiStringRequest request = RequestFactory.editCompanyCarrierInfo(carrierType, cityId, companyName,
                                    vehicleCount, photos, creditCode, carrierName);
                            request.setListener(new ApiRequest.ApiRequestListener<String>() {
                                @Override
                                public void onRequestSuccess(String result) {
                                    // On success the page closes the indicator, logs the analytics
                                    // event, posts UpdatePageEvent(true) for other pages, and
                                    // finishes.
                                    hideWaiting();
                                    MobclickAgent.onEvent(CarrierEditActivity.this, "register_text");
                                    AppInfo.showToast(CarrierEditActivity.this, "提交成功，请等待审核");
                                    EventBus.getDefault().post(new UpdatePageEvent(true));
                                    finish();
                                }

                                @Override
                                public void onRequestError(BestError error) {
                                    hideWaiting();
                                    if (error instanceof BestApiError) {
                                        // 401 shows a notice whose text comes from resources, and
                                        // 405 passes the server message to
                                        // showErrorNoticeAndContact. Any other API error becomes a
                                        // toast, and errors that are not BestApiError show
                                        // nothing.
                                        if (HttpURLConnection.HTTP_UNAUTHORIZED == ((BestApiError) error).errorCode) {
                                            showErrorNotice(getResources().getString(2131165218));
                                        } else if (HttpURLConnection.HTTP_BAD_METHOD == ((BestApiError) error).errorCode) {
                                            showErrorNoticeAndContact(((BestApiError) error).getErrorMessage());
                                        } else {
                                            AppInfo.showToast(CarrierEditActivity.this, ((BestApiError) error).getErrorMessage());
                                        }
                                    }

                                }
                            });
                            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
                        }
                    });

                }

            } else {
                // Same request and handling as the confirmed path, without the dialog.
                ApiStringRequest request = RequestFactory.editCompanyCarrierInfo(carrierType, cityId, companyName,
                        vehicleCount, photos, creditCode, carrierName);
                request.setListener(new ApiRequest.ApiRequestListener<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        hideWaiting();
                        MobclickAgent.onEvent(CarrierEditActivity.this, "register_text");
                        AppInfo.showToast(CarrierEditActivity.this, "提交成功，请等待审核");
                        EventBus.getDefault().post(new UpdatePageEvent(true));
                        finish();
                    }

                    @Override
                    public void onRequestError(BestError error) {
                        hideWaiting();
                        if (error instanceof BestApiError) {
                            if (HttpURLConnection.HTTP_UNAUTHORIZED == ((BestApiError) error).errorCode) {
                                showErrorNotice(getResources().getString(2131165218));
                            } else if (HttpURLConnection.HTTP_BAD_METHOD == ((BestApiError) error).errorCode) {
                                showErrorNoticeAndContact(((BestApiError) error).getErrorMessage());
                            } else {
                                AppInfo.showToast(CarrierEditActivity.this, ((BestApiError) error).getErrorMessage());
                            }
                        }
                    }
                });
                AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
            }
        }

    }

    /**
     * 提交个人和卡车经纪人信息
     */
    public void submitPersonInfo(){
        cityId = cityInfo.cityId;
        driverName = nameInput.getText();
        idCardNo = idCardInput.getText();
        // If the text contains "**", the number stored in carrierInfo.idCard is sent instead of
        // the box text. For example, prefilled text from getIdCardStr that still holds "**" sends
        // the stored number.
        if(idCardNo.indexOf("**") != -1){
            idCardNo = carrierInfo.idCard;
        }
        companyName = companyNameInput.getText();

        try {
            // Unlike the fleet path, an empty box resets the count to -1 here.
            if(!TextUtils.isEmpty(vehicleCountInput.getText())){
                vehicleCount = Integer.parseInt(vehicleCountInput.getText());
            }else{
                vehicleCount = -1;
            }
        } catch (NumberFormatException e) {
            Logger.error("CarrierEditActivity",e.getMessage());
        }

        if (TextUtils.isEmpty(cityId)) {
            AppInfo.showToast(this, "请选择城市");
        } else if (TextUtils.isEmpty(driverName)) {
            AppInfo.showToast(this, "请填写姓名");
        } else if (TextUtils.isEmpty(idCardNo)) {
            AppInfo.showToast(this, "请填写身份证号");
        } else {
            // validate returns an error message, or an empty one when the number passes; the
            // message is shown as is.
            String idCardError = IDCardUtil.validate(idCardNo);
            if(!TextUtils.isEmpty(idCardError)){
                AppInfo.showToast(this, idCardError);
            }else {
                final List<Photo> photos = CarrierPhotoManager.getInstance().getPhotosByType(carrierType);
                // Same audit confirmation as the fleet path: an approved carrier must confirm
                // before anything is sent.
                if ("AUDIT_SUCCESS".equals(carrierInfo.auditStatus)) {
                    final ConfirmDialog dialog = new ConfirmDialog(this,
                            "提交后等待审核期间，您将无法接单！");
                    dialog.setTitle("确认提交审核吗？");
                    dialog.setConfirmName("确定");
                    dialog.setListener(new ConfirmDialogBtn1Listener() {
                        @Override
                        public void onClickConfirm() {
                            dialog.dismiss();
                            // Spaces are removed before sending, so "12 34" is sent as "1234".
                            ApiStringRequest request = RequestFactory.editPersonalCarrierInfo(carrierType, cityId, companyName, driverName, idCardNo.replace(" ",""), vehicleCount, photos);
                            request.setListener(new ApiRequest.ApiRequestListener<String>() {
                                @Override
                                public void onRequestSuccess(String result) {
                                    hideWaiting();
                                    MobclickAgent.onEvent(CarrierEditActivity.this, "register_text");
                                    AppInfo.showToast(CarrierEditActivity.this, "提交成功，请等待审核");
                                    EventBus.getDefault().post(new UpdatePageEvent(true));
                                    finish();
                                }

                                @Override
                                public void onRequestError(BestError error) {
                                    hideWaiting();
                                    if (error instanceof BestApiError) {
                                        // Unlike the fleet path there is no 405 branch, so every
                                        // other API error becomes a toast.
                                        if (HttpURLConnection.HTTP_UNAUTHORIZED == ((BestApiError) error).errorCode) {
                                            showErrorNotice(getResources().getString(2131165218));
                                        } else {
                                            AppInfo.showToast(CarrierEditActivity.this, ((BestApiError) error).getErrorMessage());
                                        }
                                    }
                                }
                            });
                            AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
                        }
                    });
                } else {
                    ApiStringRequest request = RequestFactory.editPersonalCarrierInfo(carrierType, cityId, companyName, driverName, idCardNo.replace(" ",""), vehicleCount, photos);
                    request.setListener(new ApiRequest.ApiRequestListener<String>() {
                        @Override
                        public void onRequestSuccess(String result) {
                            hideWaiting();
                            MobclickAgent.onEvent(CarrierEditActivity.this, "register_text");
                            AppInfo.showToast(CarrierEditActivity.this, "提交成功，请等待审核");
                            EventBus.getDefault().post(new UpdatePageEvent(true));
                            finish();
                        }

                        @Override
                        public void onRequestError(BestError error) {
                            hideWaiting();
                            if (error instanceof BestApiError) {
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == ((BestApiError) error).errorCode) {
                                    showErrorNotice(getResources().getString(2131165218));
                                } else {
                                    AppInfo.showToast(CarrierEditActivity.this, ((BestApiError) error).getErrorMessage());
                                }
                            }
                        }
                    });
                    AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(request);
                }
            }
        }
    }

    /**
     * 打开承运商类型选择页
     */
    public void openCarrierTypePage(){
        // carrier_page_type 1, the current type and the full carrierInfo are handed to the type
        // page.
        Intent intent = new Intent(this, CarrierTypeActivity.class);
        intent.putExtra("carrier_page_type", 1);
        intent.putExtra("carrierType", carrierType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carrierInfo", carrierInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 识别身份证
     */
    protected void chooseIdCardPhoto() {
        //关闭软键盘
        hideKeyboard();
        //打开身份证照片选择窗口
        showIDCardChoicePop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 102 carries recognition results in the ORC_Name and ORC_IdCard extras; each box
            // is overwritten only when its value is non-empty.
            if (requestCode == 102 && resultCode == RESULT_OK) {
                //调用相机拍摄成功后
                if(data != null){
                    String name = data.getStringExtra("ORC_Name");
                    String idCardNo = data.getStringExtra("ORC_IdCard");
                    //设置相应输入框默认值
                    if(!TextUtils.isEmpty(name)){
                        nameInput.setText(name);
                    }
                    if(!TextUtils.isEmpty(idCardNo)){
                        idCardInput.setText(idCardNo);
                    }
                }
            } else if (requestCode == 103 && resultCode == RESULT_OK) {
                //从相册获取证件照后
                if (data != null) {
                    // The image Uri is resolved to a file path through the MediaStore DATA column.
                    Uri originalUri = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(originalUri, filePathColumn, null, null, null);
                    // Without a row, a file path or a dot in the path, the image is not sent.
                    // The extension is taken from the last dot.
                    if (cursor == null) {
                        return;
                    }
                    String imgFilePath = null;
                    try {
                        if (cursor.moveToFirst()) {
                            // Only the first row's path is read, and the finally block closes the
                            // cursor even if reading throws.
                            imgFilePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        }
                    } finally {
                        cursor.close();
                    }
                    if (imgFilePath == null || imgFilePath.lastIndexOf(".") == -1) {
                        return;
                    }
                    // For example, "/x/card.PNG" gives ".PNG", which lowercases to ".png" and is
                    // sent as ".bmp"; "/x/card.jpg" stays ".jpg".
                    String ext = imgFilePath.substring(imgFilePath.lastIndexOf("."));
                    if (".png".equals(ext.toLowerCase())) {
                        ext = ".bmp";
                    }

                    // getImageStr supplies the image content that recognizeIdCard uploads with the
                    // extension.
                    recognizeIdCard(getImageStr(imgFilePath), ext);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds views from view, and registration comes
        // before initPage so events posted during setup reach this page.
        setView(2130903086);
        ButterKnife.inject(this, view);
        //注册本Activity
        EventBus.getDefault().register(this);
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus drops this activity on destroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置from页面事件消息接收
     * @param e
     */
    public void onEventMainThread(FromPageEvent e) {
        fromPage = e.fromPage;
    }

    public void onEventMainThread(UpdateVersionNoticeEvent e){
        // Forwards the force flag and notice text to the update dialog.
        showUpdateVersionNoticeDialog(e.forceUpdate, e.notice);
    }

    /**
     * 设置城市对象
     *
     * @param city
     */
    public void onEventMainThread(CityInfo city) {
        // Events without a name are ignored. Otherwise cityInfo, cityName and the city box are all
        // updated, so the next submit sends the new city id.
        if (city != null && !TextUtils.isEmpty(city.name)) {
            cityInfo = city;
            cityName = cityInfo.name;
            cityInput.setText(cityInfo.name);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens the dialog, and returning true stops the
        // default close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and pause pair with page start and resume in onResume under the same page name.
        MobclickAgent.onPageEnd("修改审核信息");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        clipboardFliter();
        MobclickAgent.onPageStart("修改审核信息");
        MobclickAgent.onResume(this);
    }
}
