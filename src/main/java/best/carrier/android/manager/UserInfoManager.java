/*
 * Keeps the logged-in carrier's session and profile in the "carrier_user_info" preferences file:
 * token, login and check flags, phone, status, city, bank and contract details, and an environment
 * choice. Every write goes through one shared Editor and is committed synchronously, so a put
 * still pending from another method goes out with the same commit. saveCarrierInfo and
 * getCarrierInfo map a CarrierInfo to and from the same keys that the single-field setters and
 * getters use. The four pending strings live only in memory and are neither persisted nor touched
 * by clearAll.
 */
package best.carrier.android.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import best.carrier.android.AppConfig;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.CheckError;
import best.carrier.android.BestApp;

public class UserInfoManager {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Held in memory only, so these start again as "" whenever the process restarts.
     */
    private String pendingFirst = "";
    private String pendingSecond = "";
    private String pendingThird = "";
    private String pendingFourth = "";

    private static class SettingManagerHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }

    /**
     * Reads the application context from BestApp, so that object must exist before the first
     * getInstance call.
     */
    private UserInfoManager() {
        init(BestApp.getInstance().getApplicationContext());
    }

    public static UserInfoManager getInstance() {
        return SettingManagerHolder.instance;
    }

    /**
     * A null context leaves this.context null, and the getSharedPreferences call below then throws
     * a NullPointerException.
     */
    private void init(Context context) {
        if (context != null)
            this.context = context.getApplicationContext();
        // Above API level 8, MODE_MULTI_PROCESS is chosen so the file is reloaded when another
        // process of the app has changed it; on older levels the file is opened private.
        @SuppressWarnings("all")
        int mode = android.os.Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        preferences =
                this.context
                        .getSharedPreferences("carrier_user_info", mode);
        // This single editor is shared by every setter, and puts stay pending on it until some
        // method calls commit.
        editor = preferences.edit();
    }

    public void setAddRouteFlag(int addRouteFlag) {
        editor.putInt("addRouteFlag", addRouteFlag);
        editor.commit();
    }

    public int getAddRouteFlag() {
        return preferences.getInt("addRouteFlag", 0);
    }

    /**
     * Code and message are committed together; getCheckError returns 0 and "" when none was saved.
     */
    public void setCheckError(int code, String message) {
        editor.putInt("checkError_code", code);
        editor.putString("checkError_message", message);
        editor.commit();
    }

    public CheckError getCheckError() {
        CheckError checkError = new CheckError();
        checkError.code = preferences.getInt("checkError_code", 0);
        checkError.message = preferences.getString("checkError_message", "");
        return checkError;
    }

    /**
     * Each setter commits its value first. clear followed by commit then removes every key in the
     * file, so afterwards every getter returns its default, and getDevelopEnvironment falls back
     * to the TEST ordinal.
     */
    public void clearAll() {
        setToken(null);
        setCheckStatus(false);
        setCarrierPhone("");
        setCurStatus("");
        setLogin(false);
        setAddRouteFlag(0);
        setCheckError(0, "");
        editor.clear();
        editor.commit();
    }

    /**
     * A null argument writes nothing. For most string fields an empty value keeps the previously
     * stored one instead of blanking it, while brotherFlag, vehicleCount, changeTypeFlag,
     * bindUserFlag and subscribeLineFlag are written every time.
     */
    public void saveCarrierInfo(CarrierInfo carrierInfo) {
        if (carrierInfo != null) {
            editor.putBoolean("brotherFlag", carrierInfo.brotherFlag);
            if (!TextUtils.isEmpty(carrierInfo.auditStatus))
                editor.putString("auditStatus", carrierInfo.auditStatus);
            if (!TextUtils.isEmpty(carrierInfo.remark))
                editor.putString("remark", carrierInfo.remark);
            // City id and name are stored only as a pair, so if either is empty both old values
            // stay in place.
            if (!TextUtils.isEmpty(carrierInfo.cityId) && !TextUtils.isEmpty(carrierInfo.cityName)) {
                editor.putString("cityId", carrierInfo.cityId);
                editor.putString("cityName", carrierInfo.cityName);
            }
            if (!TextUtils.isEmpty(carrierInfo.company) && carrierInfo.company.equals("卡车经纪人"))
                editor.putString("company", carrierInfo.company);
            else if (!TextUtils.isEmpty(carrierInfo.company))
                editor.putString("company", carrierInfo.company);
            if (!TextUtils.isEmpty(carrierInfo.idCard))
                editor.putString("idCard", carrierInfo.idCard);
            if (!TextUtils.isEmpty(carrierInfo.belongCompany))
                editor.putString("belongCompany", carrierInfo.belongCompany);
            editor.putInt("vehicleCount", carrierInfo.vehicleCount);
            if (!TextUtils.isEmpty(carrierInfo.name))
                editor.putString("name", carrierInfo.name);
            if (!TextUtils.isEmpty(carrierInfo.carrierPhone))
                editor.putString("carrierPhone", carrierInfo.carrierPhone);
            // 保存承运商类型
            if (!TextUtils.isEmpty(carrierInfo.type))
                editor.putString("carrierType", carrierInfo.type);
            editor.putBoolean("changeTypeFlag", carrierInfo.changeTypeFlag);
            // 保存银行账户信息
            if (!TextUtils.isEmpty(carrierInfo.creditCardNum))
                editor.putString("creditCardNum", carrierInfo.creditCardNum);
            if (!TextUtils.isEmpty(carrierInfo.accountHolder))
                editor.putString("accountHolder", carrierInfo.accountHolder);
            if (!TextUtils.isEmpty(carrierInfo.accountBranch))
                editor.putString("accountBranch", carrierInfo.accountBranch);
            if (!TextUtils.isEmpty(carrierInfo.invoiceFlag + ""))
                editor.putBoolean("invoiceFlag", carrierInfo.invoiceFlag);
            if (!TextUtils.isEmpty(carrierInfo.needSignFlag + ""))
                editor.putBoolean("needSignFlag", carrierInfo.needSignFlag);
            editor.putBoolean("bindUserFlag", carrierInfo.bindUserFlag);
            editor.putBoolean("subscribeLineFlag", carrierInfo.subscribeLineFlag);
            // 保存签约数据
            if (carrierInfo.contract != null && !TextUtils.isEmpty(carrierInfo.contract.contractStartTime + ""))
                editor.putLong("contractStartTime", carrierInfo.contract.contractStartTime);
            if (carrierInfo.contract != null && !TextUtils.isEmpty(carrierInfo.contract.contractEndTime + ""))
                editor.putLong("contractEndTime", carrierInfo.contract.contractEndTime);
            if (carrierInfo.contract != null && !TextUtils.isEmpty(carrierInfo.contract.fileId + ""))
                editor.putString("fileId", carrierInfo.contract.fileId);

            // carrierInfo.carrierType is saved under carrierType1 because the key carrierType
            // already holds carrierInfo.type, the same key that setCarrierType and getCarrierType
            // use.
            if (!TextUtils.isEmpty(carrierInfo.carrierType))
                editor.putString("carrierType1", carrierInfo.carrierType);
            if (!TextUtils.isEmpty(carrierInfo.carrierName))
                editor.putString("carrierName", carrierInfo.carrierName);
            if (!TextUtils.isEmpty(carrierInfo.socialCreditCode))
                editor.putString("socialCreditCode", carrierInfo.socialCreditCode);

            // One commit writes every put made above at once, together with anything still pending
            // on the shared editor.
            editor.commit();
        }
    }

    /**
     * Builds a fresh CarrierInfo with a non-null contract on every call. Keys never saved come
     * back as "", false or 0, except vehicleCount, which defaults to -1 and so differs from a
     * saved count of 0.
     */
    public CarrierInfo getCarrierInfo() {
        CarrierInfo carrierInfo = new CarrierInfo();
        carrierInfo.contract = new CarrierInfo.Contract();
        carrierInfo.brotherFlag = preferences.getBoolean("brotherFlag", false);
        carrierInfo.cityId = preferences.getString("cityId", "");
        carrierInfo.cityName = preferences.getString("cityName", "");
        carrierInfo.company = preferences.getString("company", "");
        carrierInfo.name = preferences.getString("name", "");
        carrierInfo.idCard = preferences.getString("idCard", "");
        carrierInfo.belongCompany = preferences.getString("belongCompany", "");
        carrierInfo.vehicleCount = preferences.getInt("vehicleCount", -1);
        carrierInfo.auditStatus = preferences.getString("auditStatus", "");
        carrierInfo.remark = preferences.getString("remark", "");
        carrierInfo.carrierPhone = preferences.getString("carrierPhone", "");
        carrierInfo.invoiceFlag = preferences.getBoolean("invoiceFlag", false);
        carrierInfo.needSignFlag = preferences.getBoolean("needSignFlag", false);
        carrierInfo.bindUserFlag = preferences.getBoolean("bindUserFlag", false);
        carrierInfo.subscribeLineFlag = preferences.getBoolean("subscribeLineFlag", false);
        // The key carrierType feeds the type field here, matching what setCarrierType writes,
        // while carrierType1 feeds the carrierType field below.
        carrierInfo.type = preferences.getString("carrierType", "");
        carrierInfo.changeTypeFlag = preferences.getBoolean("changeTypeFlag", false);
        carrierInfo.creditCardNum = preferences.getString("creditCardNum", "");
        carrierInfo.accountHolder = preferences.getString("accountHolder", "");
        carrierInfo.accountBranch = preferences.getString("accountBranch", "");
        // 得到签约数据
        carrierInfo.contract.fileId = preferences.getString("fileId", "");
        carrierInfo.contract.contractEndTime = preferences.getLong("contractEndTime", 0);
        carrierInfo.contract.contractStartTime = preferences.getLong("contractStartTime", 0);

        carrierInfo.carrierType = preferences.getString("carrierType1", "");
        carrierInfo.carrierName = preferences.getString("carrierName", "");
        carrierInfo.socialCreditCode = preferences.getString("socialCreditCode", "");
        return carrierInfo;
    }

    public void setCarrierPhone(String phone) {
        editor.putString("carrierPhone", phone).commit();
    }

    public String getCarrierPhone() {
        return preferences.getString("carrierPhone", "");
    }

    public void setDevelopEnvironment(int value) {
        editor.putInt("develop_environment", value).commit();
    }

    public int getDevelopEnvironment() {
        // Before any value is saved, or after clearAll, this falls back to the ordinal of
        // ContextMode.TEST.
        return preferences.getInt("develop_environment", AppConfig.ContextMode.TEST.ordinal());
    }

    /**
     * The "AT_C_" prefix is stored as part of the value, so getToken returns the prefixed string,
     * or "" if no token was ever set.
     */
    public void setToken(String token) {
        editor.putString("token", "AT_C_" + token).commit();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setCheckStatus(boolean checkStatus) {
        editor.putBoolean("check_status", checkStatus);
        editor.commit();
    }

    public boolean isCheckStatus() {
        return preferences.getBoolean("check_status", false);
    }

    /**
     * Writes the same cityId and cityName keys that saveCarrierInfo fills and getCarrierInfo
     * reads.
     */
    public void setCityInfo(String cityId, String cityName) {
        editor.putString("cityId", cityId);
        editor.putString("cityName", cityName);
        editor.commit();
    }

    public void setCurStatus(String status) {
        editor.putString("curStatus", status);
        editor.commit();
    }

    public String getCurStatus() {
        return preferences.getString("curStatus", "");
    }

    /**
     * The id is written here, but no getter in this class reads it back.
     */
    public void setCarrierId(String carrierId) {
        editor.putString("carrierId", carrierId).commit();
        Log.d("CarrierID", carrierId);
    }

    public void setLogin(boolean isLogin) {
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    public boolean isLogin() {
        return preferences.getBoolean("isLogin", false);
    }

    public void setPendingFirst(String pendingFirst) {
        this.pendingFirst = pendingFirst;
    }

    public String getPendingFirst() {
        return pendingFirst;
    }

    public void setPendingSecond(String pendingSecond) {
        this.pendingSecond = pendingSecond;
    }

    public String getPendingSecond() {
        return pendingSecond;
    }

    public void setPendingThird(String second) {
        this.pendingThird = second;
    }

    public String getPendingThird() {
        return pendingThird;
    }

    public boolean isBindUserFlag() {
        return preferences.getBoolean("bindUserFlag", false);
    }

    public void setPendingFourth(String pendingFourth) {
        this.pendingFourth = pendingFourth;
    }

    public String getPendingFourth() {
        return pendingFourth;
    }

    public boolean isSubscribeLineFlag() {
        return preferences.getBoolean("subscribeLineFlag", false);
    }

    /**
     * Shares the carrierType key with the type field of saveCarrierInfo, so whichever of the two
     * calls runs later replaces the value the other one saved.
     */
    public void setCarrierType(String carrierType) {
        editor.putString("carrierType", carrierType).commit();
    }

    public String getCarrierType() {
        return preferences.getString("carrierType", "");
    }
}
