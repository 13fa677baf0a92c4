package app.ui;

/**
 * Builds the Action of a host. execute builds it once and keeps it.
 */
abstract class BaseTask {
  final Host host;
  Action action;

  BaseTask(Host host) {
    this.host = host;
  }

  abstract Action createTask();

  /**
   * Runs before a subclass builds its task; there is nothing to prepare here.
   */
  void prepare() {
  }

  void execute() {
    if (action == null) {
      action = createTask();
    }
  }
}
