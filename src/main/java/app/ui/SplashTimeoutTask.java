package app.ui;

import android.content.Intent;

import com.dradenix.DradeNixApplication;
import com.dradenix.ui.PortActivityLogin;
import com.dradenix.ui.PortActivityLogo;
import com.dradenix.ui.PortTabActivity;

/**
 * Ends the splash: the tab screen when the default account is registered, else the login screen.
 * Until the service has started the engine it looks again every half second.
 */
public final class SplashTimeoutTask implements Runnable {

    private final PortActivityLogo activity;

    public SplashTimeoutTask(PortActivityLogo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DradeNixApplication app = (DradeNixApplication) activity.getApplication();
        if (!app.initialized) {
            activity.handler.postDelayed(activity.splashTask, 500L);
            return;
        }
        boolean registered = app.session.accountManager.getStatus() == 1;
        activity.startActivity(new Intent(activity, registered ? PortTabActivity.class : PortActivityLogin.class));
        activity.finish();
    }
}
