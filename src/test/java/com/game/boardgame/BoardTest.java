/*
 * Robolectric tests of the board in two-player mode: the opening layout, selecting and moving,
 * captures and double jumps, crowning, win messages, the target table and refused moves. Positions
 * come from the Boards helpers, and the screen is read by catching the Canvas calls that the
 * title, message bar and squares make when drawn.
 */
package com.game.boardgame;

import static com.game.boardgame.Boards.box;
import static com.game.boardgame.Boards.click;
import static com.game.boardgame.Boards.open;
import static com.game.boardgame.Boards.place;
import static com.game.boardgame.Boards.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board in the two-player modes, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private static String bar(MainActivity a){
		// The bar reads as turn, then "#", the two counts, "#" and any verdict.
		return text(a.findViewById(R.id.BoardGameMessage1));
	}

	/** The colours that a square paints: its fill first, then its piece's disks. */
	private static List<Integer> colours(Box b){
		List<Integer> out=new ArrayList<>();
		b.draw(new Canvas(Bitmap.createBitmap(110,110,Bitmap.Config.ARGB_8888)){
			@Override
			public void drawRect(Rect r,Paint paint){
				// Stroked rectangles are skipped, so only the fill and the disks are listed.
				if(paint.getStyle()==Paint.Style.FILL){
					out.add(paint.getColor());
				}
			}
			@Override
			public void drawCircle(float x,float y,float radius,Paint paint){
				out.add(paint.getColor());
			}
		});
		return out;
	}

	@Test
	public void boardOpensWithTitleBarAndTwentyFourPieces(){
		MainActivity a=open("");
		// The expected title, drawn after the colours change, lists Player 2 first.
		MainActivity.playerOneColor="BLACK";
		MainActivity.playerTwoColor="WHITE";
		assertEquals(" CHECKERS |Player 2|Player 1|@created by,|Jordan Miller|",text(Boards.title(a)));
		assertEquals("WHITE # WHITE : 12 ; BLACK : 12 #  |",bar(a));
		assertEquals(12,a.whitePieces.size());
		assertEquals(12,a.blackPieces.size());
		assertEquals(List.of(Color.CYAN,Color.WHITE),colours(box(a,"a1")));
		// b1 is a light square: grey fill and no piece, unlike a1 and h8, which hold the first
		// white and black men.
		assertEquals(List.of(Color.LTGRAY),colours(box(a,"b1")));
		assertEquals(List.of(Color.CYAN,Color.BLACK),colours(box(a,"h8")));
		assertEquals(List.of(Color.CYAN),colours(box(a,"d4")));
	}

	@Test
	public void tapThenFreeDiagonalMovesAndPassesTurn(){
		MainActivity a=open("");
		// f6 holds a black man, so with white to move the tap selects nothing.
		click(a,"f6");
		assertNull(a.selectedBox);
		click(a,"c3");
		assertTrue(box(a,"c3").piece.selected);
		click(a,"d4");
		assertNull(box(a,"c3").piece);
		assertEquals("d4",box(a,"d4").piece.position);
		assertFalse(box(a,"d4").piece.selected);
		assertTrue(a.whitePieces.containsKey("d4"));
		assertEquals("BLACK",a.currentTurn);
	}

	@Test
	public void captureRemovesPieceAndSecondJumpKeepsTurn(){
		MainActivity a=open("");
		place(a,"w:c3","b:d4","b:f6","b:h8");
		// c3 jumps d4 to e5, taking black from 3 to 2; f6 can be jumped next, so white keeps the
		// turn with e5 still selected, and h8 keeps black in the game after both captures.
		click(a,"c3","e5");
		assertNull(box(a,"d4").piece);
		assertEquals(2,a.blackCount);
		assertEquals("WHITE",a.currentTurn);
		assertTrue(box(a,"e5").piece.selected);
		click(a,"g7");
		assertNull(box(a,"f6").piece);
		assertEquals(1,a.blackCount);
		assertEquals("BLACK",a.currentTurn);
		assertTrue(bar(a).contains("WHITE : 1 ; BLACK : 1"));
	}

	@Test
	public void farRowCrownsAndKingMovesBack(){
		MainActivity a=open("");
		place(a,"w:b7","b:h6");
		click(a,"b7","a8");
		assertTrue(box(a,"a8").piece.king);
		// After black's h6-g5, the king moves from a8 back down to b7, a step a man could not
		// take.
		click(a,"h6","g5","a8","b7");
		assertEquals("b7",box(a,"b7").piece.position);
		assertEquals("BLACK",a.currentTurn);
	}

	@Test
	public void barNamesWinnerWhenASideHasNoPiecesOrNoMove(){
		MainActivity a=open("");
		// Capturing black's only piece ends the game at once.
		place(a,"w:c3","b:d4");
		click(a,"c3","e5");
		assertTrue(bar(a).endsWith(" White Won !! |"));
		// Black's h6 is blocked: g5 is taken and the jump over it would land on the white man on
		// f4, so after white's a1-b2 black has no move.
		place(a,"w:a1","w:g5","w:f4","b:h6");
		click(a,"a1","b2");
		assertTrue(bar(a).startsWith("BLACK # WHITE : 3 ; BLACK : 1 #  White Won !!"));
		// The turn is set back to white, whose only man sits on h8, its far row, where a man has
		// no move; no click follows, yet the bar names black the winner.
		a.currentTurn="WHITE";
		place(a,"w:h8","b:a1");
		assertTrue(bar(a).endsWith("Black Won !!|"));
	}

	@Test
	public void targetTableMarksEdgesAndForbiddenDirections(){
		MainActivity a=open("");
		int[] off={-1,-1};
		// a1 holds a white man, so from b2 the four lower-row pairs are off and pair 4 is half off
		// at column -1.
		int[][] man=a.getTargetSquares("b2",box(a,"a1").piece);
		for(int i=0;i<4;i++){
			assertArrayEquals(off,man[i]);
		}
		assertArrayEquals(new int[]{3,-1},man[4]);
		assertArrayEquals(new int[]{3,3},man[5]);
		assertArrayEquals(new int[]{2,0},man[6]);
		assertArrayEquals(new int[]{2,2},man[7]);
		// With black to move the second overload builds a black piece: as a king it may also go
		// up, and as a man pair 4 upward is off while pair 3 downward stays.
		a.currentTurn="BLACK";
		int[][] king=a.getTargetSquares("b2",true);
		assertArrayEquals(new int[]{-1,-1},king[0]);
		assertArrayEquals(new int[]{-1,3},king[1]);
		assertArrayEquals(new int[]{0,0},king[2]);
		assertArrayEquals(new int[]{0,2},king[3]);
		assertArrayEquals(new int[]{-1,-1},a.getTargetSquares("b2",false)[4]);
		assertArrayEquals(new int[]{0,2},a.getTargetSquares("b2",false)[3]);
	}

	@Test
	public void manCannotStepBackOrSideways(){
		MainActivity a=open("");
		// From d4, c3 is backwards, d6 is not diagonal and b6 is a jump over an empty c5; none is
		// taken, and h8 keeps black on the board.
		place(a,"w:d4","b:h8");
		click(a,"d4","c3","d4","d6","d4","b6");
		assertEquals("WHITE",a.currentTurn);
		assertTrue(a.whitePieces.containsKey("d4"));
	}
}
