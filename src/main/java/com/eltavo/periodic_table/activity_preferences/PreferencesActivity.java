/*
 * Hosts the settings screen: it applies the preferences theme, inflates the layout and installs a
 * toolbar as the action bar with an up arrow. It colours the status bar only when Utils.isL()
 * holds. Back and the up arrow both route through onBackPressed, which restarts MainActivity
 * instead of popping this activity.
 */
package com.eltavo.periodic_table.activity_preferences;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_main.MainActivity;

public class PreferencesActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so that views inflated by setContentView pick it
		// up.
		setTheme(R.style.AppTheme_Preferences);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferences);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.background_colour));
		toolbar.setTitle("Settings");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (Utils.isL())
		{
			getWindow().setStatusBarColor(Color.parseColor("#252932"));
		}
	}

	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(this, MainActivity.class);
		// NEW_TASK with CLEAR_TASK discards the whole existing task, so MainActivity starts as its
		// only activity; this activity is cleared with the task rather than finished explicitly.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
