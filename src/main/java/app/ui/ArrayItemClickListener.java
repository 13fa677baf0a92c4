package app.ui;

import android.content.DialogInterface;

final class ArrayItemClickListener
  implements DialogInterface.OnClickListener
{
  private HomeActivity host;
  private String[] choices;

  ArrayItemClickListener(HomeActivity paramHomeActivity, String[] paramArrayOfString)
  {
    this.host = paramHomeActivity;
    this.choices = paramArrayOfString;
  }

  /**
   * paramInt is the index of the chosen item in choices. The cursor is placed after the inserted
   * text.
   */
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = this.choices[paramInt];
    this.host.remoteUri.setText(str);
    this.host.remoteUri.setSelection(str.length());
  }
}
