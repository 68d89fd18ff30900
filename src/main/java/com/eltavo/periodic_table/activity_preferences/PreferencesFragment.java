/*
 * Drives the main settings list inflated from the preferences XML. onCreatePreferences wires four
 * things in order: the premium-gated theme entry, the temperature-unit multi-select, the link to
 * per-element image credits, and two external links. The units entry rejects an empty selection
 * and rebuilds its summary from SharedPreferences. The images entry swaps
 * ImageInfoPreferencesFragment into R.id.preferences_fragment on the back stack.
 */
package com.eltavo.periodic_table.activity_preferences;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.Preference;
import android.widget.Toast;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;

import java.util.HashSet;

public class PreferencesFragment extends PreferenceFragment
{

	@Override
	public void onResume()
	{
		super.onResume();
		// getView() only exists after the view is created, which happens after onCreatePreferences
		// runs, so the background is set here.
		getView().setBackgroundColor(Color.parseColor("#252932"));
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		addPreferencesFromResource(R.xml.preferences);

		setupTheme();
		setupAtLeastOneTemperature();
		setupElementCredits();
		setupAppCredits();
	}

	private void setupAppCredits()
	{
		findPreference("designer").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.design-studio.example/"));
				startActivity(intent);

				return false;
			}
		});
		findPreference("developer").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+ExampleDeveloper"));
				startActivity(intent);

				return false;
			}
		});
	}

	private void setupAtLeastOneTemperature()
	{
		findPreference("units").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				// The listener sees the proposed set before it is stored; returning false rejects
				// it, so this entry can never save an empty selection.
				if (((HashSet<String>) newValue).size() > 0)
				{
					// The summary reads the stored set, which is written only after this listener
					// returns true, so the refresh is posted 100 ms later to see the new value.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							setupTemperatureSummary();
						}
					}, 100);
					return true;
				}
				else
				{
					Toast.makeText(getActivity(), "Oops, at least one unit must be selected.", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		});
		setupTemperatureSummary();
	}

	private void setupTheme()
	{
		// Theme stays enabled only when the premium flag is true and Utils.forceFree is false;
		// either condition alone disables it.
		if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("premium", false) || Utils.forceFree)
		{
			findPreference("theme").setEnabled(false);
			findPreference("theme").setSummary("Requires Premium Unlock");
		}
	}

	private void setupTemperatureSummary()
	{
		// With nothing stored, the default {"0"} gives "Kelvin". Keys 0, 1 and 2 append Kelvin,
		// Celsius and Fahrenheit in that fixed order, so {"2","0"} builds "Kelvin, Fahrenheit, "
		// and the regex strips the trailing ", ".
		HashSet<String> default_array = new HashSet<>();
		default_array.add("0");
		HashSet<String> unit_array = (HashSet<String>) PreferenceManager.getDefaultSharedPreferences(getActivity()).getStringSet("units", default_array);
		String summary = "";
		if (unit_array.contains("0"))
		{
			summary += "Kelvin, ";
		}
		if (unit_array.contains("1"))
		{
			summary += "Celsius, ";
		}
		if (unit_array.contains("2"))
		{
			summary += "Fahrenheit, ";
		}
		summary = summary.replaceAll(", $", "");

		findPreference("units").setSummary(summary);
	}

	private void setupElementCredits()
	{
		findPreference("images").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				getActivity().getFragmentManager().beginTransaction()
						.replace(R.id.preferences_fragment, new ImageInfoPreferencesFragment())
						.addToBackStack("Image Info")
						.commit();
				return false;
			}
		});
	}
}
