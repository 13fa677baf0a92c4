/*
 * Adapts a BaseTask to Runnable, so running it just calls the task's execute method.
 */
package app.ui;

final class DeferredRunner implements Runnable {
    private BaseTask worker;
    DeferredRunner(BaseTask task) {
        worker = task;
    }
    @Override
    public final void run() {
        worker.execute();
    }
}
