/*
 * Exercises SurveyEngine directly against a fresh fake server on a plain Activity. It covers
 * signing in, fetching the user and surveys, stepping through online and offline questions,
 * storing and uploading completed results, account changes, update checks and session renewal.
 * Most tests first call signInAndSync so that the session, user record and surveys are all stored.
 * Results are checked both through the engine's stored data (OPGDataManager, OPGSharedPreference)
 * and through what the server recorded. The last tests go below the engine to the database helper,
 * the encryption envelope and the JSON transforms.
 */
package com.lorverix.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galdalix.TestSupport;
import com.lorverix.data.OPGDBHelper;
import com.lorverix.data.OPGDBNames;
import com.lorverix.data.OPGDataManager;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.CategorySurvey;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.QuestionOnline;
import com.lorverix.model.Survey;
import com.lorverix.network.OPGNetworkUtility;
import com.lorverix.security.OPGAES256;
import com.lorverix.security.OPGAESUtility;
import com.lorverix.user.OPGUser;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import surveyserver.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyEngineTest {

    private SurveyServer server;
    private Activity activity;
    private SurveyEngine engine;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = SurveyEngine.getInstance(activity);
    }

    /**
     * Runs in order: the session first, then the user record, then the surveys, so that the tests
     * below start with all three stored.
     */
    private void signInAndSync() throws Exception {
        assertEquals(200, engine.signIn("alice", "secret1").getStatusCode());
        engine.getUserData();
        engine.getAllSurveys();
    }

    /**
     * Searches the stored campaign surveys rather than the server, and a missing sid throws
     * AssertionError so the test fails naming it.
     */
    private CampaignSurvey survey(String sid) {
        for (CampaignSurvey s : engine.readAllCampaignSurvey()) {
            if (s.getSid().equals(sid)) {
                return s;
            }
        }
        throw new AssertionError("no survey " + sid);
    }

    @Test
    public void signInAcceptsOnlyTheRightPassword() throws Exception {
        // A wrong password comes back as status 500 rather than an exception, and the right one
        // then gives 200. The session id and password are kept in shared preferences.
        assertEquals(500, engine.signIn("alice", "wrong").getStatusCode());
        assertEquals(200, engine.signIn("alice", "secret1").getStatusCode());
        assertNotNull(OPGSharedPreference.getSessionId(activity));
        assertEquals("secret1", OPGSharedPreference.readPassword(activity));
    }

    @Test
    public void userDataIsFetchedAndStored() throws Exception {
        engine.signIn("bob", "secret2");
        OPGUser user = engine.getUserData();
        assertEquals("Bob", user.getFirstName());
        assertEquals("XY9 8ZW", new OPGDataManager(activity).getReader().getUserAllData().getPostalCode());

        // Signing in as a second user and fetching again replaces the stored user record instead
        // of keeping the first.
        engine.signIn("alice", "secret1");
        engine.getUserData();
        assertEquals("Alice", new OPGDataManager(activity).getReader().getUserAllData().getFirstName());
    }

    @Test
    public void allSurveysAreStoredWithScriptsAndImages() throws Exception {
        engine.signIn("alice", "secret1");
        HashMap<String, List<Survey>> all = engine.getAllSurveys();
        assertEquals(3, all.get("Campaigns").size());
        assertEquals("Lifestyle", engine.readAllCategorySurvey().get(0).getName());
        assertEquals(5, engine.readAllCampaignSurvey().size());
        // Media with ids 1 and 4 is downloaded and stored along with the surveys.
        assertNotNull(engine.getMediaByteArray("1"));
        assertNotNull(engine.getMediaByteArray("4"));

        engine.loadSurvey(survey("302"));
        // loadSurvey must come before asking for offline questions; an empty answer with a null id
        // returns the first question.
        assertEquals("How often do you exercise?", engine.getNextQuestionOffline("", null).getText());
    }

    @Test
    public void offlineSurveyBranchesGoesBackAndIsSaved() throws Exception {
        signInAndSync();
        engine.loadSurvey(survey("201"));
        QuestionOffline first = engine.getNextQuestionOffline("", null);
        assertEquals("Do you own a car?", first.getText());

        // Answer "1" follows the first question's branch for that value to the make question.
        // Going back returns to the first question, and answer "2" then takes the other branch.
        assertEquals("Which make is it?", engine.getNextQuestionOffline("1", first.getNextQuestionId("1")).getText());
        assertEquals("Do you own a car?", engine.getPreviousQuestionOffline("201", "", "").getText());
        QuestionOffline bus = engine.getNextQuestionOffline("2", first.getNextQuestionId("2"));
        assertEquals("How often do you take the bus?", bus.getText());

        // Saving stores the survey as completed for later upload, which
        // getNumberOfSurveysCompleted counts.
        engine.saveOfflineSurveyToUpload(survey("201"));
        assertEquals(1, engine.getNumberOfSurveysCompleted());
    }

    @Test
    public void onlineSurveyGoesForwardAndBack() throws Exception {
        signInAndSync();
        // A blank answer with an empty id starts survey 101, and the returned question is flagged
        // as the first.
        QuestionOnline q = engine.getNextQuestionOnline("101", " ", "");
        assertEquals("What is your name?", q.getText());
        assertTrue(q.getFirst());

        q = engine.getNextQuestionOnline("101", "Ann", "");
        assertEquals("Your e-mail address?", q.getText());
        // Each online answer is posted to the server as it is given, and an answer without media
        // is sent with MediaID "-1".
        JSONObject received = server.results("101").getJSONObject(0);
        assertEquals("Ann", received.getString("Answer"));
        assertEquals("-1", received.getString("MediaID"));

        assertEquals("What is your name?", engine.getPreviousQuestionOnline("101", "", "").getText());
    }

    @Test
    public void profileUpdateReachesServerAndDatabase() throws Exception {
        signInAndSync();
        OPGUser user = new OPGDataManager(activity).getReader().getUserAllData();
        user.setFirstName("Alicia");
        // A return of 0 means success, and the change is checked on both the server's profile and
        // the local record.
        assertEquals(0, engine.updateOPGUser(user));
        assertEquals("Alicia", server.user("alice").getJSONObject("Profile").getString("FirstName"));
        assertEquals("Alicia", new OPGDataManager(activity).getReader().getUserAllData().getFirstName());
    }

    @Test
    public void changePasswordChecksTheCurrentOne() throws Exception {
        engine.signIn("alice", "secret1");
        // The call returns 21 when the current password is wrong and 0 on success; afterwards only
        // the new password signs in.
        assertEquals(21, engine.changePassword("nope", "newpass"));
        assertEquals(0, engine.changePassword("secret1", "newpass"));
        assertEquals(500, engine.signIn("alice", "secret1").getStatusCode());
        assertEquals(200, engine.signIn("alice", "newpass").getStatusCode());
    }

    @Test
    public void forgotPasswordKnowsTheUsers() throws Exception {
        assertEquals(0, engine.forgotPassword("bob@mail.test"));
        // The call returns 0 for a known e-mail and 23 for an unknown one.
        assertEquals(23, engine.forgotPassword("nobody@mail.test"));
    }

    @Test
    public void updateCheckAndSyncBringNewSurveys() throws Exception {
        signInAndSync();
        // Right after a sync nothing is new. A survey added on the server turns the check true,
        // and syncSurveyData stores that survey.
        assertFalse(engine.isUpdateAvailable());

        server.addSurvey(new JSONObject("{SurveyId:S9,Sid:'901',Name:'New one',Description:'d',Summary:'s',"
                + "StartDate:'2026-01-01',EndDate:'2027-01-01',Rewards:'5',MediaID:'0',Offline:'false',Questions:[]}"));
        assertTrue(engine.isUpdateAvailable());
        engine.syncSurveyData();
        assertEquals("New one", survey("901").getName());
    }

    @Test
    public void completedResultsAreUploadedWithTheirMediaFirst() throws Exception {
        signInAndSync();
        File photo = File.createTempFile("desk", ".jpg");
        Files.write(photo.toPath(), new byte[] { 1, 2, 3, 4, 5 });
        engine.loadSurvey(survey("201"));
        QuestionOffline q = engine.getNextQuestionOffline("", null);
        // Answer "2" takes the branch that reaches the photo question, and every question before
        // it is answered "x".
        q = engine.getNextQuestionOffline("2", q.getNextQuestionId("2"));
        while (!q.getText().startsWith("Take a photo")) {
            q = engine.getNextQuestionOffline("x", null);
        }
        engine.getNextQuestionOffline("PATH-" + photo.getPath() + ", CAPTION-My desk", null);
        engine.saveOfflineSurveyToUpload(survey("201"));

        assertEquals(0, engine.uploadAllOfflineSurveyResults());
        assertEquals(0, engine.getNumberOfSurveysCompleted());
        JSONArray answers = server.results("201");
        JSONObject photoAnswer = null;
        for (int i = 0; i < answers.length(); i++) {
            if (answers.getJSONObject(i).getString("Answer").equals("My desk")) {
                photoAnswer = answers.getJSONObject(i);
            }
        }
        // The photo answer arrives with the caption as its answer text and sort order 6. Its media
        // id points at the five uploaded bytes and their caption.
        assertEquals("6", photoAnswer.getString("SortOrder"));
        assertEquals(5, server.media(photoAnswer.getString("MediaId")).length);
        assertEquals("My desk", server.mediaDescription(photoAnswer.getString("MediaId")));
    }

    @Test
    public void databaseOrdersQuestionsKeepsItsHandleAndUpgrades() throws Exception {
        signInAndSync();
        OPGDataManager data = new OPGDataManager(activity);
        // The sort orders are "10" and "9". Q9 coming back below shows they are compared as
        // numbers, since as text "10" would come first.
        for (String order : new String[] { "10", "9" }) {
            QuestionOffline q = new QuestionOffline();
            q.setSid("900");
            q.setId("Q" + order);
            q.setSortOrder(order);
            data.getWriter().insertQuestion(q);
        }
        assertEquals("Q9", data.getReader().getQuestionWithLeastSortOrder("900").getId());

        CategorySurvey category = data.getReader().getAllCategories().get(0);
        category.setName("Renamed");
        // The category updater writes to the same store that the engine reads back from.
        data.getUpdater().updateCategorySurvey(category, false);
        assertEquals("Renamed", engine.readAllCategorySurvey().get(0).getName());

        // Opening the helper at version 2 over the existing database must complete without
        // throwing.
        new OPGDBHelper(activity, OPGDBNames.DATABASE_NAME, null, 2).getWritableDatabase();
    }

    @Test
    public void envelopeRoundTripKeepsTheText() throws Exception {
        String text = "{\"a\":\"x/y ü €\"}";
        // Sealing and then opening the text with the same key and Base64 decoding returns it
        // unchanged, including the slash and non-ASCII characters.
        String sealed = OPGNetworkUtility.encryptedString(text);
        assertEquals(text, OPGAES256.decrypt(OPGAESUtility.Base64ConvertedKey(), OPGAESUtility.Base64ConvertedArray(sealed)));
    }

    @Test
    public void expiredSessionIsRenewedWithTheStoredCredentials() throws Exception {
        signInAndSync();
        String before = OPGSharedPreference.getSessionId(activity);
        File photo = File.createTempFile("desk", ".jpg");
        // Expiring every server session makes the next call fail until the engine signs in again
        // with the stored credentials, which yields a different session id.
        server.expireSessions();
        String mediaId = engine.uploadMediaIfExists("PATH-" + photo.getPath() + ", CAPTION-x");
        assertNotEquals(before, OPGSharedPreference.getSessionId(activity));
        assertEquals("x", server.mediaDescription(mediaId));
        assertEquals("Alice", engine.getUserData().getFirstName());

        // Stored credentials that the server now refuses end the retries with no media id.
        OPGSharedPreference.storePassword(activity, "changed elsewhere");
        server.expireSessions();
        assertEquals("", engine.uploadMediaIfExists("PATH-" + photo.getPath() + ", CAPTION-y"));
    }

    @Test
    public void anOptionMissingAKeyIsLeftOutOfItsQuestion() throws Exception {
        // The second option carries only Label and Value, so both transforms drop it and keep the
        // complete first option.
        String options = ",Options:[{Label:'Yes',MediaId:'0',Value:'1',NextQuestion:'2',TerminstateSurvey:'0'},{Label:'No',Value:'2'}]}";
        QuestionOnline online = OPGNetworkUtility.JSONTransform.transformOnlineQuestion(new JSONObject(
                "{MediaId:'0',Text:'t',Type:'2',DisplayFeature:'',VariableName:'v',Matrix:false,First:true,Last:false" + options), new QuestionOnline());
        assertEquals(1, online.getOptions().size());
        QuestionOffline offline = OPGNetworkUtility.JSONTransform.transformOfflineQuestion(new JSONObject(
                "{Id:'1',SortOrder:'1',UserField:'',Attempts:'0',AttemptsQuestion:'',AttemptsTerminstate:'',MediaId:'0',"
                + "Text:'t',Type:'2',DisplayFeature:'',VariableName:'v',Matrix:false" + options), new QuestionOffline());
        assertEquals(1, offline.getOptionCount());
        assertEquals("Yes", offline.getOptions().get(0).getLabel());
    }
}
