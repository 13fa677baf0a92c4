/*
 * Does two unrelated jobs: it matches ContactEntry objects by id, and it offers a long list of
 * public static int constants, each copied from the R.drawable field of the same name. Matching
 * starts at the Matcher2 method matches. It casts its Object argument to ContactEntry and passes
 * it to matchesId, which compares the entry's contactId with this instance's contactId field. That
 * field is the only per-instance state. It is public and not final, so what counts is its value at
 * the moment of each call. The constants are static and play no part in matching, so creating or
 * changing an instance never affects them.
 */
package app.ui;

import com.dradenix.R;

/**
 * This class holds an id to match contact entries against, plus a flat set of aliases for the
 * app's drawable resource ids. Instances only ever use contactId; the constants can be read
 * without creating an instance.
 */
public final class DrawableIds implements Matcher2 {

	/**
	 * Read directly on every matchesId call and never cached, so assigning a new value changes all
	 * later results. With contactId 42, an entry whose contactId is 42 matches and one with 7 does
	 * not; setting the field to 7 flips both. The class and both matching methods are final, so no
	 * subclass or override can change how this value is compared.
	 */
	public int contactId;

	/**
	 * The contact id is stored unchanged in the contactId field, and matching compares it against
	 * ContactEntry.contactId. Any value is accepted, including 0 and negatives.
	 */
	public DrawableIds(int contactId) {
		this.contactId = contactId;
	}

	/**
	 * This leaves contactId at the int default of 0. Until the field is assigned, this instance
	 * accepts only entries whose contactId is 0, not every entry.
	 */
	public DrawableIds() {}
	
	/**
	 * Each constant holds the same int as the R.drawable field with the identical name; no value
	 * here is computed or changed. Because the names mirror that field exactly, renaming or
	 * removing a drawable means editing the matching line here as well, or compilation fails.
	 */
	public static final int abc_ab_bottom_solid_dark_holo = R.drawable.abc_ab_bottom_solid_dark_holo;

	/**
	 * Many abc_ names come in dark and light pairs. Each side is its own field with no link to the
	 * other, so code that wants the other variant must name that field itself; nothing in this
	 * class maps one to its partner.
	 */
	public static final int abc_ab_bottom_solid_light_holo = R.drawable.abc_ab_bottom_solid_light_holo;

	public static final int abc_ab_bottom_transparent_dark_holo = R.drawable.abc_ab_bottom_transparent_dark_holo;

	public static final int abc_ab_bottom_transparent_light_holo = R.drawable.abc_ab_bottom_transparent_light_holo;

	public static final int abc_ab_share_pack_holo_dark = R.drawable.abc_ab_share_pack_holo_dark;

	public static final int abc_ab_share_pack_holo_light = R.drawable.abc_ab_share_pack_holo_light;

	public static final int abc_ab_solid_dark_holo = R.drawable.abc_ab_solid_dark_holo;

	public static final int abc_ab_solid_light_holo = R.drawable.abc_ab_solid_light_holo;

	public static final int abc_ab_stacked_solid_dark_holo = R.drawable.abc_ab_stacked_solid_dark_holo;

	public static final int abc_ab_stacked_solid_light_holo = R.drawable.abc_ab_stacked_solid_light_holo;

	public static final int abc_ab_stacked_transparent_dark_holo = R.drawable.abc_ab_stacked_transparent_dark_holo;

	public static final int abc_ab_stacked_transparent_light_holo = R.drawable.abc_ab_stacked_transparent_light_holo;

	public static final int abc_ab_transparent_dark_holo = R.drawable.abc_ab_transparent_dark_holo;

	public static final int abc_ab_transparent_light_holo = R.drawable.abc_ab_transparent_light_holo;

	public static final int abc_cab_background_bottom_holo_dark = R.drawable.abc_cab_background_bottom_holo_dark;

	public static final int abc_cab_background_bottom_holo_light = R.drawable.abc_cab_background_bottom_holo_light;

	public static final int abc_cab_background_top_holo_dark = R.drawable.abc_cab_background_top_holo_dark;

	public static final int abc_cab_background_top_holo_light = R.drawable.abc_cab_background_top_holo_light;

	public static final int abc_ic_ab_back_holo_dark = R.drawable.abc_ic_ab_back_holo_dark;

	public static final int abc_ic_ab_back_holo_light = R.drawable.abc_ic_ab_back_holo_light;

	public static final int abc_ic_cab_done_holo_dark = R.drawable.abc_ic_cab_done_holo_dark;

	public static final int abc_ic_cab_done_holo_light = R.drawable.abc_ic_cab_done_holo_light;

	/**
	 * The four abc_ic_clear names (plain, disabled, holo_light and normal) are four independent
	 * constants. Picking one by enabled or pressed state is up to the caller, since no method here
	 * reads any of them.
	 */
	public static final int abc_ic_clear = R.drawable.abc_ic_clear;

	public static final int abc_ic_clear_disabled = R.drawable.abc_ic_clear_disabled;

	public static final int abc_ic_clear_holo_light = R.drawable.abc_ic_clear_holo_light;

	public static final int abc_ic_clear_normal = R.drawable.abc_ic_clear_normal;

	public static final int abc_ic_clear_search_api_disabled_holo_light = R.drawable.abc_ic_clear_search_api_disabled_holo_light;

	public static final int abc_ic_clear_search_api_holo_light = R.drawable.abc_ic_clear_search_api_holo_light;

	public static final int abc_ic_commit_search_api_holo_dark = R.drawable.abc_ic_commit_search_api_holo_dark;

	public static final int abc_ic_commit_search_api_holo_light = R.drawable.abc_ic_commit_search_api_holo_light;

	public static final int abc_ic_go = R.drawable.abc_ic_go;

	public static final int abc_ic_go_search_api_holo_light = R.drawable.abc_ic_go_search_api_holo_light;

	public static final int abc_ic_menu_moreoverflow_normal_holo_dark = R.drawable.abc_ic_menu_moreoverflow_normal_holo_dark;

	public static final int abc_ic_menu_moreoverflow_normal_holo_light = R.drawable.abc_ic_menu_moreoverflow_normal_holo_light;

	public static final int abc_ic_menu_share_holo_dark = R.drawable.abc_ic_menu_share_holo_dark;

	public static final int abc_ic_menu_share_holo_light = R.drawable.abc_ic_menu_share_holo_light;

	public static final int abc_ic_search = R.drawable.abc_ic_search;

	public static final int abc_ic_search_api_holo_light = R.drawable.abc_ic_search_api_holo_light;

	public static final int abc_ic_voice_search = R.drawable.abc_ic_voice_search;

	public static final int abc_ic_voice_search_api_holo_light = R.drawable.abc_ic_voice_search_api_holo_light;

	public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;

	public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;

	public static final int abc_list_divider_holo_dark = R.drawable.abc_list_divider_holo_dark;

	public static final int abc_list_divider_holo_light = R.drawable.abc_list_divider_holo_light;

	public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;

	public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;

	public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;

	public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;

	public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;

	public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;

	public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;

	public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;

	public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;

	public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;

	public static final int abc_menu_dropdown_panel_holo_dark = R.drawable.abc_menu_dropdown_panel_holo_dark;

	public static final int abc_menu_dropdown_panel_holo_light = R.drawable.abc_menu_dropdown_panel_holo_light;

	public static final int abc_menu_hardkey_panel_holo_dark = R.drawable.abc_menu_hardkey_panel_holo_dark;

	public static final int abc_menu_hardkey_panel_holo_light = R.drawable.abc_menu_hardkey_panel_holo_light;

	public static final int abc_search_dropdown_dark = R.drawable.abc_search_dropdown_dark;

	public static final int abc_search_dropdown_light = R.drawable.abc_search_dropdown_light;

	public static final int abc_spinner_ab_default_holo_dark = R.drawable.abc_spinner_ab_default_holo_dark;

	public static final int abc_spinner_ab_default_holo_light = R.drawable.abc_spinner_ab_default_holo_light;

	public static final int abc_spinner_ab_disabled_holo_dark = R.drawable.abc_spinner_ab_disabled_holo_dark;

	public static final int abc_spinner_ab_disabled_holo_light = R.drawable.abc_spinner_ab_disabled_holo_light;

	public static final int abc_spinner_ab_focused_holo_dark = R.drawable.abc_spinner_ab_focused_holo_dark;

	public static final int abc_spinner_ab_focused_holo_light = R.drawable.abc_spinner_ab_focused_holo_light;

	public static final int abc_spinner_ab_holo_dark = R.drawable.abc_spinner_ab_holo_dark;

	public static final int abc_spinner_ab_holo_light = R.drawable.abc_spinner_ab_holo_light;

	public static final int abc_spinner_ab_pressed_holo_dark = R.drawable.abc_spinner_ab_pressed_holo_dark;

	public static final int abc_spinner_ab_pressed_holo_light = R.drawable.abc_spinner_ab_pressed_holo_light;

	/**
	 * The abc_tab_ names carry no dark or light suffix, so each exists once only. A caller that
	 * needs a themed variant cannot get one from this block.
	 */
	public static final int abc_tab_indicator_ab_holo = R.drawable.abc_tab_indicator_ab_holo;

	public static final int abc_tab_selected_focused_holo = R.drawable.abc_tab_selected_focused_holo;

	public static final int abc_tab_selected_holo = R.drawable.abc_tab_selected_holo;

	public static final int abc_tab_selected_pressed_holo = R.drawable.abc_tab_selected_pressed_holo;

	public static final int abc_tab_unselected_pressed_holo = R.drawable.abc_tab_unselected_pressed_holo;

	public static final int abc_textfield_search_default_holo_dark = R.drawable.abc_textfield_search_default_holo_dark;

	public static final int abc_textfield_search_default_holo_light = R.drawable.abc_textfield_search_default_holo_light;

	public static final int abc_textfield_search_right_default_holo_dark = R.drawable.abc_textfield_search_right_default_holo_dark;

	public static final int abc_textfield_search_right_default_holo_light = R.drawable.abc_textfield_search_right_default_holo_light;

	public static final int abc_textfield_search_right_selected_holo_dark = R.drawable.abc_textfield_search_right_selected_holo_dark;

	public static final int abc_textfield_search_right_selected_holo_light = R.drawable.abc_textfield_search_right_selected_holo_light;

	public static final int abc_textfield_search_selected_holo_dark = R.drawable.abc_textfield_search_selected_holo_dark;

	public static final int abc_textfield_search_selected_holo_light = R.drawable.abc_textfield_search_selected_holo_light;

	public static final int abc_textfield_searchview_holo_dark = R.drawable.abc_textfield_searchview_holo_dark;

	public static final int abc_textfield_searchview_holo_light = R.drawable.abc_textfield_searchview_holo_light;

	public static final int abc_textfield_searchview_right_holo_dark = R.drawable.abc_textfield_searchview_right_holo_dark;

	public static final int abc_textfield_searchview_right_holo_light = R.drawable.abc_textfield_searchview_right_holo_light;

	/**
	 * From here the list leaves the abc_ prefix, but the whole list stays in ASCII order by name:
	 * for example, tab_ sorts before tabbar_ and toggle_ before toggled_. A new alias therefore
	 * has exactly one place to go. Declaring the same name twice is a compile error, so duplicates
	 * cannot slip in.
	 */
	public static final int account_signout_normal = R.drawable.account_signout_normal;

	public static final int audio_call = R.drawable.audio_call;

	public static final int avatar = R.drawable.avatar;

	public static final int avcall_background = R.drawable.avcall_background;

	/**
	 * Every calling_ alias is an independent int. A *_selector field and the calling_button_*
	 * fields its name resembles share nothing in this class, so changing one leaves the others
	 * unchanged.
	 */
	public static final int calling_add_selector = R.drawable.calling_add_selector;

	public static final int calling_audio_selector = R.drawable.calling_audio_selector;

	public static final int calling_button_add = R.drawable.calling_button_add;

	public static final int calling_button_destory_conference = R.drawable.calling_button_destory_conference;

	public static final int calling_button_dtmf = R.drawable.calling_button_dtmf;

	public static final int calling_button_hold = R.drawable.calling_button_hold;

	public static final int calling_button_make_conference = R.drawable.calling_button_make_conference;

	public static final int calling_button_mute = R.drawable.calling_button_mute;

	public static final int calling_button_nocamera = R.drawable.calling_button_nocamera;

	public static final int calling_button_pager1 = R.drawable.calling_button_pager1;

	public static final int calling_button_pager2 = R.drawable.calling_button_pager2;

	public static final int calling_button_record = R.drawable.calling_button_record;

	/**
	 * The on/off, hold/unhold, mute/unmute and record/unrecord names are separate constants.
	 * Choosing between them by current state is left to callers, since nothing here tracks any
	 * state besides contactId.
	 */
	public static final int calling_button_speakeroff = R.drawable.calling_button_speakeroff;

	public static final int calling_button_speakeron = R.drawable.calling_button_speakeron;

	public static final int calling_button_unhold = R.drawable.calling_button_unhold;

	public static final int calling_button_unmute = R.drawable.calling_button_unmute;

	public static final int calling_button_unrecord = R.drawable.calling_button_unrecord;

	public static final int calling_button_video_recv = R.drawable.calling_button_video_recv;

	public static final int calling_button_video_send = R.drawable.calling_button_video_send;

	public static final int calling_confrence_selector = R.drawable.calling_confrence_selector;

	public static final int calling_dtmf_selector = R.drawable.calling_dtmf_selector;

	public static final int calling_hold_selector = R.drawable.calling_hold_selector;

	public static final int calling_mic_selector = R.drawable.calling_mic_selector;

	public static final int calling_mute_selector = R.drawable.calling_mute_selector;

	public static final int calling_record_selector = R.drawable.calling_record_selector;

	public static final int calling_speaker_selector = R.drawable.calling_speaker_selector;

	public static final int calling_transfer_icon = R.drawable.calling_transfer_icon;

	public static final int calling_transfer_selector = R.drawable.calling_transfer_selector;

	public static final int calling_unconfrence_selector = R.drawable.calling_unconfrence_selector;

	public static final int calling_video_disable = R.drawable.calling_video_disable;

	public static final int calling_video_selector = R.drawable.calling_video_selector;

	/**
	 * The chat_more, chat_more_normal and chat_more_selector entries are three distinct values.
	 * Passing one where another is expected compiles without complaint, because all of them are
	 * plain ints.
	 */
	public static final int chat_input_bk = R.drawable.chat_input_bk;

	public static final int chat_more = R.drawable.chat_more;

	public static final int chat_more_normal = R.drawable.chat_more_normal;

	public static final int chat_more_selector = R.drawable.chat_more_selector;

	public static final int chat_receive_bk = R.drawable.chat_receive_bk;

	public static final int chat_send_bk = R.drawable.chat_send_bk;

	public static final int chat_send_gray = R.drawable.chat_send_gray;

	public static final int circle_progress_bar = R.drawable.circle_progress_bar;

	/**
	 * The dial_ and dtmf_ constants are plain ints like the rest. The compiler cannot tell a
	 * drawable alias from any other int, so passing one of these where a different kind of id is
	 * expected is not caught at build time.
	 */
	public static final int dial_button = R.drawable.dial_button;

	public static final int dial_img_button = R.drawable.dial_img_button;

	public static final int dial_key_address = R.drawable.dial_key_address;

	public static final int dtmf_bk = R.drawable.dtmf_bk;

	public static final int dtmf_button = R.drawable.dtmf_button;

	/**
	 * The three history_detail_ constants are separate values. A caller that picks one per history
	 * row must make that choice itself, since this class offers no lookup from a row to a field.
	 */
	public static final int history_detail_callfail = R.drawable.history_detail_callfail;

	public static final int history_detail_callin = R.drawable.history_detail_callin;

	public static final int history_detail_callout = R.drawable.history_detail_callout;

	public static final int icon = R.drawable.icon;

	public static final int icon_beijing_normal = R.drawable.icon_beijing_normal;

	public static final int icon_beijing_press = R.drawable.icon_beijing_press;

	public static final int incoming_call = R.drawable.incoming_call;

	public static final int indicate = R.drawable.indicate;

	/**
	 * The login_ names run in ASCII order, which is why login_btn_back_selector comes before
	 * login_button_arrow_right_blue. Keep that order when adding a login_ alias.
	 */
	public static final int login_advance_arrow_right = R.drawable.login_advance_arrow_right;

	public static final int login_advance_item_selector = R.drawable.login_advance_item_selector;

	public static final int login_arrow_down = R.drawable.login_arrow_down;

	public static final int login_arrow_right = R.drawable.login_arrow_right;

	public static final int login_arrow_right_blue = R.drawable.login_arrow_right_blue;

	public static final int login_background = R.drawable.login_background;

	public static final int login_btn_back_selector = R.drawable.login_btn_back_selector;

	public static final int login_button_arrow_right_blue = R.drawable.login_button_arrow_right_blue;

	public static final int login_button_arrow_right_normal = R.drawable.login_button_arrow_right_normal;

	public static final int login_del_number = R.drawable.login_del_number;

	public static final int login_get_contact = R.drawable.login_get_contact;

	public static final int login_loginbtn = R.drawable.login_loginbtn;

	public static final int login_loginbtn_focus = R.drawable.login_loginbtn_focus;

	public static final int login_loginbtn_normal = R.drawable.login_loginbtn_normal;

	public static final int login_password = R.drawable.login_password;

	public static final int login_select_contact = R.drawable.login_select_contact;

	public static final int login_show_accounts = R.drawable.login_show_accounts;

	public static final int login_user = R.drawable.login_user;

	public static final int logo = R.drawable.logo;

	public static final int main_avanswer_btn = R.drawable.main_avanswer_btn;

	public static final int make_confrence_icon = R.drawable.make_confrence_icon;

	public static final int message = R.drawable.message;

	public static final int message_button_send = R.drawable.message_button_send;

	public static final int message_recv_bk = R.drawable.message_recv_bk;

	public static final int message_send_bk = R.drawable.message_send_bk;

	public static final int message_write_message = R.drawable.message_write_message;

	public static final int message_write_message_norm = R.drawable.message_write_message_norm;

	public static final int micro_phone_play_bg = R.drawable.micro_phone_play_bg;

	public static final int missed_call = R.drawable.missed_call;

	public static final int more_details = R.drawable.more_details;

	public static final int noti_icon = R.drawable.noti_icon;

	/**
	 * Each of number0 to number9 has a _normal partner, twenty fields in all, followed by the
	 * numbersharp and numberstart pairs. None is derived from another, so code that picks a key
	 * image by digit must map the digit to the right field itself.
	 */
	public static final int number0 = R.drawable.number0;

	public static final int number0_normal = R.drawable.number0_normal;

	public static final int number1 = R.drawable.number1;

	public static final int number1_normal = R.drawable.number1_normal;

	public static final int number2 = R.drawable.number2;

	public static final int number2_normal = R.drawable.number2_normal;

	public static final int number3 = R.drawable.number3;

	public static final int number3_normal = R.drawable.number3_normal;

	public static final int number4 = R.drawable.number4;

	public static final int number4_normal = R.drawable.number4_normal;

	public static final int number5 = R.drawable.number5;

	public static final int number5_normal = R.drawable.number5_normal;

	public static final int number6 = R.drawable.number6;

	public static final int number6_normal = R.drawable.number6_normal;

	public static final int number7 = R.drawable.number7;

	public static final int number7_normal = R.drawable.number7_normal;

	public static final int number8 = R.drawable.number8;

	public static final int number8_normal = R.drawable.number8_normal;

	public static final int number9 = R.drawable.number9;

	public static final int number9_normal = R.drawable.number9_normal;

	public static final int numbersharp = R.drawable.numbersharp;

	public static final int numbersharp_normal = R.drawable.numbersharp_normal;

	public static final int numberstart = R.drawable.numberstart;

	public static final int numberstart_normal = R.drawable.numberstart_normal;

	public static final int outgoing_call = R.drawable.outgoing_call;

	public static final int pending_avanswer_btn = R.drawable.pending_avanswer_btn;

	public static final int pending_hangup_btn = R.drawable.pending_hangup_btn;

	/**
	 * Like every alias here, this name is copied exactly as the R.drawable field spells it.
	 * Shortening or correcting the spelling on only one side breaks the build.
	 */
	public static final int qzone_home_permissionsettings_arrow = R.drawable.qzone_home_permissionsettings_arrow;

	public static final int radio = R.drawable.radio;

	public static final int rb_transport_selector = R.drawable.rb_transport_selector;

	public static final int record_icon = R.drawable.record_icon;

	public static final int record_stop_icon = R.drawable.record_stop_icon;

	public static final int rotation_circle = R.drawable.rotation_circle;

	public static final int round_blue_indicate = R.drawable.round_blue_indicate;

	public static final int round_button = R.drawable.round_button;

	public static final int round_button_selector = R.drawable.round_button_selector;

	public static final int round_corner_rectangle = R.drawable.round_corner_rectangle;

	public static final int round_white_indicate = R.drawable.round_white_indicate;

	public static final int setting_about = R.drawable.setting_about;

	public static final int setting_account = R.drawable.setting_account;

	public static final int setting_codec = R.drawable.setting_codec;

	public static final int setting_help = R.drawable.setting_help;

	public static final int setting_prefrence = R.drawable.setting_prefrence;

	public static final int setting_premium_feature = R.drawable.setting_premium_feature;

	public static final int setting_share = R.drawable.setting_share;

	public static final int shape_rounded_green = R.drawable.shape_rounded_green;

	public static final int shape_rounded_white = R.drawable.shape_rounded_white;

	public static final int splashlogo = R.drawable.splashlogo;

	/**
	 * The five tab_*_selector fields (contacts, history, message, pad, setting) stand apart from
	 * the ten tabbar_ fields that follow. There, each of five names has a _focus partner, and none
	 * of these values references another.
	 */
	public static final int tab_contacts_selector = R.drawable.tab_contacts_selector;

	public static final int tab_history_selector = R.drawable.tab_history_selector;

	public static final int tab_message_selector = R.drawable.tab_message_selector;

	public static final int tab_pad_selector = R.drawable.tab_pad_selector;

	public static final int tab_setting_selector = R.drawable.tab_setting_selector;

	public static final int tabbar_call_history = R.drawable.tabbar_call_history;

	public static final int tabbar_call_history_focus = R.drawable.tabbar_call_history_focus;

	public static final int tabbar_contacts = R.drawable.tabbar_contacts;

	public static final int tabbar_contacts_focus = R.drawable.tabbar_contacts_focus;

	public static final int tabbar_dial_pad = R.drawable.tabbar_dial_pad;

	public static final int tabbar_dial_pad_focus = R.drawable.tabbar_dial_pad_focus;

	public static final int tabbar_message = R.drawable.tabbar_message;

	public static final int tabbar_message_focus = R.drawable.tabbar_message_focus;

	public static final int tabbar_setting = R.drawable.tabbar_setting;

	public static final int tabbar_setting_focus = R.drawable.tabbar_setting_focus;

	public static final int toggle_check_box_bg = R.drawable.toggle_check_box_bg;

	/**
	 * toggled_off and toggled_on are two unrelated constants. Flipping between them is the
	 * caller's job, since no method here reads them.
	 */
	public static final int toggled_off = R.drawable.toggled_off;

	public static final int toggled_on = R.drawable.toggled_on;

	/**
	 * The user_ names mix plain, _normal, _press and _selector suffixes, and not every base name
	 * has all four. Check that the exact field exists before using a name built from this pattern.
	 */
	public static final int user_avatar = R.drawable.user_avatar;

	public static final int user_contact_normal = R.drawable.user_contact_normal;

	public static final int user_contact_press = R.drawable.user_contact_press;

	public static final int user_contact_selector = R.drawable.user_contact_selector;

	public static final int user_info_detail = R.drawable.user_info_detail;

	public static final int user_message_normal = R.drawable.user_message_normal;

	public static final int user_message_press = R.drawable.user_message_press;

	public static final int user_phone_normal = R.drawable.user_phone_normal;

	public static final int user_phone_press = R.drawable.user_phone_press;

	public static final int user_phone_selector = R.drawable.user_phone_selector;

	public static final int user_video_normal = R.drawable.user_video_normal;

	public static final int user_video_press = R.drawable.user_video_press;

	/**
	 * Last constant in the list. An alias whose name sorts after video_call goes here to keep the
	 * order; the matching methods below use none of these constants.
	 */
	public static final int video_call = R.drawable.video_call;

	// True when the entry is present and carries this instance's id.
	public final boolean matchesId(ContactEntry entry) {
		// The null check comes first and && short-circuits, so a null entry returns false rather
		// than throwing NullPointerException. The comparison is plain int equality: with contactId
		// -3, an entry whose contactId is -3 matches and one with 3 does not.
		return (entry != null) && (entry.contactId == contactId);
	}

	/**
	 * Overrides the Matcher2 method. Code holding this object as a Matcher2 reaches the id
	 * comparison through here rather than calling matchesId directly.
	 */
	@Override
	public final boolean matches(Object item) {
		// The cast to ContactEntry happens before matchesId runs. A null item passes the cast and
		// yields false, while an item of any other type throws ClassCastException before any
		// comparison. Callers must therefore pass only ContactEntry instances or null.
		return matchesId((ContactEntry) item);
	}
	
}
