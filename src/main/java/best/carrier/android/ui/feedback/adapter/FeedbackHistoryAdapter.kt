/*
 * Displays a list of strings as images, reusing the item_photo_edit layout but binding only its
 * photo view. Each string is turned into an address by StringUtils.getStaticFileUrl and loaded
 * with GlideUtils.loadImage. Rows are recycled through a ViewHolder kept in the view tag.
 */
package best.carrier.android.ui.feedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import best.carrier.android.R
import best.carrier.android.ui.base.BestBaseAdapter
import best.carrier.android.utils.StringUtils
import best.carrier.android.utils.image.GlideUtils

class FeedbackHistoryAdapter(list: MutableList<String>?)
    : BestBaseAdapter<String>(list) {

    override fun getView(i: Int, view: View?, group: ViewGroup?): View {
        var view = view
        val context = group?.context
        val holder: ViewHolder
        if (view != null) {
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_photo_edit, group, false)
            holder = ViewHolder(view)
            view.tag = holder
        }

        setConvertView(i,holder,context)

        return view
    }
    
    fun setConvertView(i: Int, holder: ViewHolder?, context: Context?){
        holder?:return

        if (i <= -1) return

        val data = getItem(i)
        // A null or empty entry skips the load, so no address is built for it.
        if (!data.isNullOrEmpty()) GlideUtils.loadImage(context, StringUtils.getStaticFileUrl(data),holder.image)
    }
    
    class ViewHolder(itemView: View) {
        val image: ImageView = itemView.findViewById(R.id.img_carrier_photo)
    }
}
