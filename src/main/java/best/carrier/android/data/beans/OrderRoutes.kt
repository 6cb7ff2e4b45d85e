/*
 * Holds one stop of an order's route as parsed from JSON by Gson, each property bound to the key
 * of the same name. It is Serializable so the object can be passed whole between components, and a
 * companion factory builds a placeholder stop.
 */
package best.carrier.android.data.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderRoutes : Serializable {

    /**
     * arriveTime : 到达时间
     * driverLicense1 : 路线限行
     * flag : 装卸货标志
     * leaveTime : 离开时间
     * license : 车牌信息
     * sequence : 卸货地址的顺序
     * srcCity : 始发城市
     * srcContactMan : 始发联系人
     * srcContactPhone : 始发联系人电话
     * srcContactPhoneEncryptData : 始发联系人电话加密值
     * srcDetailAddress : 始发详细地址
     * srcDistrict : 始发地址所属区县
     * srcProvince : 始发地址的省份
     */

    @SerializedName("arriveTime")
    var arriveTime: Long = 0
    @SerializedName("driverLicense1")
    var driverLicense1: String? = null
    @SerializedName("flag")
    var flag: String? = null
    /**
     * Keys missing from the JSON keep these initial values, so times and sequence read as 0 and
     * strings as null.
     */
    @SerializedName("leaveTime")
    var leaveTime: Long = 0
    @SerializedName("license")
    var license: String? = null
    @SerializedName("sequence")
    var sequence: Int = 0
    @SerializedName("srcCity")
    var srcCity: String? = null
    @SerializedName("srcContactMan")
    var srcContactMan: String? = null
    @SerializedName("srcContactPhone")
    var srcContactPhone: String? = null
    @SerializedName("srcContactPhoneEncryptData")
    var srcContactPhoneEncryptData: String? = null
    @SerializedName("srcDetailAddress")
    var srcDetailAddress: String? = null
    @SerializedName("srcDistrict")
    var srcDistrict: String? = null
    @SerializedName("srcProvince")
    var srcProvince: String? = null

    companion object {

        /**
         * JvmStatic lets Java callers write OrderRoutes.newEmptyOrderRoutes() without going
         * through Companion.
         */
        @JvmStatic
        fun newEmptyOrderRoutes(): OrderRoutes {
            val orderRoutes = OrderRoutes()
            // Only city and district get placeholder text; every other field keeps its default, so
            // callers showing an empty route still have location text to display.
            orderRoutes.srcCity = "未知"
            orderRoutes.srcDistrict = "未知"
            return orderRoutes
        }
    }
}
