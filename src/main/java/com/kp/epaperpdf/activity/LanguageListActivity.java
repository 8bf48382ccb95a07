/*
 * Shows a list of newspaper languages, lets the user toggle any number of them, and saves the
 * chosen codes as one comma-separated string under "pref_lang_new". onCreate reads the
 * "isForceShow" extra first. Without it, an existing saved selection sends the user straight to
 * SplashActivity. It then wires the continue button before setupRecyclerView, because
 * populateLanguages enables that button when it restores a saved selection. Taps from
 * LanguageAdapter come back through onSelected, which keeps selectedCount in step with the
 * selected flags. Continue writes the selection and goes to MainActivity in forced mode, or to
 * DeleteDaysListActivity otherwise.
 */
package com.kp.epaperpdf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.LanguageAdapter;
import app.listener.SelectionListener;

import com.kp.epaperpdf.bean.LanguageListBean;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageListActivity extends BaseActivity implements
		SelectionListener {

	private RecyclerView languageRecyclerView;
	private LanguageAdapter adapter;

	ArrayList<LanguageListBean> languages = new ArrayList<>();

	PreferenceStore preferences;

	/**
	 * Number of entries currently marked selected; onSelected enables the continue button only
	 * while this is above zero.
	 */
	int selectedCount = 0;

	/**
	 * Set from the "isForceShow" extra; it skips the saved-selection redirect and sends both
	 * continue and back to MainActivity.
	 */
	private boolean forceShow = false;

	private Button continueButton;

	void populateLanguages() {
		languages.add(new LanguageListBean("1", getResources().getString(R.string.language_gujarati)));
		languages.add(new LanguageListBean("2", getResources().getString(R.string.language_english)));
		languages.add(new LanguageListBean("3", getResources().getString(R.string.language_hindi)));
		languages.add(new LanguageListBean("4", getResources().getString(R.string.language_punjabi)));
		languages.add(new LanguageListBean("5", getResources().getString(R.string.language_tamil)));
		languages.add(new LanguageListBean("6", getResources().getString(R.string.language_kannada)));
		languages.add(new LanguageListBean("7", getResources().getString(R.string.language_telugu)));
		languages.add(new LanguageListBean("8", getResources().getString(R.string.language_malyalam)));
		languages.add(new LanguageListBean("9", getResources().getString(R.string.language_marathi)));
		languages.add(new LanguageListBean("10", getResources().getString(R.string.language_bengali)));
		languages.add(new LanguageListBean("11", getResources().getString(R.string.language_odia)));
		languages.add(new LanguageListBean("12", getResources().getString(R.string.language_urdu)));
		// The saved value is a comma-separated list of codes; "1,12" marks the first and last
		// entries and leaves selectedCount at 2. List.contains compares whole strings, so code "1"
		// does not match "10".
		String selectedLang = preferences.getString("pref_lang_new");
		if (!AppUtils.isBlank(selectedLang)) {
			ArrayList<String> myList = new ArrayList<String>(Arrays.asList(selectedLang.split(",")));
			for (int i = 0; i < languages.size(); i++) {
				if (myList.contains(languages.get(i).getLanguagecode())) {
					languages.get(i).setSelected(true);
					selectedCount++;
				}
			}
			// This needs continueButton to be assigned already, which is why onCreate looks up the
			// button before calling setupRecyclerView.
			continueButton.setEnabled(true);
		}
	}

	void setupRecyclerView() {
		populateLanguages();
		languageRecyclerView = findViewById(R.id.language_recyclerview);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		languageRecyclerView.setLayoutManager(llm);
		languageRecyclerView.setAdapter(null);
		adapter = new LanguageAdapter(languages,
				this, this);
		languageRecyclerView.setAdapter(adapter);
	}

	@Override
	public void onSelected(int position) {
		// Each tap flips the entry's flag, and the count moves by one in the same direction, so
		// repeated taps on one row cancel out.
		languages.get(position).setSelected(
				!languages.get(position).isSelected());
		if (languages.get(position).isSelected()) {
			selectedCount++;
		} else {
			selectedCount--;
		}
		if (selectedCount == 0) {
			continueButton.setEnabled(false);
		} else {
			continueButton.setEnabled(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// In forced mode MainActivity is opened before the default back handling finishes this
		// screen.
		if (forceShow) {
			startActivity(new Intent(this, MainActivity.class));
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		setContentView(R.layout.activity_language);
		preferences = PreferenceStore.getInstance(this);
		if (getIntent().getExtras() != null) {
			forceShow = getIntent().getExtras().getBoolean("isForceShow");
		}

		if (!forceShow) {
			String selectedLang = preferences.getString("pref_lang_new");
			if (!AppUtils.isBlank(selectedLang)) {
				startActivity(new Intent(this, SplashActivity.class));
				// finish() does not return, so the rest of onCreate still runs for the screen that
				// is closing.
				finish();
			}
		}

		continueButton = findViewById(R.id.btn_continue);
		continueButton.setOnClickListener(new View.OnClickListener() {
			// Kept for the lifetime of the listener and emptied on each click
			StringBuilder sb = new StringBuilder();

			@Override
			public void onClick(View v) {
				// The builder lives across clicks, so it is cleared before each rebuild.
				sb.setLength(0);
				for (LanguageListBean languageListBean : languages) {
					if (languageListBean.isSelected()) {
						sb.append(languageListBean.getLanguagecode())
								.append(",");
					}
				}
				// The trailing comma is cut off at its last index; selecting codes 2 and 5 builds
				// "2,5," and stores "2,5".
				preferences.putString("pref_lang_new",
						sb.toString().substring(0, sb.lastIndexOf(",")));

				if (forceShow) {
					startActivity(new Intent(LanguageListActivity.this,
							MainActivity.class));
				} else {
					startActivity(new Intent(LanguageListActivity.this,
							DeleteDaysListActivity.class));
				}

				finish();

			}
		});
		setupRecyclerView();
	}

}
