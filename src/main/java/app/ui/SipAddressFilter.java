/*
 * Decides whether a contact has a number equal to one stored address, either as written or with
 * "sip:" put in front of it. It also carries a long set of constants that copy dimension resource
 * ids from R.dimen. The address is a public field that the one-argument constructor fills. The
 * empty constructor leaves it null until the field is assigned directly. matches walks the
 * contact's numbers in list order and stops at the first hit, so the order of the numbers affects
 * only how soon it returns, not the answer.
 */
package app.ui;

import com.dradenix.R;

import java.util.ArrayList;

public final class SipAddressFilter implements Matcher2<ContactEntry> 
{
	/**
	 * Each constant below holds the id of the R.dimen entry of the same name. It is a resource id,
	 * not a size, so a Resources lookup is still needed to get the actual dimension.
	 */
	public static final int abc_action_bar_default_height = R.dimen.abc_action_bar_default_height;
	public static final int abc_action_bar_icon_vertical_padding = R.dimen.abc_action_bar_icon_vertical_padding;
	public static final int abc_action_bar_progress_bar_size = R.dimen.abc_action_bar_progress_bar_size;
	public static final int abc_action_bar_stacked_max_height = R.dimen.abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width = R.dimen.abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin = R.dimen.abc_action_bar_subtitle_bottom_margin;
	public static final int abc_action_bar_subtitle_text_size = R.dimen.abc_action_bar_subtitle_text_size;
	public static final int abc_action_bar_subtitle_top_margin = R.dimen.abc_action_bar_subtitle_top_margin;
	public static final int abc_action_bar_title_text_size = R.dimen.abc_action_bar_title_text_size;
	public static final int abc_action_button_min_width = R.dimen.abc_action_button_min_width;
	public static final int abc_config_prefDialogWidth = R.dimen.abc_config_prefDialogWidth;
	public static final int abc_dropdownitem_icon_width = R.dimen.abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left = R.dimen.abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = R.dimen.abc_dropdownitem_text_padding_right;
	public static final int abc_panel_menu_list_width = R.dimen.abc_panel_menu_list_width;
	public static final int abc_search_view_preferred_width = R.dimen.abc_search_view_preferred_width;
	public static final int abc_search_view_text_min_width = R.dimen.abc_search_view_text_min_width;
	public static final int about_logo_marginTop = R.dimen.about_logo_marginTop;
	public static final int about_logo_size = R.dimen.about_logo_size;
	public static final int about_logo_tixesize = R.dimen.about_logo_tixesize;
	public static final int account_singout_bottom_margin = R.dimen.account_singout_bottom_margin;
	public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
	public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;
	public static final int avcall_bottom_margin = R.dimen.avcall_bottom_margin;
	public static final int avcall_indicate_margin_bottom = R.dimen.avcall_indicate_margin_bottom;
	public static final int avcall_left_magin = R.dimen.avcall_left_magin;
	public static final int avcall_name_padingleft = R.dimen.avcall_name_padingleft;
	public static final int avcall_right_margin = R.dimen.avcall_right_margin;
	public static final int avcall_textsize = R.dimen.avcall_textsize;
	public static final int avcall_time_padingright = R.dimen.avcall_time_padingright;
	public static final int avhistory_icon_margin_left = R.dimen.avhistory_icon_margin_left;
	public static final int avhistory_icon_margin_right = R.dimen.avhistory_icon_margin_right;
	public static final int avhistory_icon_name_margin = R.dimen.avhistory_icon_name_margin;
	public static final int avhistory_name_icon_margin = R.dimen.avhistory_name_icon_margin;
	public static final int callitem_list_textsize = R.dimen.callitem_list_textsize;
	public static final int chat_top_bottom_padding = R.dimen.chat_top_bottom_padding;
	public static final int connected_funcbutton_margin = R.dimen.connected_funcbutton_margin;
	public static final int connected_round_indicate_size = R.dimen.connected_round_indicate_size;
	public static final int contact_detail_namesize = R.dimen.contact_detail_namesize;
	public static final int default_list_marginleft = R.dimen.default_list_marginleft;
	public static final int default_list_textsize = R.dimen.default_list_textsize;
	public static final int default_magin_bottom = R.dimen.default_magin_bottom;
	public static final int default_magin_top = R.dimen.default_magin_top;
	public static final int detail_hangup_btn_radius = R.dimen.detail_hangup_btn_radius;
	public static final int detail_round_btn_radius = R.dimen.detail_round_btn_radius;
	public static final int detail_top_bottom_padding = R.dimen.detail_top_bottom_padding;
	public static final int devider_height = R.dimen.devider_height;
	public static final int dial_btn_text_sizea = R.dimen.dial_btn_text_sizea;
	public static final int dial_btn_text_sizeb = R.dimen.dial_btn_text_sizeb;
	public static final int dialog_fixed_height_major = R.dimen.dialog_fixed_height_major;
	public static final int dialog_fixed_height_minor = R.dimen.dialog_fixed_height_minor;
	public static final int dialog_fixed_width_major = R.dimen.dialog_fixed_width_major;
	public static final int dialog_fixed_width_minor = R.dimen.dialog_fixed_width_minor;
	public static final int history_detail_namesize = R.dimen.history_detail_namesize;
	public static final int history_detail_timesize = R.dimen.history_detail_timesize;
	public static final int home_btncall_margin_bottom = R.dimen.home_btncall_margin_bottom;
	public static final int home_btncall_margin_top = R.dimen.home_btncall_margin_top;
	public static final int home_callbutton_maxwidth = R.dimen.home_callbutton_maxwidth;
	public static final int input_padding_left = R.dimen.input_padding_left;
	public static final int input_padding_right = R.dimen.input_padding_right;
	public static final int labletxsize = R.dimen.labletxsize;
	public static final int layer_width = R.dimen.layer_width;
	public static final int login_advance_item_height = R.dimen.login_advance_item_height;
	public static final int login_advance_textsize = R.dimen.login_advance_textsize;
	public static final int login_advance_textview_padding = R.dimen.login_advance_textview_padding;
	public static final int login_left_magin = R.dimen.login_left_magin;
	public static final int login_login_btn_padding = R.dimen.login_login_btn_padding;
	public static final int login_logo_margin_bottom = R.dimen.login_logo_margin_bottom;
	public static final int login_logo_margin_top = R.dimen.login_logo_margin_top;
	public static final int login_port_margin_left = R.dimen.login_port_margin_left;
	public static final int login_right_margin = R.dimen.login_right_margin;
	public static final int login_setting_item_padding = R.dimen.login_setting_item_padding;
	public static final int login_signin_textsize = R.dimen.login_signin_textsize;
	public static final int main_callbutton_margin = R.dimen.main_callbutton_margin;
	public static final int message_left_right_margin = R.dimen.message_left_right_margin;
	public static final int message_textsize = R.dimen.message_textsize;
	public static final int message_top_margin = R.dimen.message_top_margin;
	public static final int min_listview_height = R.dimen.min_listview_height;
	public static final int names_paddingLeft = R.dimen.names_paddingLeft;
	public static final int navibar_height = R.dimen.navibar_height;
	public static final int offset_width = R.dimen.offset_width;
	public static final int pending_callbutton_margin = R.dimen.pending_callbutton_margin;
	public static final int pending_state_margin_bottom = R.dimen.pending_state_margin_bottom;
	public static final int shadow_width = R.dimen.shadow_width;
	public static final int tablerow_min_width = R.dimen.tablerow_min_width;
	public static final int textsize_14sp = R.dimen.textsize_14sp;
	public static final int textsize_16sp = R.dimen.textsize_16sp;
	public static final int transport_title_topbottom_padding = R.dimen.transport_title_topbottom_padding;
	public static final int user_avatar_left_right_margin = R.dimen.user_avatar_left_right_margin;
	public static final int user_avatar_top_margin = R.dimen.user_avatar_top_margin;
	public static final int user_bottom_margin = R.dimen.user_bottom_margin;
	public static final int user_detail_left_margin = R.dimen.user_detail_left_margin;
	public static final int user_top_margin = R.dimen.user_top_margin;
	public static final int widget_margin = R.dimen.widget_margin;
	/**
	 * The address every matches call compares against. It is public and mutable, so changing it
	 * changes the result of later calls on the same filter.
	 */
	public String address;

    public SipAddressFilter(String address)
    {
    	this.address = address;
    }

    // Matches when a contact number equals the address, with or without the "sip:" prefix
    @Override
    public final boolean matches(ContactEntry contact)
    {
        // Numbers are checked in list order and the first hit returns at once. A contact with an
        // empty numbers list falls through to false.
        for (ContactNumber contactNumber : (ArrayList<ContactNumber>) contact.numbers) {
            String number = contactNumber.number;
           
            // This first test is the exact match: the same reference (which covers both values
            // being null) or equal strings. With address "100", the number "100" returns true
            // through the else branch.
            if (!(number == address || (number != null && number.equals(address)))) {
                // The prefixed form is built only after the exact test has failed for this number.
                String sipAddress = "sip:" + address;
                if (number == null && sipAddress == null)
                    return true;
                // Example: with address "100", the number "sip:100" matches here. The number
                // "sip:200" does not, so the loop moves on to the next number.
                if ((number != null) && number.equals(sipAddress))
                    return true;                
            }else{
            	return true;
            }
        }     
        // Reached only when no number matched in either form.
        return false;
    }

    /**
     * Leaves address null; it stays null until the public field is assigned.
     */
    public SipAddressFilter()
    {
    }
}
