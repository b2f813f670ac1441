/*
 * Holds the shared values the network code uses: the session endpoint, the update-check interval,
 * response codes, the method names placed in each request's method field, and the JSON keys for
 * request and response bodies. OPGNetworkUtility reads MethodNames and Fields when it builds
 * request bundles and parses questions, so changing a value here changes what is sent or looked up
 * in the JSON.
 */
package com.lorverix.network;

public class OPGNetworkConstant 
{
	// Network Related Constants
	
	/** The setting (a system property) that points the session endpoints at another server. */
	public static final String SERVER_SETTING = "opg.session.url";

	/**
	 * Read once, when the class is initialized, so setting the system property afterwards has no
	 * effect on this value.
	 */
	public static final String INIT_URL = System.getProperty(SERVER_SETTING, "https://api.survey.example/v3/session");
	
	/**
	 * Reads the same system property as INIT_URL, so when that property is set both URLs take its
	 * value and only their defaults differ.
	 */
	public static final String INIT_URL_FOR_CHINA = System.getProperty(SERVER_SETTING, "https://api.survey-cn.example/v3/Session");
	/**
	 * The value is in milliseconds: 5 × 60 × 1000 gives 300000.
	 */
	public static final int UPDATES_CHECK_INTERVAL = 300000;           //check every five minutes for update
	
	/**
	 * 200, 408, 500 and 503 match HTTP status codes; 1011, 21 and 23 are not HTTP status codes,
	 * and the last two apply only to the methods named in the comments above them.
	 */
	public static class ResponseCodes
	{
		public static final int SUCCESS = 200;
		public static final int SESSION_EXPIRED = 408;
		public static final int INTERNET_PROBLEM = 1011;
		public static final int SERVICE_NOT_AVAILABLE = 503;
		public static final int SERVER_ERROR = 500;
		
		/*For ChangePassword Method*/
		
		public static final int PASSWORD_MISSMATCH = 21;
		
		/*For ForgetPassword Method */
		
		public static final int NO_SUCH_USER = 23;
	}
	
	/**
	 * Each value is sent exactly as written in the method field of a request bundle, so spelling
	 * and letter case matter, as in the all-lowercase SEND_FEEDBACK next to capitalized names.
	 */
	public static class MethodNames
	{
		private MethodNames(){}
		
		public static final String REPORT_BUG = "ReportBug";
		/**
		 * Not final, unlike its neighbours, so it can be reassigned at run time.
		 */
		public static String GET_MEDIA = "GetMedia";
		public static final String SEND_FEEDBACK = "sendfeedback";
		public static final String RETRIEVE_SURVEY_SCRIPT = "RetrieveSurveyScript";
		public static final String UPLOAD_MEDIA = "UploadMedia";
		public static final String BACK_QUESTION = "BackQuestion";
		public static final String GET_SESSION = "GetSession";
		public static final String CHECK_FOR_UPDATES = "CheckForUpdates";
		public static final String GET_PROFILE = "GetProfile";
		public static final String UPDATE_PROFILE = "UpdateProfile";
		public static final String FORGET_PASSWORD = "ForGetPassword";
		
		/**
		 * Not final; getChangePasswordBundle reads it on each call, so a reassignment changes the
		 * method name sent from then on.
		 */
		public static String CHANGE_PASSWORD = "ChangePassword";
		public static final String UPLOAD_RESULTS = "UploadResults";
		public static final String GET_QUESTION = "GetQuestion";

	}
	
	/**
	 * Several keys differ only by letter case, such as SESSIONID_KEY and SESSION_ID or SID_KEY and
	 * SID, and the bundle builders use both spellings. When changing a request, use the constant
	 * that method already uses, not the one whose name seems to fit.
	 */
	public static class Fields
	{
		private Fields(){}
		
		public static final String END_DATE = "EndDate";
		public static final String START_DATE = "StartDate";
		public static final String TIME_STAMP_KEY = "timestamp";
		public static final String DESCRIPTION_S = "description";
		public static final String EMAIL_ADDRESS = "emailAddress";
		public static final String CATEGORY_ID = "CategoryId";
		public static final String CAMPAIGNS = "Campaigns";
		public static final String CATEGORIES = "Categories";
		public static final String SURVEYS = "Surveys";
		public static final String NAME = "Name";
		public static final String DESCRIPTION = "Description";
		public static final String TEXT = "Text";
		
		public static final String SUMMARY = "Summary";
		public static final String FIELD_URL = "Url";
		public static final String REWARDS = "Rewards";
		public static final String REWARD_POINTS = "RewardPoints";
		public static final String GEO_LOCATION = "geolocation";
		public static final String REWARD_URL = "RewardUrl";
		public static final String MESSAGE = "Message";
		public static final String TEMP_EMAIL_ADDRESS = "test.user@mail.example";
		public static final String TEMP = "temp";
		public static final String MEDIAID = "MediaId";
		public static final String TEMP_TIME_STAMP = "2012-11-06";
		public static final String APP_VERSION = "appVersion";
		public static final String RESULTS = "Results";
		public static final String WIDTH = "width";
		public static final String HEIGHT = "height";
		public static final String QUESTIONS = "Questions";
		/**
		 * Holds the same text as ANSWERS below.
		 */
		public static final String ANSWERARRAY = "Answers";
		public static final String SESSION_ID = "SessionId";
		public static final String IS_MATRIX = "Matrix";
		public static final String IS_FIRST = "First";
		public static final String IS_LAST = "Last";
		public static final String IS_EXCLUSIVE = "Exclusive";
		public static final String IS_OTHER = "Other";
		/**
		 * IS_EXCLUSIVE, IS_OTHER and IS_IEXCLUSIVE are compared, ignoring case, with the value of
		 * a question's last option to set that question's flags in JSONTransform.
		 */
		public static final String IS_IEXCLUSIVE = "IExclusive";
		public static final String DisplayFeature = "DisplayFeature";
		/**
		 * Read from the script only for matrix questions.
		 */
		public static final String OPTION_ARRAY = "OptionArray";
		public static final String USERNAME = "username";
		public static final String FIRST_NAME = "FirstName";
		public static final String LAST_NAME = "LastName";
		public static final String DOB = "Dob";
		public static final String MARITAL_STATUS = "MaritalStatus";
		public static final String ADDRESS1 = "Address1";
		public static final String ADDRESS2 = "Address2";
		public static final String POSTAL_CODE = "PostalCode";
		public static final String CURRENT_PASSWORD = "currentpassword";
		public static final String NEW_PASSWORD = "newpassword";
		public static final String MAKE = "make";
		public static final String VERSION = "version";
		public static final String PASSWORD = "password";
		public static final String EMAIL = "Email";
		public static final String DELETED_CAMPAIGNS = "DeletedCampaigns";
		public static final String DELETED_CATEGORIES = "DeletedCategories";
		public static final String SURVEY_ID = "SurveyId";
		public static final String DATE_TIME = "dateTime";
		public static final String DATA = "Data";
		public static final String SESSIONID_KEY = "sessionId";
		public static final String SID_KEY = "sid";
		public static final String SID = "Sid";
		/**
		 * One of three spellings of the media id key, next to MEDIAID and MEDIA_ID_S;
		 * getNextQuestionBundle sends this one.
		 */
		public static final String MEDIA_ID = "MediaID";
		public static final String ANSWERS = "Answers";
		public static final String ANSWER = "answer";
		public static final String METHOD = "method";
		public static final String MEDIA_ID_S = "mediaId";
		public static final String MEDIA_TYPE = "mediaType";
		public static final String INDICATOR_ONLY = "indicatorOnly";
		public static final String VariableName = "VariableName";
		public static final String OFFLINE = "Offline";
	}
}
