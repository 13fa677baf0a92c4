package app.ui;

import android.os.AsyncTask;
import android.os.CancellationSignal;

/**
 * An AsyncTask whose work can also be stopped through its CancellationSignal.
 */
abstract class PendingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    final CancellationSignal canceller = new CancellationSignal();
}
