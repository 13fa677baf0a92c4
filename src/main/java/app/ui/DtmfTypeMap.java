package app.ui;

import com.dradenix.R;

public class DtmfTypeMap implements Matcher2
{

 private long mCallId;
 
	/**
	 * These constants alias array resource ids so callers need not refer to R directly.
	 */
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
	
	 private DtmfTypeMap(long callId)
	  {
	    this.mCallId = callId;
	  }

	  /**
	   * Only calls of type 5 or 6 whose actions id equals the stored call id match. A null call or
	   * an id of -1 never matches.
	   */
	  public boolean matches(Call call)
	  {
	    boolean matched = false;
	    if (call != null)
	    {
	      int kind = call.kind;
	      if ((kind == 5) || (kind == 6))
	      {
	        // Only types 5 and 6 are cast to Actions here.
	        Actions actions = (Actions)call;
	        if (actions.id != -1L)
	        {
	          matched = actions.id == this.mCallId;
	        }
	      }
	    }
	    return matched;
	  }
	  @Override
	public boolean matches(final Object item)
	{
		  // Bridges the raw Matcher2 signature to the typed overload. A non-Call argument throws
		  // ClassCastException, and null returns false.
		  return this.matches((Call) item);
	}
}
