/*
 * Shows an about screen whose one text view holds this app's version name, read from the package
 * manager when the activity is created.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.R;

public class AboutActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.about_viewer);

        TextView version_textview = (TextView)findViewById(R.id.version_number);

		// Preset to the unknown string so the view still gets text if the package lookup below
		// throws.
		String versionName = getResources().getString(R.string.unknown);
		PackageManager pm = getPackageManager();
		try
		{
			PackageInfo packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
			versionName = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
		}

		version_textview.setText(versionName);
    }
}
