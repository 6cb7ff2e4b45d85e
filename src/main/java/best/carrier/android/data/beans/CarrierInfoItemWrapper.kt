package best.carrier.android.data.beans

/**
 * @param value xxx 要展示的字段
 * @param decrypt xxx 要展示的字段 加密版本
 * @param hasDecrypt Boolean = false 是否有加密字段
 */
class CarrierInfoItemWrapper (val value: String? = null, // xxx 要展示的字段 / 判空
                              val decrypt: String? = null, // xxx 要展示的字段（加密）/ 判空
                              val hasDecrypt: Boolean = false)
