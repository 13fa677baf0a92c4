/*
 * Holds copies of the app's string resource ids under their resource names, and doubles as a
 * matcher that picks out a call session by its numeric id. The two roles share nothing: the
 * constants are static, while each instance carries only the sessionId it compares against. That
 * comparison is offered twice, through matchesKey with a typed CallSession2 argument and through
 * the Matcher2 matches method with an untyped one, and both compare the same field.
 */
package app.ui;

import com.dradenix.R;

public final class StringIds implements Matcher2 {
	
	/**
	 * Each constant takes the value of the R.string field of the same name. Resource ids are
	 * assigned when resources are built, so these values can change between builds and are only
	 * meaningful within the running app.
	 */
	public static final int MEDIA_AEC = R.string.MEDIA_AEC;
	public static final int MEDIA_AGC = R.string.MEDIA_AGC;
	public static final int MEDIA_AMR = R.string.MEDIA_AMR;
	public static final int MEDIA_AMRWB = R.string.MEDIA_AMRWB;
	public static final int MEDIA_ANS = R.string.MEDIA_ANS;
	public static final int MEDIA_DTMF = R.string.MEDIA_DTMF;
	public static final int MEDIA_DTMFINFO = R.string.MEDIA_DTMFINFO;
	public static final int MEDIA_DTMF_2883 = R.string.MEDIA_DTMF_2883;
	public static final int MEDIA_DTMF_INFO = R.string.MEDIA_DTMF_INFO;
	public static final int MEDIA_G722 = R.string.MEDIA_G722;
	public static final int MEDIA_G729 = R.string.MEDIA_G729;
	public static final int MEDIA_GSM = R.string.MEDIA_GSM;
	public static final int MEDIA_H263 = R.string.MEDIA_H263;
	public static final int MEDIA_H26398 = R.string.MEDIA_H26398;
	public static final int MEDIA_H264 = R.string.MEDIA_H264;
	public static final int MEDIA_ILBC = R.string.MEDIA_ILBC;
	public static final int MEDIA_OPUS = R.string.MEDIA_OPUS;
	public static final int MEDIA_PCMA = R.string.MEDIA_PCMA;
	public static final int MEDIA_PCMU = R.string.MEDIA_PCMU;
	public static final int MEDIA_SPEEX = R.string.MEDIA_SPEEX;
	public static final int MEDIA_SPEEXWB = R.string.MEDIA_SPEEXWB;
	public static final int MEDIA_VAD = R.string.MEDIA_VAD;
	public static final int MEDIA_VP8 = R.string.MEDIA_VP8;
	/**
	 * The list runs in ASCII name order, which puts the upper-case MEDIA_ names before all
	 * lower-case ones; a new id belongs at its sorted place to keep lookups by eye easy.
	 */
	public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
	public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
	public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
	public static final int abc_action_mode_done = R.string.abc_action_mode_done;
	public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
	public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
	public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
	public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
	public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
	public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
	public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
	public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
	public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
	/**
	 * Each name here must match its resource name character for character, including
	 * account_singout and inlongin_tips; renaming the constant's right-hand side alone breaks
	 * compilation.
	 */
	public static final int about_introduction = R.string.about_introduction;
	public static final int about_netaddr = R.string.about_netaddr;
	public static final int about_title = R.string.about_title;
	public static final int account_singout = R.string.account_singout;
	public static final int account_title = R.string.account_title;
	public static final int accounts_title = R.string.accounts_title;
	public static final int app_login = R.string.app_login;
	public static final int app_name = R.string.app_name;
	public static final int app_offline = R.string.app_offline;
	public static final int app_online = R.string.app_online;
	public static final int av_audio = R.string.av_audio;
	public static final int av_avcall = R.string.av_avcall;
	public static final int av_video = R.string.av_video;
	public static final int call_failed_tips = R.string.call_failed_tips;
	public static final int category_allowcall = R.string.category_allowcall;
	public static final int category_allowcall_detail = R.string.category_allowcall_detail;
	public static final int category_audio_option = R.string.category_audio_option;
	public static final int category_dtmf = R.string.category_dtmf;
	public static final int category_froward_call = R.string.category_froward_call;
	public static final int category_srtp = R.string.category_srtp;
	public static final int category_video_option = R.string.category_video_option;
	public static final int chat_send = R.string.chat_send;
	public static final int chat_title = R.string.chat_title;
	public static final int codec_audio = R.string.codec_audio;
	public static final int codec_codecs = R.string.codec_codecs;
	public static final int codec_video = R.string.codec_video;
	public static final int contact_loading_tips = R.string.contact_loading_tips;
	public static final int day_today = R.string.day_today;
	public static final int day_yesterday = R.string.day_yesterday;
	public static final int home_login = R.string.home_login;
	public static final int home_offline = R.string.home_offline;
	public static final int home_online = R.string.home_online;
	public static final int inlongin_tips = R.string.inlongin_tips;
	public static final int input_number_tips = R.string.input_number_tips;
	public static final int login_advance_about = R.string.login_advance_about;
	public static final int login_advance_enable_log = R.string.login_advance_enable_log;
	public static final int login_advance_names = R.string.login_advance_names;
	public static final int login_advance_transport = R.string.login_advance_transport;
	public static final int login_hide_options = R.string.login_hide_options;
	public static final int login_input_tips = R.string.login_input_tips;
	public static final int login_login_tips = R.string.login_login_tips;
	public static final int login_password_hint = R.string.login_password_hint;
	public static final int login_port_hint = R.string.login_port_hint;
	public static final int login_remember_me = R.string.login_remember_me;
	public static final int login_server_hint = R.string.login_server_hint;
	public static final int login_show_options = R.string.login_show_options;
	public static final int login_username_hint = R.string.login_username_hint;
	public static final int logining = R.string.logining;
	public static final int message_delete_tips = R.string.message_delete_tips;
	public static final int message_delete_title = R.string.message_delete_title;
	public static final int message_positive = R.string.message_positive;
	public static final int names_authorization_name = R.string.names_authorization_name;
	public static final int names_displayname = R.string.names_displayname;
	public static final int names_title = R.string.names_title;
	public static final int names_user_domain = R.string.names_user_domain;
	public static final int pending_audio_in = R.string.pending_audio_in;
	public static final int pending_audio_out = R.string.pending_audio_out;
	public static final int pending_video_in = R.string.pending_video_in;
	public static final int pending_video_out = R.string.pending_video_out;
	public static final int please_login_tips = R.string.please_login_tips;
	public static final int portselector_form = R.string.portselector_form;
	public static final int portselector_to = R.string.portselector_to;
	/**
	 * Most prefrence_ keys come paired with a _title id; prefrence_invalide_uri_tips and
	 * prefrence_usewifi are the only ones without a partner.
	 */
	public static final int prefrence_aec = R.string.prefrence_aec;
	public static final int prefrence_aec_title = R.string.prefrence_aec_title;
	public static final int prefrence_agc = R.string.prefrence_agc;
	public static final int prefrence_agc_title = R.string.prefrence_agc_title;
	public static final int prefrence_allowcall = R.string.prefrence_allowcall;
	public static final int prefrence_allowcall_title = R.string.prefrence_allowcall_title;
	public static final int prefrence_cng = R.string.prefrence_cng;
	public static final int prefrence_cng_title = R.string.prefrence_cng_title;
	public static final int prefrence_dtmf_backtone = R.string.prefrence_dtmf_backtone;
	public static final int prefrence_dtmf_backtone_title = R.string.prefrence_dtmf_backtone_title;
	public static final int prefrence_dtmf_type = R.string.prefrence_dtmf_type;
	public static final int prefrence_dtmf_type_title = R.string.prefrence_dtmf_type_title;
	public static final int prefrence_froward_call = R.string.prefrence_froward_call;
	public static final int prefrence_froward_call_title = R.string.prefrence_froward_call_title;
	public static final int prefrence_froward_callto = R.string.prefrence_froward_callto;
	public static final int prefrence_froward_callto_title = R.string.prefrence_froward_callto_title;
	public static final int prefrence_invalide_uri_tips = R.string.prefrence_invalide_uri_tips;
	public static final int prefrence_noise_reduction = R.string.prefrence_noise_reduction;
	public static final int prefrence_noise_reduction_title = R.string.prefrence_noise_reduction_title;
	public static final int prefrence_rtpport_range = R.string.prefrence_rtpport_range;
	public static final int prefrence_rtpport_range_title = R.string.prefrence_rtpport_range_title;
	public static final int prefrence_srtp = R.string.prefrence_srtp;
	public static final int prefrence_srtp_title = R.string.prefrence_srtp_title;
	public static final int prefrence_usewifi = R.string.prefrence_usewifi;
	public static final int prefrence_vad = R.string.prefrence_vad;
	public static final int prefrence_vad_title = R.string.prefrence_vad_title;
	public static final int prefrence_video_bitrate = R.string.prefrence_video_bitrate;
	public static final int prefrence_video_bitrate_title = R.string.prefrence_video_bitrate_title;
	public static final int prefrence_video_fps = R.string.prefrence_video_fps;
	public static final int prefrence_video_fps_title = R.string.prefrence_video_fps_title;
	public static final int prefrence_video_resolution = R.string.prefrence_video_resolution;
	public static final int prefrence_video_resolution_title = R.string.prefrence_video_resolution_title;
	/**
	 * prefrences_title is a separate id from every prefrence_ entry, not one of the pairs above.
	 */
	public static final int prefrences_title = R.string.prefrences_title;
	public static final int register_failed_tips = R.string.register_failed_tips;
	public static final int str_login_login = R.string.str_login_login;
	public static final int string_audiofeature = R.string.string_audiofeature;
	/**
	 * BalanceFetcher reads this string through its context and passes it to String.format with the
	 * account name and then the password digest, so the string must take those two arguments in
	 * that order.
	 */
	public static final int string_httpbalance = R.string.string_httpbalance;
	public static final int string_httpcdr = R.string.string_httpcdr;
	public static final int string_httpct = R.string.string_httpct;
	public static final int string_im = R.string.string_im;
	public static final int string_singup = R.string.string_singup;
	public static final int string_sipServerAddr = R.string.string_sipServerAddr;
	public static final int string_sms = R.string.string_sms;
	public static final int tab_contact = R.string.tab_contact;
	public static final int tab_history = R.string.tab_history;
	public static final int tab_message = R.string.tab_message;
	public static final int tab_numpad = R.string.tab_numpad;
	public static final int tab_setting = R.string.tab_setting;
	/**
	 * The transport_stun server and port entries each have a separate _hint id alongside them.
	 */
	public static final int transport_enable_stun = R.string.transport_enable_stun;
	public static final int transport_pers = R.string.transport_pers;
	public static final int transport_signaling = R.string.transport_signaling;
	public static final int transport_stun = R.string.transport_stun;
	public static final int transport_stun_port = R.string.transport_stun_port;
	public static final int transport_stun_port_hint = R.string.transport_stun_port_hint;
	public static final int transport_stun_server = R.string.transport_stun_server;
	public static final int transport_stun_server_hint = R.string.transport_stun_server_hint;
	public static final int transport_tcp = R.string.transport_tcp;
	public static final int transport_title = R.string.transport_title;
	public static final int transport_tls = R.string.transport_tls;
	public static final int transport_udp = R.string.transport_udp;

	/**
	 * The id this matcher accepts; it is public and mutable, so one instance can be pointed at
	 * another session by plain assignment.
	 */
	public long sessionId;
	
	/**
	 * Stores the id to match without any check, so any long, including 0 or a negative value, is
	 * accepted.
	 */
	public StringIds(long sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Typed comparison against a CallSession2's sessionId; a null session throws
	 * NullPointerException rather than returning false.
	 */
	public final boolean matchesKey(CallSession2 session) {
		return this.sessionId == session.sessionId;
	}

	/**
	 * Matcher2 entry point giving the same answer as matchesKey for a CallSession2, so one
	 * instance serves wherever a generic Matcher2 is expected.
	 */
	@Override
	public final boolean matches(Object session) {
		// The cast makes any argument that is not a CallSession2 throw ClassCastException, and
		// null throws NullPointerException.
		return this.sessionId == ((CallSession2)session).sessionId;
	}

	/**
	 * Leaves sessionId at its default of 0, so until it is assigned this matcher accepts only
	 * sessions whose id is 0.
	 */
	public StringIds() {
	}
}
