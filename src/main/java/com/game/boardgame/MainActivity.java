/*
 * Builds the 8x8 board as Box views on a FrameLayout, puts twelve pieces per side on their
 * starting squares and records them in per-colour maps keyed by square name. onCreate fills the
 * name, id and column tables that getTargetSquares reads, and getTargetSquares turns a square name
 * into eight candidate row and column pairs, with -1 for a coordinate that is off the board or
 * against the piece's direction.
 */
package com.game.boardgame;

import boardui.PlayerInfo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The board screen: 8x8 squares, the pieces on them and whose turn it is.
 */
public class MainActivity extends Activity{
	/** The mobile side's colour, or "" when two players play. */
	public static String mobilePlayer="";
	/**
	 * Set by FirstScreen's options before the board opens.
	 */
	public static String playerOneColor="",playerTwoColor="";
	public static boolean trackChanges=true,canSuggest=true;
	/**
	 * White moves first.
	 */
	public String currentTurn="WHITE";
	public Box selectedBox;
	public String selectedPosition;
	public boolean mobileMoving=false,mobileTurn=false,switchTurn=false;
	public ArrayList<Box> changedBoxes=new ArrayList<Box>();
	/**
	 * Filled while the mobile side's hops animate and emptied once the overlay hides.
	 */
	public ArrayList<Box> animatedBoxes=new ArrayList<Box>();
	/**
	 * View ids by [row][col], so a square's Box can be found from its name.
	 */
	public int[][] boxIds=new int[8][8];
	/** Column letter a to h and row digit 1 to 8; "c3" is row 2, column 2. */
	public String[][] squareNames=new String[8][8];
	/**
	 * Column letter to index; each row writes the same eight entries again.
	 */
	public HashMap<String,Integer> columnIndexes=new HashMap<String,Integer>();
	public HashMap<String,PlayerInfo> whitePieces=new HashMap<String,PlayerInfo>();
	public HashMap<String,PlayerInfo> blackPieces=new HashMap<String,PlayerInfo>();
	/** Each side's far row, with a comma at both ends. */
	public String whiteKingSquares=",",blackKingSquares=",";
	public int whiteCount=12,blackCount=12;

	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		FrameLayout board=(FrameLayout)findViewById(R.id.board);
		for(int row=0;row<8;row++){
			for(int col=0;col<8;col++){
				// Row 0, column 7 gives "h1".
				String name="abcdefgh".charAt(col)+""+(row+1);
				squareNames[row][col]=name;
				columnIndexes.put(name.substring(0,1),col);
				Box box=new Box(this,null);
				box.setId(View.generateViewId());
				box.setTag(row+"_"+col);
				// Row 1 is drawn at the bottom.
				box.setX(col*110);
				// Row 0 lands at y 770 and row 7 at y 0.
				box.setY((7-row)*110);
				boxIds[row][col]=box.getId();
				// Index 0 keeps the BoxAnim overlay above the squares.
				board.addView(box,0,new FrameLayout.LayoutParams(110,110));
				// White starts on rows 1 to 3, black on rows 6 to 8, on the cyan squares.
				if((row+col)%2==0&&(row<3||row>4)){
					// Worked case: a1 (0+0) gets a white man, b1 (0+1) stays empty and h8 (7+7)
					// gets a black one; four squares per row over three rows gives twelve a side.
					PlayerInfo piece=new PlayerInfo();
					piece.white=row<3;
					piece.color=piece.white?Color.WHITE:Color.BLACK;
					piece.position=name;
					box.piece=piece;
					(piece.white?whitePieces:blackPieces).put(name,piece);
				}
			}
		}
		// For white this yields ",a8,b8,c8,d8,e8,f8,g8,h8,", and black gets row 1 the same way.
		for(int col=0;col<8;col++){
			whiteKingSquares+=squareNames[7][col]+",";
			blackKingSquares+=squareNames[0][col]+",";
		}
		// When the mobile side is the one to move first, the message bar is asked for its
		// suggestion.
		if(mobilePlayer==currentTurn){
			((BoardGameMessage)findViewById(R.id.BoardGameMessage1)).showSuggestion(this);
		}
	}

	/** Eight pairs for the piece's own colour and king flag. */
	public int[][] getTargetSquares(String position,PlayerInfo piece){
		// Splitting "b2" on the empty pattern gives the letter and the digit apart, so b2 is row
		// 1, column 1.
		String[] sq=position.split("");
		int row=Integer.parseInt(sq[1])-1,col=columnIndexes.get(sq[0]);
		int[][] targets=new int[8][2];
		// Pairs 0 to 3 lead to lower rows, 4 to 7 to higher ones; within each four the first two
		// are two steps away and the last two the squares between, in the same direction.
		for(int i=0;i<8;i++){
			int rowStep=(i<4)?-1:1,colStep=(i%2==0)?-1:1,steps=(i%4<2)?2:1;
			// A king may go any way; a white man only to higher rows and a black man only to lower
			// ones.
			boolean allowed=piece.king||(rowStep>0)==piece.white;
			int r=row+rowStep*steps,c=col+colStep*steps;
			// Row and column are set to -1 separately, so a pair can be half off: a white man on
			// b2 gets {3,-1} for pair 4.
			targets[i][0]=(allowed&&r>=0&&r<=7)?r:-1;
			targets[i][1]=(allowed&&c>=0&&c<=7)?c:-1;
		}
		return targets;
	}

	/** Eight pairs for the side to move, as a king or not. */
	public int[][] getTargetSquares(String position,boolean king){
		// The throwaway piece takes its colour from currentTurn, so with black to move a king on
		// b2 gets {-1,-1} for pair 0.
		PlayerInfo piece=new PlayerInfo();
		piece.white=currentTurn=="WHITE";
		piece.king=king;
		return getTargetSquares(position,piece);
	}
}
