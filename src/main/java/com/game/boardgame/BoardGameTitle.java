/*
 * Paints the game header straight onto the canvas. It draws a bold title, two small circles as a
 * colour key, a label beside each circle saying who plays that side, and a credit line. The labels
 * come from the static player settings in MainActivity and are read again on every redraw.
 */
package com.game.boardgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class BoardGameTitle extends View {
	public BoardGameTitle(Context context,AttributeSet atr){
		super(context,atr);
	}
	@Override
	public final void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint color=new Paint();
		color.setTextSize(70);
		color.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		canvas.drawText(" CHECKERS ",50,80,color);
		color=new Paint();
		color.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(800,40,18,color);
		color.setStyle(Paint.Style.FILL);
		canvas.drawCircle(800,80,18,color);
		color=new Paint();
		color.setTextSize(30);
		String text1,text2;
		// A non-empty mobile player means one side is played by the device; otherwise both labels
		// name human players by their chosen colours. The first label sits beside the outlined
		// circle and the second beside the filled one.
		if(MainActivity.mobilePlayer!=""){
			text1=(MainActivity.mobilePlayer=="WHITE")?"Mobile":"Player";
			text2=(MainActivity.mobilePlayer=="BLACK")?"Mobile":"Player";
		}else{
			text1=(MainActivity.playerOneColor=="WHITE")?"Player 1":"Player 2";
			text2=(MainActivity.playerTwoColor=="BLACK")?"Player 2":"Player 1";
		}
		canvas.drawText(text1,630,50,color);
		canvas.drawText(text2,630,90,color);
		color=new Paint();
		color.setTextSize(18);
		canvas.drawText("@created by,",430,50,color);
		canvas.drawText("Jordan Miller",430,80,color);
	}
}
