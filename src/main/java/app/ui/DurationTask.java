package app.ui;

import com.dradenix.ui.PortActivityAVCall;

import java.util.TimerTask;

/** Refreshes the running times of the call screen's lines, on its UI thread. */
public final class DurationTask extends TimerTask {

    private final PortActivityAVCall activity;

    public DurationTask(PortActivityAVCall activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refreshCallTimers();
            }
        });
    }
}
