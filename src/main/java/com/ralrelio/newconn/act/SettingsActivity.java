/*
 * Shows a settings list whose one entry opens a dialog for choosing English or Marathi as the app
 * language. The action bar gets a custom header before creation. On every resume, the saved
 * language is applied and then the layout and list are rebuilt. Picking a language other than the
 * current default locale's stores it through AppConfig. After a short delay the activity finishes
 * and restarts with its own intent, so the screen is drawn in the new language.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.SettingAdapter;
import com.ralrelio.newconn.dto.Setting;
import com.ralrelio.newconn.util.AppConfig;
import com.ralrelio.newconn.util.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = " AssociatedUserListActivity - ";

	private ListView settingsListView;

	private List<Setting> settingList;

	private SettingAdapter adapter;
	private TextView headerText;
	private ImageButton navigationDrawerButton;
	private FontUtils fontUtils;
	private List<String> settingsMenuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the action bar feature is requested before any content
		// view exists, as requestFeature needs.
		actionBarSetup();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		AppConfig.setCurrentLanguage(null,this);
		// The content view is set here rather than in onCreate, so each return to this screen
		// inflates it again after the language is applied and reloads its strings.
		setContentView(R.layout.activity_settings);
		initComponent();
		super.onResume();
	}

	private void actionBarSetup() {
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		ActionBar actionbar = getActionBar();
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setCustomView(R.layout.header);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setHomeButtonEnabled(false);
	}

	private void initComponent() {
		fontUtils = FontUtils.getInstance(SettingsActivity.this);
		headerText = (TextView) findViewById(R.id.header_text);
		headerText.setText(R.string.title_activity_settings);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_imagebutton);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);
		settingsListView = (ListView) findViewById(R.id.settings_listview);
		settingsListView.setOnItemClickListener(this);
		// A fresh list is built on each resume and holds a single entry, so repeated resumes don't
		// duplicate the language item.
		settingList = new ArrayList<Setting>();

		settingList
				.add(new Setting(
						getResources().getString(
								R.string.settings_menu_item_name_language),
						getResources().getString(
								R.string.settings_menu_item_status_language)));
		adapter = new SettingAdapter(
				SettingsActivity.this, settingList);
		settingsListView.setAdapter(adapter);
		
		String language = AppConfig.getCurrentLanguage();
		// The header gets font 4096 only when the current language is English or empty.
		if(language.equalsIgnoreCase("en") || language.isEmpty() || language == null){
			headerText.setTypeface(FontUtils.getFont(4096));
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only position 0, the language entry, does anything; other positions are ignored.
		switch (position) {
		case 0:
			final Dialog diag = new CustomLanguageSelectDialog(this);
			diag.show();
			break;
		}
	}

	public class CustomLanguageSelectDialog extends Dialog {

		private RadioButton englishRadioButton, marathiRadioButton;

		TextView chooseLangtextview;

		public CustomLanguageSelectDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.language_preference);
			// A color of 0 is fully transparent, so no window background is drawn behind the
			// dialog's layout.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			this.setCancelable(true);
			initDialogComponent();

		}

		private void initDialogComponent() {
			chooseLangtextview = (TextView) findViewById(R.id.langSelectTextview);
			chooseLangtextview.setVisibility(View.GONE);
			englishRadioButton = (RadioButton) findViewById(R.id.radioButtonEnglish);
			marathiRadioButton = (RadioButton) findViewById(R.id.radioButtonMarathi);
			// Pre-selects Marathi when the default locale's language is Marathi or Hindi, and
			// English otherwise.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("mr")
					|| Locale.getDefault().getLanguage().equalsIgnoreCase("hi")) {
				marathiRadioButton.setChecked(true);
			} else {
				englishRadioButton.setChecked(true);
			}

			marathiRadioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Choosing the language already in effect only closes the dialog.
					if (Locale.getDefault().getLanguage()
							.equalsIgnoreCase("mr")
							|| Locale.getDefault().getLanguage()
									.equalsIgnoreCase("hi")) {
						cancel();
					} else {
						cancel();
						boolean containsMarathi = false;
						// Stores "mr" if the platform's ISO language list contains it, and "hi"
						// otherwise.
						String language[] = Locale.getISOLanguages();
						for (String string : language) {
							if (string.equalsIgnoreCase("mr")) {
								containsMarathi = true;
							}
						}
						if (containsMarathi) {
							AppConfig.setCurrentLanguage("mr",SettingsActivity.this);
						} else {
							AppConfig.setCurrentLanguage("hi",SettingsActivity.this);
						}

						// getIntent, finish and the transitions belong to the enclosing activity.
						// After 100 ms it finishes and restarts with the same intent, so the
						// settings screen is redrawn in the new language.
						final Intent refresh = getIntent();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
								overridePendingTransition(
										R.anim.hold, R.anim.fadeout);
								startActivity(refresh);
								overridePendingTransition(
										R.anim.hold, R.anim.fadein);
							}
						}, 100);

					}

				}
			});

			englishRadioButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// English counts as already in effect when the default language is "en" or
					// empty.
					if (Locale.getDefault().getLanguage()
							.equalsIgnoreCase("en")
							|| TextUtils.isEmpty(Locale.getDefault()
									.getLanguage())) {
						cancel();
					} else {
						cancel();
						AppConfig.setCurrentLanguage("en",SettingsActivity.this);
						final Intent refresh = getIntent();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
								overridePendingTransition(
										R.anim.hold, R.anim.fadeout);
								startActivity(refresh);
								overridePendingTransition(
										R.anim.hold, R.anim.fadein);
							}
						}, 100);
					}

				}
			});

		}
	}
	
	@Override
	public void onClick(View v) {
		// The header button closes this screen.
		switch (v.getId()) {
		case R.id.ic_navigation_drawer_imagebutton:
			finish();
			break;
		}
	}
}
