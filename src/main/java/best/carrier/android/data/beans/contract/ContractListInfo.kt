/*
 * Holds one contract entry: file name, status, id and an optional start time.
 */
package best.carrier.android.data.beans.contract

import java.io.Serializable

data class ContractListInfo(
    val fileName: String = "",
    val contractStatus: ContractStatus,
    val id: String,
    val contractStartTime : Long?
):Serializable
