package app.ui;

import android.content.DialogInterface;

final class ArrayItemClickListener
  implements DialogInterface.OnClickListener
{
  private HomeActivity host;
  private String[] choices;

  ArrayItemClickListener(HomeActivity host, String[] choices)
  {
    this.host = host;
    this.choices = choices;
  }

  /**
   * {@code which} is the index of the chosen item in choices. The cursor is placed after the inserted
   * text.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String choice = this.choices[which];
    this.host.remoteUri.setText(choice);
    this.host.remoteUri.setSelection(choice.length());
  }
}
