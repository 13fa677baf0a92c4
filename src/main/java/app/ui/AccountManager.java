/*
 * Declares the account operations the engine offers: loading and editing stored UserAccounts,
 * choosing a default, registering through the SDK and reporting registration status.
 */
package app.ui;

import java.util.ArrayList;

/** What the engine's account manager offers: the stored accounts and their registration. */
public interface AccountManager {
    boolean loadAccounts(AppContext context);

    boolean isRegistered();

    boolean isBusy();

    void addAccount(UserAccount account);

    void updateAccount(UserAccount account);

    void removeAccount(UserAccount account);

    void removeAccounts(Matcher2<UserAccount> condition);

    void clearAccounts();

    UserAccount getDefaultAccount();

    boolean setDefaultAccount(UserAccount account);

    ArrayList getAccounts();

    /**
     * An AccountList tells its observers of each change only when it was built with notify true.
     * getAccounts returns a plain raw ArrayList.
     */
    AccountList<UserAccount> getAccountList();

    long register(ConnectivityMonitor queue, CallHandler callHandler, SipPreferenceConfigurator prefs);

    long doRegister(ConnectivityMonitor queue, CallHandler callHandler, SipPreferenceConfigurator prefs);

    void unregister(ConnectivityMonitor queue);

    void notifyChanged();

    void setListener(ServerAddressChecker serverAddressChecker);

    void stop(ConnectivityMonitor queue);

    /**
     * CallEventSink passes 1 with the SDK's reason on registration success, and 0 on failure.
     */
    void setStatus(int value, String text);

    int getStatus();

    String getStatusText();

    void removeAccountAt(int index);
}
