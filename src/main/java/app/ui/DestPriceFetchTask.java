/*
 * Fetches a text for a phone number over HTTP and stores the part before the first '#' as the
 * session tag. The request URL comes from a format string resource filled with the account name,
 * the MD5 hex of the account password and the number. The response is kept in the shared
 * listener's response field, and that field is what gets trimmed and applied.
 */
package app.ui;

import com.dradenix.R;

final class DestPriceFetchTask
  implements Runnable
{
	private DestPriceListener holder;
	private WebClient client;
	private String number;
	private CallSession2 session;
	private UserAccount account;

	DestPriceFetchTask(DestPriceListener holder, UserAccount account, WebClient client, String number, CallSession2 session)
	{
		this.holder = holder;
		this.account = account;
		this.client = client;
		this.number = number;
		this.session = session;
	}

	@Override
	public final void run()
	{
		// With no account no request is made, but a response already held by the listener is still
		// trimmed and applied.
		if (this.account != null)
		{
			String passwordMd5 = Md5Util.md5Hex(this.account.password.getBytes());
			String url = String.format(this.client.context.getString(R.string.string_httpct), this.account.name, passwordMd5, this.number);
			this.holder.response = this.client.get(url);
		}
		// Keep only the part of the response before the first '#'
		if ((this.holder.response != null) && (!"".equals(this.holder.response)))
		{
			String[] results = this.holder.response.split("#");
			// A response made only of '#' characters, such as "#", splits to an empty array, so it
			// stays unchanged and becomes the tag.
			if ((results != null) && (results.length > 0))
				this.holder.response = results[0];
		}
		// A response such as "#x" splits to "" and "x", so the trimmed value is empty and the tag
		// is left as it was.
		if ((this.holder.response == null) || (("".equals(this.holder.response))))
			return;
		this.session.tag = this.holder.response;
		this.session.setTag(this.session.tag);
	}
}
