/*
 * A GridView that gives its visible items the height of the tallest one and then sizes itself to
 * fit every row at that height. After each layout, while remeasure is on, getItemHeight raises
 * each child's layout height to the tallest measured child. When that tallest height grows, it
 * stores the new value and sets remeasureNext. From then on, onMeasure replaces the grid's height
 * with the exact total that remeasure computes.
 */
package best.carrier.android.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import best.carrier.android.app.AppManager;

public class PhotoGridView extends GridView {
    private boolean remeasure = true;
    private boolean remeasureNext = false;
    int maxHeight = 0;

    public PhotoGridView(Context context) {
        super(context);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void getItemHeight() {
        if (getAdapter() == null) return;

        int max = 0;
        for (int i=0; i <getChildCount(); i++){
            View view = getChildAt(i);
            int currentHeight = view.getMeasuredHeight();
            Log.i("gridView", "onLayout: height--" +currentHeight +", i--"+i);
            if (max < currentHeight){
                max = currentHeight;
            }
        }

        Log.i("gridView", "onLayout: max height" +max);
        Log.i("gridView", "onLayout: child count" +getChildCount());

        for (int i=0; i <getChildCount(); i++){
            View view = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            Log.i("gridView", "child params" +layoutParams.height +", i--"+i);
            // Heights are only raised, so a child already at or above max keeps its params
            // untouched.
            if (layoutParams.height < max){
                layoutParams.height = max;
                view.setLayoutParams(layoutParams);
            }
        }

        // maxHeight only ever grows. Changing a child's layout params requests a new layout, which
        // leads to the next onMeasure, where the exact height is applied.
        if (maxHeight < max){
            maxHeight =max;
            remeasureNext = true;
            invalidate();
        }
    }

    @SuppressLint("WrongCall")
    private void remeasure(int widthMeasureSpec){
        ListAdapter adapter = getAdapter();
        if (adapter != null){
            // The height is padding plus one maxHeight per row, plus one vertical spacing between
            // rows. For example, 5 items in 3 columns with maxHeight 200 and spacing 10 give 200 +
            // 10 + 200 = 410, plus padding.
            int totalHeight = getListPaddingTop() + getListPaddingBottom();
            int count = adapter.getCount();
            int columnCount = getNumColumns();
            for (int i=0; i < count; ){
                totalHeight += maxHeight;
                i += columnCount;
                if (i < adapter.getCount()){
                    totalHeight += getVerticalSpacing();
                }
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (remeasure){
            getItemHeight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid measures first with an AT_MOST spec in place of the given height spec.
        // remeasureNext is never cleared, so once it is set, every later pass ends with the exact
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(16777215, MeasureSpec.AT_MOST));
        AppManager.getInstance().logInfo("22", "onMeasure: "+getChildCount());
        if (remeasureNext){
            remeasure(widthMeasureSpec);
        }
    }

    public void setRemeasure(boolean remeasure) {
        this.remeasure = remeasure;
    }
}
