/*
 * Static helpers for the engine and the data layer. They cover three kinds of work: device and app
 * facts for requests (model, version name, date, country), the panel request URL built from the
 * stored Url, and ContentValues builders that map model objects onto the columns named in
 * OPGDBNames. Each fill method makes a new ContentValues and puts every column, even when a getter
 * returns null, so a write sets those columns to null instead of skipping them. The protected
 * constructor lets the screens' OPGUtility extend this class.
 */
package com.lorverix.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.lorverix.data.OPGDBNames.CampaignSurveyTableColumn;
import com.lorverix.data.OPGDBNames.CompletedSurveysTableColumn;
import com.lorverix.data.OPGDBNames.OptionsTableColumn;
import com.lorverix.data.OPGDBNames.QuestionsTableColumn;
import com.lorverix.data.OPGDBNames.SurveyResultTableColumn;
import com.lorverix.data.OPGDBNames.UserDataColumn;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.OptionOffline;
import com.lorverix.model.QuestionOffline;
import com.lorverix.user.OPGUser;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the engine and data layer: request values, URLs, and the database rows.
 */
public class OPGUtility {

	protected OPGUtility() {
	}

	public static boolean isNullOrEmpty(String value) {
		// Only null and the empty string count; a string of spaces such as " " gives false.
		return value == null || value.length() == 0;
	}

	public static void toastMessageAsString(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}

	public static String getVersionName(Context context) {
		try {
			// Reads versionName from this app's own package. Any failure returns an empty string
			// instead of throwing.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Today as yyyy-MM-dd, the form of the protocol's timestamps. */
	public static String getCurrdate() {
		// Locale.US keeps the digits Western whatever the device locale is; the device's default
		// time zone decides which day it is.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** True on a device in China, whose sign-in goes to the China session endpoint. */
	public static boolean checkChineseCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or an absent SIM leaves iso null, which never equals "cn",
		// and the locale check still decides.
		String iso = tm == null ? null : tm.getSimCountryIso();
		// Either the SIM country or the device locale's country is enough on its own.
		return "cn".equalsIgnoreCase(iso) || "CN".equals(Locale.getDefault().getCountry());
	}

	/** The panel Url with the encrypted bundle as its data parameter. */
	public static String encodeURL(Context context, String bundle) {
		// URLEncoder escapes the bundle so that characters such as +, / and = survive in the query
		// string. When no Url is stored, the concatenation starts with the text "null".
		return OPGSharedPreference.getURL(context) + "?data=" + URLEncoder.encode(bundle);
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		// The output is a new ARGB_8888 bitmap of the input's size, so it can hold transparent
		// corners; the input bitmap is not changed.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// The rounded rectangle is drawn first as a mask, with pixels as the corner radius on both
		// axes.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		// SRC_IN then keeps the source bitmap only where the mask was drawn, which cuts the
		// corners away.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The MediaId of a media upload reply, or null when the reply has none. */
	public static String parseJson(String jsonString) {
		String mediaid = null;
		try {
			// getString throws when MediaId is absent or the text is not JSON; the exception is
			// printed and null is returned.
			mediaid = new JSONObject(jsonString).getString("MediaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mediaid;
	}

	/**
	 * Copies each OPGUser field onto its UserData column, with the user's timestamp going to
	 * SYNC_TIME.
	 */
	public static ContentValues fillUserDataValues(OPGUser user) {
		ContentValues cv = new ContentValues();
		cv.put(UserDataColumn.FIRST_NAME, user.getFirstName());
		cv.put(UserDataColumn.LAST_NAME, user.getLastName());
		cv.put(UserDataColumn.USER_NAME, user.getUserName());
		cv.put(UserDataColumn.PASSWORD, user.getPassword());
		cv.put(UserDataColumn.MOBILE_MODEL, user.getMobileModel());
		cv.put(UserDataColumn.DOB, user.getDob());
		cv.put(UserDataColumn.MARITAL_STATUS, user.getMaritalStatus());
		cv.put(UserDataColumn.ADDRESS1, user.getAddress1());
		cv.put(UserDataColumn.ADDRESS2, user.getAddress2());
		cv.put(UserDataColumn.POSTAL_CODE, user.getPostalCode());
		cv.put(UserDataColumn.EMAIL, user.getEmail());
		cv.put(UserDataColumn.IS_LOGGED, user.getIsLogged());
		cv.put(UserDataColumn.SYNC_TIME, user.getTimeStamp());
		return cv;
	}

	/**
	 * The deleted flag comes from the argument, not from the survey, so each caller decides it per
	 * write. ContentValues holds it as a Boolean, which SQLite binds as 1 or 0.
	 */
	public static ContentValues fillCampaignSurveyDataValues(CampaignSurvey survey, boolean isDeleted) {
		ContentValues cv = new ContentValues();
		cv.put(CampaignSurveyTableColumn.CATEGORY_ID, survey.getCategoryId());
		cv.put(CampaignSurveyTableColumn.SURVEY_ID, survey.getSurveyID());
		cv.put(CampaignSurveyTableColumn.NAME, survey.getName());
		cv.put(CampaignSurveyTableColumn.DESCRIPTION, survey.getDescription());
		cv.put(CampaignSurveyTableColumn.SUMMARY, survey.getSummary());
		cv.put(CampaignSurveyTableColumn.START_DATE, survey.getStartDate());
		cv.put(CampaignSurveyTableColumn.END_DATE, survey.getEndDate());
		cv.put(CampaignSurveyTableColumn.REWARDS, survey.getRewards());
		cv.put(CampaignSurveyTableColumn.MEDIA_ID, survey.getMediaID());
		cv.put(CampaignSurveyTableColumn.SID, survey.getSid());
		cv.put(CampaignSurveyTableColumn.OFFLINE, survey.getOffline());
		cv.put(CampaignSurveyTableColumn.IS_DELETED, isDeleted);
		cv.put(CampaignSurveyTableColumn.CURRENT_QUESTION, survey.getCurrentQuestionId());
		return cv;
	}

	/** Matrix, First and Last are stored as the text "true"/"false", which the readers parse. */
	public static ContentValues fillQuestionValues(QuestionOffline q) {
		ContentValues cv = new ContentValues();
		cv.put(QuestionsTableColumn.QUESTION_ID, q.getId());
		cv.put(QuestionsTableColumn.SURVEY_ID, q.getSurveyID());
		cv.put(QuestionsTableColumn.QUESTION_TEXT, q.getText());
		cv.put(QuestionsTableColumn.TYPE, q.getType());
		cv.put(QuestionsTableColumn.SID, q.getSid());
		cv.put(QuestionsTableColumn.SORT_ORDER, q.getSortOrder());
		cv.put(QuestionsTableColumn.USER_FIELD, q.getUserField());
		cv.put(QuestionsTableColumn.ATTEMPTS, q.getAttempts());
		cv.put(QuestionsTableColumn.ATTEMPTS_QUESTION, q.getAttemptsQuestion());
		cv.put(QuestionsTableColumn.ATTEMPTS_TERMINSTATE, q.getAttemptsTerminstate());
		cv.put(QuestionsTableColumn.MEDIA_ID, q.getMediaId());
		cv.put(QuestionsTableColumn.DISPLAY_FEATURE, q.getDisplayFeature());
		cv.put(QuestionsTableColumn.VARIABLE_NAME, q.getVariableName());
		cv.put(QuestionsTableColumn.FIRST, String.valueOf(q.isFirst()));
		cv.put(QuestionsTableColumn.LAST, String.valueOf(q.isLast()));
		cv.put(QuestionsTableColumn.ANSWER, q.getAnswer());
		cv.put(QuestionsTableColumn.LAST_UPDATE, q.getLastUpdate());
		cv.put(QuestionsTableColumn.MATRIX, String.valueOf(q.isMatrix()));
		cv.put(QuestionsTableColumn.OPTIONARRAY, q.getOptionarray());
		return cv;
	}

	public static ContentValues fillOptionValues(OptionOffline option) {
		ContentValues cv = new ContentValues();
		cv.put(OptionsTableColumn.QUESTION_ID, option.getQuestionID());
		cv.put(OptionsTableColumn.SURVEY_ID, option.getSurveyID());
		cv.put(OptionsTableColumn.SID, option.getSid());
		cv.put(OptionsTableColumn.SORT_ORDER, option.getSortOrder());
		cv.put(OptionsTableColumn.LABEL, option.getLabel());
		cv.put(OptionsTableColumn.MEDIA_ID, option.getMediaId());
		cv.put(OptionsTableColumn.VALUE, option.getValue());
		cv.put(OptionsTableColumn.NEXT_QUESTION, option.getNextQuestion());
		cv.put(OptionsTableColumn.TERMINSTATE_SURVEY, option.getTerminstateSurvey());
		return cv;
	}

	/**
	 * Only the SID column is set, so any other column of the completed-surveys row takes its
	 * default.
	 */
	public static ContentValues fillCompletedSurvey(String sid) {
		ContentValues cv = new ContentValues();
		cv.put(CompletedSurveysTableColumn.SID, sid);
		return cv;
	}

	/**
	 * Builds one answer row per question: the question's id, sort order, answer and media id,
	 * tagged with the survey's sid and the given parent row id. The location and update time come
	 * from the caller, not from the question.
	 */
	public static ContentValues fillSurveyResult(String sid, String parentRowId, QuestionOffline q,
			String geoLocation, String lastUpdate) {
		ContentValues cv = new ContentValues();
		cv.put(SurveyResultTableColumn.PARENT_ROW_ID, parentRowId);
		cv.put(SurveyResultTableColumn.SID, sid);
		cv.put(SurveyResultTableColumn.QUESTION_ID, q.getId());
		cv.put(SurveyResultTableColumn.SORT_ORDER, q.getSortOrder());
		cv.put(SurveyResultTableColumn.ANSWER, q.getAnswer());
		cv.put(SurveyResultTableColumn.GEO_LOCATION, geoLocation);
		cv.put(SurveyResultTableColumn.MEDIA_ID, q.getMediaId());
		cv.put(SurveyResultTableColumn.LAST_UPDATE, lastUpdate);
		return cv;
	}
}
