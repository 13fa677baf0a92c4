/*
 * Matches calls of kind 5 or 6 whose callId, read through an Actions cast, equals the stored id; a
 * callId of -1 never matches.
 */
package app.ui;

import com.dradenix.R;

public final class CallIdFilter
  implements Matcher2<Call>
{
	public static final int abc_max_action_buttons = R.integer.abc_max_action_buttons;
	public long callId;

	public CallIdFilter(long callId) {
		this.callId = callId;
	}

	@Override
	public final boolean matches(Call call)
	{
		return (call != null) && ((call.kind == 5) || (call.kind == 6)) && (((Actions)call).callId != -1L) && (((Actions)call).callId == this.callId);
	}

	public CallIdFilter()
	{
	}
}
