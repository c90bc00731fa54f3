/*
 * Robolectric tests of FirstScreen: its four radio options and start button, the dialog shown when
 * starting with nothing chosen, and how each option sets MainActivity's static mobilePlayer and
 * player colours before starting the board with an intent.
 */
package com.game.boardgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start screen, its dialog and the start of a game. */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {
	/**
	 * Same order as the labels and the stored rows below.
	 */
	private static final int[] OPTIONS={R.id.rbPlayerWPlayerB,R.id.rbPlayerBPlayerW,R.id.rbMobileWPlayerB,R.id.rbPlayerWMobileB};

	@Test
	public void showsFourOptionsAndStart(){
		FirstScreen screen=Robolectric.buildActivity(FirstScreen.class).setup().get();
		String[] labels={"Player 1 White / Player 2 Black","Player 1 Black / Player 2 White",
				"Mobile White / Player Black","Player White / Mobile Black"};
		for(int i=0;i<4;i++){
			RadioButton option=screen.findViewById(OPTIONS[i]);
			assertEquals(labels[i],option.getText().toString());
			assertFalse(option.isChecked());
		}
		assertEquals("Start Game",((Button)screen.findViewById(R.id.btnStartGame)).getText().toString());
	}

	@Test
	public void startWithoutOptionAsksForOneAndOkCloses(){
		FirstScreen screen=Robolectric.buildActivity(FirstScreen.class).setup().get();
		// Set beforehand so the test can see that a refused start leaves it as it was.
		MainActivity.mobilePlayer="BLACK";
		screen.findViewById(R.id.btnStartGame).performClick();
		AlertDialog dialog=(AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Choose One Option !!",Shadows.shadowOf(dialog).getTitle().toString());
		assertEquals("Please choose one option \nTo Start Game ..",Shadows.shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the queued dismissal before the dialog is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
		assertEquals("BLACK",MainActivity.mobilePlayer);
	}

	@Test
	public void eachOptionStoresColoursAndOpensBoard(){
		// Each row holds mobilePlayer, playerOneColor and playerTwoColor; both mobile options
		// store BLACK for player one and WHITE for player two, whatever the mobile colour.
		String[][] stored={{"","WHITE","BLACK"},{"","BLACK","WHITE"},{"WHITE","BLACK","WHITE"},{"BLACK","BLACK","WHITE"}};
		FirstScreen screen=Robolectric.buildActivity(FirstScreen.class).setup().get();
		for(int i=0;i<4;i++){
			((RadioButton)screen.findViewById(OPTIONS[i])).setChecked(true);
			screen.findViewById(R.id.btnStartGame).performClick();
			assertEquals(stored[i][0],MainActivity.mobilePlayer);
			assertEquals(stored[i][1],MainActivity.playerOneColor);
			assertEquals(stored[i][2],MainActivity.playerTwoColor);
			// Takes the intent that this click started, so each pass sees its own.
			Intent started=Shadows.shadowOf(screen).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(),started.getComponent().getClassName());
			// Building from the started intent checks that the stored settings open a full board.
			MainActivity board=Robolectric.buildActivity(MainActivity.class,started).setup().get();
			assertEquals(24,board.whitePieces.size()+board.blackPieces.size());
		}
	}
}
