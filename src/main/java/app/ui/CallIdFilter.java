package app.ui;

import com.dradenix.R;

public final class CallIdFilter
  implements Matcher2<Call>
{
	public static final int abc_max_action_buttons = R.integer.abc_max_action_buttons;
	public long callId;

	  public CallIdFilter(long paramLong) {
	    this.callId = paramLong;
	  }

	@Override
	public final boolean matches(Call paramCall)
	{
		return (paramCall != null) && ((paramCall.kind == 5) || (paramCall.kind == 6)) && (((Actions)paramCall).callId != -1L) && (((Actions)paramCall).callId == this.callId);
	}

	public CallIdFilter()
	{
	}
}
