package app.ui;

import com.dradenix.R;

final class DestPriceFetchTask
  implements Runnable
{
	private DestPriceListener holder;
	private SessionStore client;
	private String number;
	private CallSession2 callback;
	private UserAccount request;

	DestPriceFetchTask(DestPriceListener holder, UserAccount info, SessionStore client, String number, CallSession2 callback)
	{
		this.holder = holder;
		this.request = info;
		this.client = client;
		this.number = number;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		if (this.request != null)
		{
			String md5sha = Md5Util.md5Hex(this.request.password.getBytes());
			String url = String.format(this.client.context.getString(R.string.string_httpct), new Object[] { this.request.name, md5sha, this.number });
			this.holder.response = this.client.get(url);
		}
		// Keep only the part of the response before the first '#'
		if ((this.holder.response != null) && (!"".equals(this.holder.response)))
		{
			String[] results = this.holder.response.split("#");
			if ((results != null) && (results.length > 0))
				this.holder.response = results[0];
		}
		if ((this.holder.response == null) || (("".equals(this.holder.response))))
			return;
		this.callback.tag = this.holder.response;
		this.callback.setTag(this.callback.tag);
	}
}
