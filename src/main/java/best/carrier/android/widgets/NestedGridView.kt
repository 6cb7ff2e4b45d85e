package best.carrier.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

class NestedGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GridView(context,attrs,defStyleAttr) {
    /**
     * MeasureSpec keeps the mode in the top two bits, so Int.MAX_VALUE shr 2 is the largest size
     * that fits; with AT_MOST the grid measures all rows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Let the grid take its full content height when nested inside a scrolling parent
        val expandSpec: Int = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
