package app.ui;

import android.widget.TextView;

import com.dradenix.R;

final class TitleUpdateRunnable
  implements Runnable
{
  private HomeActivity activity;

  TitleUpdateRunnable(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  /**
   * The balance field is cleared first, so no old value stays on screen when the account is gone
   * or not in state 1.
   */
  @Override
  public final void run()
  {
    UserAccount localUserAccount = this.activity.messageManager.getDefaultAccount();
    TextView localTextView1 = (TextView)this.activity.findViewById(R.id.home_balance);
    localTextView1.setText("");
    // With no account the title shows only the offline text.
    if (localUserAccount == null)
    {
      ((TextView)this.activity.findViewById(R.id.titlename)).setText(R.string.home_offline);
      return;
    }
    String str1 = localUserAccount.author;
    // Falls back to the account name when author is null or empty.
    if ((str1 == null) || ("".equals(str1)))
      str1 = localUserAccount.name;
    switch (this.activity.messageManager.getStatus())
    {
    case 0:
      str1 = str1 + this.activity.getString(R.string.home_offline);
      break;
    // Only state 1 shows the realm. Newlines are removed so it shows on one line.
    case 1:
      {
        String str3 = localUserAccount.realm;
        if (str3 != null)
          localTextView1.setText("$:" + str3.replace("\n", ""));
        break;
      }
    case 2:
      str1 = str1 + this.activity.getString(R.string.home_login);
      break;
    default:
      break;
    }
    ((TextView)this.activity.findViewById(R.id.titlename)).setText(str1);
  }
}
