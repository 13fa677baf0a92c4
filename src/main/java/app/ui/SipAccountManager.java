/*
 * Keeps SIP accounts in memory in state.items, writes changes to them into the users table through
 * UserTable or a DatabaseSession, and drives registration of the auto-register account through
 * CallHandler and the PortSip SDK. loadAccounts must run first, because it alone creates state and
 * storage, and most other methods dereference them. addAccount and setDefaultAccount flag one
 * account and clear the previous one through updateAccount, which copies onto the stored object by
 * index and then writes the row. Status changes go to Observable observers, and status 2 also
 * hands the default account to the listener.
 */
package app.ui;

import android.content.ContentValues;
import android.database.Cursor;

import com.portsip.PortSipSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Random;

public final class SipAccountManager extends Observable implements AccountManager {

    private boolean autoRetry = true;

    /**
     * busy is set by register and cleared only by stop; doRegister on its own leaves it unchanged.
     */
    private boolean busy = false;

    private ItemCollection state;
    private ServerAddressChecker listener = null;
    private UserTable storage;
    private PortSipSdk sdk;
    private WebClient webClient;
    private AppContext context;

    /**
     * The static block replaces the initial 5060: nextInt(4940) yields 0 to 4939, so the local SIP
     * port is picked once per class load in 5060..9999 and shared by all instances.
     */
    private static int sipPort = 5060;
    static {
        sipPort = new Random().nextInt(5000 - 60) + 5060;
    }

    /**
     * status is 0 when unregistered and 2 while a registration is underway; doRegister only
     * proceeds from 0.
     */
    private String statusText;
    private int status;

    /**
     * Keeps the SDK, web client and context; state and storage stay null until loadAccounts runs.
     */
    public SipAccountManager(final AppContext ctx, final PortSipSdk sdk,
            final WebClient webClient) {
        this.sdk = sdk;
        this.webClient = webClient;
        this.context = ctx;
    }

    /**
     * Rebuilds state and storage each call, so accounts held before are dropped. Rows are read
     * newest first (id desc), matching addAccount's insert at index 0. When the table is missing
     * it is created and the list stays empty. Always returns true.
     */
    @Override
    public final boolean loadAccounts(final AppContext context) {
        state = new ItemCollection();
        storage = new UserTable(context);
        ItemCollection collection = state;
        UserTable table = storage;
        ArrayList<UserAccount> list = new ArrayList<>();
        if (table.tableExists()) {
            DatabaseSession database = new DatabaseSession();
            database.open(table.context);
            String[] columns = {"id", "name", "pwd", "realm", "transport", "port", "disname", "author", "domain",
                    "enablestun", "stunserver", "stunport", "rememberme", "defaul"};
            Cursor cursor = database.database.query("users", columns, null, null, null, null, "id desc");
            while (cursor.moveToNext()) {
                UserAccount account = new UserAccount();
                account.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // The columns cross as in UserTable.updateUser: authName in disname, displayName in
                // author, server in realm and userDomain in domain.
                account.authName = cursor.getString(cursor.getColumnIndexOrThrow("disname"));
                account.displayName = cursor.getString(cursor.getColumnIndexOrThrow("author"));
                account.server = cursor.getString(cursor.getColumnIndexOrThrow("realm"));
                account.index = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                // The password is read only when rememberme is 1; otherwise it is left at
                // UserAccount's default.
                if (cursor.getInt(cursor.getColumnIndexOrThrow("rememberme")) == 1) {
                    account.rememberMe = 1;
                    account.password = cursor.getString(cursor.getColumnIndexOrThrow("pwd"));
                } else {
                    account.rememberMe = 0;
                }
                account.transport = cursor.getInt(cursor.getColumnIndexOrThrow("transport"));
                account.port = cursor.getInt(cursor.getColumnIndexOrThrow("port"));
                account.userDomain = cursor.getString(cursor.getColumnIndexOrThrow("domain"));
                // The defaul column holds the auto-register flag, which is kept in autoRegister.
                short isDefault = cursor.getShort(cursor.getColumnIndexOrThrow("defaul"));
                account.autoRegister = isDefault > 0 ? 1 : 0;
                account.enableStun = cursor.getInt(cursor.getColumnIndexOrThrow("enablestun")) == 1 ? 1 : 0;
                account.stunPort = cursor.getInt(cursor.getColumnIndexOrThrow("stunport"));
                account.stunServer = cursor.getString(cursor.getColumnIndexOrThrow("stunserver"));
                account.autoRegister = isDefault > 0 ? 1 : 0;
                list.add(account);
            }
            // Cursor, database and helper are all closed before the list is put into state.
            cursor.close();
            database.database.close();
            database.helper.close();
            // a single stored account is always the auto register one
            if (list.size() == 1) {
                list.get(0).autoRegister = 1;
            }
        } else {
            table.createTable();
        }
        collection.items.addAll(list);
        return true;
    }

    @Override
    public final boolean isRegistered() {
        return false;
    }

    @Override
    public final boolean isBusy() {
        return busy;
    }

    /**
     * state must be set, since the first filter dereferences it without a null check. If no stored
     * account matches result under AccountKeyMatcher, result goes to the front of the list and
     * into a new row. Otherwise it takes the matched account's index and overwrites that account
     * through updateAccount, so no row is added.
     */
    @Override
    public final void addAccount(final UserAccount result) {
        List<UserAccount> list = CallEventSink.filter(state.items.accounts,
                new UserAccount.AccountKeyMatcher(result));
        if (list.size() == 0) {
            AccountList<UserAccount> items = state != null ? state.items : null;
            // The current auto-register account is looked up before result is added, so this
            // lookup cannot return result itself.
            UserAccount state_ = (UserAccount) CallEventSink.findFirst(
                    items != null ? items.accounts : null,
                    new UserAccount.DefaultAccountMatcher());
            if (state_ != null) {
                state_ = state_.copy();
            }
            result.autoRegister = 1;  //new account is auto register
            state.items.add(0, result);
            boolean rememberMe = result.rememberMe == 1 ? true : false;

            DatabaseSession database = new DatabaseSession();
            database.open(storage.context);
            ContentValues values = new ContentValues();
            values.put("name", result.name);
            values.put("rememberme", Integer.valueOf(rememberMe ? 1 : 0));
            if (rememberMe) {
                values.put("pwd", result.password);
            } else {
                // Without remember-me the row stores an empty password, while the in-memory result
                // keeps the one it was given.
                values.put("pwd", "");
            }
            values.put("enablestun", Integer.valueOf(result.enableStun == 1 ? 1 : 0));
            values.put("stunserver", result.stunServer);
            values.put("stunport", Integer.valueOf(result.stunPort));
            values.put("disname", result.authName);
            values.put("domain", result.userDomain);
            values.put("author", result.displayName);
            values.put("transport", Integer.valueOf(result.transport));
            values.put("port", Integer.valueOf(result.port));
            values.put("realm", result.server);
            // defaul is written as a boolean built from autoRegister, which is 1 at this point.
            values.put("defaul", Boolean.valueOf(result.autoRegister > 0));
            long index = database.database.insert("users", null, values);
            database.database.close();
            database.helper.close();
            // The row id from insert becomes the account's index, which updateAccount and
            // AccountIdMatcher later use; SQLiteDatabase.insert returns -1 on failure, and that
            // would be stored as the index.
            result.index = (int) index;

            // The old account is cleared only after the new row exists; updateAccount finds the
            // stored object by the copy's index and writes the change.
            if (state_ != null) {
                state_.autoRegister = 0;   //remove auto register from old account
                updateAccount(state_);
            }
        }
        else {
            
            UserAccount result_ = list.get(0);
            AccountList<UserAccount> items = state != null ? state.items : null;
            UserAccount state_ = (UserAccount) CallEventSink.findFirst(
                    items != null ? items.accounts : null,
                    new UserAccount.DefaultAccountMatcher());
            if (state_ != null) {
                state_ = state_.copy();
            }
            
            // Clearing comes before result is flagged: if the matched account was itself the
            // auto-register one, both share an index, and the later updateAccount leaves it at 1.
            if (state_ != null) {
                state_.autoRegister = 0;   //remove auto register from old account
                updateAccount(state_);
            }
            result.index = result_.index;
            result.autoRegister = 1;
            updateAccount(result);
        }
    }

    /**
     * Finds the stored account whose index equals a.index, copies a onto it, then writes a to the
     * table; when no stored account has that index, neither the list nor the table changes.
     */
    @Override
    public final void updateAccount(final UserAccount a) {
        AccountList<UserAccount> items = state != null ? state.items : null;
        UserAccount acc = (UserAccount) CallEventSink.findFirst(
                items != null ? items.accounts : null,
                new UserAccount.AccountIdMatcher(a.index));
        if (acc != null) {
            acc.copyFrom(a);
            storage.updateUser(a);
        }
    }

    @Override
    public final void removeAccount(final UserAccount a) {
        // null is ignored; the object leaves the list before its row is deleted.
        if (a != null) {
            state.items.remove(a);
            storage.deleteUser(a);
        }
    }

    @Override
    public final void removeAccounts(final Matcher2<UserAccount> condition) {

        // filter returns a separate list, so rows are deleted while state.items is unchanged, and
        // then all matches leave the list at once.
        List<UserAccount> list = CallEventSink.filter(state.items.accounts,
                condition);
        for (UserAccount a : list) {
            storage.deleteUser(a);
        }

        state.items.removeAll(list);

    }

    @Override
    public final void clearAccounts() {
        state.items.clear();
        storage.createTable();
    }

    /**
     * Returns copy() of the matching account, or null when nothing matches or loadAccounts has not
     * run.
     */
    @Override
    public final UserAccount getDefaultAccount() {
        AccountList<UserAccount> items = state != null ? state.items : null;
        UserAccount acc = (UserAccount) CallEventSink.findFirst(
                items != null ? items.accounts : null,
                new UserAccount.DefaultAccountMatcher());
        if (acc != null) {
            acc = acc.copy();
        }
        return acc;
    }

    @Override
    public final boolean setDefaultAccount(final UserAccount acc) {
        if (acc == null) {
            return false;
        }

        // current auto register account
        AccountList<UserAccount> prevItems = state != null ? state.items : null;
        // prev is found before next is flagged, so it is the account that held auto-register on
        // entry.
        UserAccount prev = (UserAccount) CallEventSink.findFirst(
                prevItems != null ? prevItems.accounts : null,
                new UserAccount.DefaultAccountMatcher());

        // enable account
        AccountList<UserAccount> nextItems = state != null ? state.items : null;
        UserAccount next = (UserAccount) CallEventSink.findFirst(
                nextItems != null ? nextItems.accounts : null,
                new UserAccount.AccountIdMatcher(acc.index));
        if (next != null) {
            next.autoRegister = 1;
            updateAccount(next);
        }

        // disable old auto register account, once another one has taken its place
        if (prev != null && next != null && prev != next) {
            // This is a reference comparison: when acc is already the auto-register account, prev
            // and next are the same object and it keeps its flag.
            prev.autoRegister = 0;
            updateAccount(prev);
        }

        // Returns true for any non-null acc, even when no stored account has its index and nothing
        // changed.
        return true;
    }

    /**
     * Returns the accounts list held by state.items itself, or null before loadAccounts.
     */
    @Override
    public final ArrayList getAccounts() {
        AccountList<UserAccount> acc = state != null ? state.items : null;
        if (acc != null) {
            return acc.accounts;
        }

        return null;
    }

    @Override
    public final AccountList<UserAccount> getAccountList() {
        return state != null ? state.items : null;
    }

    /**
     * Register the default account to the SIP server and mark this manager
     * as busy.
     * @return 0 if success, otherwise -60025.
     */
    @Override
    public final synchronized long register(final ConnectivityMonitor queue,
            final CallHandler callHandler,
            final SipPreferenceConfigurator prefs) {
        // busy is set even when doRegister fails.
        busy = true;
        return doRegister(queue, callHandler, prefs);
    }

    /**
     * Register the default account to the SIP server.
     * @return 0 if success or a registration is already underway,
     *         otherwise -60025.
     */
    @Override
    public final long doRegister(final ConnectivityMonitor queue,
            final CallHandler callHandler,
            final SipPreferenceConfigurator prefs) {
        int result;
        // acc comes from getDefaultAccount's copy(), so the changes below reach the stored account
        // only through updateAccount.
        UserAccount acc = getDefaultAccount();

        if (acc != null && acc.isValid()) {
            if (status != 0) {
                // only start from the unregistered state
                return 0;
            }

            if (listener != null)
                listener.loadServerAddress(context, acc);
            // The account is stored as it stands after loadServerAddress.
            updateAccount(acc);

            // Status 2 is set before any SDK call, so a second call during registration returns 0
            // above instead of registering twice. It comes after the account is written back, so
            // that the balance fetch it starts works on the stored account and is not overwritten.
            setStatus(2, null);

            // When canRegister refuses, status goes back to 0 so a later call can start again.
            if (queue.canRegister(prefs)) {
                // The STUN server is passed as an empty string unless enableStun is 1; the local
                // port is the random sipPort.
                result = callHandler.registerAccount(acc.name,
                        acc.displayName,
                        acc.authName,
                        acc.password,
                        sipPort,
                        acc.server,
                        acc.userDomain,
                        acc.port,
                        acc.enableStun == 1 ? acc.stunServer : "",
                        acc.stunPort);

                if (result == 0) {
                    result = sdk.registerServer(90, 0);
                }

                // Any nonzero code from either call becomes -60025 and status drops back to 0; on
                // success status stays 2.
                if (result != 0) {
                    setStatus(0, null);
                    return -60025;
                }
                return result;
            }
            else {
                setStatus(0, null);
                return -60025;
            }
        }

        // A missing or invalid default account fails without touching status.
        return -60025;
    }

    @Override
    public final void unregister(final ConnectivityMonitor queue) {
        // Status drops to 0 and observers are told before the SDK unregisters; unlike stop, this
        // leaves busy as it was.
        setStatus(0, null);
        sdk.unRegisterServer();
        queue.onUnregistered();
    }

    @Override
    public final void notifyChanged() {
        // Observable ignores notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers();
    }

    @Override
    public final void setListener(
            final ServerAddressChecker serverAddressChecker) {
        listener = serverAddressChecker;
    }

    @Override
    public final void stop(final ConnectivityMonitor queue) {
        setStatus(0, null);
        sdk.unRegisterServer();
        queue.onUnregistered();
        busy = false;
    }

    @Override
    public final void setStatus(final int value, final String text) {
        status = value;
        statusText = text;

        // Entering status 2 hands the current default account, which may be null, to the listener
        // together with webClient; other statuses only notify observers.
        if (status == 2) {
            if (listener != null) {
                UserAccount acc = getDefaultAccount();
                listener.dispatch(this, webClient, acc);
            }
        }

        setChanged();
        // Observers receive the status text, or null when none was given, not the number; they
        // read the number through getStatus.
        notifyObservers(statusText);
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final String getStatusText() {
        return statusText;
    }

    @Override
    public final void removeAccountAt(final int index) {
        List<UserAccount> list = state.items.accounts;

        // An index at or past the end is ignored; the row is deleted after the account leaves the
        // list.
        if (list.size() > index) {
            UserAccount result = list.get(index);
            state.items.removeAt(index);
            storage.deleteUser(result);
        }
    }
}
