package com.galdalix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lib.expand.animation.ActionExpandableListView;
import com.lib.opgutility.OPGUtility;
import com.lorverix.base.OPGActivity;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.CategorySurvey;
import com.lorverix.model.Survey;
import com.galdalix.R;
import com.galdalix.TotalTasks;
import com.galdalix.adapters.SurveyListAdapter;
import com.galdalix.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Survey list screen: it shows every campaign survey when online and only the offline-capable ones
 * when not, and on resume it offers to upload completed results.
 */
public class SurveyList extends OPGActivity implements View.OnClickListener,
        View.OnTouchListener {
    private ImageButton back, refresh;
    private ActionExpandableListView listView;
    private Button tabCampaignSurvey = null;
    private Button tabCategorySurvey = null;
    public List<CampaignSurvey> campaignSurveys;
    public List<Survey> categorySurveys;
    private SurveyListAdapter campaignAdapter = null;
    private SurveyListAdapter categoryAdapter;
    View bottomview1 = null;
    View bottomview2 = null;
    int selected = -1;
    private List<CampaignSurvey> tempcampaignSurveys;
    private static String selectedPanelid = "allsurveys";
    private SurveyEngine surveyEngine;
    boolean firsttime = false;
    public static boolean isUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_surveys);
        tabCampaignSurvey = (Button) findViewById(R.id.listviewnew_tab1);
        tabCategorySurvey = (Button) findViewById(R.id.listviewnew_tab2);
        refresh = (ImageButton) findViewById(R.id.refresh);
        back = (ImageButton) findViewById(R.id.back);
        listView = (ActionExpandableListView) findViewById(R.id.list);
        tabCampaignSurvey.setOnTouchListener(this);
        tabCategorySurvey.setOnTouchListener(this);
        refresh.setOnClickListener(this);
        back.setOnClickListener(this);
        surveyEngine = SurveyEngine.getInstance(this);
        // The campaign tab starts pressed because displayData always installs the campaign
        // adapter.
        setTabPressed(true, false);
        readSurveys();
    }

    /**
     * Reads every campaign survey and the offline subset from the engine.
     */
    private void readSurveys() {
        tempcampaignSurveys = new ArrayList<CampaignSurvey>();
        campaignSurveys = surveyEngine.readAllCampaignSurvey();
        // Keeps surveys whose offline flag equals "true" in any letter case.
        for (CampaignSurvey cs : campaignSurveys) {
            if (cs.getOffline().equalsIgnoreCase("true")) {
                tempcampaignSurveys.add(cs);
            }
        }
    }

    /**
     * Reloads every campaign survey and the offline subset from the engine and redraws the list.
     */
    public void callback() {
        readSurveys();
        displayData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (campaignSurveys != null) {
            displayData();
        }
        // Prompts only when online, with completed results waiting and no upload already started.
        // isUploading is static, so it holds across instances of this screen.
        if (Utils.determineConnectivity(this)
                && surveyEngine.getNumberOfSurveysCompleted() > 0
                && !isUploading) {
            OPGUtility.showConfirmationAlertForexit(SurveyList.this,
                    R.string.empty_string, R.string.upload_results_confirm,
                    R.string.Yes, R.string.No, R.drawable.total_lgo,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Set before the task starts so a later onResume does not ask again
                            // while it runs.
                            isUploading = true;
                            new TotalTasks.UploadResults(SurveyList.this, surveyEngine)
                                    .execute();
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Connectivity is checked on each call, so the same screen can switch between the full list
     * and the offline subset.
     */
    public void displayData() {
        if (Utils.determineConnectivity(this)) {
            campaignAdapter = new SurveyListAdapter(this, R.layout.listitem,
                    campaignSurveys);
        } else {
            campaignAdapter = new SurveyListAdapter(this, R.layout.listitem,
                    tempcampaignSurveys);
        }
        listView.setAdapter(campaignAdapter);
        // The category tab lists the surveys of every category.
        categorySurveys = new ArrayList<Survey>();
        List<CampaignSurvey> categoryChildren = new ArrayList<CampaignSurvey>();
        for (CategorySurvey category : surveyEngine.readAllCategorySurvey()) {
            categorySurveys.add(category);
            if (category.getChilds() != null) {
                categoryChildren.addAll(category.getChilds());
            }
        }
        categoryAdapter = new SurveyListAdapter(this, R.layout.listitem, categoryChildren);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.refresh:
                // Sync needs a connection; offline, the user only gets a toast.
                if (Utils.determineConnectivity(this)) {
                    new TotalTasks.SyncSurveyData(this, surveyEngine).execute();
                } else {
                    Toast.makeText(
                            this,
                            getResources().getString(R.string.InterNet_Problem),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Fires on every touch event, not only a completed tap. Returning true consumes the event, so
     * the buttons' own pressed handling does not undo setTabPressed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.listviewnew_tab1) {
            listView.setAdapter(campaignAdapter);
            setTabPressed(true, false);
            selectedPanelid = "allsurveys";

        }
        if (v.getId() == R.id.listviewnew_tab2) {
            listView.setAdapter(categoryAdapter);
            setTabPressed(false, true);
            selectedPanelid = "profilesurveys";
        }
        return true;
    }

    public void setTabPressed(boolean tabCampaignSurveyPressed,
                              boolean tabCategorySurveyPressed) {
        tabCampaignSurvey.setPressed(tabCampaignSurveyPressed);
        tabCategorySurvey.setPressed(tabCategorySurveyPressed);
    }
}
