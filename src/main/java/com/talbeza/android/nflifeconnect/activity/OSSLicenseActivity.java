/*
 * Copies the asset into memory in 1 KB chunks until read reports no more bytes, then decodes the
 * whole buffer as UTF-8 at once, so a multi-byte character split across two chunks still decodes
 * correctly.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the licences of the open-source software in this app, from the asset oss_license.txt.
 */
public class OSSLicenseActivity extends Activity
{
    private static final String LICENSE_FILE = "oss_license.txt";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oss_license);

        TextView license_textview = (TextView)findViewById(R.id.oss_license_textview);

        // If opening or reading fails, the exception is swallowed and the text view keeps whatever
        // text the layout gives it.
        try
        {
            InputStream in = getAssets().open(LICENSE_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            license_textview.setText(out.toString("UTF-8"));
        }
        catch (IOException e) {
        }
    }
}
