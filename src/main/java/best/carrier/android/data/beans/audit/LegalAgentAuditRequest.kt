/*
 * Holds a legal-agent audit request as a mutable, Serializable data object whose fields are all
 * nullable and start as null.
 */
package best.carrier.android.data.beans.audit

import java.io.Serializable

/**
 * An unset start or end time stays null, not zero.
 */
data class LegalAgentAuditRequest(
    var type: String? = null,
    var name: String? = null,
    var idCard: String? = null,
    var agentName: String? = null,
    var agentIdCard: String? = null,

    var roadNo: String? = null,

    var startTime : Long? = null,
    var endTime : Long? = null,
    var company : String? = null,
    var socialCreditCode : String? = null,
    var subType: String? = null

) : Serializable
