/*
 * Builds request objects for the carrier app's backend endpoints. Each method captures its
 * arguments, sometimes packing them into a map first, and returns an anonymous HttpApi subclass.
 * That subclass's getRequest override sets the URL from OkHttpFactory.getURL() plus an endpoint
 * path and adds fields. It then returns one of three things: the request built by the base
 * getRequest, a multipart form request, or a GET it builds itself. The type argument of each
 * returned HttpApi names what the reply is parsed into; only userProtocol replaces that parsing
 * with a raw stream. Nothing is sent here: the work happens when a caller invokes getRequest on
 * the returned object.
 */
package best.carrier.android.data.network

import android.text.TextUtils
import best.carrier.android.data.BaseResponse
import best.carrier.android.data.beans.ActivityEntityList
import best.carrier.android.data.beans.AssignDriverCheckResponse
import best.carrier.android.data.beans.BidOrderInfo
import best.carrier.android.data.beans.CanWithdrawListInfo
import best.carrier.android.data.beans.CityInfoList
import best.carrier.android.data.beans.CredentialCheckResult
import best.carrier.android.data.beans.Dispatcher
import best.carrier.android.data.beans.MyOrdersInfo
import best.carrier.android.data.beans.OrderDetail
import best.carrier.android.data.beans.SubAccountList
import best.carrier.android.data.beans.audit.DispatcherAuditRequest
import best.carrier.android.data.beans.feedback.CarSpecification
import best.carrier.android.data.beans.feedback.CarSpecificationConfig
import best.carrier.android.data.beans.img.ImgOcrResult
import best.carrier.android.data.decrypt.DecryptResult
import best.carrier.android.data.enums.OcrCertificateTypeEnum
import best.carrier.android.data.enums.OrderDetailType
import best.carrier.android.data.network.okhttp.OkHttpFactory
import best.carrier.android.data.param.CanWithdrawListParam
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.InputStream

/**
 * Works as a factory: its own type parameter is Any, and each method returns a separately typed
 * HttpApi instead of configuring this instance.
 */
class CarrierApi : HttpApi<Any>() {

    /**
     * Sets only the URL before deferring to the base getRequest; no fields are added.
     */
    fun logout(): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "api/common/logout")
                return super.getRequest()
            }
        }
    }


    fun userProtocol(path: String?): HttpApi<InputStream> {
        return object : HttpApi<InputStream>() {
            /**
             * Overrides parsing so the caller gets the body's byte stream instead of a parsed
             * object. The result is null when either the response or its body is null. The stream
             * stays tied to the response body, so the caller reads it and closes it.
             */
            override fun parseResponse(response: Response?): InputStream? {
                return response?.body()?.byteStream()
            }

            override fun getRequest(): Request {
                // path is appended unchanged to the base URL, so it must be relative to it; a null
                // path is concatenated as the text null.
                url(OkHttpFactory.getURL() + path)
                // Switches logging off for this request only; every other request here leaves that
                // setting untouched.
                setLoggable(false)
                return super.getRequest()
            }
        }
    }

    /**
     * 上传用户头像
     */
    fun upload(path: String): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                // The File is created each time getRequest runs. Only its name and the file itself
                // are sent, and nothing here checks that it exists.
                val file = File(path)
                url(OkHttpFactory.getURL() + "v1/resources/static_file/upload")
                add("appId", "YOUR_APP_ID")
                add("appKey", "YOUR_APP_KEY")
                add("version", "1.0")
                add("deviceId", "13")
                add("deviceName", "asdfsf")
                add("os", "Android")
                add("avatar", file.name)
                add("file", file)
                // Returns the multipart form assembled from the added fields instead of the base
                // request, so the file travels as a form part.
                return multipartFormRequest
            }
        }
    }

    /**
     * 个人手机号验证
     */
    fun verifyIndividualPhone(
        name: String,
        phone: String,
        mobileEncryptData: String?,
        idCard: String,
        identityEncryptData: String?
    ): HttpApi<BaseResponse<String>> {
        // Fields are collected when the factory method is called, not when the request is built,
        // so the same map is reused if getRequest runs more than once.
        val map = HashMap<String, String>()
        map["name"] = name
        map["mobile"] = phone
        // TextUtils.isEmpty is true for both null and empty text, so the non-null assertion below
        // cannot throw, and an empty value leaves the key out. For example, with mobileEncryptData
        // = "" and identityEncryptData = null, the map holds only name, mobile and identity.
        if (!TextUtils.isEmpty(mobileEncryptData)) {
            map["mobileEncryptData"] = mobileEncryptData!!
        }
        map["identity"] = idCard
        if (!TextUtils.isEmpty(identityEncryptData)) {
            map["identityEncryptData"] = identityEncryptData!!
        }
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/verify/phone/get-code")
                setRequestBodyMap(map)
                return super.getRequest()
            }
        }
    }

    /**
     * 承运人审核
     */
    fun dispatcherAudit(dispatcherAuditRequest: DispatcherAuditRequest): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                // Shares its endpoint with agentAudit. This variant passes a request object to
                // setRequestBody, while agentAudit passes a prepared map to setRequestBodyMap.
                url(OkHttpFactory.getURL() + "v1/resources/carrier/audit")
                setRequestBody(dispatcherAuditRequest)
                return super.getRequest()
            }
        }
    }

    /**
     * 承运人审核(OCR)
     */
    fun imgOcr(path: String, certificateType: OcrCertificateTypeEnum): HttpApi<BaseResponse<ImgOcrResult>> {
        return object : HttpApi<BaseResponse<ImgOcrResult>>() {
            override fun getRequest(): Request {
                val file = File(path)
                url(OkHttpFactory.getURL() + "v1/resources/carrier/img-ocr")
                // The enum value goes to add as is; how it is turned into form text is up to add.
                add("ocrCertificateType", certificateType)
                add("fileName", file.name)
                add("ocrImg", file)
                // Like upload, this returns the multipart form rather than the base request, so
                // the image is sent as a file part next to its name.
                return multipartFormRequest
            }
        }
    }

    /**
     *经纪人审核
     */
    fun agentAudit(agentAuditRequest: Map<String, Any>): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/audit")
                // The caller's map is sent without changes, so its keys must already match what
                // the audit endpoint expects.
                setRequestBodyMap(agentAuditRequest)
                return super.getRequest()
            }
        }
    }

    /**
     * 获取凭证确认信息
     */
    fun credentialsCheckRequest(): HttpApi<BaseResponse<List<CredentialCheckResult>>> {
        // The reply is parsed as a list of CredentialCheckResult; an empty list means the server
        // returned no credential entries.
        return object : HttpApi<BaseResponse<List<CredentialCheckResult>>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/credential/info")
                return super.getRequest()
            }
        }
    }

    /**
     * 获取城市列表
     */
    fun cityList(): HttpApi<BaseResponse<CityInfoList>> {
        return object : HttpApi<BaseResponse<CityInfoList>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/city/list")
                return super.getRequest()
            }
        }
    }

    /**
     * 添加子账户
     */
    fun addSubAccount(name: String, phone: String, verifyCode: String): HttpApi<BaseResponse<String>> {
        val map = HashMap<String, String>()
        map["name"] = name
        map["phone"] = phone
        // The verification code is sent under the key securityCode, not under the parameter's own
        // name.
        map["securityCode"] = verifyCode
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/account/add")
                setRequestBodyMap(map)
                return super.getRequest()
            }
        }
    }

    /**
     * 子账户列表
     */
    fun getSubAccountList(): HttpApi<BaseResponse<SubAccountList>> {
        return object : HttpApi<BaseResponse<SubAccountList>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/account/list")
                return super.getRequest()
            }
        }
    }

    /**
     * 删除子账户
     */
    fun deleteSubAccount(id: String): HttpApi<BaseResponse<String>> {
        val map = HashMap<String, String>()
        // Sends a single-key map with id. setAsPrimary builds the same map, and only the endpoint
        // differs.
        map["id"] = id
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/account/delete")
                setRequestBodyMap(map)
                return super.getRequest()
            }
        }
    }

    /**
     * 设置为主账户
     */
    fun setAsPrimary(id: String): HttpApi<BaseResponse<String>> {
        val map = HashMap<String, String>()
        map["id"] = id
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/account/setAsPrimary")
                setRequestBodyMap(map)
                return super.getRequest()
            }
        }
    }

    /**
     * 绑定调度
     */
    fun bindDispatcher(code: String): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/bindUser")
                // The code is sent as promotionCode through add instead of a prepared map;
                // rebindDispatcherRequest uses the same field name.
                add("promotionCode", code)
                return super.getRequest()
            }
        }
    }

    /**
     * 更换绑定调度
     */
    fun rebindDispatcherRequest(code: String): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/updateBindUser")
                add("promotionCode", code)
                return super.getRequest()
            }
        }
    }


    /**
     * 绑定时查询绑定的调度
     */
    fun bindInfo(): HttpApi<BaseResponse<Dispatcher>> {
        return object : HttpApi<BaseResponse<Dispatcher>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/carrier/myBindUserInfo")
                return super.getRequest()
            }
        }
    }

    /**
     * 获取车轴规格配置
     */
    fun getAxleSpecificationConfig(): HttpApi<BaseResponse<CarSpecificationConfig>> {
        return object : HttpApi<BaseResponse<CarSpecificationConfig>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/assign-driver/car/find-buc-axle-specification")

                // Builds the request here instead of calling the base getRequest, so it is a GET
                // with the common headers and no body.
                return addCommonHeader().get().build()
            }
        }
    }

    /**
     * 板车轮胎车轴信息
     */
    fun getAxleSpecification(license: String): HttpApi<BaseResponse<CarSpecification>> {
        return object : HttpApi<BaseResponse<CarSpecification>>() {
            override fun getRequest(): Request {
                val builders = addCommonHeader()
                // HttpUrl.parse returns null for a URL it cannot parse, so the assertion throws if
                // the base URL plus path is malformed.
                val httpUrl = HttpUrl.parse(OkHttpFactory.getURL() + "v1/resources/assign-driver/car/find-btr-axle-specification")!!
                // addQueryParameter percent-encodes the value, so spaces or Chinese characters in
                // a plate number reach the server encoded in the query string.
                val build = httpUrl.newBuilder()
                        .addQueryParameter("license", license)
                        .build()
                // Setting the URL on the header builder fixes the target, and get() makes this a
                // bodiless GET like getAxleSpecificationConfig.
                return builders.url(build).get().build()
            }
        }
    }

    /**
     * 报价
     */
    fun quotePrice(
            orderId: String,
            price: String?,
            freightAgentFee: String?,
            license: String?,
            trailerInfo: String?,
            strict: Boolean,
            carAxle: String?,
            carSpecification: String?,
            trailerAxle: String?,
            trailerSpecification: String?
    ): HttpApi<BaseResponse<AssignDriverCheckResponse>> {
        return object : HttpApi<BaseResponse<AssignDriverCheckResponse>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/bidding/submit-quote")
                // Every argument goes through add even when it is null. What add does with null
                // decides whether that field is sent empty or left out.
                add("inquiryOrderId", orderId)
                add("price", price)
                add("license", license)
                add("trailerInfo", trailerInfo)
                add("freightAgentFee", freightAgentFee)
                // strict is the only non-nullable argument, so it always carries a value;
                // modifyPrice has no such flag.
                add("strict", strict)
                add("carAxle", carAxle)
                add("carSpecification", carSpecification)
                add("trailerAxle", trailerAxle)
                add("trailerSpecification", trailerSpecification)
                return super.getRequest()
            }
        }
    }

    /**
     * 取消报价
     */
    fun cancelPrice(quoteId: String?): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/bidding/cancel-quote")
                // quoteId may be null here. Whatever add does with null decides whether the cancel
                // call is sent without an id.
                add("quoteId", quoteId)
                return super.getRequest()
            }
        }
    }

    /**
     * 修改报价
     */
    fun modifyPrice(
            quoteId: String?,
            price: String?,
            freightAgentFee: String?,
            license: String?,
            trailerInfo: String?,
            carAxle: String?,
            carSpecification: String?,
            trailerAxle: String?,
            trailerSpecification: String?
    ): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/bidding/modify-quote")
                // Takes the same vehicle fields as quotePrice but is keyed by quoteId instead of
                // inquiryOrderId. The response is a plain String instead of
                // AssignDriverCheckResponse.
                add("quoteId", quoteId)
                add("license", license)
                add("trailerInfo", trailerInfo)
                add("price", price)
                add("freightAgentFee", freightAgentFee)
                add("carAxle", carAxle)
                add("carSpecification", carSpecification)
                add("trailerAxle", trailerAxle)
                add("trailerSpecification", trailerSpecification)
                return super.getRequest()
            }
        }
    }

    /**
     * 获取报价订单列表
     */
    fun createGetBiddenOrders(): HttpApi<BaseResponse<List<BidOrderInfo>>> {
        return object : HttpApi<BaseResponse<List<BidOrderInfo>>>() {
            override fun getRequest(): Request {
                // Takes no arguments; the reply is parsed as a list of BidOrderInfo.
                url(OkHttpFactory.getURL() + "v1/bidding/quoted-inquiry-orders")
                return super.getRequest()
            }
        }
    }

    /**
     * 获取我的报价，历史订单、正在执行订单列表
     */
    fun createGetMyOrders(historyOrders: Boolean): HttpApi<BaseResponse<List<MyOrdersInfo>>> {
        return object : HttpApi<BaseResponse<List<MyOrdersInfo>>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/bidding/order/list")
                // The Boolean is added as is and picks history orders when true, according to the
                // header comment.
                add("historyOrderFlag", historyOrders)
                return super.getRequest()
            }
        }
    }

    /**
     * 获取应用中心列表第三方链接
     */
    fun getActivityList(): HttpApi<BaseResponse<ActivityEntityList>> {
        return object : HttpApi<BaseResponse<ActivityEntityList>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/activity/list")
                return super.getRequest()
            }
        }
    }

    /**
     * 应用中心第三方链接统计
     */
    fun activityClickRequest(activityId: String): HttpApi<BaseResponse<String>> {
        return object : HttpApi<BaseResponse<String>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/resources/activity/countActivityClick")
                // Reports the click by id alone, and the reply is parsed only as a String.
                add("id", activityId)
                return super.getRequest()
            }
        }
    }

    /**
     * 获取订单详情
     */
    fun createGetCarrierOrderDetailRequest(orderId: String, type: OrderDetailType): HttpApi<BaseResponse<OrderDetail>> {
        val map = HashMap<String, String>()
        map["id"] = orderId
        // biddingId is always "0" for this request, whatever the order id or type.
        map["biddingId"] = "0" //固定参数
        // type.name is the enum constant's declared name, so renaming a constant in
        // OrderDetailType changes the value sent.
        map["type"] = type.name
        return object : HttpApi<BaseResponse<OrderDetail>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "v1/bidding/inquiry-order-detail")
                setRequestBodyMap(map)
                return super.getRequest()
            }
        }
    }

    /**
     * 签收提现订单列表
     */
    fun createGetWithdrawListRequest(param: CanWithdrawListParam): HttpApi<BaseResponse<CanWithdrawListInfo>> {
        return object : HttpApi<BaseResponse<CanWithdrawListInfo>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "api/fch/carrier/withdraw/order/list")
                // The whole parameter object becomes the body through setRequestBody, unlike the
                // map-based calls above.
                setRequestBody(param)
                return super.getRequest()
            }
        }
    }

    /**
     * 解密数据
     */
    fun decrypt(value: String): HttpApi<BaseResponse<DecryptResult>> {
        val map = HashMap<String, String>()
        // The text to decrypt is sent under the key val, and the reply is parsed into
        // DecryptResult.
        map["val"] = value
        return object : HttpApi<BaseResponse<DecryptResult>>() {
            override fun getRequest(): Request {
                url(OkHttpFactory.getURL() + "api/common/tool/decrypt")
                setRequestBodyMap(map)
                return super.getRequest()
            }
        }
    }
}
