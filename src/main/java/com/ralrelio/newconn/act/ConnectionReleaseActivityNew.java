package com.ralrelio.newconn.act;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.fragment.SearchFragment;

/** Release of one job connection: the connection release search form, opened on the job's application and consumer. */
public class ConnectionReleaseActivityNew extends ConnectionReleaseJobSearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
				if (f instanceof SearchFragment) {
					((EditText) v.findViewById(R.id.ag_connection_applcation_no_value_edittext)).setText(getIntent().getStringExtra("ApplicationID"));
					((EditText) v.findViewById(R.id.ag_connection_consumer_no_value_edittext)).setText(getIntent().getStringExtra("ConsumerNo"));
				}
			}
		}, false);
		super.onCreate(savedInstanceState);
		getActionBar().setSelectedNavigationItem(1);
	}
}
