/*
 * Talks to the survey server for one app context: it posts JSON bundles, decrypts the
 * AES-encrypted "Data" field of each reply, and turns the result into sessions, user profiles,
 * survey lists, questions and status codes. Most public calls go through connectToServer, which
 * leaves the last HTTP code in the shared statuscode field for those callers to read right after.
 * getAllSurveysResult clears the stored survey tables and writes campaigns and categories. For
 * offline surveys it also fetches their questions and options, downloads the media they reference
 * into the database or external storage, and points each survey at its first question. The
 * medialist of fetched media ids is shared across these calls until resetMediaList, so one
 * instance fetches each id once.
 */
package com.lorverix.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lorverix.data.OPGDataManager;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.exceptions.InvalidSessionException;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;
import com.lorverix.exceptions.ServerDownException;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.CategorySurvey;
import com.lorverix.model.OptionOffline;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.QuestionOnline;
import com.lorverix.model.Session;
import com.lorverix.model.Survey;
import com.lorverix.security.OPGAES256;
import com.lorverix.security.OPGAESUtility;
import com.lorverix.user.OPGUser;
import com.lorverix.util.OPGUtility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OPGNetworkManager {

	/**
	 * A session renewal casts this to Activity, so the manager must be built with an Activity.
	 */
	private Context context;
	/**
	 * Local database access used to replace the user row, the survey and question tables and
	 * stored images.
	 */
	private OPGDataManager dbManager = null;
	/**
	 * HTTP code of the latest request on this instance, or ServerError before any.
	 * getSessionResult, getNextQuestion, getPreviousQuestion and uploadOfflineSurveyResults copy
	 * it into their results, so it must be read before another request runs on the same instance.
	 */
	private int statuscode = ErrrorType.ServerError;
	/**
	 * Media ids already fetched through this instance. storeMediaImage and the audio and video
	 * branches skip any id listed here, and the list grows for the life of the instance.
	 */
	private List<String> medialist = null;

	/**
	 * The data manager is opened on the same context that later reads and writes shared
	 * preferences.
	 */
	public OPGNetworkManager(Context con) {
		this.context = con;
		dbManager = new OPGDataManager(context);
		medialist = new ArrayList<String>();
	}

	/**
	 * Replaces the list with an empty one, so media this instance fetched earlier is downloaded
	 * again on the next sync.
	 */
	public void resetMediaList() {
		this.medialist = new ArrayList<String>();
	}

	/**
	 * Picks the init URL with checkChineseCountry, posts the bundle, and on a payload reads
	 * SessionId and Url into the returned Session and into shared preferences. Without a payload
	 * the session has only the ServerError status and no id.
	 */
	public Session getSessionResult(String entity, Activity act)
			throws IOException, JSONException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData;
		if (OPGUtility.checkChineseCountry(act))
			getData = connectToServer(entity, OPGNetworkConstant.INIT_URL_FOR_CHINA);
		else
			getData = connectToServer(entity, OPGNetworkConstant.INIT_URL);

		JSONObject getSessionresponse;
		Session session = new Session();
		if (getData != null) {
			getSessionresponse = new JSONObject(getData);
			// This is the HTTP code of this request; refreshSession compares it with
			// ErrrorType.Success to decide whether the login worked.
			session.setStatusCode(statuscode);
			session.setSessionID(getSessionresponse.getString("SessionId"));
			session.setUrl(getSessionresponse.getString("Url"));
			// The id and URL go to shared preferences because the offline question fetch, the
			// media bundles and uploadMedia read them from there rather than from the Session
			// object.
			OPGSharedPreference.storeSessionId(
					getSessionresponse.getString("SessionId"), act);
			OPGSharedPreference.storeURL(
					getSessionresponse.getString("Url"), act);
		} else {
			session.setStatusCode(ErrrorType.ServerError);
		}

		return session;
	}

	/**
	 * Every profile field is passed through profileStringCheck before it is set. The fetched user
	 * then replaces the stored user data, and the same object is returned. A reply that lacks any
	 * of the listed keys throws JSONException before the database is touched.
	 */
	public OPGUser GetUserProfile(String entity, String serverUrl)
			throws JSONException, IOException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		OPGUser user = new OPGUser();
		JSONObject getprofileresponse = new JSONObject(getData);
		Log.v("GOT USER DATA",getprofileresponse.toString());
		user.setFirstName(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("FirstName")));
		user.setLastName(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("LastName")));
		user.setAddress1(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("Address1")));
		user.setAddress2(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("Address2")));
		user.setPostalCode(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("PostalCode")));
		user.setMaritalStatus(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("MaritalStatus")));
		user.setDob(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("Dob")));
		user.setEmail(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("Email")));
		user.setMediaID(OPGNetworkUtility.profileStringCheck(getprofileresponse.getString("MediaID")));

		// Store available details from user in local db
		user.setUserName(OPGNetworkUtility.profileStringCheck(null));
		user.setPassword(OPGNetworkUtility.profileStringCheck(null));
		user.setMobileModel(OPGNetworkUtility.profileStringCheck(null));
		user.setTimeStamp(OPGSharedPreference.readLastUpdate(context));
		user.setIsLogged("true");
		System.out.println("Emailid" +user.getEmail());
		// The delete runs before the insert so the local table ends up holding the freshly fetched
		// profile.
		dbManager.getDeleter().deleteUserData();
		dbManager.getWriter().insertUserData(new OPGUser[]{user});

		return user;
	}

	/**
	 * Returns a map with exactly two keys, "Campaigns" and "Categories". Each survey is written to
	 * the database as soon as it is parsed, so a failure partway leaves the surveys parsed so far
	 * stored and the rest missing. Offline surveys also pull their questions, options and media
	 * during this call.
	 */
	public HashMap<String, List<Survey>> getAllSurveysResult(String entity,
			String serverUrl) throws IOException, JSONException,
			NoInternetException, ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		Log.d("AllSurveys", getData + "");
		HashMap<String, List<Survey>> map = new HashMap<String, List<Survey>>();
		JSONObject script = new JSONObject(getData);
		
		/*******************************
		 ********* CAMPAIGNS ***********
		 *******************************
		 */
		JSONArray campaignJSON = script.getJSONArray("Campaigns");
		// Both arrays are read before the deletes, so a reply missing either key throws
		// JSONException while the old stored surveys are still intact.
		JSONArray categoryJSON = script.getJSONArray("Categories");
		// The new list replaces the stored one; completed results that wait for upload stay.
		dbManager.getDeleter().deleteAllCampaignSurveys();
		dbManager.getDeleter().deleteAllCategorySurveys();
		// Questions and options of all surveys are cleared here and rebuilt below only for surveys
		// whose Offline flag is true.
		dbManager.getDeleter().deleteQuestions();
		dbManager.getDeleter().deleteOptions();
		
		List<Survey> campaignList = new ArrayList<Survey>();
		// Top-level campaigns carry no category, so their category id is set to null.
		for (int j = 0; j < campaignJSON.length(); j++) {

			//Create a campaign
			String surveyId = campaignJSON.getJSONObject(j).getString("SurveyId");
			String Description = campaignJSON.getJSONObject(j).getString("Description");
			String Name = campaignJSON.getJSONObject(j).getString("Name");
			String Summary = campaignJSON.getJSONObject(j).getString("Summary");
			String StartDate = campaignJSON.getJSONObject(j).getString("StartDate");
			String EndDate = campaignJSON.getJSONObject(j).getString("EndDate");
			String Rewards = campaignJSON.getJSONObject(j).getString("Rewards");
			String MediaID = campaignJSON.getJSONObject(j).getString("MediaID");
			String Sid = campaignJSON.getJSONObject(j).getString("Sid");
			String Offline = campaignJSON.getJSONObject(j).getString("Offline");
			
			CampaignSurvey campaign = new CampaignSurvey();
			campaign.setSurveyID(surveyId);
			campaign.setDescription(Description);
			campaign.setName(Name);
			campaign.setSummary(Summary);
			campaign.setStartDate(StartDate);
			campaign.setEndDate(EndDate);
			campaign.setRewards(Rewards);
			campaign.setMediaID(MediaID);
			campaign.setSid(Sid);
			campaign.setCategoryId(null);
			campaign.setOffline(Offline);
			// The survey row is written before its questions are fetched and before
			// resetCurrentQuestion updates it.
			dbManager.getWriter().insertCampaignSurvey(campaign, false);
			
			// Check if there is media for image
			if (Integer.parseInt(campaign.getMediaID()) > 0) {
					// MediaID must be a decimal integer. Otherwise parseInt throws
					// NumberFormatException, which is not caught here and ends the whole sync. A
					// value of 0 or below means there is no image.
					storeMediaImage(campaign.getMediaID());
			}

			// Questions
			if (Offline.equalsIgnoreCase("true")) {
				// Offline is compared ignoring case, so "True" also counts. The question fetch
				// uses the session id and URL from preferences, and resetCurrentQuestion then
				// reads the lowest sort-order question that was just stored.
				getQuestionsForOfflineSurvey(campaign);
				resetCurrentQuestion(campaign);
			}
			
			campaignList.add(campaign);
		}
		map.put("Campaigns", campaignList);

		/******************************
		 ********* CATEGORIES *********
		 ******************************
		 */
		List<Survey> categoryList = new ArrayList<Survey>();
		// Categories come second; their child surveys are stored as campaign rows carrying the
		// category id.
		for (int i = 0; i < categoryJSON.length(); i++) {

			String CategoryId = categoryJSON.getJSONObject(i).getString("CategoryId");
			String Description = categoryJSON.getJSONObject(i).getString("Description");
			String Name = categoryJSON.getJSONObject(i).getString("Name");
			String MediaID = categoryJSON.getJSONObject(i).getString("MediaID");
			
			CategorySurvey category = new CategorySurvey();
			category.setCategoryId(CategoryId);
			category.setDescription(Description);
			category.setName(Name);
			category.setMediaID(MediaID);
			
			// Each category has its own "Surveys" array; a missing array throws JSONException
			// after the campaigns above were already stored.
			JSONArray childCampaignsJSONArray = categoryJSON.getJSONObject(i).getJSONArray("Surveys");

			List<CampaignSurvey> categoryChildList = new ArrayList<CampaignSurvey>();
			for (int j = 0; j < childCampaignsJSONArray.length(); j++) {

				String surveyId = childCampaignsJSONArray.getJSONObject(j).getString("SurveyId");
				String sDescription = childCampaignsJSONArray.getJSONObject(j).getString("Description");
				String sName = childCampaignsJSONArray.getJSONObject(j).getString("Name");
				String sSummary = childCampaignsJSONArray.getJSONObject(j).getString("Summary");
				String StartDate = childCampaignsJSONArray.getJSONObject(j).getString("StartDate");
				String EndDate = childCampaignsJSONArray.getJSONObject(j).getString("EndDate");
				String sRewards = childCampaignsJSONArray.getJSONObject(j).getString("Rewards");
				String sMediaID = childCampaignsJSONArray.getJSONObject(j).getString("MediaID");
				String Sid = childCampaignsJSONArray.getJSONObject(j).getString("Sid");
				String Offline = childCampaignsJSONArray.getJSONObject(j).getString("Offline");
				
				CampaignSurvey childCampaign = new CampaignSurvey();
				childCampaign.setCategoryId(CategoryId);
				childCampaign.setSurveyID(surveyId);
				childCampaign.setDescription(sDescription);
				childCampaign.setName(sName);
				childCampaign.setSummary(sSummary);
				childCampaign.setStartDate(StartDate);
				childCampaign.setEndDate(EndDate);
				childCampaign.setRewards(sRewards);
				childCampaign.setMediaID(sMediaID);
				childCampaign.setSid(Sid);
				childCampaign.setCategoryId(CategoryId);
				childCampaign.setOffline(Offline);
				
				categoryChildList.add(childCampaign);
				// Children are stored like top-level campaigns; only the category id differs.
				dbManager.getWriter().insertCampaignSurvey(childCampaign, false);
				if (Integer.parseInt(childCampaign.getMediaID()) > 0) {
					storeMediaImage(childCampaign.getMediaID());
				}
				
				// Questions
				if (Offline.equalsIgnoreCase("true")) {
					
					getQuestionsForOfflineSurvey(childCampaign);
					resetCurrentQuestion(childCampaign);
				}
			}

			// The category row is written after all of its children, with the child list attached.
			category.setChilds(categoryChildList);
			dbManager.getWriter().insertCategorySurvey(category, false);
			
			// Check if there is media for image
			if (Integer.parseInt(category.getMediaID()) > 0) {
				storeMediaImage(category.getMediaID());
			}
			
			
			categoryList.add(category);
		}

		map.put("Categories", categoryList);
		return map;
	}

	/**
	 * Returns the "Status" field of the decrypted reply, or ServerError when no payload was read.
	 */
	public int UpdateProfile(String entity, String serverUrl)
			throws IOException, JSONException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		JSONObject json;
		int responsecode;
		if (getData != null) {
			json = new JSONObject(getData);
			responsecode = json.getInt("Status");
		} else {
			responsecode = ErrrorType.ServerError;
		}
		
		Log.d("UpdateProfile", getData + "");
		return responsecode;
	}

	/**
	 * Finds the question with the lowest sort order for the survey's Sid and stores its id as the
	 * survey's current question. The questions must already be in the database, so it runs after
	 * getQuestionsForOfflineSurvey.
	 */
	public void resetCurrentQuestion(CampaignSurvey cs) {
		System.out.println("updateCurrentQuestion => " + cs.getSid());
		QuestionOffline question = dbManager.getReader()
				.getQuestionWithLeastSortOrder(cs.getSid());
		String currentQuestionId = question.getId();
		System.out.println("currentQuestionId => "+currentQuestionId);
		
		dbManager.getUpdater().updateCurrentQuestionForSurvey(cs,
				currentQuestionId);
	}

	/**
	 * Builds the retrieve-script bundle from the stored session id and the survey's Sid. Every
	 * exception, InvalidSessionException included, is printed and swallowed, so the caller's loop
	 * goes on to the next survey even after a session renewal or a network error.
	 */
	public void getQuestionsForOfflineSurvey(CampaignSurvey cs) {
		try {
			String entity = OPGNetworkUtility.JSONBundleFactory
					.getRetrieveSurveyScriptBundle(OPGSharedPreference
							.getSessionId(context), cs
							.getSid());
			
			getQuestionsForOfflineSurvey(entity, OPGSharedPreference
					.getURL(context), cs);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}

	/**
	 * Same pattern as UpdateProfile: "Status" from the reply, or ServerError when no payload was
	 * read.
	 */
	public int ForgotPassword(String entity, String serverUrl)
			throws IOException, JSONException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		
		Log.d("ForgotPassword", getData + "");
		JSONObject json;
		int responsecode;
		if (getData != null) {
			json = new JSONObject(getData);
			responsecode = json.getInt("Status");
		} else {
			responsecode = ErrrorType.ServerError;
		}
		return responsecode;
	}

	/**
	 * Returns the reply's "Status" field, or ServerError when connectToServer produced no payload.
	 */
	public int ChangePassword(String entity, String serverUrl)
			throws IOException, JSONException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		Log.d("ChangePassword", getData + "");
		JSONObject json;
		int responsecode;
		if (getData != null) {
			json = new JSONObject(getData);
			responsecode = json.getInt("Status");
		} else {
			// No data came back from server.
			responsecode = ErrrorType.ServerError;
		}
		return responsecode;
	}

	/**
	 * Returns the decrypted payload unchanged. When none was read it returns the text "0", since
	 * responsecode stays 0.
	 */
	public String getTempSession(String entity, String serverUrl)
			throws IOException, JSONException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		int responsecode = 0;
		Log.d("getTempSession", getData + "");
		if (getData == null) {
			// No data came back from server.
			getData = responsecode + "";
		}
		return getData;
	}

	/**
	 * With a payload, the question is filled by transformOnlineQuestion and marked Success.
	 * Otherwise it carries the HTTP code left in statuscode by this request, so callers can tell
	 * an expired or failed request from a normal answer.
	 */
	public QuestionOnline getNextQuestion(String entity, String serverUrl)
			throws IOException, JSONException, NoInternetException,
			ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);

		QuestionOnline question = new QuestionOnline();

		Log.d("getNextQuestion", getData + "");
		JSONObject ques = null;

		if (getData != null) {
			ques = new JSONObject(getData);
			Log.v("getNextQuestion", ques.toString());
			question = OPGNetworkUtility.JSONTransform
					.transformOnlineQuestion(ques, question);
			question.setStatusCode(ErrrorType.Success);
		} else {
			question.setStatusCode(statuscode);
		}
		return question;
	}

	/**
	 * Works like getNextQuestion: a payload gives a transformed question with Success, otherwise
	 * the question carries the request's HTTP code.
	 */
	public QuestionOnline getPreviousQuestion(String entity, String serverUrl)
			throws IOException, NoInternetException, ServerDownException,
			JSONException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);

		QuestionOnline question = new QuestionOnline();

		Log.d("getPreviousQuestion", getData + "");
		JSONObject ques;
		if (getData != null) {
			ques = new JSONObject(getData);
			question = OPGNetworkUtility.JSONTransform
					.transformOnlineQuestion(ques, question);
			question.setStatusCode(ErrrorType.Success);
		} else {
			question.setStatusCode(statuscode);
		}
		return question;
	}

	/**
	 * Accepts either a bare number or a JSON object with "Status". For example, on the NoUpdates
	 * HTTP code connectToServer returns that code as text, and parseInt gives it back directly. A
	 * JSON reply fails parseInt and is read through "Status". A null payload also fails parseInt
	 * and leaves -1.
	 */
	public int isUpdatesAvailable(String entity, String serverUrl)
			throws IOException, NoInternetException, ServerDownException, InvalidSessionException {
		JSONObject json;
		int res = -1;
		String getData = connectToServer(entity, serverUrl);
		try {
			res = Integer.parseInt(getData);
		} catch (NumberFormatException e) {
			if (getData != null) {
				try {
					json = new JSONObject(getData);
					res = json.getInt("Status");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		// The server's success response code is mapped to ErrrorType.Success, so callers test a
		// single value.
		if (res == ErrrorType.SuccessResponse) {
			res = ErrrorType.Success;
		}
		
		return res;
	}

	/**
	 * Requests a new session. On any status other than 200 it calls itself once again with the
	 * credentials stored in shared preferences, when they differ from the ones given. Only
	 * NoInternetException reaches the caller; other failures return null or the failed session.
	 */
	public Session refreshSession(Context context, String userName,
			String password) throws NoInternetException {
		Session session = null;
		try {
			String bundle = OPGNetworkUtility.JSONBundleFactory.getSessionBundle(
					userName, OPGNetworkUtility.convertintoMD5(password),
					OPGUtility.getMobileModel(),
					OPGUtility.getVersionName(context), OPGUtility
							.getCurrdate());
			session = getSessionResult(bundle, (Activity) context);
			System.out.println("refreshSession = "+session.getStatusCode());
			// For example, a login with a new password that fails retries once with the saved
			// pair. That inner call finds its credentials equal to the stored ones and does not
			// recurse again, so at most one retry happens.
			int statuscode = session.getStatusCode();
			if (statuscode == ErrrorType.Success) {
				OPGSharedPreference.storeSessionId(session.getSessionID(),
						context);
			} else if (!TextUtils.equals(userName, OPGSharedPreference.readUserName(context))
					|| !TextUtils.equals(password, OPGSharedPreference.readPassword(context)))
				session = refreshSession(context, OPGSharedPreference
						.readUserName(context),
						OPGSharedPreference.readPassword(context));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoInternetException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return session;
	}

	/**
	 * Returns "Status" from the reply, or ServerError when no payload was read.
	 */
	public int uploadOfflineSurveyResults(String entity, String serverUrl)
			throws IOException, NoInternetException, ServerDownException, InvalidSessionException {
		String getData = connectToServer(entity, serverUrl);
		JSONObject json;
		int responsecode;
		if (getData != null) {
			try {
				json = new JSONObject(getData);
				responsecode = json.getInt("Status");
			} catch (JSONException e) {
				e.printStackTrace();
				// A payload that is not JSON with a "Status" field yields the HTTP code of this
				// request instead.
				responsecode = statuscode;
				return responsecode;
			}
		} else {
			responsecode = ErrrorType.ServerError;
		}
		Log.d("uploadOfflineSurveyResults", statuscode + "");
		return responsecode;
	}

	/**
	 * Returns the media id assigned by the server, or "" on any failure. Only
	 * InvalidSessionException reaches the caller, which repeats the upload with the new session.
	 */
	public String uploadMedia(Context con, String mediaPath,
			String mediaCaption) throws IOException, NoInternetException,
			InvalidSessionException {
		String bundle;
		String MediaId = "";
		try {

			// The bundle carries the session id read from preferences on each call, so a repeat
			// after renewal uses the id stored by getSessionResult.
			bundle = OPGNetworkUtility.getMediaUploadBundle(OPGSharedPreference
					.getSessionId(con), mediaCaption);

			MediaId = connectToServerForMediaUpload(bundle, mediaPath,
					OPGSharedPreference.getURL(con));
		} catch (InvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return MediaId;
	}

	/**
	 * Posts entity as JSON to serverUrl. It returns the decrypted "Data" field
	 * of the reply, or null when no payload was read. It also stores the HTTP code in the
	 * statuscode field, which callers read afterwards, so calls on one instance must not overlap.
	 */
	@SuppressWarnings("resource")
	private String connectToServer(String entity, String serverUrl)
			throws IOException, NoInternetException, ServerDownException,
			InvalidSessionException {
		String Jsonresponse = "";
		HttpURLConnection connection = null;
		InputStreamReader streamToClose = null;

		String decrypt = null;
		try {
			URL url = new URL(serverUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("charset", "utf-8");
			// writeBytes sends one byte per char, its low eight bits, so the char count given here
			// equals the number of bytes sent.
			connection.setRequestProperty("Content-Length", ""
					+ entity.length());
			connection.setUseCaches(false);

			
			// SEND JSON
			DataOutputStream wr = new DataOutputStream(
					connection.getOutputStream());
			wr.writeBytes(entity);
			wr.flush();
			wr.close();

			// On Android an HTTP status of 400 or above makes getInputStream throw
			// FileNotFoundException. The first handler below relies on this to read the error
			// code.
			streamToClose = new InputStreamReader(connection.getInputStream());
			// Log Response Code here
			statuscode = connection.getResponseCode();
			Log.d("ResponseCode", " = "+statuscode);
			
			BufferedReader reader = new BufferedReader(streamToClose);
			String line;
			// Lines are joined without separators, which is enough for a single JSON object.
			while ((line = reader.readLine()) != null) {
				Jsonresponse += line;
			}

			// The reply is an envelope whose "Data" field is Base64 ciphertext. It is decoded and
			// decrypted with AES-256 using the key from Base64ConvertedKey, and the plain text
			// becomes the return value.
			JSONObject json = new JSONObject(Jsonresponse);
			String getData = json.getString("Data");
			byte[] AES256Key = OPGAESUtility.Base64ConvertedKey();
			byte[] ResponseDecipher = OPGAESUtility.Base64ConvertedArray(getData);
			decrypt = OPGAES256.decrypt(AES256Key, ResponseDecipher);
			// The reader is closed only on success; the finally block closes streamToClose on
			// every path.
			reader.close();

			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If Session is Invalid, Refresh Session
			System.out.println("Status Line = " + connection.getResponseMessage());
			statuscode = connection.getResponseCode();
			Log.d("Error Code in File not Found", statuscode+"");
			// A 408 means the session expired. A new session is requested with the stored
			// credentials and, once it is granted, InvalidSessionException is thrown, so the
			// caller must repeat its request with the new session id.
			if (statuscode == ErrrorType.SessionExpire){
				Session renewed = refreshSession(
						context,
						OPGSharedPreference.readUserName(context),
						OPGSharedPreference.readPassword(context));
				// When the renewal fails or returns null, nothing is thrown and the method returns
				// null, so the caller sees the same result as an empty reply.
				if (renewed != null && renewed.getStatusCode() == ErrrorType.Success)
					throw new InvalidSessionException();
			}
			else if (statuscode == ErrrorType.NoUpdates){
				// The NoUpdates code is returned as its decimal text, which isUpdatesAvailable
				// turns back into a number with parseInt.
				decrypt = statuscode + "";
			}
		} catch (UnknownHostException e) {
			// An unresolvable host name is reported as NoInternetException; every other failure is
			// handled inside this method.
			throw new NoInternetException();

		} catch (Exception e) {
			// Bad JSON or a decryption failure lands here and leaves decrypt null. getResponseCode
			// can itself throw IOException, which then reaches the caller.
			e.printStackTrace();
			statuscode = connection.getResponseCode();
			Log.e("Exception:----", statuscode+"");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (streamToClose != null)
				streamToClose.close();

		}
		return decrypt;

	}

	/**
	 * Writes the response body to the file at path. The return value stays null except for the
	 * NoUpdates code, and the callers in this class ignore it. The expired-session case renews and
	 * throws InvalidSessionException as connectToServer does.
	 */
	public String connectToServerForMediaDownload(String bundle,
			String serverUrl, String path) throws IOException,
			NoInternetException, InvalidSessionException {
		URL url = null;
		HttpURLConnection connection = null;
		InputStreamReader ip = null;
		String decrypt = null;
		try {
			System.out.println("% = " + serverUrl);
			url = new URL(serverUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-Type", "text/plain");
			connection.setRequestProperty("charset", "utf-8");

			connection.setRequestProperty("Content-Length", ""
					+ bundle.length());
			connection.setUseCaches(false);
			// SEND JSON
			DataOutputStream wr = new DataOutputStream(
					connection.getOutputStream());
			wr.writeBytes(bundle);
			wr.flush();
			wr.close();

			// Read the media into the file
			try {
				// The file content comes from url.openStream(), a separate request to the same
				// URL, so the URL alone must identify the media; the callers pass the URL that
				// encodeURL builds from the media bundle.
				InputStream input = new BufferedInputStream(url.openStream());

				// FileOutputStream creates the file or overwrites an existing one at path.
				FileOutputStream output = new FileOutputStream(path);
				connection.connect();
				int contentLength = connection.getContentLength();
				System.out.println("FILE LENGTH = " + contentLength);
				byte data[] = new byte[1024];

				long total = 0;
				long startTime = System.currentTimeMillis();
				long pauseTime = 0;

				int count;

				long temptime;
				// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
				// stream.
				while ((count = input.read(data)) != -1) {
					total += count;

					int progress = (int) ((total * 100L) / contentLength);
					temptime = System.currentTimeMillis();
					long totaltime = (temptime - startTime - pauseTime) / 1000;
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
			} catch (IOException e) {
				// A read or write failure is printed and not rethrown, and the method still
				// returns null, so callers see the same result as a finished download.
				e.printStackTrace();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If Session is Invalid, Refresh Session
			Log.d("ResponseCode", "500");

			// Same handling as connectToServer: SessionExpire renews with stored credentials and
			// throws InvalidSessionException on success, and NoUpdates is returned as text.
			statuscode = connection.getResponseCode();
			if (statuscode == ErrrorType.SessionExpire) {
				Session renewed = refreshSession(context, OPGSharedPreference
						.readUserName(context),
						OPGSharedPreference.readPassword(context));
				if (renewed != null && renewed.getStatusCode() == ErrrorType.Success)
					throw new InvalidSessionException();
			} else if (statuscode == ErrrorType.NoUpdates) {
				decrypt = statuscode + "";
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (ip != null)
				ip.close();

		}
		return decrypt;

	}

	/**
	 * Sends the media file as the multipart part "source" with type image/jpeg, and the bundle as
	 * the URL-encoded "data" query parameter. On HTTP 200 the "Data" field is decrypted and
	 * OPGUtility.parseJson extracts the media id. Any other failure returns "", except an expired
	 * session that renews, which throws InvalidSessionException.
	 */
	public String connectToServerForMediaUpload(String bundle,
			String media_path, String serverUrl) throws IOException,
			NoInternetException, InvalidSessionException {
		String mediaid = "";
		// 50000 ms, that is 50 seconds, is used for both the connect and the read timeout.
		int timeout = 50000;
		String urlString = serverUrl + "?data=" + URLEncoder.encode(bundle);
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		HttpClient client = new DefaultHttpClient(httpParameters);

		try {
			File file = new File(media_path);
			HttpPost post = new HttpPost(urlString);
			MultipartEntity entity = new MultipartEntity();

			ContentBody cbFile = new FileBody(file, "image/jpeg");
			entity.addPart("source", cbFile);

			// The multipart size is computed only for the log line.
			long totalSize = entity.getContentLength();
			System.out.println("UPLOAD MEDIA SIZE = " + totalSize);

			post.setEntity(entity);

			HttpResponse response = client.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_OK) {
				String fullRes = EntityUtils.toString(response.getEntity());
				Log.d("DEBUG", fullRes);
				try {
					JSONObject json = new JSONObject(fullRes);
					String cipherdata = json.getString("Data");
					byte[] AES256Key = OPGAESUtility.Base64ConvertedKey();
					byte[] ResponseDecipher = OPGAESUtility
							.Base64ConvertedArray(cipherdata);
					mediaid = OPGUtility.parseJson(OPGAES256.decrypt(AES256Key,
							ResponseDecipher));

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.d("DEBUG", "HTTP Fail, Response Code: " + statusCode);
				// A non-200 code other than SessionExpire just falls through and returns "".
				if (statusCode == ErrrorType.SessionExpire) {
					Session renewed = refreshSession(
							context,OPGSharedPreference.readUserName(context),
							OPGSharedPreference.readPassword(context));
					if (renewed != null && renewed.getStatusCode() == ErrrorType.Success)
						throw new InvalidSessionException();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mediaid;
	}

	/**
	 * Fetches the survey script and stores each question with this survey's Sid and SurveyID, then
	 * its media and options. InvalidSessionException goes up to the public wrapper, while IO,
	 * network, server and JSON errors are printed here; questions stored before such an error stay
	 * in the database.
	 */
	@SuppressWarnings("resource")
	private void getQuestionsForOfflineSurvey(String entity,
			String serverUrl, CampaignSurvey cs) throws InvalidSessionException {

		JSONObject questionScript;
		String getData;
		try {
			getData = connectToServer(entity, serverUrl);
			JSONObject script = new JSONObject(getData);
			
			/*
			 *
			 * Questions
			 */

			JSONArray Questions = script.getJSONArray("Questions");
			for (int i = 0; i < Questions.length(); i++) {

				questionScript = (JSONObject) Questions.get(i);
				QuestionOffline tempq = new QuestionOffline();
				tempq.setSid(cs.getSid());
				tempq.setSurveyID(cs.getSurveyID());
				QuestionOffline q = OPGNetworkUtility.JSONTransform
						.transformOfflineQuestion(questionScript, tempq);
				
				// The ids are set again after the transform, so the stored row carries this
				// survey's ids whatever transformOfflineQuestion returns.
				q.setSid(cs.getSid());
				q.setSurveyID(cs.getSurveyID());
				// Media is chosen by the first letter test that matches, in the order N, O, P, so
				// a feature string containing N never reaches the audio or video branches.
				dbManager.getWriter().insertQuestion(q);
				// Check for media attached to questions through media id
				// Media ID is not 0
				//Storing Media For Display
				if (q.getDisplayFeature().contains("N")) {
					System.out.println("q.getDisplayFeature()" + q.getDisplayFeature());
					if (Integer.parseInt(q.getMediaId()) > 0)
							storeMediaImage(q.getMediaId());
				}
				//Storing mp3 media
				else if (q.getDisplayFeature().contains("O")) {
					if (Integer.parseInt(q.getMediaId()) > 0) {
						if (!medialist.contains(q.getMediaId())) {
							System.out.println(q.getDisplayFeature());
							// The file is named by media id at the root of external storage; for
							// example, media id 57 becomes 57.mp3 there. An existing file skips
							// the download even when medialist lacks the id.
							String path = Environment
									.getExternalStorageDirectory()
									+ File.separator + q.getMediaId() + ".mp3";
							File file = new File(path);
							if (!file.exists()) {
								try {
									// The same media bundle is built twice: encodeURL turns one
									// copy into the request URL, and the other is sent as the
									// request body.
									String encrypted = OPGUtility.encodeURL(
											context,
											OPGNetworkUtility.getMediaBundle(
													OPGSharedPreference
															.getSessionId(context),
													q.getMediaId(), "mp3"));
									String bundle = OPGNetworkUtility
											.getMediaBundle(OPGSharedPreference
													.getSessionId(context),
													q.getMediaId(), "mp3");

									connectToServerForMediaDownload(bundle,
											encrypted, path);
									// The id is recorded once the download call returns without
									// throwing, so later questions that share this media skip it.
									medialist.add(q.getMediaId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}
				}
				//Storing 3gp media
				else if (q.getDisplayFeature().contains("P")){
					
					if (Integer.parseInt(q.getMediaId()) > 0) {
						if (!medialist.contains(q.getMediaId())) {

							System.out.println(q.getDisplayFeature());
							
							String path = Environment
									.getExternalStorageDirectory()
									+ File.separator + q.getMediaId() + ".3gp";
							// Same as the mp3 branch but with the .3gp extension and media type;
							// only a missing file triggers the download.
							File file = new File(path);
							if (file.exists()) {
								
							} else {
								System.out.println("File Exist=>>>>not exist");
								try {
									String encrypted = OPGUtility.encodeURL(
											context,
											OPGNetworkUtility.getMediaBundle(
													OPGSharedPreference
															.getSessionId(context),
													q.getMediaId(), "3gp"));
									String bundle = OPGNetworkUtility
											.getMediaBundle(OPGSharedPreference
													.getSessionId(context),
													q.getMediaId(), "3gp");

									connectToServerForMediaDownload(bundle,
											encrypted, path);
									medialist.add(q.getMediaId());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}
				
				
				}
				// Check if there is an option with media id
				if (q.getOptionCount() > 0) {
					// Options are inserted only when getOptionCount is above 0, and each option
					// with a positive media id gets its image stored like a question image.
					List<OptionOffline> options = q.getOptions();
					for (int j = 0; j < options.size(); j++) {
						OptionOffline op = options.get(j);
						dbManager.getWriter().insertOption(op);

						if (Integer.parseInt(op.getMediaId()) > 0)
							storeMediaImage(op.getMediaId());
					}
				}
			}

			
			Log.d("QuestionsForOfflineSurvey", getData);

		} catch (IOException e1) {
			// Each handler only prints, so a failed fetch leaves this survey with whatever
			// questions were stored before the failure.
			e1.printStackTrace();
		} catch (NoInternetException e) {
			e.printStackTrace();
		} catch (ServerDownException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Downloads the image through the encodeURL media address, re-encodes it as PNG and stores the
	 * bytes under the media id. When downloadBitmap returns null, compress throws, the catch
	 * prints it and the id is not recorded, so a later call tries again.
	 */
	private void storeMediaImage(String mediaid){
		try {
			if (!medialist.contains(mediaid)){
				Bitmap bitmap = downloadBitmap(OPGUtility
						.encodeURL(
								context,
								OPGNetworkUtility
										.getMediaBundle(
												OPGSharedPreference
														.getSessionId(context),
												mediaid, "png")));
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect on the stored
				// bytes.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				byte[] img = bos.toByteArray();
				dbManager.getWriter().insertImageForDisplay(mediaid,img);
				medialist.add(mediaid);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	
	/**
	 * Issues a GET to the given URL and decodes the body into a bitmap with rounded corners. It
	 * returns null on any status other than 200 and on any exception, including a failed decode or
	 * rounding step.
	 */
	private Bitmap downloadBitmap(String encryptedurl) {
		Bitmap bitmap = null;
		final DefaultHttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(encryptedurl);

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}
			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					Bitmap decoded = BitmapFactory.decodeStream(inputStream);
					return OPGUtility.getRoundedCornerBitmap(decoded, 10);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					// consumeContent releases whatever is left of the response entity after the
					// stream is closed.
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Could provide a more explicit error message for IOException or
			// IllegalStateException
			getRequest.abort();
			// The request was aborted above to release its connection; the method then returns
			// null.
			Log.e("ImageDownloader", "Something went wrong while"
					+ " retrieving bitmap from " + encryptedurl
					+ e.toString());
		}

		return bitmap;
	}

}
