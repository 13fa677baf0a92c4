/*
 * Fills a single-choice list from the manager's accounts and checks the row whose account index
 * equals the default account's index. A click may stop the manager and set the clicked account as
 * the default; the screen then returns R.id.login_show_accounts as its result code and finishes.
 * The activity adds itself to app.activities on create and removes itself on destroy, and it uses
 * opposite slide animations on resume and on pause.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.R;

import java.util.ArrayList;

/**
 * Lists every account as name@server with single choice; picking one can switch the current
 * account.
 */
public class AccountListActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener {

    private ArrayList accounts;
    private AccountListActivity self;
    /**
     * Position to check when the list is shown; it stays 0 when no account matches the default, so
     * the first row is checked then.
     */
    private int selectedIndex;
    private String labels[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        ((TextView)findViewById(R.id.titlename)).setText(R.string.accounts_title);
        app.activities.add(this);
        
        self = this;
        accounts = sipAccountManager.getAccounts();
        ListView listView = (ListView) findViewById(R.id.lv_account);

        // Handed to the adapter while still empty and filled by the loop below; the rows show
        // those labels because the adapter reads this same array.
        labels = new String[accounts.size()];
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, labels);
        
        listView.setAdapter(adapter);
        UserAccount defaultAccount = sipAccountManager.getDefaultAccount();

        for (int i = 0; i < accounts.size(); i++)
        {
            UserAccount account = (UserAccount) accounts.get(i);
            labels[i] = account.name + "@" + account.server;
            //selected
            if (account != null && defaultAccount != null && account.index == defaultAccount.index)
            {
                // Matching is by the index field, not by object identity; if several accounts
                // share that index, the last one wins.
                selectedIndex = i;
            }
        }

        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);

        // For example, a default account at position 2 leaves row 2 checked when the screen opens.
        listView.setItemChecked(selectedIndex, true);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserAccount account = (UserAccount) accounts.get(position);
        // The current account is replaced only when autoRegister is 0 or less; in either case the
        // result is set and the screen closes.
        boolean isDefault = (account.autoRegister > 0);
        if (!isDefault) {
            // Registration is stopped through networkGate before the default changes, so the
            // manager does not keep running with the old account.
            sipAccountManager.stop(networkGate);
            sipAccountManager.setDefaultAccount(account); // current user
        }
        // The result code is a view id, which the caller can use to tell that this screen
        // returned.
        setResult(R.id.login_show_accounts);
        finish();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// onPause slides in from the left and out to the right; onResume uses the reverse pair.
    	overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    @Override
    protected void onDestroy() {
    	// Removed before super.onDestroy so app.activities stops referring to a destroyed
    	// activity.
    	this.app.activities.remove(this);
    	super.onDestroy();
    }
}
