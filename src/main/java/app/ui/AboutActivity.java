/*
 * Shows the about screen: a fixed title, then the app name followed by the installed version name.
 * The activity stays in the application's activity list while it exists.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dradenix.R;

/** What the app is, and its version. */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app.activities.add(this);
		this.setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.titlename)).setText(R.string.about_title);
		// This stays as the version when the package lookup throws, because the catch block
		// changes nothing.
		String versionName = "0.0";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.tx_version)).setText(getString(R.string.app_name) + " " + versionName);
	}

	@Override
	protected void onDestroy() {
		this.app.activities.remove(this);
		super.onDestroy();
	}
}
