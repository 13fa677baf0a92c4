package app.ui;

/**
 * The Action that TaskBackedActionSession builds.
 */
final class ActionTask extends Action {
  ActionTask(Host host, Host callbackHost) {
    super(host, callbackHost);
  }
}
