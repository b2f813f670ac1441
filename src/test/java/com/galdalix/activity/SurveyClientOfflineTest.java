/*
 * Robolectric tests for surveyClientOffline, built on the SurveyScreenSupport helpers for signing
 * in, opening a survey row and answering. takeOffline stores the real panel URL, points the app at
 * an unreachable local URL and clears the active network, so the survey runs offline. In offline
 * mode answers are written to the local SQLite store, and the tests read them back through
 * stored(). The tests walk row 1, whose answers are kept under survey "202". The last test takes
 * row 0 to the end, restores the URL and network, and checks what the server then receives for
 * survey "201".
 */
package com.galdalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.galdalix.R;
import com.galdalix.TestSupport;
import com.lib.whellview.WheelView;
import com.lorverix.data.OPGDataManager;
import com.lorverix.data.OPGSharedPreference;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SurveyClientOfflineTest extends SurveyScreenSupport {

    /**
     * Holds the panel URL from before the override, so the upload test can point the app back at
     * the real server.
     */
    private String panelUrl;
    /**
     * The network that was active before going offline; setOnline(true) puts this object back.
     * setOnline(false) must therefore run first, or null is restored and the device stays offline.
     */
    private NetworkInfo network;

    /** Signs in, then with no connection and no server reachable takes the offline survey in the row. */
    private void takeOffline(int row) throws Exception {
        signIn();
        // Read before the override below, otherwise the unreachable URL would be saved instead.
        panelUrl = OPGSharedPreference.getURL(home);
        OPGSharedPreference.storeURL("http://127.0.0.1:1/v3/panel", home);
        setOnline(false);
        open(row, surveyClientOffline.class);
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // Captured only when going offline. Two offline calls in a row would capture the null
            // set by the first call.
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** The answer stored in SQLite for a question of a survey. */
    private String stored(String sid, String questionId) {
        // Opens the data manager on the survey screen's context and returns the stored answer text
        // for that survey and question id.
        return new OPGDataManager(screen).getReader().getQuestion(sid, questionId).getAnswer();
    }

    @Test
    public void textQuestionsAndEmailCheck() throws Exception {
        // Row 1 is the survey whose offline answers are stored under "202".
        takeOffline(1);
        ((EditText) answerView()).setText("Ann");
        next();
        EditText email = (EditText) answerView();
        email.setText("not an address");
        // The e-mail check runs on the keyboard's done action and shows its toast straight away,
        // with no server involved.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        email.setText("ann@mail.test");
        next();
        // Text answers are stored as the plain string, unlike the JSON used for choice answers.
        assertEquals("Ann", stored("202", "1"));
        assertEquals("ann@mail.test", stored("202", "2"));
    }

    @Test
    public void choiceLists() throws Exception {
        takeOffline(1);
        skipTo("Favourite colour?");
        pick(1);
        next();
        pick(2);
        next();
        pick(2);
        ((EditText) screen.findViewById(R.id.exclusive_other_edittextview)).setText("Mango");
        next();
        // Options 0 and 2 are stored as their 1-based codes "1" and "3", and option 3, the "other"
        // choice, as its typed text "Squash".
        pick(0, 2, 3);
        ((EditText) screen.findViewById(R.id.exclusive_other_edittextview)).setText("Squash");
        next();
        pick(1);
        next();
        // Two options are picked, but the stored answer holds only "Exclusive", as the last
        // assertion shows.
        pick(0, 2);
        next();
        // Option index 1 is stored as code "2", so codes here count from 1.
        assertEquals("{\"Answers\":[\"2\"]}", stored("202", "3"));
        // This list stores the chosen option's own value instead of a number.
        assertEquals("{\"Answers\":[\"sky\"]}", stored("202", "4"));
        assertEquals("{\"Answers\":[\"Mango\"]}", stored("202", "5"));
        assertEquals("{\"Answers\":[\"1\",\"3\",\"Squash\"]}", stored("202", "6"));
        assertEquals("{\"Answers\":[\"2\"]}", stored("202", "7"));
        assertEquals("{\"Answers\":[\"Exclusive\"]}", stored("202", "8"));
    }

    @Test
    public void sliderKinds() throws Exception {
        takeOffline(1);
        skipTo("How satisfied are you?");
        ((SeekBar) screen.findViewById(R.id.seekbar_1_seek)).setProgress(3);
        // Slider progress 3 ends up stored as "4" for question 9 in this offline run.
        next();
        ((RatingBar) answerView()).setRating(4);
        next();
        ((RadioGroup) answerView()).getChildAt(1).performClick();
        next();
        ((EditText) answerView()).setText("5");
        next();
        // Picking the third plan branches straight to the meal ratings, whose screen holds a
        // single list of sliders.
        pick(2);
        TestSupport.settle();
        assertEquals("Rate each meal", question());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildCount());
        android.widget.ListView sliders = (android.widget.ListView) answerView();
        ((SeekBar) sliders.getChildAt(1).findViewById(R.id.seekbar_1_seek)).setProgress(2);
        next();
        assertEquals("{\"Answers\":[\"4\"]}", stored("202", "9"));
        assertEquals("{\"Answers\":[\"4\"]}", stored("202", "10"));
        assertEquals("{\"Answers\":[\"2\"]}", stored("202", "11"));
        assertEquals("5", stored("202", "12"));
        assertEquals("3", stored("202", "13"));
        // Only the end of the matrix-slider answer is checked: progress 2 on the second row is
        // stored as "3".
        assertTrue(stored("202", "14").endsWith("[\"3\"]]}"));
    }

    @Test
    public void pickersMapAndBarcode() throws Exception {
        // The location is placed before the survey opens, so the map question can answer without
        // any user action.
        placeDeviceAt(51.5, -0.12);
        takeOffline(1);
        skipTo("Your date of birth?");
        ((WheelView) screen.findViewById(R.id.day)).setCurrentItem(11);
        ((WheelView) screen.findViewById(R.id.mins)).setCurrentItem(67);
        ((WheelView) screen.findViewById(R.id.hour)).setCurrentItem(4);
        // Wheel indexes start at 0, so day index 11 is stored as the 12th.
        next();
        ((WheelView) screen.findViewById(R.id.picker_hour)).setCurrentItem(9);
        ((WheelView) screen.findViewById(R.id.picker_minute)).setCurrentItem(30);
        // Hour 9 and minute 30 on the pickers are stored as "09:30 AM".
        next();
        ((EditText) screen.findViewById(R.id.clearable_edit)).setText("12.50");
        next();
        ((EditText) screen.findViewById(R.id.clearable_edit)).setText("700");
        next();
        assertEquals("Where are you now?", question());
        // The map question needs no input; moving on stores the device's placed coordinates.
        next();
        ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0).performClick();
        // The scan screen is started for a result, and the test returns the scanned code to the
        // survey itself.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "9780201633610"));
        next();
        assertEquals("May 12th 1967", stored("202", "15"));
        assertEquals("09:30 AM", stored("202", "16"));
        assertEquals("$12.50", stored("202", "17"));
        assertEquals("$700", stored("202", "18"));
        assertEquals("GPS:51.5,-0.12", stored("202", "19"));
        assertEquals("9780201633610", stored("202", "20"));
    }

    @Test
    public void storedMediaAndMediaAnswers() throws Exception {
        // Storage is marked mounted before the survey opens, so the screen sees it from its first
        // question.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        takeOffline(1);
        skipTo("Look at this picture");
        ImageView picture = screen.findViewById(R.id.diplay_image_offline);
        // With no server reachable, the picture must still load, from local data.
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        next();
        next();
        // These three steps pass display questions 21 to 23 without answering them.
        next();
        assertEquals("Take a photo of your desk", question());
        File photo = file("desk.jpg", new byte[] { 1, 2, 3 });
        takePhoto(photo, "My desk");
        next();
        ((EditText) screen.findViewById(R.id.video_caption)).setText("My clip");
        next();
        next();
        // The audio question was skipped, so it is stored with an empty path and an empty caption.
        assertEquals("PATH-, CAPTION-", stored("202", "26"));
        assertEquals("displaymedia", stored("202", "21"));
        assertEquals("displaymedia", stored("202", "23"));
        // The stored photo answer holds the file's path together with its caption.
        assertEquals("PATH-" + photo.getPath() + ", CAPTION-My desk", stored("202", "24"));
    }

    @Test
    public void rankMatrixAndTextOnly() throws Exception {
        takeOffline(1);
        skipTo("Rank these drinks");
        // Starting from [1, 2, 3], moving item 0 to slot 2 gives [2, 3, 1]. Moving item 0 to slot
        // 1 then gives [3, 2, 1], which is the stored order.
        drag(0, 2);
        drag(0, 1);
        next();
        // Question 28 is passed unanswered, and nothing is asserted for it.
        next();
        // Cells are addressed by (row, column), and each chosen column is stored as a 1-based code
        // per row: here [["2"],["3"]].
        cell(0, 1).performClick();
        cell(1, 2).performClick();
        next();
        cell(0, 0).performClick();
        cell(1, 1).performClick();
        next();
        next();
        assertEquals("{\"Answers\":[\"3\",\"2\",\"1\"]}", stored("202", "27"));
        assertEquals("{\"Answers\":[[\"2\"],[\"3\"]]}", stored("202", "29"));
        assertEquals("{\"Answers\":[[\"1\"],[\"2\"]]}", stored("202", "30"));
        // A text-only question stores "Noreply" instead of an answer.
        assertEquals("Noreply", stored("202", "31"));
    }

    @Test
    public void branchBackCompleteAndUploadLater() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Row 0 is the branching survey; its upload is later checked under "201".
        takeOffline(0);
        assertEquals("Do you own a car?", question());
        pick(0);
        next();
        assertEquals("Which make is it?", question());
        // Back returns to the previous question, and its answer can then be changed.
        screen.findViewById(R.id.back).performClick();
        TestSupport.settle();
        assertEquals("Do you own a car?", question());
        // Answering the second option skips the make question and goes to the bus question.
        pick(1);
        next();
        assertEquals("How often do you take the bus?", question());
        ((SeekBar) screen.findViewById(R.id.seekbar_1_seek)).setProgress(2);
        next();
        pick(0);
        next();
        next();
        File photo = file("street.jpg", new byte[] { 4, 5, 6, 7 });
        takePhoto(photo, "My street");
        next();
        assertEquals("Thank you! Your answers will be uploaded.", question());
        next();
        assertTrue(screen.isFinishing());

        // The real URL must be back before the list opens, or the upload would again target the
        // unreachable address.
        OPGSharedPreference.storeURL(panelUrl, home);
        setOnline(true);
        openList();
        // Opening the list with pending offline answers shows a dialog, and confirming it uploads
        // them.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        JSONArray answers = server.results("201");
        assertEquals("{\"Answers\":[\"2\"]}", answers.getJSONObject(0).getString("Answer"));
        // Index 1 is the make question that the branch skipped, so it arrives with an empty
        // answer.
        assertEquals("", answers.getJSONObject(1).getString("Answer"));
        assertEquals("{\"Answers\":[\"3\"]}", answers.getJSONObject(2).getString("Answer"));
        // Index 5 is the photo answer: its caption arrives as the answer, and its MediaId points
        // to the uploaded file bytes.
        assertEquals("My street", answers.getJSONObject(5).getString("Answer"));
        assertTrue(Arrays.equals(new byte[] { 4, 5, 6, 7 }, server.media(answers.getJSONObject(5).getString("MediaId"))));
    }
}
