/*
 * Test helpers that open MainActivity with chosen start settings, find a square's Box by name,
 * click squares in order, rebuild the board from a short piece list and read back the texts a view
 * draws.
 */
package com.game.boardgame;

import boardui.PlayerInfo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

/** Opens the board screen, names its squares and sets up positions for the tests. */
final class Boards {
	static MainActivity open(String mobilePlayer){
		// The statics are set before building because onCreate reads mobilePlayer.
		MainActivity.mobilePlayer=mobilePlayer;
		MainActivity.playerOneColor="WHITE";
		MainActivity.playerTwoColor="BLACK";
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The BoardGameTitle, first in the board screen's layout. */
	static View title(MainActivity a){
		return ((ViewGroup)a.findViewById(R.id.BoardGameMessage1).getParent()).getChildAt(0);
	}

	static Box box(MainActivity a,String name){
		// For "d4" the digit gives row 3 and the letter gives column 3.
		return a.findViewById(a.boxIds[name.charAt(1)-'1'][a.columnIndexes.get(name.substring(0,1))]);
	}

	static void click(MainActivity a,String... names){
		for(String name:names){
			box(a,name).performClick();
		}
	}

	/** Empties the board, then places "w:c3" (a white man), "B:d4" (a black king) and so on. */
	static void place(MainActivity a,String... pieces){
		for(int[] row:a.boxIds){
			for(int id:row){
				((Box)a.findViewById(id)).piece=null;
			}
		}
		a.whitePieces.clear();
		a.blackPieces.clear();
		// Clearing the selection keeps a tap from an earlier position from carrying over.
		a.selectedBox=null;
		for(String p:pieces){
			PlayerInfo piece=new PlayerInfo();
			piece.white=Character.toLowerCase(p.charAt(0))=='w';
			// Upper case makes a king, lower case a man; only the letter w, in either case, means
			// white.
			piece.king=Character.isUpperCase(p.charAt(0));
			piece.color=piece.white?Color.WHITE:Color.BLACK;
			piece.position=p.substring(2);
			box(a,piece.position).piece=piece;
			(piece.white?a.whitePieces:a.blackPieces).put(piece.position,piece);
		}
		// Counts follow the maps, so a square named twice counts once.
		a.whiteCount=a.whitePieces.size();
		a.blackCount=a.blackPieces.size();
	}

	/** The texts that a view's onDraw writes, each followed by "|". */
	static String text(View view){
		StringBuilder out=new StringBuilder();
		// The 880 by 110 canvas only hosts the draw; text positions are not checked.
		view.draw(new Canvas(Bitmap.createBitmap(880,110,Bitmap.Config.ARGB_8888)){
			@Override
			public void drawText(String text,float x,float y,Paint paint){
				out.append(text).append('|');
			}
		});
		return out.toString();
	}
}
