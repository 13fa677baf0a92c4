package app.ui;

import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Holds one call's state and media flags. Every state change goes through updateState, which
 * records end time and direction into stats before it notifies observers.
 */
public final class CallSession2 extends ObservableNotifier {
    private static int PRIORITY_HIGH = 3;
    private static int PRIORITY_LOW = 1;
    private static int PRIORITY_MEDIUM = 2;

    public long sessionId = -1;
    public CallState state;
    public boolean videoEnabled = false;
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

    public long startTimeOffset; // start time, used for the elapsed time display
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    final Info stats;

    public String callerName;


    public String callerNumber;

    /**
     * Modes 3 and 4 mark the stats as video. Every session starts out Missed until answer or
     * updateState(INCALL) changes that.
     */
    private CallSession2(CallHandler engine, int mode) {
        this.engine = engine;
        boolean video = mode == 4 || mode == 3;
        this.stats = new Info(video, null, null);
        // The elapsed display and the recorded duration both count from stats.startTime.
        startTimeOffset = stats.startTime;
        callMode = mode;
        // While the direction stays Missed, reject, hangup and updateState(TERMINATED) leave
        // endTime and duration untouched.
        if (Call.Direction.Missed != this.stats.direction) {
            this.stats.direction = Call.Direction.Missed;
            this.stats.setDirection(Call.Direction.Missed);
        }
        // GMT keeps the elapsed-time text from being shifted by the device's zone offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    void setTag(String tag) {
        this.tag = tag;
        notifyChange(this.tag);
    }

    private String getTag() {
        return tag;
    }

    private void setInviteSent(boolean sent) {
        inviteSent = sent;
    }

    private boolean isInviteSentFlag() {
        return inviteSent;
    }

    private CallSession2(CallHandler engine, long sessionId, int mode, boolean audioEnabled) {
        this(engine, mode);
        this.audioEnabled = audioEnabled;
        this.sessionId = sessionId;
    }

    private void markReported() {
        reported = true;
    }

    private boolean isReported() {
        return reported;
    }

    public CallSession2(CallHandler engine, long sessionId, boolean audioEnabled) {
        this(engine, sessionId, CallKind.fromIndex(1), audioEnabled);
    }

    /**
     * Outgoing call. The number is cleaned before dialing, and an empty result leaves sessionId at
     * -1, which the other methods treat as no session.
     */
    public CallSession2(CallHandler engine, String number) {
        this(engine, -1, CallKind.fromIndex(1), true);
        String dialed = removePhoneNumberSymbol(number);
        dialed = dialed.trim();
        sessionId = (dialed != null && !"".equals(dialed)) ? engine.telephony.call(dialed, true, false) : -1;
    }

    private boolean setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        return videoEnabled;
    }

    private boolean isVideoEnabled() {
        return videoEnabled;
    }

    private boolean isSpeakerOn() {
        return speakerOn;
    }

    private void setHoldLocal(boolean local) {
        holdLocal = local;
    }

    private boolean isHoldLocal() {
        return holdLocal;
    }

    private String formatElapsedTime() {
        // The difference is formatted as a clock time. For example, 90,000 ms since start gives
        // "00:01:30".
        Date date = new Date(new Date().getTime() - startTimeOffset);
        return timeFormat.format(date);
    }

    /**
     * Returns the answerCall result, or -60003 without touching telephony when there is no
     * session. Any non-zero result rejects the call.
     */
    public final long answer() {
        boolean video = videoEnabled;
        engine.audio.stopAudio();

        long result;
        if (sessionId == -1) {
            result = -60003;
        } else {
            // The handler's session mode is applied before answerCall is made.
            engine.applyMode(engine.sessionMode);
            result = engine.telephony.answerCall(sessionId, video);
            // The conference join only happens after a successful answer.
            if (result == 0 && engine.conferenceActive) {
                engine.telephony.joinToConference(sessionId);
            }
        }
        if (result == 0) {
            if (video) {
                engine.telephony.sendVideo(sessionId, video);
                videoSent = video;
            }
            // The speaker follows the video flag: on for a video answer, off otherwise.
            speakerOn = video;
            engine.telephony.setLoudspeakerStatus(video);
            // Setting Incoming here means a later hangup records a duration. Because the
            // previous state is INCOMING, updateState(INCALL) does not switch the direction to
            // Outgoing.
            if (Call.Direction.Incoming != stats.direction) {
                stats.direction = Call.Direction.Incoming;
                stats.setDirection(Call.Direction.Incoming);
            }
            updateState(CallState.INCALL, null);
        } else {
            reject();
        }
        return result;
    }

    /**
     * Restarts audio and marks the call INCALL. Video is sent only when enabling it, and the
     * speaker follows the new video setting.
     */
    private void switchVideo(boolean video) {
        engine.audio.startAudio();
        videoEnabled = video;

        updateState(CallState.INCALL, null);

        if (videoEnabled && video) {
            engine.telephony.sendVideo(sessionId, video);
            videoSent = video;
        }
        speakerOn = videoEnabled;
        engine.telephony.setLoudspeakerStatus(videoEnabled);

        if (engine.conferenceActive) {
            engine.telephony.joinToConference(sessionId);
        }
    }

    private void setVideoView(SurfaceView view) {
        this.engine.setVideoView(this.sessionId, view);
    }

    private CallState getState() {
        return this.state;
    }

    /**
     * Returns -60003 for a null or empty path or when there is no session. Returns 0 if already
     * recording, and otherwise the startRecord result. Audio and video both go to path + "record".
     */
    private int startRecording(String path) {
        int result = -60003;
        if (path == null || path.length() <= 0) {
            return result;
        }
        if (recording) {
            return 0;
        }
        if (sessionId != -1) {
            if (path == null || path.length() <= 0) {
                result = -60003;
            } else {
                String audio = path + "record";
                String video = path + "record";
                result = engine.telephony.startRecord(sessionId, audio, video, true, 125, 3, 125, 3);
            }
            // The flag is set whatever startRecord returns, so later calls return 0 until
            // stopRecording.
            recording = true;
        }
        return result;
    }

    /**
     * stopRecord is only sent while the flag is set, so repeated calls do nothing.
     */
    private void stopRecording() {

        if (recording) {
            recording = false;
            engine.telephony.stopRecord(this.sessionId);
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
            // If the wall clock went backwards since start, the duration is clamped to 0 instead
            // of going negative.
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
     * Only strings made entirely of digits, +, -, ( and ) are cleaned, keeping the +. "(555)-123"
     * becomes "555123", while "(555) 123" has a space and comes back unchanged.
     */
    private static String removePhoneNumberSymbol(String number) {
        String result = number;
        if (Pattern.matches("[0-9\\+\\-\\(\\)]+", result)) {
            result = result.replaceAll("[\\-\\(\\)]", "");
        }
        return result;
    }

    /**
     * Same bookkeeping as reject, but audio is stopped rather than started.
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
     * Audio is restored according to audioEnabled. The result is always 0, and the end time is
     * recorded by updateState(TERMINATED).
     */
    public final long terminate(String errorType) {
        if (audioEnabled) {
            engine.audio.startAudio();
        } else {
            engine.audio.stopAudio();
        }
        updateState(CallState.TERMINATED, errorType);
        return 0;
    }

    private void setRemoteRinging() {
        updateState(CallState.REMOTE_RINGING, null);
    }

    private void setTrying() {
        updateState(CallState.TRIING, null);
    }

    /**
     * With no session, nothing is referred and 0 is returned.
     */
    private long transferTo(String number) {
        long result = 0;
        if (this.sessionId != -1) {
            result = engine.telephony.refer(this.sessionId, number);
        }
        return result;
    }

    private boolean isOnHold() {
        return this.onHold;
    }

    private boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    /**
     * Observers are notified only on an actual change, with the current state as the tag.
     */
    void setMediaState(int mode) {
        if (mode != this.callMode) {
            this.callMode = mode;
            super.notifyChange(this.state);
        }
    }

    /**
     * Only the second of the four flags follows the mute setting; the others are always false.
     */
    public final boolean setMuted(boolean muted) {
        this.muted = muted;
        engine.telephony.muteSession(sessionId, false, this.muted, false, false);
        return this.muted;
    }

    private boolean setSpeakerOn(boolean on) {
        speakerOn = on;
        engine.telephony.setLoudspeakerStatus(speakerOn);
        return speakerOn;
    }

    private boolean isMuted() {
        return this.muted;
    }

    /**
     * onHold is set even without a session, and 0 is returned in that case.
     */
    public final long hold() {
        onHold = true;
        long result = 0;
        if (sessionId != -1) {
            result = engine.telephony.hold(sessionId);
        }
        return result;
    }

    /**
     * '0' to '9' map to 0 to 9, '*' to 10 and '#' to 11. Any other character, or a missing
     * session, sends nothing.
     */
    public final void sendDtmf(int sampleRate, char digit) {
        if (sessionId != -1) {
            int tone = digit >= '0' && digit <= '9' ? digit - '0' : (digit == '*'
                    ? 10 : (digit == '#' ? 11 : -1));
            if (tone != -1) {
                engine.telephony.sendDtmf(sessionId, sampleRate, tone, 160, true);
            }
        }
    }

    public final long unhold() {
        onHold = false;
        long result = 0;
        if (sessionId != -1) {
            result = engine.telephony.unHold(sessionId);
        }
        return result;
    }

    private long getSessionId() {
        return this.sessionId;
    }

    /**
     * Zero-based index: callMode 1 gives 0.
     */
    private int getCallModeIndex() {
        return this.callMode - 1;
    }

    /**
     * Same rule as the constructor: modes 3 and 4 count as video.
     */
    private boolean isVideoMode() {
        return this.callMode == 4 || this.callMode == 3;
    }

    private long getStartTimeOffset() {
        return this.startTimeOffset;
    }

    /**
     * Name and number are kept on both the session and stats, so the call record carries them.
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
     * TERMINATED records end time and duration unless the call is Missed. INCALL reached from
     * INPROGRESS, REMOTE_RINGING or TRIING marks the call Outgoing. Observers receive the tag, not
     * the state.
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
                // this.state still holds the previous state here, because the assignment comes
                // after the switch.
                if (this.state == CallState.INPROGRESS ||
                        this.state == CallState.REMOTE_RINGING ||
                        this.state == CallState.TRIING) {

                    if (Call.Direction.Outgoing != stats.direction) {
                        stats.direction = Call.Direction.Outgoing;
                        stats.setDirection(Call.Direction.Outgoing);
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

    private boolean sendVideo(boolean send) {

        engine.telephony.sendVideo(this.sessionId, send);
        this.videoSent = send;
        return this.videoSent;
    }

    private boolean isInactive() {
        return state != CallState.INCOMING && state != CallState.INPROGRESS &&
                state != CallState.REMOTE_RINGING && state == CallState.TERMINATED &&
                state == CallState.TERMINATING;
    }

    public enum CallState {
        NONE, INCOMING, INPROGRESS, REMOTE_RINGING, EARLY_MEDIA, INCALL, TERMINATING, TERMINATED, TRIING
    }

    /**
     * The argument goes through CallKind.fromIndex before comparison, so callers pass an index,
     * not a mode.
     */
    private void setCallMode(int index) {
        int mode = CallKind.fromIndex(index);
        if (mode != this.callMode) {
            this.callMode = mode;
            super.notifyChange(this.state);
        }
    }

    private void joinConferenceIfEnabled() {
        if (engine.conferenceActive) {
            engine.telephony.joinToConference(this.sessionId);
        }
    }

    private void releaseAudioFocus() {
        this.engine.audio.releaseFocus();
    }

    private void notifyTrying() {
        updateState(CallState.TRIING, null);
    }

    /**
     * Same rule as NotFinishedFilter: not ringing, not ending or ended, and not on hold.
     */
    private boolean isActionable() {
        return this.state != CallState.INCOMING && this.state != CallState.INPROGRESS &&
                this.state != CallState.REMOTE_RINGING &&
                this.state != CallState.TERMINATED && this.state != CallState.TERMINATING &&
                !this.onHold;

    }

    /**
     * Accepts any session that is not ending or ended, including ringing and held calls. A null
     * argument gives false, and a non-CallSession2 argument throws ClassCastException.
     */
    public static final class LiveFilter implements Matcher2 {
        @Override
        public final boolean matches(Object item) {
            CallSession2 session = (CallSession2) item;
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
     * Accepts only sessions in INCOMING, INPROGRESS or REMOTE_RINGING.
     */
    public static final class RingingFilter implements Matcher2 {
        @Override
        public final boolean matches(Object item) {
            CallSession2 session = (CallSession2) item;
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
     * Passes NONE, EARLY_MEDIA, INCALL and TRIING, but only when the session is not on hold.
     */
    public static final class NotFinishedFilter implements Matcher2 {
        @Override
        public final boolean matches(Object item) {
            CallSession2 session = (CallSession2) item;
            return session != null &&
                    session.state != CallState.INCOMING &&
                    session.state != CallState.INPROGRESS &&
                    session.state != CallState.REMOTE_RINGING &&
                    session.state != CallState.TERMINATED &&
                    session.state != CallState.TERMINATING &&
                    !session.onHold;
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
