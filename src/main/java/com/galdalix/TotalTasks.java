/*
 * Runs a SurveyEngine's sign-in, data-fetch, sync and upload calls off the UI thread as Android
 * AsyncTasks. Each task shows a progress dialog that cannot be cancelled from onPreExecute until
 * onPostExecute. In doInBackground each task records an ErrrorType status, then on the UI thread
 * it reacts with a toast, a stored preference or a new screen. A successful SigninTask chains into
 * GetUserData, which on success stores the last-update date and the logged-in flag and opens Home.
 * SyncSurveyData and UploadResults report back to the survey list through its callback and its
 * static isUploading flag.
 */
package com.galdalix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lorverix.data.OPGSharedPreference;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;
import com.lorverix.exceptions.ServerDownException;
import com.lorverix.model.Session;
import com.lorverix.user.OPGUser;
import com.lorverix.util.OPGUtility;
import com.galdalix.activity.Home;
import com.galdalix.activity.Login;
import com.galdalix.activity.SurveyList;

public class TotalTasks {

	/**
	 * Signs in on a background thread and, on a Success status, starts GetUserData with the same
	 * Login context and engine.
	 */
	public static class SigninTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Holds the session status code, or an error code from a caught exception, and
		 * doInBackground returns it.
		 */
		private int resultcode = 0;
		private SurveyEngine surveyEngine;
		String username;
		String password;
		String version;
		private Login context;
		private ProgressDialog dialog;

		public SigninTask(Login context, SurveyEngine eng, String username,
				String password) {
			surveyEngine = eng;
			this.username = username;
			this.password = password;
			this.context = context;
			dialog = new ProgressDialog(this.context);
			// Without cancel, the dialog stays up until onPostExecute dismisses it.
			dialog.setCancelable(false);
			dialog.setMessage(this.context.getResources().getString(
					R.string.Submitting_Request));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		/**
		 * The credentials come from the constructor, and the strings passed to execute() are
		 * ignored.
		 */
		@Override
		protected Integer doInBackground(String... arg0) {

			try {
				Session s = surveyEngine.signIn(username, password);
				// The Session's own status code becomes the task result, so any code the server
				// returns is passed on unchanged.
				resultcode = s.getStatusCode();
			} catch (NoInternetException e) {
				e.printStackTrace();
				resultcode = ErrrorType.InternetProblem_Type;
			} catch (ServerDownException e) {
				// Reported as the server error that the 500 case shows.
				e.printStackTrace();
				resultcode = ErrrorType.ServerError;
			}

			return resultcode;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only Success, ServerError and InternetProblem_Type have branches, and any other
			// status code only closes the dialog.
			switch (result) {
			case ErrrorType.Success:
				// A fresh task object is needed here because an AsyncTask instance can run
				// execute() only once.
				new GetUserData(context, surveyEngine).execute();
				break;
			case ErrrorType.ServerError:
				context.serverError();
				break;
			case ErrrorType.InternetProblem_Type:
				Toast.makeText(context, "No Internet Connection",
						Toast.LENGTH_SHORT).show();
				break;
			}

		}

	}

	/**
	 * Fetches the user profile and then the survey list after sign-in. The String result is always
	 * null, so the outcome travels in the resultcode field.
	 */
	public static class GetUserData extends AsyncTask<String, Integer, String> {
		/**
		 * Starts at -1 and keeps that value when both fetches return null.
		 */
		private int resultcode = -1;
		private SurveyEngine surveyEngine;
		private Context context;
		private ProgressDialog dialog;

		public GetUserData(Context context, SurveyEngine surveyEngine) {
			this.surveyEngine = surveyEngine;
			this.context = context;

			dialog = new ProgressDialog(this.context);
			dialog.setCancelable(false);
			dialog.setIcon(R.drawable.ic_launcher);
			dialog.setTitle(this.context.getResources().getString(
					R.string.login_success));
			dialog.setMessage(this.context.getResources().getString(
					R.string.Icon_Grid_Icon_Sync_Msg));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			OPGUser user = null;
			try {
				// Either a non-null user or a non-null survey list marks Success, and
				// getAllSurveys runs even when the user is null.
				user = surveyEngine.getUserData();
				if (user != null)
					resultcode = ErrrorType.Success;
				if (surveyEngine.getAllSurveys() != null) {
					resultcode = ErrrorType.Success;
				}
			} catch (NoInternetException e) {
				// A NoInternetException from either call overwrites a Success already set by
				// getUserData.
				resultcode = ErrrorType.InternetProblem_Type;
			}
			System.out.println("GOT USER = " + user);
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();
			// Reads the field and not the result parameter, which doInBackground always leaves
			// null.
			switch (resultcode) {
				case ErrrorType.Success:
					// Both preferences are written before Home is started.
					OPGSharedPreference.storeLastUpdate(context,
							OPGUtility.getCurrdate());
					OPGSharedPreference.storeIsLogged(context, true);
					context.startActivity(new Intent(context, Home.class));
					break;
				case ErrrorType.InternetProblem_Type:
					Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT)
							.show();
					break;
			}
		}
	}

	/**
	 * Get all surveys that are available to the user.
	 * 
	 */
	public static class GetAllSurveys extends AsyncTask<String, Integer, Void> {
		/**
		 * Uses the same status handling as GetUserData but fetches only the survey list, so a null
		 * list leaves the code at -1.
		 */
		private int resultcode = -1;
		private SurveyEngine surveyEngine;
		private Context context;
		private ProgressDialog dialog;

		public GetAllSurveys(Context context, SurveyEngine surveyEngine) {
			this.surveyEngine = surveyEngine;
			this.context = context;

			dialog = new ProgressDialog(this.context);
			dialog.setCancelable(false);
			dialog.setMessage(this.context.getResources().getString(
					R.string.Icon_Grid_Icon_Sync_Msg));

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				if (surveyEngine.getAllSurveys() != null) {
					resultcode = ErrrorType.Success;
				}
			} catch (NoInternetException e) {
				resultcode = ErrrorType.InternetProblem_Type;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			switch (resultcode) {
				case ErrrorType.Success:
					OPGSharedPreference.storeLastUpdate(context,
							OPGUtility.getCurrdate());
					OPGSharedPreference.storeIsLogged(context, true);
					context.startActivity(new Intent(context, Home.class));
					break;
				case ErrrorType.InternetProblem_Type:
					Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT)
							.show();
					break;
			}

		}
	}

	/**
	 * Syncs survey data only when the engine reports that an update is available, and the
	 * SurveyList callback runs once the dialog closes.
	 */
	public static class SyncSurveyData extends AsyncTask<String, Integer, Void> {
		private int resultcode = -1;
		private SurveyEngine surveyEngine;
		private SurveyList context;
		private ProgressDialog dialog;

		public SyncSurveyData(SurveyList context, SurveyEngine surveyEngine) {
			this.surveyEngine = surveyEngine;
			this.context = context;

			dialog = new ProgressDialog(this.context);
			dialog.setCancelable(false);
			dialog.setMessage(this.context.getResources().getString(
					R.string.Loading));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// For example, with no update available the status is NoUpdates, so onPostExecute
				// stores no date and shows no toast, but callback() still runs.
				if (surveyEngine.isUpdateAvailable()) {
					// syncSurveyData's own return code becomes the status, and only Success stores
					// the last-update date.
					resultcode = surveyEngine.syncSurveyData();
				} else {
					resultcode = ErrrorType.NoUpdates;
				}
			} catch (NoInternetException e) {
				resultcode = ErrrorType.InternetProblem_Type;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			switch (resultcode) {
				case ErrrorType.Success:
					OPGSharedPreference.storeLastUpdate(context,
							OPGUtility.getCurrdate());
					break;
				case ErrrorType.InternetProblem_Type:
					Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT)
							.show();
					break;
			}
			// Placed outside the switch so that the list is notified after every outcome,
			// no-internet included.
			context.callback();

		}
	}

	// ******************************************************************************
	// Will Upload Results
	// *******************************************************************************
	public static class UploadResults
			extends AsyncTask<String, Integer, Void> {

		private int resultcode = -1;
		private SurveyEngine surveyEngine;
		private Context context;
		private ProgressDialog dialog;

		public UploadResults(Context context, SurveyEngine surveyEngine) {
			this.surveyEngine = surveyEngine;
			this.context = context;

			dialog = new ProgressDialog(this.context);
			dialog.setCancelable(false);
			dialog.setMessage(this.context.getResources()
					.getString(R.string.uploading_result));

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				resultcode = surveyEngine.uploadAllOfflineSurveyResults();
			} catch (NoInternetException e) {
				resultcode = ErrrorType.InternetProblem_Type;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The static flag is cleared before the status is checked, so it is reset for every
			// outcome.
			SurveyList.isUploading = false;
			switch (resultcode) {
			case ErrrorType.ServerError:

				OPGUtility.toastMessageAsString(context,
						"Failed to upload results!");
				break;
			case ErrrorType.InternetProblem_Type:
				Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT)
						.show();
				break;
			// Every status other than ServerError and InternetProblem_Type reaches this branch and
			// shows the success toast.
			default:
				Toast.makeText(context, "Uploaded Succesfully", Toast.LENGTH_SHORT)
						.show();	
			}
		}
	}
}
