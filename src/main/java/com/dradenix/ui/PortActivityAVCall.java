/*
 * Drives the in-call screen for audio and video calls. It shows up to two calls from the call
 * manager as selectable lines, applies mute, speaker, hold, conference, transfer and DTMF from
 * check boxes and buttons, and moves the shared local and remote video surfaces in and out of
 * their layouts. onCreate registers the activity as an observer of the call list and onDestroy
 * removes it; update hands each change to redraw on the UI thread, which picks a new current call
 * or finishes the screen when no calls remain. onStart disables the keyguard and takes a wake
 * lock, onResume re-acquires it, rebuilds the pager controls and picks the video layout, and
 * onPause and onStop release what they took. currentCall is the call the controls act on, and
 * sipCallHandler.conferenceActive decides whether an action goes to that call or to the whole
 * conference.
 */
package com.dradenix.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenix.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.ui.AccountList;
import app.ui.BaseActivity;
import app.ui.BasePagerAdapter;
import app.ui.CallSession2;
import app.ui.CollectionHelper;
import app.ui.DropDownPopup;
import app.ui.DurationTask;
import app.ui.SafeTimer;

/**
 * 通话界面
 */
public class PortActivityAVCall extends BaseActivity implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener,CollectionHelper.OnPageChangeListener, Observer, AdapterView.OnItemClickListener {

	private int lastOrientation;

	private int lastFlags;

	/**
	 * 电源锁
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * Call the controls act on. It may be null when the call list is empty, so most readers check
	 * it first. onCreate, onResume, redraw and setCurrentCall replace it.
	 */
	public CallSession2 currentCall;
	private RelativeLayout lineOneLayout;
	private RelativeLayout lineTwoLayout;
	private TextView lineOneUri;
	private TextView lineOneTime;
	private TextView lineTwoUri;
	private TextView lineTwoTime;
	private View avCallView;
	private TextView dtmfMessageView;
	private FrameLayout remoteVideoLayout = null;
	private LinearLayout localVideoLayout = null;

	/**
	 * These surfaces are the ones held by app, not created here. A View can have only one parent,
	 * so every add in this class is guarded by getParent() == null and every remove by getParent()
	 * != null.
	 */
	private SurfaceView remoteSurfaceView = null;
	private SurfaceView localSurfaceView = null;
	/**
	 * Passed with every sendDtmf call. onCreate sets it to 1 when the DTMF preference is 0 and to
	 * 0 for any other value.
	 */
	private int dtmfType = 1;

	/**
	 * Read by the conference paths in onResume, setCurrentCall and the conference button, which
	 * show remote video only when this is false.
	 */
	private boolean inForeground = true;
	/**
	 * Rebuilt in each onResume and cancelled in onPause.
	 */
	private DurationTask durationTask;

	/**
	 * 窗口锁
	 */
	private KeyguardManager.KeyguardLock keyguardLock;

	private String placeholderKey = "xxxxxxxxxxxxxxxx";
	private boolean hasPendingAction = false;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Holds the two pager pages: index 0 has mute, speaker, dial pad and hold, and index 1 has
	 * conference and transfer. initViewPager rebuilds it, and setCurrentCall, redraw and
	 * updateConferenceButton read it, so initViewPager must run first.
	 */
	private ArrayList<View> pageViews;
	private TextView titleText;
	private TextView subtitleText;
    private CollectionHelper viewPager;
    private CallPagerAdapter pagerAdapter;
    
    /**
     * Set each time the dial pad check box changes. onItemClick dismisses it, and that handler is
     * only reached from the list inside this popup.
     */
    private DropDownPopup dtmfPopup;
    
    private int pendingCountB;
    private int pendingCountA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.activities.add(this);
		// Registered here and removed in onDestroy, so list changes reach the activity for its
		// whole lifetime, including while it is stopped.
		callManager.getCalls().addObserver(this);

		if (settingsStore.getIntByResource(R.string.prefrence_dtmf_type, 0) == 0) {
			dtmfType = 1;
		} else {
			dtmfType = 0;
		}

		CallSession2 pending = callManager.getIncomingCall();
		//如果存在pending call，则跳转到PortActivityPending界面
		if (pending != null) {
			
			// finish() does not return from onCreate, so the rest of this method still runs and
			// sets up the layout of the screen that is closing.
			Intent incoming = new Intent();
			incoming.putExtra("ID", pending.sessionId);
			incoming.setClass(this, PortActivityPending.class);
			startActivity(incoming);
			finish();
		}

		// onResume replaces this with the outgoing call when there is one.
		currentCall = callManager.getFirstCall();

		avCallView = View.inflate(this, R.layout.activity_avcall, null);
		setContentView(avCallView);

		// These are the same surface objects that app holds, so showRemoteVideo and
		// hideRemoteVideo attach and detach them rather than creating views.
		remoteSurfaceView = app.remoteView;
		localSurfaceView = app.localView;

		remoteVideoLayout = (FrameLayout) findViewById(R.id.avcall_remote_video);
		localVideoLayout = (LinearLayout) findViewById(R.id.avcall_local_video);
		DisplayMetrics metric = getResources().getDisplayMetrics();
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

		// Needs the layout set above, because it looks up vPager and the hang-up button with
		// findViewById.
		initViewPager();
	}

	/**
	 * 解除锁屏，并且获取电源锁
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		// A new keyguard lock is made on each start after a stop: onStop re-enables the keyguard
		// and drops the lock.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguardManager != null)
		{
			if (keyguardLock == null)
			{
				keyguardLock = keyguardManager
						.newKeyguardLock(PortActivityAVCall.class.getCanonicalName());
			}
			//判断手机是否锁屏
			if (keyguardManager.inKeyguardRestrictedInputMode())
			{
				keyguardLock.disableKeyguard();
			}
		}

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is created and acquired only while wakeLock is null, so later starts leave
		// re-acquiring to onResume.
		if ((pm != null) && (wakeLock == null))
		{
			// SCREEN_BRIGHT keeps the screen at full brightness, ACQUIRE_CAUSES_WAKEUP turns it on
			// when the lock is acquired, and ON_AFTER_RELEASE keeps it lit a short while after
			// release.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.ON_AFTER_RELEASE, PortActivityAVCall.class.getCanonicalName());
			if (wakeLock != null)
			{
				wakeLock.acquire();
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("ScreenAV", "onStop");
		// Undoes disableKeyguard from onStart. reenableKeyguard is called whether or not onStart
		// actually disabled the keyguard.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		keyguardLock = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onPause released the wake lock that onStart acquired, so it is taken again here.
		if ((wakeLock != null) && (wakeLock.isHeld() == false))
		{
			wakeLock.acquire();
		}

		// The views are looked up and the click listeners set again on each resume, so they always
		// point at the current layout.
		lineOneLayout = (RelativeLayout) findViewById(R.id.avcall_line_one);
		lineTwoLayout = (RelativeLayout) findViewById(R.id.avcall_line_two);
		lineOneLayout.setOnClickListener(this);
		lineTwoLayout.setOnClickListener(this);
		
		lineOneUri = (TextView) findViewById(R.id.avcall_line_oneuri);
		lineOneTime = (TextView) findViewById(R.id.avcall_line_onetime);
		lineTwoUri = (TextView) findViewById(R.id.avcall_line_twouri);
		lineTwoTime = (TextView) findViewById(R.id.avcall_line_twotime);
		
		// An outgoing call takes precedence over the first call in the list.
		currentCall = callManager.getOutgoingCall();
		if(currentCall == null)
		{
			currentCall = callManager.getFirstCall();
		}
		// A cancelled task can't be scheduled again, so each resume starts a new one.
		durationTask = new DurationTask(this);
		if(currentCall != null)
		{
			// The task runs at once and then every 1000 ms, and only while there is a call.
			new SafeTimer().schedule(durationTask, 0, 1000);
		}
		// refreshLineViews reads lineOneUri and the other views found above, so it must follow
		// those lookups.
		refreshLineViews();
		initViewPager();

		// Because && binds tighter than ||, this reads as (sipCallHandler non-null and
		// conferenceActive and not inForeground) or (currentCall non-null and videoEnabled). Add
		// parentheses before editing either half.
		if (sipCallHandler != null && sipCallHandler.conferenceActive
				&& inForeground == false || (currentCall != null && currentCall.videoEnabled))
		{
			showRemoteVideo();
			// Local display is turned off before the orientation is set and turned on again after
			// it; setCurrentCall uses the same order. The angle is 270 when localVideoVisible is
			// true and 90 otherwise.
			sipCallHandler.nativeEngine.displayLocalVideo(false);
			if(sipCallHandler.localVideoVisible)
			{
				sipCallHandler.nativeEngine.setVideoOrientation(270);
			}
			else
			{
				sipCallHandler.nativeEngine.setVideoOrientation(90);
			}
			
			sipCallHandler.nativeEngine.displayLocalVideo(true);

			// In a conference the remote surface becomes the conference window. Otherwise it is
			// bound to the current call only while that call is not on hold, and local display
			// stays off for a held call.
			if (sipCallHandler.conferenceActive){
				sipCallHandler.nativeEngine.setConferenceVideoWindow(remoteSurfaceView);
			} else if (currentCall != null && currentCall.onHold == false){
				currentCall.engine.setVideoView(currentCall.sessionId, remoteSurfaceView);
				sipCallHandler.nativeEngine.displayLocalVideo(true);
			}
			else{
				sipCallHandler.nativeEngine.displayLocalVideo(false);
			}
		} else
		{
			hideRemoteVideo();
		}
		if (currentCall != null)
		{
			// Here only callMode 3 or 4 with video enabled shows the remote layout.
			boolean videoCall = (currentCall.callMode == 4) || (currentCall.callMode == 3);
			if (videoCall && currentCall.videoEnabled)
			{
				showRemoteVideo();
			}
		}
		
		// Sets the conference button's drawable from the call state reached above.
		updateConferenceButton();

		
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The lock is released but the object is kept, so onResume can acquire it again; only
		// onDestroy drops it.
		if ((wakeLock != null) && (wakeLock.isHeld() == true))
		{
			wakeLock.release();
		}
		// durationTask is never null here, because onResume always creates one before onPause can
		// run.
		durationTask.cancel();

		// The surfaces are detached when the screen leaves the foreground, and onResume reattaches
		// them when video applies.
		hideRemoteVideo();

	}

	@Override
	protected void onDestroy() {
		if ((wakeLock != null) && (wakeLock.isHeld() == true))
		{
			wakeLock.release();
		}
		wakeLock = null;
		// Matches addObserver in onCreate. Without it the call list would keep notifying a
		// destroyed activity.
		callManager.getCalls().deleteObserver(this);
		app.activities.remove(this);
		
		super.onDestroy();

		
	}

	/**
	 * Attaches the shared local surface only when it has no parent, so calling this twice adds the
	 * view once.
	 */
	private void showLocalVideo() {
		if (localSurfaceView.getParent() == null) {
			localVideoLayout.addView(localSurfaceView);
			localVideoLayout.setVisibility(View.VISIBLE);
		} 
		}

	/**
	 * Detaches the local surface and hides its layout only when the surface is attached.
	 */
	private void hideLocalVideo() {
		if (localSurfaceView.getParent() != null) {
			localVideoLayout.removeView(localSurfaceView);
			localVideoLayout.setVisibility(View.GONE);
		} 
		}
	/**
	 * currentCall and sipCallHandler must be non-null, since both are read. The local surface is
	 * attached as well when this call is sending video or a conference is active; otherwise the
	 * local layout is left as it is.
	 */
	private void showRemoteVideo() {
		remoteVideoLayout.setVisibility(View.VISIBLE);
		if (remoteSurfaceView.getParent() == null) {
			remoteVideoLayout.addView(remoteSurfaceView);
		} 
			if ((currentCall.videoSent || sipCallHandler.conferenceActive)
				&& localSurfaceView.getParent() == null) {
			localVideoLayout.addView(localSurfaceView);
			localVideoLayout.setVisibility(View.VISIBLE);
		} 
		}

	/**
	 * The remote layout becomes INVISIBLE and keeps its space. The local layout becomes GONE, and
	 * only when its surface was attached.
	 */
	private void hideRemoteVideo() {
		if (remoteSurfaceView.getParent() != null) {
			remoteVideoLayout.removeView(remoteSurfaceView);
		} 
		remoteVideoLayout.setVisibility(View.INVISIBLE);
		if (localSurfaceView.getParent() != null) {
			localVideoLayout.removeView(localSurfaceView);
			localVideoLayout.setVisibility(View.GONE);
		} 
	}

	@Override
	public void update(Observable observable, final Object data) {
		// java.util.Observable notifies on the thread that changed the list, so drawing is posted
		// to the UI thread. data is final so the Runnable can capture it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				redraw(data);
			}
		});
	}

	private void redraw(Object data) {
		// When the call list is empty, the activity finishes. Otherwise it reacts only to a Change
		// of a session that left the list because it is terminating or terminated.
		if (callManager.getCalls().calls.size() > 0) {
			if (data != null && AccountList.Change.class.isInstance(data)) {
				// change.item is cast to CallSession2, so the observed list must hold only call
				// sessions.
				AccountList.Change change = (AccountList.Change) data;
				if (change.added == false) {
					CallSession2 session = (CallSession2) change.item;
					if (session.state == CallSession2.CallState.TERMINATED || session.state == CallSession2.CallState.TERMINATING) {
						// A new current call is chosen only when the removed session was the
						// current one. setCurrentCall then holds the other calls and updates the
						// check boxes.
						if (currentCall == session) {
							currentCall = callManager.getFirstCall();
							setCurrentCall(currentCall);
						}
						if(currentCall != null)
						{
							// Line one shows the current call, not calls.get(0), and line two is
							// hidden as if one call remained.
							String caller = currentCall.callerNumber == null ? currentCall.callerName
									: currentCall.callerNumber;
							if (lineOneUri != null) {
								lineOneUri.setText(caller);
							}
							if (lineOneTime != null) {
								lineOneTime.setText("" + currentCall.timeFormat
										.format(new Date(new Date().getTime() - currentCall.startTimeOffset)));
							}
							if(lineTwoLayout != null)
							{
								lineTwoLayout.setVisibility(View.GONE);	
							}
							
							// The conference button goes back to the add drawable.
							CheckBox conference = (CheckBox) pageViews.get(1)
									.findViewById(R.id.rb_conference_make_btn);
							conference.setButtonDrawable(R.drawable.calling_button_add);
						
						}
					}

				}

			}

		} else {
			finish();
		}
	}

	/**
	 * Shows elapsed time for the first two calls only, and a third call gets no line. Each time is
	 * now minus startTimeOffset turned into a Date. For example, with now at 10,000,000 ms and
	 * startTimeOffset at 9,935,000 ms, the Date is 65,000 ms past the epoch, and timeFormat's
	 * pattern and time zone decide the text. Nothing changes on an empty list.
	 */
	public final void refreshCallTimers() {
		List<CallSession2> calls = callManager.getCalls().calls;
		int count = calls.size();
		if (count > 1) {
			CallSession2 lineOne = calls.get(0);
			lineOneTime.setText("" + lineOne.timeFormat
					.format(new Date(new Date().getTime() - lineOne.startTimeOffset)));
			CallSession2 lineTwo = calls.get(1);
			lineTwoTime.setText("" + lineTwo.timeFormat
					.format(new Date(new Date().getTime() - lineTwo.startTimeOffset)));

		} else if (count == 1) {
			CallSession2 lineOne = calls.get(0);
			lineOneTime.setText("" + lineOne.timeFormat
					.format(new Date(new Date().getTime() - lineOne.startTimeOffset)));
		}
	}

	/**
	 * Draws both lines from the first two calls: the line whose sessionId matches currentCall is
	 * white and the other is darker gray. With one call only line one is shown, always in white.
	 * With none the views keep their old content. The views must be looked up first, as onResume
	 * does.
	 */
	private void refreshLineViews() {
		List<CallSession2> calls = callManager.getCalls().calls;
		int count = calls.size();
		if (count > 1) {
			CallSession2 lineOne = calls.get(0);
			String caller = lineOne.callerNumber == null ? lineOne.callerName
					: lineOne.callerNumber;

			if (currentCall != null && currentCall.sessionId == lineOne.sessionId) {
				lineOneUri.setTextColor(this.getResources().getColor(android.R.color.white));
				lineOneTime.setTextColor(this.getResources().getColor(android.R.color.white));
			} else {
				lineOneUri.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
				lineOneTime
						.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
			}

			lineOneUri.setText(caller);
			lineOneTime.setText("" + lineOne.timeFormat
					.format(new Date(new Date().getTime() - lineOne.startTimeOffset)));

			CallSession2 lineTwo = calls.get(1);
			String callerTwo = lineTwo.callerNumber == null ? lineTwo.callerName
					: lineTwo.callerNumber;
			lineTwoLayout.setVisibility(View.VISIBLE);
			//判断本行是否为当前通话
			if (currentCall != null && currentCall.sessionId == lineTwo.sessionId) {
				lineTwoUri.setTextColor(this.getResources().getColor(android.R.color.white));
				lineTwoTime.setTextColor(this.getResources().getColor(android.R.color.white));
			} else {
				lineTwoUri
						.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
				lineTwoTime
						.setTextColor(this.getResources().getColor(android.R.color.darker_gray));
			}

			lineTwoUri.setText(callerTwo);
			lineTwoTime.setText("" + lineTwo.timeFormat
					.format(new Date(new Date().getTime() - lineTwo.startTimeOffset)));
		} else if (count == 1) {
			CallSession2 lineOne = calls.get(0);
			String caller = lineOne.callerNumber == null ? lineOne.callerName
					: lineOne.callerNumber;
			lineOneUri.setText(caller);
			lineOneTime.setText("" + lineOne.timeFormat
					.format(new Date(new Date().getTime() - lineOne.startTimeOffset)));
			lineOneUri.setTextColor(this.getResources().getColor(android.R.color.white));
			lineOneTime.setTextColor(this.getResources().getColor(android.R.color.white));
			lineTwoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton checkView, boolean isChecked) {
		int viewId = checkView.getId();
		switch (viewId) {
			case R.id.rb_mic_on_off:
				// In a conference, mute, speaker and hold state live on sipCallHandler. Otherwise
				// they live on currentCall.
				if (sipCallHandler.conferenceActive) {
					sipCallHandler.micMuted=isChecked;
					callManager.setMuted(isChecked);
				} else
					currentCall.setMuted(isChecked);
				break;
			case R.id.rb_speaker_on_off:
				if (sipCallHandler.conferenceActive) {
					sipCallHandler.loudspeakerOn = isChecked;
					sipCallHandler.nativeEngine.setLoudspeakerStatus(sipCallHandler.loudspeakerOn);
				} else {
					currentCall.speakerOn = isChecked;
					currentCall.engine.nativeEngine.setLoudspeakerStatus(currentCall.speakerOn);
				}
				break;
			case R.id.rb_hold_unhold_btn:
				if (isChecked) {
					if (sipCallHandler.conferenceActive) {
						sipCallHandler.holdActive = true;
						callManager.holdOtherCalls(null);
					} else {
						currentCall.hold();
					}
				} else {
					if (sipCallHandler.conferenceActive) {
						callManager.resumeCalls();
						sipCallHandler.holdActive = false;
					} else {
						currentCall.unhold();
					}
				}
				break;
			default:
				break;
			// With more than one call, this joins a conference on the shared remote surface.
			// Otherwise, when a call may be added (setActive(true)), it goes back to the tab screen
			// to dial it and returns before updateConferenceButton, since the activity is finishing.
			case R.id.rb_conference_make_btn:
				// Leaving a conference hides the video and then calls setCurrentCall(currentCall),
				// so the current call's video and check boxes are applied again.
				if (sipCallHandler.conferenceActive) {
					remoteVideoLayout.setVisibility(View.INVISIBLE);
					sipCallHandler.unjoinConference();
					hideRemoteVideo();
					setCurrentCall(currentCall);
				} else {
					if (callManager.getCallCount() > 1) {
						hideRemoteVideo();
						// The conference draws into app.remoteView, the same surface
						// hideRemoteVideo has just detached.
						sipCallHandler.joinConference(app.remoteView);
						callManager.syncCallStates();
						if (inForeground == true) {
						
						} else {
							showRemoteVideo();
							
						}
						sipCallHandler.setLocalVideoVisible(sipCallHandler.localVideoVisible);
						
					} else if (callManager.setActive(true)) {
						startActivity(new Intent(this, PortTabActivity.class));
						finish();
						return;
					}
				}
				updateConferenceButton();
				break;
			case R.id.rb_dialpad_on_off:
				// A new popup and dial pad are built each time this box changes, whether it is
				// checked or not. The DTMF keys and the video selector list report back to this
				// activity.
				dtmfPopup = new DropDownPopup(checkView);
				View dtmfView = getLayoutInflater().inflate(R.layout.view_dtmf, null);
				dtmfPopup.setContentView(dtmfView);
				dtmfView.findViewById(R.id.dtmf_number0).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number1).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number2).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number3).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number4).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number5).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number6).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number7).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number8).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number9).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_number0).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_numbersharp).setOnClickListener(this);
				dtmfView.findViewById(R.id.dtmf_numberstar).setOnClickListener(this);
				dtmfMessageView = (TextView) dtmfView.findViewById(R.id.dtmfmessage);
				// The video selector is shown only when the current call has video enabled.
				setupVideoSelector((ListView) dtmfView.findViewById(R.id.avcall_video_selector)).setVisibility(
						currentCall != null && currentCall.videoEnabled ? View.VISIBLE : View.GONE);
				dtmfPopup.showAsDropDown();
				
				
				
				break;
			// The current call is handed to the dial pad as the call to transfer, then the screen
			// leaves for the tab screen.
			case R.id.rb_transfer_btn:
				callManager.setSelectedCall(currentCall);
				// The screen leaves only when setActive(false) returns true. Otherwise the check
				// box keeps its new state and nothing else happens.
				if (callManager.setActive(false) == true) {
					startActivity(new Intent(this, PortTabActivity.class));
					finish();
				}
				break;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Any position other than 0 or 1 keeps the first-page indicator.
		int draw = R.drawable.calling_button_pager1;
		//判断ViewPager具体停留在哪个页中，position为0表示第一页，position为1表示第二页
		switch (position) {
			case 0:
				draw = R.drawable.calling_button_pager1;
				break;
			case 1:
				draw = R.drawable.calling_button_pager2;
				break;
		}
		ImageView indicate = (ImageView) findViewById(R.id.avcall_pager_indicate);
		indicate.setImageDrawable(getResources().getDrawable(draw));

	}

	/*
	 * ViewPager控件初始化
	 */
	private void initViewPager() {
		// Each call inflates fresh pages and a new adapter and replaces pageViews. onCreate and
		// every onResume call it, so the check box state is read again from currentCall each time.
		viewPager= (CollectionHelper) findViewById(R.id.vPager);//得到页面
		pageViews= new ArrayList<View>();
		LayoutInflater inflater= getLayoutInflater();
		pageViews.add(inflater.inflate(R.layout.viewpager_item_first, null));
		pageViews.add(inflater.inflate(R.layout.viewpager_item_sencond, null));
		
		/*
		 * 找到微件，设置初始状态
		 */
		View firstView = pageViews.get(0);
		
		CheckBox muteCheckBox = (CheckBox) firstView.findViewById(R.id.rb_mic_on_off);
		// setChecked runs before the listener is set, so filling in the state does not trigger
		// onCheckedChanged and act on the call.
		muteCheckBox.setChecked(currentCall != null?currentCall.muted : false);
		muteCheckBox.setOnCheckedChangeListener(this);
		
		CheckBox speakerCheckBox = (CheckBox) firstView.findViewById(R.id.rb_speaker_on_off);
		speakerCheckBox.setChecked(currentCall != null?currentCall.speakerOn : false);
		speakerCheckBox.setOnCheckedChangeListener(this);
		
		// The dial pad box starts unchecked; its state is not taken from the call.
		CheckBox dtmfCheckBox = (CheckBox) firstView.findViewById(R.id.rb_dialpad_on_off);
		dtmfCheckBox.setOnCheckedChangeListener(this);
		
		CheckBox holdCheckBox = (CheckBox) firstView.findViewById(R.id.rb_hold_unhold_btn);
		holdCheckBox.setChecked(currentCall != null?currentCall.onHold: false);
		holdCheckBox.setOnCheckedChangeListener(this);
		
		View secondView = pageViews.get(1);

		
		CheckBox conferenceCheckBox = (CheckBox) secondView.findViewById(R.id.rb_conference_make_btn);
		conferenceCheckBox.setOnCheckedChangeListener(this);
		
		CheckBox transferCheckBox = (CheckBox) secondView.findViewById(R.id.rb_transfer_btn);
		transferCheckBox.setOnCheckedChangeListener(this);
				
		pagerAdapter= new CallPagerAdapter(pageViews);//设置适配器
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		
		// Hang-up is wired here because findViewById only finds it after setContentView.
		findViewById(R.id.avcall_hanup).setOnClickListener(this);
	}

	/**
	 * Copies mute, speaker and hold from currentCall, or false when there is none. The listeners
	 * are already set, so any change in checked state runs onCheckedChanged for that box.
	 */
	private void refreshCheckBoxes()
	{
		View firstView = pageViews.get(0);
		
		CheckBox muteCheckBox = (CheckBox) firstView.findViewById(R.id.rb_mic_on_off);
		muteCheckBox.setChecked(currentCall != null?currentCall.muted : false);
		
		CheckBox speakerCheckBox = (CheckBox) firstView.findViewById(R.id.rb_speaker_on_off);
		speakerCheckBox.setChecked(currentCall != null?currentCall.speakerOn : false);
		
		CheckBox holdCheckBox = (CheckBox) firstView.findViewById(R.id.rb_hold_unhold_btn);
		holdCheckBox.setChecked(currentCall != null?currentCall.onHold: false);
		
		
		
	}

	/**
	 * Makes session the call the controls act on. In a conference it replaces currentCall only
	 * when session is non-null, shows remote video when not in the foreground, and returns without
	 * touching holds. Otherwise the other calls are held and video follows session.videoEnabled. A
	 * held session is resumed with its mute and speaker applied again, and then the check boxes
	 * are synced, which needs pageViews to exist. The lock on this serializes concurrent callers.
	 */
	private void setCurrentCall(CallSession2 session) {
		synchronized (this) {
			if (sipCallHandler.conferenceActive) {
				if (session != null)
					currentCall = session;
				if (inForeground == true) {
				
				} else
					showRemoteVideo();
				return;
			}
			callManager.holdOtherCalls(session);
			if (session != null && session.videoEnabled) {
				showRemoteVideo();
				if (session.videoEnabled) {
					sipCallHandler.nativeEngine.displayLocalVideo(false);
					if(sipCallHandler.localVideoVisible)
					{
						sipCallHandler.nativeEngine.setVideoOrientation(270);
					}
					else
					{
						sipCallHandler.nativeEngine.setVideoOrientation(90);
					}
					
					sipCallHandler.nativeEngine.displayLocalVideo(true);
					session.engine.setVideoView(session.sessionId, app.remoteView);
				}
			} else {
				hideRemoteVideo();
			}
			if (session != null && session.onHold) {
				session.unhold();
				// After unhold, the session's own muted and speaker values are pushed to the
				// engine again.
				session.setMuted(session.muted);
				session.speakerOn = session.speakerOn;
				session.engine.nativeEngine.setLoudspeakerStatus(session.speakerOn);
			}

			this.currentCall = session;

			// The check box listeners are live, so a changed checked state here also runs
			// onCheckedChanged.
			View firstView = pageViews.get(0);
			CheckBox muteCheckBox = (CheckBox) firstView.findViewById(R.id.rb_mic_on_off);
			muteCheckBox.setChecked(currentCall != null?currentCall.muted : false);
			
			CheckBox speakerCheckBox = (CheckBox) firstView.findViewById(R.id.rb_speaker_on_off);
			speakerCheckBox.setChecked(currentCall != null?currentCall.speakerOn : false);
			
			CheckBox holdCheckBox = (CheckBox) firstView.findViewById(R.id.rb_hold_unhold_btn);
			holdCheckBox.setChecked(currentCall != null?currentCall.onHold: false);
			
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CallSession2 call;
		// Positions follow the order of R.array.video_selector. Positions 0 and 1 both start
		// sending video and attach the local surface, and differ only in the value passed to
		// setLocalVideoVisible. Position 2 stops sending, and only if video was being sent. Calls
		// without video are ignored, but the popup is still dismissed.
		switch(position){
			case 0:
				call= currentCall;
				if (call != null && call.videoEnabled) {
					call.engine.nativeEngine.sendVideo(call.sessionId, true);
				call.videoSent = true;
					if (localSurfaceView.getParent() == null) {
						localVideoLayout.addView(localSurfaceView);
						localVideoLayout.setVisibility(View.VISIBLE);
					} 
					sipCallHandler.nativeEngine.displayLocalVideo(true);
					sipCallHandler.setLocalVideoVisible(true);
				}
				break;
			case 1:
				call=currentCall;
			if (call != null && call.videoEnabled) {
				call.engine.nativeEngine.sendVideo(call.sessionId, true);
				call.videoSent = true;
				sipCallHandler.nativeEngine.displayLocalVideo(true);
				if (localSurfaceView.getParent() == null) {
					localVideoLayout.addView(localSurfaceView);
					localVideoLayout.setVisibility(View.VISIBLE);
				} 
				sipCallHandler.setLocalVideoVisible(false);
		}
				break;
			case 2:
				call=currentCall;
				if (call != null && call.videoEnabled) {
					if (call.videoSent == true) {
						call.engine.nativeEngine.sendVideo(call.sessionId,false);
						call.videoSent = false;
						sipCallHandler.nativeEngine.displayLocalVideo(false);
						if (localSurfaceView.getParent() != null) {
							localVideoLayout.removeView(localSurfaceView);
							localVideoLayout.setVisibility(View.GONE);
						} 
					} 
				}
				break;
		}
		// dtmfPopup is set in onCheckedChanged before this list exists, so it is non-null here.
		dtmfPopup.dismiss();
	}
	
	
	/**
	 * 更新conference
	 */
	private void updateConferenceButton() {
		// There are three states: the unconference drawable while a conference is active, the
		// conference drawable with two or more calls, and the add drawable otherwise.
		View secondView = pageViews.get(1);
		CheckBox cb = (CheckBox) secondView.findViewById(R.id.rb_conference_make_btn);
		if (sipCallHandler.conferenceActive) {
			cb.setButtonDrawable(R.drawable.calling_unconfrence_selector);
		} else if (callManager.getCallCount() > 1) {
			cb.setButtonDrawable(R.drawable.calling_confrence_selector);
		} else {
			cb.setButtonDrawable(R.drawable.calling_button_add);
		}
	}

	/**
	 * Fills the list from R.array.video_selector and routes taps to onItemClick. The list is
	 * returned so the caller can set its visibility in one expression.
	 */
	private ListView setupVideoSelector(ListView list) {
		String[] items = getResources().getStringArray(R.array.video_selector);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(this);
		return list;
	}

	/**
	 * Wires every key of a dial pad view to onClick and keeps its message view, where sent digits
	 * are echoed.
	 */
	private void bindDtmfButtons(View dialPad) {
		dialPad.findViewById(R.id.dtmf_number0).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number1).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number2).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number3).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number4).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number5).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number6).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number7).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number8).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number9).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_number0).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_numbersharp).setOnClickListener(this);
		dialPad.findViewById(R.id.dtmf_numberstar).setOnClickListener(this);
		dtmfMessageView = (TextView) dialPad.findViewById(R.id.dtmfmessage);
	}

	@Override
	public void onClick(View view)
	{

		switch(view.getId())
		{
		case R.id.avcall_line_one:
		{
			List<CallSession2> calls = callManager.getCalls().calls;
			// Line one and line two map to the first and second call in the list. Line two is
			// visible only after refreshLineViews saw two or more calls. After a line is selected,
			// refreshLineViews recolors both lines.
			CallSession2 session = calls.get(0);
			setCurrentCall(session);

			refreshLineViews();
			break;
		}
		case R.id.avcall_line_two:
		{
			List<CallSession2> calls = callManager.getCalls().calls;
			CallSession2 session = calls.get(1);
			setCurrentCall(session);
			refreshLineViews();
			break;
		}

		case R.id.dtmf_number0:
		case R.id.dtmf_number1:
		case R.id.dtmf_number2:
		case R.id.dtmf_number3:
		case R.id.dtmf_number4:
		case R.id.dtmf_number5:
		case R.id.dtmf_number6:
		case R.id.dtmf_number7:
		case R.id.dtmf_number8:
		case R.id.dtmf_number9:
		case R.id.dtmf_numberstar:
		case R.id.dtmf_numbersharp:

			int viewId = view.getId();
			// The value is a character code cast to char when sent: 48 to 57 give '0' to '9', 42
			// gives '*' and 35 gives '#'. 48 is also the start value, so the 0 key keeps it.
			int button = 48;
			switch (viewId)
			{
				// 用于跟跟dialpad序列对应 view.getId()
				case R.id.dtmf_number1:
				{
					button = 49;
					break;
				}
				case R.id.dtmf_number2:
				{
					button = 50;
					break;
				}
				case R.id.dtmf_number3:
				{
					button = 51;
					break;
				}
				case R.id.dtmf_number4:
				{
					button = 52;
					break;

				}
				case R.id.dtmf_number5:
				{
					button = 53;
					break;
				}
				case R.id.dtmf_number6:
				{
					button = 54;
					break;

				}
				case R.id.dtmf_number7:
				{
					button = 55;
					break;
				}
				case R.id.dtmf_number8:
				{
					button = 56;
					break;

				}
				case R.id.dtmf_number9:
				{
					button = 57;
					break;

				}
				case R.id.dtmf_numberstar:
				{
					button = 42;
					break;

				}
				case R.id.dtmf_number0:
				{
					button = 48;
					break;
				}
				case R.id.dtmf_numbersharp:
				{
					button = 35;
					break;
				}
			}

			// In a conference the digit goes to every call in the list but is shown only once.
			if (sipCallHandler.conferenceActive)
			{
				List<CallSession2> calls = callManager.getCalls().calls;
				for (CallSession2 session : calls) {
					if(session != null)
					{
						session.sendDtmf(dtmfType, ((char) button));
					}
				}
				if (dtmfMessageView != null)
				{
					dtmfMessageView.append(String.valueOf((char) button));
				}
			} else
			{
				if(currentCall != null)
				{
					currentCall.sendDtmf(dtmfType, ((char) button));
				}
				
				if (dtmfMessageView != null)
				{
					dtmfMessageView.append(String.valueOf((char) button));
				}
			}
			break;
		case R.id.avcall_hanup:
			// Hang-up does nothing when there is no current call.
			if(currentCall != null)
			{
				hideRemoteVideo();
				currentCall.reject();

				// The count is read after reject(). When it is at most one, an active conference
				// is destroyed and conference hold is cleared.
				if (callManager.getCallCount() <= 1){

					if (sipCallHandler.conferenceActive) {
						sipCallHandler.nativeEngine.destroyConference();
						sipCallHandler.conferenceActive = false;
					}

					sipCallHandler.holdActive = false;
				}
			}
			break;
		}
	}

	/**
	 * 按键对应的DTMF字符发送给当前通话（会议中发给所有通话）
	 */
	private void sendDtmfForView(int viewId)
	{
		// Uses the same key mapping and sending rule as onClick. An id outside the dial pad falls
		// to default and sends '0', code 48.
		int button = 48;
		switch (viewId)
		{
			case R.id.dtmf_number1:
				button = 49;
				break;
			case R.id.dtmf_number2:
				button = 50;
				break;
			case R.id.dtmf_number3:
				button = 51;
				break;
			case R.id.dtmf_number4:
				button = 52;
				break;
			case R.id.dtmf_number5:
				button = 53;
				break;
			case R.id.dtmf_number6:
				button = 54;
				break;
			case R.id.dtmf_number7:
				button = 55;
				break;
			case R.id.dtmf_number8:
				button = 56;
				break;
			case R.id.dtmf_number9:
				button = 57;
				break;
			case R.id.dtmf_numberstar:
				button = 42;
				break;
			case R.id.dtmf_number0:
				button = 48;
				break;
			case R.id.dtmf_numbersharp:
				button = 35;
				break;
			default:
				break;
		}

		if (sipCallHandler.conferenceActive)
		{
			List<CallSession2> calls = callManager.getCalls().calls;
			for (CallSession2 session : calls) {
				if(session != null)
				{
					session.sendDtmf(dtmfType, ((char) button));
				}
			}
			if (dtmfMessageView != null)
			{
				dtmfMessageView.append(String.valueOf((char) button));
			}
			// Returns so the single-call path below does not echo the digit a second time.
			return;
		}
		if(currentCall != null)
		{
			currentCall.sendDtmf(dtmfType, ((char) button));
		}
		if (dtmfMessageView != null)
		{
			dtmfMessageView.append(String.valueOf((char) button));
		}
	}

	/*
	 * VIewPager页面显示适配器
	 */
	public final class CallPagerAdapter extends BasePagerAdapter {
		
		private PortActivityAVCall activity;
		/**
		 * The page list passed in is used directly, so adapter positions are indexes into
		 * pageViews.
		 */
		private List<View> views;
		
		public CallPagerAdapter(List<View> list){
			activity = PortActivityAVCall.this;
			views = list;
		}
		
		/*
		 * 移除当前位置所对应的页面
		 */
		@Override
		public final void destroyItem(CollectionHelper collection, int position) {
			
			// Removes the exact view that instantiateItem added, so the page can be added again
			// later.
			collection.removeView(views.get(position));//移除当前位置所对应的页面
			
		}
		
		@Override
		public final void startUpdate() {
			
		}
		
		/*
		 * 获取当前页面的数量
		 */
		@Override
		public final int getCount(){
			return views.size();
		}
		
		/*
		 * 返回指定位置所对应的试图(根据所传过来的参数对应页面数据)
		 */
		@Override
		public final Object instantiateItem(CollectionHelper collection, int position)
		{
			// The page is inserted at child index 0, and the view itself is returned as the key,
			// which is why isViewFromObject compares by identity.
			View item = views.get(position);
			//数据绑定到指定位置的item上
			collection.addView(item,0);
			return views.get(position);
		}
		
		/*
		 * 判断当前访问项是否和所生成的对象有所关联
		 */
		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		/*
		 * 获取后恢复全局状态
		 */
		@Override
		public final void restoreState(Parcelable state, ClassLoader loader){
			
		}

		@Override
		public final Bundle saveState() {
			// No pager state is saved and restoreState ignores what it gets, so the pager starts
			// at page 0 whenever initViewPager runs.
			return null;
		}
		
		@Override
		public final void finishUpdate() {
			
		}
		
	}

}
