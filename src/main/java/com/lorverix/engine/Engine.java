/*
 * Fronts two helpers. Online methods build a JSON request with
 * OPGNetworkUtility.JSONBundleFactory, mostly from the session id and server URL kept in
 * OPGSharedPreference, and hand it to OPGNetworkManager. Offline navigation reads and moves a
 * stored current-question pointer and route rows through the reader, writer, updater and deleter
 * of OPGDataManager. init must run first because it creates both helpers, and loadSurvey must come
 * before the offline question methods, which key every query on the loaded campaign. Most network
 * methods rethrow NoInternetException, answer InvalidSessionException by calling themselves again
 * with the same arguments, and log other failures, returning a default value.
 */
package com.lorverix.engine;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.lorverix.data.OPGDataManager;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.exceptions.InvalidSessionException;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.NoRecordFoundException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;
import com.lorverix.exceptions.ServerDownException;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.CategorySurvey;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.QuestionOnline;
import com.lorverix.model.Session;
import com.lorverix.model.Survey;
import com.lorverix.model.SurveyResult;
import com.lorverix.network.OPGNetworkConstant;
import com.lorverix.network.OPGNetworkManager;
import com.lorverix.network.OPGNetworkUtility;
import com.lorverix.user.OPGUser;
import com.lorverix.util.OPGConstants;
import com.lorverix.util.OPGUtility;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Core functionality to connect to the OPGv3 server to retrieve and manipulate
 * data. This class cannot be instantiated directly and is extended by
 * {@link com.lorverix.engine.SurveyEngine}.
 * <p>
 * An instance is obtained through
 * {@link com.lorverix.engine.SurveyEngine#getInstance(Context)}.
 * <p>
 * It provides access to {@link com.lorverix.model.Survey}s,
 * {@link com.lorverix.model.CategorySurvey}s and
 * {@link com.lorverix.model.CampaignSurvey}s, conducting surveys online and
 * offline, uploading survey results and media to the server, signing in the
 * OPGv3 user, updating user details, changing the password and requesting a
 * forgotten password.
 * 
 */
public class Engine {

    /**
     * Context passed to init; used for shared preferences, both managers, device details and the
     * telephony service, and cast to Activity in signIn.
     */
    private Context con;
    private OPGNetworkManager networkManager;
    /**
     * Local database access, always reached through getReader, getWriter, getUpdater or
     * getDeleter.
     */
    private OPGDataManager databaseManager;
    /**
     * Campaign set by loadSurvey and null until then, so the offline question methods and
     * getCurrentQuestionId, which dereference it or pass it to the database, need loadSurvey to
     * run first.
     */
    private CampaignSurvey currentSurvey;

    /**
     * Protected and empty: instances come from SurveyEngine, whose constructor calls init; both
     * manager fields are null until that happens.
     */
    protected Engine() {
      
    }

    /**
     * Creates both managers from the given context; a second call replaces them with new
     * instances.
     */
    protected void init(Context con) {

        this.con = con;
        networkManager = new OPGNetworkManager(con);
        databaseManager = new OPGDataManager(con);
    }

    /**
     * load a campaign {@link com.lorverix.model.CampaignSurvey} to conduct and
     * complete
     * 
     * @param currentSurvey
     *            campaign {@link com.lorverix.model.CampaignSurvey} to load
     */
    public void loadSurvey(CampaignSurvey currentSurvey) {
        // Only stores the reference; nothing is read from the database until an offline question
        // method runs.
        this.currentSurvey = currentSurvey;
    }

    /**
     * sign in {@link com.lorverix.user.OPGUser} and creates a valid session
     * 
     * @param username
     *            the username of {@link com.lorverix.user.OPGUser}
     * @param password
     *            the password of {@link com.lorverix.user.OPGUser}
     * @return session given to the {@link com.lorverix.user.OPGUser}
     * @throws NoInternetException
     *             when there is no internet connection.
     * @throws ServerDownException
     *             when the server of OPGv3 surveys is down
     */
    public Session signIn(String username, String password) throws NoInternetException, ServerDownException {

        // Preset to ServerError so that any caught failure other than NoInternetException returns
        // a session that reports that status.
        Session s = new Session();
        s.setStatusCode(ErrrorType.ServerError);
        try {

            // The password is sent only after convertintoMD5, together with the device model, the
            // app version name and the current date.
            String request = OPGNetworkUtility.JSONBundleFactory.getSessionBundle(username,
                    OPGNetworkUtility.convertintoMD5(password), OPGUtility.getMobileModel(),
                    OPGUtility.getVersionName(con), OPGUtility.getCurrdate());
            // The cast requires con to be an Activity; a ClassCastException here falls to the last
            // catch, and the ServerError session is returned.
            s = networkManager.getSessionResult(request, (Activity) con);
            // Credentials are written to shared preferences only on Success, so a failed attempt
            // leaves any earlier stored values in place.
            if (s.getStatusCode() == ErrrorType.Success) {
                OPGSharedPreference.storeUserName(con, username);
                OPGSharedPreference.storePassword(con, password);
            }

        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            // Rethrown so the caller can tell a lack of connectivity apart from other failures,
            // which are only logged.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Retrieves all the {@link com.lorverix.model.Survey}s of the current
     * {@link com.lorverix.user.OPGUser} from the OPGv3 server.
     * 
     * @return hashmap with campaign names as keys and the list of
     *         {@link com.lorverix.model.Survey}s of each campaign as values
     * @throws NoInternetException
     *             when there is no internet connection.
     */

    public HashMap<String, List<Survey>> getAllSurveys() throws NoInternetException {

        // Stays null when the request fails with anything other than NoInternetException or
        // InvalidSessionException.
        HashMap<String, List<Survey>> surveyResult = null;
        // Runs again on every retry, because the retry re-enters this method from the top.
        networkManager.resetMediaList();
        try {

            String request = OPGNetworkUtility.JSONBundleFactory
                    .getAllSurveysBundle(OPGSharedPreference.getSessionId(con));
            surveyResult = networkManager.getAllSurveysResult(request,
                    OPGSharedPreference.getURL(con));
            System.out.println(surveyResult);
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {
            // Retries by calling this method again; the retry rereads the session id from
            // preferences, and its result replaces the null.
            surveyResult = getAllSurveys();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return surveyResult;
    }

    /**
     * Retrieves all the campaign {@link com.lorverix.model.CampaignSurvey}s.
     * 
     * @return campaign {@link com.lorverix.model.CampaignSurvey}s stored in
     *         the local database as list
     */
    public List<CampaignSurvey> readAllCampaignSurvey() {

        return databaseManager.getReader().getAllCampaignSurveys();
    }

    /**
     * Retrieves all the {@link CategorySurvey}s.
     * 
     * @return {@link com.lorverix.model.CategorySurvey}s stored in the local
     *         database as list
     */
    public List<CategorySurvey> readAllCategorySurvey() {

        // Loads the categories, then runs one more reader query per category to attach its surveys
        // as children, so the cost grows with the number of categories; an empty category list is
        // returned with no further queries.
        List<CategorySurvey> categorySurveys = databaseManager.getReader().getAllCategories();
        for (CategorySurvey category : categorySurveys) {
            category.setChilds(databaseManager.getReader().getAllSurveys(category.getCategoryId()));
        }

        return categorySurveys;
    }

    /**
     * used in case of offline in order to know at with which question of
     * {@link com.lorverix.model.Survey} is currently going on
     * 
     * @return question id of current question of offline
     *         {@link com.lorverix.model.Survey}
     */
    public String getCurrentQuestionId() {
        // The id comes from the stored current-question pointer that getNextQuestionOffline and
        // getPreviousQuestionOffline move.
        return databaseManager.getReader().getCurrentQuestionIdForSurvey(currentSurvey);
    }

    /**
     * Retrieves stored media from the local database as byte array
     * 
     * @param mediaId
     *            Id of the media to retrieve
     * @return Byte Array of the media
     */
    public byte[] getMediaByteArray(String mediaId) {
        return databaseManager.getReader().getBlobOfMedia(mediaId);
    }

    /**
     * used to retrieve the next {@link com.lorverix.model.QuestionOffline} in
     * an offline survey
     * 
     * @param previousAnswer
     *            answer of the previous question; empty to get the current
     *            question
     * @param nextQuestionId
     *            the {@link com.lorverix.model.QuestionOffline} id for the next
     *            question in a decision branched {@link com.lorverix.model.Survey},
     *            or null to take the question with the next sort order
     * @return next question of the {@link com.lorverix.model.Survey}
     */

    public QuestionOffline getNextQuestionOffline(String previousAnswer, String nextQuestionId) {

        System.out.println("getNextQuestionOffline=>>>" + previousAnswer + "   " + nextQuestionId);
        QuestionOffline question = null;
        // The pointer names the question the campaign is on; it is read from the database on every
        // call and not cached.
        String currentQuestionId = databaseManager.getReader()
                .getCurrentQuestionIdForSurvey(currentSurvey);
        System.out.println("currentQuestionId = " + currentQuestionId);
        QuestionOffline currentQuestion = databaseManager.getReader().getQuestion(
                currentSurvey.getSid(), currentQuestionId);
        // An empty answer only fetches the current question again and writes nothing; a null
        // answer throws NullPointerException here.
        if (previousAnswer.equalsIgnoreCase("")) {
            question = currentQuestion;
        } else {
            // The answer is stored against the current question before the next one is looked up,
            // so it stays written even if that lookup fails below.
            databaseManager.getUpdater().updateAnswer(currentSurvey.getSurveyID(),
                    currentSurvey.getSid(), currentQuestionId, previousAnswer);
            try {
                QuestionOffline nextQuestion;
                // A supplied id wins, which is how branching jumps; otherwise the question whose
                // sort order is one higher is taken, e.g. current sort order "4" looks up "5".
                if (nextQuestionId != null) {
                    nextQuestion = databaseManager.getReader().getQuestion(
                            currentSurvey.getSid(), nextQuestionId);
                } else {
                    // Sort orders are stored as strings; a non-numeric value throws
                    // NumberFormatException, which the NoRecordFoundException catch below does not
                    // handle.
                    int currentQuestionSortOrder = Integer.parseInt(currentQuestion.getSortOrder());
                    int nextSortOrder = currentQuestionSortOrder + 1;
                    nextQuestion = databaseManager.getReader().getQuestionWithSortOrder(
                            currentSurvey.getSid(), "" + nextSortOrder);
                }

                // Moves the pointer first, then records a route from the new question back to the
                // one just answered; getPreviousQuestionOffline reads and deletes that route to
                // step back.
                databaseManager.getUpdater().updateCurrentQuestionForSurvey(currentSurvey,
                        nextQuestion.getId());
                databaseManager.getWriter().insertRoute(currentSurvey.getSid(),
                        nextQuestion.getId(), currentQuestionId);
                question = nextQuestion;

            } catch (NoRecordFoundException e) {

                // On NoRecordFoundException the pointer is not moved and null is returned,
                // although the answer was already written above.
                e.printStackTrace();
            }
            if (question != null) {
                // When the question reached has LAST_QUESTION_TYPE, the network manager resets the
                // current question of the campaign.
                if (question.getType().equalsIgnoreCase(OPGConstants.LAST_QUESTION_TYPE)) {
                    networkManager.resetCurrentQuestion(currentSurvey);
                }
            }

        }

        return question;

    }

    /**
     * used to retrieve the next {@link com.lorverix.model.QuestionOnline} of
     * online {@link com.lorverix.model.Survey}
     * 
     * @param sid
     *            Survey ID to identify {@link com.lorverix.model.Survey}
     * @param previousAnswer
     *            answer of the previous question
     * @param mediaId
     *            Id of uploaded media for the previous answer
     * @return next question of the {@link com.lorverix.model.Survey}
     * @throws NoInternetException
     *             when there is no internet connection.
     */

    public QuestionOnline getNextQuestionOnline(String sid, Object previousAnswer, String mediaId)
            throws NoInternetException {
        // Stays null if the request fails with a logged exception.
        QuestionOnline nextQuestion = null;
        try {

            // The answer is passed as an Object, so the bundle factory decides how it is
            // serialized next to the session id, survey id and media id.
            String request = OPGNetworkUtility.JSONBundleFactory.getNextQuestionBundle(
                    OPGSharedPreference.getSessionId(con), sid, previousAnswer, mediaId);

            nextQuestion = networkManager.getNextQuestion(request,
                    OPGSharedPreference.getURL(con));
        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {

            // Retries with the same arguments; the new call reads the session id from preferences
            // again.
            nextQuestion = getNextQuestionOnline(sid, previousAnswer, mediaId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextQuestion;
    }

    /**
     * used to retrieve the previous {@link com.lorverix.model.QuestionOnline}
     * of a online {@link com.lorverix.model.Survey}
     * 
     * @param sid
     *            Survey ID to identify {@link com.lorverix.model.Survey}
     * @param previousAnswer
     *            answer of the previous question
     * @param mediaId
     *            Id of uploaded media
     * @return previous question of the {@link com.lorverix.model.Survey}
     * @throws NoInternetException
     *             when there is no internet connection.
     */
    public QuestionOnline getPreviousQuestionOnline(String sid, Object previousAnswer,
            String mediaId) throws NoInternetException {
        QuestionOnline previousQuestion = null;
        try {

            // Only the session id and the survey id go into the request; stepping back submits no
            // answer.
            String request = OPGNetworkUtility.JSONBundleFactory.getBackQuestionBundle(
                    OPGSharedPreference.getSessionId(con), sid);

            previousQuestion = networkManager.getPreviousQuestion(request,
                    OPGSharedPreference.getURL(con));
        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {

            previousQuestion = getPreviousQuestionOnline(sid, previousAnswer, mediaId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return previousQuestion;

    }

    /**
     * used to retrieve the previous {@link com.lorverix.model.QuestionOffline}
     * of a offline {@link com.lorverix.model.Survey}
     * 
     * @param sid
     *            Survey ID to identify {@link com.lorverix.model.Survey}
     * @param previousAnswer
     *            answer of the previous question
     * @param mediaId
     *            Id of uploaded media
     * @return previous question of the {@link com.lorverix.model.Survey}
     * @throws NoInternetException
     *             when there is no internet connection.
     */

    public QuestionOffline getPreviousQuestionOffline(String sid, String previousAnswer,
            String mediaId) throws NoInternetException {

        QuestionOffline previousQuestion = null;
        String currentQuestionId = databaseManager.getReader()
                .getCurrentQuestionIdForSurvey(currentSurvey);
        // Reads the current question of the loaded campaign, so loadSurvey must have been called
        // first.
        QuestionOffline currentQuestion = databaseManager.getReader().getQuestion(
                currentSurvey.getSid(), currentQuestionId);

        // At sort order 1 or below there is nothing to go back to, so the current question is
        // returned and no rows change.
        if (Integer.parseInt(currentQuestion.getSortOrder()) <= 1) {
            previousQuestion = currentQuestion;
        } else {

            // The route stored when this question was reached names the one before it; deleting
            // that route and moving the pointer back undoes one forward step, e.g. routes A→B→C
            // with the pointer on C become A→B with the pointer on B.
            String prevQuestionId = databaseManager.getReader().getPreviousQuestionId(
                    currentSurvey.getSid(), currentQuestionId);
            previousQuestion = databaseManager.getReader().getQuestion(currentSurvey.getSid(),
                    prevQuestionId);

            databaseManager.getDeleter().deleteRoute(currentSurvey.getSid(), currentQuestionId);
            databaseManager.getUpdater().updateCurrentQuestionForSurvey(currentSurvey,
                    previousQuestion.getId());
        }
        return previousQuestion;
    }

    /**
     * retreives the data for currently signed {@link com.lorverix.user.OPGUser}
     * 
     * @return {@link com.lorverix.user.OPGUser}
     * @throws NoInternetException
     *             when there is no internet connection.
     */

    public OPGUser getUserData() throws NoInternetException {
        OPGUser opgUser = null;
        try {

            String request = OPGNetworkUtility.JSONBundleFactory
                    .getUserDataBundle(OPGSharedPreference.getSessionId(con));

            opgUser = networkManager.GetUserProfile(request,
                    OPGSharedPreference.getURL(con));

        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {

            // Retries with a fresh read of the session id; any other failure returns null.
            opgUser = getUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opgUser;
    }

    /**
     * Should be used when the user wants to change/update his/her details
     * 
     * @param user
     *            contains the user details to update
     * 
     * @return status code; 0 if updated successfully, -1 if the request failed
     * 
     * @throws NoInternetException
     *             when there is no internet connection.
     */

    public int updateOPGUser(OPGUser user) throws NoInternetException {

        // -1 means no status was received, because every caught failure leaves the value
        // unchanged.
        int statusCode = -1;
        try {

            // Sends the session id with the user's names, date of birth, marital status, both
            // address lines, postal code and email.
            String request = OPGNetworkUtility.JSONBundleFactory.getUpdateUserDataBundle(
                    OPGSharedPreference.getSessionId(con), user.getFirstName(),
                    user.getLastName(), user.getDob(),
                    user.getMaritalStatus(), user.getAddress1(),
                    user.getAddress2(), user.getPostalCode(),
                    user.getEmail());
            statusCode = networkManager.UpdateProfile(request,
                    OPGSharedPreference.getURL(con));

        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {

            statusCode = updateOPGUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The local copy is updated only after the server returns 0, so a failed request leaves
        // the stored user data untouched.
        if (statusCode == 0) {
            databaseManager.getUpdater().updateUserData(user);
        }
        return statusCode;
    }

    /**
     * Should be used when the user wants to change password.The user must
     * sign-in before using this method.
     * 
     * @param oldPassword
     *            old password of the user
     * @param newPassword
     *            password to be changed to
     * @return status code from the server, -1 if the request failed
     * @throws NoInternetException
     *             when there is no internet connection.
     */
    public int changePassword(String oldPassword, String newPassword) throws NoInternetException {
        int statusCode = -1;
        try {

            // Both passwords go through convertintoMD5 before sending; the session id must come
            // from an earlier sign-in.
            String request = OPGNetworkUtility.JSONBundleFactory.getChangePasswordBundle(
                    OPGSharedPreference.getSessionId(con),
                    OPGNetworkUtility.convertintoMD5(oldPassword),
                    OPGNetworkUtility.convertintoMD5(newPassword));
            statusCode = networkManager.ChangePassword(request,
                    OPGSharedPreference.getURL(con));

        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {

            statusCode = changePassword(oldPassword, newPassword);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusCode;
    }

    /**
     * @param emailId
     *            e-mail of the user whose password was forgotten
     * @return status code
     * @throws NoInternetException
     *             when there is no internet connection.
     */
    public int forgotPassword(String emailId) throws NoInternetException {
        int statusCode = -1;
        try {
            // A temporary session is fetched instead of the stored one; its JSON supplies the
            // SessionId and Url used for this request, and a missing key throws JSONException,
            // which returns -1.
            JSONObject obj = getTempSession();
            String temp = obj.getString("SessionId");
            String Url = obj.getString("Url");

            String request = OPGNetworkUtility.JSONBundleFactory.getForgetPasswordBundle(temp, emailId);

            // Posted to the Url from the temporary session, not to the URL kept in preferences.
            statusCode = networkManager.ForgotPassword(request, Url);
            System.out.println("forgotPassword = " + statusCode);
        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (InvalidSessionException e) {

            // The retry fetches a new temporary session as well.
            statusCode = forgotPassword(emailId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusCode;
    }

    /**
     * Checks whether updates are available since the last update
     * 
     * @return true if the server reports available updates
     */
    public boolean isUpdateAvailable() {

        // When no last-update date is stored, the current date is stored and sent, so later calls
        // reuse that date.
        String lastUpdate = getLastUpdate();
        if (lastUpdate.equalsIgnoreCase("")) {
            lastUpdate = OPGUtility.getCurrdate();
            updateLastUpdate(lastUpdate);
        }

        int statusCode = -1;
        try {

            String request = OPGNetworkUtility.JSONBundleFactory.getIsUpdateAvailableBundle(
                    OPGSharedPreference.getSessionId(con), lastUpdate);

            statusCode = networkManager.isUpdatesAvailable(request,
                    OPGSharedPreference.getURL(con));

        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {

            // Unlike the other network methods, lack of connectivity is only logged here, and the
            // method returns false.
            e.printStackTrace();
        } catch (InvalidSessionException e) {

            // Retries the whole check, including the lookup of the last-update date.
            return isUpdateAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only ErrrorType.Success means updates exist; NoUpdates, -1 from a failed request and any
        // other code all give false.
        switch (statusCode) {
            case ErrrorType.Success:// updates available
                return true;
            case ErrrorType.NoUpdates:
            default:
                return false;

        }
    }

    /**
     * Stores a completed survey in the local database to be uploaded later
     * 
     * @param campaign
     *            completed campaign survey to save
     */
    public void saveOfflineSurveyToUpload(CampaignSurvey campaign) {

        // The row stores the campaign together with the cell-based location string and the stored
        // last-update date.
        databaseManager.getWriter().insertCompletedSurvey(campaign, getGeoLocationForOffline(),
                getLastUpdate());

    }

    /**
     * Uploads all completed offline surveys and removes the uploaded ones from
     * the local database
     * 
     * @return status code from the server for the last upload.
     * @throws NoInternetException
     *             when there is no internet connection.
     */
    public int uploadAllOfflineSurveyResults() throws NoInternetException {
        // An empty list skips the loop and returns -1.
        List<SurveyResult> surveys = databaseManager.getReader().getAllCompletedSurveys();
        int status = -1;
        // Each result is sent separately; a logged failure moves on to the next one, and status
        // keeps the last value received, so the return value says nothing about earlier items.
        for (int i = 0; i < surveys.size(); i++) {
            SurveyResult result = surveys.get(i);

            try {

                String request = OPGNetworkUtility.JSONBundleFactory.getUploadResultBundle(this,
                        OPGSharedPreference.getSessionId(con), result.getSID(),
                        result.getAnswers());
                status = networkManager.uploadOfflineSurveyResults(request,
                        OPGSharedPreference.getURL(con));
                // Rows are deleted only after status 0, survey results first and then the
                // completed-survey row, so results that failed to upload stay queued for the next
                // call.
                if (status == 0) {

                    databaseManager.getDeleter().deleteSurveyResults(result.getRowId());
                    databaseManager.getDeleter().deleteCompletedSurvey(result.getRowId());

                }
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (NoInternetException e) {
                throw e;
            } catch (InvalidSessionException e) {

                // Restarts from a fresh read of the completed surveys; results already uploaded
                // were deleted, so they are not sent twice.
                return uploadAllOfflineSurveyResults();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Upload media to server and get a media id
     * 
     * @param answer
     *            answer in the form "PATH-&lt;path&gt;, CAPTION-&lt;caption&gt;"
     * @return media id, "-1" if the answer holds no media
     * @throws NoInternetException
     *             when there is no internet connection.
     */
    public String uploadMediaIfExists(String answer) throws NoInternetException {
        // Stays empty when the path names no existing file or the upload throws IOException.
        String MediaId = "";
        String[] answerArray = new String[] { null, null };
        // Only answers starting with PATH carry media; null or any other answer returns "-1"
        // without using the network.
        if (answer != null && answer.startsWith("PATH")) {
            // Splits at the first comma, e.g. "PATH-/sdcard/a.jpg, CAPTION-Hi" gives path
            // "/sdcard/a.jpg" and caption "Hi"; with no comma indexOf returns -1, and subSequence
            // throws StringIndexOutOfBoundsException to the caller.
            answerArray[0] = ((String) answer.subSequence(0, answer.indexOf(','))).replace("PATH-",
                    "");
            answerArray[1] = ((String) answer.subSequence(answer.indexOf(','), answer.length()))
                    .replace(", CAPTION-", "");
            String imagePath = answerArray[0];
            String caption = answerArray[1];
            System.out.println("PATH = " + imagePath);
            System.out.println("CAPTION = " + caption);
            File f = new File(imagePath);
            // A missing file skips the upload, and the method returns the empty id, not "-1".
            if (f.exists()) {
                try {

                    MediaId = networkManager.uploadMedia(con, imagePath, caption);

                } catch (IOException e) {

                    e.printStackTrace();
                } catch (InvalidSessionException e) {

                    // Retries the whole parse and upload with the same answer.
                    MediaId = uploadMediaIfExists(answer);
                }
                System.out.println("MediaId = " + MediaId);
            }
        } else {
            MediaId = "-1";
        }
        // A null id from the upload is returned as "-1".
        return MediaId == null ? "-1" : MediaId;
    }

    /**
     * @return number of completed surveys
     */
    public int getNumberOfSurveysCompleted() {

        return databaseManager.getReader().getNumberOfSurveysCompleted();
    }

    /**
     * Deletes the stored survey data and retrieves the surveys from the server
     * again.
     * 
     * @return 200
     * @throws NoInternetException
     *             when there is no internet connection.
     */
    public int syncSurveyData() throws NoInternetException {
        // The map returned by getAllSurveys is discarded, and Success is returned whatever its
        // outcome, unless NoInternetException propagates.
        databaseManager.getDeleter().deleteSurveyData();
        getAllSurveys();
        return ErrrorType.Success;
    }

    public void clearAllData() {
        // The loaded campaign reference is kept; only the database side is cleared.
        databaseManager.getDeleter().deleteAll();
    }

    /**
     * Requests a temporary session from the fixed OPGNetworkConstant.INIT_URL, not from the stored
     * URL.
     */
    private JSONObject getTempSession() throws NoInternetException, JSONException {

        String result = "";
        try {
            String request = OPGNetworkUtility.JSONBundleFactory.getTempSessionIdBundle();
            result = networkManager.getTempSession(request, OPGNetworkConstant.INIT_URL);

            System.out.println("getTempSession = " + result);

        } catch (IOException e) {

            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        } catch (NoInternetException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the request failed, result still holds its initial value; a JSONException from
        // parsing it goes to the caller, while NoInternetException was already rethrown above.
        return new JSONObject(result);
    }

    /**
     * Thin wrappers over shared preferences for the last-update date read by isUpdateAvailable and
     * saveOfflineSurveyToUpload.
     */
    private void updateLastUpdate(String lastUpdate) {

        OPGSharedPreference.storeLastUpdate(con, lastUpdate);
    }

    private String getLastUpdate() {

        return OPGSharedPreference.readLastUpdate(con);
    }

    /**
     * Builds a cell-tower string, not a GPS fix, e.g. operator "12345", lac 7 and cid 9 give
     * "mnc:45,mcc:123,lac:7,cellid:9".
     */
    private String getGeoLocationForOffline() {
        // Returned unchanged whenever any step below throws.
        String gps = "23.0,34.0";

        try {
            TelephonyManager tm = (TelephonyManager) con
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The cast fails when the phone reports a non-GSM cell location; a missing permission,
            // a null location or an operator string shorter than three characters also throw, and
            // every one of these keeps the default.
            GsmCellLocation cellLocation = (GsmCellLocation) tm.getCellLocation();
            String networkOperator = tm.getNetworkOperator();
            // The first three digits of the operator code are the MCC, and the rest is the MNC.
            String strmcc = networkOperator.substring(0, 3);
            String strmnc = networkOperator.substring(3, networkOperator.length());
            int cid = cellLocation.getCid();
            int lac = cellLocation.getLac();
            gps = "mnc:" + strmnc + "," + "mcc:" + strmcc + "," + "lac:" + lac + ","
                    + "cellid:" + cid;
        } catch (Exception e) {
            // keep the default location when cell information is unavailable
        }

        return gps;
    }
}
