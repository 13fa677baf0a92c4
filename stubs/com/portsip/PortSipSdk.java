/*
 * Stand-in for the SIP and media engine com.portsip.PortSipSdk, which can't be had here and is
 * not rebuilt. It carries only the members that the app calls. It keeps what it is told (user,
 * server, codecs, media settings, the state of each session), returns 0 for success and a new
 * positive session id from each call(), and hands its events to the one EventListener that the
 * app registers. Of those events it sends only the answer to registerServer(); it invents no
 * remote party: an incoming call, a remote answer or a remote hang-up reaches the app only when a
 * test or a run calls the app's listener as this engine would. setLicenseKey always refuses.
 */
package com.portsip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortSipSdk {

    /** Error code of a refused or impossible request. */
    public static final int ERROR = -60098;

    /** The events of this engine, delivered on the main looper. */
    public interface EventListener {
        void onRegisterSuccess(String reason, int code);

        void onRegisterFailure(String reason, int code);

        void onInviteIncoming(long sessionId, String callerDisplayName, String caller, boolean video);

        void onInviteTrying(long sessionId);

        void onInviteRinging(long sessionId);

        void onInviteAnswered(long sessionId, boolean video);

        void onInviteFailure(long sessionId, String reason, int code);

        void onInviteClosed(long sessionId);
    }

    /** What the engine knows of one session. */
    public static class Session {
        public final String remote;
        public boolean video;
        public boolean answered;
        public boolean held;
        public boolean muted;
        public boolean sendingVideo;
        public boolean recording;
        public boolean inConference;
        public boolean ended;
        public String referredTo;
        public int rejectedWith;
        public int dtmfMethod;
        public SurfaceView videoWindow;
        public final List<Integer> dtmf = new ArrayList<Integer>();

        Session(String remote, boolean video) {
            this.remote = remote;
            this.video = video;
        }
    }

    private EventListener listener;
    private final Handler events = new Handler(Looper.getMainLooper());
    private long lastSessionId;

    public Context context;
    public int transport = -1;
    public int logLevel;
    public String logPath;
    public int maxLines;
    public String agent;
    public int srtpPolicy;

    public String userName;
    public String displayName;
    public String authName;
    public String password;
    public int localSipPort;
    public String userDomain;
    public String sipServer;
    public int sipServerPort;
    public String stunServer;
    public int stunPort;
    public boolean registered;

    public final List<Integer> audioCodecs = new ArrayList<Integer>();
    public final List<Integer> videoCodecs = new ArrayList<Integer>();
    public int[] rtpPorts = new int[4];
    public boolean vad, aec, ans, agc, cng;
    public boolean forwardOnBusyOnly;
    public String forwardTo;

    public boolean loudspeaker;
    public boolean localVideo;
    public int videoOrientation;
    public SurfaceView conferenceWindow;
    public boolean conference;
    public final Map<Long, Session> sessions = new HashMap<Long, Session>();

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public int CreateCallManager(Context context) {
        this.context = context;
        return 0;
    }

    public void DeleteCallManager() {
        context = null;
        sessions.clear();
    }

    public int initialize(int transport, int logLevel, String logPath, int maxLines, String agent,
            int audioDeviceLayer, int videoDeviceLayer) {
        this.transport = transport;
        this.logLevel = logLevel;
        this.logPath = logPath;
        this.maxLines = maxLines;
        this.agent = agent;
        return 0;
    }

    /** No key is valid here: the request is always refused. */
    public int setLicenseKey(String key) {
        return ERROR;
    }

    public int setSrtpPolicy(int policy) {
        srtpPolicy = policy;
        return 0;
    }

    public int setUser(String userName, String displayName, String authName, String password,
            int localSipPort, String sipServer, String userDomain, int sipServerPort,
            String stunServer, int stunPort) {
        this.userName = userName;
        this.displayName = displayName;
        this.authName = authName;
        this.password = password;
        this.localSipPort = localSipPort;
        this.userDomain = userDomain;
        this.sipServer = sipServer;
        this.sipServerPort = sipServerPort;
        this.stunServer = stunServer;
        this.stunPort = stunPort;
        return 0;
    }

    /** Answers through the listener: success, or a failure when no user or server was set. */
    public int registerServer(int expires, int retryTimes) {
        final boolean ok = userName != null && userName.length() > 0
                && sipServer != null && sipServer.length() > 0;
        registered = ok;
        events.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (ok) listener.onRegisterSuccess("OK", 200);
                else listener.onRegisterFailure("No user or server", 404);
            }
        });
        return 0;
    }

    /** Leaves the server; an answer to a registration still under way is not sent any more. */
    public void unRegisterServer() {
        registered = false;
        events.removeCallbacksAndMessages(null);
    }

    public void clearAudioCodec() {
        audioCodecs.clear();
    }

    public void clearVideoCodec() {
        videoCodecs.clear();
    }

    public int addAudioCodec(int codec) {
        audioCodecs.add(codec);
        return 0;
    }

    public int setRtpPortRange(int audioMin, int audioMax, int videoMin, int videoMax) {
        rtpPorts = new int[] {audioMin, audioMax, videoMin, videoMax};
        return 0;
    }

    public void enableVAD(boolean on) { vad = on; }

    public void enableAEC(boolean on) { aec = on; }

    public void enableANS(boolean on) { ans = on; }

    public void enableAGC(boolean on) { agc = on; }

    public void enableCNG(boolean on) { cng = on; }

    public int enableCallForward(boolean onBusyOnly, String target) {
        forwardOnBusyOnly = onBusyOnly;
        forwardTo = target;
        return 0;
    }

    public int disableCallForward() {
        forwardTo = null;
        return 0;
    }

    /** A new session towards callee; the remote side answers only through the listener. */
    public long call(String callee, boolean sendSdp, boolean video) {
        if (!registered || callee == null || callee.length() == 0) return ERROR;
        sessions.put(++lastSessionId, new Session(callee, video));
        return lastSessionId;
    }

    /** A session the engine has not placed itself came from the network: it is kept from now on. */
    private Session session(long sessionId) {
        if (sessionId <= 0) return null;
        Session s = sessions.get(sessionId);
        if (s == null) sessions.put(sessionId, s = new Session(null, false));
        return s.ended ? null : s;
    }

    public int answerCall(long sessionId, boolean video) {
        Session s = session(sessionId);
        if (s == null || s.answered) return ERROR;
        s.answered = true;
        s.video = video;
        return 0;
    }

    public int rejectCall(long sessionId, int code) {
        Session s = session(sessionId);
        if (s == null || s.answered) return ERROR;
        s.rejectedWith = code;
        s.ended = true;
        return 0;
    }

    public int hangUp(long sessionId) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.ended = true;
        return 0;
    }

    public int hold(long sessionId) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.held = true;
        return 0;
    }

    public int unHold(long sessionId) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.held = false;
        return 0;
    }

    public int muteSession(long sessionId, boolean muteIncomingAudio, boolean muteOutgoingAudio,
            boolean muteIncomingVideo, boolean muteOutgoingVideo) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.muted = muteOutgoingAudio;
        return 0;
    }

    public int sendDtmf(long sessionId, int method, int code, int duration, boolean playTone) {
        Session s = session(sessionId);
        if (s == null || code < 0 || code > 15) return ERROR;
        s.dtmfMethod = method;
        s.dtmf.add(code);
        return 0;
    }

    public int refer(long sessionId, String target) {
        Session s = session(sessionId);
        if (s == null || target == null || target.length() == 0) return ERROR;
        s.referredTo = target;
        return 0;
    }

    public int sendVideo(long sessionId, boolean send) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.sendingVideo = send;
        return 0;
    }

    public int startRecord(long sessionId, String audioFile, String videoFile, boolean append,
            int audioFileFormat, int audioRecordMode, int videoFileCodec, int videoRecordMode) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.recording = true;
        return 0;
    }

    public int stopRecord(long sessionId) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.recording = false;
        return 0;
    }

    public int setLoudspeakerStatus(boolean on) {
        loudspeaker = on;
        return 0;
    }

    public int displayLocalVideo(boolean on) {
        localVideo = on;
        return 0;
    }

    public int setVideoOrientation(int degrees) {
        videoOrientation = degrees;
        return 0;
    }

    public int setRemoteVideoWindow(long sessionId, SurfaceView view) {
        Session s = session(sessionId);
        if (s == null) return ERROR;
        s.videoWindow = view;
        return 0;
    }

    public int createConference(SurfaceView window) {
        conference = true;
        conferenceWindow = window;
        return 0;
    }

    public void setConferenceVideoWindow(SurfaceView window) {
        conferenceWindow = window;
    }

    public int joinToConference(long sessionId) {
        Session s = session(sessionId);
        if (s == null || !conference) return ERROR;
        s.inConference = true;
        return 0;
    }

    public void destroyConference() {
        conference = false;
        conferenceWindow = null;
        for (Session s : sessions.values()) s.inConference = false;
    }
}
