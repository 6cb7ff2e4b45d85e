/*
 * Holds a carrier's identity, company, permit and dispatcher details and turns them into labelled
 * rows for display. The secondary constructor copies fields from a CarrierInfo, choosing which
 * groups to fill by the carrier's type string and, for company and fleet types, by registrant
 * sub-type. getMap then reads those instance fields, branching again on the passed info's type,
 * and returns an insertion-ordered map of Chinese labels to CarrierInfoItemWrapper values. getMap
 * takes its branch from the argument but its values from this object, so both are expected to come
 * from the same CarrierInfo.
 */
package best.carrier.android.data.beans

import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.enums.CarrierSubType
import best.carrier.android.utils.Utils

import java.io.Serializable
import java.text.SimpleDateFormat

/**
 * Every property is nullable and mutable, so an empty instance from this() is valid and the
 * secondary constructor fills it in place; only the two dispatcher fields start non-null, at
 * PERSONAL and OWN_INVOICE.
 */
data class CarrierInfoData(
    var name: String? = null,
    var id: String? = null,// 身份证号
    var idEncrypt: String? = null,// 加密身份证号
    var company: String? = null,
    var dispatcherAttribute: DispatcherAttribute? = DispatcherAttribute.PERSONAL,
    var dispatcherInvoiceWay: DispatcherInvoiceWay? = DispatcherInvoiceWay.OWN_INVOICE,
    var creditCode: String? = null,//信用代码
    var authName: String? = null,//授权人姓名
    var authId: String? = null,//授权人身份证号
    var authIdEncryptData: String? = null,//加密授权人身份证号
    var authMail: String? = null,//授权人邮箱

    var idCardStartTime: String? = null,// 身份证有效开始时间
    var idCardEndTime: String? = null, //身份证有效截至时间

    var roadTransportPermitStartTime: String? = null,//有效期开始时间
    var roadTransportPermitEndTime: String? = null,//有效期截至时间
    var roadTransportPermitNo: String? = null,//道路运输经营许可证
    var roadTransportPermitNoEncryptData: String? = null,//道路运输经营许可证
    var paidDeposit: Double? = null,               //实缴保证金
    var canExceedAgentAmount: Boolean? = null,     //月结是否可超15万
    //法人信息
    var legalPersonName: String? = null,
    var legalPersonIdCard: String? = null,
    var legalPersonIdCardEncryptData: String? = null
) : Serializable {

    //依据类型设置信息
    constructor(info: CarrierInfo?) : this() {
        // A null info leaves every field at its default.
        if (info != null) {
            // Each local helper copies one group of fields; setAuth and setOther call setLegal
            // first, so shared fields such as company and name are written once per path.
            fun setBasic() {
                name = info.name
                id = info.idCard
                idEncrypt = info.idCardEncryptData
                company = info.company
                creditCode = info.socialCreditCode
                idCardStartTime = info.idCardStartTime
                idCardEndTime = info.idCardEndTime
            }

            fun setLegal() {
                company = info.company
                creditCode = info.socialCreditCode
                name = info.name
                id = info.idCard
                idEncrypt = info.idCardEncryptData
                roadTransportPermitStartTime = info.roadTransportPermitStartTime
                roadTransportPermitEndTime = info.roadTransportPermitEndTime
                roadTransportPermitNo = info.roadTransportPermitNo
                roadTransportPermitNoEncryptData = info.roadTransportPermitNoEncryptData
            }

            // The authorized person's name and ID come from the same info.name and info.idCard as
            // the legal-person fields, so both sets of rows show identical values.
            fun setAuth() {
                setLegal()
                authName = info.name
                authId = info.idCard
                authIdEncryptData = info.idCardEncryptData
                authMail = info.authMail
            }

            fun setOther() {
                setLegal()

                idCardStartTime = info.idCardStartTime
                idCardEndTime = info.idCardEndTime
                paidDeposit = info.paidDeposit
                canExceedAgentAmount = info.canExceedAgentAmount

                legalPersonName = info.legalPersonName
                legalPersonIdCard = info.legalPersonIdCard
                legalPersonIdCardEncryptData = info.legalPersonIdCardEncryptData

                // Only the exact string SELF_EMPLOYED maps to that constant; null or any other
                // text, for example self_employed in lower case, falls back to PERSONAL.
                dispatcherAttribute = when (info.dispatcherAttribute) {
                    "SELF_EMPLOYED" -> DispatcherAttribute.SELF_EMPLOYED
                    else -> DispatcherAttribute.PERSONAL
                }
                // Likewise only DELEGATE_INVOICE selects delegation; anything else, null included,
                // becomes OWN_INVOICE.
                dispatcherInvoiceWay = when (info.dispatcherInvoiceWay) {
                    "DELEGATE_INVOICE" -> DispatcherInvoiceWay.DELEGATE_INVOICE
                    else -> DispatcherInvoiceWay.OWN_INVOICE
                }
            }

            fun setByRegistrant() {
                // A null or unlisted registrant sub-type fills nothing, so the fields keep their
                // defaults.
                when (info.registrantType) {
                    CarrierSubType.LEGAL_PERSON -> setLegal()
                    CarrierSubType.AGENT_PERSON -> setAuth()
                    else -> {}
                }
            }

            // Type strings are matched exactly; an unmatched or null type leaves the object as
            // this() built it.
            when (info.type) {
                "卡车经纪人" -> setBasic()
                "个体司机" -> setBasic()
                "3PL" -> setByRegistrant()
                "车队" -> setByRegistrant()
                "调度员" -> setOther()
                else -> {}
            }
        }
    }

    /**
     * msg is the text shown in the 性质 row of getMap.
     */
    enum class DispatcherAttribute(val msg: String) : Serializable {
        PERSONAL("个人"),
        SELF_EMPLOYED("个体户")
    }

    /**
     * msg is the text shown in the 开票方式 row of getMap.
     */
    enum class DispatcherInvoiceWay(val msg: String) : Serializable {
        OWN_INVOICE("自开票"),
        DELEGATE_INVOICE("委托开票")
    }

    /**
     * Builds a period text from two epoch-millisecond strings, returning null when either is null
     * or empty or cannot be parsed.
     */
    private fun toFormat(start: String?, end: String?): String? {
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) {
            return null
        }
        // The output follows the default locale's date style, and the comparison below is made
        // against that formatted text.
        val simpleDateFormat = SimpleDateFormat.getDateInstance()
        try {
            simpleDateFormat.format(start.toLong())
            val startText = simpleDateFormat.format(start.toLong())
            val endText = simpleDateFormat.format(end.toLong())
            // An end date that formats as 9999年1月1日 is shown as 长期, giving text of the form start
            // 至 长期; any other end date is printed as formatted.
            return startText + " 至 " + if (endText == "9999年1月1日") "长期" else endText
        } catch (e: Exception) {
            return null
        }
    }

    fun getMap(info: CarrierInfo?): Map<String, CarrierInfoItemWrapper> {

        // LinkedHashMap keeps insertion order, so rows display in the order they are put; each
        // return@apply ends the block with the map as filled so far, which is empty on every early
        // exit.
        return LinkedHashMap<String, CarrierInfoItemWrapper>().apply {
            if (info == null) {
                return@apply
            }
            //公司信息
            if (CarrierType.isCompanyOrMotorcade(info.type)) {
                // A null registrant type ends with an empty map, as does any sub-type other than
                // the two handled below.
                when (info.registrantType ?: return@apply) {
                    CarrierSubType.LEGAL_PERSON -> {
                        put("承运人公司", CarrierInfoItemWrapper(company))
                        put("信用代码", CarrierInfoItemWrapper(creditCode))
                        put("法人姓名", CarrierInfoItemWrapper(name))
                        // ID-like rows pass the plain value, the encrypted value and true; plain
                        // rows pass a single value.
                        put("法人身份证号", CarrierInfoItemWrapper(id, idEncrypt, true))
                        put(
                            "道路运输经营许可证号",
                            CarrierInfoItemWrapper(
                                roadTransportPermitNo,
                                roadTransportPermitNoEncryptData,
                                true
                            )
                        )
                        put(
                            "道路运输经营许可证有效期", CarrierInfoItemWrapper(
                                toFormat(roadTransportPermitStartTime, roadTransportPermitEndTime)
                            )
                        )
                    }
                    // Same rows as the legal-person branch plus the authorized person's name and
                    // ID, placed before the permit rows.
                    CarrierSubType.AGENT_PERSON -> {
                        put("承运人公司", CarrierInfoItemWrapper(company))
                        put("信用代码", CarrierInfoItemWrapper(creditCode))
                        put("法人姓名", CarrierInfoItemWrapper(name))
                        put("法人身份证号", CarrierInfoItemWrapper(id, idEncrypt, true))
                        put("授权人姓名", CarrierInfoItemWrapper(authName))
                        put("授权人身份证号", CarrierInfoItemWrapper(authId, authIdEncryptData, true))
                        put(
                            "道路运输经营许可证号",
                            CarrierInfoItemWrapper(
                                roadTransportPermitNo,
                                roadTransportPermitNoEncryptData,
                                true
                            )
                        )
                        put(
                            "道路运输经营许可证有效期", CarrierInfoItemWrapper(
                                toFormat(roadTransportPermitStartTime, roadTransportPermitEndTime)
                            )
                        )
                    }
                    else -> return@apply
                }
            } else if (info.type == "卡车经纪人") {//判断是否为卡车经纪人
                // Broker rows list personal identity first and then company name and credit code.
                put("姓名", CarrierInfoItemWrapper(name))
                put("身份证号", CarrierInfoItemWrapper(id, idEncrypt, true))
                put(
                    "身份证有效期", CarrierInfoItemWrapper(
                        toFormat(idCardStartTime, idCardEndTime)
                    )
                )
                put("名称", CarrierInfoItemWrapper(company))
                put("信用代码", CarrierInfoItemWrapper(creditCode))
            } else if (CarrierType.isDispatcher(info.type)) {//判断是否为调度员
                put("姓名", CarrierInfoItemWrapper(name))
                put("身份证号", CarrierInfoItemWrapper(id, idEncrypt, true))
                put(
                    "身份证有效期", CarrierInfoItemWrapper(
                        toFormat(idCardStartTime, idCardEndTime)
                    )
                )
                // A null attribute or invoice way puts a wrapper holding null rather than skipping
                // the row.
                put("性质", CarrierInfoItemWrapper(dispatcherAttribute?.msg))
                put("开票方式", CarrierInfoItemWrapper(dispatcherInvoiceWay?.msg))
                put("开票抬头", CarrierInfoItemWrapper(company))
                // Credit code and legal-person rows only appear for self-employed dispatchers;
                // personal ones go straight to the deposit row.
                if (dispatcherAttribute == CarrierInfoData.DispatcherAttribute.SELF_EMPLOYED) {
                    put("信用代码", CarrierInfoItemWrapper(creditCode))
                    put("法人姓名", CarrierInfoItemWrapper(legalPersonName))
                    put(
                        "法人身份证号",
                        CarrierInfoItemWrapper(legalPersonIdCard, legalPersonIdCardEncryptData, true)
                    )
                }
                // A missing deposit is shown as the formatted value of 0.0.
                put("实缴保证金(元)", CarrierInfoItemWrapper(Utils.formatMoney(paidDeposit ?: 0.0)))
                // Only an explicit true prints 是; null and false both print 否.
                put(
                    "月结是否可超15万",
                    CarrierInfoItemWrapper(
                        if (canExceedAgentAmount == true) "是" else "否"
                    )
                )
            }
        }
    }
}
