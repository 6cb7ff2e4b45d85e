/*
 * Builds the request objects for the carrier app's server calls, with one static method per call.
 * Each method fills a new Hashtable with named parameters and creates an ApiArrayRequest,
 * ApiObjectRequest or ApiStringRequest typed for the reply. It then hands the request, a relative
 * path and the table to configRequest, inherited from BaseRequestFactory, and returns the request
 * to the caller. The methods share no state, so they can be called in any order and every call
 * yields a fresh request. Hashtable rejects null keys and values, so a null argument stored
 * directly throws NullPointerException before any request is returned.
 */
package best.carrier.android;

import android.util.Log;

import best.carrier.android.Beans.Account;
import best.carrier.android.Beans.AccountCityInfo;
import best.carrier.android.Beans.ActivityCenterListInfo;
import best.carrier.android.Beans.ActivityReadStatus;
import best.carrier.android.Beans.AppVersionInfo;
import best.carrier.android.Beans.AssignDriverResult;
import best.carrier.android.Beans.Bank;
import best.carrier.android.Beans.CarrierInfo;
import best.carrier.android.Beans.CarrierTypeList;
import best.carrier.android.Beans.CityInfo;
import best.carrier.android.Beans.ContractOrderDetail;
import best.carrier.android.Beans.ContractOrderListInfo;
import best.carrier.android.Beans.Dispatcher;
import best.carrier.android.Beans.DriverList;
import best.carrier.android.Beans.GeetestRegisterInfo;
import best.carrier.android.Beans.IdCardInfo;
import best.carrier.android.Beans.LoginInfo;
import best.carrier.android.Beans.OrderDetail;
import best.carrier.android.Beans.OrderListInfo;
import best.carrier.android.Beans.PageControl;
import best.carrier.android.Beans.Photo;
import best.carrier.android.Beans.RouteList;
import best.carrier.android.Beans.SubAccountList;
import best.carrier.android.Beans.SubBankList;
import best.carrier.android.common.network.ApiArrayRequest;
import best.carrier.android.common.network.ApiObjectRequest;
import best.carrier.android.common.network.ApiRequest;
import best.carrier.android.common.network.ApiStringRequest;
import best.carrier.android.common.network.BaseRequestFactory;

import java.util.Hashtable;
import java.util.List;

public class RequestFactory extends BaseRequestFactory {
    /**
     * Uses the array request form, which this file also uses for canton cities, banks and
     * activities; the parameter table stays empty, so the call carries no fields.
     */
    public static ApiArrayRequest<CityInfo> getCityList() {
        Hashtable<String, Object> params = new Hashtable<>();
        ApiArrayRequest<CityInfo> request = new ApiArrayRequest<>(CityInfo.class, ApiRequest.Method.POST);
        configRequest(request, "v1/city/list", params);
        return request;
    }

    /**
     * The single id goes under the key orderId on the v2 detail path; a null id throws from
     * Hashtable.put.
     */
    public static ApiObjectRequest<OrderDetail> getOrderDetail(String id){
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("orderId",id);
        ApiObjectRequest<OrderDetail> request = new ApiObjectRequest<>(OrderDetail.class,ApiRequest.Method.POST);
        configRequest(request,"v2/carrier/orderDetail",params);
        return request;
    }

    /**
     * The int arguments are boxed to Integer and can never be null, but a null subBankName throws
     * when it is put.
     */
    public static ApiObjectRequest<SubBankList> getSubBankList(String subBankName,
                                                               int bankId, int cityId,int page, int pageSize) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("subBankName",subBankName);
        params.put("cityId",cityId);
        params.put("bankId",bankId);
        params.put("page",page);
        params.put("pageSize",pageSize);

     // Writes four of the values to the error log under an empty tag; this does not change the
     // parameters or the request.
     Log.e("","subBankName = "+subBankName);
       Log.e("","cityId = "+cityId);
     Log.e("","bankId = "+bankId);
     Log.e("","page = "+page);
        ApiObjectRequest<SubBankList> request = new ApiObjectRequest<>(SubBankList.class,ApiRequest.Method.POST);
        configRequest(request,"v1/bank/subBankList",params);
        return request;
    }

    /**
     * Stores phoneNumber under the key version and securityCode under the key platform, so the
     * caller's argument order decides which value the server reads as which.
     */
    public static ApiObjectRequest<AppVersionInfo> getAppVersion(String phoneNumber, String securityCode){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("version",phoneNumber);
        params.put("platform",securityCode);
        ApiObjectRequest<AppVersionInfo> request = new ApiObjectRequest<>(AppVersionInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/version",params);
        return request;
    }

    /**
     * Same fields as getOrderList except that there is no bidStatus, and it uses a v1 path; a null
     * city string throws from Hashtable.put.
     */
    public static ApiObjectRequest<OrderListInfo> getWithoutQuotedOrderList(String originCity,
                                             String destCity,int page, int pageSize){
        Hashtable<String,Object> params = new Hashtable<>();
        // The two city fields and the page fields are added to this request.
        params.put("originCity",originCity);
        params.put("destCity",destCity);
        params.put("pageSize",pageSize);
        params.put("page",page);
        ApiObjectRequest<OrderListInfo> request = new ApiObjectRequest<>(OrderListInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/myWithoutQuotedOrderList",params);
        return request;
    }

    /**
     * The type argument is sent under the key bidStatus, next to the city and paging fields.
     */
    public static ApiObjectRequest<OrderListInfo> getOrderList(String type,String originCity,
                                             String destCity,int page, int pageSize){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("bidStatus",type);
        params.put("originCity",originCity);
        params.put("destCity",destCity);
        params.put("pageSize",pageSize);
        params.put("page",page);
        ApiObjectRequest<OrderListInfo> request = new ApiObjectRequest<>(OrderListInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v2/carrier/orderList",params);
        return request;
    }

    /**
     * Each driver field loses every space (U+0020) and newline, for example "138 0013\n8000"
     * becomes "13800138000"; tabs and carriage returns are kept. orderId is stored as given, and a
     * null driver argument throws from replace before anything is sent.
     */
    public static ApiObjectRequest<AssignDriverResult> assignDriver(String orderId,String driverName, String driverPhone,
                                                           String driverIdCard,String driverLicense,String getDriverLicense1){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("orderId",orderId);
        params.put("driverName",driverName.replace(" ","").replaceAll("\n", ""));
        params.put("driverPhone",driverPhone.replace(" ","").replaceAll("\n", ""));
        params.put("driverIdCard",driverIdCard.replace(" ","").replaceAll("\n", ""));
        params.put("driverLicense",driverLicense.replace(" ","").replaceAll("\n", ""));
        params.put("driverLicense1",getDriverLicense1.replace(" ","").replaceAll("\n",""));
        ApiObjectRequest<AssignDriverResult> request = new ApiObjectRequest<>(AssignDriverResult.class, ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/assignDriver",params);
        return request;
    }

    /**
     * The boolean is boxed and sent as is; the reply is read into ContractOrderListInfo, which
     * covers both orders and waybills on this v2 path.
     */
    public static ApiObjectRequest<ContractOrderListInfo> getContractOrderList(
                                                boolean historyOrderFlag,int page, int pageSize){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("historyOrderFlag",historyOrderFlag);
        params.put("pageSize",pageSize);
        params.put("page",page);
        ApiObjectRequest<ContractOrderListInfo> request =
                new ApiObjectRequest<>(ContractOrderListInfo.class,ApiRequest.Method.POST);
        configRequest(request, "v2/carrier/orderAndWaybillList", params);
        return request;
    }

    /**
     * The long id is boxed into the table; a string request is used because no bean type is bound
     * to the reply.
     */
    public static ApiStringRequest deleteAccount(long carrierId) {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("carrierId",carrierId);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request, "v1/carrier/account/delete", params);
        return request;
    }

    /**
     * Only the card number is cleaned: spaces are removed, then trim drops leading and trailing
     * control characters, so "6222 0200\n" becomes "62220200". accountHolder is stored unchanged.
     */
    public static ApiStringRequest updateFinanceInfo(String accountHolder,String creditCardNo,int bankId,int accountCityId,int branchId){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("creditCardNum",creditCardNo.replace(" ","").trim());
        params.put("accountHolder",accountHolder);
        params.put("bankId",bankId);
        params.put("accountCityId",accountCityId);
        params.put("branchId",branchId);
        // Logs branchId under an empty tag; it has no effect on the request.
        Log.e("","branchId = "+branchId);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v2/carrier/updateFinanceInfo",params);
        return request;
    }

    /**
     * The price travels as the caller's string, so any formatting or validation has to happen
     * before this call.
     */
    public static ApiStringRequest quoteOrder(String orderId, String price,String checkType){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("orderId",orderId);
        params.put("price",price);
        params.put("checkType",checkType);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/quote",params);
        return request;
    }

    /**
     * Shares the v1/carrier/audit path with submitPersonalAudit; the two differ in which fields
     * they send and how they clean them.
     */
    public static ApiStringRequest submitEnterpriseAudit(String type,String region, String company,int vehicleCount,
                                                  List<Photo> photos, String creditCode,String accountName){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("type",type);
        // The region string is sent under cityId, the same key submitPersonalAudit uses.
        params.put("cityId",region);
        params.put("company",company.replace(" ","").replaceAll("\n", ""));
        // The credit code loses spaces and newlines and is then upper-cased, so " 91ab c\n"
        // becomes "91ABC".
        String upperCreditCode = creditCode.replace(" ","").replaceAll("\n", "").toUpperCase();
        params.put("socialCreditCode",upperCreditCode);
        params.put("carrierName",accountName.replace(" ","").replaceAll("\n", ""));
        // -1 means no vehicle count, and the key is left out entirely rather than sent as -1.
        if(-1!=vehicleCount) params.put("vehicleCount",vehicleCount);
        // A null list adds no photo keys. Each photo's name becomes its own key, a later photo
        // with the same name replaces an earlier one, and a missing fileId is sent as an empty
        // string so the key still appears.
        if(photos!=null){
            for(Photo photo : photos){
                if(photo.fileId==null) params.put(photo.name,"");
                else params.put(photo.name,photo.fileId);
            }
        }
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/audit",params);
        return request;
    }

    /**
     * Passes the three captcha values from the client along with the phone number; userType is
     * fixed here so callers cannot change it.
     */
    public static ApiStringRequest validateGeetest(String phone, String challenge,String validate,String seccode){
        Hashtable<String, Object> params = new Hashtable<>();
        params.put("geetest_validate",validate);
        params.put("geetest_challenge",challenge);
        params.put("phoneNumber",phone);
        params.put("geetest_seccode",seccode);
        params.put("userType","CARRIER");

        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/geetest/validate",params);
        return request;
    }

    /**
     * Sends name and idCard, where the enterprise audit sends company, socialCreditCode and
     * carrierName.
     */
    public static ApiStringRequest submitPersonalAudit(String type,String region, String company,
                         String accountName, String personId,int vehicleCount, List<Photo> photos){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("type",type);
        params.put("cityId",region);
        // strip emoji and symbol characters from the name
        params.put("name",accountName.replaceAll("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]","")
        .replace(" ","").
                replaceAll("\n",""));
        // The id card number is stored as given, with no trimming or case change, unlike the
        // enterprise credit code.
        params.put("idCard",personId);
        // Only spaces are removed from company here; newlines are kept, unlike in the enterprise
        // audit.
        params.put("company",company.replace(" ",""));
        // -1 leaves vehicleCount out of the table, as in the enterprise audit.
        if(-1 != vehicleCount) params.put("vehicleCount",vehicleCount);
        // Same photo rule as the audits: name is the key, and a null fileId becomes "".
        if(photos != null){
            for(Photo photo : photos){
                if(photo.fileId==null) params.put(photo.name,"");
                else params.put(photo.name,photo.fileId);
            }
        }
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/audit",params);
        return request;
    }

    /**
     * Attaches photos to an order through the shared photo loop; uploadWaybillDriverPhoto does the
     * same for a waybill on another path.
     */
    public static ApiStringRequest uploadDriverPhoto(String orderId, List<Photo> photos) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("orderId",orderId);
        if(photos!=null){
            for(Photo photo : photos){
                if(photo.fileId==null) params.put(photo.name,"");
                else params.put(photo.name,photo.fileId);
            }
        }
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/uploadDriverPhoto",params);
        return request;
    }

    /**
     * Takes no parameters and returns a PageControl object.
     */
    public static ApiObjectRequest<PageControl> getPageControl(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<PageControl> request = new ApiObjectRequest<>(PageControl.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/page",params);
        return request;
    }

    /**
     * The phone number and code are sent exactly as given, with no trimming.
     */
    public static ApiObjectRequest<LoginInfo> login(String phoneNumber, String securityCode){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("phoneNumber",phoneNumber);
        params.put("securityCode",securityCode);
        ApiObjectRequest<LoginInfo> request = new ApiObjectRequest<>(LoginInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/login",params);
        return request;
    }

    /**
     * Mirrors assignDriver field for field but keys on waybillId and posts to the feedback path,
     * and the reply uses the same AssignDriverResult type.
     */
    public static ApiObjectRequest<AssignDriverResult> submitWaybillFeedback(String waybillId, String driverName,
                                                                            String driverPhone, String driverIdCard, String driverLicense, String driverLicense1) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("waybillId",waybillId);
        // Every field loses spaces and newlines, as in assignDriver. A null argument throws.
        params.put("driverName",driverName.replace(" ","").replaceAll("\n", ""));
        params.put("driverPhone",driverPhone.replace(" ","").replaceAll("\n", ""));
        params.put("driverIdCard",driverIdCard.replace(" ","").replaceAll("\n", ""));
        params.put("driverLicense",driverLicense.replace(" ","").replaceAll("\n", ""));
        params.put("driverLicense1",driverLicense1.replace(" ","").replaceAll("\n",""));
        ApiObjectRequest<AssignDriverResult> request = new ApiObjectRequest<>(AssignDriverResult.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/feedback",params);
        return request;
    }

    /**
     * Sends only the order id; a string request is used because no bean type is bound to the
     * reply.
     */
    public static ApiStringRequest cancelQuote(String orderId){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("orderId",orderId);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/cancelQuote",params);
        return request;
    }

    /**
     * The three values are stored unchanged; any null throws from Hashtable.put.
     */
    public static ApiStringRequest addSubAccount(String name, String phone, String securityCode) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("name",name);
        params.put("phone",phone);
        params.put("securityCode",securityCode);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request, "v1/carrier/account/add", params);
        return request;
    }

    /**
     * Sends the four signer fields exactly as given to the contract signing path.
     */
    public static ApiStringRequest signContract(String name, String idCard, String phone, String securityCode){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("name",name);
        params.put("idCard",idCard);
        params.put("phone",phone);
        params.put("securityCode",securityCode);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/contract/sign",params);
        return request;
    }

    /**
     * Same photo handling as uploadDriverPhoto, keyed by waybillId and posted to the feedback
     * photo path.
     */
    public static ApiStringRequest uploadWaybillDriverPhoto(String waybillId, List<Photo> photos) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("waybillId",waybillId);
        if(photos!=null){
            for(Photo photo : photos){
                if(photo.fileId==null) params.put(photo.name,"");
                else params.put(photo.name,photo.fileId);
            }
        }
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/feedbackDriverPhoto",params);
        return request;
    }

    /**
     * Every other method here uses POST, and this is the one that creates its request with GET; it
     * sends an empty parameter table.
     */
    public static ApiObjectRequest<GeetestRegisterInfo> registerGeetest(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<GeetestRegisterInfo> request = new ApiObjectRequest<>
                (GeetestRegisterInfo.class,ApiRequest.Method.GET);
        configRequest(request,"v1/geetest/register",params);
        return request;
    }

    /**
     * The id is sent as waybillId, not orderId, on the v2 waybill detail path.
     */
    public static ApiObjectRequest<ContractOrderDetail> getContractOrderDetail(String id){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("waybillId",id);
        ApiObjectRequest<ContractOrderDetail> request = new ApiObjectRequest<>(ContractOrderDetail.class,ApiRequest.Method.POST);
        configRequest(request,"v2/carrier/waybillDetail",params);
        return request;
    }

    /**
     * side goes under the key name and the image string under content; the image is stored as
     * given, so the caller must already have put it in the form the server expects.
     */
    public static ApiObjectRequest<IdCardInfo> recognizeIdCard(String side, String image){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("name",side);
        params.put("content",image);
        ApiObjectRequest<IdCardInfo> request = new ApiObjectRequest<>(IdCardInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/recognizeIdCard",params);
        return request;
    }

    /**
     * The search text is sent as fuzzyQueryParam; the reply type is DriverList, the same type
     * getAddressBook uses for the unfiltered list.
     */
    public static ApiObjectRequest<DriverList> searchDriverAddressBook(String fuzzyQueryParam) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("fuzzyQueryParam",fuzzyQueryParam);
        ApiObjectRequest<DriverList> request = new ApiObjectRequest<>(DriverList.class,ApiRequest.Method.POST);
        configRequest(request,"v2/carrier/getFuzzyAddressBook",params);
        return request;
    }

    /**
     * No parameters are sent; a string request is used because no bean type is bound to the reply.
     */
    public static ApiStringRequest logout(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/logout",params);
        return request;
    }

    /**
     * Empty parameter table; the reply is read into CarrierInfo.
     */
    public static ApiObjectRequest<CarrierInfo> getCarrierInfo(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<CarrierInfo> request = new ApiObjectRequest<>(CarrierInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/info",params);
        return request;
    }

    /**
     * Sends one field, the origin province, to the line subscribe path.
     */
    public  static ApiStringRequest subscribeLine(String originProv) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("originProv",originProv);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/line/subscribe",params);
        return request;
    }

    /**
     * Unfiltered address book on a v1 path, while searchDriverAddressBook uses a v2 path with a
     * query.
     */
    public static ApiObjectRequest<DriverList> getAddressBook() {
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<DriverList> request = new ApiObjectRequest<>(DriverList.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/getAddressBook",params);
        return request;
    }

    /**
     * The card number is sent unchanged here, unlike updateFinanceInfo, which strips spaces first.
     */
    public  static ApiObjectRequest<Bank> recognizeBankCard(String bankCard) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("bankCard",bankCard);
        ApiObjectRequest<Bank> request = new ApiObjectRequest<>(Bank.class,ApiRequest.Method.POST);
        configRequest(request,"v1/bank/recognizeBankCard",params);
        return request;
    }

    /**
     * Empty parameter table; the reply is read into CarrierTypeList.
     */
    public static ApiObjectRequest<CarrierTypeList> getCarrierTypes() {
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<CarrierTypeList> request = new ApiObjectRequest<>(CarrierTypeList.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/type",params);
        return request;
    }

    /**
     * The feedback text is stored unchanged, so it keeps spaces and newlines.
     */
    public static ApiStringRequest submitProblemFeedback(String content){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("content",content);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/problem/feedback",params);
        return request;
    }

    /**
     * Reads the routes from v1/carrier/line, the parent path of the subscribe call in
     * subscribeLine.
     */
    public static ApiObjectRequest<RouteList> getRouteList() {
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<RouteList> request = new ApiObjectRequest<>(RouteList.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/line",params);
        return request;
    }

    /**
     * The promotion code is sent as given; a null code throws from Hashtable.put.
     */
    public static ApiStringRequest bindUser(String promotionCode){
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("promotionCode",promotionCode);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/bindUser",params);
        return request;
    }

    /**
     * Reads the finance data into Account; updateFinanceInfo writes the matching fields.
     */
    public static ApiObjectRequest<Account> getFinanceInfo(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<Account> request = new ApiObjectRequest<>(Account.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/financeInfo",params);
        return request;
    }

    /**
     * Sends only the activity id to the click counter path; a string request is used because no
     * bean type is bound to the reply.
     */
    public static ApiStringRequest countActivityClick(String activityId) {
        Hashtable<String,Object> params = new Hashtable<>();
        params.put("activityId",activityId);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        configRequest(request,"v1/activity/countActivityClick",params);
        return request;
    }

    /**
     * Array request typed on AccountCityInfo, with no parameters.
     */
    public static ApiArrayRequest<AccountCityInfo> getCantonCities(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiArrayRequest<AccountCityInfo> request = new ApiArrayRequest<>(AccountCityInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/canton/cities",params);
        return request;
    }

    /**
     * Array request typed on Bank, with no parameters; recognizeBankCard returns a single Bank
     * instead.
     */
    public static ApiArrayRequest<Bank> getBankList(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiArrayRequest<Bank> request = new ApiArrayRequest<>(Bank.class,ApiRequest.Method.POST);
        configRequest(request,"v1/bank/list",params);
        return request;
    }

    /**
     * Empty parameter table; the reply is read into Dispatcher.
     */
    public static ApiObjectRequest<Dispatcher> getBoundDispatcher(){
        Hashtable<String,Object> params =new Hashtable<>();
        ApiObjectRequest<Dispatcher> request=new ApiObjectRequest<>(Dispatcher.class,ApiRequest.Method.POST);
        configRequest(request,"v1/carrier/myBindUserInfo",params);
        return request;
    }

    /**
     * Empty parameter table; the reply is read into ActivityReadStatus.
     */
    public static ApiObjectRequest<ActivityReadStatus> getUnreadActivityStatus(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiObjectRequest<ActivityReadStatus> request = new ApiObjectRequest<>
                (ActivityReadStatus.class,ApiRequest.Method.POST);
        configRequest(request,"v1/activity/unread",params);
        return request;
    }

    /**
     * Array request typed on ActivityCenterListInfo, with no parameters.
     */
    public static ApiArrayRequest<ActivityCenterListInfo> getActivityList(){
        Hashtable<String,Object> params = new Hashtable<>();
        ApiArrayRequest<ActivityCenterListInfo> request =
                new ApiArrayRequest<>(ActivityCenterListInfo.class,ApiRequest.Method.POST);
        configRequest(request,"v1/activity/list",params);
        return request;
    }

    /**
     * Takes no arguments, so this call has no paging or filter fields; addSubAccount and
     * deleteAccount work on the same account path family.
     */
    public static ApiObjectRequest<SubAccountList> getSubAccountList() {
        Hashtable<String, Object> params = new Hashtable<>();
        ApiObjectRequest<SubAccountList> request = new ApiObjectRequest<>(SubAccountList.class, ApiRequest.Method.POST);
        configRequest(request, "v1/carrier/account/list", params);
        return request;
    }

}
