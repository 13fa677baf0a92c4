/*
 * A BaseTask whose createTask runs prepare() before building a Task from the host.
 */
package app.ui;

public final class TaskBackedSession extends BaseTask {
  public TaskBackedSession(final Host host) {
    super(host);
  }

  @Override
  public final Action createTask() {
    prepare();
    return new Task(this.host, this.host);
  }
}
