package app.ui;

/**
 * Holds the type of the callback an ActionCallback.Factory serves.
 */
public final class CallbackHost
{
    public interface Factory
    {
    }

    private CallbackHost()
    {
    }
}
