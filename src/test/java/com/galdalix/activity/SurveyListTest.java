/*
 * Drives the survey list screen the way a user reaches it. Each test starts from a fresh fake
 * server, set up by the inherited @Before, and a sign-in. It then opens the list from Home and
 * either reads what the list adapter shows or clicks rows and buttons. Connectivity is cut through
 * the ConnectivityManager shadow to check the offline filter. Completed results are stored
 * straight through SurveyEngine to trigger the upload prompt, and background work started by a
 * click is finished with TestSupport.settle before asserting.
 */
package com.galdalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.TestSupport;
import com.lorverix.data.OPGDataManager;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.model.CampaignSurvey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SurveyListTest extends SurveyScreenSupport {

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    /**
     * Names come back in adapter order, so comparing the joined string checks both which surveys
     * are listed and their order.
     */
    private static List<String> names(SurveyList list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((CampaignSurvey) adapter.getItem(i)).getName());
        }
        return names;
    }

    private static TextView rowText(SurveyList list, int row, int id) {
        ListView view = list.findViewById(R.id.list);
        // A null convertView makes the adapter inflate and fill a new row, so this reads what a
        // row would show without the ListView being laid out.
        return (TextView) view.getAdapter().getView(row, null, view).findViewById(id);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the offline case changes anything: clearing the active network info makes the app
        // see no connection, while true leaves the shadow's default network as it is.
        if (!online) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void listShowsTheServersSurveys() {
        SurveyList list = openList();
        assertEquals("[Everyday life, Getting around, Everyday life offline, Fitness online, Fitness offline]", names(list).toString());
        assertEquals("All kinds of questions", rowText(list, 0, R.id.survey_desc).getText().toString());
        assertEquals("50", rowText(list, 0, R.id.survey_list_rewardpoints).getText().toString());
    }

    @Test
    public void offlineListsOnlyOfflineSurveys() {
        // The network is cut before the list is opened, so the filter is applied when the list
        // first displays.
        setOnline(false);
        assertEquals("[Getting around, Everyday life offline, Fitness offline]", names(openList()).toString());
    }

    @Test
    public void categoryTabListsTheCategorySurveys() {
        SurveyList list = openList();
        // A bare ACTION_DOWN on the second tab is enough to switch the list to that category's
        // surveys.
        list.findViewById(R.id.listviewnew_tab2).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("[Fitness online, Fitness offline]", names(list).toString());
    }

    @Test
    public void signingInAgainKeepsOneCopyOfEachSurvey() throws Exception {
        // setUp has already signed in once, so this second sign-in must not store the surveys or
        // their options twice.
        signIn();
        assertEquals(5, names(openList()).size());
        // Question 3 of survey 201 has three options, and a duplicated download would raise this
        // count.
        assertEquals(3, new OPGDataManager(home).getReader().getOptions("201", "3").size());
    }

    @Test
    public void refreshShowsASurveyTheServerAdded() throws Exception {
        SurveyList list = openList();
        server.addSurvey(new JSONObject("{SurveyId:S9,Sid:'901',Name:'New one',Description:'d',Summary:'s',"
                + "StartDate:'2026-01-01',EndDate:'2027-01-01',Rewards:'5',MediaID:'0',Offline:'true',"
                + "Questions:[{Id:'1',Type:'1',Text:'Why?'}]}"));
        // Refresh fetches from the server in the background, so the work is settled before the
        // list is read.
        list.findViewById(R.id.refresh).performClick();
        TestSupport.settle();
        assertEquals("[Everyday life, Getting around, Everyday life offline, New one, Fitness online, Fitness offline]", names(list).toString());
        setOnline(false);
        // displayData filters the already loaded list again; the new survey stays because it was
        // added with Offline true.
        list.displayData();
        assertEquals("[Getting around, Everyday life offline, New one, Fitness offline]", names(list).toString());
    }

    @Test
    public void takeSurveyOpensTheRightScreen() {
        SurveyList list = openList();
        ListView view = list.findViewById(R.id.list);
        view.getAdapter().getView(0, null, view).findViewById(R.id.take_survey_button).performClick();
        // Row 0 holds survey 101, which opens the online screen, and row 1 holds 201, which opens
        // the offline one. Each screen receives the chosen survey through its static
        // currentSurvey.
        Intent online = shadowOf(list).getNextStartedActivity();
        assertEquals(surveyClient.class.getName(), online.getComponent().getClassName());
        assertEquals("101", surveyClient.currentSurvey.getSid());

        view.getAdapter().getView(1, null, view).findViewById(R.id.take_survey_button).performClick();
        assertEquals(surveyClientOffline.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("201", surveyClientOffline.currentSurvey.getSid());
    }

    /**
     * Stores a survey as completed offline without answering it, by loading the survey for the sid
     * and saving it for upload, so the list finds a stored result when it opens.
     */
    private void completeOffline(String sid) {
        CampaignSurvey survey = new CampaignSurvey();
        survey.setSid(sid);
        SurveyEngine.getInstance(home).loadSurvey(survey);
        SurveyEngine.getInstance(home).saveOfflineSurveyToUpload(survey);
    }

    @Test
    public void storedResultsAreUploadedAfterAsking() throws Exception {
        completeOffline("201");
        SurveyList list = openList();
        // Opening the list with a stored result raises a dialog asking whether to upload, and its
        // positive button starts the upload.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("Uploaded Succesfully", ShadowToast.getTextOfLatestToast());
        // Seven answers for survey 201 reach the server, and the local completed count drops to
        // zero once they are uploaded.
        assertEquals(7, server.results("201").length());
        assertEquals(0, new OPGDataManager(list).getReader().getNumberOfSurveysCompleted());
    }

    @Test
    public void failedUploadSaysSo() throws Exception {
        // For sid 999 the upload fails, so the toast reports the failure and the stored result
        // stays, leaving the count at one.
        completeOffline("999");
        openList();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("Failed to upload results!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new OPGDataManager(home).getReader().getNumberOfSurveysCompleted());
    }
}
