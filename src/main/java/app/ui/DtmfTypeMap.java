/*
 * Matches a Call against a stored call id, and also exposes R.array resource ids under short
 * constant names. matches accepts only non-null calls whose kind is 5 or 6, treats them as
 * Actions, and compares their id with mCallId. The public constructor leaves mCallId at 0.
 */
package app.ui;

import com.dradenix.R;

public class DtmfTypeMap implements Matcher2
{

 private long mCallId;
 
	public static final int dtmf_type = R.array.dtmf_type ;
	public static final int dtmf_value = R.array.dtmf_value;
	public static final int setting_description = R.array.setting_description ;
	public static final int setting_userinfo = R.array.setting_userinfo ;
	public static final int srtp_type = R.array.srtp_type ;
	public static final int srtp_value = R.array.srtp_value ;
	public static final int transports_type = R.array.transports_type ;
	public static final int transports_value = R.array.transports_value ;
	public static final int video_selector = R.array.video_selector ;
	public static final int videobits_type = R.array.videobits_type ;
	public static final int videobits_value = R.array.videobits_value ;
	public static final int videofps_type = R.array.videofps_type ;
	public static final int videofps_value = R.array.videofps_value ;
	public static final int videoresolution_type = R.array.videoresolution_type ;
	public static final int videoresolution_value = R.array.videoresolution_value ;

	public DtmfTypeMap()
	  {
	  }
	
	 private DtmfTypeMap(long paramLong)
	  {
	    this.mCallId = paramLong;
	  }

	  public boolean matches(Call paramCall)
	  {
	    boolean bool = false;
	    if (paramCall != null)
	    {
	      int i = paramCall.kind;
	      // Only kinds 5 and 6 are cast to Actions; any other kind returns false.
	      if ((i == 5) || (i == 6))
	      {
	        Actions localActions = (Actions)paramCall;
	        long l2 = localActions.id;
	        // An id of -1 never matches, even when mCallId is also -1.
	        if (l2 != -1L)
	        {
	          long l1 = this.mCallId;
	          bool = localActions.id == l1;
	        }
	      }
	    }
	    return bool;
	  }
	  @Override
	public boolean matches(final Object paramT)
	{
		  // The cast is unconditional, so a non-Call argument throws ClassCastException, while
		  // null reaches the typed overload and returns false.
		  return this.matches( (Call) paramT); 
	}
}
