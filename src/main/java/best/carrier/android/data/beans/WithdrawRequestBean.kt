/*
 * Immutable Serializable value describing one withdrawal: the target bank account plus the records
 * being withdrawn.
 */
package best.carrier.android.data.beans

import java.io.Serializable

/**
 * Only creditCardNumEncryptData may be null; every other field must be given at construction.
 */
data class WithdrawRequestBean(val accountBranch: String,
                               val accountCityId: String,
                               val accountHolder: String,
                               val bankName: String,
                               val creditCardNum: String,
                               val creditCardNumEncryptData: String?,
                               val records: List<CanWithdrawListInfo.Records>) : Serializable
