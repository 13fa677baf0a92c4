/*
 * Starts a background BalanceFetcher thread for an account when the manager, the web client and
 * the account are all present, and reports whether it was started. loadServerAddress and isEnabled
 * both return false.
 */
package app.ui;

import com.dradenix.R;

public class ServerAddressChecker {
	
	public ServerAddressChecker() {
		}
	
	public boolean dispatch(SipAccountManager manager,
			WebClient webClient, UserAccount account) {
		if (manager == null || account == null || webClient == null) {
			return false;
		}
		// Returns true as soon as the thread starts, before any fetch result is known.
		return startAsync(webClient, manager, account);
	}

	public boolean loadServerAddress(AppContext context, UserAccount account) {
		// Overwrites the account server from the resource, and always returns false.
		account.server = context.getResources().getString(R.string.string_sipServerAddr);
		return false;
	}
	
	public boolean isEnabled() {
			return false;
		}
		
		
	public boolean startAsync(WebClient webClient, SipAccountManager manager, final UserAccount account) {
		new Thread(new BalanceFetcher(this, account, webClient, manager))
		.start();
		return true;
	}
}
