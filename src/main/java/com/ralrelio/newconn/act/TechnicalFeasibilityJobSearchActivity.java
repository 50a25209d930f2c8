/*
 * Shows a two-page pager, with the pages "Jobs" and "Search", driven by action bar tabs, under a
 * header that shows the app version and a back button that closes the activity. Choosing a tab
 * moves the pager, and swiping the pager selects the matching tab, so the two stay in step.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.JobSearchPagerAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;

public class TechnicalFeasibilityJobSearchActivity extends FragmentActivity
		implements ActionBar.TabListener, View.OnClickListener {

	private static final String TAG = "TechnicalFeasibilityJobSearchActivity - ";
	private ImageButton navigationDrawerButton;
	private ActionBar actionBar;
	private ViewPager viewPager;
	private JobSearchPagerAdapter mAdapter;
	private String[] tabs = { "Jobs", "Search" };
	private TextView versionName;
	private String version;
	private MahaEmpDatabaseHandler dbHandler;

	private TextView headerTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout is set before actionBarSetup because that method looks up the pager view
		// inside it.
		setContentView(R.layout.activity_conn_release_job_search);

		actionBarSetup();
		initComponent();
	}

	private void initComponent() {

		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setText("Search");

		try {
			// If the package lookup fails, version stays null and the header shows "v null".
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
		}

		versionName = (TextView) findViewById(R.id.version_name);

		versionName.setText(String.format("v %s", version));

		dbHandler = MahaEmpDatabaseHandler.getInstance(this);
		navigationDrawerButton = (ImageButton) findViewById(R.id.ic_navigation_drawer_menu_button);
		navigationDrawerButton.setVisibility(View.VISIBLE);
		navigationDrawerButton.setImageResource(R.drawable.back_selector);
		navigationDrawerButton.setOnClickListener(this);

	}

	private void actionBarSetup() {

		actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(R.layout.header_main);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		}

		// Uses the support fragment manager because this is an androidx FragmentActivity.
		mAdapter = new JobSearchPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.job_search_pager);
		viewPager.setAdapter(mAdapter);

		// Adding Tabs
		for (String tab_name : tabs) {
			actionBar.addTab(actionBar.newTab().setText(tab_name)
					.setTabListener(this));
		}

		/**
		 * on swiping the viewpager make respective tab selected
		 * */
		viewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					// A swipe selects the tab at the same position; onTabSelected then sets the
					// pager to the page it is already on.
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});

	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		// Moves the pager to the page at the tapped tab's position.
		viewPager.setCurrentItem(arg0.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {

	}

	@Override
	public void onClick(View view) {

		// Only the back button is handled here; any other clicked view is ignored.
		if (view.getId() == R.id.ic_navigation_drawer_menu_button) {
			onNavigationButtonClick();
		}
	}

	private void onNavigationButtonClick() {

		finish();
	}

}
