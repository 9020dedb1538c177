/*
 * A plain View that paints evenly spaced pink horizontal lines from counts and sizes the caller
 * gives it; the note viewer places one in its layout.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class LineView extends View {

	 int lineSpacing;//行间距
	 int lineCount;  //行数
	 /**
	  * The constructor leaves startX at its default 0, so lines begin at x 0.
	  */
	 int startX;    //X轴起点
	 int endX;    //X轴终点
	
	public LineView(Context context, int lineCount, int lineSpacing,int endX) {
		super(context);
		this.lineSpacing = lineSpacing;
		this.lineCount = lineCount;
		this.endX = endX;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();
		mPaint.setColor(Color.rgb(251, 110, 162));
		// Draws lineCount + 19 lines, each lineSpacing apart, with the first one spacing down from
		// the top.
		for (int i = 1; i < lineCount + 20; i++)
			canvas.drawLine(startX, i * lineSpacing, endX, i * lineSpacing, mPaint);
	}
}
