/*
 * Configures the shared OkHttp client behind the OkHttpUtils library and turns the server's JSON
 * envelopes into results or BestApiError. init installs an interceptor that reads the token,
 * device id and GeTui cid from UserManager on each request, plus a body-level logger. The three
 * callback classes parse through handleResponse, handleArrayResponse or their own string logic,
 * and send failures to handleError, which shows a toast. Each parser reads "success": "true"
 * yields the data, "false" throws and, for NO_AUTH or APP_FORCE_UPDATE, logs out and opens
 * LoginActivity, and any other value falls back on "code" == 200.
 */
package best.carrier.android.data.network.okhttp

import android.content.Intent
import android.net.ParseException
import android.os.Build

import best.carrier.android.BestApp
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.app.appproxy.AppProxyFactory
import best.carrier.android.app.manager.UserManager
import best.carrier.android.data.constants.ErrorType
import best.carrier.android.data.network.base.BestApiError
import best.carrier.android.ui.login.LoginActivity
import best.carrier.android.utils.Utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject

object OkHttpFactory {
    /**
     * 1000 * 60 = 60000 ms, so both the connect and read timeouts are 60 seconds.
     */
    private const val TIME_OUT = (1000 * 60L)

    /**
     * Base URL comes from the current proxy's config, so it follows whatever proxy AppProxyFactory
     * returns at call time.
     */
    fun getURL():String{
        return AppProxyFactory.getProxy().config.value
    }

    fun init(){
        //配置httpClient
        val okHttpClient = OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor { chain ->
                    val builder = chain.request().newBuilder()
                    // Header values are read inside the interceptor, so a token saved after login
                    // applies to later requests without rebuilding the client; useragent is
                    // version;model;Android/release;WIFI;deviceId;cid, with WIFI as a literal.
                    builder.addHeader("useragent", Utils.getAppVersionName() + ";" + Build.MODEL + ";Android/" + Build.VERSION.RELEASE + ";WIFI;" + UserManager.getInstance().getDeviceId() + ";" + UserManager.getInstance().getGeTuiCid()).addHeader("Content-Type", "application/json").addHeader("Authorization",UserManager.getInstance().getToken())
                            .addHeader("System-Type","carrierApp")
                    // The request is rebuilt and forwarded, so the added headers reach the server
                    // and the logging interceptor below.
                    chain.proceed(builder.build())
                }
                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                    //不记录登录凭证
                    if (!message.startsWith("Authorization:")) {
                        AppManager.getInstance().logInfo(message)
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
        // Timeouts, headers and logging apply only to requests sent through the client installed
        // here.
        OkHttpUtils.initClient(okHttpClient)
    }

    /**
     * Builds a one-key JSON body, e.g. ("id", "7") gives {"id":"7"}.
     */
    fun encodeParameters(key:String,value:String):String{
        val jsonObject = JSONObject().apply{
            put(key,value)
        }
        return jsonObject.toString()
    }

    /**
     * Converts the map with org.json, e.g. mapOf("page" to 1) gives {"page":1}.
     */
    fun encodeParameters(params: Map<String,Any>):String{
        return JSONObject(params).toString()
    }

    /**
     * JSONArray类型的回调
     */
    abstract class JsonArrayCallback<T>(cls: Class<T>) : com.zhy.http.okhttp.callback.Callback<List<T>>() {
        /**
         * The element class is kept because T is erased at runtime and Gson needs it to build each
         * item.
         */
        private var cls = cls

        /**
         * Delegates to handleError, so any failure reported to this callback ends in a toast.
         */
        override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
            handleError(e)
        }

        @Throws(Exception::class)
        override fun parseNetworkResponse(response: Response, id: Int): List<T>? {
            // Parsing runs here, so the subclass receives an already decoded list.
            return handleArrayResponse(response, cls)
        }
    }

    abstract class JsonObjectCallback<T>(cls: Class<T>) : com.zhy.http.okhttp.callback.Callback<T>() {

        /**
         * Same as in JsonArrayCallback: Gson needs the concrete class to decode the data field.
         */
        private var cls = cls

        override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
            handleError(e)
        }

        @Throws(Exception::class)
        override fun parseNetworkResponse(response: Response, id: Int): T? {
            return handleResponse(response, cls)
        }
    }

    /**
     * Returns the data field as raw text instead of a decoded object, for callers that parse it
     * themselves.
     */
    abstract class MyStringCallback : StringCallback() {
        override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
            handleError(e)
        }

        @Throws(Exception::class)
        override fun parseNetworkResponse(response: Response, id: Int): String? {
            // The base StringCallback reads the body into a string; the body can only be read
            // once.
            val responseString = super.parseNetworkResponse(response, id)
            val jsonObject = JSONObject(responseString)
            // Defaulting to "" sends a missing success field to the else branch rather than
            // throwing.
            val success = jsonObject.optString("success", "")
            when (success) {
                "true" -> return jsonObject.optString("data")
                "false" -> {
                    // Unlike handleResponse, this branch shows no toast before logging out.
                    val errorMsg = jsonObject.optString("errorMsg")
                    val errorType = jsonObject.optString("errorType")
                    val code = jsonObject.optInt("code")

                    if (ErrorType.NO_AUTH == errorType ||  ErrorType.APP_FORCE_UPDATE == errorType){
                        //如果未登录或者服务端版本有更新，则返回登录页面
                        BestApp.getInstance().finishAllActivities()
                        UserManager.getInstance().logout()
                        BestApp.getInstance().startActivity(Intent(BestApp.getInstance().applicationContext, LoginActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    // Thrown even after the redirect to login, so the caller still sees the
                    // failure.
                    throw BestApiError(code.toString(), errorMsg)
                }
                else -> {
                    val errorMsg = jsonObject.optString("msg")
                    // optInt gives 0 when code is missing, so such a response falls to the generic
                    // error below.
                    val code = jsonObject.optInt("code")
                    if (code == 200){
                        // Returns the whole response text, not only data, for envelopes without a
                        // success field.
                        return responseString
                    }else if (code != 200 && !(errorMsg.isNullOrEmpty())){
                        throw BestApiError(code.toString(), errorMsg)
                    }else{
                        // Fallback message used when the server gives no msg; handleError uses the
                        // same text for connection failures.
                        throw BestApiError(code.toString(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                    }

                }
            }
        }
    }

    /**
     * Maps the exception to a user-facing message: API errors keep their server text, network and
     * parse errors get fixed messages.
     */
    private fun handleError(e:Exception){
        e.printStackTrace()
        val message = when (e) {
            is BestApiError -> e.errorMessage
            is ConnectException, is SocketTimeoutException, is ConnectTimeoutException -> {
                "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
            }
            is UnknownHostException ->{
                "\u57df\u540d\u89e3\u6790\u5931\u8d25\uff0c\u8bf7\u67e5\u770b\u7f51\u7edc\u8fde\u63a5"
            }
            is JsonParseException, is JSONException, is ParseException ->{
                "\u6570\u636e\u89e3\u6790\u5f02\u5e38"
            }
            else -> {
                // When the exception has no message, toString on null gives the text "null".
                e.message.toString()
            }
        }
        AppInfo.showToast(message)

    }

    /**
     * c is the target class for Gson; the envelope rules match MyStringCallback, but data is
     * decoded into c.
     */
    private fun <T>handleResponse(response:Response,c:Class<T>?):T{
        // The body is consumed here, so nothing else may read it afterwards.
        val responseString = response.body()?.string()
        val jsonObject = JSONObject(responseString)
        val success = jsonObject.optString("success", "")
        when (success) {
            "true" -> return Gson().fromJson(jsonObject.opt("data").toString(),c)
            "false" -> {
                val errorMsg = jsonObject.optString("errorMsg")
                val errorType = jsonObject.optString("errorType")
                val code = jsonObject.optInt("code")
                if (ErrorType.NO_AUTH == errorType ||  ErrorType.APP_FORCE_UPDATE == errorType){
                    //如果未登录或者服务端版本有更新，则返回登录页面
                    BestApp.getInstance().finishAllActivities()
                    // Toasts the server message before logging out, since the activities are being
                    // finished.
                    AppInfo.showToastWithContext(BestApp.getInstance().applicationContext,errorMsg)
                    UserManager.getInstance().logout()
                    BestApp.getInstance().startActivity(Intent(BestApp.getInstance().applicationContext, LoginActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                throw BestApiError(code.toString(), errorMsg)
            }
            else -> {
                val errorMsg = jsonObject.optString("msg")
                val code = jsonObject.optInt("code")

                if (code == 200){
                    // Envelopes without success are decoded whole, so c must declare fields such
                    // as code, msg and data itself.
                    return Gson().fromJson(jsonObject.toString(),c)
                }else if (code != 200 && !(errorMsg.isNullOrEmpty())){
                    throw BestApiError(code.toString(), errorMsg)
                }else{
                    throw BestApiError(code.toString(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                }
            }
        }
    }

    /**
     * Same envelope rules as handleResponse, but data must be a JSON array, decoded element by
     * element.
     */
    private fun <T>handleArrayResponse(response: Response, c :Class<T>):List<T>{
        val responseString = response.body()?.string()
        val jsonObject = JSONObject(responseString)
        val success = jsonObject.optString("success", "")
        when (success) {
            "true" -> {
                val data = jsonObject.opt("data")
                val list = arrayListOf<T>()
                try {
                    val gson = Gson()
                    // asJsonArray throws if data is not an array; e.g. [{"a":1},{"a":2}] yields a
                    // list of two items.
                    val jsonList = JsonParser().parse(data.toString()).asJsonArray
                    jsonList.forEach {
                        // Each element is decoded on its own into c, keeping the order of the
                        // array.
                        val model = gson.fromJson(it,c)
                        list.add(model)
                    }
                    return list
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Rethrown after logging so the caller's failure path still runs.
                    throw e
                }
            }
            "false" -> {
                val errorMsg = jsonObject.optString("errorMsg")
                val errorType = jsonObject.optString("errorType")
                val code = jsonObject.optInt("code")
                if (ErrorType.NO_AUTH == errorType ||  ErrorType.APP_FORCE_UPDATE == errorType){
                    //如果未登录或者服务端版本有更新，则返回登录页面
                    BestApp.getInstance().finishAllActivities()
                    AppInfo.showToastWithContext(BestApp.getInstance().applicationContext,errorMsg)
                    UserManager.getInstance().logout()
                    BestApp.getInstance().startActivity(Intent(BestApp.getInstance().applicationContext, LoginActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                throw BestApiError(code.toString(), errorMsg)
            }
            else -> {
                val errorMsg = jsonObject.optString("msg")
                val code = jsonObject.optInt("code")
                // Only code 200 leads to the array decoding below; any other code throws.
                if (code == 200){
                    val list = arrayListOf<T>()
                    try {
                        val gson = Gson()
                        // This branch parses the "data" field as an array.
                        val jsonList = JsonParser().parse(jsonObject.opt("data").toString()).asJsonArray
                        jsonList.forEach {
                            val model = gson.fromJson(it,c)
                            list.add(model)
                        }
                        return list
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw e
                    }
                }else if (code != 200 && !(errorMsg.isNullOrEmpty())){
                    throw BestApiError(code.toString(), errorMsg)
                }else{
                    throw BestApiError(code.toString(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                }
            }
        }
    }

}
