package app.ui;

import com.dradenix.ui.PortActivityLogin;

/** Shows a change of the registration on the login screen, on the UI thread. */
public final class LoginRefreshTask implements Runnable {

    private final PortActivityLogin activity;

    public LoginRefreshTask(PortActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onAccountResult();
    }
}
