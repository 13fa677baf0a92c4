/*
 * Settings menu screen. It builds a four-row list from drawable ids and the setting_description
 * names, and a click opens the screen tied to that row's drawable id. While alive, it keeps itself
 * in the application's activity list.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dradenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ArrayList items = new ArrayList();
	private ListView listView;
	// icon ids also identify the clicked item in onItemClick
	private int[] iconIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		((TextView) this.findViewById(R.id.titlename)).setText(R.string.tab_setting);

		// app is set by BaseActivity.onCreate, so this line must stay after super.onCreate.
		this.app.activities.add(this);

		String[] itemNames = getResources().getStringArray(R.array.setting_description);
		this.iconIds = new int[]{
				R.drawable.setting_account,
				R.drawable.setting_prefrence,
				R.drawable.setting_codec,
				R.drawable.setting_about
		};
		this.listView = (ListView) findViewById(R.id.settting_listview);
		// The loop runs over iconIds, so setting_description needs at least four entries or
		// itemNames[i] throws.
		for (int i = 0; i < this.iconIds.length; i++) {
			Map map = new HashMap();
			map.put("PIC", this.iconIds[i]);
			map.put("TITLE", itemNames[i]);
			this.items.add(map);
		}
		// Each row map binds "PIC" to the icon view and "TITLE" to the description view.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, this.items, R.layout.activity_settings_item,
				new String[]{"PIC", "TITLE", "CONTENT"}, new int[]{R.id.setting_item_icon, R.id.setting_item_description});
		this.listView.setAdapter(simpleAdapter);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// The position indexes iconIds in the same order the rows were built, so reordering that
		// array reorders the rows without changing this switch.
		switch (this.iconIds[position]) {
		case R.drawable.setting_account:
			intent = new Intent(this, AccountSettingsActivity.class);
			startActivity(intent);
			break;
		case R.drawable.setting_prefrence:
			intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.drawable.setting_codec:
			intent = new Intent(this, CodecActivity.class);
			startActivity(intent);
			break;
		case R.drawable.setting_share:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.drawable.setting_premium_feature:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.drawable.setting_help:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.drawable.setting_about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// The removal has to come before super.onDestroy, which nulls app.
		this.app.activities.remove(this);
		super.onDestroy();
	}


}
