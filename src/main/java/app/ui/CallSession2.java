/*
 * Models one telephone call for the UI: it drives a CallHandler's telephony and audio objects for
 * that call and holds flags such as hold, mute, speaker, video and recording. It also keeps an
 * Info record of direction, start and end time and duration. Engine calls are keyed by sessionId,
 * where -1 means no engine session; most actions then do nothing or return an error code. Every
 * state change goes through updateState, which updates the Info record and then calls notifyChange
 * on the inherited ObservableNotifier. The nested filters pick sessions by state.
 */
package app.ui;

import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class CallSession2 extends ObservableNotifier {
    private static int PRIORITY_HIGH = 3;
    private static int PRIORITY_LOW = 1;
    private static int PRIORITY_MEDIUM = 2;

    /**
     * Stays -1 until the engine returns an id; hold, unhold, DTMF, transfer and recording check it
     * before calling the engine.
     */
    public long sessionId = -1;
    public CallState state;
    public boolean videoEnabled = false;
    /**
     * Modes 3 and 4 count as video in the constructor and in isVideoMode.
     */
    public int callMode = 2;
    public CallHandler engine;

    public boolean onHold = false;
    boolean holdLocal = false;
    boolean recording = false;

    public boolean videoSent = true;
    public boolean audioEnabled = true;
    public boolean muted = false;
    public boolean speakerOn = false;

    boolean inviteSent = false;
    boolean reported = false;
    public String tag = null;

    private String label;

    /**
     * Set from stats.startTime at construction; formatElapsedTime subtracts it from the current
     * time.
     */
    public long startTimeOffset; // start time, used for the elapsed time display
    public final SimpleDateFormat timeFormat;
    {
        // Formats a millisecond difference as a clock reading. The constructor sets GMT so no zone
        // offset is added, e.g. 3,723,000 ms gives 01:02:03. HH wraps after 24 hours.
        timeFormat = new SimpleDateFormat("HH:mm:ss");
    }
    final Info stats;

    public String callerName;


    public String callerNumber;

    /**
     * Base constructor. The Info record gets a video flag that is true only for modes 3 and 4, and
     * it starts as Missed. answer() or updateState later change it to Incoming or Outgoing.
     */
    private CallSession2(CallHandler engine, int mode) {
        this.engine = engine;
        boolean v = true;
        if (mode != 4 && mode != 3) {
            v = false;
        }
        this.stats = new Info(v, null,null);
        startTimeOffset = stats.startTime;
        callMode = mode;
        {
            Call.Direction x = Call.Direction.Missed;
            // setDirection is called only when the direction actually changes; the same guard
            // recurs wherever the direction is set.
            if (x != this.stats.direction) {
                this.stats.direction = x;
                this.stats.setDirection(x);
            }
        }
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    void setTag(String s) {
        tag = s;
        // Observers receive the tag itself as the change argument.
        notifyChange(tag);
    }

    private String getTag() {
        return tag;
    }

    private void setInviteSent(boolean b) {
        inviteSent = b;
    }

    private boolean isInviteSentFlag() {
        return inviteSent;
    }

    private CallSession2(CallHandler engine, long sessionid, int mode, boolean audioEnabled) {
        this(engine, mode);
        this.audioEnabled = audioEnabled;
        this.sessionId = sessionid;
    }

    private void markReported() {
        reported = true;
    }

    private boolean isReported() {
        return reported;
    }

    public CallSession2(CallHandler engine, long sessionid, boolean audioEnabled) {
        this(engine, sessionid, CallKind.fromIndex(1), audioEnabled);
    }

    /**
     * Places an outgoing call. The number is cleaned and trimmed, and a blank result leaves
     * sessionId at -1 instead of dialing.
     */
    public CallSession2(CallHandler engine, String number) {
        this(engine, -1, CallKind.fromIndex(1), true);
        String s = removePhoneNumberSymbol(number);
        s = s.trim();
        sessionId = (s != null && !"".equals(s)) ? engine.telephony.call(s, true, false) : -1;
    }

    private boolean setVideoEnabled(boolean b) {
        videoEnabled = b;
        return videoEnabled;
    }

    private boolean isVideoEnabled() {
        return videoEnabled;
    }

    private boolean isSpeakerOn() {
        return speakerOn;
    }

    private void setHoldLocal(boolean b) {
        holdLocal = b;
    }

    private boolean isHoldLocal() {
        return holdLocal;
    }

    /**
     * Elapsed time since startTimeOffset, e.g. 65,000 ms after the start gives 00:01:05.
     */
    private String formatElapsedTime() {
        Date date = new Date(new Date().getTime() - startTimeOffset);
        return timeFormat.format(date);
    }

    /**
     * Answers with video when videoEnabled is set. Without a session it returns -60003 and makes
     * no engine call. Any non-zero result, that one included, ends in reject(), so the session
     * moves to TERMINATING. On 0, the session joins an active conference, sends video if needed,
     * sets the loudspeaker to match video, marks the record Incoming and enters INCALL.
     */
    public final long answer() {
        boolean flag = videoEnabled;
        engine.audio.stopAudio();

        long sessionid = sessionId;
        long l;
        if (sessionid == -1) {
            l = -60003;
        } else {
            CallHandler engine = this.engine;
            engine.applyMode(engine.sessionMode);
            l = engine.telephony.answerCall(sessionid, flag);
            if (l == 0 && engine.conferenceActive) {
                engine.telephony.joinToConference(sessionid);
            }
        }
        long result = l;
        if (result == 0) {
            if (flag) {
                CallHandler engine = this.engine;
                long sessionid2 = sessionId;
                engine.telephony.sendVideo(sessionid2, flag);
                videoSent = flag;
            }
            boolean b = flag;
            // Speaker follows the video flag: on for video answers, off for audio-only ones.
            speakerOn = b;
            engine.telephony.setLoudspeakerStatus(b);
            {
                // This is set before updateState(INCALL), whose branch re-marks the record
                // Outgoing only when the previous state was INPROGRESS, REMOTE_RINGING or TRIING.
                Call.Direction x = Call.Direction.Incoming;
                if (x != stats.direction) {
                    stats.direction = x;
                    stats.setDirection(x);
                }
            }
            updateState(CallState.INCALL, null);
        } else {
            reject();
        }
        return result;
    }

    /**
     * Turns video on or off mid-call. It restarts audio, re-enters INCALL, sends video only when
     * enabling, sets the speaker to match and joins an active conference.
     */
    private void switchVideo(boolean video) {
        boolean b = false;
        engine.audio.startAudio();
        videoEnabled = video;

        updateState(CallState.INCALL, null);

        if (videoEnabled && video) {
            CallHandler engine = this.engine;
            engine.telephony.sendVideo(sessionId, video);
            videoSent = video;
        }
        if (videoEnabled) {
            b = true;
        }
        speakerOn = b;
        engine.telephony.setLoudspeakerStatus(b);
        CallHandler engine = this.engine;
        long id = sessionId;

        if (engine.conferenceActive) {
            engine.telephony.joinToConference(id);
        }
    }

    private void setVideoView(SurfaceView paramSurfaceView) {
        this.engine.setVideoView(this.sessionId, paramSurfaceView);
    }

    private CallState getState() {
        return this.state;
    }

    /**
     * Returns -60003 for a null or empty path, 0 when already recording, and -60003 with no side
     * effect when there is no session. Otherwise the audio and video targets are both path plus
     * "record". recording becomes true whatever startRecord returns, so later calls return 0 until
     * stopRecording.
     */
    private int startRecording(String path) {
        int result = -60003;
        boolean b1 = (path == null || path.length() <= 0);
        boolean b2 = b1;
        if (b2) {
           result = -60003;
            return result;
        }
        if (recording) {
            result = 0;
            return result;
        }
        boolean b4 = (sessionId != -1);
        boolean b5 = b4;
        if (b5) {
            CallHandler engine = this.engine;
            long id = sessionId;
            if (path == null || path.length() <= 0) {
                result = -60003;
            } else {
                String audio = path + "record";
                String video = path + "record";
                result = engine.telephony.startRecord(id, audio, video, true, 125, 3, 125, 3);
            }
            recording = true;
        }
        return result;
    }

    private void stopRecording() {

        if (recording) {
            recording = false;
            CallHandler engine = this.engine;
            long id = this.sessionId;
            engine.telephony.stopRecord(id);
        }
    }

    private boolean isRecording() {
        return recording;
    }

    /**
     * Restarts audio, hangs up through the handler and moves to TERMINATING. Duration is recorded
     * only for calls that are not Missed.
     */
    public final synchronized long reject() {
        engine.audio.startAudio();
        long status = engine.hangupCall(sessionId);

        if (stats.direction != Call.Direction.Missed) {
            stats.endTime = new Date().getTime();
            // Clamps to 0 when the end time reads earlier than the start, so the stored duration
            // is never negative.
            if (stats.endTime >= stats.startTime) {
                stats.duration = (stats.endTime - stats.startTime);
            } else {
                stats.duration = 0L;
            }
        }
        updateState(CallState.TERMINATING, null);
        return status;
    }

    private static String removePhoneNumberSymbol(String num) {
        String result = num;
        if (Pattern.matches("[0-9\\+\\-\\(\\)]+", result)) {
            result = result.replaceAll("[\\-\\(\\)]", "");
        }
        return result;
    }

    /**
     * Does the same bookkeeping as reject(), but it stops audio rather than restarting it and ends
     * the call through engine.rejectCall.
     */
    public final long hangup() {
        engine.audio.stopAudio();
        long status = engine.rejectCall(sessionId);

        if (stats.direction != Call.Direction.Missed) {
            stats.endTime = new Date().getTime();
            if (stats.endTime >= stats.startTime) {
                stats.duration = (stats.endTime - stats.startTime);
            } else {
                stats.duration = 0L;
            }
        }
        updateState(CallState.TERMINATING, null);
        return status;
    }

    /**
     * Ends the session locally without any engine call. Audio is restarted or stopped according to
     * audioEnabled, the state becomes TERMINATED with errorType handed to observers, and 0 is
     * always returned.
     */
    public final long terminate(String errorType) {
        if (audioEnabled) {
            engine.audio.startAudio();
        } else {
            engine.audio.stopAudio();
        }
        long status = 0;
        updateState(CallState.TERMINATED, errorType);
        return status;
    }

    private void setRemoteRinging() {
        updateState(CallState.REMOTE_RINGING, null);
    }

    private void setTrying() {
        updateState(CallState.TRIING, null);
    }

    /**
     * Returns 0 without calling refer when there is no session.
     */
    private long transferTo(String num) {
        CallHandler engine = this.engine;
        long id = this.sessionId;
        long l = 0;
        if (id != -1) {
            l = engine.telephony.refer(id, num);
        }
        return l;
    }

    private boolean isOnHold() {
        return this.onHold;
    }

    private boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    /**
     * Stores the new mode, and notifies with the current state, only when it differs from
     * callMode.
     */
    void setMediaState(int paramInt) {
        if (paramInt != this.callMode) {
            this.callMode = paramInt;
            super.notifyChange(this.state);
        }
    }

    /**
     * Pushes the mute flag to the engine and returns the stored flag.
     */
    public final boolean setMuted(boolean b) {
        muted = b;
        engine.telephony.muteSession(sessionId, false, muted, false, false);
        return muted;
    }

    private boolean setSpeakerOn(boolean b) {
        speakerOn = b;
        engine.telephony.setLoudspeakerStatus(speakerOn);
        return speakerOn;
    }

    private boolean isMuted() {
        return this.muted;
    }

    /**
     * The flag is set even when there is no session; in that case 0 is returned without an engine
     * call.
     */
    public final long hold() {
        onHold = true;
        long l = 0;
        if (sessionId != -1) {
            l = engine.telephony.hold(sessionId);
        }
        return l;
    }

    /**
     * Maps the key to a DTMF event code: '0' to '9' give 0 to 9, '*' gives 10 and '#' gives 11.
     * Any other character, or a missing session, sends nothing.
     */
    public final void sendDtmf(int sampleRate, char digit) {
        if (sessionId != -1) {
            int keyEvent = digit >= '0' && digit <= '9' ? digit - '0' : (digit == '*'
                    ? 10 : (digit == '#' ? 11 : -1));
            if (keyEvent != -1) {
                engine.telephony.sendDtmf(sessionId, sampleRate, keyEvent, 160, true);
            }
        }
    }

    public final long unhold() {
        onHold = false;
        long l = 0;
        if (sessionId != -1) {
            l = engine.telephony.unHold(sessionId);
        }
        return l;
    }

    private long getSessionId() {
        return this.sessionId;
    }

    /**
     * Zero-based form of callMode, e.g. mode 3 gives 2.
     */
    private int getCallModeIndex() {
        return this.callMode - 1;
    }

    private boolean isVideoMode() {
        if (this.callMode == 4 || this.callMode == 3) {
            return true;
        } else {
            return false;
        }
    }

    private long getStartTimeOffset() {
        return this.startTimeOffset;
    }

    /**
     * Keeps the caller fields and the stats record in step; callerNumber is read back from
     * stats.remoteParty.
     */
    public final void setCaller(String name, String number) {
        this.callerName = name;
        this.stats.displayName = this.callerName;
        this.stats.remoteParty = number;
        this.callerNumber = this.stats.remoteParty;
    }

    private String getCallerName() {
        return this.callerName;
    }

    private String getCallerNumber() {
        return this.callerNumber;
    }

    /**
     * Central state setter. TERMINATED records end time and duration unless the call is Missed,
     * and INCALL reached from INPROGRESS, REMOTE_RINGING or TRIING marks the call Outgoing. The
     * new state is stored before observers are notified. Observers receive the tag, not the state;
     * the tag is null for every caller in this class except terminate.
     */
    public final CallState updateState(CallState state, String tag) {
        switch (state) {
            case TERMINATED:
                if (this.stats.direction != Call.Direction.Missed) {

                    this.stats.endTime = new Date().getTime();
                    if (this.stats.endTime >= this.stats.startTime) {
                        this.stats.duration = this.stats.endTime - this.stats.startTime;
                    } else {
                        this.stats.duration = 0L;
                    }
                }
                break;
            case INCALL:
                if (this.state == CallState.INPROGRESS ||
                        this.state == CallState.REMOTE_RINGING ||
                        this.state == CallState.TRIING) {

                    Call.Direction x = Call.Direction.Outgoing;
                    if (x != stats.direction) {
                        stats.direction = x;
                        stats.setDirection(x);
                    }
                }
                break;
            default:
                break;
        }
        this.state = state;
        super.notifyChange(tag);
        return this.state;
    }

    private Info getStats() {
        return this.stats;
    }

    private boolean isVideoSent() {
        return this.videoSent;
    }

    /**
     * Sends or stops video on the engine and returns the stored flag.
     */
    private boolean sendVideo(boolean b) {

        CallHandler engine = this.engine;
        long sessionid = this.sessionId;
        engine.telephony.sendVideo(sessionid, b);
        this.videoSent = b;
        return this.videoSent;
    }

    private boolean isInactive() {
        if (state != CallState.INCOMING && state != CallState.INPROGRESS &&
                state != CallState.REMOTE_RINGING && state == CallState.TERMINATED &&
                state == CallState.TERMINATING) {
            return true;
        } else {
            return false;
        }
    }

    public enum CallState {
        NONE, INCOMING, INPROGRESS, REMOTE_RINGING, EARLY_MEDIA, INCALL, TERMINATING, TERMINATED, TRIING
    }

    /**
     * The argument is converted through CallKind.fromIndex before comparison, so observers are
     * notified only when the converted mode differs.
     */
    private void setCallMode(int mode) {
        int mode1 = CallKind.fromIndex(mode);
        if (mode1 != this.callMode) {
            this.callMode = mode1;
            super.notifyChange(this.state);
        }
    }

    private void joinConferenceIfEnabled() {
        CallHandler engine = this.engine;
        long sessionid = this.sessionId;
        if (engine.conferenceActive) {
            engine.telephony.joinToConference(sessionid);
        }
    }

    private void releaseAudioFocus() {
        this.engine.audio.releaseFocus();
    }

    private void notifyTrying() {
        updateState(CallState.TRIING, null);
    }

    /**
     * True only for NONE, EARLY_MEDIA, INCALL and TRIING while not on hold; NotFinishedFilter
     * applies the same test.
     */
    private boolean isActionable() {
        if (this.state != CallState.INCOMING && this.state != CallState.INPROGRESS &&
                this.state != CallState.REMOTE_RINGING &&
                this.state != CallState.TERMINATED && this.state != CallState.TERMINATING &&
                !this.onHold) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Keeps sessions that exist and have not reached TERMINATING or TERMINATED; null gives false.
     * The Object overload casts, so a non-session argument throws ClassCastException.
     */
    public static final class LiveFilter implements Matcher2 {
        @Override
        public final boolean matches(Object o) {
            CallSession2 session = (CallSession2) o;
            return session != null &&
                    session.state != CallState.TERMINATING &&
                    session.state != CallState.TERMINATED;
        }
        private static boolean matches(CallSession2 session) {
            return session != null && session.state != CallState.TERMINATING &&
                    session.state != CallState.TERMINATED;
        }
    }
    /**
     * Keeps sessions whose state is INCOMING, INPROGRESS or REMOTE_RINGING; null gives false.
     */
    public static final class RingingFilter implements Matcher2 {
        @Override
        public final boolean matches(Object o) {
            CallSession2 session = (CallSession2) o;
            return session != null && (session.state == CallState.INCOMING ||
                    session.state == CallState.INPROGRESS ||
                    session.state == CallState.REMOTE_RINGING);
        }
        private static boolean matches(CallSession2 session) {
            return session != null &&
                    (session.state == CallState.INCOMING ||
                            session.state == CallState.INPROGRESS ||
                            session.state == CallState.REMOTE_RINGING);
        }
    }
    /**
     * Uses the same test as isActionable: null, held, INCOMING, INPROGRESS, REMOTE_RINGING,
     * TERMINATING and TERMINATED sessions are rejected.
     */
    public static final class NotFinishedFilter implements Matcher2 {
        @Override
        public final boolean matches(Object obj) {
            CallSession2 callSession = (CallSession2) obj;

            boolean flag1;
            if (callSession == null) {
                flag1 = false;
            } else {
                flag1 = callSession.state != CallState.INCOMING &&
                        callSession.state != CallState.INPROGRESS &&
                        callSession.state != CallState.REMOTE_RINGING &&
                        callSession.state != CallState.TERMINATED &&
                        callSession.state != CallState.TERMINATING &&
                        !callSession.onHold;

            }
            return flag1;
        }

        private static boolean matches(CallSession2 session) {
            return session != null &&
                    session.state != CallState.INCOMING &&
                    session.state != CallState.INPROGRESS &&
                    session.state != CallState.REMOTE_RINGING &&
                    session.state != CallState.TERMINATED &&
                    session.state != CallState.TERMINATING &&
                    !session.onHold;
        }
    }
}
