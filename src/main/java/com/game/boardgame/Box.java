/*
 * One square of the board, which paints its own colour, piece and king marker and turns a
 * completed tap into game moves. A tap on a piece of the side on turn makes it the selection. A
 * later tap on an empty square moves that piece, either by capture or by a plain diagonal step,
 * and updates the piece maps, counts, kings and turn held in MainActivity. Changed squares are
 * gathered in the activity's changedBoxes list and redrawn together at the end. After that the
 * device may be asked to move through BoardGameMessage.
 */
package com.game.boardgame;

import boardui.PlayerInfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class Box extends View {
	/**
	 * pressed records a touch-down so that only a down followed by an up counts as a click.
	 * hidePiece stops the piece from being drawn while it is shown elsewhere. piece is null for an
	 * empty square.
	 */
	public boolean pressed=false,hidePiece=false,highlighted=false;
	public PlayerInfo piece;
  public Box(Context context,AttributeSet atr){
      super(context,atr);
  }
	@Override
  public final void onDraw(Canvas canvas){
  	super.onDraw(canvas);
      MainActivity activity=(MainActivity)getContext();
      int width=canvas.getWidth();
      // The square is forced to be as tall as it is wide by writing the canvas width into both
      // layout sizes.
      android.view.ViewGroup.LayoutParams lp=getLayoutParams();
      lp.width=width;
      lp.height=width;
			// Tags are read as row_col, for example 2_3; an untagged square is drawn as if tagged
			// 1_1.
			String[] twoStr = new String[] { "1", "1" };
			if (getTag() != null) {
				twoStr = getTag().toString().split("_");
			}
      int left=0,top=0,right=0,bottom=0;
      Paint paintColor=new Paint();
      paintColor.setColor(Color.CYAN);
      paintColor.setStyle(Paint.Style.FILL);
      Paint paintColor2=new Paint();
      paintColor2.setColor(Color.LTGRAY);
      paintColor2.setStyle(Paint.Style.FILL);
      // Cyan when both parts share parity. For 2_3, even then odd gives light grey; for 1_1, odd
      // then odd gives cyan.
      boolean cyan=(Integer.parseInt(twoStr[0])%2)==0;
      cyan=(cyan)?Integer.parseInt(twoStr[1])%2!=1:Integer.parseInt(twoStr[1])%2==1;
      if(cyan){
      	canvas.drawRect(new Rect(left, top, width, width), paintColor);
      }else{
	      canvas.drawRect(new Rect(left, top, width, width), paintColor2);
	    }
      if(!hidePiece){
	      if(piece!=null){
	          Paint piCol=new Paint();
	          piCol.setColor(piece.color);
	          piCol.setStyle(Style.FILL);
	          // A selected piece is drawn smaller, radius 30 instead of 40, and a king's red
	          // centre shrinks the same way, from 20 to 15.
	          canvas.drawCircle(55, 55, piece.selected?30:40, piCol);
						if(piece.king==true){
							Paint rCol=new Paint();
							rCol.setColor(Color.RED);
							rCol.setStyle(Style.FILL);
							canvas.drawCircle(55, 55, piece.selected?15:20, rCol);
						}
	      }
      }
      if(piece==null){//showing box info
		      Paint textPaint=new Paint();
		      textPaint.setColor(Color.BLACK);
		      textPaint.setStyle(Style.FILL);
		      textPaint.setTextSize(18);
		      // getX and getY are the view's position inside its parent, not board indexes.
		      canvas.drawText(getX()+"-"+getY(),5,55,textPaint);
		    }
      Paint sd=new Paint();
      sd.setColor(Color.BLACK);
      sd.setStyle(Style.STROKE);
      // The border is drawn last so it lies over the fill and the piece.
      canvas.drawRect(new Rect(left, top, width, width), sd);
  }
	@Override
	public final boolean onTouchEvent(MotionEvent m){
		super.onTouchEvent(m);
		int action=m.getAction();
		switch(action){
			case MotionEvent.ACTION_DOWN:
				pressed=true;
				break;
			case MotionEvent.ACTION_UP:
				if(pressed){
					pressed=false;
					performClick();
				}else{
					return false;
				}
				break;
			default:
				return false;
		}
		return true;
	}
	@Override
	public final boolean performClick(){
		super.performClick();
		MainActivity mainActivity=(MainActivity)getContext();
		// player is true when white is on turn and is compared with piece.white to see whether
		// this piece belongs to the side to move.
		boolean player=mainActivity.currentTurn=="WHITE";
		BoardGameMessage msg=(BoardGameMessage)mainActivity.findViewById(R.id.BoardGameMessage1);
		// Tapping any piece clears the old highlight. Tapping an empty square keeps it, because a
		// move needs the selected piece to still be marked selected.
		if(mainActivity.selectedBox!=null){
			if(mainActivity.selectedBox.piece!=null&&piece!=null){//deselect the previously selected piece
				mainActivity.selectedBox.piece.selected=false;
				mainActivity.selectedBox.invalidate();
			}
		}
		if(piece!=null&&piece.white==player){
			mainActivity.selectedBox=this;
			mainActivity.selectedPosition=piece.position;
			piece.selected=true;
			this.invalidate();
		}else{//empty box or opponent piece
			// A human tap starts a fresh change list; while the device player is on turn, the
			// existing list is kept and added to.
			if((MainActivity.mobilePlayer==""||MainActivity.mobilePlayer!=mainActivity.currentTurn)){
				mainActivity.changedBoxes=new ArrayList<Box>();
			}
			boolean jump=false;
			String newPosition="";
			if(piece==null&&mainActivity.selectedBox!=null&&mainActivity.selectedBox.piece!=null&&mainActivity.selectedBox.piece.selected==true){//empty space
				int[][] jaddr;
				Box mbx,jbx;
				jaddr=mainActivity.getTargetSquares(mainActivity.selectedPosition,mainActivity.selectedBox.piece);
				mbx=jbx=this;
				// landing squares are at 0,1,4,5; the square jumped over is two entries further
				for(int jI=0;jI<6;jI=(jI==1)?4:jI+1){
					// Each row/col pair becomes a Box through boxIds. A -1 in either part gives
					// null, so the test below skips that direction.
					mbx=(jaddr[jI][0]==-1||jaddr[jI][1]==-1)?null:(Box)mainActivity.findViewById(mainActivity.boxIds[jaddr[jI][0]][jaddr[jI][1]]);
					jbx=(jaddr[(jI+2)][0]==-1||jaddr[(jI+2)][1]==-1)?null:(Box)mainActivity.findViewById(mainActivity.boxIds[jaddr[(jI+2)][0]][jaddr[(jI+2)][1]]);
					if(mbx!=null&&jbx!=null&&mbx.piece==null&&jbx.piece!=null&&jbx.piece.white!=mainActivity.selectedBox.piece.white){//opponent piece can be jumped
						// A capture is taken only if the tapped square is the landing square;
						// other captures open to the piece are ignored here.
						if(mbx.equals(this)){
							jump=true;
							newPosition=mainActivity.squareNames[jaddr[jI][0]][jaddr[jI][1]];
							break;
						}
					}
				}
				HashMap<String, PlayerInfo> blackPieces=mainActivity.blackPieces;
				HashMap<String, PlayerInfo> whitePieces=mainActivity.whitePieces;
				String blackKing=mainActivity.blackKingSquares, whiteKing=mainActivity.whiteKingSquares;
				if(jump==true){//capture
					// The moving piece leaves its colour's map under its old position before that
					// position is rewritten, and is put back under the new key further down.
					// Reversing this order would leave an entry under the old square.
					PlayerInfo piece=mainActivity.selectedBox.piece;
					if(mainActivity.selectedBox.piece!=null){
						if(mainActivity.selectedBox.piece.white){
							whitePieces.remove(mainActivity.selectedBox.piece.position);
						}else if(mainActivity.selectedBox.piece.white==false){
							blackPieces.remove(mainActivity.selectedBox.piece.position);
						}
					}
					mainActivity.selectedBox.piece=null;
					if(MainActivity.trackChanges==true){
						mainActivity.changedBoxes.add(mainActivity.selectedBox);
					}
					// The jumped piece lowers its side's count and is removed from its map under
					// its own position.
					PlayerInfo captured=jbx.piece;
					if(captured.white){
						mainActivity.whiteCount--;
						whitePieces.remove(captured.position);
					}else{
						mainActivity.blackCount--;
						blackPieces.remove(captured.position);
					}
					jbx.piece=null;
					if(MainActivity.trackChanges==true){
						mainActivity.changedBoxes.add(jbx);
					}
					piece.position=newPosition;
					mbx.piece=piece;
					piece.selected=false;
					mainActivity.selectedBox=mbx;
					mainActivity.selectedPosition=newPosition;
					// Promotion is a substring test on the king-square strings: a black piece
					// whose new square name appears in blackKingSquares becomes a king.
					if(!piece.white&&blackKing.contains(newPosition)){
						mbx.piece.king=true;
					}else if(piece.white&&whiteKing.contains(mbx.piece.position)){
						mbx.piece.king=true;
					}
					if(mainActivity.selectedBox.piece!=null){
						if(mainActivity.selectedBox.piece.white){
							whitePieces.put(mbx.piece.position,mbx.piece);
						}else if(mainActivity.selectedBox.piece.white==false){
							blackPieces.put(mbx.piece.position,mbx.piece);
						}
					}
					if(MainActivity.trackChanges==true){
						mainActivity.changedBoxes.add(mbx);
					}
					// While mobileMoving is set, the turn is not switched here.
					if(mainActivity.mobileMoving==false){
						mainActivity.currentTurn=(mbx.piece.white)?"BLACK":"WHITE";//switch roles after move
					}
					// From the new square, every landing entry is checked for a further capture.
					// Finding one flips the turn back so the same side moves again, with its piece
					// still selected.
					boolean jumpAgain=false;
					jaddr=mainActivity.getTargetSquares(mainActivity.selectedPosition,mainActivity.selectedBox.piece);
					for(int jI=0;jI<6;jI=(jI==1)?4:jI+1){
						mbx=(jaddr[jI][0]==-1||jaddr[jI][1]==-1)?null:(Box)mainActivity.findViewById(mainActivity.boxIds[jaddr[jI][0]][jaddr[jI][1]]);
						jbx=(jaddr[(jI+2)][0]==-1||jaddr[(jI+2)][1]==-1)?null:(Box)mainActivity.findViewById(mainActivity.boxIds[jaddr[(jI+2)][0]][jaddr[(jI+2)][1]]);
						if(mbx!=null&&jbx!=null&&mbx.piece==null&&jbx.piece!=null&&mainActivity.selectedBox!=null&&mainActivity.selectedBox.piece!=null&&jbx.piece.white!=mainActivity.selectedBox.piece.white){//jump further
							jumpAgain=true;
							break;
						}
					}
					if(jumpAgain&&mainActivity.mobileMoving==false){
						mainActivity.currentTurn=(mainActivity.currentTurn=="WHITE")?"BLACK":"WHITE";
						mainActivity.selectedBox.piece.selected=true;
						if(MainActivity.trackChanges==true){
							mainActivity.selectedBox.invalidate();
						}
					}
				}
				if(jump==false){//simple move
					String dir=mainActivity.selectedPosition;
					PlayerInfo piece=mainActivity.selectedBox.piece;
					int cRow=0,cCol=0;
					int[][] addressPoint=new int[4][2];
					// A position is a column letter then a row digit. For example, c3 splits into
					// c and 3, giving row index 2 and the column index that columnIndexes holds
					// for c.
					String[] rowAndCol=dir.split("");
					cCol=mainActivity.columnIndexes.get(rowAndCol[0]);
					cRow=Integer.parseInt(rowAndCol[1])-1;
					boolean player1=piece.white;
					boolean king=piece.king;
					// Entries 0 and 1 are the diagonals on row cRow-1, and entries 2 and 3 those
					// on row cRow+1. A non-king white piece loses 0 and 1 and a non-king black
					// piece loses 2 and 3, so each steps in one direction only.
					addressPoint[0][0]=cRow-1;
					addressPoint[0][1]=cCol-1;//col 1
					addressPoint[1][0]=cRow-1;
					addressPoint[1][1]=cCol+1;//col 2
					if(king==false&&player1==true){
						addressPoint[0][0]=addressPoint[0][1]=addressPoint[1][0]=addressPoint[1][1]=-1;
					}
					addressPoint[2][0]=cRow+1;
					addressPoint[2][1]=cCol-1;//col 1
					addressPoint[3][0]=cRow+1;
					addressPoint[3][1]=cCol+1;//col 2
					if(king==false&&player1==false){
						addressPoint[2][0]=addressPoint[2][1]=addressPoint[3][0]=addressPoint[3][1]=-1;
					}
					// Any row or column outside 0..7 becomes -1, so the lookup below yields null
					// instead of an out-of-range index.
					for(int i=0;i<4;i++){
						addressPoint[i][0]=(addressPoint[i][0]>=0&&addressPoint[i][0]<=7)?addressPoint[i][0]:-1;
						addressPoint[i][1]=(addressPoint[i][1]>=0&&addressPoint[i][1]<=7)?addressPoint[i][1]:-1;
					}
					for(int i=0;i<4;i++){
						mbx=(addressPoint[i][0]==-1||addressPoint[i][1]==-1)?null:(Box)mainActivity.findViewById(mainActivity.boxIds[addressPoint[i][0]][addressPoint[i][1]]);
						// Here jump means this square is one of the allowed steps, and newPosition
						// takes its square name.
						if(mbx!=null&&mbx.equals(this)){
							jump=true;
							newPosition=mainActivity.squareNames[addressPoint[i][0]][addressPoint[i][1]];
							break;
						}
					}
					//move
					if(jump==true){
						if(mainActivity.selectedBox.piece!=null){
							if(mainActivity.selectedBox.piece.white){
								whitePieces.remove(mainActivity.selectedBox.piece.position);
							}else if(mainActivity.selectedBox.piece.white==false){
								blackPieces.remove(mainActivity.selectedBox.piece.position);
							}
						}
						mainActivity.selectedBox.piece=null;
						if(MainActivity.trackChanges==true){
							mainActivity.changedBoxes.add(mainActivity.selectedBox);
						}
						// The same order as in a capture applies: remove under the old key,
						// rewrite the position, then put under the new key.
						piece.position=newPosition;
						mbx.piece=piece;
						piece.selected=false;
						if(!piece.white&&blackKing.contains(newPosition)){
							mbx.piece.king=true;
						}else if(piece.white&&whiteKing.contains(mbx.piece.position)){
							mbx.piece.king=true;
						}
						if(mbx.piece!=null){
							if(mbx.piece.white){
								whitePieces.put(mbx.piece.position,mbx.piece);
							}else if(mbx.piece.white==false){
								blackPieces.put(mbx.piece.position,mbx.piece);
							}
						}
						if(MainActivity.trackChanges==true){
							mainActivity.changedBoxes.add(mbx);
						}
						mainActivity.selectedBox=mbx;
						mainActivity.selectedPosition=newPosition;
						if(mainActivity.mobileMoving==false){
							mainActivity.currentTurn=(mbx.piece.white)?"BLACK":"WHITE";//switch roles after move
						}
					}
				}
				// switchTurn asks for one extra flip of the turn and is cleared once used.
				if(mainActivity.switchTurn==true){
					mainActivity.currentTurn=(mainActivity.currentTurn=="WHITE")?"BLACK":"WHITE";
					mainActivity.switchTurn=false;
				}
				// mobileTurn becomes true when the device's colour is now on turn.
				mainActivity.mobileTurn=MainActivity.mobilePlayer==mainActivity.currentTurn;
				// Every changed square is unhidden and redrawn, then the list is emptied so the
				// next move starts with none.
				if(mainActivity.changedBoxes.size()>0){
					for(Box b:mainActivity.changedBoxes){
						b.hidePiece=false;
						b.invalidate();
					}
					mainActivity.changedBoxes.clear();
				}
				// If the device is on turn and not already moving, BoardGameMessage is asked for a
				// suggestion and both flags are reset before the message view is redrawn.
				if(mainActivity.mobileTurn==true&&mainActivity.mobileMoving==false){//call computer move
					msg.showSuggestion(mainActivity);
					mainActivity.mobileMoving=mainActivity.mobileTurn=false;
				}
				msg.invalidate();
			}
		}
		return true;
	}
}
