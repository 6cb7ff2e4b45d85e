/*
 * Holds a dispatcher audit request as one mutable, Serializable data object, so its fields can be
 * filled one at a time and serialized as a whole. Every field starts as null except the attribute
 * and invoice way, which default to PERSONAL and OWN_INVOICE.
 */
package best.carrier.android.data.beans.audit

import best.carrier.android.data.beans.CarrierInfoData
import java.io.Serializable

/**
 * Every property is a var with a default, so a no-argument constructor exists and any subset can
 * be set.
 */
data class DispatcherAuditRequest(
    var type: String? = null,
    var name: String? = null,
    var idCard: String? = null,
    var lockVersion: Int? = null,

    var idCardStartTime: Long? = null,
    var idCardEndTime: Long? = null,

    var company : String? = null,
    var socialCreditCode : String? = null,
    var dispatcherAttribute : CarrierInfoData.DispatcherAttribute = CarrierInfoData.DispatcherAttribute.PERSONAL,
    var dispatcherInvoiceWay : CarrierInfoData.DispatcherInvoiceWay = CarrierInfoData.DispatcherInvoiceWay.OWN_INVOICE,
    var identityFrontPhoto: String? = null,
    var identityBackPhoto: String? = null,
    var singleBusinessLicense: String? = null,
    var legalPersonName: String? = null,
    var legalPersonIdCard: String? = null

) : Serializable
