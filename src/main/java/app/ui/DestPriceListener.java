package app.ui;

/** Asks the provider for the price of each dialled destination, on a thread of its own. */
public final class DestPriceListener {

    public String response;

    public final void onDial(WebClient sessions, UserAccount user, String destination, CallSession2 call) {
        new Thread(new DestPriceFetchTask(this, user, sessions, destination, call)).start();
    }
}
