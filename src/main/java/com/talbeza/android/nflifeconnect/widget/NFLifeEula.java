/*
 * Shows the license text from an HTML asset in a non-cancelable dialog and records acceptance per
 * license version. The constructor loads the Japanese or default asset, and the version is read
 * from a "version:" marker inside an HTML comment. setAccepted stores that version, or 0, in
 * private shared preferences. isAccepted passes only while the stored value is positive and equals
 * the asset's current version, so a new version makes the user accept again.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NFLifeEula {
	private static final int _mode = Context.MODE_PRIVATE;
	private static final String _prefName = "NFLifeEulaPref";
	/**
	 * Preference key for the last accepted version. A value of 0 marks a decline, and -1 is the
	 * default when nothing was stored.
	 */
	private static final String _key = "accepted_version";
	private static final String EULA_ASSET_FILE_NAME_JA = "eula_ja.html";
	private static final String EULA_ASSET_FILE_NAME_DEFAULT = "eula.html";

	private String _eulaText = null;
	private Context _context = null;
	private AlertDialog _alertDialog = null;
	private boolean eula = false;
	/**
	 * コンストラクタ.
	 *
	 * @param context
	 *            コンテキスト。
	 */
	public NFLifeEula(final Context context) throws Exception {
		// Loading in the constructor means a failed asset read throws here, so a built object
		// always holds the text.
		_context = context;

		// Load eula from assets
		_eulaText = loadFileFromAssets();
	}

	/**
	 * EULAが承諾されたかどうかを調べる。
	 *
	 * @return true : 承諾されている false : 承諾されていない
	 */
	public boolean isAccepted() {
		if (eula) {
			return true;
		}
		if (_context == null) {
			return false;
		}
		int thisVersion = getEulaVersionNumber(_eulaText);
		int acceptedVersion = -1;
		boolean result = false;

		try {
			SharedPreferences sharedPref = _context
					.getSharedPreferences(_prefName, _mode);
			acceptedVersion = sharedPref.getInt(_key, -1);
			// Stored 3 with asset version 3 passes, but stored 3 with asset version 4 does not.
			// Any preference error is swallowed and counts as not accepted.
			if ((acceptedVersion > 0) && (thisVersion == acceptedVersion)) {
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}

	private int getEulaVersionNumber(final String eula) {
		int result = 0;
		// Takes the digits after the marker, with spaces allowed. With no marker, or digits too
		// long for an int, the version is 0, which isAccepted never treats as accepted.
		final Pattern pattern = Pattern.compile("<!--\\s*version:\\s*(\\d+)");
		final Matcher matcher = pattern.matcher(eula);
		if (matcher.find()) {
			final String versionString = matcher.group(1);
			try {
				result = Integer.parseInt(versionString);
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	/**
	 * EULAを承諾状態にする。
	 *
	 * @param status
	 *            true : 承諾済みにする false : 非承諾にする
	 * @return false : 状態設定が失敗した場合 true : 状態設定が成功した場合
	 */
	public boolean setAccepted(boolean status) {
		if (_context == null) {
			return false;
		}
		boolean result = false;
		try {
			SharedPreferences sharedPref = _context
					.getSharedPreferences(_prefName, _mode);
			SharedPreferences.Editor editor = sharedPref.edit();
			if (status) {
				// Accepting stores the asset's current version; declining stores 0, which fails
				// the positive check in isAccepted.
				editor.putInt(_key, getEulaVersionNumber(_eulaText));
			} else {
				editor.putInt(_key, 0);
			}
			// commit writes the change before returning; any exception leaves the result false.
			editor.commit();
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

	// Loads the locale-specific EULA asset as UTF-8
	private String loadFileFromAssets() throws Exception {

		String assetFileName = null;
		// A Japanese default locale picks eula_ja.html; any other language picks eula.html.
		if (Locale.JAPANESE.getLanguage().equals(
				Locale.getDefault().getLanguage())) {
			assetFileName = EULA_ASSET_FILE_NAME_JA;
		} else {
			assetFileName = EULA_ASSET_FILE_NAME_DEFAULT;
		}
		AssetManager mgr = _context.getResources().getAssets();
		InputStream is = null;
		String str = "";

		try {
			is = mgr.open(assetFileName);
			str = readTextFile(is, "UTF-8");
			is.close();
		} catch (Exception e) {
			// Rethrowing lets the constructor fail when the asset is missing or unreadable.
			throw e;
		}

		return str;
	}

	private static String readTextFile(InputStream inStream, String charEncoding)
			throws IOException {
		StringBuilder buffer = new StringBuilder();
		BufferedReader in = new BufferedReader(new InputStreamReader(inStream,
				charEncoding));
		String line;

		while ((line = in.readLine()) != null) {
			// Lines are rejoined with "\n", so the text's line endings are "\n" whatever the asset
			// used.
			buffer.append(line).append('\n');
		}
		in.close();
		return buffer.toString();
	}

	public void show(final boolean dialogOnDialog, final View view,
			final DialogInterface.OnClickListener agree_listener,
			final DialogInterface.OnClickListener disagree_listener) {

		LinearLayout linearLayout = new LinearLayout(_context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ScrollView scroller = new ScrollView(_context);
		scroller.addView(linearLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.setMargins(3, 3, 3, 3);
		TextView text = new TextView(_context);
		// LinkMovementMethod makes links in the HTML text tappable.
		text.setMovementMethod(LinkMovementMethod.getInstance());

		text.setTextColor(text.getCurrentTextColor());
		text.setTextAppearance(_context, R.style.eula_text);

		// Html.fromHtml turns the HTML markup into styled text for the TextView.
		Spanned eulaText = Html.fromHtml(_eulaText);

		text.setText(eulaText);
		linearLayout.addView(text, layoutParams);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				_context);

		alertDialogBuilder.setView(scroller);
		alertDialogBuilder.setTitle(R.string.eula);
		alertDialogBuilder.setPositiveButton(R.string.eula_agree, agree_listener);
		alertDialogBuilder.setNegativeButton(R.string.eula_disagree, disagree_listener);

		// AlertDialogにkeyListenerを設定して、
		// KeyDownを受け取るようにする
		final DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// returnがtrueの場合実行後に、
				// dialogもkeyEventも消費してしまうが、、、
				return true;
			}
		};
		// Because the listener consumes every key, the back key does nothing; together with
		// setCancelable(false), the dialog closes only through its buttons or dismiss().
		alertDialogBuilder.setOnKeyListener(mOnKeyListener);

		alertDialogBuilder.setCancelable(false);
		_alertDialog = alertDialogBuilder.create();
		// Given a view, the dialog takes that view's window token and the attached-dialog window
		// type, so it opens over the window holding the view.
		if (dialogOnDialog && view != null) {
			// 既存のダイアログ上に重ねて表示したい場合は次の４行を追加
			Window mainWindow = _alertDialog.getWindow();
			WindowManager.LayoutParams params = mainWindow.getAttributes();
			params.token = view.getWindowToken();
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG; // ウィンドウタイプを変更
			mainWindow.setAttributes(params);
			mainWindow
					.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // ウィンドウのフラグを変更
		}
		_alertDialog.show();
	}

	/**
	 * Returns false when show has not yet created a dialog; otherwise it dismisses the last one
	 * shown.
	 */
	public boolean dismiss() {
		boolean result = true;
		if (_alertDialog == null) {
			result = false;
		} else {
			_alertDialog.dismiss();

		}
		return result;
	}
}
