/*
 * Lists the stored HVDS quality check materials of type "JMC" for the logged-in user, lets the
 * user filter them by text, and opens the submit screen for a tapped row. The rows are loaded once
 * during creation into the list the adapter displays. A copy is kept in originalList so each
 * search can rebuild the displayed list from the full set. Because the adapter holds the displayed
 * list object itself, filtering clears and refills that list in place and then notifies the
 * adapter.
 */
package com.ralrelio.newconn.act;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelio.newconn.R;
import com.ralrelio.newconn.adapter.HvdsQualityCheckAdapter;
import com.ralrelio.newconn.db.MahaEmpDatabaseHandler;
import com.ralrelio.newconn.dto.QualityCheckListDetails;
import com.ralrelio.newconn.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class HvdsQualityCheckDownloadListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private static final String TAG = "HvdsQualityCheckDownloadListActivity - ";
    private Context context;
    private TextView headerTextView;
    private ImageButton navigationDrawerButton;
    private EditText searchEditText;
    private Button searchButton;
    private ListView listView=null;
    /**
     * qualityCheckListDetailsList is what the adapter shows, and it changes with each search.
     * originalList is not changed after loading and is the source every search filters.
     */
    private List<QualityCheckListDetails> qualityCheckListDetailsList=null,originalList=null;
    private HvdsQualityCheckAdapter hvdsQualityCheckAdapter=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        actionBarSetup();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_quality_check_download_list);
        initComponents();
    }

    private void actionBarSetup() {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.header);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setHomeButtonEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the context is reset here; rows are not reloaded, so returning from the submit
        // screen shows the same list.
        context = this;
    }

    private void initComponents() {
        context=this;
        headerTextView=(TextView) findViewById(R.id.header_text);
        headerTextView.setText(R.string.hvds_quality_check_header);
        navigationDrawerButton = (ImageButton)findViewById(R.id.ic_navigation_drawer_imagebutton);
        navigationDrawerButton.setVisibility(View.VISIBLE);
        navigationDrawerButton.setImageResource(R.drawable.back_selector);
        navigationDrawerButton.setOnClickListener(this);
        searchEditText=(EditText)findViewById(R.id.searchEditText);
        searchButton=(Button)findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.qualityCheckList);
        listView.setOnItemClickListener(this);

        String username= AppConfig.getStringFromPreferences(this, "preference_login", "username");
        if(TextUtils.isEmpty(username))
        {
            username=AppConfig.getStringFromPreferences(context,"preference_login_agency", "username");
        }

        qualityCheckListDetailsList=MahaEmpDatabaseHandler.getInstance(context).getHvdsQualityRemarkMaterialList(username,"JMC");
        // The loaded rows are copied rather than sharing one reference. If both fields pointed to
        // the same list, the clear in onSearchButtonClicked would also empty the source, and no
        // later search could bring rows back.
        originalList=new ArrayList<>();
        originalList.addAll(qualityCheckListDetailsList);
        hvdsQualityCheckAdapter = new HvdsQualityCheckAdapter(context,qualityCheckListDetailsList);
        listView.setAdapter(hvdsQualityCheckAdapter);
    }


    /**
     * position indexes the currently filtered list, which is the list the adapter shows. The row
     * passed under the "data" extra is therefore the one that was tapped, even after a search.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent targetintent=new Intent(context,HvdsQualityCheckDownloadSubmitActivity.class);
        targetintent.putExtra("data",qualityCheckListDetailsList.get(position));
        startActivity(targetintent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.searchButton:
                onSearchButtonClicked();
                break;
            case R.id.ic_navigation_drawer_imagebutton:
                finish();
                break;
        }
    }

    /**
     * Matching is a case-sensitive substring test on the DTC code or the JMC number. For example,
     * searching "12" keeps a row with DTC code "A123" and drops a row where neither code contains
     * "12". An empty search keeps every row, because every string contains the empty string, so it
     * restores the full list.
     */
    private void onSearchButtonClicked() {
        String searchValue=searchEditText.getText().toString().trim();
        qualityCheckListDetailsList.clear();
        for(int i=0;i<originalList.size();i++)
        {
            if(originalList.get(i).getDtc_code().contains(searchValue) || originalList.get(i).getJmc_no().contains(searchValue))
            {
                qualityCheckListDetailsList.add(originalList.get(i));
            }
        }
        hvdsQualityCheckAdapter.notifyDataSetChanged();
    }
}
