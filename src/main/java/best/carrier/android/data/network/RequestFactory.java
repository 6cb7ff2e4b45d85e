/*
 * Builds every HTTP call the carrier app makes to its backend, in two styles. Most methods fill a
 * parameter map, or a bean that Gson serializes, and append a path to the base URL from
 * OkHttpFactory.INSTANCE.getURL(). They then build and run the request through OkHttpUtils, so the
 * result reaches the caller only through the callback passed in, since each of these returns void.
 * The methods after the Volley note do not send anything: each returns an ApiRequest that
 * BaseRequestFactory.configRequest has set up with a path and parameters, and the caller must
 * dispatch it. No state is kept between calls beyond the shared INSTANCE and the media-type
 * constant.
 */
package best.carrier.android.data.network;

import android.text.TextUtils;

import best.carrier.android.data.beans.Account;
import best.carrier.android.data.beans.AccountCityInfoList;
import best.carrier.android.data.beans.ActivityInfo;
import best.carrier.android.data.beans.AssignDriverCheckResponse;
import best.carrier.android.data.beans.AssignDriverResponse;
import best.carrier.android.data.beans.BankList;
import best.carrier.android.data.beans.BiddingOrderInfo;
import best.carrier.android.data.beans.CanWithdrawListInfo;
import best.carrier.android.data.beans.CarInfo;
import best.carrier.android.data.beans.CarInfoBindPhotoRequest;
import best.carrier.android.data.beans.CarInfoBindRequest;
import best.carrier.android.data.beans.CarrierInfo;
import best.carrier.android.data.beans.CarrierTypeList;
import best.carrier.android.data.beans.CityInfoList;
import best.carrier.android.data.beans.ConfirmInvoiceResponse;
import best.carrier.android.data.beans.ContractOrderDetail;
import best.carrier.android.data.beans.DriverInfo;
import best.carrier.android.data.beans.DriverList;
import best.carrier.android.data.beans.GeeTestRegisterInfo;
import best.carrier.android.data.beans.IdCardInfo;
import best.carrier.android.data.beans.ImageInfo;
import best.carrier.android.data.beans.InPaymentListInfo;
import best.carrier.android.data.beans.InvoiceBillDetail;
import best.carrier.android.data.beans.InvoiceRegistryListInfo;
import best.carrier.android.data.beans.LoginInfo;
import best.carrier.android.data.beans.OcrInfo;
import best.carrier.android.data.beans.OrderDetail;
import best.carrier.android.data.beans.PageControl;
import best.carrier.android.data.beans.PaymentDetail;
import best.carrier.android.data.beans.PaymentDetailOld;
import best.carrier.android.data.beans.PendingInvoiceEntry;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.data.beans.RouteList;
import best.carrier.android.data.beans.SubBankList;
import best.carrier.android.data.beans.WithdrawRequestBean;
import best.carrier.android.data.beans.contract.ContractListInfo;
import best.carrier.android.data.beans.feedback.FeedbackEditRequest;
import best.carrier.android.data.beans.feedback.FeedbackEntityList;
import best.carrier.android.data.beans.feedback.FeedbackProblemList;
import best.carrier.android.data.constants.AppConstants;
import best.carrier.android.data.enums.OrderDetailType;
import best.carrier.android.data.enums.RevenueCompany;
import best.carrier.android.data.network.base.ApiArrayRequest;
import best.carrier.android.data.network.base.ApiObjectRequest;
import best.carrier.android.data.network.base.ApiRequest;
import best.carrier.android.data.network.base.ApiStringRequest;
import best.carrier.android.data.network.base.BaseRequestFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory;
import best.carrier.android.data.network.okhttp.OkHttpFactory.JsonObjectCallback;
import best.carrier.android.data.network.okhttp.OkHttpFactory.MyStringCallback;
import best.carrier.android.data.param.InPaymentListParam;
import best.carrier.android.data.param.LoginParam;
import best.carrier.android.data.param.PaymentDetailParam;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import static best.carrier.android.data.network.okhttp.OkHttpFactory.INSTANCE;

/**
 * Holds only static methods and no fields besides the media type. Callers never need an instance,
 * and no call depends on an earlier one having run.
 */
public class RequestFactory {
    /**
     * Media type for the postString bodies, parsed again by MediaType.parse on each call.
     * sendAuthPdfRequest is the one postString call that uses a form media type instead.
     */
    private static final String JSON = "application/json; charset=utf-8";

    /**
     * Login posts a Gson serialization of LoginParam rather than an encodeParameters map, under
     * the "api/common" prefix instead of "v1". The LoginInfo answer arrives through the typed
     * callback.
     */
    public static void createCarrierLoginRequest(String account, String password, OkHttpFactory.JsonObjectCallback<LoginInfo> callback) {
        String url = INSTANCE.getURL();
        OkHttpUtils.postString()
                .url(url + "api/common/login")
                .content(new Gson().toJson(new LoginParam(account, password)))
                .mediaType(MediaType.parse(JSON)).build().execute(callback);
    }

    /**
     * Logout is a plain GET with no parameters, and its raw answer goes to a library
     * StringCallback rather than one of the OkHttpFactory callbacks.
     */
    public static void createCarrierLogOutRequest(StringCallback callback) {
        OkHttpUtils.get()
                .url(INSTANCE.getURL() + "api/common/logout")
                .build()
                .execute(callback);
    }

    /**
     * The caller supplies both paging values here, unlike the bidding and payment lists, which fix
     * the page size to AppConstants.PAGE_SIZE. Note that bankName is sent under the key "bank",
     * not "bankName".
     */
    public static void createGetSubBankListRequest(String likeName, String bankName, String cityId, int pageNumber, int pageSize, OkHttpFactory.JsonObjectCallback<SubBankList> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("likeName", likeName);
        param.put("cityId", cityId);
        param.put("bank", bankName);
        param.put("pageNumber", pageNumber);
        param.put("pageSize", pageSize);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/bank/subBankList")
                .content(INSTANCE.encodeParameters(param))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The map stays empty but is still run through encodeParameters. The POST therefore carries
     * whatever body that method gives for no keys, rather than no body at all.
     */
    public static void createGetCarrierTypeList(OkHttpFactory.JsonObjectCallback<CarrierTypeList> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/type").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }


    /**
     * Saves the carrier's bank account. All eight values go into one map, and only the card number
     * is reshaped before sending. The answer comes back as a raw string through MyStringCallback.
     */
    public static void createAddAccount(
            String creditCardNum, String accountHolder, String accountBranch, String branchBdcCode,
            String bankName, String accountCityId, String bankId, String branchId,
            MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Removes every space and then trims the result, so creditCardNum must not be null. For
        // example, "6222 1234 5678" is sent as "622212345678"; trim then drops other leading or
        // trailing whitespace, such as a tab.
        params.put("creditCardNum", creditCardNum.replace(" ", "").trim());
        params.put("accountBranch", accountBranch);
        params.put("accountHolder", accountHolder);
        params.put("branchBdcCode", branchBdcCode);
        params.put("bankName", bankName);
        params.put("accountCityId", accountCityId);
        params.put("bankId", bankId);
        params.put("branchId", branchId);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/carrier/updateFinanceInfo")
                .content(INSTANCE.encodeParameters(params))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Unlike createAddAccount, this sends the card number exactly as given, with no spaces
     * removed. Callers that want the same cleanup must do it before calling.
     */
    public static void createRecognizeBankCardRequest(String bankCard, OkHttpFactory.JsonObjectCallback<BankList.Bank> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("bankCard", bankCard);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/bank/recognizeBankCard")
                .content(INSTANCE.encodeParameters(params))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Empty parameter map, as in the other list lookups. The whole bank list comes back as one
     * BankList object.
     */
    public static void createGetAccountBankListRequest(OkHttpFactory.JsonObjectCallback<BankList> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/bank/list")
                .content(INSTANCE.encodeParameters(params))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The level is fixed at 2, so callers cannot ask this path for any other level.
     */
    public static void createGetAccountCityListRequest(OkHttpFactory.JsonObjectCallback<AccountCityInfoList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", 2);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/canton/cities").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The caller's string goes under the key "prov" as one string value. It is not parsed or
     * checked here, so its shape is up to the caller and the server.
     */
    public static void createAddRoute(String cityJson, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("prov", cityJson);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/line/subscribe").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);

    }

    /**
     * Removes one subscribed line by its id. It is the counterpart of createAddRoute, whose "prov"
     * value is sent to the subscribe path.
     */
    public static void createDeleteRoute(String lineId, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lineId", lineId);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/line/unsubscribe").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Lists the subscribed lines that createAddRoute and createDeleteRoute change.
     */
    public static void createGetRouteListRequest(OkHttpFactory.JsonObjectCallback<RouteList> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/line").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Reads back the finance info that createAddAccount writes; both use the same carrier resource
     * prefix.
     */
    public static void createGetAccountRequest(OkHttpFactory.JsonObjectCallback<Account> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/financeInfo").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Uses post() with no parameters and no content, not postString, so no encodeParameters body
     * is sent for this call.
     */
    public static void createGetCarrierInfo(OkHttpFactory.JsonObjectCallback<CarrierInfo> callback) {
        OkHttpUtils.post().url(INSTANCE.getURL() + "v1/resources/carrier/info")
                .build()
                .execute(callback);

    }

    /**
     * Same four keys as createGetBiddingOrders; only the path differs, the "all-" one here. The
     * page size is always AppConstants.PAGE_SIZE, and only pageNumber comes from the caller.
     */
    public static void createGetNationSupplyOfGoodsOrders(String srcCity, String viaOrDestCity, int pageNumber, OkHttpFactory.JsonObjectCallback<BiddingOrderInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("srcCity", srcCity);
        params.put("viaOrDestCity", viaOrDestCity);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", AppConstants.PAGE_SIZE);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/bidding/all-bidding-inquiry-orders").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);

    }

    /**
     * Keep in step with createGetNationSupplyOfGoodsOrders: both send srcCity, viaOrDestCity,
     * pageNumber and the fixed page size.
     */
    public static void createGetBiddingOrders(String srcCity, String viaOrDestCity, int pageNumber, OkHttpFactory.JsonObjectCallback<BiddingOrderInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("srcCity", srcCity);
        params.put("viaOrDestCity", viaOrDestCity);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", AppConstants.PAGE_SIZE);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/bidding/bidding-inquiry-orders").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * A GET with no parameters, typed into the same CarrierTypeList as createGetCarrierTypeList,
     * but read from the registrant-type path.
     */
    public static void createGetCarrierSubType(OkHttpFactory.JsonObjectCallback<CarrierTypeList> callback) {
        OkHttpUtils.get().url(INSTANCE.getURL() + "v1/resources/carrier/list/registrantType")
                .build()
                .execute(callback);
    }


    /**
     * Posts the three verification values together with the phone to the login sendSms path, with
     * a raw string answer. createGeeTestRegisterRequest is the other call for the same phone, and
     * it returns GeeTestRegisterInfo.
     */
    public static void createGeeTestValidateRequest(String phone, String challenge, String validate, String secCode, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("validate", validate);
        params.put("challenge", challenge);
        params.put("phone", phone);
        params.put("secCode", secCode);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/carrier/login/sendSms")
                .content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Only the phone is sent, and the answer is parsed into GeeTestRegisterInfo.
     */
    public static void createGeeTestRegisterRequest(String phone, OkHttpFactory.JsonObjectCallback<GeeTestRegisterInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/carrier/login/geetest")
                .content(INSTANCE.encodeParameters(params))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The bidding id is always the string "0", and the type goes as the enum constant's name via
     * name(). type must therefore be non-null, or the call throws before anything is sent.
     */
    public static void createGetCarrierOrderDetailRequest(String id, OrderDetailType type, OkHttpFactory.JsonObjectCallback<OrderDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("biddingId", "0");
        params.put("type", type.name());
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/bidding/inquiry-order-detail").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The only call on the "v2/carrier" prefix; it identifies the order by the key "waybillId".
     */
    public static void createGetContractOrderDetailRequest(String waybillId, OkHttpFactory.JsonObjectCallback<ContractOrderDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillId", waybillId);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v2/carrier/waybillDetail").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Each photo's name becomes its own key, with the file id as the value and a null id sent as
     * "". If two photos share a name, the later one in the list wins. A null list sends only
     * orderId.
     */
    public static void createGetDriverPhoto(String orderId, List<Photo> photos, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (photos != null) {
            for (Photo photo : photos) {
                String fileId = photo.fileId;
                String name = photo.name;
                if (fileId == null) {
                    fileId = "";
                }
                params.put(name, fileId);
            }
        }
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/carrier/uploadDriverPhoto").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }


    /**
     * Serializes InPaymentListParam with Gson instead of a map. The page size is fixed to
     * AppConstants.PAGE_SIZE, and billStatus chooses which bills the page holds.
     */
    public static void createGetInPaymentAndCompletedList(String billStatus, int pageNumber, OkHttpFactory.JsonObjectCallback<InPaymentListInfo> callback) {
        InPaymentListParam param = new InPaymentListParam(billStatus, pageNumber, AppConstants.PAGE_SIZE);
        String contentString = new Gson().toJson(param);
        String url = INSTANCE.getURL();
        OkHttpUtils.postString()
                .url(url + "api/fch/carrier/withdraw/payReq/list")
                .content(contentString)
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Empty body through encodeParameters; the answer is parsed into PageControl.
     */
    public static void createGetPageControlRequest(OkHttpFactory.JsonObjectCallback<PageControl> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/page").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Empty body through encodeParameters; the answer is parsed into ActivityInfo.
     */
    public static void createGetActivityInfoRequest(OkHttpFactory.JsonObjectCallback<ActivityInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/activity/unread").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The only call here that uses a JsonArrayCallback, because the answer is a list of
     * ContractListInfo. It posts with no body.
     */
    public static void contractList(OkHttpFactory.JsonArrayCallback<ContractListInfo> callback) {
        OkHttpUtils.post().url(INSTANCE.getURL() + "v1/resources/carrier/contract/list")
                .build()
                .execute(callback);
    }

    /**
     * Sends the whole ContractListInfo as Gson JSON, the same bean contractSign sends. An item
     * from contractList can be previewed and then signed unchanged.
     */
    public static void contractPreview(ContractListInfo data, StringCallback callback) {
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/contract/preview")
                .content(new Gson().toJson(data))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }


    /**
     * Multipart upload with the field name "file" and the file's own name. file must be non-null,
     * because getName is called on it. The raw answer goes to MyStringCallback.
     */
    public static void uploadRegisterImgRequest(File file, MyStringCallback callback) {
        OkHttpUtils.post().url(INSTANCE.getURL() + "v1/resources/static_file/upload")
                .addFile("file", file.getName(), file)
                .build()
                .execute(callback);
    }

    /**
     * Same body shape as contractPreview, but posted to the sign path.
     */
    public static void contractSign(ContractListInfo data, MyStringCallback callback) {
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/contract/sign")
                .content(new Gson().toJson(data))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);

    }

    /**
     * A GET with no parameters.
     */
    public static void feedbackProblemListRequest(OkHttpFactory.JsonObjectCallback<FeedbackProblemList> callback) {
        OkHttpUtils.get().url(INSTANCE.getURL() + "v1/resources/carrier/feedback/problem/type")
                .build()
                .execute(callback);

    }


    /**
     * Uses the single key/value overload of encodeParameters, with the photo under
     * "authorizationPhoto".
     */
    public static void saveAuthPdfRequest(String photo, MyStringCallback callback) {
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/save/authorizationPdf").content(INSTANCE.encodeParameters("authorizationPhoto", photo)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The email goes both into the query string and into the encodeParameters body. This is the
     * one postString call here that declares "application/x-www-form-urlencoded" instead of the
     * JSON type.
     */
    public static void sendAuthPdfRequest(String email, MyStringCallback callback) {
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/carrier/send/authorizationPdf?email=" + email).content(INSTANCE.encodeParameters("email", email)).mediaType(MediaType.parse("application/x-www-form-urlencoded")).build()
                .execute(callback);
    }

    /**
     * The FeedbackEditRequest constructor takes its arguments in a different order from this
     * method (detail, problemType, imgIds, id, idInfo). Reordering either side would silently swap
     * fields.
     */
    public static void feedbackCreateRequest(String id, String idInfo, List<String> imgIds, String detail, String problemType, MyStringCallback callback) {
        FeedbackEditRequest feedbackEditRequest = new FeedbackEditRequest(detail, problemType, imgIds, id, idInfo);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/carrier/feedback/new")
                .content(new Gson().toJson(feedbackEditRequest))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * A GET whose paging goes as string query parameters. The key is "pageNum" here, while several
     * POST lists use "pageNumber".
     */
    public static void feedbackListRequest(int pageNum, OkHttpFactory.JsonObjectCallback<FeedbackEntityList> callback) {
        OkHttpUtils.get().url(INSTANCE.getURL() + "v1/resources/carrier/feedback/list")
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("pageSize", String.valueOf(AppConstants.PAGE_SIZE))
                .build()
                .execute(callback);
    }

    /**
     * Posts the id to the unread/mark path and hands back the raw string answer.
     */
    public static void feedbackUnreadCountRequest(String id, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils.postString()
                .url(INSTANCE.getURL() + "v1/resources/carrier/feedback/unread/mark")
                .content(INSTANCE.encodeParameters(params))
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The car id is sent under the generic key "data", as searchDriversRequest does for its driver
     * id.
     */
    public static void searchCarsRequest(String carId, JsonObjectCallback<CarInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", carId);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/car").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Same "data" key as searchCarsRequest, on the driver path.
     */
    public static void searchDriversRequest(String driverId, JsonObjectCallback<DriverInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", driverId);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/driver").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The no-argument overload reads the full history. The String overload below goes to the
     * "history-fuzzy" path instead.
     */
    public static void searchHistoryDriverRequest(JsonObjectCallback<DriverList> callback) {
        Map<String, Object> params = new HashMap<>();
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/history").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Sends the search text under "fuzzyQueryParam".
     */
    public static void searchHistoryDriverRequest(String fuzzyQueryParam, JsonObjectCallback<DriverList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("fuzzyQueryParam", fuzzyQueryParam);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/history-fuzzy").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * driverLicense is upper-cased, so it must be non-null. The other three required values are
     * put as given, even when null. The four optional vehicle values are left out when null or
     * empty: a carAxle of "" means no "carAxle" key at all.
     */
    public static void assignDriverRequest(String driverLicense, String trailerInfo, String driverPhone, String orderId,
                                           String carAxle, String carSpecification, String trailerAxle,
                                           String trailerSpecification, JsonObjectCallback<AssignDriverResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("driverLicense", driverLicense.toUpperCase());
        params.put("trailerInfo", trailerInfo);
        params.put("driverPhone", driverPhone);
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(carAxle)) {
            params.put("carAxle", carAxle);
        }
        if (!TextUtils.isEmpty(carSpecification)) {
            params.put("carSpecification", carSpecification);
        }
        if (!TextUtils.isEmpty(trailerAxle)) {
            params.put("trailerAxle", trailerAxle);
        }
        if (!TextUtils.isEmpty(trailerSpecification)) {
            params.put("trailerSpecification", trailerSpecification);
        }
        OkHttpUtils.postString().url(INSTANCE.getURL() + "api/fch/carrier/order/assignDriver").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Assign driver check request.
     */
    public static void assignDriverCheckRequest(String driverLicense, String trailerInfo, String driverPhone, String orderId,
                                                String carAxle, String carSpecification, String trailerAxle,
                                                String trailerSpecification, JsonObjectCallback<AssignDriverCheckResponse> callback) {
        // Builds exactly the same map as assignDriverRequest and differs only in the "strict" path
        // and the answer type. Any key change must be made in both.
        Map<String, Object> params = new HashMap<>();
        params.put("driverLicense", driverLicense.toUpperCase());
        params.put("trailerInfo", trailerInfo);
        params.put("driverPhone", driverPhone);
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(carAxle)) {
            params.put("carAxle", carAxle);
        }
        if (!TextUtils.isEmpty(carSpecification)) {
            params.put("carSpecification", carSpecification);
        }
        if (!TextUtils.isEmpty(trailerAxle)) {
            params.put("trailerAxle", trailerAxle);
        }
        if (!TextUtils.isEmpty(trailerSpecification)) {
            params.put("trailerSpecification", trailerSpecification);
        }
        OkHttpUtils.postString().url(INSTANCE.getURL() + "api/fch/carrier/order/strict/assignDriver").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * This overload sends a Gson-serialized CarInfoBindPhotoRequest to the group-photo path. The
     * ten-argument overload below binds to "car/bind".
     */
    public static void bindCarsRequest(String driverId, String driverLicensePhotoId, ImageInfo groupPhoto, MyStringCallback callback) {
        CarInfoBindPhotoRequest carInfoBindPhotoRequest = new CarInfoBindPhotoRequest(driverId, driverLicensePhotoId, groupPhoto);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/group-photo-bind").content(new Gson().toJson(carInfoBindPhotoRequest)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);

    }

    /**
     * The same photo-to-key loop as createGetDriverPhoto, with the same null and duplicate
     * handling. Here, though, the orderId argument is sent under "waybillId".
     */
    public static void feedbackDriverPhoto(String orderId, List<Photo> photos, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("waybillId", orderId);
        if (photos != null) {
            for (Photo photo : photos) {
                String fileId = photo.fileId;
                String name = photo.name;
                if (fileId == null) {
                    fileId = "";
                }
                params.put(name, fileId);
            }
        }
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/carrier/feedbackDriverPhoto").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * The driver id is sent under the key "id".
     */
    public static void deleteHistoryDriverRequest(String driverId, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", driverId);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/history/delete").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * CarInfoBindRequest takes its arguments in its own order, where driverLicensePhoto comes
     * before driverId and phone before driverName. That order differs from this method's
     * signature.
     */
    public static void bindCarsRequest(String carId, String driverId, String driverLicensePhoto, String driverName, String phone, ImageInfo carFrontPhoto, OcrInfo driverLicensePhotoOcr, ImageInfo driverLicenseInfo, ImageInfo driverPhoto, MyStringCallback callback) {
        CarInfoBindRequest carInfoBindRequest = new CarInfoBindRequest(carId, driverLicensePhoto, driverId, phone, driverName, carFrontPhoto, driverLicensePhotoOcr, driverLicenseInfo, driverPhoto);
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/car/bind").content(new Gson().toJson(carInfoBindRequest)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * driverId is sent as "driverLicense". The second value is added as "driverLicense1" only when
     * it is neither null nor empty, so one-licence submissions carry no such key.
     */
    public static void submitHistoryDriverRequest(String driverId, String driverId2, String driverPhone, MyStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("driverPhone", driverPhone);
        params.put("driverLicense", driverId);
        if (!TextUtils.isEmpty(driverId2)) {
            params.put("driverLicense1", driverId2);
        }
        OkHttpUtils.postString().url(INSTANCE.getURL() + "v1/resources/assign-driver/history/submit").content(INSTANCE.encodeParameters(params)).mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Copies six account fields, including both the plain card number and its encrypted form, into
     * WithdrawRequestBean together with the chosen records. account must be non-null.
     */
    public static void withdrawRequest(Account account, List<CanWithdrawListInfo.Records> data, MyStringCallback callback) {
        WithdrawRequestBean withdrawRequestBean = new WithdrawRequestBean(account.accountBranch, account.accountCityId, account.accountHolder, account.bankName, account.creditCardNum, account.creditCardNumEncryptData, data);
        String json = new Gson().toJson(withdrawRequestBean);
        String url = INSTANCE.getURL();
        OkHttpUtils.postString()
                .url(url + "api/fch/carrier/withdraw/pay")
                .content(json)
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /**
     * Serializes PaymentDetailParam with the bill id. The path sits beside the payReq/list path
     * used by createGetInPaymentAndCompletedList.
     */
    public static void createGetPaymentDetail(String billId, OkHttpFactory.JsonObjectCallback<PaymentDetail> callback) {
        String contentString = new Gson().toJson(new PaymentDetailParam(billId));
        String url = INSTANCE.getURL();
        OkHttpUtils.postString()
                .url(url + "api/fch/carrier/withdraw/payReq/get")
                .content(contentString)
                .mediaType(MediaType.parse(JSON))
                .build()
                .execute(callback);
    }

    /*
     * Requests of the Volley stack (data/network/base): the caller sets a listener and hands the
     * request to AppProxyFactory.getProxy().getNetworkManager().
     */

    /**
     * Cities a carrier can register in; the list sits under "list" in data.
     */
    public static ApiArrayRequest<CityInfoList.CityInfo> createGetCitiesRequest() {
        HashMap<String, Object> params = new HashMap<>();
        ApiArrayRequest<CityInfoList.CityInfo> request = new ApiArrayRequest<>(CityInfoList.CityInfo.class, ApiRequest.Method.POST);
        request.setJsonKey("list");
        // No parameters are set, but the empty map is still handed to configRequest. Like every
        // method below, the request is only returned; nothing is sent here.
        BaseRequestFactory.configRequest(request, "v1/resources/city/list", params);
        return request;
    }

    /**
     * Reads name and number from an ID card image: side goes under "name", the image data under
     * "content".
     */
    public static ApiObjectRequest<IdCardInfo> createIdCardInfoRequest(String side, String image) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", side);
        params.put("content", image);
        ApiObjectRequest<IdCardInfo> request = new ApiObjectRequest<>(IdCardInfo.class, ApiRequest.Method.POST);
        // POST with the two recognition values. The answer is parsed as a single IdCardInfo
        // object.
        BaseRequestFactory.configRequest(request, "v1/carrier/recognizeIdCard", params);
        return request;
    }

    /**
     * Submits a personal carrier (truck broker, single driver) for audit. A vehicleCount of -1
     * leaves the field out; each photo goes under its own name, an unuploaded one as "".
     */
    public static ApiStringRequest createCarrierSubmitToCheckRequest(String type, String region, String company,
                                                                     String accountName, String personId, int vehicleCount, List<Photo> photos) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The region argument is sent under the key "cityId".
        params.put("cityId", region);
        // strip emoji and symbol characters from the name
        params.put("name", accountName.replaceAll("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]", "")
                .replace(" ", "").replaceAll("\n", ""));
        params.put("idCard", personId);
        // company and accountName must be non-null. Here only spaces are removed from company; the
        // company overload also removes newlines.
        params.put("company", company.replace(" ", ""));
        // Only -1 drops the key, so a count of 0 is still sent as 0.
        if (-1 != vehicleCount) params.put("vehicleCount", vehicleCount);
        // A later photo with a repeated name replaces the earlier value. A null list adds no photo
        // keys.
        if (photos != null) {
            for (Photo photo : photos) {
                if (photo.fileId == null) params.put(photo.name, "");
                else params.put(photo.name, photo.fileId);
            }
        }
        // Both audit overloads post to the same audit path. They differ in their keys: "name" and
        // "idCard" here, against "carrierName" and "socialCreditCode" there.
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        BaseRequestFactory.configRequest(request, "v1/resources/carrier/audit", params);
        return request;
    }

    /**
     * Submits a company carrier (logistics company, fleet) for audit. Spaces and newlines are
     * removed from the names; the credit code is also upper-cased.
     */
    public static ApiStringRequest createCarrierSubmitToCheckRequest(String type, String region, String company, int vehicleCount,
                                                                     List<Photo> photos, String creditCode, String accountName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("cityId", region);
        // Unlike the personal overload, the name here is not stripped of emoji; only spaces and
        // newlines go.
        params.put("company", company.replace(" ", "").replaceAll("\n", ""));
        // Spaces go first, then newlines, then the code is upper-cased. For example, "a1b2 c3\n"
        // becomes "A1B2C3". creditCode must be non-null.
        String upperCreditCode = creditCode.replace(" ", "").replaceAll("\n", "").toUpperCase();
        params.put("socialCreditCode", upperCreditCode);
        params.put("carrierName", accountName.replace(" ", "").replaceAll("\n", ""));
        if (-1 != vehicleCount) params.put("vehicleCount", vehicleCount);
        if (photos != null) {
            for (Photo photo : photos) {
                if (photo.fileId == null) params.put(photo.name, "");
                else params.put(photo.name, photo.fileId);
            }
        }
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        BaseRequestFactory.configRequest(request, "v1/resources/carrier/audit", params);
        return request;
    }

    /**
     * Invoice requests: "v1/invoice" URLs answer in the result/error envelope
     * (ApiRequest). One page of the entries waiting to be invoiced for one revenue company.
     */
    public static ApiObjectRequest<PendingInvoiceEntry> createGetPendingInvoiceListRequest(RevenueCompany company, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // The revenue company is sent by its enum constant name, so company must be non-null.
        params.put("revenueCompany", company.name());
        params.put("pageNum", page);
        ApiObjectRequest<PendingInvoiceEntry> request = new ApiObjectRequest<>(PendingInvoiceEntry.class, ApiRequest.Method.GET);
        BaseRequestFactory.configRequest(request, "v1/invoice/pending/list", params);
        return request;
    }

    /**
     * Asks for one invoice over the given pending entries; the answer names where it is posted.
     */
    public static ApiObjectRequest<ConfirmInvoiceResponse> createConfirmInvoiceRequest(List<Integer> ids) {
        HashMap<String, Object> params = new HashMap<>();
        // The list itself is the value, not a joined string. How it is written out is up to
        // configRequest.
        params.put("ids", ids);
        ApiObjectRequest<ConfirmInvoiceResponse> request = new ApiObjectRequest<>(ConfirmInvoiceResponse.class, ApiRequest.Method.POST);
        BaseRequestFactory.configRequest(request, "v1/invoice/confirm", params);
        return request;
    }

    /**
     * One page of the invoices asked for, of one registry type.
     */
    public static ApiObjectRequest<InvoiceRegistryListInfo> createGetInvoiceRegistryListRequest(String type, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // The registry type is a free string that is passed through unchecked.
        params.put("type", type);
        params.put("pageNum", page);
        ApiObjectRequest<InvoiceRegistryListInfo> request = new ApiObjectRequest<>(InvoiceRegistryListInfo.class, ApiRequest.Method.GET);
        BaseRequestFactory.configRequest(request, "v1/invoice/registry/list", params);
        return request;
    }

    /**
     * Fetches one invoice bill by its numeric id with a GET, parsed into InvoiceBillDetail.
     */
    public static ApiObjectRequest<InvoiceBillDetail> createGetInvoiceBillDetailRequest(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiObjectRequest<InvoiceBillDetail> request = new ApiObjectRequest<>(InvoiceBillDetail.class, ApiRequest.Method.GET);
        BaseRequestFactory.configRequest(request, "v1/invoice/bill/detail", params);
        return request;
    }

    /**
     * Posts the bill id to the reInvoice path. Success or failure is read from the string answer.
     */
    public static ApiStringRequest createReInvoiceRequest(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        ApiStringRequest request = new ApiStringRequest(ApiRequest.Method.POST);
        BaseRequestFactory.configRequest(request, "v1/invoice/bill/reInvoice", params);
        return request;
    }

    /**
     * The payment behind one pending entry, by its number.
     */
    public static ApiObjectRequest<PaymentDetailOld> createGetPaymentDetailOld(String invoiceNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("invoiceNo", invoiceNo);
        ApiObjectRequest<PaymentDetailOld> request = new ApiObjectRequest<>(PaymentDetailOld.class, ApiRequest.Method.GET);
        // A GET keyed by the invoice number string, parsed into PaymentDetailOld. The OkHttp
        // createGetPaymentDetail instead takes a bill id and returns PaymentDetail.
        BaseRequestFactory.configRequest(request, "v1/invoice/payment/detail", params);
        return request;
    }
}
