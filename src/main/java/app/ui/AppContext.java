package app.ui;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.SurfaceView;

import com.dradenix.DradeNixApplication;
import com.dradenix.ui.PortActivityPending;

/**
 * The app's service. It builds and starts the engine, hands it to the application together with
 * what the call screens need (the two video views and the intent that opens the call screen), and
 * releases all of it when it stops.
 */
public class AppContext extends Service {

    public SipEngine engine;

    @Override
    public void onCreate() {
        super.onCreate();
        DradeNixApplication app = (DradeNixApplication) getApplication();
        engine = new SipEngine(this);
        engine.start();
        engine.getNetworkGate().listener = new NetworkStateListener(this);
        app.localView = new SurfaceView(app);
        app.remoteView = new SurfaceView(app);
        Intent pending = new Intent(this, PortActivityPending.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.setPendingIntent(PendingIntent.getActivity(this, 0, pending,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        app.setSession(engine);
        app.initialized = true;
    }

    @Override
    public void onDestroy() {
        DradeNixApplication app = (DradeNixApplication) getApplication();
        app.initialized = false;
        app.setSession(null);
        engine.release();
        engine = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
