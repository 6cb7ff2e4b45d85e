/*
 * Gathers bank-card verification inputs in one mutable Serializable value; each field starts null,
 * so an instance can begin empty and be filled later.
 */
package best.carrier.android.data.beans

import java.io.Serializable

data class VerifyBankData(var mCreditCardNum: String? = null,
                          var mAccountHolder: String? = null,
                          var mBank: BankList.Bank? = null,
                          var mAccountCity: AccountCityInfoList.AccountCityInfo? = null,
                          var mSubBank: SubBankList.SubBank? = null,
                          var mReservePhone: String? = null) : Serializable
