package app.ui;

/**
 * What a BaseTask builds for its host: it keeps the host and the host that gets its callbacks.
 */
public abstract class Action {
  final Host host;
  final Host callbackHost;

  Action(Host host, Host callbackHost) {
    this.host = host;
    this.callbackHost = callbackHost;
  }
}
