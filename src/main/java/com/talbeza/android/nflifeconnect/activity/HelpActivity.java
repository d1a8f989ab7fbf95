/*
 * Builds the help menu from the help preference XML and puts click handlers on four entries: two
 * open in-app screens (about and OSS license), and two open the FAQ and contact URLs from string
 * resources in whatever app handles ACTION_VIEW. A fifth entry shows the installed version name as
 * its summary and falls back to the unknown string if the package lookup fails.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

import com.talbeza.android.nflifeconnect.R;

public class HelpActivity extends PreferenceActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.help);

		// このソフトについて
		Preference help_about = findPreference("help_about");
		help_about.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Intent intent = new Intent(getApplicationContext(),AboutActivity.class);
				startActivity(intent);
				// Returning true marks the click as handled.
				return true;
			}
		});

		// よくある質問
		Preference help_faq = findPreference("help_faq");
		help_faq.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				// The address comes from a string resource, and the outer class is named because
				// this inside an anonymous listener refers to the listener itself.
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(HelpActivity.this.getResources().getString(R.string.url_faq)));
				startActivity(intent);
				return true;
			}
		});

		// お問い合わせ
		Preference help_contact_us = findPreference("help_contact_us");
		help_contact_us.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(HelpActivity.this.getResources().getString(R.string.url_contact_us)));
				startActivity(intent);
				return true;
			}
		});

		// ライセンス表記
		Preference oss = findPreference("oss");
		oss.setOnPreferenceClickListener(new OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				Intent intent = new Intent(getApplicationContext(),OSSLicenseActivity.class);
				startActivity(intent);
				return true;
			}
		});

		String versionName = getResources().getString(R.string.unknown);
		PackageManager pm = getPackageManager();
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
			versionName = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
		}

		// バージョン
		Preference appversion = findPreference("appversion");

		appversion.setSummary(versionName);

    }
}
