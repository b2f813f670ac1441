/*
 * Gathers the database file name and the table and column names as string constants, grouped into
 * nested final classes per table. OPGDBHelper builds its CREATE TABLE statements from them, so a
 * query built with the same constants matches the on-disk schema. Each class has a private
 * constructor and only static members, so none is instantiated from outside.
 */
package com.lorverix.data;

/**
 * This class contains the different table and column names of the
 * database.
 * 
 */
public class OPGDBNames {

	/**
	 * OPGDBHelper passes this to SQLiteOpenHelper, which resolves it under the app's private
	 * databases directory. Renaming it starts a fresh, empty database and leaves the old file in
	 * place.
	 */
	public static final String DATABASE_NAME = "OPGLIB.db";

	/**
	 * Private so the holder cannot be instantiated; only its static members are used.
	 */
	private OPGDBNames() {
	}

	/**
	 * Table Names
	 * 
	 */
	public static final class TableNames {

		/**
		 * The same rule applies to each nested class below.
		 */
		private TableNames() {
		}

		/**
		 * User data saved
		 */
		public static final String USER_DATA_TABLE_NAME = "User_Data";

		/**
		 * Campaign surveys
		 */
		public static final String CAMPAIGN_SURVEYS_TABLE_NAME = "Campaign_Surveys";

		/**
		 * Category surveys
		 */
		public static final String CATEGORY_SURVEYS_TABLE_NAME = "Category_Surveys";

		/**
		 * Rewards table
		 */
		public static final String REWARDS_TABLE_NAME = "Rewards";

		/**
		 * Questions for all surveys
		 */
		public static final String QUESTIONS = "Questions";

		/**
		 * Questions answers
		 */
		public static final String ANSWER = "Answer";

		/**
		 * Question's Options 
		 */
		public static final String OPTIONS = "Options";

		/**
		 * Routes
		 */
		public static final String ROUTES = "Routes";

		/**
		 * Images
		 */
		public static final String IMAGE = "Images";

		/**
		 * Completed surveys
		 */
		public static final String COMPLETED_SURVEYS = "Conmpleted_Surveys";

		/**
		 * Survey results
		 */
		public static final String SURVEY_RESULTS = "Survey_Results";

		/**
		 * Barcode values
		 */
		public static final String BARCODE_VALUES = "Barcode_Values";

	}

	/**
	 * User Data Table Colomns
	 */
	public static final class UserDataColumn {

		/**
		 * These strings are the literal column names in User_Data. Changing one without raising
		 * DATABASE_VERSION leaves existing installs with the old columns, so queries that use the
		 * new name fail.
		 */
		private UserDataColumn() {
		}

		public static final String FIRST_NAME = "firstName";

		public static final String LAST_NAME = "lastName";

		public static final String USER_NAME = "userName";

		public static final String PASSWORD = "password";

		public static final String MOBILE_MODEL = "mobileModel";

		public static final String DOB = "Dob";

		public static final String MARITAL_STATUS = "MaritalStatus";

		public static final String ADDRESS1 = "Address1";

		public static final String ADDRESS2 = "Address2";

		public static final String POSTAL_CODE = "PostalCode";

		public static final String EMAIL = "Email";

		public static final String IS_LOGGED = "isLogged";
		
		public static final String SYNC_TIME = "SyncTime";
		
	}

	/**
	 * Campaign Survey Table Colomns
	 */
	public static final class CampaignSurveyTableColumn {

		private CampaignSurveyTableColumn() {
		}

		public static final String CATEGORY_ID = "CategoryID";

		public static final String SURVEY_ID = "SurveyID";

		public static final String NAME = "Name";

		public static final String DESCRIPTION = "Description";

		public static final String SUMMARY = "Summary";

		public static final String START_DATE = "StartDate";

		public static final String END_DATE = "EndDate";

		public static final String REWARDS = "Rewards";

		/**
		 * This class spells it MediaID, while the question, option and answer classes use MediaId;
		 * SQLite matches column names without regard to case, so either spelling finds the column
		 * in SQL.
		 */
		public static final String MEDIA_ID = "MediaID";

		/**
		 * Sid names a column in seven tables (campaigns, questions, options, answers, routes,
		 * completed surveys and results) and is the shared value through which their rows can be
		 * matched.
		 */
		public static final String SID = "Sid";

		public static final String OFFLINE = "Offline";
		
		public static final String IS_DELETED = "isDeleted";

		/**
		 * The stored column name is exactly this string, so reading the column by name must go
		 * through this constant rather than a retyped literal.
		 */
		public static final String CURRENT_QUESTION = "CurrnetQuestion";

	}

	/**
	 * Category Survey Table Colomns
	 */
	public static final class CategorySurveyTableColumn {

		private CategorySurveyTableColumn() {
		}

		/**
		 * These names match those in CampaignSurveyTableColumn but belong to a separate table, so
		 * qualify them in any join.
		 */
		public static final String CATEGORY_ID = "CategoryID";

		public static final String NAME = "Name";

		public static final String DESCRIPTION = "Description";

		public static final String MEDIA_ID = "MediaID";
		
		public static final String IS_DELETED = "isDeleted";

	}

	/**
	 * Reward Table Colomns
	 */
	public static final class RewardTableColumn {

		private RewardTableColumn() {
		}

		/**
		 * Declared TEXT, so points are read back as strings and need parsing before arithmetic.
		 */
		public static final String REWARD_POINTS = "RewardPoints";

		public static final String REWARD_URL = "RewardUrl";

	}

	/**
	 * Question Table Colomns
	 */
	public static final class QuestionsTableColumn {

		private QuestionsTableColumn() {
		}

		/**
		 * QuestionID, SurveyID and Sid also appear in Options; OPGDBHelper gives none of them an
		 * index or a uniqueness rule.
		 */
		public static final String QUESTION_ID = "QuestionID";

		public static final String SURVEY_ID = "SurveyID";

		public static final String QUESTION_TEXT = "QuestionText";

		public static final String TYPE = "Type";

		public static final String SID = "Sid";

		public static final String SORT_ORDER = "SortOrder";

		public static final String USER_FIELD = "UserField";

		public static final String ATTEMPTS = "Attempts";

		public static final String ATTEMPTS_QUESTION = "AttemptsQuestion";

		public static final String ATTEMPTS_TERMINSTATE = "AttemptsTerminstate";

		public static final String MEDIA_ID = "MediaId";

		public static final String DISPLAY_FEATURE = "DisplayFeature";

		public static final String VARIABLE_NAME = "VariableName";

		public static final String FIRST = "First";

		public static final String LAST = "Last";

		public static final String ANSWER = "Answer";

		public static final String LAST_UPDATE = "LastUpdate";

		public static final String MATRIX = "Matrix";

		public static final String OPTIONARRAY = "OptionArray";

	}

	/**
	 * Option Table Colomns
	 */
	public static final class OptionsTableColumn {

		private OptionsTableColumn() {
		}

		public static final String QUESTION_ID = "QuestionID";

		public static final String SURVEY_ID = "SurveyID";

		public static final String SID = "Sid";

		public static final String SORT_ORDER = "SortOrder";

		public static final String LABEL = "Label";

		public static final String MEDIA_ID = "MediaId";

		public static final String VALUE = "Value";

		public static final String NEXT_QUESTION = "NextQuestion";

		public static final String TERMINSTATE_SURVEY = "TerminstateSurvey";

	}

	/**
	 * Answer Table Colomns
	 */
	public static final class AnswerTableColumn {

		private AnswerTableColumn() {
		}

		public static final String SID = "Sid";

		public static final String QUESTION_ID = "QuestionID";

		public static final String SORT_ORDER = "SortOrder";

		public static final String TYPE = "Type";

		public static final String MEDIA_ID = "MediaId";

		public static final String ANSWER = "Answer";

		/**
		 * GeoLocation holds any text; the schema fixes no coordinate format.
		 */
		public static final String GEO_LOCATION = "GeoLocation";

		public static final String LAST_UPDATE = "LastUpdate";

	}

	/**
	 * Route Table Colomns
	 */
	public static final class RouteTableColumn {

		private RouteTableColumn() {
		}

		public static final String SID = "Sid";

		/**
		 * Current and previous question IDs are text columns in Routes; each row holds one pair
		 * under a Sid.
		 */
		public static final String CURRENT_QUESTION_ID = "CurrentQuestionID";

		public static final String PREVIOUS_QUESTION_ID = "PreviousQuestionID";

	}

	/**
	 * Image Table Colomns
	 */
	public static final class ImageTableColumn {

		private ImageTableColumn() {
		}

		public static final String QUESTION_ID = "QuestionID";

		public static final String SID = "Sid";

		public static final String MEDIA_ID = "MediaId";

		/**
		 * Declared BLOB in Images; the other columns there are TEXT.
		 */
		public static final String IMAGE = "Image";

	}

	/**
	 * Conmpleted Surveys Table Colomns
	 */
	public static final class CompletedSurveysTableColumn {

		private CompletedSurveysTableColumn() {
		}

		/**
		 * The completed-surveys table holds only _ID and this column.
		 */
		public static final String SID = "Sid";

	}
	
	/**
	 * Survey Result Table Colomns
	 */
	public static final class SurveyResultTableColumn {
		
		private SurveyResultTableColumn() {
		}
		
		/**
		 * Holds a parent row's _ID as text; SQLite enforces no link to that row.
		 */
		public static final String PARENT_ROW_ID = "ParentRowId";
		
		public static final String SID = "Sid";
		
		public static final String QUESTION_ID = "QuestionID";
		
		public static final String SORT_ORDER = "SortOrder";
		
		public static final String ANSWER = "Answer";
		
		public static final String GEO_LOCATION = "GeoLocation";
		
		public static final String MEDIA_ID = "MediaId";
		
		public static final String LAST_UPDATE = "LastUpdate";
		
	}

	/**
	 * Barcode Table Colomns
	 */
	public static final class BarcodeTableColumn {

		private BarcodeTableColumn() {
		}

		/**
		 * Lowercase, unlike the names in the other column classes.
		 */
		public static final String BARCODE = "barcode";

		public static final String VALUE = "value";

	}

}
