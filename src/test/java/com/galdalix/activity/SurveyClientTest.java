package com.galdalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.TestSupport;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import surveyserver.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyClientTest {

    private SurveyServer server;
    private surveyClient screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshServer();
    }

    /** Signs in, opens the survey list from Home and takes the survey in the given row. */
    private void take(int row) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.userName)).setText("alice");
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.signin).performClick();
        TestSupport.settle();
        Home home = Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup().get();
        GridView cells = home.findViewById(R.id.home_grid);
        cells.getAdapter().getView(1, null, cells).findViewById(R.id.home_grid_img).performClick();
        SurveyList list = Robolectric.buildActivity(SurveyList.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.list);
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.take_survey_button).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        screen = Robolectric.buildActivity(surveyClient.class, intent).setup().get();
        TestSupport.settle();
    }

    private String question() {
        return ((TextView) screen.findViewById(R.id.mainui_textMsg)).getText().toString();
    }

    private void next() throws Exception {
        screen.findViewById(R.id.mainui_startButton).performClick();
        TestSupport.settle();
    }

    /** Presses Next with no answer until the question is the given one. */
    private void skipTo(String text) throws Exception {
        for (int i = 0; i < 40 && !question().equals(text); i++) {
            next();
        }
        assertEquals(text, question());
    }

    private View answerView() {
        return ((ViewGroup) screen.findViewById(R.id.linear_Layout)).getChildAt(0);
    }

    private ListView list() {
        View v = answerView();
        return v instanceof ListView ? (ListView) v : (ListView) ((ViewGroup) v).getChildAt(0);
    }

    private void pick(int... rows) {
        ListView list = list();
        for (int row : rows) {
            list.performItemClick(list.getChildAt(row), row, row);
        }
    }

    /** The answer the server received for a question of a survey. */
    private String received(String sid, String questionId) throws Exception {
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
        TestSupport.settle();
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertEquals("Your e-mail address?", question());
        email.setText("ann@mail.test");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.settle();
        assertEquals("Ann", received("101", "1"));
        assertEquals("ann@mail.test", received("101", "2"));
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
        assertEquals("{\"Answers\":[\"2\"]}", received("101", "3"));
        assertEquals("{\"Answers\":[\"sky\"]}", received("101", "4"));
        assertEquals("{\"Answers\":[\"Mango\"]}", received("101", "5"));
    }

    @Test
    public void multipleChoiceTextImagesAndExclusive() throws Exception {
        take(0);
        skipTo("Which sports do you play?");
        pick(0, 2);
        next();
        pick(1);
        next();
        assertEquals("Which pets do you keep?", question());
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
        pick(2);
        TestSupport.settle();
        assertEquals("Rate each meal", question());
        ListView sliders = (ListView) answerView();
        ((SeekBar) sliders.getChildAt(0).findViewById(R.id.seekbar_1_seek)).setProgress(0);
        ((SeekBar) sliders.getChildAt(1).findViewById(R.id.seekbar_1_seek)).setProgress(2);
        next();
        assertEquals("{\"Answers\":[\"4\"]}", received("101", "9"));
        assertEquals("{\"Answers\":[\"4\"]}", received("101", "10"));
        assertEquals("{\"Answers\":[\"2\"]}", received("101", "11"));
        assertEquals("5", received("101", "12"));
        assertEquals("{\"Answers\":[\"3\"]}", received("101", "13"));
        assertEquals("{\"Answers\":[[\"1\"],[\"3\"]]}", received("101", "14"));
    }

    @Test
    public void backReturnsAndExitCloses() throws Exception {
        take(2);
        assertEquals("Which gym do you use?", question());
        ((EditText) answerView()).setText("North gym");
        next();
        assertEquals("Thanks!", question());
        assertEquals("Exit", ((Button) screen.findViewById(R.id.mainui_startButton)).getText().toString());
        screen.findViewById(R.id.back).performClick();
        TestSupport.settle();
        assertEquals("Which gym do you use?", question());
        ((EditText) answerView()).setText("South gym");
        next();
        screen.findViewById(R.id.mainui_startButton).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("South gym", received("301", "1"));
    }
}
