package app.ui;

import com.dradenix.R;

final class BalanceFetcher implements Runnable {
	private ServerAddressChecker session;
	private UserAccount account;
	private SessionStore client;
	private SipAccountManager listener;
	BalanceFetcher(ServerAddressChecker session, UserAccount account, SessionStore client, SipAccountManager listener) {
		this.session = session;
		this.account = account;
		this.client = client;
		this.listener = listener;
	}
	@Override
	public void run() {
		String responce = null;
		if(account != null && client != null) {
			boolean fail = account.name == null || "".equals(account.name);
			if(!fail) {
				fail = account.password == null || "".equals(account.password);
			}
			if(!fail) {
				String password = Md5Util.md5Hex(account.password.getBytes());
				String url = String.format(client.context.getString(R.string.string_httpbalance), account.name, password);
				responce = client.get(url);
			}
			fail = responce == null || "".equals(responce);
			if(!fail) {
				// only accept a numeric balance terminated by a newline
				if(responce.matches("\\d+.\\d+\n")) {
					account.balance = responce;
					listener.updateAccount(account);
					listener.notifyChanged();
				}
			}
		}
	}

}
