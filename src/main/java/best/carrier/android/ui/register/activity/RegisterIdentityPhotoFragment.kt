/*
 * Collects a carrier's registration photos and passes them, along with the company and agent
 * details entered earlier, to a verify-code step. The caller must set carrierType and
 * legalAgentRequest before the view is initialised. initView loads that type's photo list from
 * CarrierPhotoManager into a two-column grid. Submit builds a parameter map and opens
 * RegisterVerifyCodeFragment, and a true result from it leads to the audit-wait screen. onDestroy
 * clears fileId on the photos the grid showed.
 */
package best.carrier.android.ui.register.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.app.manager.CarrierPhotoManager
import best.carrier.android.data.beans.Photo
import best.carrier.android.data.beans.audit.LegalAgentAuditRequest
import best.carrier.android.data.constants.CarrierType
import best.carrier.android.data.enums.CarrierSubType
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.utils.UmengUtils
import best.carrier.android.widgets.PhotoView
import com.ixvoro.android.kit.view.BestFragment
import com.ixvoro.android.kit.view.adapter.BaseViewAdapter

class RegisterIdentityPhotoFragment : ViewFragment() {

    var carrierType:String? = null
    var legalAgentRequest: LegalAgentAuditRequest? = null

    /**
     * Each cell binds one Photo into its PhotoView, giving it the host activity, a tip size of 16
     * and the photo's desc as the title.
     */
    private val viewAdapter = object:BaseViewAdapter<Photo>(R.layout.item_identity_photo){
        override fun onBindView(viewHolder: BaseViewAdapter.ViewHolder, position: Int) {
            val item = getItem(position)!!
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView)
                .setActivity(requireActivity(),item)
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setTipSize(16f)
            viewHolder.itemView.findViewById<PhotoView>(R.id.photoView).setTitleText(item.desc)
        }
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.identity_photo)
    }

    override fun initView() {
        // Both fields are required to build the title, the photo list and the submit map, so the
        // screen closes when either is missing.
        if(carrierType == null || legalAgentRequest == null){
            finish()
            return
        }
        setTitle(String.format(getString(R.string.txt_carrier_register_title),CarrierType.getDisplayName(carrierType!!)))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = viewAdapter
        var photos = CarrierPhotoManager.getInstance().getPhotos(carrierType)
        // Legal-person registrants do not get the identity front and back photo entries in the
        // grid.
        if (legalAgentRequest?.subType == CarrierSubType.LEGAL_PERSON.name){
            photos = photos?.filter { it.name != "identityFrontPhoto" && it.name != "identityBackPhoto" }
        }
        viewAdapter.setDataList(photos)
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val  map = HashMap<String,Any>()

                map["type"] = carrierType?:""
                map["company"] = legalAgentRequest?.company?:""
                // The social credit code is sent in upper case whatever case was typed.
                map["socialCreditCode"] = legalAgentRequest?.socialCreditCode?.uppercase()?:""
                map["carrierName"] = legalAgentRequest?.name?:""
                map["idCard"] = legalAgentRequest?.idCard?:""
                map["agentName"] = legalAgentRequest?.agentName?:""
                map["agentIdCard"] = legalAgentRequest?.agentIdCard?:""
                map["registrantType"] = legalAgentRequest?.subType?:""
                // lockVersion comes from the carrier info currently held by AppManager, not from
                // the request.
                map["lockVersion"] =  AppManager.getInstance().carrierInfo.lockVersion
                map["roadTransportPermitNo"] = legalAgentRequest?.roadNo?:""
                map["roadTransportPermitStartTime"] = legalAgentRequest?.startTime.toString()
                map["roadTransportPermitEndTime"] = legalAgentRequest?.endTime.toString()
                // This loop reads the unfiltered list from the manager, so every photo name for
                // the type becomes a key, with an empty string when that photo has no fileId.
                CarrierPhotoManager.getInstance().getPhotos(carrierType)?.forEach {
                    if (it.fileId == null){
                        map[it.name] = ""
                    }else{
                        map[it.name] = it.fileId!!
                    }
                }

                val fragment = RegisterVerifyCodeFragment()
                fragment.params = map
                // For LEGAL_PERSON the verify step gets the carrier's own name and ID card; for
                // any other subtype it gets the agent's. Missing values become empty strings.
                fragment.name = (if (legalAgentRequest?.subType == CarrierSubType.LEGAL_PERSON.name) legalAgentRequest?.name?:"" else legalAgentRequest?.agentName?:"")
                fragment.idCard = (if (legalAgentRequest?.subType == CarrierSubType.LEGAL_PERSON.name) legalAgentRequest?.idCard else legalAgentRequest?.agentIdCard)?:""

                // Only a Boolean true result continues to waitToAudit; any other result leaves the
                // user on this screen.
                fragment.setFragmentResult(object :BestFragment.ViewCallback<Any>{
                    override fun onViewCallback(result: Any?) {
                        if (result is Boolean && result){
                            waitToAudit()
                        }
                    }

                }).show(activity)

            }

        })
    }

    //等待审核
    internal fun waitToAudit() {
        // Logs the register_photo event, shows a submitted-please-wait toast and opens the carrier
        // check screen.
        UmengUtils.onEvent(context, "register_photo")
        AppInfo.showToastWithContext(context, "提交成功，请等待审核");
        RegisterCarrierCheckActivity.startActivity(activity)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Applies the same legal-person filter as initView, so only the photos that were shown
        // have their fileId reset.
        var photos = CarrierPhotoManager.getInstance().getPhotos(carrierType)
        if (legalAgentRequest?.subType == CarrierSubType.LEGAL_PERSON.name){
            photos = photos?.filter { it.name != "identityFrontPhoto" && it.name != "identityBackPhoto" }
        }
        photos?.forEach {
            it.fileId = null
        }
    }
}
