package boardui;

import android.content.DialogInterface;

/** \uc2dc\uc791 \uc124\uc815 \uc548\ub0b4 \ud31d\uc5c5 "OK" \ubc84\ud2bc \ud074\ub9ad \u2014 \ub2e4\uc774\uc5bc\ub85c\uadf8\ub97c \ub2eb\ub294\ub2e4. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any button closes the dialog, since which is ignored.
    dialog.dismiss();
  }
}
