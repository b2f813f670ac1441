/*
 * Stores and reads a local SQLite database of user data, survey categories, campaign surveys,
 * questions, options, images, routes, completed surveys and their results. Four inner helpers
 * handle insert, update, delete and read. The helper and the open database handle are static, so
 * every OPGDataManager instance and every inner helper shares them. Constructing a manager opens
 * the handle. Writers fetch the writable handle from the helper before each statement, while most
 * readers run rawQuery on whatever handle is current, so reads depend on an earlier openDB or
 * write having left it open. Readers map cursor rows to model objects by fixed column positions,
 * and several return null or a "NoRecordFound" sentinel instead of an empty result.
 */
package com.lorverix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.lorverix.exceptions.InvalidUserException;
import com.lorverix.exceptions.NoRecordFoundException;
import com.lorverix.model.Answer;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.CategorySurvey;
import com.lorverix.model.OptionOffline;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.SurveyResult;
import com.lorverix.network.OPGNetworkUtility;
import com.lorverix.user.OPGUser;
import com.lorverix.util.OPGUtility;

import java.util.ArrayList;
import java.util.List;

public class OPGDataManager {

	/**
	 * Used only to build the database helper the first time openDB runs; later instances reuse the
	 * static helper, so their context plays no part in it.
	 */
	private Context context;
	/**
	 * Created once, with version 1, by the first manager that calls openDB, and shared by all
	 * instances after that.
	 */
	private static OPGDBHelper dbHelper = null;
	/**
	 * Static handle shared by all instances and all four inner helpers; each write reassigns it
	 * from the helper, and closeDB or deleteAll closes it for everyone.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Sentinel returned by the single-field readers when a query yields no row, so callers compare
	 * against this string rather than checking for null.
	 */
	private String notFound = "NoRecordFound";
	/**
	 * Each of these is created lazily by its matching getter and then reused for this manager.
	 */
	private Insert writer;
	private Update updater;
	private Delete deleter;
	private Read reader;

	public OPGDataManager(Context context) {
		this.context = context;
		// Opens the shared handle at construction so read methods that use db directly find it
		// open.
		openDB();
	}

	public void openDB() {
		// Because the field is static, a second manager built with another context reuses the
		// first helper.
		if (dbHelper == null) {
			dbHelper = new OPGDBHelper(context, 1);
		}
		// SQLiteOpenHelper caches its database, so repeated calls return the same open handle and
		// reopen it only if it was closed.
		db = dbHelper.getReadableDatabase();
	}

	public void closeDB() {
		// Closes the handle shared by every instance; the null and isOpen checks make repeated
		// calls harmless.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/*
	 * Return instances
	 */
	public Insert getWriter() {
		// Each getter creates its helper on the first call and returns the same instance
		// afterwards; the inner classes are non-static, so they read the outer db, dbHelper and
		// notFound fields.
		if (writer == null) {
			writer = new Insert();
		}
		return writer;
	}

	public Update getUpdater() {
		if (updater == null) {
			updater = new Update();
		}
		return updater;
	}

	public Delete getDeleter() {
		if (deleter == null) {
			deleter = new Delete();
		}
		return deleter;
	}

	public Read getReader() {
		if (reader == null) {
			reader = new Read();
		}
		return reader;
	}

	/*
	 * INSERT class
	 */
	public class Insert {

		/**
		 * Private so that instances come only from getWriter. Every insert first fetches the
		 * writable handle and stores it in the shared db field.
		 */
		private Insert() {

		}

		/*
		 * User_Data table
		 */

		public void insertUserNamePassword(String userName, String password) {
			// Stores the MD5 form of the password produced by OPGNetworkUtility rather than the
			// text passed in; no existing row is checked, so calling twice adds a second row.
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("username", userName);
			cv.put("password", OPGNetworkUtility.convertintoMD5(password));
			db.insert("User_Data", null, cv);
		}

		public void insertUserData(OPGUser[] users) {
			db = dbHelper.getWritableDatabase();
			// Adds one row per array element, built by OPGUtility.fillUserDataValues; an empty
			// array inserts nothing and a null array throws.
			for (int count = 0; count < users.length; count++) {
				db.insert("User_Data", null,
						OPGUtility.fillUserDataValues(users[count]));

			}
		}

		/*
		 * Category_Surveys table
		 */

		public boolean insertCategorySurvey(CategorySurvey category,
				boolean isDeleted) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("CategoryID", category.getCategoryId());
			cv.put("Name", category.getName());
			cv.put("Description", category.getDescription());
			cv.put("MediaID", category.getMediaID());
			// SQLite stores a Boolean from ContentValues as 1 or 0, so a later getString on
			// isDeleted reads "1" or "0", not "true".
			cv.put("isDeleted", isDeleted);
			// The row id returned by insert, which is -1 when the insert fails, is discarded, and
			// the method returns true in every case.
			db.insert("Category_Surveys", null, cv);
			return true;
		}

		/*
		 * Campaign_Surveys table
		 */
		public boolean insertCampaignSurvey(CampaignSurvey campaign,
				boolean isDeleted) {
			db = dbHelper.getWritableDatabase();
			// Column values come from OPGUtility.fillCampaignSurveyDataValues, which also receives
			// the deleted flag.
			db.insert("Campaign_Surveys", null,
					OPGUtility.fillCampaignSurveyDataValues(campaign, isDeleted));
			return true;
		}

		/*
		 * Questions table
		 */
		public boolean insertQuestion(QuestionOffline question) {
			db = dbHelper.getWritableDatabase();
			db.insert("Questions", null,
					OPGUtility.fillQuestionValues(question));
			return true;
		}

		/*
		 * Option table
		 */
		public boolean insertOption(OptionOffline opt) {
			db = dbHelper.getWritableDatabase();
			db.insert("Options", null,
					OPGUtility.fillOptionValues(opt));
			return true;
		}

		/*
		 * Completed_Surveys table
		 */
		public void insertCompletedSurvey(CampaignSurvey survey,
				String geoLocation, String gaDate) {
			db = dbHelper.getWritableDatabase();
			// The row id of the new completed-survey row is passed on as the parent key for the
			// result rows below; for example, a row id of 7 becomes the string "7".
			long rowId = 0;
			rowId = db.insert("Conmpleted_Surveys", null,
					OPGUtility.fillCompletedSurvey(survey.getSid()));

			List<QuestionOffline> qoList = new ArrayList<QuestionOffline>();
			try {
				// If the Sid has no questions, the exception is caught, qoList stays the empty
				// list, and only the parent row is written.
				qoList = getReader().getAllOfflineQuestions(survey.getSid());
			} catch (NoRecordFoundException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < qoList.size(); i++) {
				// Writes one result row per stored question, built from the survey Sid, the parent
				// row id, the location and that question's own last-update value; getAnswers and
				// deleteSurveyResults(String) select result rows by ParentRowId.
				db.insert("Survey_Results", null,
						OPGUtility.fillSurveyResult(survey.getSid(),
								rowId + "", qoList.get(i), geoLocation, qoList
										.get(i).getLastUpdate()));
			}
		}

		/*
		 * Images table
		 */
		public boolean insertImage(OptionOffline opt, byte[] image) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// getBlobOfQuestion reads these rows back by QuestionID and getBlobOfMedia reads them
			// by MediaId.
			cv.put("QuestionID", opt.getQuestionID());
			cv.put("MediaId", opt.getMediaId());
			cv.put("Image", image);
			db.insert("Images", null, cv);
			return true;
		}

		public boolean insertImageForDisplay(String mediaid, byte[] image) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Display images get an empty QuestionID, so they are reached through getBlobOfMedia
			// or getBlobMediaIds, and through getBlobOfQuestion only when it is called with an
			// empty string.
			cv.put("QuestionID", "");
			cv.put("MediaId", mediaid);
			cv.put("Image", image);
			db.insert("Images", null, cv);
			return true;
		}

		/*
		 * Routes table
		 */
		public boolean insertRoute(String sid, String currentQuestionId,
				String previousQuestionId) {
			// Records which question led to the current one so getPreviousQuestionId can step
			// back; nothing prevents several rows for the same Sid and current question.
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("Sid", sid);
			cv.put("CurrentQuestionID", currentQuestionId);
			cv.put("PreviousQuestionID", previousQuestionId);
			db.insert("Routes", null, cv);
			return true;
		}

	}

	/*
	 * UPDATE class
	 */
	public class Update {

		/**
		 * Private so that instances come only from getUpdater. Most updates print the affected row
		 * count; a count of 0 means no row matched, and nothing is inserted in its place.
		 */
		private Update() {

		}

		/*
		 * User_Data table
		 */
		public void updateUserData(OPGUser user) {
			db = dbHelper.getWritableDatabase();
			// With no where clause, this overwrites every row of User_Data with the given user's
			// values.
			db.update("User_Data",
					OPGUtility.fillUserDataValues(user), null, null);
		}

		public void updateUserData(String columnName, String columnValue) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The column name goes into the statement as given, so it must be a real User_Data
			// column; every row is updated.
			cv.put(columnName, columnValue);
			db.update("User_Data", cv, null, null);
		}

		/*
		 * Category_Surveys table
		 */
		public void updateCategorySurvey(CategorySurvey category, boolean isDeleted) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// CategoryID is rewritten with the same value it is matched on; if no row has that id
			// the update changes nothing, so new categories must go through insertCategorySurvey.
			cv.put("CategoryID", category.getCategoryId());
			cv.put("Name", category.getName());
			cv.put("Description", category.getDescription());
			cv.put("MediaID", category.getMediaID());
			cv.put("isDeleted", isDeleted);
			String[] whereArgs = { category.getCategoryId() };
			int rowcount = db.update("Category_Surveys",
					cv, "CategoryID=?", whereArgs);
			System.out.println(rowcount);
		}

		public void updateAllCategorySurvey(String columnName, String value) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Sets one column to the same value in every category row.
			cv.put(columnName, value);
			db.update("Category_Surveys", cv, null, null);
		}

		public void updateAllCategorySurveyWhere(String columnName,
				String value, String whereClause, String whereArg) {
			db = dbHelper.getWritableDatabase();
			// whereClause must hold exactly one ? placeholder, which is bound to whereArg; for
			// example, "CategoryID=?" with "12".
			String[] whereValues = { whereArg };
			ContentValues cv = new ContentValues();
			cv.put(columnName, value);
			int rowcount = db.update("Category_Surveys",
					cv, whereClause, whereValues);
			// Closes the shared handle right after the update; later writes reopen it through the
			// helper, but readers that use db directly need openDB first.
			db.close();
			System.out.println(rowcount);
		}

		/*
		 * Campaign_Surveys table
		 */
		public void updateCampaignSurvey(CampaignSurvey campaign, boolean isDeleted) {
			db = dbHelper.getWritableDatabase();
			// Rows are matched by SurveyID, so every row stored under that SurveyID is overwritten
			// with these values.
			String[] whereValues = { campaign.getSurveyID() };
			int rowCount = db.update(
					"Campaign_Surveys",
					OPGUtility.fillCampaignSurveyDataValues(campaign, isDeleted),
					"SurveyID=?", whereValues);
			System.out.println(rowCount);
		}

		public void updateAllCampaignSurvey(String columnName, String value) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(columnName, value);
			db.update("Campaign_Surveys", cv, null, null);
		}

		public void updateAllCampaignSurveyWhere(String columnName,
				String value, String whereClause, String whereArg) {
			db = dbHelper.getWritableDatabase();
			// As in the category variant, whereClause needs one ? bound to whereArg, and the
			// shared handle is closed afterwards.
			String[] whereValues = { whereArg };
			ContentValues cv = new ContentValues();
			cv.put(columnName, value);
			int rowCount = db.update("Campaign_Surveys",
					cv, whereClause, whereValues);
			db.close();
			System.out.println(rowCount);
		}

		/*
		 * Questions table
		 */
		public void updateAnswer(String SurveyID, String Sid,
				String QuestionId, String answer) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The answer is stored on the question row itself, together with the current date from
			// OPGUtility.getCurrdate.
			cv.put("Answer", answer);
			cv.put("LastUpdate", OPGUtility.getCurrdate());
			// All three keys must match; the values follow the order of the placeholders in the
			// clause.
			String[] whereValues = { SurveyID, Sid, QuestionId };
			int rowcount = db.update("Questions", cv,
					"SurveyID=? and Sid=? and QuestionID=?", whereValues);
			System.out.println(rowcount);
		}

		/*
		 * Campaign_Surveys table
		 */
		public void updateCurrentQuestionForSurvey(CampaignSurvey survey,
				String currentQuestonId) {
			db = dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// The column name must stay identical to the one used in the read queries, which
			// select CurrnetQuestion from Campaign_Surveys.
			cv.put("CurrnetQuestion", currentQuestonId);
			// Matches on both SurveyID and Sid, while getCurrentQuestionIdForSurvey reads by Sid
			// alone.
			String[] whereValues = { survey.getSurveyID(), survey.getSid() };
			int rowcount = db.update("Campaign_Surveys",
					cv, "SurveyID=? and Sid=?", whereValues);
			System.out.println("updateCurrentQuestionForSurvey = " + rowcount);
		}
	}

	/*
	 * DELETE class
	 */
	public class Delete {

		/**
		 * Private so that instances come only from getDeleter. Most deletes print the number of
		 * rows removed.
		 */
		private Delete() {

		}

		/*
		 * Deletes all data from DB, including the UserData table.
		 */
		public void deleteAll() {
			// closeDB runs last, so every delete above still has an open handle; callers must call
			// openDB again before reading through db.
			deleteUserData();
			deleteSurveyData();
			closeDB();

		}

		/*
		 * Category_Surveys table
		 */
		public void deleteAllCategorySurveys() {
			db = dbHelper.getWritableDatabase();
			// A null where clause removes every row.
			int rowcount = db.delete("Category_Surveys",
					null, null);
			System.out.println(rowcount);
		}

		public void deleteCategorySurvey(CategorySurvey category) {
			db = dbHelper.getWritableDatabase();
			String[] whereValues = { category.getCategoryId() };
			int rowcount = db.delete("Category_Surveys",
					"CategoryID=?", whereValues);
			System.out.println(rowcount);
		}

		/*
		 * Campaign_Surveys table
		 */
		public void deleteAllCampaignSurveys() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Campaign_Surveys",
					null, null);
			System.out.println(rowcount);
		}

		public void deleteCampaignSurveys(CampaignSurvey campaign) {
			db = dbHelper.getWritableDatabase();
			int row = 0;
			try {
				// Deletes every campaign row for the Sid; any exception is printed, and the
				// printed count then stays 0.
				row = db.delete("Campaign_Surveys",
						"Sid=?",
						new String[] { campaign.getSid() });
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println(row);
		}

		/*
		 * Rewards table
		 */
		public boolean deleteAllRewards() {
			db = dbHelper.getWritableDatabase();
			// Keeps the Rewards rows and overwrites both fields with "-" in each of them;
			// deleteRewards is the variant that removes the rows.
			ContentValues cv = new ContentValues();
			cv.put("RewardPoints", "-");
			cv.put("RewardUrl", "-");
			db.update("Rewards", cv, null, null);
			return true;
		}

		/*
		 * Completed_Surveys table
		 */
		public void deleteCompletedSurvey(String rowId) {
			db = dbHelper.getWritableDatabase();
			// Matches on _id only; the Survey_Results rows that belong to this survey are removed
			// separately by deleteSurveyResults(String).
			int rowcount = db.delete("Conmpleted_Surveys",
					"_id=?", new String[] { rowId });
			System.out.println(rowcount);
		}

		/*
		 * Deletes all Survey Related Data
		 */
		public void deleteSurveyData() {
			// Clears nine tables, each with its own delete; User_Data and Routes rows are left in
			// place.
			deleteAllCategorySurveys();
			deleteAllCampaignSurveys();
			deleteRewards();
			deleteQuestions();
			deleteOptions();
			deleteAnswers();
			deleteImages();
			deleteCompletedSurveys();
			deleteSurveyResults();
		}

		public void deleteUserData() {
			// Removes every stored user row, including the hashed password written by
			// insertUserNamePassword.
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("User_Data", null,
					null);
			System.out.println(rowcount);
		}

		public void deleteRewards() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Rewards", null, null);
			System.out.println(rowcount);
		}

		public void deleteQuestions() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Questions", null,
					null);
			System.out.println(rowcount);
		}

		public void deleteOptions() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Options", null, null);
			System.out.println(rowcount);
		}

		public void deleteAnswers() {
			db = dbHelper.getWritableDatabase();
			// Clears the table named Answer; the answers that getAnswers reads live in
			// Survey_Results and are cleared by deleteSurveyResults.
			int rowcount = db.delete("Answer", null, null);
			System.out.println(rowcount);
		}

		public void deleteImages() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Images", null, null);
			System.out.println(rowcount);
		}

		public void deleteCompletedSurveys() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Conmpleted_Surveys",
					null, null);
			System.out.println(rowcount);
		}

		public void deleteSurveyResults() {
			db = dbHelper.getWritableDatabase();
			int rowcount = db.delete("Survey_Results",
					null, null);
			System.out.println(rowcount);
		}

		public void deleteSurveyResults(String parentRowId) {
			db = dbHelper.getWritableDatabase();
			// Removes only the results of one completed survey, the same rows that
			// getAnswers(parentRowId) returns.
			int rowcount = db.delete("Survey_Results",
					"ParentRowId=?", new String[] { parentRowId });
			System.out.println(rowcount);
		}

		/*
		 * Routes table
		 */
		public void deleteRoute(String sid, String currentQuestionId) {
			db = dbHelper.getWritableDatabase();
			// Removes the back-link for one question in one survey; if several rows share the
			// pair, all of them are removed.
			int rowcount = db.delete("Routes",
					"Sid=? and CurrentQuestionID=?",
					new String[] { sid, currentQuestionId });
			System.out.println(rowcount);
		}
	}

	/*
	 * READER class
	 */

	public class Read {

		/**
		 * Private so that instances come only from getReader. Readers mostly use the shared db
		 * field as it stands, so an open handle is a precondition.
		 */
		private Read() {

		}

		/*
		 * User_Data table
		 */
		public OPGUser getUserAllData() {
			OPGUser user = null;
			// Only the first row is used; the thirteen strings are passed to the OPGUser
			// constructor in this exact column order.
			Cursor cr = db
					.rawQuery(
							"select firstName, lastName, userName, password, mobileModel, Dob, MaritalStatus, Address1, Address2, PostalCode, Email, isLogged, SyncTime from User_Data",
							null);
			// No rows gives null; an InvalidUserException from the constructor is printed and also
			// leaves the result null.
			if (cr == null || cr.getCount() == 0) {
				user = null;
			} else {
				cr.moveToFirst();
				String[] userDataValues = { cr.getString(0), cr.getString(1),
						cr.getString(2), cr.getString(3), cr.getString(4),
						cr.getString(5), cr.getString(6), cr.getString(7),
						cr.getString(8), cr.getString(9), cr.getString(10),
						cr.getString(11), cr.getString(12), };
				try {
					user = new OPGUser(userDataValues);
				} catch (InvalidUserException ex) {
					ex.printStackTrace();
				}
				cr.close();
			}
			return user;
		}

		public String getUserDataField(String columnName) {
			String value = notFound;
			String[] columnNames = { columnName };
			// getSelectedColumns returns a cursor already on its first row, or null when there is
			// no row, which is why getString is called without moving; the first user row wins.
			Cursor cr = getSelectedColumns("User_Data",
					columnNames, null, null);
			if (cr == null) {
				value = notFound;
			} else {
				value = cr.getString(0);
				cr.close();
			}
			return value;
		}

		/*
		 * Category_Surveys table
		 */
		public List<CategorySurvey> getAllCategories() {
			List<CategorySurvey> categories = null;
			Cursor cr = db.rawQuery("select CategoryID, Name, Description,"
					+ " MediaID, isDeleted from Category_Surveys", null);
			// The list is empty when the table has no rows, and null only if rawQuery returned no
			// cursor.
			categories = new ArrayList<CategorySurvey>();
			if (cr == null) {
				categories = null;
			} else {
				if (cr.moveToFirst()) do {
					CategorySurvey category = new CategorySurvey();
					category.setCategoryId(cr.getString(0));
					category.setName(cr.getString(1));
					category.setDescription(cr.getString(2));
					category.setMediaID(cr.getString(3));
					// For rows written by insertCategorySurvey, this reads the stored flag as the
					// text "1" or "0".
					category.setIsDeleted(cr.getString(4));
					categories.add(category);
				} while (cr.moveToNext());
				cr.close();
			}
			return categories;
		}

		public CategorySurvey getCategory(String categoryId) {
			CategorySurvey category = null;
			String[] columnNames = { "CategoryID", "Name", "Description",
					"MediaID", "isDeleted" };
			// Selects by CategoryID; when several rows match only the first is mapped, and null is
			// returned when none match.
			Cursor cr = getSelectedColumns(
					"Category_Surveys", columnNames,
					"CategoryID", categoryId);
			if (cr == null) {
				category = null;
			} else {
				category = new CategorySurvey();
				category.setCategoryId(cr.getString(0));
				category.setName(cr.getString(1));
				category.setDescription(cr.getString(2));
				category.setMediaID(cr.getString(3));
				category.setIsDeleted(cr.getString(4));
				cr.close();
			}
			return category;
		}

		public String getCategoryField(String categoryId, String columnName) {
			String value = notFound;
			String[] columnNames = { columnName };
			Cursor cr = getSelectedColumns(
					"Category_Surveys", columnNames,
					"CategoryID", categoryId);
			// A category with no row yields the notFound sentinel, while a null column value comes
			// back as null.
			if (cr == null) {
				value = notFound;
			} else {
				value = cr.getString(0);
				cr.close();
			}
			return value;
		}

		/*
		 * Campaign_Surveys table
		 */
		public List<CampaignSurvey> getAllSurveys(String categoryId) {
			List<CampaignSurvey> campaigns = new ArrayList<CampaignSurvey>();
			String[] columnNames = { "CategoryID", "SurveyID", "Name",
					"Description", "Summary", "StartDate", "EndDate",
					"Rewards", "MediaID", "Sid", "Offline", "isDeleted",
					"CurrnetQuestion" };
			Cursor cr = null;
			// A null categoryId selects every campaign survey; otherwise only rows with that
			// CategoryID are selected.
			if (categoryId == null) {
				cr = getSelectedColumns(
						"Campaign_Surveys", columnNames,
						null, null);
			} else {
				cr = getSelectedColumns(
						"Campaign_Surveys", columnNames,
						"CategoryID", categoryId);
			}
			// Unlike getAllCategories, no match gives null rather than an empty list, because
			// query returns null for an empty result.
			if (cr == null) {
				campaigns = null;
			} else {

				// The do-while needs no moveToFirst, since query already placed the cursor on the
				// first row.
				do {
					CampaignSurvey campaign = new CampaignSurvey();
					campaign.setCategoryId(cr.getString(0));
					campaign.setSurveyID(cr.getString(1));
					campaign.setName(cr.getString(2));
					campaign.setDescription(cr.getString(3));
					campaign.setSummary(cr.getString(4));
					campaign.setStartDate(cr.getString(5));
					campaign.setEndDate(cr.getString(6));
					campaign.setRewards(cr.getString(7));
					campaign.setMediaID(cr.getString(8));
					campaign.setSid(cr.getString(9));
					campaign.setOffline(cr.getString(10));
					campaign.setIsDeleted(cr.getString(11));
					campaign.setCurrentQuestionId(cr.getString(12));
					campaigns.add(campaign);
				} while (cr.moveToNext());
				cr.close();
			}
			return campaigns;
		}

		public List<CampaignSurvey> getAllCampaignSurveys() {
			List<CampaignSurvey> campaigns = new ArrayList<CampaignSurvey>();

			// Same mapping as getAllSurveys but without CategoryID, so every index is one lower
			// and the CategoryID field of each result is never assigned.
			Cursor cr = db
					.rawQuery(
							"select SurveyID, Name,"
									+ " Description, Summary,"
									+ " StartDate, EndDate, Rewards, MediaID, Sid,"
									+ " Offline, isDeleted, CurrnetQuestion from Campaign_Surveys",
							null);
			if (cr == null) {
				campaigns = null;
			} else {
				// Here an empty table gives an empty list, since rawQuery returns a cursor with
				// zero rows.
				if (cr.moveToFirst()) do {
					CampaignSurvey campaign = new CampaignSurvey();
					campaign.setSurveyID(cr.getString(0));
					campaign.setName(cr.getString(1));
					campaign.setDescription(cr.getString(2));
					campaign.setSummary(cr.getString(3));
					campaign.setStartDate(cr.getString(4));
					campaign.setEndDate(cr.getString(5));
					campaign.setRewards(cr.getString(6));
					campaign.setMediaID(cr.getString(7));
					campaign.setSid(cr.getString(8));
					campaign.setOffline(cr.getString(9));
					campaign.setIsDeleted(cr.getString(10));
					campaign.setCurrentQuestionId(cr.getString(11));
					campaigns.add(campaign);
				} while (cr.moveToNext());
				cr.close();
			}
			return campaigns;
		}

		public List<CampaignSurvey> getAllOfflineSurveys() {
			List<CampaignSurvey> campaigns = new ArrayList<CampaignSurvey>();
			String[] columnNames = { "CategoryID", "SurveyID", "Name",
					"Description", "Summary", "StartDate", "EndDate",
					"Rewards", "MediaID", "Sid", "Offline", "isDeleted",
					"CurrnetQuestion" };
			// Offline is compared as text, so only rows whose stored value is exactly "true"
			// match; a stored "1" or "TRUE" would not.
			Cursor cr = getSelectedColumns(
					"Campaign_Surveys", columnNames,
					"Offline", "true");
			if (cr == null) {
				campaigns = null;
			} else {
				do {
					CampaignSurvey campaign = new CampaignSurvey();
					campaign.setCategoryId(cr.getString(0));
					campaign.setSurveyID(cr.getString(1));
					campaign.setName(cr.getString(2));
					campaign.setDescription(cr.getString(3));
					campaign.setSummary(cr.getString(4));
					campaign.setStartDate(cr.getString(5));
					campaign.setEndDate(cr.getString(6));
					campaign.setRewards(cr.getString(7));
					campaign.setMediaID(cr.getString(8));
					campaign.setSid(cr.getString(9));
					campaign.setOffline(cr.getString(10));
					campaign.setIsDeleted(cr.getString(11));
					campaign.setCurrentQuestionId(cr.getString(12));
					campaigns.add(campaign);
				} while (cr.moveToNext());
				cr.close();
			}
			return campaigns;
		}

		public CampaignSurvey getSurvey(String sid) {
			CampaignSurvey campaign = null;
			String[] columnNames = { "CategoryID", "SurveyID", "Name",
					"Description", "Summary", "StartDate", "EndDate",
					"Rewards", "MediaID", "Sid", "Offline", "isDeleted",
					"CurrnetQuestion" };
			// Looks up by Sid; if several rows share it, the first one returned is mapped.
			Cursor cr = getSelectedColumns(
					"Campaign_Surveys", columnNames,
					"Sid", sid);
			if (cr == null) {
				campaign = null;
			} else {
				campaign = new CampaignSurvey();
				campaign.setCategoryId(cr.getString(0));
				campaign.setSurveyID(cr.getString(1));
				campaign.setName(cr.getString(2));
				campaign.setDescription(cr.getString(3));
				campaign.setSummary(cr.getString(4));
				campaign.setStartDate(cr.getString(5));
				campaign.setEndDate(cr.getString(6));
				campaign.setRewards(cr.getString(7));
				campaign.setMediaID(cr.getString(8));
				campaign.setSid(cr.getString(9));
				campaign.setOffline(cr.getString(10));
				campaign.setIsDeleted(cr.getString(11));
				campaign.setCurrentQuestionId(cr.getString(12));
				cr.close();
			}
			return campaign;
		}

		/*
		 * Rewards table
		 */
		public String getRewardsPoints() {
			String value = notFound;
			String[] columnNames = { "RewardPoints" };
			// Reads the first Rewards row only; after deleteAllRewards this is "-", and after
			// deleteRewards it is the notFound sentinel.
			Cursor cr = getSelectedColumns("Rewards",
					columnNames, null, null);
			if (cr == null) {
				value = notFound;
			} else {
				value = cr.getString(0);
				cr.close();
			}
			return value;
		}

		/*
		 * Questions table
		 */
		public QuestionOffline getQuestion(String sid, String QuestionId) {
			System.out.println("SID = " + sid + "QID = " + QuestionId);
			QuestionOffline qo = null;
			String[] whereValues = { sid, QuestionId };
			Cursor cr = db
					.rawQuery(
							"select * from Questions where Sid=? and QuestionID=?",
							whereValues);
			if (cr == null) {
				qo = null;
			} else {
				// When no row matches, a new QuestionOffline with no fields set is returned rather
				// than null, so callers cannot use null to detect a missing question.
				cr.moveToFirst();
				System.out.println(cr.getColumnCount());
				qo = new QuestionOffline();
				if (cr.getCount() > 0) {
					// Positions 0, 14 and 15 are skipped; the mapping depends on the Questions
					// column order, so adding or moving a column shifts every index.
					qo.setId(cr.getString(1));
					qo.setSurveyID(cr.getString(2));
					qo.setText(cr.getString(3));
					qo.setType(cr.getString(4));
					qo.setSid(cr.getString(5));
					qo.setSortOrder(cr.getString(6));
					qo.setUserField(cr.getString(7));
					qo.setAttempts(cr.getString(8));
					qo.setAttemptsQuestion(cr.getString(9));
					qo.setAttemptsTerminstate(cr.getString(10));
					qo.setMediaId(cr.getString(11));
					qo.setDisplayFeature(cr.getString(12));
					qo.setVariableName(cr.getString(13));
					qo.setAnswer(cr.getString(16));
					qo.setLastUpdate(cr.getString(17));
					// Boolean.valueOf yields true only for the text "true" in any letter case;
					// null or "1" gives false.
					qo.setMatrix(Boolean.valueOf(cr.getString(18)));
					qo.setOptionarray(cr.getString(19));
					// Options are loaded with a second query, and their count is stored alongside
					// them.
					List<OptionOffline> opts = getOptions(sid, QuestionId);
					qo.setOptions(opts);
					qo.setOptionCount(opts.size());
					cr.close();
				}
			}
			return qo;
		}

		public QuestionOffline getQuestionWithLeastSortOrder(String sid) {
			QuestionOffline qo = null;
			// Casting SortOrder to integer orders numerically, so with sort orders "2" and "10"
			// the question with "2" comes first, whereas a text sort would put "10" first.
			Cursor cr = db.rawQuery("select * from Questions where Sid=? order by cast(SortOrder as integer)",
					new String[] { sid });
			if (cr == null || cr.getCount() == 0) {
				qo = null;
			} else {
				cr.moveToFirst();
				qo = new QuestionOffline();
				// Same fixed column positions as in getQuestion. The first row has the least
				// sort order for the Sid.
				qo.setId(cr.getString(1));
				qo.setSurveyID(cr.getString(2));
				qo.setText(cr.getString(3));
				qo.setType(cr.getString(4));
				qo.setSid(cr.getString(5));
				qo.setSortOrder(cr.getString(6));
				qo.setUserField(cr.getString(7));
				qo.setAttempts(cr.getString(8));
				qo.setAttemptsQuestion(cr.getString(9));
				qo.setAttemptsTerminstate(cr.getString(10));
				qo.setMediaId(cr.getString(11));
				qo.setDisplayFeature(cr.getString(12));
				qo.setVariableName(cr.getString(13));
				qo.setAnswer(cr.getString(16));
				qo.setLastUpdate(cr.getString(17));
				qo.setMatrix(Boolean.valueOf(cr.getString(18)));
				qo.setOptionarray(cr.getString(19));
				// Options are fetched with the id just read from the row.
				List<OptionOffline> opts = getOptions(sid, qo.getId());
				qo.setOptions(opts);
				qo.setOptionCount(opts.size());
				cr.close();

			}
			return qo;
		}

		public QuestionOffline getQuestionWithSortOrder(String sid,
				String sortOrder) throws NoRecordFoundException {
			QuestionOffline qo = null;
			System.out.println("SID-" + sid + ", ORDER-" + sortOrder);
			// SortOrder is matched as text here, so "2" does not match a stored "02", even though
			// the numeric sort in getQuestionWithLeastSortOrder treats them as equal.
			Cursor cr = db.rawQuery(
					"select * from Questions where Sid=? and SortOrder=?",
					new String[] { sid, sortOrder });
			if (cr == null) {
				qo = null;
			} else {
				cr.moveToFirst();
				// Zero rows throws NoRecordFoundException instead of returning null; null is
				// returned only when rawQuery gives no cursor.
				if (cr.getCount() > 0) {
					qo = new QuestionOffline();
					qo.setId(cr.getString(1));
					qo.setSurveyID(cr.getString(2));
					qo.setText(cr.getString(3));
					qo.setType(cr.getString(4));
					qo.setSid(cr.getString(5));
					qo.setSortOrder(cr.getString(6));
					qo.setUserField(cr.getString(7));
					qo.setAttempts(cr.getString(8));
					qo.setAttemptsQuestion(cr.getString(9));
					qo.setAttemptsTerminstate(cr.getString(10));
					qo.setMediaId(cr.getString(11));
					qo.setDisplayFeature(cr.getString(12));
					qo.setVariableName(cr.getString(13));
					qo.setAnswer(cr.getString(16));
					qo.setLastUpdate(cr.getString(17));
					qo.setMatrix(Boolean.valueOf(cr.getString(18)));
					qo.setOptionarray(cr.getString(19));
					List<OptionOffline> opts = getOptions(sid, qo.getId());
					qo.setOptions(opts);
					qo.setOptionCount(opts.size());
					cr.close();
				} else {
					throw new NoRecordFoundException(
							"Questions",
							"OPGDataManager : getQuestionWithSortOrder", "");
				}
			}
			return qo;
		}

		public List<QuestionOffline> getAllOfflineQuestions(String Sid)
				throws NoRecordFoundException {
			List<QuestionOffline> qoList = new ArrayList<QuestionOffline>();
			// Rows come back in the database's own order, not by SortOrder.
			Cursor cr = db.rawQuery("select * from Questions where Sid=?",
					new String[] { Sid });
			if (cr == null) {
				qoList = null;
			} else {
				cr.moveToFirst();
				// An empty result throws NoRecordFoundException, which insertCompletedSurvey
				// catches.
				if (cr.getCount() > 0) {
					do {
						QuestionOffline qo = new QuestionOffline();
						qo.setId(cr.getString(1));
						qo.setSurveyID(cr.getString(2));
						qo.setText(cr.getString(3));
						qo.setType(cr.getString(4));
						qo.setSid(cr.getString(5));
						qo.setSortOrder(cr.getString(6));
						qo.setUserField(cr.getString(7));
						qo.setAttempts(cr.getString(8));
						qo.setAttemptsQuestion(cr.getString(9));
						qo.setAttemptsTerminstate(cr.getString(10));
						qo.setMediaId(cr.getString(11));
						qo.setDisplayFeature(cr.getString(12));
						qo.setVariableName(cr.getString(13));
						qo.setAnswer(cr.getString(16));
						qo.setLastUpdate(cr.getString(17));
						qo.setMatrix(Boolean.valueOf(cr.getString(18)));
						qo.setOptionarray(cr.getString(19));
						// Unlike the single-question readers, this one does not load options, so
						// each item's option list and count are not set here.
						qoList.add(qo);
					} while (cr.moveToNext());
					cr.close();
				} else {
					throw new NoRecordFoundException(
							"Questions",
							"OPGDataManager : getAllOfflineQuestions", "");
				}
			}
			return qoList;
		}

		/**
		 * Get current question id for campaign survey
		 * 
		 * @param cs
		 * @return String current question id
		 */
		public String getCurrentQuestionIdForSurvey(CampaignSurvey cs) {
			String currentQuestionId = null;
			// Looks up by Sid only and takes the first row; returns null when the Sid has no row
			// or the column is null.
			Cursor cr = db
					.rawQuery(
							"select CurrnetQuestion from Campaign_Surveys where Sid=?",
							new String[] { cs.getSid() });
			if (cr == null || cr.getCount() == 0) {
				currentQuestionId = null;
			} else {
				cr.moveToFirst();
				currentQuestionId = cr.getString(0);
				cr.close();
			}
			return currentQuestionId;
		}

		public List<OptionOffline> getOptions(String sid, String questionId) {

			List<OptionOffline> optionList = new ArrayList<OptionOffline>();
			String[] whereValues = { sid, questionId };
			Cursor cr = db.rawQuery(
					"select * from Options where Sid=? and QuestionID=?",
					whereValues);
			// Columns are found by name rather than by position, so column order in Options does
			// not matter, but a missing column throws IllegalArgumentException.
			if (cr.getCount() >= 1) {
				System.out.println("GOT OPTIONS");
				cr.moveToFirst();
				do {
					OptionOffline opt = new OptionOffline();
					opt.setQuestionID(cr.getString(cr
							.getColumnIndexOrThrow("QuestionID")));
					opt.setSurveyID(cr.getString(cr
							.getColumnIndexOrThrow("SurveyID")));
					opt.setSid(cr.getString(cr
							.getColumnIndexOrThrow("Sid")));
					opt.setSortOrder(cr.getString(cr
							.getColumnIndexOrThrow("SortOrder")));
					opt.setLabel(cr.getString(cr
							.getColumnIndexOrThrow("Label")));
					opt.setMediaId(cr.getString(cr
							.getColumnIndexOrThrow("MediaId")));
					opt.setValue(cr.getString(cr
							.getColumnIndexOrThrow("Value")));
					opt.setNextQuestion(cr.getString(cr
							.getColumnIndexOrThrow("NextQuestion")));
					opt.setTerminstateSurvey(cr.getString(cr
							.getColumnIndexOrThrow("TerminstateSurvey")));
					optionList.add(opt);
				} while (cr.moveToNext());
			} else {
				System.out.println("NO Options FOUND");
			}
			// Returns an empty list, not null, when the question has no options.
			cr.close();
			return optionList;
		}

		/*
		 * Completed_Surveys table
		 */
		public List<SurveyResult> getAllCompletedSurveys() {
			List<SurveyResult> s_r_list = new ArrayList<SurveyResult>();
			// Each completed-survey row is paired with its answers through a second query per row,
			// using column 0 as the parent key and column 1 as the SID.
			Cursor cr = db
					.rawQuery(
							"select * from Conmpleted_Surveys",
							null);
			if (cr == null) {
				s_r_list = null;
			} else {
				if (cr.moveToFirst()) do {
					SurveyResult sr = new SurveyResult();
					sr.setRowId(cr.getString(0));
					sr.setSID(cr.getString(1));
					// getAnswers is keyed by the row id string read from column 0, matching the
					// ParentRowId of the result rows.
					sr.setAnswers(getAnswers(sr.getRowId()));
					s_r_list.add(sr);
				} while (cr.moveToNext());
				cr.close();
			}
			return s_r_list;
		}

		public int getNumberOfSurveysCompleted() {
			int numberOfSurveysCompleted = 0;
			Cursor cr = db
					.rawQuery(
							"select * from Conmpleted_Surveys",
							null);
			if (cr == null) {
				numberOfSurveysCompleted = 0;
			} else {
				cr.moveToFirst();
				// Counts every completed-survey row, so two completions of one survey count as 2.
				numberOfSurveysCompleted = cr.getCount();
				cr.close();
				System.out.println("getNumberOfSurveysCompleted = "
						+ numberOfSurveysCompleted);
			}
			return numberOfSurveysCompleted;
		}

		/*
		 * Survey_Results table
		 */
		public List<Answer> getAnswers(String parentRowId) {
			List<Answer> a_list = new ArrayList<Answer>();
			// SortOrder is returned as a field and not used for ordering, so answers come back in
			// the database's order.
			Cursor cr = db.rawQuery("select SortOrder, Answer, GeoLocation,"
					+ " MediaId, LastUpdate from Survey_Results where ParentRowId=?",
					new String[] { parentRowId });
			if (cr == null) {
				a_list = null;
			} else {
				if (cr.moveToFirst()) do {
					Answer ans = new Answer();
					ans.setSortOrder(cr.getString(0));
					ans.setAnswer(cr.getString(1));
					ans.setGeoLocation(cr.getString(2));
					ans.setMediaId(cr.getString(3));
					ans.setLastUpdate(cr.getString(4));
					a_list.add(ans);
				} while (cr.moveToNext());
				cr.close();
			}
			return a_list;
		}

		/*
		 * Routes table
		 */

		/**
		 * Get previous question id for question
		 * 
		 * @param sid
		 * @param currentQuestionId
		 * @return previous question id
		 */
		public String getPreviousQuestionId(String sid,
				String currentQuestionId) {
			String previousQuestionId = null;
			// Returns null when no route was recorded for the pair; with duplicate rows, the first
			// one returned wins.
			Cursor cr = db.rawQuery(
					"select PreviousQuestionID from Routes where Sid=? and CurrentQuestionID=?",
					new String[] { sid, currentQuestionId });
			if (cr == null || cr.getCount() == 0) {
				previousQuestionId = null;
			} else {
				cr.moveToFirst();
				previousQuestionId = cr.getString(0);
				Log.d("getPreviousQuestionId", previousQuestionId + "");
				cr.close();
			}
			return previousQuestionId;
		}

		/*
		 * Images table
		 */
		public List<byte[]> getBlobOfQuestion(String questionId) {
			List<byte[]> blob = new ArrayList<byte[]>();
			Cursor cr = db.rawQuery("select Image from Images where QuestionID=?",
					new String[] { questionId });
			if (cr != null) {
				// Collects every image stored for the question, in the database's order.
				if (cr.moveToFirst()) do {
					blob.add(cr.getBlob(0));
					// The printed text is the list's own toString, not the image bytes.
					System.out.println("getBlobOfQuestion" + blob.toString());
				} while (cr.moveToNext());
				cr.close();
			}
			return blob;
		}

		public byte[] getBlobOfMedia(String mediaId) {
			byte[] image = null;
			try {
				Cursor cr = db.rawQuery("select Image from Images where MediaId=?",
						new String[] { mediaId });
				if (cr != null) {
					// When several rows share the media id, the loop keeps the last blob read.
					if (cr.moveToFirst()) do {
						image = cr.getBlob(0);
					} while (cr.moveToNext());
					cr.close();
				}
			} catch (Exception e) {
			}
			// Any exception from the query or the cursor is swallowed, leaving null or the last
			// blob read before the failure.
			return image;
		}

		public List<String> getBlobMediaIds() {
			List<String> mediaIds = new ArrayList<String>();
			// A media id appears once for each stored row that carries it.
			Cursor cr = db.rawQuery("select MediaId from Images", null);
			if (cr != null) {
				if (cr.moveToFirst()) do {
					mediaIds.add(cr.getString(0));
				} while (cr.moveToNext());
				cr.close();
			}
			return mediaIds;
		}

		/*
		 * General Methods
		 */
		public Cursor getSelectedColumns(String tablenName,
				String[] columnNames, String columnName, String value) {
			// No column to filter on: select all rows
			if (columnName == null) {
				return query(null, tablenName, null, columnNames);
			}
			// columnName is concatenated into the selection, so it must be a column name supplied
			// by code; only value is bound as a parameter, so ("Sid", "42") becomes "Sid= ?" with
			// the argument "42".
			return query(columnName + "= ?", tablenName,
					new String[] { value }, columnNames);
		}

		public Cursor getWordMatches(String query, String tablenName,
				String[] columnNames) {
			// MATCH is SQLite's full-text operator, so the table must be a full-text table with a
			// userName column; appending * makes it a prefix search, so "jo" becomes "jo*".
			String selection = "userName MATCH ?";
			String[] selectionArgs = new String[] { query + "*" };
			return query(selection, tablenName, selectionArgs, columnNames);
		}

		private Cursor query(String selection, String tablename,
				String[] selectionArgs, String[] columns) {
			// No ordering, grouping or limit is applied, so row order is whatever SQLite returns.
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(tablename);
			// Stores a handle from the helper into the shared field, which reopens the database if
			// it had been closed.
			db = dbHelper.getReadableDatabase();
			Cursor cursor = builder.query(db, columns, selection, selectionArgs,
					null, null, null);
			// The shared handle stays open: the other readers use it after this query.
			if (cursor == null) {
				return null;
			} else if (!cursor.moveToFirst()) {
				// Empty results are closed here and reported as null, so every caller must check
				// for null; a non-null cursor is already on its first row, and the caller must
				// close it.
				cursor.close();
				return null;
			} else {
				return cursor;
			}
		}
	}

}
