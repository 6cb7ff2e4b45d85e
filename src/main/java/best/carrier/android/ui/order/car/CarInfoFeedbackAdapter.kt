/*
 * A ListView adapter for the carrier's cars that allows one car to be selected. getView reuses a
 * row view through the ViewHolder kept in its tag, then setConvertView binds the license text, the
 * selected tick and a click handler. selectItem keeps at most one car selected, and only cars that
 * passed audit can become selected. Row clicks are passed to one shared OnItemClickListener with
 * the row position.
 */
package best.carrier.android.ui.order.car

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.data.beans.Car
import best.carrier.android.data.enums.AuditStatus
import best.carrier.android.ui.base.BestBaseAdapter

/**
 * 车辆列表
 */
class CarInfoFeedbackAdapter(list: List<Car>) : BestBaseAdapter<Car>(list) {

  /**
   * With A selected and B passed audit, selectItem(1) clears A, marks B and redraws. If B is still
   * in audit or already selected, nothing changes.
   */
  fun selectItem(position: Int) {
    val car: Car = getItem(position)
    if (car.isAuditSuccess() && !car.isSelected) {
      for (data in mListData) {
        data.isSelected = false
      }
      car.isSelected = true
      notifyDataSetChanged()
    }
  }

  interface OnItemClickListener {
    fun onClick(position: Int)
  }

  /**
   * One listener serves every row; while it is null, row clicks do nothing.
   */
  private var listener: OnItemClickListener? = null

  fun getListener(): OnItemClickListener? {
    return listener
  }

  fun setListener(listener: OnItemClickListener?) {
    this.listener = listener
  }

  /**
   * 设置监听
   *
   * @param listener
   */
  fun setClickListener(listener: OnItemClickListener) {
    this.listener = listener
  }

  /**
   * 绑定车辆条目视图
   *
   * @param position
   * @param convertView
   */
  @SuppressLint("SetTextI18n")
  fun setConvertView(position: Int, convertView: ViewHolder?) {
    if (convertView == null) return
    // Any negative position is ignored, so getItem is never called with it.
    if (position < -1 || position == -1) {
      return
    }
    val item: Car = getItem(position)
    item.apply {
      with(convertView.carTv) {
        if (this@apply.isAuditSuccess()) {
          text = this@apply.license
          isEnabled = true
        } else if (this@apply.drivingLicenseState == AuditStatus.IN_AUDIT) {
          // For example, license "ABC123" shows as "ABC123（审核中）" and the text is disabled.
          text = this@apply.license + "（审核中）"
          isEnabled = false
        }
      }
      convertView.checkedImg.visibility = if (isSelected) View.VISIBLE else View.GONE
      convertView.apply {
        with(itemView) {
          // Only cars that passed audit leave the row enabled.
          isEnabled = item.isAuditSuccess()
          // The listener is read when the click happens, so a listener set after binding still
          // receives clicks.
          setOnClickListener { if (listener == null) return@setOnClickListener else listener!!.onClick(position) }
        }
      }
    }
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val context = parent?.context
    var holder: ViewHolder?
    var view: View
    if (convertView != null) {
      view = convertView
      // The holder was stored in the tag when this view was first inflated below.
      holder = view.tag as ViewHolder
    } else { // 1.初始化listView
      view = LayoutInflater.from(context)
        .inflate(R.layout.item_car, parent, false)
      holder = ViewHolder(view)
      view.tag = holder
    }
    // Binding runs for both new and reused views, so the visible state always comes from the
    // current item.
    setConvertView(position, holder)
    return view
  }

  class ViewHolder(val itemView: View) {
    val carTv: TextView = itemView.findViewById(R.id.tv_car_state)
    val checkedImg: ImageView = itemView.findViewById(R.id.iv_selected)
  }
}
