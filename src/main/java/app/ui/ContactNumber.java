/*
 * Holds one phone or SIP entry of a contact as a number, a DetailItemType and a free-text label,
 * and turns the integer type codes of the Android contacts provider into DetailItemType values
 * through two static switch methods. The fields are public and mutable, so callers may set them
 * directly or through the three-argument constructor, and the getters only read them back. The
 * class also repeats the app's R.layout ids as static int constants, each copied from R.layout
 * when the class is initialized.
 */
package app.ui;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;

import com.dradenix.R;

public final class ContactNumber {
    /**
     * Dialable string exactly as given; this class applies no formatting or validation to it.
     */
    public String number;
    /**
     * Category of the entry; phoneTypeFromCode and sipTypeFromCode produce these values from
     * provider type codes.
     */
    public DetailItemType type;
    /**
     * Free-text label of the entry; outside this class it is reached through the public field,
     * since its getter is private.
     */
    public String label;

    /**
     * Arguments arrive in type, number, label order while the fields are declared number, type,
     * label; number and label are both String, so passing them in swapped slots compiles without
     * error.
     */
    public ContactNumber(DetailItemType type, String number, String label) {
        this.type = type;
        this.number = number;
        this.label = label;
    }

    /**
     * Leaves every field null; number and type must be assigned before getNumber or getType return
     * anything useful.
     */
    public ContactNumber() {
    }

    /**
     * Plain read of the public field, so it returns null after the no-argument constructor until
     * number is assigned.
     */
    public final String getNumber() {
        return number;

    }

    public final DetailItemType getType() {
        return type;
    }
    /**
     * Layout ids copied from R.layout so other code can reference them as ContactNumber constants;
     * each value equals the R.layout entry of the same name, and renaming or removing a layout
     * resource makes this class fail to compile.
     */
    public static final int abc_action_bar_decor = R.layout.abc_action_bar_decor;
    public static final int abc_action_bar_decor_include = R.layout.abc_action_bar_decor_include;
    public static final int abc_action_bar_decor_overlay = R.layout.abc_action_bar_decor_overlay;
    public static final int abc_action_bar_home = R.layout.abc_action_bar_home;
    public static final int abc_action_bar_tab = R.layout.abc_action_bar_tab;
    public static final int abc_action_bar_tabbar = R.layout.abc_action_bar_tabbar;
    public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item = R.layout.abc_action_mode_close_item;
    public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_include = R.layout.abc_activity_chooser_view_include;
    public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view = R.layout.abc_search_view;
    public static final int abc_simple_decor = R.layout.abc_simple_decor;
    public static final int activity_about = R.layout.activity_about;
    public static final int activity_account = R.layout.activity_account;
    public static final int activity_account_lvitem = R.layout.activity_account_lvitem;
    public static final int activity_accounts = R.layout.activity_accounts;
    public static final int activity_accounts_lvitem = R.layout.activity_accounts_lvitem;
    public static final int activity_avcall = R.layout.activity_avcall;
    public static final int activity_contact_detail = R.layout.activity_contact_detail;
    public static final int activity_contact_detail_lvitem = R.layout.activity_contact_detail_lvitem;
    public static final int activity_contacts = R.layout.activity_contacts;
    public static final int activity_contacts_lvitem = R.layout.activity_contacts_lvitem;
    public static final int activity_history = R.layout.activity_history;
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_login = R.layout.activity_login;
    public static final int activity_media = R.layout.activity_media;
    public static final int activity_messages = R.layout.activity_messages;
    public static final int activity_messages_item = R.layout.activity_messages_item;
    public static final int activity_names = R.layout.activity_names;
    public static final int activity_pending = R.layout.activity_pending;
    public static final int activity_prefrences = R.layout.activity_prefrences;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_settings_item = R.layout.activity_settings_item;
    public static final int activity_splash = R.layout.activity_splash;
    public static final int activity_transports = R.layout.activity_transports;
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int history_detail_item = R.layout.history_detail_item;
    public static final int pref_category = R.layout.pref_category;
    public static final int pref_list_item_mid = R.layout.pref_list_item_mid;
    public static final int pref_widget_checkbox = R.layout.pref_widget_checkbox;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    public static final int tab_mainview = R.layout.tab_mainview;
    public static final int view_autodissmiss_dialog = R.layout.view_autodissmiss_dialog;
    public static final int view_dtmf = R.layout.view_dtmf;
    public static final int view_header = R.layout.view_header;
    public static final int view_list_header = R.layout.view_list_header;
    public static final int view_login_advance_item = R.layout.view_login_advance_item;
    public static final int view_portselector = R.layout.view_portselector;
    public static final int view_tab_header = R.layout.view_tab_header;
    public static final int view_transport_item = R.layout.view_transport_item;
    public static final int view_video_selector = R.layout.view_video_selector;
    public static final int viewpager_item_first = R.layout.viewpager_item_first;
    public static final int viewpager_item_sencond = R.layout.viewpager_item_sencond;
    private String getLabel() {
        return label;
    }

    /**
     * Maps a ContactsContract Phone type code to the app's DetailItemType with one case per code;
     * any code not listed, including Phone.TYPE_CUSTOM, falls through to CUSTOM. For example 2
     * (TYPE_MOBILE) gives MOBILE and 0 (TYPE_CUSTOM) gives CUSTOM.
     */
    private static DetailItemType phoneTypeFromCode(int type) {
        switch (type) {
        case Phone.TYPE_HOME:
            return DetailItemType.HOME;

        case Phone.TYPE_MOBILE:
            return DetailItemType.MOBILE;
        case Phone.TYPE_WORK:
            return DetailItemType.WORK;
        case Phone.TYPE_FAX_WORK:
            return DetailItemType.FAX_WORK;
        case Phone.TYPE_FAX_HOME:
            return DetailItemType.FAX_HOME;
        case Phone.TYPE_PAGER:
            return DetailItemType.PAGER;
        case Phone.TYPE_OTHER:
            return DetailItemType.OTHER;
        case Phone.TYPE_CALLBACK:
            return DetailItemType.CALLBACK;
        case Phone.TYPE_CAR:
            return DetailItemType.CAR;
        // TYPE_COMPANY_MAIN and TYPE_MAIN both yield MAIN, so a type read back cannot tell which
        // code produced it.
        case Phone.TYPE_COMPANY_MAIN:
            return DetailItemType.MAIN;
        case Phone.TYPE_ISDN:
            return DetailItemType.ISDN;
        case Phone.TYPE_MAIN:
            return DetailItemType.MAIN;
        case Phone.TYPE_OTHER_FAX:
            return DetailItemType.OTHER_FAX;
        case Phone.TYPE_RADIO:
            return DetailItemType.RADIO;
        case Phone.TYPE_TELEX:
            return DetailItemType.TELEX;
        case Phone.TYPE_TTY_TDD:
            return DetailItemType.TTY_TDD;
        case Phone.TYPE_WORK_MOBILE:
            return DetailItemType.WORK_MOBILE;
        case Phone.TYPE_WORK_PAGER:
            return DetailItemType.WORK_PAGER;
        case Phone.TYPE_ASSISTANT:
            return DetailItemType.ASSISTANT;
        case Phone.TYPE_MMS:
            return DetailItemType.MMS;
        // Reached both by TYPE_CUSTOM and by any unrecognised code, so the returned type alone
        // cannot tell those two cases apart.
        default:
            return DetailItemType.CUSTOM;
        }
    }

    /**
     * Package-private counterpart for ContactsContract SipAddress type codes; the home and other
     * codes get their own SIP values, and every code outside the listed cases, such as
     * TYPE_CUSTOM, becomes SIP_CUSTOM.
     */
    static DetailItemType sipTypeFromCode(int type) {
        switch (type) {
        case SipAddress.TYPE_HOME:
            return DetailItemType.SIP_HOME;
        case SipAddress.TYPE_WORK:
            return DetailItemType.SIP_CUSTOM;
        case SipAddress.TYPE_OTHER:

            return DetailItemType.SIP_OTHER;
        default:
            return DetailItemType.SIP_CUSTOM;
        }
    }
}
