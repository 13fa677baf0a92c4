/*
 * Shows the codec preferences of media_set, kept in the "setting" file, and pushes the whole SIP
 * configuration to the SDK after any change. The activity is bound to the application from
 * onCreate until onDestroy.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dradenix.DradeNixApplication;
import com.dradenix.R;

/**
 * The audio codecs, in the "setting" preferences file; each change is applied to the SDK through
 * the session's SipPreferenceConfigurator.
 */
public class CodecActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences preferences;
	private DradeNixApplication app;

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.activity_media);
		((TextView) findViewById(R.id.titlename)).setText(R.string.codec_codecs);
		PreferenceManager pm = getPreferenceManager();
		// The file name must be set before getSharedPreferences and addPreferencesFromResource, so
		// that both the listener and the screen use the "setting" file.
		pm.setSharedPreferencesName("setting");
		this.preferences = pm.getSharedPreferences();
		this.app = (DradeNixApplication) this.getApplicationContext();
		this.app.bindActivity(this);
		this.addPreferencesFromResource(R.xml.media_set);
		// This listener is unregistered in onDestroy, before the activity is unbound.
		this.preferences.registerOnSharedPreferenceChangeListener(this);
	}

	protected void onDestroy() {
		this.preferences.unregisterOnSharedPreferenceChangeListener(this);
		this.app.unbindActivity(this);
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The key is ignored, so any change applies the full configuration again.
		this.app.getSession().settings.applyConfig();
	}
}
