/*
 * Holds the string codes that OkHttpFactory compares against a failed response's errorType field.
 */
package best.carrier.android.data.constants

class ErrorType {
    companion object {

        //无权限
        const val NO_AUTH = "NO_AUTH"
        //APP强制更新
        const val APP_FORCE_UPDATE = "APP_FORCE_UPDATE"
        //数据变化
        const val DATA_UPDATED = "DATA_UPDATED"
    }
}
