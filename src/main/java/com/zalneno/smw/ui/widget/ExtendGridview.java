/*
 * A GridView that measures to the height of all its rows and draws lines over its cells after the
 * children are drawn. setGridColor and setGridLineWidth set the paint, and setGridMode sets the
 * line pattern.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its rows (for use inside a scrolling page) and draws
 * grid lines between its cells: mode 1 the row lines, 2 the column lines, 3 both.
 */
public class ExtendGridview extends GridView {

	private final Paint mPaint = new Paint();
	/**
	 * Bit 1 draws a line along each cell's bottom and bit 2 along its right edge; 0 draws no
	 * lines.
	 */
	private int mGridMode;

	public ExtendGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setGridColor(int color) {
		mPaint.setColor(color);
	}

	public void setGridLineWidth(int width) {
		mPaint.setStrokeWidth(width);
	}

	public void setGridMode(int mode) {
		mGridMode = mode;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 不滚动，高度展开到全部行
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside a MeasureSpec's two mode
		// bits. AT_MOST lets the grid take as much height as its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first, so the lines lie on top of the cells.
		super.dispatchDraw(canvas);
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			if ((mGridMode & 1) != 0) {
				canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
			}
			if ((mGridMode & 2) != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
			}
		}
	}
}
