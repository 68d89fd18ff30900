/*
 * Builds the image credits list at runtime. It first inflates image_preferences, then walks every
 * element from ElementProvider. For each element with a non-empty credit, it adds a clickable
 * entry to the "images" category, titled after the element with the credit as its summary. Tapping
 * an entry opens the element's credit URL through an ACTION_VIEW intent.
 */
package com.eltavo.periodic_table.activity_preferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v14.preference.PreferenceFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.objects.Element;
import com.eltavo.periodic_table.providers.ElementProvider;

import java.util.ArrayList;

public class ImageInfoPreferencesFragment extends PreferenceFragment
{

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		addPreferencesFromResource(R.xml.image_preferences);

		ArrayList<Element> elements = ElementProvider.getAllElementsNoNull(getActivity());
		for(final Element element : elements)
		{
			// Null entries are skipped, and an empty credit means the element has no image to
			// credit, so it gets no entry.
			if(element != null && !element.getCredit().equals(""))
			{
				Preference preference = new Preference(getActivity());
				preference.setTitle(element.getName() + " Image");
				preference.setSummary(element.getCredit());
				preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
				{
					@Override
					public boolean onPreferenceClick(Preference preference)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(element.getCreditUrl()));
						startActivity(intent);
						return false;
					}
				});
				((PreferenceCategory) findPreference("images")).addPreference(preference);
			}
		}
	}
}
