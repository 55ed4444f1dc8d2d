/*
 * Draws ruled lines behind an EditText's text, covering whichever is greater: the lines of text or
 * the view's height. The base class then paints the text over them.
 */
package com.garsavex.sweetdew.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/** 
 * 带横线的edittext/
 */

public class UnderLineEditText extends EditText {

	private Paint linePaint;
	private int paperColor;
	public UnderLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);;
	}
	   @Override
	    protected void onDraw(Canvas canvas) {
		   
		   canvas.drawColor(paperColor);
	        // 具体多少线
	        int lineCount = getLineCount();
	        int height = getHeight(); 
	        int lineHeight = getLineHeight();  //横线之间间隔、高度
	        // For example, a height of 200 with a line height of 40 gives 6 lines.
	        int visibleLine = (height / lineHeight) + 1;
	        if (lineCount < visibleLine) {  // 确定总的的线数
				lineCount = visibleLine;
			}

	        int top = getCompoundPaddingTop(); //前位置~
	        //行高与字号大小的差值，再减去3个像素
			int ii = (int) (getLineHeight() - getTextSize()) - 3;
			for (int i = 0; i < lineCount; i++) {

				// With a line height of 40, a text size of 30 and a top of 10, ii is 7. The lines
				// fall at 43 and then 83, one line height apart.
				int y = top + lineHeight - ii;

				canvas.drawLine(0, y, getRight(),y, linePaint);
				canvas.save();
				top = y + ii; //y+ii，是内容区域的线
			}
			super.onDraw(canvas); //先画线，后覆盖文字
			canvas.restore();

	    }
}
