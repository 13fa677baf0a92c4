/*
 * Bridges a CancellationSignal to a PendingTask: on cancel it first calls the task's canceller,
 * then the task's own cancel with false.
 */
package app.ui;

import android.os.CancellationSignal;

final class CancelListener implements CancellationSignal.OnCancelListener {
    private PendingTask task;
    CancelListener(PendingTask task) {
        this.task = task;
    }
    @Override
    public final void onCancel() {
        task.canceller.cancel();
        task.cancel(false);
    }
}
