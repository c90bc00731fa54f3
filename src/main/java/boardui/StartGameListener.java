package boardui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.game.boardgame.FirstScreen;
import com.game.boardgame.MainActivity;

/**
 * 선택된 색을 {@link MainActivity#mobilePlayer}/{@link MainActivity#playerOneColor}/
 * {@link MainActivity#playerTwoColor}에 저장한 뒤 MainActivity를 실행한다.
 * 아무것도 선택되지 않았으면 안내 다이얼로그를 띄운다.
 */
public final class StartGameListener implements View.OnClickListener {
  public final FirstScreen dialogContext;
  public final RadioButton pairWhiteButton;
  public final RadioButton pairBlackButton;
  public final RadioButton whiteButton;
  public final RadioButton blackButton;
  public final FirstScreen startContext;

  public StartGameListener(FirstScreen dialogContext,
                           RadioButton pairWhiteButton,
                           RadioButton pairBlackButton,
                           RadioButton whiteButton,
                           RadioButton blackButton,
                           FirstScreen startContext) {
    this.dialogContext = dialogContext;
    this.pairWhiteButton = pairWhiteButton;
    this.pairBlackButton = pairBlackButton;
    this.whiteButton = whiteButton;
    this.blackButton = blackButton;
    this.startContext = startContext;
  }

  @Override
  public void onClick(View v) {
    // Any one of the four buttons is enough to start. A single colour and a pair are both recorded
    // when both are checked.
    if (pairWhiteButton.isChecked() || pairBlackButton.isChecked() || whiteButton.isChecked() || blackButton.isChecked()) {
      if (whiteButton.isChecked()) {
        MainActivity.mobilePlayer = "WHITE";
      } else if (blackButton.isChecked()) {
        MainActivity.mobilePlayer = "BLACK";
      } else {
        // Only a pair is checked here. The static mobilePlayer is cleared so a colour from an
        // earlier click is not carried over.
        MainActivity.mobilePlayer = "";
      }
      // If no pair button is checked, the static playerOneColor and playerTwoColor keep
      // whatever values they already held.
      if (pairWhiteButton.isChecked()) {
        MainActivity.playerOneColor = "WHITE";
        MainActivity.playerTwoColor = "BLACK";
      } else if (pairBlackButton.isChecked()) {
        MainActivity.playerOneColor = "BLACK";
        MainActivity.playerTwoColor = "WHITE";
      }
      // The activity is started from dialogContext, while startContext serves only as the Intent's
      // context.
      dialogContext.startActivity(new Intent(startContext, MainActivity.class));
    } else {
      // The dialog is only shown when no button is checked, and nothing is stored in that case.
      AlertDialog alertDialog = new AlertDialog.Builder(dialogContext).create();
      alertDialog.setTitle("Choose One Option !!");
      alertDialog.setMessage("Please choose one option \nTo Start Game ..");
      alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DismissDialogListener());
      alertDialog.show();
    }
  }
}
