/*
 * Extends GridView to paint grey separator lines over its cells after the children are drawn,
 * giving a bordered table look. Each cell chooses which edges to draw from its index, the column
 * count, and whether it sits in the last column or in an incomplete last row.
 */
package best.carrier.android.View;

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

	public ProvinceGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		// The column count comes from the first child's width, for example a 600px grid of 100px
		// cells gives 6. Every cell is assumed to share that width.
		int columns = getWidth() / localView.getWidth();
		int childCount = getChildCount();
		System.out.println("子view的总数childCount==" + childCount);
		Paint localPaint = new Paint();
		localPaint.setStyle(Paint.Style.STROKE);
		localPaint
				.setColor(getContext().getResources().getColor(R.color.grey_zb));
		for (int i = 0; i < childCount; i++) {
			View cellView = getChildAt(i);
			// Only the first five children get a top edge. The -1f start overlaps the previous
			// cell's line so the corners join.
			if (i < 5) {
				if (i != 0) {
					canvas.drawLine(cellView.getLeft() - 1f,
							cellView.getTop(), cellView.getRight(),
							cellView.getTop(), localPaint);
				} else {
					canvas.drawLine(cellView.getLeft(),
							cellView.getTop(), cellView.getRight(),
							cellView.getTop(), localPaint);
				}
			}

			// Cells that start a row get their left edge. Later rows start 1px higher to meet the
			// line above.
			if (i % columns == 0) {
				if (i != 0) {
					canvas.drawLine(cellView.getLeft(),
							cellView.getTop() - 1f, cellView.getLeft(),
							cellView.getBottom(), localPaint);
				} else {
					canvas.drawLine(cellView.getLeft(),
							cellView.getTop(), cellView.getLeft(),
							cellView.getBottom(), localPaint);
				}
			}
			if ((i + 1) % columns == 0) {
				// Last-column cells draw their bottom edge and a right edge pulled 1px inside, so
				// the line stays within the grid's width.
				canvas.drawLine(cellView.getLeft() - 1f,
						cellView.getBottom(), cellView.getRight(),
						cellView.getBottom(), localPaint);

				canvas.drawLine(cellView.getRight() - 1f,
						cellView.getTop() - 1f, cellView.getRight() - 1f,
						cellView.getBottom() + 1f, localPaint);

			} else if (i + 1 > (childCount - (childCount % columns))) {
				// Reached for cells in an incomplete last row. With 23 children and 6 columns the
				// threshold is 23 - 5 = 18, so indices 18 to 22 land here. When the count divides
				// evenly, no index passes and those cells use the branch below.
				canvas.drawLine(cellView.getRight(),
						cellView.getTop() - 1f, cellView.getRight(),
						cellView.getBottom() + 1f, localPaint);

				canvas.drawLine(cellView.getLeft(),
						cellView.getBottom(), cellView.getRight(),
						cellView.getBottom(), localPaint);
			} else {
				// Interior cells draw their right and bottom edges. The bottom starts 1px left to
				// close the corner with the line on its left.
				canvas.drawLine(cellView.getRight(),
						cellView.getTop() - 1f, cellView.getRight(),
						cellView.getBottom() + 1f, localPaint);

				canvas.drawLine(cellView.getLeft() - 1f,
						cellView.getBottom(), cellView.getRight(),
						cellView.getBottom(), localPaint);
			}
		}
	}
}
