package boardui;

import android.content.DialogInterface;

/** 시작 설정 안내 팝업 "OK" 버튼 클릭 — 다이얼로그를 닫는다. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any button closes the dialog, since which is ignored.
    dialog.dismiss();
  }
}
