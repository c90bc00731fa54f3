/*
 * Robolectric tests of the mobile side: it replies within the same click to a human move, moves
 * first when it has white, prefers captures and longer chains, avoids stepping into a jump, and
 * drives the BoxAnim overlay hop by hop. Positions are set with the Boards helpers and checked
 * through the piece maps, counts and overlay fields.
 */
package com.game.boardgame;

import static com.game.boardgame.Boards.box;
import static com.game.boardgame.Boards.click;
import static com.game.boardgame.Boards.open;
import static com.game.boardgame.Boards.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The mobile side's moves and their animation. */
@RunWith(RobolectricTestRunner.class)
public class MobileTest {
	/** After white's a3-b4, black has f6xe5xc3 (two hops) and h4xg3 (one). */
	private static final String[] CHAINS={"w:a3","w:e5","w:c3","w:g3","b:f6","b:h4"};

	/**
	 * Counts one side's pieces whose square name ends in the given row digit.
	 */
	private static int piecesOnRow(MainActivity a,boolean white,char row){
		int n=0;
		for(String square:(white?a.whitePieces:a.blackPieces).keySet()){
			n+=(square.charAt(1)==row)?1:0;
		}
		return n;
	}

	@Test
	public void mobileRepliesAtOnceToEachHumanMove(){
		MainActivity a=open("BLACK");
		click(a,"c3","d4");
		assertEquals("WHITE",a.currentTurn);
		// One black man has stepped down to row 5 and none was lost.
		assertEquals(1,piecesOnRow(a,false,'5'));
		assertEquals(12,a.blackPieces.size());
		assertFalse(a.mobileMoving);
	}

	@Test
	public void mobileMovesFirstWhenItPlaysWhite(){
		MainActivity a=open("WHITE");
		assertTrue(Boards.text(Boards.title(a)).contains("|Mobile|Player|"));
		assertEquals("BLACK",a.currentTurn);
		// Opening the screen already made white's first move, leaving one white man on row 4.
		assertEquals(1,piecesOnRow(a,true,'4'));
	}

	@Test
	public void mobileCapturesBeforePlainMove(){
		MainActivity a=open("BLACK");
		place(a,"w:c3","w:a1","b:e5","b:h8");
		// After c3-d4, black's e5 jumps d4 and lands on c3, taking white from 2 to 1.
		click(a,"c3","d4");
		assertNull(box(a,"d4").piece);
		assertFalse(box(a,"c3").piece.white);
		assertEquals(1,a.whiteCount);
		assertEquals("WHITE",a.currentTurn);
	}

	@Test
	public void overlayFollowsEachHopThenHides(){
		MainActivity a=open("BLACK");
		place(a,CHAINS);
		// The chain is f6 over e5 to d4, then over c3 to b2; path row 1 is the second hop, with
		// d4's x at index 0 and b2's y at index 3.
		click(a,"a3","b4");
		BoxAnim anim=a.findViewById(R.id.BoxAnim11);
		assertEquals(View.VISIBLE,anim.getVisibility());
		assertEquals(2,anim.path.length);
		assertEquals(box(a,"d4").getX(),anim.path[1][0],0);
		assertEquals(box(a,"b2").getY(),anim.path[1][3],0);
		assertFalse(a.animatedBoxes.isEmpty());
		// Running the posted frames plays both hops, then hides the overlay and empties
		// animatedBoxes.
		ShadowLooper.idleMainLooper();
		assertEquals(2,anim.frame);
		assertEquals(View.INVISIBLE,anim.getVisibility());
		assertTrue(a.animatedBoxes.isEmpty());
	}

	@Test
	public void overlayPlaysEachRowOfAFiveHopChainOnce(){
		MainActivity a=open("BLACK");
		place(a,"B:a1","w:b2","w:b4","w:b6","w:d6","w:f4","w:g1");
		// The black king on a1 jumps b2, b4, b6, d6 and f4 in turn, landing on c3, a5, c7, e5 and
		// g3.
		click(a,"g1","h2");
		BoxAnim anim=a.findViewById(R.id.BoxAnim11);
		assertEquals(5,anim.path.length);
		assertTrue(a.blackPieces.containsKey("g3"));
		ShadowLooper.idleMainLooper();
		assertEquals(5,anim.frame);
		assertEquals(View.INVISIBLE,anim.getVisibility());
	}

	/** d6-c5 would let b4 jump back to d6, so d6-e5 is the only safe move. */
	@Test
	public void mobileDoesNotStepWhereItsOwnSquareLetsItBeJumped(){
		MainActivity a=open("BLACK");
		// Twenty rounds from the same position must all avoid c5.
		for(int game=0;game<20;game++){
			place(a,"w:b4","w:g1","b:d6");
			click(a,"g1","h2");
			assertNull(box(a,"c5").piece);
			assertFalse(box(a,"e5").piece.white);
		}
	}

	@Test
	public void mobileTakesLongestChainEveryTime(){
		MainActivity a=open("BLACK");
		for(int game=0;game<2;game++){
			place(a,CHAINS);
			// Black takes f6's two-hop chain over h4's single jump, so two white men remain and g3
			// is untouched.
			click(a,"a3","b4");
			assertFalse(box(a,"b2").piece.white);
			assertEquals(2,a.whiteCount);
			assertTrue(a.whitePieces.containsKey("g3"));
			assertEquals("WHITE",a.currentTurn);
		}
	}
}
