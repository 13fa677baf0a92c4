/*
 * Fetches an account's balance over HTTP on whatever thread runs it and, when the reply has the
 * expected shape, stores it on the account and asks the account manager to save it and announce
 * the change.
 */
package app.ui;

import com.dradenix.R;

final class BalanceFetcher implements Runnable {
	private ServerAddressChecker session;
	private UserAccount account;
	private WebClient client;
	private SipAccountManager accountManager;
	BalanceFetcher(ServerAddressChecker session, UserAccount account, WebClient client, SipAccountManager accountManager) {
		this.session = session;
		this.account = account;
		this.client = client;
		this.accountManager = accountManager;
	}
	@Override
	public void run() {
		String response = null;
		if(account != null && client != null) {
			boolean fail = account.name == null || "".equals(account.name);
			if(!fail) {
				fail = account.password == null || "".equals(account.password);
			}
			if(!fail) {
				// The request carries the MD5 hex digest of the password, not the password itself.
				String password = Md5Util.md5Hex(account.password.getBytes());
				String url = String.format(client.context.getString(R.string.string_httpbalance), account.name, password);
				response = client.get(url);
			}
			// A blank name or password skips the request and leaves response null, so this one
			// check covers both that case and an empty reply.
			fail = response == null || "".equals(response);
			if(!fail) {
				// only accept a numeric balance terminated by a newline
				if(response.matches("\\d+.\\d+\n")) {
					// matches() must fit the whole reply: "12.50\n" is stored, while "12.50"
					// without the newline is dropped and the old balance is kept.
					account.balance = response;
					accountManager.updateAccount(account);
					accountManager.notifyChanged();
				}
			}
		}
	}

}
