package best.carrier.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class NestedListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListView(context,attrs,defStyleAttr){
    /**
     * MeasureSpec keeps the mode in the top two bits, so Int.MAX_VALUE shr 2 is the largest size
     * that fits; with AT_MOST the list measures all rows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Let the list take its full content height when nested inside a scrolling parent
        val expandSpec: Int = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
