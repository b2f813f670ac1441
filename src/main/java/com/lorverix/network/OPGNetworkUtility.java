/*
 * Builds the encrypted request bodies for the survey service and turns question JSON from it into
 * model objects. Each bundle method fills a plain JSONObject with a method name, a session id and
 * the call's arguments, encrypts its text through encryptedString, and for most calls places the
 * result under the Data key of an outer object whose text is returned. JSONTransform works the
 * other way: a question object is filled from the script, each option is built by the matching
 * option transform, and the last option's value and the matrix flag decide the extra question
 * settings. Parse failures there yield null instead of an exception.
 */
package com.lorverix.network;

import com.lorverix.engine.Engine;
import com.lorverix.model.Answer;
import com.lorverix.model.OptionOffline;
import com.lorverix.model.OptionOnline;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.QuestionOnline;
import com.lorverix.security.OPGAES256;
import com.lorverix.security.OPGAESUtility;
import com.lorverix.util.OPGConstants;
import com.lorverix.util.OPGUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OPGNetworkUtility 
{
	public static class JSONBundleFactory
	{
		private JSONBundleFactory(){}
		
		/**
		 * Unlike the other bundles, this one has no method field; credentials, device make and
		 * version and the caller's date-time string go into the encrypted inner object.
		 */
		public static String getSessionBundle(String username,String password,String make,String version,String datetime) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject getsessionid = new JSONObject();
			bundle.put(OPGNetworkConstant.Fields.USERNAME, username);
			bundle.put(OPGNetworkConstant.Fields.PASSWORD, password);
			bundle.put(OPGNetworkConstant.Fields.MAKE, make);
			bundle.put(OPGNetworkConstant.Fields.VERSION, version);
			bundle.put(OPGNetworkConstant.Fields.DATE_TIME, datetime);
		
			// If encryption fails, encryptedString returns null, and org.json's put with a null
			// value removes the key, so the result is then {} with no Data field.
			getsessionid.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return getsessionid.toString();
		}
		
		/**
		 * Sends sid under the lowercase key sid; getRetrieveSurveyScriptBundle sends the same
		 * method under the key Sid, and getJSONBundleforRetrieveScript matches this one but takes
		 * its two arguments in the opposite order.
		 */
		public static String getSurveyScriptBundle(String sessionId,String sid) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject getsessionid = new JSONObject();
		
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.RETRIEVE_SURVEY_SCRIPT);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.SID_KEY, sid);
			
			getsessionid.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return getsessionid.toString();
		}
		
		/**
		 * Differs from getIsUpdateAvailableBundle only in sending the fixed TEMP_TIME_STAMP
		 * instead of a caller's timestamp and indicatorOnly set to false.
		 */
		public static String getAllSurveysBundle(String sessionId) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject checkforUpdates = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.CHECK_FOR_UPDATES);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.TIME_STAMP_KEY,OPGNetworkConstant.Fields.TEMP_TIME_STAMP);
			bundle.put(OPGNetworkConstant.Fields.INDICATOR_ONLY, false);
			
			checkforUpdates.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return checkforUpdates.toString();
		}
		
		/**
		 * timeStamp is passed through as given, with indicatorOnly set to true.
		 */
		public static String getIsUpdateAvailableBundle(String sessionId,String timeStamp) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject checkforUpdates = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.CHECK_FOR_UPDATES);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.TIME_STAMP_KEY, timeStamp);
			bundle.put(OPGNetworkConstant.Fields.INDICATOR_ONLY, true);
			
			checkforUpdates.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			return checkforUpdates.toString();
		}
		
		public static String getRetrieveSurveyScriptBundle(String sessionId,String sid) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject checkforUpdates = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.RETRIEVE_SURVEY_SCRIPT);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.SID, sid);
			
			checkforUpdates.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return checkforUpdates.toString();
		}

		public static String getUserDataBundle(String sessionId) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject checkforUpdates = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.GET_PROFILE);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			
			checkforUpdates.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return checkforUpdates.toString();

		}
		
		/**
		 * Each argument goes under its own key; a null argument makes put drop that key, so the
		 * request then carries no field for it rather than an empty one.
		 */
		public static String getUpdateUserDataBundle(String sessionId,String firstName,String lastName,String dob,
				String maritalStatus,String address1,String address2,String postalCode,String email) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject updateprofile = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.UPDATE_PROFILE);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.FIRST_NAME, firstName);
			bundle.put(OPGNetworkConstant.Fields.LAST_NAME, lastName);
			bundle.put(OPGNetworkConstant.Fields.DOB, dob);
			bundle.put(OPGNetworkConstant.Fields.MARITAL_STATUS, maritalStatus);
			bundle.put(OPGNetworkConstant.Fields.ADDRESS1, address1);
			bundle.put(OPGNetworkConstant.Fields.ADDRESS2, address2);
			bundle.put(OPGNetworkConstant.Fields.POSTAL_CODE, postalCode);
			bundle.put(OPGNetworkConstant.Fields.EMAIL, email);
			
			updateprofile.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return updateprofile.toString();
			
		}
		
		public static String getForgetPasswordBundle(String sessionId,String emailId) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject forgetpassword = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.FORGET_PASSWORD);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.EMAIL_ADDRESS, emailId);
			
			forgetpassword.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return forgetpassword.toString();
			
		}
		
		
		/**
		 * answer may be any object but must be non-null, since its toString() text is what is
		 * sent. When OPGUtility.isNullOrEmpty reports mediaId as missing, the string -1 is sent
		 * instead, so a null mediaId gives MediaID set to -1.
		 */
		public static String getNextQuestionBundle(String sessionId,String sid,Object answer, String mediaId) throws Exception
		{
			JSONObject getquestion = new JSONObject();
			JSONObject bundle = new JSONObject();
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.GET_QUESTION);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.SID_KEY, sid);
			bundle.put(OPGNetworkConstant.Fields.ANSWER, answer.toString());
			if (!OPGUtility.isNullOrEmpty(mediaId))
			{
				bundle.put(OPGNetworkConstant.Fields.MEDIA_ID, mediaId);
			} else {
				bundle.put(OPGNetworkConstant.Fields.MEDIA_ID, "-1");
			}
			getquestion.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			return getquestion.toString();
		}
		
		public static String getBackQuestionBundle(String sessionId,String sid) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject backquestion = new JSONObject();
		
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.BACK_QUESTION);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.SID_KEY, sid);
			
			backquestion.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
	
			return backquestion.toString();
		}
		
		public static String getChangePasswordBundle(String sessionId,String currentPassword,String newpassword) throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject getsessionid = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.CHANGE_PASSWORD);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.CURRENT_PASSWORD, currentPassword);
			bundle.put(OPGNetworkConstant.Fields.NEW_PASSWORD,newpassword);
			
			getsessionid.put(OPGNetworkConstant.Fields.DATA, OPGNetworkUtility.encryptedString(bundle.toString()));
			return getsessionid.toString();
		}
		
		/**
		 * Asks for a session with temp set to true, carrying no session id or credentials.
		 */
		public static String getTempSessionIdBundle() throws Exception
		{
			JSONObject bundle = new JSONObject();
			JSONObject getsessionid = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.GET_SESSION);
			bundle.put(OPGNetworkConstant.Fields.TEMP,true);
			
			getsessionid.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
			
			return getsessionid.toString();
			
		}
		
		/**
		 * Each Answer becomes one object with Answer, SortOrder, GeoLocation, MediaId and
		 * LastUpdate; the array is nested as an Answers object under Results, and the whole is
		 * encrypted under Data like the other bundles. reference.uploadMediaIfExists runs for
		 * every answer, including null and non-media ones, and its return value is always sent as
		 * MediaId.
		 */
		public static String getUploadResultBundle(Engine reference, String sessionId,String sid,List<Answer> answers) throws Exception
		{
			JSONArray Answers = new JSONArray();
			for (Answer ans : answers)
			{
				String tempAns = ans.getAnswer();
				JSONObject answer = new JSONObject();
				String tempAnswer = reference.uploadMediaIfExists(ans.getAnswer());
				String finalAns;
				// finalAns is the upload result for answers starting with PATH, the answer itself
				// otherwise, and empty for null; only the non-PATH cases reach the output through
				// it, because PATH answers take the branch below.
				if (ans.getAnswer() != null)
				{
					if (ans.getAnswer().startsWith("PATH"))
					{
						finalAns = tempAnswer;
					} else {
						finalAns = ans.getAnswer();
					}
				} else {
					finalAns = "";
				}
				
				// A media answer has the form PATH-path, CAPTION-caption, and only the caption is
				// sent as Answer: the text from the first comma on, with the ', CAPTION-' marker
				// removed. For PATH-/a.jpg, CAPTION-Sunset the comma is at index 11, the tail is
				// ', CAPTION-Sunset', and Answer becomes Sunset.
				if (tempAns != null && tempAns.startsWith("PATH")) 
				{
					int start = tempAns.indexOf(',');
					String path = ((String) (tempAns.subSequence(0,start))).replace("PATH-","");
					String caption = ((String) (tempAns.subSequence(tempAns.indexOf(','), tempAns.length()))).replace(", CAPTION-", "");
					// add caption in answers
					answer.put("Answer", caption);
				} else {
					// fill the answer value
					answer.put("Answer",finalAns);
				}

				answer.put("SortOrder", ans.getSortOrder());
				answer.put("GeoLocation", ans.getGeoLocation());
				answer.put("MediaId", tempAnswer);

				// Answers with no last-update value are stamped with OPGUtility.getCurrdate() at
				// the moment the bundle is built.
				if (ans.getLastUpdate() != null)
					answer.put("LastUpdate",ans.getLastUpdate());
				else
					answer.put("LastUpdate",OPGUtility.getCurrdate());

				Answers.put(answer);
			}
			
			JSONObject bundle = new JSONObject();
			JSONObject finalAnswer = new JSONObject();
			finalAnswer.put(OPGNetworkConstant.Fields.ANSWERS, Answers);
			
			
			JSONObject getsessionid = new JSONObject();
			
			bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.UPLOAD_RESULTS);
			bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
			bundle.put(OPGNetworkConstant.Fields.SID, sid);
			bundle.put(OPGNetworkConstant.Fields.RESULTS, finalAnswer);
			
			getsessionid.put(OPGNetworkConstant.Fields.DATA, OPGNetworkUtility.encryptedString(bundle.toString()));
			return getsessionid.toString();
			
		}
		
	}
	
	/**
	 * Same shape as the factory bundles, but declared on the outer class.
	 */
	public static String getJSONBundleforSendFeedBack(String sessionId,String message) throws Exception
	{
		JSONObject bundle = new JSONObject();
		JSONObject sendfeedback = new JSONObject();
		bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.SEND_FEEDBACK);
		bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
		bundle.put(OPGNetworkConstant.Fields.MESSAGE, message);
		sendfeedback.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
		return sendfeedback.toString();
	}
	
	public static String getJSONBundleforRetrieveScript(String sid,String sessionId) throws Exception
	{
		JSONObject bundle = new JSONObject();
		JSONObject retrieve_script = new JSONObject();
		
		bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.RETRIEVE_SURVEY_SCRIPT);
		bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
		bundle.put(OPGNetworkConstant.Fields.SID_KEY, sid);
		
		retrieve_script.put(OPGNetworkConstant.Fields.DATA,OPGNetworkUtility.encryptedString(bundle.toString()));
		return retrieve_script.toString();
	}
	
	/**
	 * Unlike most bundles, the encrypted text is returned directly, not wrapped under a Data key.
	 */
	public static String getMediaUploadBundle(String sessionId,String description) throws Exception
	{
		JSONObject bundle = new JSONObject();
		bundle.put(OPGNetworkConstant.Fields.METHOD, OPGNetworkConstant.MethodNames.UPLOAD_MEDIA);
		bundle.put(OPGNetworkConstant.Fields.SESSIONID_KEY, sessionId);
		bundle.put(OPGNetworkConstant.Fields.DESCRIPTION_S, description);
		return encryptedString(bundle.toString());
	}
	
	/**
	 * Not JSON: a form-style query string is encrypted and returned directly, with width and
	 * height fixed at 300 and 200; getMediaBundleForImage is the same with caller-chosen sizes.
	 * Its keys, such as sessionid, are written inline and differ in case from the Fields
	 * constants.
	 */
	public static String getMediaBundle(String sessionId, String mediaid,String mediatype) throws Exception
	{
		return encryptedString("method=getmedia&sessionid=" + sessionId + "&mediaId=" + mediaid + "&mediaType=" + mediatype + "&width=300&height=200");
	}
	
	public static String getMediaBundleForImage(String sessionId, String mediaid,String mediatype, int width, int height) throws Exception
	{
		return encryptedString("method=getmedia&sessionid=" + sessionId + "&mediaId=" + mediaid + "&mediaType=" + mediatype + "&width=" + width + "&height=" + height);
	}
	
	/**
	 * Encrypts the bytes from OPGAESUtility.getBytesInLittleEndian with the key from
	 * Base64ConvertedKey and returns what OPGAES256.encrypt returns. Any exception is printed and
	 * swallowed, leaving null as the result, so callers receive null rather than an exception.
	 */
	public static String encryptedString(String jsonasString)
	{
		String encrypted = null; 
		try {
			encrypted = OPGAES256.encrypt(OPGAESUtility.Base64ConvertedKey(), OPGAESUtility.getBytesInLittleEndian(jsonasString));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}
	
	/**
	 * Returns the MD5 digest of the string's bytes, in the platform default charset, as 32
	 * lowercase hex digits. BigInteger with signum 1 reads the 16 digest bytes as a non-negative
	 * number, and toString(16) drops leading zeros, so a digest whose first byte is 0x0a gives 31
	 * digits starting with a, which the loop pads to begin with 0a.
	 */
	public static String convertintoMD5(String value)
	{
		MessageDigest m = null;
		try 
		{
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {}
		m.reset();
		m.update(value.getBytes());
		byte[] digest = m.digest();
		BigInteger bigInt = new BigInteger(1,digest);
		String hashtext = bigInt.toString(16);

		// left-pad with zeros to the full 32 hex digits
		while(hashtext.length() < 32 )
		{
			hashtext = "0"+hashtext;
		}
		return hashtext;
	}
	
	/**
	 * Maps null to OPGConstants.NO_USER_FIELD_DATA and returns any other value unchanged, an empty
	 * string included.
	 */
	public static String profileStringCheck(String check)
	{
		if (check == null)
		{
			check = OPGConstants.NO_USER_FIELD_DATA;
		}
		return check;
	}
	
	/**
	 * Both question transforms fill the passed-in question in place and also return it; on a
	 * JSONException they return null, yet setters called before the failure have still changed the
	 * object the caller passed.
	 */
	public static class JSONTransform
	{
		public static QuestionOffline transformOfflineQuestion(JSONObject script,QuestionOffline q)
		{
			try 
			{
				// getString and getBoolean throw JSONException when a key is absent, so any
				// missing field here makes the whole question null. Id must be set before the
				// options loop, because transformOfflineOption copies q.getId(), the survey id and
				// the sid into each option.
				q.setId(script.getString("Id"));
				q.setSortOrder(script.getString("SortOrder"));
				q.setUserField(script.getString("UserField"));
				q.setAttempts(script.getString("Attempts"));
				q.setAttemptsQuestion(script.getString("AttemptsQuestion"));
				q.setAttemptsTerminstate(script.getString("AttemptsTerminstate"));
				q.setMediaId(script.getString("MediaId"));
				q.setText(script.getString("Text"));
				q.setType(script.getString("Type"));
				q.setDisplayFeature(script.getString("DisplayFeature"));
				q.setVariableName(script.getString("VariableName"));
				q.setMatrix(script.getBoolean(OPGNetworkConstant.Fields.IS_MATRIX));
			
				JSONArray optionsScript = script.getJSONArray("Options");
				List<OptionOffline> options = new ArrayList<OptionOffline>();
				JSONArray optionarray = null;
				StringBuilder optionarray_builder = new StringBuilder();
				for (int i=0;i<optionsScript.length();i++)
				{
					JSONObject option = optionsScript.getJSONObject(i);
					// An option that fails to parse is left out, and it does not count toward the
					// option count.
					OptionOffline opt = transformOfflineOption(option,q);
					if (opt != null)
						options.add(opt);
				}
				q.setOptions(options);
				q.setOptionCount(options.size());
				
				// Only the last option's value sets a flag, tested in the order IExclusive, Other,
				// Exclusive, so at most one of the three is set here; a last option with value
				// other sets the others flag because the test ignores case.
				if (options.size() > 0)
				{
					OptionOffline opt = options.get(options.size()-1);
					if (opt.getValue().equalsIgnoreCase(OPGNetworkConstant.Fields.IS_IEXCLUSIVE))
					{
						q.setTextExclusive(true);
					} else if (opt.getValue().equalsIgnoreCase(OPGNetworkConstant.Fields.IS_OTHER)) {
						q.setOthers(true);
					} else if (opt.getValue().equalsIgnoreCase(OPGNetworkConstant.Fields.IS_EXCLUSIVE)) {
						q.setExclusive(true);
					}
				}
				
				// FOR MATRIX
				
				if (q.isMatrix())
				{
					// For a matrix question OptionArray must be present; its entries are joined
					// with commas, so entries Row A and Row B become Row A,Row B, and an empty
					// array leaves the question's option array unset.
					optionarray = script.getJSONArray(OPGNetworkConstant.Fields.OPTION_ARRAY);
					System.out.println("optionarray JSONARRAY = " + optionarray);
					for (int i=0;i<optionarray.length();i++)
					{
						optionarray_builder.append(optionarray.get(i).toString());
						if (i < optionarray.length() - 1)
						{
							optionarray_builder.append(",");
						}
					}
					System.out.println("optionarray_builder = " + optionarray_builder.toString());
					if (optionarray.length() > 0)
					{
						q.setOptionarray(optionarray_builder.toString());
					}
					
				}

			} catch (JSONException e) {
				e.printStackTrace();
				q = null;
			}
			
			return q;
		}
		
		/**
		 * Online questions read no Id, sort order or attempts fields but do read First and Last,
		 * and their options take no ids from the question.
		 */
		public static QuestionOnline transformOnlineQuestion(JSONObject script,QuestionOnline q)
		{
			try 
			{
				q.setMediaId(script.getString("MediaId"));
				q.setText(script.getString("Text"));
				q.setType(script.getString("Type"));
				q.setDisplayFeature(script.getString(OPGNetworkConstant.Fields.DisplayFeature));
				q.setVariableName(script.getString(OPGNetworkConstant.Fields.VariableName));
				q.setMatrix(script.getBoolean(OPGNetworkConstant.Fields.IS_MATRIX));
				q.setFirst(script.getBoolean(OPGNetworkConstant.Fields.IS_FIRST));
				q.setLast(script.getBoolean(OPGNetworkConstant.Fields.IS_LAST));

				JSONArray optionsScript = script.getJSONArray("Options");
				List<OptionOnline> options = new ArrayList<OptionOnline>();
				ArrayList<String> optionArrayForMatrix = new ArrayList<String>();
				
				for (int i=0;i<optionsScript.length();i++)
				{
					JSONObject option = optionsScript.getJSONObject(i);
					OptionOnline opt = transformOnlineOption(option,q); // Transform into option online
					if (opt != null)
						options.add(opt);
				}
				q.setOptions(options);
				q.setOptionCount(options.size());


				if (q.getOptionCount() > 0)
				{
					OptionOnline opt = options.get(options.size()-1);
					if (opt.getValue().equalsIgnoreCase(OPGNetworkConstant.Fields.IS_IEXCLUSIVE))
					{
						q.setTextExclusive(true);
					} else if (opt.getValue().equalsIgnoreCase(OPGNetworkConstant.Fields.IS_OTHER)) {
						q.setOthers(true);
					} else if (opt.getValue().equalsIgnoreCase(OPGNetworkConstant.Fields.IS_EXCLUSIVE)) {
						q.setExclusive(true);
					}
				}

				// Matrix entries are kept as a list here rather than one comma-joined string; a
				// non-matrix question or an empty OptionArray leaves the question's option array
				// unset.
				if (q.isMatrix())
				{
					JSONArray optionarray = script.getJSONArray(OPGNetworkConstant.Fields.OPTION_ARRAY);
					for (int i=0;i<optionarray.length();i++)
					{
						optionArrayForMatrix.add(optionarray.get(i).toString());
					}
				}

				if (optionArrayForMatrix.size() > 0)
				{
					q.setOptionarray(optionArrayForMatrix);   // set matrix options in question
				}
			} catch (JSONException e) {
				e.printStackTrace();
				q = null;
			}
			return q;
		}
		
		/**
		 * Takes survey id, sid and question id from q, so q must already have them set. Every
		 * percent sign is removed from the label, so 50% becomes 50, and the option is null when
		 * any of the five keys is missing.
		 */
		public static OptionOffline transformOfflineOption(JSONObject script, QuestionOffline q)
		{
			OptionOffline op = new OptionOffline();
			op.setSurveyID(q.getSurveyID());
			op.setSid(q.getSid());
			op.setQuestionID(q.getId());
			
			try {
				op.setLabel(script.getString("Label").replace("%", ""));
				op.setMediaId(script.getString("MediaId"));
				op.setValue(script.getString("Value"));
				op.setNextQuestion(script.getString("NextQuestion"));
				op.setTerminstateSurvey(script.getString("TerminstateSurvey"));
			} catch (JSONException e) {
				e.printStackTrace();
				op = null;
			}
			return op;
		}
		
		/**
		 * Reads only Label, MediaId and Value, and keeps any percent signs in the label, unlike
		 * the offline version; a missing key yields null.
		 */
		public static OptionOnline transformOnlineOption(JSONObject script, QuestionOnline q)
		{
			OptionOnline op = new OptionOnline();
			
			try {
				op.setLabel(script.getString("Label"));
				op.setMediaId(script.getString("MediaId"));
				op.setValue(script.getString("Value"));
			} catch (JSONException e) {
				e.printStackTrace();
				op = null;
			}
			return op;
		}
		
	}
}
