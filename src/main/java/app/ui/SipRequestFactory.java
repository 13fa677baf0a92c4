/*
 * Supplies a new SipRequest, built with the host for both arguments, as its task.
 */
package app.ui;

public final class SipRequestFactory extends TaskBackedActionSession
{
  public SipRequestFactory(Host host)
  {
    super(host);
  }

  @Override
  public final Action createTask()
  {
    return new SipRequest(this.host, this.host);
  }
}
