package app.ui;

import android.widget.TextView;

import com.dradenix.R;

final class TitleUpdateRunnable
  implements Runnable
{
  private HomeActivity activity;

  TitleUpdateRunnable(HomeActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The balance field is cleared first, so no old value stays on screen when the account is gone
   * or not in state 1.
   */
  @Override
  public final void run()
  {
    UserAccount account = this.activity.sipAccountManager.getDefaultAccount();
    TextView balanceView = (TextView)this.activity.findViewById(R.id.home_balance);
    balanceView.setText("");
    // With no account the title shows only the offline text.
    if (account == null)
    {
      ((TextView)this.activity.findViewById(R.id.titlename)).setText(R.string.home_offline);
      return;
    }
    String title = account.authName;
    // Falls back to the account name when authName is null or empty.
    if ((title == null) || ("".equals(title)))
      title = account.name;
    switch (this.activity.sipAccountManager.getStatus())
    {
    case 0:
      title = title + this.activity.getString(R.string.home_offline);
      break;
    // Only state 1 shows the balance. Newlines are removed so it shows on one line.
    case 1:
      {
        String balance = account.balance;
        if (balance != null)
          balanceView.setText("$:" + balance.replace("\n", ""));
        break;
      }
    case 2:
      title = title + this.activity.getString(R.string.home_login);
      break;
    default:
      break;
    }
    ((TextView)this.activity.findViewById(R.id.titlename)).setText(title);
  }
}
