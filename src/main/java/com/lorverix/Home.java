/*
 * Activity that shows one survey question's text and its option count, with Next and Back buttons.
 * onCreate wires both buttons to onClick, which routes by view id, and creates the network and
 * database managers that the other methods use. next reads the current question of currentSurvey
 * from the database and displays it, so currentSurvey must be set first. getSurveys and signIn
 * build JSON request bodies and send them through the network manager, printing any failure
 * instead of throwing it.
 */
package com.lorverix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorverix.data.OPGDataManager;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.ServerDownException;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.Survey;
import com.lorverix.network.OPGNetworkManager;
import com.lorverix.network.OPGNetworkUtility;
import com.lorverix.util.OPGUtility;
import com.galdalix.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;

public class Home extends Activity implements View.OnClickListener {

	TextView question;
	TextView option;
	Button next;
	Button back;
	OPGDataManager databaseManager;
	OPGNetworkManager networkManager;
	CampaignSurvey currentSurvey;

	HashMap<String, List<Survey>> map;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view ids map as follows: satellite holds the question text, terrain the option
		// count, none is Next and normal is Back; onClick switches on the same none and normal
		// ids.
		setContentView(R.layout.action_item_horizontal);
		question = (TextView) findViewById(R.id.satellite);
		option = (TextView) findViewById(R.id.terrain);

		next = (Button) findViewById(R.id.none);
		back = (Button) findViewById(R.id.normal);

		next.setOnClickListener(this);
		back.setOnClickListener(this);

		// Both managers take this activity as context and must exist before next, getSurveys or
		// signIn run, so they are created here.
		networkManager = new OPGNetworkManager(this);
		databaseManager = new OPGDataManager(this);

	}

	private void InitializeSQLCipher() {
		SQLiteDatabase.loadLibs(this);

		final File databaseFile = getDatabasePath("demo.db");
		databaseFile.mkdirs();
		databaseFile.delete();
		final SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				databaseFile, "DB_PASSPHRASE", null);
		database.execSQL("create table t1(a, b)");
		database.execSQL("insert into t1(a, b) values(?, ?)", new Object[] {
				"one for the money", "two for the show" });

	}

	/**
	 * Does nothing until currentSurvey is set.
	 */
	public void next() {

		if (currentSurvey == null)
			return;
		String q = currentSurvey.getCurrentQuestionId();

		System.out.println("Current Question Id = " + q);
		// Reads the stored question for this survey id and question id through the data manager's
		// reader.
		QuestionOffline qtn = databaseManager.getReader().getQuestion(currentSurvey.getSid(), q);

		// The option count becomes a string by concatenation with an empty string, so 4 is shown
		// as 4.
		display(qtn.getText(), qtn.getOptionCount() + "");

	}

	public void back() {
	}

	public void display(String ques, String opt) {
		System.out.println("ques = " + ques + ", opt" + opt);
		question.setText(ques);
		option.setText(opt);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any id other than the two buttons is ignored.
		switch (v.getId()) {
		case R.id.none:
			next();
			break;

		case R.id.normal:
			back();
			break;

		default:
			break;
		}

	}

	public void getQuestionsForOffline(CampaignSurvey cs) {

		try {
			OPGNetworkUtility.JSONBundleFactory.getRetrieveSurveyScriptBundle(OPGSharedPreference.getSessionId(this), cs.getSid());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getSurveys() {
		try {
			// The request body carries the session id kept in shared preferences; the reply is
			// parsed into a map from a string key to a list of surveys, stored in map.
			String entity = OPGNetworkUtility.JSONBundleFactory.getAllSurveysBundle(OPGSharedPreference.getSessionId(this));

			map = networkManager.getAllSurveysResult(entity,OPGSharedPreference.getURL(this));

			System.out.println(map);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void signIn() {
		try {

			// The bundle combines a user name, an MD5-derived form of it, the device model, the
			// app version name and the current date.
			String entity = OPGNetworkUtility.JSONBundleFactory.getSessionBundle("sampleuser",
					OPGNetworkUtility.convertintoMD5("sampleuser"), OPGUtility.getMobileModel(), OPGUtility.getVersionName(this),
					OPGUtility.getCurrdate());

			networkManager.getSessionResult(entity, this);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoInternetException e) {
			e.printStackTrace();
		} catch (ServerDownException e) {
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
