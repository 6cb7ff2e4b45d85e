/*
 * A GridView that draws border lines around its cells after the children are drawn. Each pass
 * takes the column count from the first child's width. For each child, it then draws a top edge
 * for the first five children and a left edge for the first column. It also draws a right edge and
 * a bottom edge, placed according to whether the cell ends a row, sits in an unfilled last row, or
 * lies in between.
 */
package best.carrier.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import best.carrier.android.R;

public class ProvinceGridView extends GridView {
    public ProvinceGridView(Context context) {
        super(context);
    }

    public ProvinceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProvinceGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 为GridView 的item加边框线
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //获取列数
        View child0 = getChildAt(0);
        // This assumes equal-width cells with no spacing; for example, a 700 px wide grid with 100
        // px cells gives 7 columns.
        int numColumns = getWidth() / child0.getWidth();
        int childCount = getChildCount();
        System.out.println("子view的总数childCount=="+childCount);
        //画笔
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.color_text_gray));
        // Children are visited in display order, so child i sits in column i % numColumns. Top
        // edges go only to children 0 through 4, a fixed count that does not follow numColumns.
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            //为第一行的每个单元格画上边框
            if (i < 5) {
                //i不等于0，说明不是第一个单元格，起点向左延伸一个像素
                float startX = i == 0 ? cellView.getLeft() : cellView.getLeft() - 1;
                float stopX = cellView.getRight();
                float startY = cellView.getTop();
                float stopY = cellView.getTop();
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
            //为第一列的每个单元格画左边框
            if ((i % numColumns) == 0) {
                float startX = cellView.getLeft();
                //i==0说明是第一个单元格，画整条线
                float startY = i == 0? cellView.getTop(): cellView.getTop() - 1;
                float stopX = cellView.getLeft();
                float stopY = cellView.getBottom();
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }

            //为每个单元格画右边框和底部的线
            float startX;
            float startY;
            float stopX;
            float stopY;
            // A cell that ends its row draws its bottom edge here. Its right edge, at getRight() -
            // 1, is left for the shared drawLine at the end.
            if ((i + 1) % numColumns == 0) {//每行的最后一个单元格
                //画每行的最后一个单元格的的底部的线
                startX = cellView.getLeft() - 1;
                startY = cellView.getBottom();
                stopX = cellView.getRight() ;
                stopY = cellView.getBottom();
                canvas.drawLine(startX, startY, stopX, stopY, paint);
                //画从上到下的右边框，属于每行最后一个单元格的的右边线
                startX = cellView.getRight() - 1;
                startY = cellView.getTop() - 1;
                stopX = cellView.getRight() - 1;
                stopY = cellView.getBottom() + 1;

            } else if ((i + 1) > childCount - (childCount % numColumns)) {//最后一行未排满的单元格
                startX = cellView.getRight();
                startY = cellView.getTop() - 1;
                stopX = cellView.getRight();
                stopY = cellView.getBottom() + 1;
                canvas.drawLine(startX, startY, stopX, stopY, paint);
                //画从左往右的底部的线
                startX = cellView.getLeft();
                startY = cellView.getBottom();
                stopX = cellView.getRight();
                stopY = cellView.getBottom();
            }else{//其余的（中间）
                startX = cellView.getRight();
                startY = cellView.getTop() - 1;
                stopX = cellView.getRight();
                stopY = cellView.getBottom() + 1;
                canvas.drawLine(startX, startY, stopX, stopY, paint);
                //画从左往右的底部边线，属于中间每个单元格的的底边线
                startX = cellView.getLeft() - 1;
                startY = cellView.getBottom();
                stopX = cellView.getRight();
                stopY = cellView.getBottom();
            }

            // This draws the segment the chosen branch set up last: the right edge for cells that
            // end a row, otherwise the bottom edge.
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
