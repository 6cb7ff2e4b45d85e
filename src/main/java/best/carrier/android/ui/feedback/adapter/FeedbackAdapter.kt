/*
 * Binds a list of feedback entries to list rows, one item_feedback row per entry. getView inflates
 * a row only when no recycled view is passed in, keeps its four child views in a ViewHolder stored
 * as the view tag, and then hands the position and holder to setConvertView. setConvertView fills
 * the description, date and status texts and the unread dot from the entry.
 */
package best.carrier.android.ui.feedback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.data.beans.feedback.FeedbackEntityList
import best.carrier.android.ui.base.BestBaseAdapter
import best.carrier.android.utils.TimeUtil

class FeedbackAdapter(list: MutableList<FeedbackEntityList.FeedbackEntity>?)
    : BestBaseAdapter<FeedbackEntityList.FeedbackEntity>(list) {

    override fun getView(i: Int, view: View?, group: ViewGroup?): View {
        var view = view
        val context = group?.context
        val holder: ViewHolder
        if (view != null) {
            // Every row this adapter creates gets its holder set as the tag below, so casting the
            // tag of a recycled row is valid.
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_feedback, group, false)
            holder = ViewHolder(view)
            view.tag = holder
        }

        setConvertView(i,holder)

        return view
    }
    
    fun setConvertView(i:Int,holder: ViewHolder?){
        holder?:return
        if (i <= -1) return

        val bean = getItem(i)

        holder.feedbackDescriptionTv.text = bean.myFeedback?.content ?: "UNKNOWN"
        // A missing content, time or replied flag shows the literal UNKNOWN, so a recycled row
        // never keeps text from the entry it showed before.
        holder.feedbackDateTv.text = if(bean.myFeedback?.createTime==null) "UNKNOWN" else TimeUtil.formatDateTime(bean.myFeedback?.createTime!!)
        holder.repliedTv.text = if(bean.replied==null) "UNKNOWN" else if (bean.replied!!) "已处理" else "待处理"
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift; a
        // null unread flag is treated as read.
        holder.redDotImg.visibility = if (bean.unread!=null && bean.unread!!) View.VISIBLE else View.INVISIBLE
    }

    class ViewHolder(itemView: View) {
        val feedbackDescriptionTv: TextView = itemView.findViewById(R.id.tv_user_problem)
        val feedbackDateTv: TextView = itemView.findViewById(R.id.tv_date)
        val repliedTv: TextView = itemView.findViewById(R.id.tv_type)
        val redDotImg: ImageView = itemView.findViewById(R.id.red_dot_icon)
    }

}
