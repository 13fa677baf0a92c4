/*
 * Shows the default account's settings as read-only label/value rows and offers an unregister
 * button. Labels come from the R.array.setting_userinfo resource and values from the account,
 * paired by position into maps for a SimpleAdapter. Pressing the button stops the account manager
 * if there is an account, opens the login activity with FLAG_ACTIVITY_CLEAR_TOP, releases the
 * application object and finishes. The activity removes itself from app.activities on destroy.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dradenix.R;
import com.dradenix.ui.PortActivityLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountSettingsActivity extends BaseActivity implements android.view.View.OnClickListener
{
	
	private String [] labels;
	
	/**
	 * Parallel to labels: index 0 to 6 hold name, server, port, transport, user domain, auth name
	 * and display name, so the label array needs at least seven entries; extra slots, or all slots
	 * when there is no account, stay null.
	 */
	private String [] values;
	
	private ListView listView;
	
	/**
	 * Each entry is a map with keys "name" and "value", the keys the SimpleAdapter reads.
	 */
	private ArrayList items = new ArrayList();
	
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ((TextView)findViewById(R.id.titlename)).setText(R.string.account_title);
        findViewById(R.id.account_user_unregister).setOnClickListener(this);
        labels = getResources().getStringArray(R.array.setting_userinfo);
        values =new String[labels.length];
        
        account = sipAccountManager.getDefaultAccount();
        if(account!=null){
        	values[0] = account.name;
        	values[1] = account.server;
        	values[2] = account.port+"";
        	// An unknown transport code leaves this empty, so the row shows an empty value.
        	String transport = "";
        	// transport is stored as 0 = UDP, 1 = TLS, 2 = TCP, 3 = PERS
        	switch (account.transport) {
            case 0:
           	 transport = "UDP";
               break;
            case 1:
           	 transport = "TLS";
               break;
            case 2:
           	 transport = "TCP";
               break;
            case 3:
           	 transport = "PERS";
               break;
			}
        	values[3] = transport;
        	values[4] = account.userDomain;
        	values[5] = account.authName;
        	values[6] = account.displayName;
        }
        
        listView = (ListView) findViewById(R.id.settting_listview);
        // Pairs labels[i] with values[i]; for example labels[1] goes with the server string.
        for (int i=0;i<labels.length;i++){
        	  Map<String, String> map = new HashMap<String, String>();    
              map.put("name", labels[i]);    
              map.put("value", values[i]);    
              items.add(map);    
        }
        
        // The key order maps "name" to account_item_name and "value" to account_item_value; both
        // arrays must keep the same order.
        SimpleAdapter adapter = new SimpleAdapter(this,items,R.layout.activity_account_lvitem, new String[] {"name", "value"},
        		new int[] { R.id.account_item_name, R.id.account_item_value});
        
        listView.setAdapter(adapter);
  
    }

    /**
     * Set in onCreate and null when there is no default account; onClick uses it to decide whether
     * to stop registration.
     */
    private UserAccount account;


    @Override
    public void onClick(View v) {
        // The registration is ended only when both the account and the manager exist; navigation
        // and logout happen regardless.
        if(account != null && sipAccountManager != null){
            sipAccountManager.stop(networkGate);
        }
        
        Intent intent = new Intent(AccountSettingsActivity.this, PortActivityLogin.class);
 		// With CLEAR_TOP, if the login activity is already in the task, the activities above it
 		// are finished instead of a second copy being stacked.
 		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 		startActivity(intent);
    	// The application object is released after the login activity is started, then this screen
    	// finishes.
    	super.app.release();
    	finish();
    }
    
 
    @Override
    protected void onDestroy() {
    	this.app.activities.remove(this);
    	super.onDestroy();
    }
    
}
