/*
 * Holds the shared steps for tests of the survey screens: a fresh server before every test, then
 * signing in, opening the list and taking a survey through the buttons a user would press. Each
 * step builds the next activity from the intent the previous one started. Once open has set
 * screen, the remaining helpers read the current question, press Next and answer by picking rows,
 * dragging or ticking matrix cells. They also drive the media chooser, the camera result and the
 * GPS fix through Robolectric shadows. The calls depend on an order: signIn sets home, which
 * openList needs, and open sets screen, which every answering helper reads.
 */
package com.galdalix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import surveyserver.SurveyServer;

/** What the tests of the two survey screens share: reaching a survey as the user does, and answering. */
public abstract class SurveyScreenSupport {

    protected SurveyServer server;
    protected Home home;
    protected Activity screen;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.freshServer();
    }

    /** Signs in through the launcher and reaches Home. */
    protected void signIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.userName)).setText("alice");
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.signin).performClick();
        // Sign-in finishes in background work, so it is settled before Home is built from the
        // intent the launcher started.
        TestSupport.settle();
        home = Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Opens the survey list from Home's surveys cell. */
    protected SurveyList openList() {
        GridView cells = home.findViewById(R.id.home_grid);
        // Cell 1 of Home's grid is the surveys entry; clicking its image starts SurveyList, which
        // is built here from exactly the intent Home sent.
        cells.getAdapter().getView(1, null, cells).findViewById(R.id.home_grid_img).performClick();
        return Robolectric.buildActivity(SurveyList.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Opens the survey list and takes the survey in the given row. */
    protected void open(int row, Class<? extends Activity> type) throws Exception {
        SurveyList list = openList();
        ListView rows = list.findViewById(R.id.list);
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.take_survey_button).performClick();
        screen = Robolectric.buildActivity(type, shadowOf(list).getNextStartedActivity()).setup().get();
        // Settling after setup lets a first question that loads in the background be showing
        // before the test reads it.
        TestSupport.settle();
    }

    protected String question() {
        return ((TextView) screen.findViewById(R.id.mainui_textMsg)).getText().toString();
    }

    protected void next() throws Exception {
        screen.findViewById(R.id.mainui_startButton).performClick();
        TestSupport.settle();
    }

    /** Presses Next, with "x" in a text field, until the question is the given one. */
    protected void skipTo(String text) throws Exception {
        // The loop gives up after 40 presses and lets the assertion below fail, so a question that
        // never appears ends the test instead of looping forever. Text fields get "x" first so
        // that Next has an answer to submit.
        for (int i = 0; i < 40 && !question().equals(text); i++) {
            if (answerView() instanceof EditText) {
                ((EditText) answerView()).setText("x");
            }
            next();
        }
        assertEquals(text, question());
    }

    protected View answerView() {
        return ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0);
    }

    protected ListView list() {
        View v = answerView();
        // The answer view is either the ListView itself or a group whose first child is the list.
        return v instanceof ListView ? (ListView) v : (ListView) ((ViewGroup) v).getChildAt(0);
    }

    protected void pick(int... rows) {
        ListView list = list();
        for (int row : rows) {
            // Clicks go through the list's item-click path, so in a multiple-choice list each
            // given row toggles, and a row given twice ends up unticked.
            list.performItemClick(list.getChildAt(row), row, row);
        }
    }

    protected File file(String name, byte[] bytes) throws Exception {
        // Writes into the app's external files directory and replaces any file already there under
        // that name.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** Chooses a chooser item, then uploads with the caption and waits for the next question. */
    protected void choose(int item) {
        screen.findViewById(R.id.choosemedia).performClick();
        // The latest dialog is the chooser opened by the click just above; item 0 is the camera
        // entry that takePhoto relies on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    protected void upload() throws Exception {
        screen.findViewById(R.id.upload_media_but).performClick();
        TestSupport.settle();
    }

    protected void drag(int from, int to) {
        ListView list = (ListView) answerView();
        View a = list.getChildAt(from);
        View b = list.getChildAt(to);
        // Each event sits at x 5, one pixel below the top of its row, so the down event lands on
        // the dragged row and the move and up events land on the target row.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, a.getTop() + 1, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, b.getTop() + 1, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, b.getTop() + 1, 0));
    }

    protected CompoundButton cell(int row, int column) {
        ViewGroup matrix = (ViewGroup) answerView();
        // Matrix rows sit at child 3 * row + 3, so row 0 is child 3 and row 1 is child 6. Inside a
        // row, each column is a cell whose first child is the button.
        ViewGroup rowView = (ViewGroup) matrix.getChildAt(3 * row + 3);
        return (CompoundButton) ((ViewGroup) rowView.getChildAt(column)).getChildAt(0);
    }

    /** Gives the device a last known GPS fix. */
    protected static void placeDeviceAt(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enabling the provider and giving it a last known fix means code that asks the GPS
        // provider gets this location without waiting for an update.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Chooses the camera in the media chooser and hands back the photo as the camera app would. */
    protected void takePhoto(File photo, String caption) {
        choose(0);
        // The chooser starts the camera for a result. That request is taken off the shadow and
        // answered with RESULT_OK, the photo file's Uri and a 4 by 4 bitmap under "data", as a
        // camera app returns it. The caption is typed afterwards, and sending it is left to
        // upload().
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))
                .putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        ((EditText) screen.findViewById(R.id.photo_caption)).setText(caption);
    }
}
