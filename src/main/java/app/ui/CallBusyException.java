package app.ui;

/** A call arrived while another one was still ringing. */
public class CallBusyException extends Exception {
}
