/*
 * Start screen for choosing a game mode. It shows a layout with four mode radio buttons and a
 * start button, and hands all of them to StartGameListener, passing this activity as two of its
 * arguments. The lifecycle overrides only call the parent.
 */
package com.game.boardgame;

import boardui.StartGameListener;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

public class FirstScreen extends Activity{
	
	@Override
	public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.layout_first_screen);
	    RadioButton winp=(RadioButton)findViewById(R.id.rbPlayerWPlayerB);
	    RadioButton binp=(RadioButton)findViewById(R.id.rbPlayerBPlayerW);
	    RadioButton winc=(RadioButton)findViewById(R.id.rbMobileWPlayerB);
	    RadioButton binc=(RadioButton)findViewById(R.id.rbPlayerWMobileB);
	    Button go=(Button)findViewById(R.id.btnStartGame);
	    go.setOnClickListener(new StartGameListener(this,winp,binp,winc,binc,this));
	}
	
	@Override
	public final void onResume(){
		super.onResume();
	}

	@Override
	public final void onStart(){
		super.onStart();
	}
}
