/*
 * Preference screen for call settings, stored in the shared preferences file named "setting".
 * onCreate binds to the application, inflates the preference XML, starts listening for changes and
 * fills in summaries. Each change is matched to a known key, checked or summarized where needed,
 * and reported to the session's settings configurator by that key's string resource id. onDestroy
 * unregisters the listener and unbinds; keys not listed are ignored.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.DradeNixApplication;
import com.dradenix.R;

import java.util.regex.Pattern;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private SharedPreferences preferences;
	private SipPreferenceConfigurator settings;
	private SettingsActivity activity;
	private DradeNixApplication app;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_prefrences);
		((TextView) findViewById(R.id.titlename)).setText(R.string.prefrences_title);
		PreferenceManager pm = getPreferenceManager();
		// The file name must be set before getSharedPreferences and addPreferencesFromResource;
		// otherwise both would use the default file, and the summaries and listener would follow a
		// different store.
		pm.setSharedPreferencesName("setting");
		this.preferences = pm.getSharedPreferences();

		this.app = (DradeNixApplication) this.getApplicationContext();
		this.app.bindActivity(this);
		this.addPreferencesFromResource(R.xml.prefrence_set);
		this.settings = this.app.getSession().settings;

		this.preferences.registerOnSharedPreferenceChangeListener(this);
		this.activity = this;

		Preference pre;
		pre = this.findPreference(getString(R.string.prefrence_rtpport_range));
		// The port range summary shows the raw stored text, or an empty string when nothing is
		// stored yet.
		pre.setSummary(this.preferences.getString(getString(R.string.prefrence_rtpport_range), ""));

		String dtmfKey = getString(R.string.prefrence_dtmf_type);
		pre = this.findPreference(dtmfKey);
		// The stored string is an index into dtmf_type, with 0 as the fallback passed in (the call
		// screen's default too); an index outside the array throws here.
		int dtmf = SipUri.parseInt(this.preferences.getString(dtmfKey, ""), 0);
		pre.setSummary(this.getResources().getStringArray(R.array.dtmf_type)[dtmf]);

		String srtpKey = getString(R.string.prefrence_srtp);
		pre = this.findPreference(srtpKey);
		// The SRTP mode is stored the same way, as an index into srtp_type with 0 as the fallback.
		int srtpType = SipUri.parseInt(this.preferences.getString(srtpKey, ""), 0);
		pre.setSummary(this.getResources().getStringArray(R.array.srtp_type)[srtpType]);

		String forwardKey = getString(R.string.prefrence_froward_callto);
		pre = this.findPreference(forwardKey);
		// The forward target summary is the stored text as it is.
		pre.setSummary(this.preferences.getString(forwardKey, ""));
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		this.preferences.unregisterOnSharedPreferenceChangeListener(this);
		this.app.unbindActivity(this);		
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// compareTo(key) == 0 is a plain string equality test against the key's resource string.
		if (this.getString(R.string.prefrence_allowcall).compareTo(key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_allowcall);
		} else if (this.getString(R.string.prefrence_rtpport_range).compareTo(key) == 0) {
			int port;
			Preference pre = this.findPreference(key);
			int MIN_RTP_PORT = 1024;
			int MAX_RTP_PORT = 50000;
			int DEFAULT_RTP_PORT = 10000;
			String def = "" + DEFAULT_RTP_PORT;
			port = SipUri.parseInt(sharedPreferences.getString(key, def),
					DEFAULT_RTP_PORT);
			// The allowed range is 1024 to 50000 inclusive. Example: "80" parses to 80, which is
			// below 1024, so "10000" is written to the EditText and committed. That commit fires
			// this listener again for the same key, and the second pass finds 10000 in range.
			if (port < MIN_RTP_PORT || port > MAX_RTP_PORT) {
				port = DEFAULT_RTP_PORT;
				if (pre instanceof EditTextPreference)
					((EditTextPreference) pre).setText(def);

				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(key, def);
				editor.commit();
			}

			pre.setSummary(String.valueOf(port));
			this.settings
					.onPreferenceChanged(R.string.prefrence_rtpport_range);
		} else if (this.getString(R.string.prefrence_aec).compareTo(key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_aec);
		} else if (this.getString(R.string.prefrence_vad).compareTo(key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_vad);
		} else if (this.getString(R.string.prefrence_noise_reduction)
				.compareTo(key) == 0) {
			this.settings
					.onPreferenceChanged(R.string.prefrence_noise_reduction);
		} else if (this.getString(R.string.prefrence_cng).compareTo(key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_cng);
		} else if (this.getString(R.string.prefrence_agc).compareTo(key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_agc);
		} else if (this.getString(R.string.prefrence_srtp).compareTo(key) == 0) {
			Preference pre;
			String def = "";
			int srtpType = SipUri.parseInt(sharedPreferences.getString(key, def), 0);

			pre = this.findPreference(key);
			// Same index lookup as in onCreate; the summary shows the name of the chosen SRTP
			// mode.
			pre.setSummary(this.getResources().getStringArray(R.array.srtp_type)[srtpType]);
			this.settings.onPreferenceChanged(R.string.prefrence_srtp);
		} else if (this.getString(R.string.prefrence_froward_call).compareTo(
				key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_froward_call);
		} else if (this.getString(R.string.prefrence_froward_callto).compareTo(key) == 0) {
			String value = sharedPreferences.getString(key, "");
			boolean validuri = false;
			if (value != null) {
				// Matches an optional scheme prefix such as sip: or sips:, an optional +, a
				// lowercase user part, @, a host, and an optional :port of 2 to 5 digits.
				String uriPattern = "(^(sip+(s)?+:))?(\\+)?[a-z0-9]+([_\\.-][a-z0-9]+)*"
						+ "@([a-z0-9]+([\\.-][a-z0-9]+)*)+(:[0-9]{2,5})?$";

				if (Pattern.matches(uriPattern, value))
					validuri = true;
				else {
					// The fallback pattern accepts the user part alone, such as the bare number
					// 1001. Both patterns are case sensitive, so uppercase letters match neither.
					uriPattern = "(^(sip+(s)?+:))?(\\+)?[a-z0-9]+([_\\.-][a-z0-9]+)*";
					if (Pattern.matches(uriPattern, value))
						validuri = true;
				}
			}

			if (validuri) {
				this.findPreference(key).setSummary(value);
				this.settings
						.onPreferenceChanged(R.string.prefrence_froward_callto);
			} else {
				// An invalid value only raises a toast: it stays stored, the summary keeps its old
				// text and settings are not notified.
				Toast.makeText(this, R.string.prefrence_invalide_uri_tips, Toast.LENGTH_LONG).show();
			}
		} else if (this.getString(R.string.prefrence_dtmf_type).compareTo(key) == 0) {
			String def = "";
			// Reads through this.preferences, the same store the listener is registered on. Unlike
			// the other keys, this one triggers a full applyConfig instead of a single-key
			// notification.
			int dtmf = SipUri.parseInt(this.preferences.getString(key, def), 0);
			this.findPreference(key).setSummary(this.getResources().getStringArray(R.array.dtmf_type)[dtmf]);
			this.settings.applyConfig();
		} else if (this.getString(R.string.prefrence_dtmf_backtone).compareTo(
				key) == 0) {
			this.settings.onPreferenceChanged(R.string.prefrence_dtmf_backtone);
		}
	}
	/**
	 * Re-reads all four summaries from the store, with the same index rules as onCreate.
	 */
	private void refreshSummaries() {
		Preference pre;
		pre = this.findPreference(getString(R.string.prefrence_rtpport_range));
		pre.setSummary(this.preferences.getString(getString(R.string.prefrence_rtpport_range), ""));

		String dtmfKey = getString(R.string.prefrence_dtmf_type);
		pre = this.findPreference(dtmfKey);
		int dtmf = SipUri.parseInt(this.preferences.getString(dtmfKey, ""), 0);
		pre.setSummary(this.getResources().getStringArray(R.array.dtmf_type)[dtmf]);

		String srtpKey = getString(R.string.prefrence_srtp);
		pre = this.findPreference(srtpKey);
		int srtpType = SipUri.parseInt(this.preferences.getString(srtpKey, ""), 0);
		pre.setSummary(this.getResources().getStringArray(R.array.srtp_type)[srtpType]);

		String forwardKey = getString(R.string.prefrence_froward_callto);
		pre = this.findPreference(forwardKey);
		pre.setSummary(this.preferences.getString(forwardKey, ""));
	}
}
