/*
 * Shows the text form for carrier certification, the step before the photo page, with fields
 * chosen by the carrierType passed in the launching intent. There are four types: 3PL and 车队 use
 * the company fields, and 卡车经纪人 and 个体司机 use the personal ones. On create, the layout is injected
 * and the type is read first, because the title, label, visible rows, watchers and validation all
 * branch on it. TextWatchers on every input show or hide the submit button as required fields
 * fill. The city comes back from SelectCityActivity under request code 0. Name and ID number can
 * come from an OCR result (code 102) or from a gallery image (code 103) that is recognized over
 * the network and confirmed in a dialog. A valid submission sends every value to
 * CarrierPhotoActivity.
 */
package best.carrier.android.Activity.Register;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import best.carrier.android.AppInfo;
import best.carrier.android.Beans.CityInfo;
import best.carrier.android.Beans.IdCardInfo;
import best.carrier.android.RequestFactory;
import best.carrier.android.Utils.IDCardUtil;
import best.carrier.android.Utils.Logger;
import best.carrier.android.Utils.Utils;
import best.carrier.android.View.ChooseLineEditText;
import best.carrier.android.View.LineEditText;
import best.carrier.android.View.photocrop.PhotoBase;
import best.carrier.android.common.app.AppProxyFactory;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.BestApiError;
import best.carrier.android.common.network.BestError;
import best.carrier.android.manager.CarrierPhotoManager;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;
import com.ym.idcard.reg.view.IDCardConfirmDialog;
import com.ym.idcard.reg.view.IDCardConfirmDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证信息页面
 */
public class CarrierRegisterActivity extends PhotoBase implements IDCardConfirmDialogListener {

    /**
     * These view fields are filled by the injector's inject and cleared by its reset. They have
     * package visibility so that class can assign them. They stay null until onCreate has run the
     * injection.
     */
    LinearLayout carrierInfoLayout;
    TextView phoneTextView;
    TextView typeTextView;
    RelativeLayout cityTypeLayout;
    ChooseLineEditText cityEditText;
    RelativeLayout companyNameLayout;
    LineEditText companyNameEditText;
    RelativeLayout companyCodeLayout;
    LineEditText companyCodeEditText;
    RelativeLayout name1Layout;
    LineEditText name1EditText;
    RelativeLayout nameLayout;
    LineEditText nameEditText;
    RelativeLayout idCardLayout;
    LineEditText idCardEditText;
    RelativeLayout vehicleCountLayout;
    LineEditText vehicleCountEditText;
    TextView submitTextView;
    ImageView scanImageView;

    /**
     * 上个页面类型
     */
    private String fromPage = "";

    /**
     * 认证类型(3PL、车队、卡车经纪人或个体司机)
     */
    private String carrierType = "";

    /**
     * 城市Id
     */
    public String cityId = "";

    /**
     * 公司名称
     */
    public String companyName = "";

    /**
     * 信用代码
     */
    public String companyCode = "";

    /**
     * 本人姓名
     */
    public String name1 = "";

    /**
     * 姓名
     */
    public String name = "";

    /**
     * 身份证号
     */
    public String idCard = "";

    /**
     * 可调熟车数量
     */
    public int vehicleCount = -1;

    /**
     * 所在城市名称
     */
    public String cityName = "";

    /**
     * 对应认证类型的标签
     */
    private String carrierTypeLabel = "";

    /**
     * 城市列表
     */
    List<CityInfo> cities = new ArrayList<>();

    /**
     * 选中的城市
     */
    private CityInfo selectedCity = null;

    /**
     * 是否已经选择过城市
     */
    private boolean cityChosen = false;

    /**
     * 选中的下标
     */
    private int selectedIndex = 0;

    /**
     * 身份证对话框
     */
    private IDCardConfirmDialog idCardDialog = null;

    /**
     * 校验提交按钮
     */
    protected void submitToCheck(){
        //防止快速点击重复点提交
        if(!isFastDoubleClick()) {
            // Only the four literal type strings lead anywhere. Any other carrierType makes the
            // click do nothing. 3PL and 车队 share the company checks, and the other two share the
            // person checks.
            if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                submitCompanyInfo();
            } else if (carrierType.equals("卡车经纪人") || carrierType.equals("个体司机")) {
                submitPersonInfo();
            }
        }
    }

    /**
     * 设置提交按钮是否可以提交
     */
    private void setSubmitEnabled(boolean enabled) {
        // Disabling also hides the button with GONE, so the button is either enabled and visible
        // or disabled and absent. initialize starts it in the hidden state, and every watcher
        // calls this after each text change.
        submitTextView.setEnabled(enabled);
        if (enabled) {
            submitTextView.setVisibility(View.VISIBLE);
        } else {
            submitTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 公司信息提交到下个页面
     */
    public void submitCompanyInfo() {
        //城市Id
        cityId = selectedCity != null ? selectedCity.cityId : "";
        // Copies every company input into the public fields first, then checks them in a fixed
        // order, showing a toast and returning at the first failure. openPhotoPage runs only when
        // all checks pass. Example: with both the city and the company name empty, only "请选择城市"
        // appears.
        companyName = companyNameEditText.getText();
        companyCode = companyCodeEditText.getText();
        name1 = name1EditText.getText();
        // An empty or unparsable count leaves vehicleCount unchanged, and a parse failure is only
        // logged. Because the field is limited to four characters by setMaxLength(4), any digit
        // string fits in an int.
        try {
            //可调熟车数量
            if (vehicleCountEditText != null && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                vehicleCount = Integer.parseInt(vehicleCountEditText.getText());
            }
        } catch (NumberFormatException e) {
            Logger.error("CarrierRegisterActivity", e.getMessage());
        }
        // cityId is empty until getCityMsg has stored a selectedCity, so typing into the city
        // field is not enough.
        if (TextUtils.isEmpty(cityId)) {
            AppInfo.showToast(this, "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            AppInfo.showToast(this, "请填写公司名称");
            return;
        }
        if (TextUtils.isEmpty(companyCode)) {
            AppInfo.showToast(this, "请填写信用代码");
            return;
        }
        if (TextUtils.isEmpty(name1)) {
            AppInfo.showToast(this, "请填写本人姓名");
            return;
        }
        // -1 is the starting value and means that no count has been parsed yet.
        if (vehicleCount == -1) {
            AppInfo.showToast(this, "请填写可调熟车");
            return;
        }
        // The format check through Utils.isCompanyCodeValid runs last, so it only ever sees a
        // non-empty code.
        if (!Utils.isCompanyCodeValid(companyCode)) {
            AppInfo.showToast(this, "不符合统一信用代码规则");
            return;
        }
        openPhotoPage();
    }

    /**
     * 个人信息提交到下个页面
     */
    public void submitPersonInfo() {
        //城市Id
        cityId = selectedCity != null ? selectedCity.cityId : "";
        // Also reads the company name, which is shown and required for 卡车经纪人. For 个体司机 that row is
        // hidden, but its text is still read and passed on.
        name = nameEditText.getText();
        idCard = idCardEditText.getText();
        companyName = companyNameEditText.getText();
        try {
            //可调熟车数量
            if (vehicleCountEditText != null && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                vehicleCount = Integer.parseInt(vehicleCountEditText.getText());
            }
        } catch (NumberFormatException e) {
            Logger.error("CarrierRegisterActivity", e.getMessage());
        }

        // The order of checks decides which toast appears when several fields are missing: city
        // first, then name, ID number and count, and the ID format last.
        if (TextUtils.isEmpty(cityId)) {
            AppInfo.showToast(this, "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            AppInfo.showToast(this, "请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            AppInfo.showToast(this, "请填写身份证号");
            return;
        }
        // Only 卡车经纪人 must give a count. For 个体司机 the count row is hidden, so vehicleCount normally
        // stays -1 and is passed on as -1.
        if (vehicleCount == -1 && carrierType.equals("卡车经纪人")) {
            AppInfo.showToast(this, "请填写可调熟车");
            return;
        }
        // validateIdCard returns a message, and only a non-empty result blocks submission. That
        // message becomes the toast text unchanged.
        String validateIDCardResult = IDCardUtil.validateIdCard(idCard);
        if (!TextUtils.isEmpty(validateIDCardResult)) {
            AppInfo.showToast(this, validateIDCardResult);
            return;
        }
        openPhotoPage();
    }

    /**
     * 打开照片拍摄页
     */
    private void openPhotoPage() {
        MobclickAgent.a(this, "register_text");
        // Every field goes into the intent whatever the type. The photo page therefore receives
        // empty strings for fields the type does not use, and -1 for a count that was never
        // entered.
        Intent intent = new Intent(this, CarrierPhotoActivity.class);
        intent.putExtra("fromPage", fromPage);
        intent.putExtra("carrierType", carrierType);
        //城市Id
        intent.putExtra("cityId", cityId);
        intent.putExtra("name", name);
        intent.putExtra("idCard",idCard);
        intent.putExtra("companyName", companyName);
        intent.putExtra("companyCode", companyCode);
        intent.putExtra("name1", name1);
        intent.putExtra("vehicleCount", vehicleCount);
        startActivity(intent);
    }

    /**
     * 根据认证类型初始化信息页面
     */
    private void initialize() {
        // The order matters. setupCarrierType must run first because setupListeners reads
        // carrierTypeLabel, and the watchers and updateFieldVisibility branch on carrierType. The
        // submit button starts hidden until a watcher finds the required fields filled.
        setupCarrierType();
        setupListeners();
        updateFieldVisibility();
        setSubmitEnabled(false);
    }

    /**
     * 根据认证类型来设置标题
     */
    private void setupCarrierType() {
        // The launching intent must carry a carrierType extra, because the equals calls below are
        // made on it directly. The type is also handed to the CarrierPhotoManager singleton so
        // that it outlives this page.
        fromPage = getIntent().getStringExtra("fromPage");
        carrierType = getIntent().getStringExtra("carrierType");
        CarrierPhotoManager.getInstance().setCurrentType(carrierType);
        // A type outside the four leaves the title unset and carrierTypeLabel empty, which hides
        // the info bar in setupListeners.
        if (carrierType.equals("3PL")) {
            setTopTopic("物流公司信息认证");
            carrierTypeLabel = "物流公司";
        } else if (carrierType.equals("车队")) {
            setTopTopic("车队信息认证");
            carrierTypeLabel = "车队";
        } else if (carrierType.equals("卡车经纪人")) {
            setTopTopic("卡车经纪人信息认证");
            carrierTypeLabel = "卡车经纪人";
        } else if (carrierType.equals("个体司机")) {
            setTopTopic("个体司机信息认证");
            carrierTypeLabel = "个体司机";
        }
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        setLeftIvBak(R.drawable.icon_navibar_back);
        setBtnText("", "");
        // The back icon only finishes this activity and passes no result.
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarrierRegisterActivity.this.finish();
            }
        });

        String phone = UserInfoManager.getInstance().getPhone();
        // The bar with the phone and the type label appears only when both strings are non-empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(carrierTypeLabel)) {
            carrierInfoLayout.setVisibility(View.GONE);
        } else {
            carrierInfoLayout.setVisibility(View.VISIBLE);
            phoneTextView.setText(phone);
            typeTextView.setText(carrierTypeLabel);
        }

        // Each input gets a watcher that, after every change, checks whether all fields required
        // by the current type are non-empty and toggles submit. The required sets are: 3PL and 车队
        // need city, company name, code, own name and count; 卡车经纪人 needs city, name, ID number,
        // company name and count; 个体司机 needs city, name and ID number. getCityMsg fills this field
        // with setText, so choosing a city can reveal the button.
        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(companyCodeEditText.getText())
                            && !TextUtils.isEmpty(name1EditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            }
        });

        companyNameEditText.setIsForbidSpace(true);
        // Company name is in both the company and the broker sets, so this watcher handles all
        // three of those branches as well as 个体司机.
        companyNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(companyCodeEditText.getText())
                            && !TextUtils.isEmpty(name1EditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }

            }
        });

        companyCodeEditText.setIsForbidSpace(true);
        // The code field exists only for the company types, so only the 3PL and 车队 branch is
        // evaluated here. For other types, changes here leave the button as it is.
        companyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(companyCodeEditText.getText())
                            && !TextUtils.isEmpty(name1EditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            }
        });

        name1EditText.setIsForbidSpace(true);
        // Like the code field, the own-name field counts only for 3PL and 车队.
        name1EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(companyCodeEditText.getText())
                            && !TextUtils.isEmpty(name1EditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            }
        });

        nameEditText.setIsForbidSpace(true);
        // Text set from an OCR result or from a(...) fires this watcher as well. The final else
        // covers any type outside the two person types and requires city, name, ID number and
        // count.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }

            }
        });

        idCardEditText.setIsForbidSpace(true);
        idCardEditText.setIdCard();
        // Mirrors the name watcher, since name and ID number always appear together in the person
        // sets.
        idCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            }
        });

        vehicleCountEditText.setIsOnlyNumber(true);
        vehicleCountEditText.setMaxLength(4);
        // The count field accepts at most four characters.
        vehicleCountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = s.toString();
                // A count of exactly "0" is erased, so zero cannot be entered as the first digit.
                // When that happens, this call does not re-evaluate the submit state.
                if (s.toString().length() == 1 && inputString.equals("0")) {
                    s.clear();
                } else if (carrierType.equals("3PL") || carrierType.equals("车队")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(companyCodeEditText.getText())
                            && !TextUtils.isEmpty(name1EditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("卡车经纪人")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())
                            && !TextUtils.isEmpty(companyNameEditText.getText())
                            && !TextUtils.isEmpty(vehicleCountEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                } else if (carrierType.equals("个体司机")) {
                    if (!TextUtils.isEmpty(carrierType)
                            && !TextUtils.isEmpty(cityEditText.getText())
                            && !TextUtils.isEmpty(nameEditText.getText())
                            && !TextUtils.isEmpty(idCardEditText.getText())) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            }
        });
    }


    /**
     * 根据认证类型来设置输入框的显示状态
     */
    private void updateFieldVisibility() {
        // The city row is always shown. For each type, the rows are shown or hidden to match the
        // watcher sets above. An unknown type leaves the other rows as the layout defines them.
        cityTypeLayout.setVisibility(View.VISIBLE);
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
    }

    /**
     * 点击城市
     */
    protected void onClickCity() {
        // Passes the current city name so the picker can mark it. Request code 0 routes the result
        // through onActivityResult to getCityMsg.
        Intent intent = new Intent(CarrierRegisterActivity.this, SelectCityActivity.class);
        intent.putExtra("curSelectedCity", cityName);
        intent.putExtra("fromPage", "CarrierRegisterActivity");
        startActivityForResult(intent, 0);
    }

    /**
     * Listener method that recognizeIdCard registers on the confirm dialog. It copies name and
     * code into the name and ID fields, which fires their watchers. The null checks skip fields
     * that are not bound.
     */
    @Override
    public void a(String name, String code) {
        if (nameEditText != null) {
            nameEditText.setText(name);
        }
        if (idCardEditText != null) {
            idCardEditText.setText(code);
        }
    }

    /**
     * 处理选择城市页面返回的城市
     */
    private void getCityMsg(int arg, Intent intent) {
        // arg is the request code, and only 0 updates state. The result code is not checked, so
        // any returned intent carrying a non-null city_info is accepted. The choice is also stored
        // in UserInfoManager, and selectedCity.cityId is what the submit checks later use as
        // cityId.
        if (intent != null) {
            CityInfo city = (CityInfo) intent.getSerializableExtra("city_info");
            if (city != null) {
                switch (arg) {
                    case 0:
                        cityChosen = true;
                        selectedCity = city;
                        cityName = city.name;
                        cityEditText.setText(selectedCity.name);
                        UserInfoManager.getInstance().setCityInfo(selectedCity.cityId, selectedCity.name);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Hides the soft keyboard, then shows PhotoBase's choice popup for the ID card source.
     */
    protected void getScan() {
        hideKeyboard();
        showIDCardChoicePop();
    }

    private void recognizeIdCard(String src, String imgSuffix) {
        // The waiting indicator is hidden in both callbacks. The image type sent is "img" plus the
        // suffix from onActivityResult, for example ".jpg" gives "img.jpg" and a PNG gives
        // "img.bmp". The request runs on the shared network manager's queue.
        showWaiting();
        ApiObjectRequest<IdCardInfo> getUserInfoRequest =
                RequestFactory.recognizeIdCard("img" + imgSuffix, src);
        getUserInfoRequest.setListener(new ApiRequest.ApiRequestListener<IdCardInfo>() {
            @Override
            public void onRequestSuccess(IdCardInfo info) {
                handleIdCardInfo(info);
            }

            public void handleIdCardInfo(IdCardInfo info) {
                hideWaiting();
                // A dialog is created only when both name and card number came back non-empty.
                // Otherwise the result is dropped without a message. Each success replaces the
                // reference kept in idCardDialog.
                if (info != null && !TextUtils.isEmpty(info.name)
                        && !TextUtils.isEmpty(info.cardno)) {
                    idCardDialog = new IDCardConfirmDialog(CarrierRegisterActivity.this,
                            "信息确认", info.name, info.cardno);
                    idCardDialog.a("取消");
                    idCardDialog.a(CarrierRegisterActivity.this);
                }
            }

            @Override
            public void onRequestError(BestError error) {
                hideWaiting();
                // Only BestApiError carries a message to show. Other error types end silently
                // apart from hiding the waiting indicator.
                if (error instanceof BestApiError) {
                    BestApiError apiError = (BestApiError) error;
                    AppInfo.showToast(CarrierRegisterActivity.this, apiError.getErrorMessage());
                }
            }
        });
        AppProxyFactory.getProxy().getNetworkManager().enqueueRequest(getUserInfoRequest);
    }

    @Override
    public void h() {
        // Does nothing until a recognition has created a dialog. After that it calls a() on the
        // most recent one.
        if (idCardDialog != null) {
            idCardDialog.a();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled. 102 takes ORC_Name and ORC_IdCard, overwriting a field
        // only with a non-empty value. 0 is the city picker and is handled whatever the result
        // code. 103 is a gallery image, resolved to a file path and sent for recognition.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("ORC_Name");
                String idCode = data.getStringExtra("ORC_IdCard");
                if (!TextUtils.isEmpty(name)) {
                    nameEditText.setText(name);
                }
                if (!TextUtils.isEmpty(idCode)) {
                    idCardEditText.setText(idCode);
                }
            }
        } else if (requestCode == 0) {
            getCityMsg(requestCode, data);
        } else if (requestCode == 103 && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            // The DATA column gives the file path of the picked image. Every return after a
            // non-null cursor closes that cursor first.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            if (TextUtils.isEmpty(picturePath)) {
                cursor.close();
                return;
            }

            // The extension is taken from the last dot, for example ".JPG". A path with no dot
            // gives an empty extension.
            int dotIndex = picturePath.lastIndexOf(".");
            String lastname = dotIndex >= 0 ? picturePath.substring(dotIndex) : "";
            // The comparison is case-insensitive, but other extensions keep their case. Example:
            // "/x/a.PNG" gives ".PNG", which lowercases to ".png" and is replaced by ".bmp", while
            // "/x/a.JPG" stays ".JPG".
            if ((".png").equals(lastname.toLowerCase())) {
                lastname = ".bmp";
            }
            // The cursor is closed before getImageStr reads the file and the request is queued.
            cursor.close();
            recognizeIdCard(getImageStr(picturePath), lastname);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView inflates the layout into PhotoBase's view, which serves as the injection source.
        // Injection must come before initialize, because initialize dereferences the bound fields.
        super.onCreate(savedInstanceState);
        // 自定义布局
        setView(R.layout.activity_carrier_register);
        ButterKnife.inject(this, view);
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("认证信息_文本");
        MobclickAgent.a(this);
    }

    /**
     * Runs PhotoBase's clipboardFliter each time the page comes to the foreground. It then makes
     * two analytics calls that mirror those in onPause, with the same page label.
     */
    @Override
    public void onResume() {
        super.onResume();
        clipboardFliter();
        MobclickAgent.a("认证信息_文本");
        MobclickAgent.b(this);
    }

}
