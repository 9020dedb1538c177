/*
 * An EditText that draws pink horizontal rules behind its text, like lined paper.
 */
package com.solmelia.notepad.queen.notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText{

	// 声明一个画笔对象
	private Paint linePaint;

	public LineEditText(Context context, AttributeSet attrs){
		super(context, attrs);
		
		//创建一个画笔对象
		linePaint = new Paint();
		// 设置粉红色
		linePaint.setColor(Color.rgb(251, 110, 162));
	}

	// 重写该方法，实现横格纸的绘制
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// 获得文字的行数
		int count = getLineCount();

		// 获得一行的高度
		int height = getLineHeight();

		// 画一条直线
		for (int i = 1; i < count + 20; i++){
			// Rules fall on each multiple of the line height, and looping to count + 20 carries
			// them past the last text row; for example, 3 text lines give rules 1 to 22.
			canvas.drawLine(0, i * height, getWidth(), i * height, linePaint);
		}
	}
}
