/*
 * Base for the app's activities. On creation it fetches the application object and copies
 * references to the session's shared history, contact, account, network, web, call and settings
 * objects into fields, so subclasses use the same instances; on destruction it drops most of them.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import com.dradenix.DradeNixApplication;

public class BaseActivity extends Activity {

	public ContactLoader contactLoader;
	public SipAccountManager sipAccountManager;
	public ConnectivityMonitor networkGate;
	protected WebClient webClient;
	protected CallHistoryStore historyStore;
	public CallHandler sipCallHandler;
	public CallManager callManager;
	public SipPreferenceConfigurator settingsStore;
	public DradeNixApplication app;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This cast throws ClassCastException unless the manifest's application class is this
		// type; subclasses must call super.onCreate before using app or the fields below.
		this.app = (DradeNixApplication) this.getApplicationContext();
		
		this.historyStore = this.app.session.historyStore;
		this.contactLoader = this.app.session.contactLoader;
		this.sipAccountManager = this.app.session.accountManager;		
		this.networkGate = this.app.session.networkGate;
		this.webClient = this.app.session.webClient;
		this.sipCallHandler = this.app.session.callHandler;
		this.callManager = this.app.session.callManager;
		this.settingsStore = this.app.session.settings;
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// These fields are nulled after super.onDestroy, so subclasses must use app and these
		// services before calling super.
		this.historyStore = null;
		this.contactLoader = null;
		this.sipAccountManager = null;
		this.sipCallHandler = null;
		this.callManager = null;
		this.settingsStore = null;
		
		this.app = null;
	}


}
