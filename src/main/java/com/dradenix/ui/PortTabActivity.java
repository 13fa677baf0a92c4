/*
 * Builds the screen after login as a TabHost with four tabs, added in the order numpad, contacts,
 * history and settings. Each tab runs its own activity, started from an Intent.
 */
package com.dradenix.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.dradenix.R;

import app.ui.AccountActionHandler;
import app.ui.HomeActivity;
import app.ui.SearchController;
import app.ui.SettingsListActivity;

/**
 * The screen after login: the dial pad, the call history, the contacts and the settings, one tab
 * each.
 */
public class PortTabActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_mainview);
        // Call order sets tab order, so the dial pad is the first tab shown; the tag strings name
        // each tab in the TabHost.
        addTab("numpad", R.string.tab_numpad, R.drawable.tab_pad_selector, HomeActivity.class);
        addTab("contact", R.string.tab_contact, R.drawable.tab_contacts_selector, SearchController.class);
        addTab("history", R.string.tab_history, R.drawable.tab_history_selector, AccountActionHandler.class);
        addTab("setting", R.string.tab_setting, R.drawable.tab_setting_selector, SettingsListActivity.class);
    }

    private void addTab(String tag, int label, int icon, Class<?> screen) {
        TabHost host = getTabHost();
        // getDrawable with a theme argument, here null, needs API level 21.
        host.addTab(host.newTabSpec(tag)
                .setIndicator(getString(label), getResources().getDrawable(icon, null))
                .setContent(new Intent(this, screen)));
    }
}
