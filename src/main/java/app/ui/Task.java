package app.ui;

/**
 * The Action that TaskBackedSession builds.
 */
final class Task extends Action {
  Task(Host host, Host callbackHost) {
    super(host, callbackHost);
  }
}
