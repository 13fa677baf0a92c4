package app.ui;

/**
 * The Action that SipRequestFactory builds.
 */
final class SipRequest extends Action {
  SipRequest(Host host, Host callbackHost) {
    super(host, callbackHost);
  }
}
