/*
 * A floating view that draws one piece-sized circle in the colour of the currently selected piece,
 * serving as the moving piece in a move animation. Its position, frame counter, target and path
 * are public fields set from outside. The two static helpers bracket an animation: they hide the
 * device's pieces in animatedBoxes at frame 0 and restore them once frame reaches the path length.
 */
package com.game.boardgame;

import boardui.PlayerInfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BoxAnim extends View {
	public float currentX=0;
	public float currentY=0;
	public int frame=0;
	public final MainActivity activity;
	public float targetX,targetY;
	public float [][] path;
  public BoxAnim(Context context,AttributeSet atr){
  	super(context,atr);
  	setX(385);
  	setY(495);
  	activity=(MainActivity)getContext();
  }
	@Override
	public final void onDraw(Canvas canvas){
		super.onDraw(canvas);
		int width=canvas.getWidth();
    android.view.ViewGroup.LayoutParams lp=getLayoutParams();
    lp.width=width;
    lp.height=width;
		Paint fill=new Paint();
		fill.setStyle(Paint.Style.FILL);
		// Nothing is drawn unless the selected square holds a piece; white pieces are drawn white
		// and black ones black.
		if(activity!=null&&activity.selectedBox!=null&&activity.selectedBox.piece!=null){
			boolean player1=activity.selectedBox.piece.white;
			if(player1){
				fill.setColor(Color.WHITE);
			}else if(player1==false){
				fill.setColor(Color.BLACK);
			}
			canvas.drawCircle(55, 55, 25, fill);
		}
	}
	public static void hideOpponentPieces(BoxAnim a){
		if(a.frame==0){
			boolean mobileWhite=MainActivity.mobilePlayer=="WHITE";
			for(Box b:a.activity.animatedBoxes){
				PlayerInfo piece=b.piece;
				b.hidePiece=piece!=null&&piece.white==mobileWhite;
			}
		}
	}
	public static void finishAnimation(BoxAnim a){
		// Acts only once frame has reached the number of path points. It unhides and redraws each
		// animated square, swaps in a new empty list, then hides this view and moves it back to
		// 0,0.
		if(a.frame>=a.path.length){
			MainActivity activity=a.activity;
			for(Box b:activity.animatedBoxes){
				b.hidePiece=false;
				b.invalidate();
			}
			activity.animatedBoxes.clear();
			activity.animatedBoxes=new ArrayList<Box>();
			a.setVisibility(View.INVISIBLE);
      a.setX(0);
      a.setY(0);
		}
	}
}
