/*
 * Builds and versions the library's SQLite database. String constants assemble one CREATE TABLE
 * statement per table from the names in OPGDBNames, and SQLiteOpenHelper calls onCreate to run
 * them when the file has no schema yet. On a version bump, onUpgrade drops every table and calls
 * onCreate again, so the schema is rebuilt empty rather than migrated. The tables declare no
 * foreign keys; rows relate only through matching text values such as Sid and QuestionID.
 */
package com.lorverix.data;

import static com.lorverix.data.OPGDBNames.DATABASE_NAME;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.lorverix.data.OPGDBNames.AnswerTableColumn;
import com.lorverix.data.OPGDBNames.CampaignSurveyTableColumn;
import com.lorverix.data.OPGDBNames.CategorySurveyTableColumn;
import com.lorverix.data.OPGDBNames.CompletedSurveysTableColumn;
import com.lorverix.data.OPGDBNames.ImageTableColumn;
import com.lorverix.data.OPGDBNames.OptionsTableColumn;
import com.lorverix.data.OPGDBNames.QuestionsTableColumn;
import com.lorverix.data.OPGDBNames.RewardTableColumn;
import com.lorverix.data.OPGDBNames.RouteTableColumn;
import com.lorverix.data.OPGDBNames.SurveyResultTableColumn;
import com.lorverix.data.OPGDBNames.TableNames;
import com.lorverix.data.OPGDBNames.UserDataColumn;

/**
 * This class Creates database and tables.
 * 
 */
public class OPGDBHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper stores this as the file's user_version. Raising it, say from 1 to 2, makes
	 * the next open call onUpgrade(db, 1, 2), which discards all stored rows.
	 */
	private final static int DATABASE_VERSION = 1;

	/**
	 * Every column except _ID is declared TEXT, and SQLite reads the spelling Text the same way,
	 * so flags such as isLogged and times such as SyncTime are stored as strings.
	 */
	private static final String createUserDataTable = "CREATE TABLE "
			+ TableNames.USER_DATA_TABLE_NAME + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY, "
			+ UserDataColumn.FIRST_NAME + " TEXT, "
			+ UserDataColumn.LAST_NAME + " TEXT, "
			+ UserDataColumn.USER_NAME + " TEXT, "
			+ UserDataColumn.PASSWORD + " TEXT, "
			+ UserDataColumn.MOBILE_MODEL + " TEXT, "
			+ UserDataColumn.DOB + " TEXT, "
			+ UserDataColumn.MARITAL_STATUS
			+ " TEXT, " + UserDataColumn.ADDRESS1 + " TEXT, "
			+ UserDataColumn.ADDRESS2 + " TEXT,  " 
			+ UserDataColumn.POSTAL_CODE + " TEXT, " 
			+ UserDataColumn.EMAIL + " TEXT, " 
			+ UserDataColumn.IS_LOGGED + " Text, " 
			+ UserDataColumn.SYNC_TIME + " Text" + ");";

	/**
	 * _ID is an INTEGER PRIMARY KEY and so aliases SQLite's rowid, which is assigned on insert
	 * when omitted. No other column is unique, so inserting the same SurveyID twice keeps two
	 * rows.
	 */
	private static final String createCampaignSurveyTable = "CREATE TABLE "
			+ TableNames.CAMPAIGN_SURVEYS_TABLE_NAME + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ CampaignSurveyTableColumn.CATEGORY_ID + " TEXT, "
			+ CampaignSurveyTableColumn.SURVEY_ID + " TEXT, "
			+ CampaignSurveyTableColumn.NAME + " TEXT, "
			+ CampaignSurveyTableColumn.DESCRIPTION + " TEXT, "
			+ CampaignSurveyTableColumn.SUMMARY + " TEXT, "
			+ CampaignSurveyTableColumn.START_DATE + " TEXT, "
			+ CampaignSurveyTableColumn.END_DATE	+ " TEXT, "
			+ CampaignSurveyTableColumn.REWARDS + " TEXT, " 
			+ CampaignSurveyTableColumn.MEDIA_ID + " TEXT, " 
			+ CampaignSurveyTableColumn.SID	+ " TEXT, " 
			+ CampaignSurveyTableColumn.OFFLINE + " TEXT, "
			+ CampaignSurveyTableColumn.IS_DELETED + " TEXT, "
			+ CampaignSurveyTableColumn.CURRENT_QUESTION + " TEXT" + ");";

	private static final String createCategorySurveyTable = "CREATE TABLE "
			+ TableNames.CATEGORY_SURVEYS_TABLE_NAME + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY ," 
			+ CategorySurveyTableColumn.CATEGORY_ID + " TEXT, "
			+ CategorySurveyTableColumn.NAME + " TEXT, "
			+ CategorySurveyTableColumn.DESCRIPTION	+ " TEXT, "
			+ CategorySurveyTableColumn.MEDIA_ID + " TEXT, " 
			+ CategorySurveyTableColumn.IS_DELETED + " TEXT" + ");";

	private static final String createRewardTable = "CREATE TABLE "
			+ TableNames.REWARDS_TABLE_NAME + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ RewardTableColumn.REWARD_POINTS + " TEXT, "
			+ RewardTableColumn.REWARD_URL + " TEXT" + ");";

	/**
	 * SortOrder and the other numeric-looking columns are TEXT, so ORDER BY compares them as
	 * strings: '10' sorts before '2' unless the query casts them.
	 */
	private static final String createQuestionsTable = "CREATE TABLE "
			+ TableNames.QUESTIONS + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ QuestionsTableColumn.QUESTION_ID + " Text, "
			+ QuestionsTableColumn.SURVEY_ID + " TEXT, " 
			+ QuestionsTableColumn.QUESTION_TEXT + " TEXT, "
			+ QuestionsTableColumn.TYPE	+ " TEXT, " 
			+ QuestionsTableColumn.SID + " TEXT, " 
			+ QuestionsTableColumn.SORT_ORDER + " TEXT, " 
			+ QuestionsTableColumn.USER_FIELD + " TEXT, " 
			+ QuestionsTableColumn.ATTEMPTS	+ " TEXT, " 
			+ QuestionsTableColumn.ATTEMPTS_QUESTION + " TEXT, "
			+ QuestionsTableColumn.ATTEMPTS_TERMINSTATE + " TEXT, " 
			+ QuestionsTableColumn.MEDIA_ID + " TEXT, "
			+ QuestionsTableColumn.DISPLAY_FEATURE + " TEXT, "
			+ QuestionsTableColumn.VARIABLE_NAME + " TEXT, "
			+ QuestionsTableColumn.FIRST + " TEXT, "
			+ QuestionsTableColumn.LAST + " TEXT, "
			+ QuestionsTableColumn.ANSWER + " TEXT, "
			+ QuestionsTableColumn.LAST_UPDATE + " TEXT, " 
			+ QuestionsTableColumn.MATRIX + " TEXT," 
			+ QuestionsTableColumn.OPTIONARRAY
			+ " TEXT" + ");";

	private static final String createAnswerTable = "CREATE TABLE "
			+ TableNames.ANSWER + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ AnswerTableColumn.SID	+ " Text, " 
			+ AnswerTableColumn.QUESTION_ID	+ " TEXT, " 
			+ AnswerTableColumn.SORT_ORDER + " TEXT, " 
			+ AnswerTableColumn.TYPE + " TEXT, " 
			+ AnswerTableColumn.MEDIA_ID + " TEXT, " 
			+ AnswerTableColumn.ANSWER + " TEXT, " 
			+ AnswerTableColumn.GEO_LOCATION + " TEXT, " 
			+ AnswerTableColumn.LAST_UPDATE + " TEXT" + ");";

	/**
	 * NextQuestion holds the target question as text; nothing in the schema ties it to a Questions
	 * row.
	 */
	private static final String createOptionsTable = "CREATE TABLE "
			+ TableNames.OPTIONS + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ OptionsTableColumn.QUESTION_ID + " Text, "
			+ OptionsTableColumn.SURVEY_ID + " TEXT, "
			+ OptionsTableColumn.SID + " TEXT, "
			+ OptionsTableColumn.SORT_ORDER + " TEXT, "
			+ OptionsTableColumn.LABEL + " TEXT, "
			+ OptionsTableColumn.MEDIA_ID + " TEXT, "
			+ OptionsTableColumn.VALUE + " TEXT, "
			+ OptionsTableColumn.NEXT_QUESTION + " TEXT, "
			+ OptionsTableColumn.TERMINSTATE_SURVEY+ " TEXT" + ");";

	private static final String createRoutesTable = "CREATE TABLE "
			+ TableNames.ROUTES + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ RouteTableColumn.SID + " TEXT, "
			+ RouteTableColumn.CURRENT_QUESTION_ID + " TEXT, "
			+ RouteTableColumn.PREVIOUS_QUESTION_ID + " TEXT" + ");";

	/**
	 * Image is the only BLOB column in the schema; QuestionID and MediaId are plain text with no
	 * index.
	 */
	private static final String createImagesTable = "CREATE TABLE "
			+ TableNames.IMAGE + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ ImageTableColumn.QUESTION_ID + " TEXT, "
			+ ImageTableColumn.MEDIA_ID + " TEXT, "
			+ ImageTableColumn.IMAGE + " BLOB" + ");";

	/**
	 * Holds one Sid per row and nothing else; the table name on disk is whatever string
	 * TableNames.COMPLETED_SURVEYS holds.
	 */
	private static final String createCompletedSurveysTable = "CREATE TABLE "
			+ TableNames.COMPLETED_SURVEYS + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ CompletedSurveysTableColumn.SID + " TEXT"+ ");";

	/**
	 * ParentRowId is TEXT, so a parent _ID such as 42 is stored as the string '42', and SQLite
	 * enforces no link to any parent row.
	 */
	private static final String createSurveyResultsTable = "CREATE TABLE "
			+ TableNames.SURVEY_RESULTS + "("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY , "
			+ SurveyResultTableColumn.PARENT_ROW_ID + " Text, "
			+ SurveyResultTableColumn.SID + " TEXT, "
			+ SurveyResultTableColumn.QUESTION_ID + " TEXT, "
			+ SurveyResultTableColumn.SORT_ORDER + " TEXT, "
			+ SurveyResultTableColumn.ANSWER + " TEXT, "
			+ SurveyResultTableColumn.GEO_LOCATION + " TEXT, "
			+ SurveyResultTableColumn.MEDIA_ID + " TEXT, "
			+ SurveyResultTableColumn.LAST_UPDATE + " TEXT"+ ");";

	/**
	 * General Constructor
	 */
	public OPGDBHelper(final Context context, final String name,
			final CursorFactory factory, final int version) {
		// Lets the caller choose the file name and version. A version above the stored one
		// triggers onUpgrade, while a lower one makes SQLiteOpenHelper's default onDowngrade
		// throw.
		super(context, name, factory, version);
	}

	/**
	 * Opens the library database; the given version is ignored and
	 * DATABASE_VERSION is used instead.
	 */
	public OPGDBHelper(final Context context,final int dbVersion) {
		// A null factory means the default cursor class. The file is not opened here, because
		// SQLiteOpenHelper waits for the first getReadableDatabase or getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Prints on every construction, even when the database file already exists, since nothing
		// has been opened yet.
		System.out.println("CREATING DATA BASE");
	}

	/**
	 * Called when the database must be created.
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// User Data
		db.execSQL(createUserDataTable);
		// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, no
		// table is kept and the open fails. The order of these statements is free, as no table
		// references another.
		db.execSQL(createCampaignSurveyTable);
		db.execSQL(createCategorySurveyTable);
		db.execSQL(createRewardTable);
		db.execSQL(createQuestionsTable);
		db.execSQL(createAnswerTable);
		db.execSQL(createOptionsTable);
		db.execSQL(createRoutesTable);
		db.execSQL(createImagesTable);
		db.execSQL(createCompletedSurveysTable);
		db.execSQL(createSurveyResultsTable);
	}

	/**
	 * Called when the database needs to be upgraded. The implementation should
	 * use this method to drop tables, add tables, or do anything else it needs
	 * to upgrade to the new schema version.
	 */

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
			// Every table created in onCreate must be listed here, or its CREATE TABLE will fail
			// on the existing table; IF EXISTS keeps a drop from failing when a table is absent.
			// oldVersion and newVersion are not consulted, so every upgrade clears all data.
			for (String table : new String[] { TableNames.USER_DATA_TABLE_NAME,
					TableNames.CAMPAIGN_SURVEYS_TABLE_NAME, TableNames.CATEGORY_SURVEYS_TABLE_NAME,
					TableNames.REWARDS_TABLE_NAME, TableNames.QUESTIONS, TableNames.ANSWER,
					TableNames.OPTIONS, TableNames.ROUTES, TableNames.IMAGE,
					TableNames.COMPLETED_SURVEYS, TableNames.SURVEY_RESULTS })
				db.execSQL("DROP TABLE IF EXISTS " + table);
			// Recreates all tables, empty, in the same transaction as the drops.
			onCreate(db);
	}

}
