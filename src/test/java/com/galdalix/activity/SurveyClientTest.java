/*
 * Robolectric tests for the online surveyClient, built on the SurveyScreenSupport helpers, where
 * each answer is sent to the survey server as the user moves on. take signs in and opens one row
 * of the survey list. received and uploaded then read the server's stored results for a question
 * id. The tests go through every question type in survey "101": text, choices, sliders, pickers,
 * map, barcode, display media, captured media, ranking and matrices. Separate tests cover back and
 * exit navigation in survey "301". Calls to TestSupport.settle() come after actions that wait on
 * the server or on dialogs, and before the resulting screen or results are asserted.
 */
package com.galdalix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.galdalix.customviews.VideoCapture;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.lib.whellview.WheelView;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galdalix.R;
import com.galdalix.TestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SurveyClientTest extends SurveyScreenSupport {

    /**
     * Both steps must run in this order: open clicks a row of the survey list, which exists only
     * after signing in.
     */
    private void take(int row) throws Exception {
        signIn();
        open(row, surveyClient.class);
    }








    /** The answer the server received for a question of a survey. */
    private String received(String sid, String questionId) throws Exception {
        // The loop scans every entry without stopping early, so when a question was answered more
        // than once the last matching entry wins. If nothing matches, it returns null and the
        // caller's equality check fails.
        JSONArray results = server.results(sid);
        String answer = null;
        for (int i = 0; i < results.length(); i++) {
            if (results.getJSONObject(i).getString("Id").equals(questionId)) {
                answer = results.getJSONObject(i).getString("Answer");
            }
        }
        return answer;
    }

    @Test
    public void freeTextAndCheckedEmail() throws Exception {
        take(0);
        ((EditText) answerView()).setText("Ann");
        next();
        assertEquals("Your e-mail address?", question());
        EditText email = (EditText) answerView();
        email.setText("not an address");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The invalid address must leave the screen on the same question after settling, as the
        // next assertion checks.
        TestSupport.settle();
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertEquals("Your e-mail address?", question());
        email.setText("ann@mail.test");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.settle();
        assertEquals("Ann", received("101", "1"));
        assertEquals("ann@mail.test", received("101", "2"));
        // An answer without media is sent with MediaID "-1".
        assertEquals("-1", server.results("101").getJSONObject(1).getString("MediaID"));
    }

    @Test
    public void singleChoiceTextImagesAndOther() throws Exception {
        take(0);
        skipTo("Favourite colour?");
        pick(1);
        next();
        pick(2);
        next();
        assertEquals("Favourite fruit?", question());
        pick(2);
        ((EditText) screen.findViewById(R.id.exclusive_other_edittextview)).setText("Mango");
        next();
        // Picking without moving on checks only the on-screen selection; the earlier answers were
        // already sent.
        pick(3);
        assertTrue(list().isItemChecked(3));
        assertEquals("{\"Answers\":[\"2\"]}", received("101", "3"));
        assertEquals("{\"Answers\":[\"sky\"]}", received("101", "4"));
        assertEquals("{\"Answers\":[\"Mango\"]}", received("101", "5"));
    }

    @Test
    public void multipleChoiceTextImagesAndExclusive() throws Exception {
        take(0);
        skipTo("Which sports do you play?");
        // Options 0 and 2 are sent as the 1-based codes "1" and "3".
        pick(0, 2);
        next();
        pick(1);
        next();
        assertEquals("Which pets do you keep?", question());
        // Of the two options picked, only "Exclusive" reaches the server, as the last assertion
        // shows.
        pick(0, 2);
        next();
        assertEquals("{\"Answers\":[\"1\",\"3\"]}", received("101", "6"));
        assertEquals("{\"Answers\":[\"2\"]}", received("101", "7"));
        assertEquals("{\"Answers\":[\"Exclusive\"]}", received("101", "8"));
    }

    @Test
    public void sliderKinds() throws Exception {
        take(0);
        skipTo("How satisfied are you?");
        // The first slider opens at progress 2; after it is set to 3, the server receives "40".
        assertEquals(2, ((SeekBar) screen.findViewById(R.id.seekbar_1_seek)).getProgress());
        ((SeekBar) screen.findViewById(R.id.seekbar_1_seek)).setProgress(3);
        next();
        ((RatingBar) answerView()).setRating(4);
        next();
        RadioGroup radios = (RadioGroup) answerView();
        radios.getChildAt(1).performClick();
        next();
        ((EditText) answerView()).setText("5");
        next();
        assertEquals("Choose a plan", question());
        // Picking the third plan branches to the meal ratings; the settle lets that question
        // finish loading before it is checked.
        pick(2);
        TestSupport.settle();
        assertEquals("Rate each meal", question());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildCount());
        ListView sliders = (ListView) answerView();
        ((SeekBar) sliders.getChildAt(0).findViewById(R.id.seekbar_1_seek)).setProgress(0);
        ((SeekBar) sliders.getChildAt(1).findViewById(R.id.seekbar_1_seek)).setProgress(2);
        next();
        assertEquals("{\"Answers\":[\"40\"]}", received("101", "9"));
        assertEquals("{\"Answers\":[\"4\"]}", received("101", "10"));
        assertEquals("{\"Answers\":[\"2\"]}", received("101", "11"));
        assertEquals("5", received("101", "12"));
        assertEquals("{\"Answers\":[\"3\"]}", received("101", "13"));
        // Each matrix slider row is sent as its progress plus one: progress 0 becomes "1" and
        // progress 2 becomes "3".
        assertEquals("{\"Answers\":[[\"1\"],[\"3\"]]}", received("101", "14"));
    }

    @Test
    public void backReturnsAndExitCloses() throws Exception {
        // Row 3 is a short survey "301", with one text question and a final screen.
        take(3);
        assertEquals("Which gym do you use?", question());
        ((EditText) answerView()).setText("North gym");
        next();
        assertEquals("Thanks!", question());
        // On the last screen the start button reads Exit, and clicking it finishes the activity.
        assertEquals("Exit", ((Button) screen.findViewById(R.id.mainui_startButton)).getText().toString());
        screen.findViewById(R.id.back).performClick();
        TestSupport.settle();
        assertEquals("Which gym do you use?", question());
        ((EditText) answerView()).setText("South gym");
        next();
        screen.findViewById(R.id.mainui_startButton).performClick();
        assertTrue(screen.isFinishing());
        // The second answer, sent after going back, is the one the server holds last.
        assertEquals("South gym", received("301", "1"));
    }

    @Test
    public void dateTimeAndAmount() throws Exception {
        take(0);
        skipTo("Your date of birth?");
        WheelView days = screen.findViewById(R.id.day);
        Calendar today = Calendar.getInstance();
        // The day wheel opens on today's date; its index is one less than the day of the month.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), days.getCurrentItem() + 1);
        days.setCurrentItem(0);
        // On the cyclic wheel the day shown before the 1st is the last of this month.
        assertEquals(String.valueOf(today.getActualMaximum(Calendar.DAY_OF_MONTH)),
                ((TextView) days.getChildAt(0).findViewById(R.id.text)).getText().toString().trim());
        // Index 21 is sent as the 22nd.
        days.setCurrentItem(21);
        ((WheelView) screen.findViewById(R.id.mins)).setCurrentItem(67);
        ((WheelView) screen.findViewById(R.id.hour)).setCurrentItem(4);
        next();
        ((WheelView) screen.findViewById(R.id.picker_hour)).setCurrentItem(14);
        ((WheelView) screen.findViewById(R.id.picker_minute)).setCurrentItem(5);
        // Hour 14 and minute 5 are sent as "14:05 PM".
        next();
        screen.findViewById(R.id.currency_button).performClick();
        // The currency button opens a popup list, and its second entry switches the amount's
        // symbol to the euro sign.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.clearable_edit)).setText("12.50");
        next();
        assertEquals("How much is your rent?", question());
        ((EditText) screen.findViewById(R.id.clearable_edit)).setText("700");
        next();
        assertEquals("May 22nd 1967", received("101", "15"));
        assertEquals("14:05 PM", received("101", "16"));
        assertEquals("\u20ac12.50", received("101", "17"));
        // The currency chosen on the earlier amount question does not carry over: the rent amount
        // is still sent with "$".
        assertEquals("$700", received("101", "18"));
    }

    @Test
    public void mapAnswersTheLocation() throws Exception {
        placeDeviceAt(51.5, -0.12);
        take(0);
        skipTo("Where are you now?");
        next();
        // The map question is answered with the placed location just by moving on.
        assertEquals("GPS:51.5,-0.12", received("101", "19"));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Leaving the map question leaves no location listener registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // With every provider off the question still opens.
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(provider, false);
        }
        // Going back to the map with every provider disabled must still show the question.
        screen.findViewById(R.id.back).performClick();
        TestSupport.settle();
        assertEquals("Where are you now?", question());
    }

    @Test
    public void barcodeFromScanAndFromManualEntry() throws Exception {
        take(0);
        skipTo("Scan a product barcode");
        ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.lib.opg.BarcodeScan", scan.getAction());
        // A cancelled scan opens a dialog for typing the code by hand.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_CANCELED, null);
        AlertDialog manual = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) manual.findViewById(R.id.userAnswer)).setText("4006381333931");
        manual.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        next();
        assertEquals("4006381333931", received("101", "20"));

        // The question is answered a second time by a real scan; received returns the later
        // answer.
        screen.findViewById(R.id.back).performClick();
        TestSupport.settle();
        ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0).performClick();
        scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "9780201633610"));
        next();
        assertEquals("9780201633610", received("101", "20"));
    }

    @Test
    public void displayedMediaComesFromTheServer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        take(0);
        skipTo("Look at this picture");
        // Settled so the picture fetched from the server is on screen before its bitmap is
        // checked.
        TestSupport.settle();
        ImageView picture = screen.findViewById(R.id.diplay_image);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        next();
        assertEquals("Listen to this", question());
        ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0).performClick();
        AlertDialog player = ShadowAlertDialog.getLatestAlertDialog();
        // In the audio player dialog for display media, the record button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.record).getVisibility());
        player.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        next();
        screen.findViewById(R.id.play_video_url).performClick();
        VideoView video = screen.findViewById(R.id.video_play);
        // The video streams from a server URL that carries a data query parameter.
        assertTrue(shadowOf(video).getVideoPath().contains("?data="));
        next();
        assertEquals("displaymedia", received("101", "21"));
        assertEquals("displaymedia", received("101", "23"));
    }




    /** The bytes of the media the server stored for a question's answer. */
    private byte[] uploaded(String questionId) throws Exception {
        JSONArray results = server.results("101");
        // If no result has this question id, id stays null and is passed to media as it is.
        String id = null;
        for (int i = 0; i < results.length(); i++) {
            if (results.getJSONObject(i).getString("Id").equals(questionId)) {
                id = results.getJSONObject(i).getString("MediaID");
            }
        }
        return server.media(id);
    }

    @Test
    public void photosFromCameraAndGalleryAreUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        take(0);
        skipTo("Take a photo of your desk");
        File photo = file("desk.jpg", new byte[] { 1, 2, 3 });
        takePhoto(photo, "My desk");
        upload();
        assertEquals("Record a short video", question());
        assertEquals("My desk", received("101", "24"));
        assertArrayEquals(new byte[] { 1, 2, 3 }, uploaded("24"));

        screen.findViewById(R.id.back).performClick();
        TestSupport.settle();
        // Option 1 of the photo question opens the gallery through an ACTION_PICK intent.
        choose(1);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked file's URI comes back in the result data, and its bytes replace the earlier
        // camera photo as question 24's media.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("street.jpg", new byte[] { 7, 8 }))));
        ((EditText) screen.findViewById(R.id.photo_caption)).setText("My street");
        upload();
        assertEquals("My street", received("101", "24"));
        assertArrayEquals(new byte[] { 7, 8 }, uploaded("24"));
    }

    @Test
    public void recordedVideoAndAudioAreUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        take(0);
        skipTo("Record a short video");
        choose(0);
        Intent record = shadowOf(screen).getNextStartedActivityForResult().intent;
        CaptureVideo capture = Robolectric.buildActivity(CaptureVideo.class, record).setup().get();
        capture.findViewById(R.id.done).performClick();
        capture.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The test writes the recorded bytes itself at VideoCapture.videoPath; the upload check
        // below expects exactly those bytes.
        Files.write(new File(VideoCapture.videoPath).toPath(), new byte[] { 3, 3, 3 });
        shadowOf(screen).receiveResult(record, Activity.RESULT_OK, null);

        // A touch on the video thumbnail opens the preview screen for a result.
        screen.findViewById(R.id.iv_video).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent toPreview = shadowOf(screen).getNextStartedActivityForResult().intent;
        VideoPreview preview = Robolectric.buildActivity(VideoPreview.class, toPreview).setup().get();
        preview.findViewById(R.id.preview_video_done).performClick();
        // The preview's own result code and intent are passed back to the survey, just as the
        // system would.
        shadowOf(screen).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Backing out of a second preview keeps the video as the media.
        screen.findViewById(R.id.iv_video).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) screen.findViewById(R.id.video_caption)).setText("My clip");
        upload();
        assertEquals("Record your voice", question());
        assertEquals("My clip", received("101", "25"));
        assertArrayEquals(new byte[] { 3, 3, 3 }, uploaded("25"));

        ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0).performClick();
        // The test places the audio file in external storage before the dialog is confirmed, and
        // that file's single byte is expected as the uploaded media.
        Files.write(new File(Environment.getExternalStorageDirectory(), "total.mp3").toPath(), new byte[] { 9 });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        upload();
        // The audio answer text is sent as "Audio" together with its media.
        assertEquals("Audio", received("101", "26"));
        assertArrayEquals(new byte[] { 9 }, uploaded("26"));
    }


    @Test
    public void rankOrderingTextAndImagesByDrag() throws Exception {
        take(0);
        skipTo("Rank these drinks");
        drag(0, 2);
        drag(0, 1);
        next();
        // Question 28 starts as [1, 2, 3]; moving item 2 to the top gives [3, 1, 2].
        drag(2, 0);
        next();
        assertEquals("{\"Answers\":[\"3\",\"2\",\"1\"]}", received("101", "27"));
        assertEquals("{\"Answers\":[\"3\",\"1\",\"2\"]}", received("101", "28"));
    }


    @Test
    public void matrixChoicesAndTextOnlyQuestions() throws Exception {
        take(0);
        skipTo("Rate each shop");
        cell(0, 1).performClick();
        cell(1, 2).performClick();
        next();
        cell(0, 0).performClick();
        cell(0, 2).performClick();
        // Two cells in row 0 are allowed here, so that row is sent as ["1","3"].
        cell(1, 1).performClick();
        next();
        next();
        // Two text-only questions are passed, and each is sent as "Noreply" before the closing
        // screen.
        next();
        assertEquals("Thank you! The survey is complete.", question());
        assertEquals("{\"Answers\":[[\"2\"],[\"3\"]]}", received("101", "29"));
        assertEquals("{\"Answers\":[[\"1\",\"3\"],[\"2\"]]}", received("101", "30"));
        assertEquals("Noreply", received("101", "31"));
        assertEquals("Noreply", received("101", "32"));
    }
}
