/*
 * Shows a single-choice list of problem types. Each row has a check mark for the selected problem
 * plus optional type and description texts, and either text is hidden when it is null. selectItem
 * keeps at most one problem checked by clearing every flag before setting the chosen one. getView
 * reuses rows through a ViewHolder kept in the view tag.
 */
package best.carrier.android.ui.feedback.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.data.beans.feedback.FeedbackProblemList
import best.carrier.android.ui.base.BestBaseAdapter

class FeedbackEditProblemAdapter(list: MutableList<FeedbackProblemList.Problem>?,)
    : BestBaseAdapter<FeedbackProblemList.Problem>(list) {
    
    override fun getView(i: Int, view: View?, group: ViewGroup?): View {
        var view = view
        val context = group?.context
        val holder: ViewHolder
        if (view != null) {
            holder = view.tag as ViewHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_feedback_problem_type, group, false)
            holder = ViewHolder(view)
            view.tag = holder
        }

        setConvertView(i,holder,context)
        
        return view
    }

    fun setConvertView(i: Int, holder: ViewHolder?, context: Context?){
        holder?:return
        if (i <= -1) return

        val bean = getItem(i)
        // GONE rather than INVISIBLE, so unchecked rows do not keep empty space for the check
        // mark.
        holder.checkImg.visibility = if (bean.checked) View.VISIBLE else View.GONE
        holder.typeTv.apply {
            val data = bean.type
            if (data!=null) {
                // Visibility is set in both branches because a recycled row may still carry the
                // other state.
                visibility = View.VISIBLE
                text = data
            } else {
                visibility = View.GONE
            }

        }
        holder.descriptionTv.apply {
            val data = bean.description
            if (data!=null) {
                visibility = View.VISIBLE
                text = data
            } else {
                visibility = View.GONE
            }

        }
    }

    fun selectItem(i: Int) {
        with(getItem(i)){
            // Tapping the item that is already checked returns without a redraw. Otherwise every
            // flag is cleared first, so exactly the chosen item ends up checked.
            if (!checked){
                mListData.forEach {
                    it.checked = false
                }
                checked = true
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(itemView: View) {
        val checkImg: ImageView = itemView.findViewById(R.id.iv_check)
        val typeTv: TextView = itemView.findViewById(R.id.tv_main_type)
        val descriptionTv: TextView = itemView.findViewById(R.id.tv_sub_type)
    }
}
