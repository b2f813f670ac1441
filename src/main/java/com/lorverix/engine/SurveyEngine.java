/*
 * Keeps one lazily created engine for the whole process and exposes the public methods of Engine
 * through overrides that pass every argument straight to the superclass and add no behaviour. The
 * first getInstance call fixes the Context, which the constructor hands to Engine.init before any
 * method can run. Every later call returns that same object and ignores its argument. Because
 * Engine.signIn casts its context to Activity, the context of the first call decides whether
 * sign-in can succeed.
 */
package com.lorverix.engine;

import android.content.Context;

import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.ServerDownException;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.CategorySurvey;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.QuestionOnline;
import com.lorverix.model.Session;
import com.lorverix.model.Survey;
import com.lorverix.user.OPGUser;

import java.util.HashMap;
import java.util.List;

/**
 * Implementation of the engine that allows access to different methods defined
 * in {@link Engine}.
 * 
 * <p>
 * Singleton class: There is only one instance of type
 * {@link com.lorverix.engine.SurveyEngine}, created on the first call of
 * {@link #getInstance(Context)} and reused afterwards.
 * <p>
 * <b>Developer Note:</b> Callers must handle exceptions thrown from the methods
 * of the engine and take appropriate action to communicate errors to the user.
 * 
 * 
 */

public class SurveyEngine extends Engine {

    /**
     * Static reference to the single instance; null until the first getInstance call and never
     * reset in this class.
     */
    private static SurveyEngine self;
    /**
     * Package-private, so other classes in com.lorverix.engine can read it; Engine keeps its own
     * private copy, set by init.
     */
    Context con;

    /**
     * Private so that only getInstance can create the engine; init builds the network and data
     * managers that every inherited method uses.
     */
    private SurveyEngine(Context con) {
        this.con = con;
        super.init(con);
    }

    /**
     * @param con
     *            Context in which engine is to be used.
     * @return The instance of survey engine
     */
    public static SurveyEngine getInstance(Context con) {
        // Creates the engine only when none exists; every later call returns the stored one,
        // whatever Context is passed.
        if (self == null)
            self = new SurveyEngine(con);
        return self;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#signIn(java.lang.String,
     * java.lang.String)
     */
    @Override
    public Session signIn(String username, String password) throws NoInternetException,
            ServerDownException {

        // Apart from NoInternetException, a failed sign-in comes back as a Session whose status
        // code is not Success, not as an exception.
        return super.signIn(username, password);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getAllSurveys()
     */
    @Override
    public HashMap<String, List<Survey>> getAllSurveys() throws NoInternetException {

        // Can return null when the fetch fails with a logged exception.
        return super.getAllSurveys();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#readAllCategorySurvey()
     */
    @Override
    public List<CategorySurvey> readAllCategorySurvey() {
        return super.readAllCategorySurvey();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getMediaByteArray(java.lang.String)
     */
    @Override
    public byte[] getMediaByteArray(String mediaId) {
        return super.getMediaByteArray(mediaId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getUserData()
     */
    @Override
    public OPGUser getUserData() throws NoInternetException {
        return super.getUserData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorverix.engine.Engine#loadSurvey(com.lorverix.model.CampaignSurvey)
     */
    @Override
    public void loadSurvey(CampaignSurvey currentSurvey) {
        super.loadSurvey(currentSurvey);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getNextQuestionOffline(java.lang.String,
     * java.lang.String)
     */
    @Override
    public QuestionOffline getNextQuestionOffline(String previousAnswer, String nextQuestionId) {
        // Needs loadSurvey first; an empty answer returns the current question without moving on.
        return super.getNextQuestionOffline(previousAnswer, nextQuestionId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getNextQuestionOnline(java.lang.String,
     * java.lang.Object, java.lang.String)
     */
    @Override
    public QuestionOnline getNextQuestionOnline(String sid, Object previousAnswer, String mediaId)
            throws NoInternetException {
        return super.getNextQuestionOnline(sid, previousAnswer, mediaId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getPreviousQuestionOnline(java.lang.String
     * , java.lang.Object, java.lang.String)
     */
    @Override
    public QuestionOnline getPreviousQuestionOnline(String sid, Object previousAnswer, String mediaId)
            throws NoInternetException {
        return super.getPreviousQuestionOnline(sid, previousAnswer, mediaId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#getPreviousQuestionOffline(java.lang.String
     * , java.lang.String, java.lang.String)
     */
    @Override
    public QuestionOffline getPreviousQuestionOffline(String sid, String previousAnswer, String mediaId)
            throws NoInternetException {
        // Steps back through the local route data of the loaded campaign.
        return super.getPreviousQuestionOffline(sid, previousAnswer, mediaId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorverix.engine.Engine#updateOPGUser(com.lorverix.user.OPGUser)
     */
    @Override
    public int updateOPGUser(OPGUser user) throws NoInternetException {
        return super.updateOPGUser(user);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#changePassword(java.lang.String,
     * java.lang.String)
     */
    @Override
    public int changePassword(String oldPassword, String newPassword) throws NoInternetException {
        return super.changePassword(oldPassword, newPassword);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#forgotPassword(java.lang.String)
     */
    @Override
    public int forgotPassword(String emailId) throws NoInternetException {

        return super.forgotPassword(emailId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#readAllCampaignSurvey()
     */
    @Override
    public List<CampaignSurvey> readAllCampaignSurvey() {
        return super.readAllCampaignSurvey();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#isUpdateAvailable()
     */
    @Override
    public boolean isUpdateAvailable() {
        return super.isUpdateAvailable();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorverix.engine.Engine#saveOfflineSurveyToUpload(com.lorverix.model
     * .CampaignSurvey)
     */
    @Override
    public void saveOfflineSurveyToUpload(CampaignSurvey campaign) {
        super.saveOfflineSurveyToUpload(campaign);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#uploadAllOfflineSurveyResults()
     */
    @Override
    public int uploadAllOfflineSurveyResults() throws NoInternetException {
        // Returns the status of the last upload attempted, or -1 when nothing is queued.
        return super.uploadAllOfflineSurveyResults();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lorverix.engine.Engine#getNumberOfSurveysCompleted()
     */
    @Override
    public int getNumberOfSurveysCompleted() {
        return super.getNumberOfSurveysCompleted();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#uploadMediaIfExists(java.lang.String)
     */
    @Override
    public String uploadMediaIfExists(String answer) throws NoInternetException {
        // Returns "-1" for any answer that does not start with PATH.
        return super.uploadMediaIfExists(answer);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lorverix.engine.Engine#syncSurveyData()
     */
    @Override
    public int syncSurveyData() throws NoInternetException {
        // Returns Success whenever NoInternetException is not thrown.
        return super.syncSurveyData();
    }

    /**
     * Forwards like the other overrides; Engine then clears the database through the deleter's
     * deleteAll.
     */
    @Override
    public void clearAllData() {
        super.clearAllData();
    }

}
