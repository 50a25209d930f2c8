/*
 * Pages two tabs whose fragments depend on the app-wide NewConnApplication.isNewConnection flag.
 * Tab 0 is a jobs list and tab 1 a search screen, and each comes in a new-connection or a
 * technical-feasibility variant. Only the new-connection search fragment receives the activity and
 * the connection-data updater given to the constructor.
 */
package com.ralrelio.newconn.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrelio.newconn.NewConnApplication;
import com.ralrelio.newconn.fragment.JobsFragment;
import com.ralrelio.newconn.fragment.SearchConsumerTechFeasibility;
import com.ralrelio.newconn.fragment.SearchFragment;
import com.ralrelio.newconn.fragment.TechFeasibilityJobsFragment;
import com.ralrelio.newconn.interfaces.IConnectionDataUpdater;

public class JobSearchPagerAdapter extends FragmentPagerAdapter {

	private IConnectionDataUpdater _conDataUpdater;
	private Activity _context;
	
	/**
	 * Leaves the activity and the updater null, so a search fragment created through this adapter
	 * receives null for both.
	 */
	public JobSearchPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public JobSearchPagerAdapter(FragmentManager fm, Activity context,
			IConnectionDataUpdater conDataUpdater) {
		super(fm);
		_context = context;
		_conDataUpdater = conDataUpdater;
	}

	@Override
	public Fragment getItem(int index) {

		// The flag is read only when a page is first created. FragmentPagerAdapter keeps created
		// fragments in the FragmentManager, so a later change to the flag does not replace a page
		// that already exists.
		switch (index) {
		case 0:
			if (NewConnApplication.isNewConnection())
				return new JobsFragment();
			else
				return new TechFeasibilityJobsFragment();
		case 1:
			if (NewConnApplication.isNewConnection()) {
				final SearchFragment searchFragment = new SearchFragment();
				searchFragment.setSearchFragmentContext(_context);
				searchFragment.setConDataUpdater(_conDataUpdater);
				return searchFragment;
			} else {
				return new SearchConsumerTechFeasibility();
			}

		}

		// Not reached while getCount returns 2, since the pager only asks for positions 0 and 1.
		return null;
	}

	@Override
	public int getCount() {
		// get item count - equal to number of tabs
		return 2;
	}

}
