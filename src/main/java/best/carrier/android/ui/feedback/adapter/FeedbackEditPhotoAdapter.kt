/*
 * Drives a photo grid for a feedback form where each bean is shown with its image, a delete button
 * and an upload state label. While there are fewer than mMaxSize photos, an extra trailing slot
 * acts as an add button. Clicks are forwarded to the EditPhotoListener set by the owner, which
 * does the adding, deleting, viewing and re-uploading. Upload results come back through progress,
 * success and failure, which find the bean by its path, change its state and redraw the whole
 * list.
 */
package best.carrier.android.ui.feedback.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.data.beans.feedback.FeedbackPhotoBean
import best.carrier.android.data.beans.feedback.State
import best.carrier.android.ui.base.BestBaseAdapter
import best.carrier.android.utils.image.GlideUtils

class FeedbackEditPhotoAdapter(data: List<FeedbackPhotoBean>)
    : BestBaseAdapter<FeedbackPhotoBean>(data) {

    /**
     * Upper bound on shown photos; once the data holds this many or more, no add slot is offered.
     */
    var mMaxSize: Int = 6

    var listener : EditPhotoListener? = null

    /**
     * Reports one slot more than the data while below the limit, for the add button. With mMaxSize
     * 6, three photos give 4 slots with the add slot at index 3, and six photos give 6 slots with
     * no add slot.
     */
    override fun getCount(): Int {
        val count = super.getCount()
        return if (count < mMaxSize) count + 1 else mMaxSize
    }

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

        setConvertView(i,holder)

        return view
    }

    fun setConvertView(position: Int, holder: ViewHolder?) {
        holder?:return
        if (position <= -1) return

        // count is the real number of photos, while getCount() includes the add slot, so
        // listPosition is the index of the last visible slot.
        val count = super.getCount()
        val listPosition = getCount() - 1
        // While below the limit, the last slot is the "add photo" button
        if (count < mMaxSize && position == listPosition) {
            // All three overlays are hidden here because this view may be recycled from a photo
            // slot that showed them.
            holder.deleteImg.visibility = View.GONE
            holder.image.visibility = View.GONE
            holder.stateTv.visibility = View.GONE
            holder.item.setOnClickListener(object: View.OnClickListener {
                // When the add slot is shown its position equals the photo count, so the listener
                // receives the index the new photo will take.
                override fun onClick(v: View?) = listener?.add(position)?:Unit
            })
        } else {
            showImg(holder,position)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showImg(holder: ViewHolder?,position: Int) {
        val bean = getItem(position)
        holder?.let {
            val deleteImg = it.deleteImg
            deleteImg.visibility = View.VISIBLE
            deleteImg.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) = listener?.delete(position)?:Unit
            })

            val image = it.image
            image.visibility = View.VISIBLE
            if (!bean.path.isNullOrEmpty()) GlideUtils.loadImageViaManager(image.context, bean.path, image)

            val stateTv = it.stateTv
            if (bean.state == State.Failure) {
                stateTv.visibility = View.VISIBLE
                stateTv.text = "重新上传"
                stateTv.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) = listener?.reUpload(bean.path)?:Unit
                })
            } else if (bean.state == State.Progress) {
                stateTv.visibility = View.VISIBLE
                // progress is a fraction: 0.429 becomes 42.9, and toInt truncates it to 42%.
                stateTv.text = if (bean.progress == null) "上传中..." else "上传中 ${(bean.progress!! * 100).toInt()}%"
            } else {
                stateTv.visibility = View.GONE
            }

            it.item.setOnClickListener(object: View.OnClickListener {
                // Tapping the item re-uploads a failed photo, opens the whole list for viewing at
                // this position once uploaded, and does nothing in any other state.
                override fun onClick(v: View?) = when (bean.state) {
                    State.Failure ->  listener?.reUpload(bean.path)?:Unit
                    State.Success -> listener?.show(position,data)?:Unit
                    else -> Unit
                }
            })
        }
    }

    fun deleteItem(i: Int) {
        // The add slot always comes after the photos, so a photo slot's position is also its index
        // in the data list.
        mListData.removeAt(i)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) {
        val image: ImageView = itemView.findViewById(R.id.img_carrier_photo)
        val deleteImg: ImageView = itemView.findViewById(R.id.img_delete)
        val stateTv: TextView = itemView.findViewById(R.id.txt_upload_progress)
        val item : FrameLayout = itemView.findViewById(R.id.fl_img_item)
    }

    /**
     * Each callback gets either the slot position or the bean's path, so the owner can act on its
     * own copy of the list.
     */
    interface EditPhotoListener{
        fun add(position: Int)
        fun delete(position: Int)
        fun show(position: Int,photos:List<FeedbackPhotoBean>?)
        fun reUpload(path:String?)
    }

    /**
     * Matching is by path, so only the first bean with that path is updated, and an unknown path
     * is ignored without a redraw.
     */
    fun progress(f: Float, path: String) {
        mListData.find {
            it.path == path
        }?.let {
            it.state = State.Progress
            it.progress = f
            notifyDataSetChanged()
        }
    }

    fun success(id:String, path: String) {
        mListData.find {
            it.path == path
        }?.let {
            // Here the server id is set only on success and cleared on failure, so a failed upload
            // leaves no stale id behind.
            it.id = id
            it.state = State.Success
            notifyDataSetChanged()
        }
    }

    fun failure(path: String) {
        mListData.find {
            it.path == path
        }?.let {
            it.id = null
            it.state = State.Failure
            notifyDataSetChanged()
        }
    }
}
