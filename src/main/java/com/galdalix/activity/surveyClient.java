/*
 * Runs an online survey one question at a time. SurveyClientAsyncTaskNext asks the survey engine
 * for the next or previous question, sending answerValue and any media upload reply, and on
 * success builds that question's input widgets into layout. The widget listeners write answerValue
 * or fields that clearScreenAndGetAnswerValue reads when Next is pressed, giving a plain string or
 * an {"Answers":[...]} JSON object. Media questions go through camera, gallery, recorder and
 * preview activities whose results arrive in onActivityResult; the upload button starts
 * MediaUploadAsycTask, and onTaskComplete stores its reply and presses Next.
 */
package com.galdalix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.lib.model.MutipleSliderModel;
import com.lib.opgutility.OPGIOUtils;
import com.lib.opgutility.OPGUtility;
import com.lorverix.data.OPGSharedPreference;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.exceptions.NoInternetException;
import com.lorverix.exceptions.OnePointErrorNames.ErrrorType;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.QuestionOnline;
import com.lorverix.network.OPGNetworkUtility;
import com.galdalix.R;
import com.galdalix.TotalApplication;
import com.galdalix.adapters.Item;
import com.galdalix.adapters.ItemListAdapter;
import com.galdalix.adapters.MultipleSliderAdapter;
import com.galdalix.adapters.SigleChoiceWidImageAdapter;
import com.galdalix.adapters.SingleListAdapter;
import com.galdalix.adapters.SurveyAnswerAdapter;
import com.galdalix.customviews.ImageManagers;
import com.galdalix.customviews.MatrixQuestionType;
import com.galdalix.customviews.VideoCapture;
import com.galdalix.dragndrop.DragListener;
import com.galdalix.dragndrop.DragNDropAdapter;
import com.galdalix.dragndrop.DragNDropListView;
import com.galdalix.dragndrop.DragNDropWidImage;
import com.galdalix.dragndrop.DropListener;
import com.galdalix.dragndrop.RemoveListener;
import com.galdalix.model.ImageItem;
import com.galdalix.network.AsyncTaskCompleteListener;
import com.galdalix.network.MediaUploadAsycTask;
import com.galdalix.quickaction.ActionItem;
import com.galdalix.quickaction.QuickAction;
import com.galdalix.quickaction.QuickAction.OnActionItemClickListener;
import com.galdalix.util.DisplayFeature;
import com.galdalix.util.InputFilters;
import com.galdalix.util.QuestionType.SupportedType;
import com.galdalix.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.lib.whellview.OnWheelScrollListener;
import com.lib.whellview.WheelView;
import com.lib.whell.adapter.ArrayWheelAdapter;
import com.lib.whell.adapter.NumericWheelAdapter;

/**
 * Implements OnClickListener for the Next, Back and upload buttons, LocationListener for map
 * questions and AsyncTaskCompleteListener for the media upload reply. The static currentSurvey
 * must be set before the activity starts, because onCreate loads it and every request uses its
 * getSid().
 */
public class surveyClient extends FragmentActivity implements OnClickListener,
		LocationListener, AsyncTaskCompleteListener {
	private SurveyEngine surveyEngine = null;
	private TextView questionText = null;
	/**
	 * Question last returned by the engine. Its type string picks both the widgets built in
	 * onPostExecute and the branch that reads the answer at submit, so it must stay the question
	 * on screen between display and submit.
	 */
	private QuestionOnline qi = null;
	private Button start = null;
	private Button back = null;
	/**
	 * Parallel lists for the current question: labels[i], values[i] and mediaId[i] describe option
	 * i, and displayLabel holds labels[i] trimmed with its first '%' removed. The list builders
	 * index values and mediaId by displayLabel's positions, so they need at least as many entries.
	 */
	private List<String> displayLabel = null;
	private List<String> values = null;
	private List<String> labels = null;
	private List<String> mediaId = null;
	/**
	 * Rank-ordering and choice-list rows. The choice lists read the checked positions back through
	 * list_choice_item or list_choice_itemimage, and the rank-ordering handlers map captions back
	 * to values through list_order_val_item.
	 */
	private ArrayList<String> list_order_item;
	private ArrayList<ImageItem> list_choice_itemimage;
	private ArrayList<Item> list_order_val_item;
	private List<String> optionArray = null;
	/**
	 * Answer sent with the next request. It is a String for free text, date, time, amount, barcode
	 * and media, or a JSONObject {"Answers":[...]} from getJsonArray or getJsonArrayForList. Each
	 * successful reply resets it to a single space before the next question is built.
	 */
	private Object answerValue = " ";
	/**
	 * Latitude and longitude joined by a comma, written by onLocationChanged; onPostExecute sets
	 * it to a single space for each new question.
	 */
	private String myLocation = "";
	private LinearLayout layout = null;

	private ProgressDialog pd = null;
	private ProgressDialog gpsPd = null;
	/**
	 * Id of the last view passed to onClick; it selects the Next, Back or upload branch.
	 */
	private int buttonPressId = -1;
	/**
	 * Source of the pending photo: "YES" after a camera shot, "Gallery" after a gallery pick,
	 * "Not" once a video or audio file is pending. The upload branch and the photo preview handler
	 * both branch on it.
	 */
	private String isImage = " ";

	private TextView textView = null;

	private List<String> answerListQTypeFour = null;
	private double latitude;
	private double longitude;

	/**
	 * Dialog ids for showDialog and onCreateDialog. DIALOG1_KEY and DIALOG2_KEY both return the
	 * shared pd progress dialog, DIALOG3_KEY returns the GPS dialog, and DIALOG_BARCODE_ENTRY a
	 * manual barcode entry box.
	 */
	private static final int DIALOG1_KEY = 0;
	private static final int DIALOG2_KEY = 1;
	private static final int DIALOG3_KEY = 2;
	private static final int DIALOG_BARCODE_ENTRY = 3;
	/**
	 * Request code for the barcode scanner activity. It shares the value 0 with DIALOG1_KEY
	 * without clashing, because dialog ids and request codes are separate namespaces.
	 */
	public static final int REQUEST_CODE = 0;
	/**
	 * Survey being taken. It is read by onCreate and by every request the async task makes.
	 */
	public static CampaignSurvey currentSurvey;

	private static final String TAG = "surveyClient";

	/**
	 * Length of the longest label, recomputed by fillValueandLabel for each question.
	 */
	private int listLength = 0;
	private Resources res = null;
	private List<Item> list_choice_item;
	private ItemListAdapter choiceAdapter;

	protected LocationManager locationManager = null;
	/**
	 * True while handleRefresh resends the current request after status 708 or an internet-problem
	 * status. While it is set the progress dialog is neither shown nor dismissed, and the next
	 * success clears it.
	 */
	private boolean refreshing = false;

	/**
	 * Today's date and time, captured once in onCreate; the date and time wheels start at these
	 * positions.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	private int pHour;
	private int pMints;
	private int pAmPm;

	/**
	 * Wheels for date questions (day, mins, hours) and time questions (pHr, pMin). In
	 * datePickerView hours shows the day of month, mins the year and day the month; the
	 * month-length helpers read day and mins.
	 */
	private WheelView day = null;
	private WheelView mins = null;
	private WheelView hours = null;
	private WheelView pHr = null;
	private WheelView pMin = null;
	private WheelView pam_pm = null;

	/**
	 * Month names and the two am/pm suffixes, loaded from resources in onCreate.
	 */
	private String month[] = null;
	private String ampm[] = null;
	private LatLng latLng;

	/**
	 * Playback and recording state shared by the voice dialogs. voiceInputPlay is true once
	 * playback has started and false after completion or stop; voiceInputRecording is true from
	 * dialog creation until stopVoiceInput succeeds.
	 */
	private MediaPlayer mp;
	private boolean voiceInputPlay = false;
	private boolean voiceInputRecording = false;
	private MediaRecorder voiceRecorder;
	private CountDownTimer voiceRecordTimer;
	/**
	 * Path of the recorded audio, set by initVoiceRecorder and uploaded by the audio branch of
	 * onClick.
	 */
	private String voiceInputPath;
	/**
	 * Reads qi.getDisplayFeature() to set input types and to choose the media subtype for display
	 * and upload questions.
	 */
	private DisplayFeature displayFeature;
	private InputFilters filtersParent;

	/**
	 * Map state read by MapOverlay, which projects p onto the map.
	 */
	MapView mapView;
	MapController mc;
	GeoPoint p;

	/**
	 * Map layout, inflated once and reused for every map question.
	 */
	private View mapview;

	/**
	 * Amount field; clearScreenAndGetAnswerValue reads it at submit for the amount type.
	 */
	private EditText edtextpounds;
	private ImageView imageToUpload = null;
	private ImageView videoview = null;
	private LinearLayout selectMedia = null;
	private LinearLayout photo_Desc = null;
	private LinearLayout Video_Desc = null;
	/**
	 * True once media is picked or an audio recording is accepted. For upload questions the submit
	 * reader then sends caption instead of "uploadmedia", and clears the flag.
	 */
	private boolean UploadDone = false;
	private EditText photo_caption = null;
	private EditText video_caption = null;
	private Bitmap bitmapImage = null;
	private boolean isVideo = false;
	private boolean isAudio = false;
	/**
	 * Request codes for onActivityResult. PICK_VIDEO_FROM_GALLARY and VOICE_INPUT_DIALOG_ID are
	 * both 5, but one is a request code and the other a dialog id, so they never meet.
	 */
	private final static int PICK_FROM_CAMERA = 1;
	private final static int PICK_FROM_GALLARY = 2;
	private final static int PICK_FROM_FILE = 3;
	protected final static int PICK_VIDEO_FROM_CAMERA = 4;
	private final static int PICK_VIDEO_FROM_GALLARY = 5;
	private static final int VOICE_INPUT_DIALOG_ID = 5;
	private final static int PICK_PREVIEW = 6;
	private final static int VIDEO_PREVIEW = 7;
	/**
	 * Uri of the last picked or captured media; the upload branches and the preview activities
	 * read it.
	 */
	private Uri mImageCaptureUri;
	private Button upload_media;
	private ListView choicelist = null;
	private Bitmap bmThumbnail;
	private String screenDensity = null;
	private String getUrl = null;
	/**
	 * True while the last option of a text-exclusive or "others" list is chosen and the footer
	 * edit box is shown. clearScreenAndGetAnswerValue reads the box only in that case and clears
	 * the flag.
	 */
	private boolean selected = false;
	private List<String> tempList = null;
	private String sessionID = null;
	/**
	 * Edit box in the choice-list footer, rebuilt by each list builder; its text replaces the last
	 * option's value in the answer.
	 */
	private EditText exclusive_other = null;
	/**
	 * Adapter of the slider matrix list; clearScreenAndGetAnswerValue reads its answers at submit.
	 */
	private MultipleSliderAdapter multipleAdapter;
	/**
	 * The server reply from the last media upload, sent along with the next answer and set to ""
	 * after each successful response.
	 */
	private String responseWithMediaId = "";
	/**
	 * True when the current choice list was built from ImageItem rows. It is passed as the flag
	 * that makes the answer readers index list_choice_itemimage instead of list_choice_item.
	 */
	private boolean isMediaIsThere = false;

	private RelativeLayout rootLayout;
	private RelativeLayout footerLayout;

	/**
	 * Caption sent with the media upload and, for upload questions, as the answer.
	 */
	private String caption = "";
	private GoogleMap googleMap;
	private TextView tvLocation;
	/**
	 * Currency prefix placed before the amount at submit. It is the first symbol, or the one
	 * picked in the quick-action menu.
	 */
	private String cur_symbol;
	
	double latttude;
	double longnitude;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_client);

		// Session id and base URL are read once; each media URL is built as getUrl + "?data=" +
		// the URL-encoded bundle.
		sessionID = OPGSharedPreference.getSessionId(this);
		getUrl = OPGSharedPreference.getURL(this);
		surveyEngine = SurveyEngine.getInstance(this);
		labels = new ArrayList<String>();
		values = new ArrayList<String>();
		mediaId = new ArrayList<String>();
		
		// Loads the static currentSurvey into the shared engine before the first request, which
		// uses currentSurvey.getSid().
		surveyEngine.loadSurvey(currentSurvey);

		screenDensity = OPGSharedPreference.getScreenDensity(this);

		displayFeature = new DisplayFeature();
		filtersParent = new InputFilters();
		Calendar c = Calendar.getInstance();

		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		pHour = c.get(Calendar.HOUR_OF_DAY);
		pMints = c.get(Calendar.MINUTE);
		pAmPm = c.get(Calendar.AM_PM);

		res = getResources();
		month = res.getStringArray(R.array.months_name);
		ampm = res.getStringArray(R.array.time_am_pm);

		layout = (LinearLayout) findViewById(R.id.linear_Layout);
		questionText = (TextView) findViewById(R.id.mainui_textMsg);
		start = (Button) findViewById(R.id.mainui_startButton);
		back = (Button) this.findViewById(R.id.back);
		upload_media = (Button) this.findViewById(R.id.upload_media_but);

		rootLayout = (RelativeLayout) findViewById(R.id.mainui_Layout);
		footerLayout = (RelativeLayout) findViewById(R.id.bottom_next_exit);

		questionParent = (ScrollView) findViewById(R.id.mainui_textMsgParent);

		// One progress dialog serves DIALOG1_KEY and DIALOG2_KEY; onPostExecute dismisses it
		// directly instead of by id.
		pd = new ProgressDialog(this);
		pd.setCancelable(false);
		
		gpsPd = new ProgressDialog(this);
		gpsPd.setCancelable(false);
		
		
		start.setOnClickListener(this);
		back.setOnClickListener(this);
		upload_media.setOnClickListener(this);

		// Gives qi a value before the first reply arrives.
		qi = new QuestionOnline();
		// The first question is fetched as a forward request with answerValue " " and no media
		// reply. With no connection only a toast is shown and the screen stays empty.
		if (Utils.determineConnectivity(this))
			new SurveyClientAsyncTaskNext(this, "Soap", false).execute();
		else 
			OPGUtility.toastMessage(this, R.string.InterNet_Problem);
		
		final ViewTreeObserver v = rootLayout.getViewTreeObserver();

		v.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Keyboard guess: the root view's height minus rootLayout's height. Example: root
				// 1920 and rootLayout 1200 give 720, over 100, so the footer is hidden; a
				// difference of 0 leaves the footer as it is.
				int heightDiff = rootLayout.getRootView().getHeight()
						- rootLayout.getHeight();

				// In pan mode the footer is removed from the layout (GONE); in resize mode it
				// keeps its space (INVISIBLE). setSoftInputMode picks the mode for each question.
				if (heightDiff > 100) { // if more than 100 pixels, its probably
										// a keyboard
					if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
						footerLayout.setVisibility(View.GONE);
					else
						footerLayout.setVisibility(View.INVISIBLE);

				} else if (heightDiff > 0) {
					footerLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Stops any location updates left from a map question and clears the application's cache.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		TotalApplication.getInstance().clearcache();
	}

	public void onClick(View v) {
		// Disabling the view blocks repeat taps while this method runs. It is enabled again at the
		// end of the method, before any task started here has finished.
		v.setEnabled(false);
		buttonPressId = v.getId();
		// Leaving the question: a map question's location updates end with it.
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		if (buttonPressId == R.id.mainui_startButton) {
			// On an exit question Next closes the activity instead of sending an answer.
			if (qi != null
					&& Integer.parseInt(qi.getType()) == SupportedType.Exit) {
				finish();
				return;
			}
			start.setText(res.getString(R.string.Next));
			try {
				// The answer is read and the screen cleared before the connectivity check. The
				// flag says whether the image lists hold the checked rows.
				clearScreenAndGetAnswerValue(isMediaIsThere);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Without a connection the alert has no action, and the captured answer stays in
			// answerValue for the next press.
			if (!Utils.determineConnectivity(this)) {
				OPGUtility.showConfirmationAlert(this,
						R.string.error,
						R.string.InterNet_Problem,
						R.string.okey, 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
							
						});
			} else {
				new SurveyClientAsyncTaskNext(this,"Soap",false).execute();
			}
		} else if (buttonPressId == R.id.back) {
			// Back clears the screen and asks for the previous question, sending answerValue with
			// no media reply. The upload button is hidden and Next shown again.
			layout.removeAllViews();
			if (!OPGUtility.determineConnectivity(this)) {
				OPGUtility.showConfirmationAlert(
							this,
							R.string.error,
							R.string.InterNet_Problem_for_SignIn,
							R.string.okey,
	 						new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}

							});
		 	} else {
				upload_media.setVisibility(View.GONE);
				start.setVisibility(View.VISIBLE);
				new SurveyClientAsyncTaskNext(this, "Soap", true).execute();
			}
		} else if (buttonPressId == R.id.upload_media_but) {
			// The branches below pick the file by how the media was obtained: isImage "YES" is a
			// camera photo, "Gallery" a gallery photo, then isVideo a recorded video, isAudio the
			// voice file, and anything else a gallery video.
			OPGUtility.hideviewKeyboard(this, v);
			try {
				// photo_caption is null until a media layout has been built, as for audio
				// questions; the exception then sets the fixed caption below.
				caption = photo_caption.getText().toString();
			} catch (Exception e) {
				e.getLocalizedMessage();
				caption = "test";
			}
			if (isImage == "YES") {
				try {
					new MediaUploadAsycTask(
							this,
							OPGNetworkUtility.getMediaUploadBundle(sessionID,
									caption), OPGIOUtils.getImgPathFromCamera(
									this, mImageCaptureUri), getUrl,
							res.getString(R.string.uploading_image)).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (isImage == "Gallery") {
				try {
					new MediaUploadAsycTask(this,OPGNetworkUtility.getMediaUploadBundle(sessionID,caption), 
							OPGIOUtils.getImgPathFromGallary(
							this, mImageCaptureUri), getUrl,
									res.getString(R.string.uploading_image)).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (isVideo) {
				// Video uploads take their caption from the video box instead of the photo box.
				caption = video_caption.getText().toString();
				try {
					new MediaUploadAsycTask(this,
									OPGNetworkUtility.getMediaUploadBundle(sessionID, caption),
									VideoCapture.videoPath,getUrl,res.getString(R.string.uploading_video)).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Clearing the flag lets the next upload reach another branch.
				isVideo = false;
			} else if (isAudio) {
				caption = "Audio";
				try {
					new MediaUploadAsycTask(
							this,
							OPGNetworkUtility.getMediaUploadBundle(sessionID,
									caption), voiceInputPath, getUrl, res.getString(
									R.string.uploading_audio)).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				isAudio = false;
			} else {
				// Gallery video: the file path is resolved from the picked Uri.
				caption = video_caption.getText().toString();
				try {
					new MediaUploadAsycTask(
							this,
							OPGNetworkUtility.getMediaUploadBundle(sessionID,
									caption),
							OPGIOUtils.getVideoPathFromGallary(this,
									mImageCaptureUri), getUrl,
							res.getString(R.string.uploading_video)).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The upload task reports back through onTaskComplete, which presses Next again.
		v.setEnabled(true);
	}

	/**
	 * Android calls this only the first time an id is shown, unless removeDialog drops it, so
	 * settings made here stay on the returned dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog pd = null;

		switch (id) {
		// Cancellable loading dialog, shown while a video prepares.
		case DIALOG1_KEY:
			this.pd.setMessage(res.getString(R.string.Loading));
			this.pd.setIndeterminate(true);
			this.pd.setCancelable(true);
			pd = this.pd;
			break;
		// Non-cancellable loading dialog, shown by the question task.
		case DIALOG2_KEY:
			this.pd.setMessage(res.getString(R.string.Loading));
			this.pd.setIndeterminate(true);
			this.pd.setCancelable(false);
			pd = this.pd;
			break;
		// Separate progress dialog for waiting on a GPS fix.
		case DIALOG3_KEY:
			gpsPd.setMessage(res.getString(R.string.survey_client_Getting_GPS_MSG));
		    gpsPd.setIndeterminate(true);
			gpsPd.setCancelable(false);
			pd = gpsPd;
			break;

		// Manual barcode entry, shown when the scanner is cancelled. Pressing Done on the keyboard
		// or OK copies the text into answerValue and shows it in the textView that addTextBox
		// created, then empties the box for the next use.
		case DIALOG_BARCODE_ENTRY:
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.alert_dialog_text_entry, null);
			final EditText userAnswer = (EditText) textEntryView
					.findViewById(R.id.userAnswer);
			userAnswer.setHint(res.getString(R.string.survey_client_Barcode_hint));
			userAnswer
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								dismissDialog(DIALOG_BARCODE_ENTRY);
								answerValue = userAnswer.getText().toString();
								textView.setText(res
										.getString(R.string.barcode_result)
										+ ": " + answerValue);
								userAnswer.setText("");
							}
							return false;
						}
					});
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setIcon(android.R.drawable.ic_dialog_alert)
					.setView(textEntryView)
					.setPositiveButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									answerValue = userAnswer.getText()
											.toString();
									answerValue = userAnswer.getText()
											.toString();
									textView.setText(res
											.getString(R.string.barcode_result)
											+ ": " + answerValue);
									userAnswer.setText("");
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dismissDialog(DIALOG_BARCODE_ENTRY);
								}
							});

			pd = alert.create();
			break;

		case VOICE_INPUT_DIALOG_ID:
			// The voice dialog is built anew on each tap of the audio item, and with it the recorder
			// setup and voiceRecordTimer.
			voiceInputRecording = true;
			// A new player is made each time the dialog is built.
			mp = new MediaPlayer();
			LayoutInflater factory1 = LayoutInflater.from(this);
			final View voiceInputView = factory1.inflate(
					R.layout.voice_input, null);

			Button record = (Button) voiceInputView.findViewById(R.id.record);
			final Button play = (Button) voiceInputView.findViewById(R.id.play);
			Button stop = (Button) voiceInputView.findViewById(R.id.stop);
			final ProgressBar progress = (ProgressBar) voiceInputView
					.findViewById(R.id.play_voice_bar);
			final TextView duration = (TextView) voiceInputView
					.findViewById(R.id.duration);
			final TextView status = (TextView) voiceInputView
					.findViewById(R.id.status);

			// Configures the recorder before startVoiceRecorder, which the row's tap handler calls
			// right after showDialog.
			initVoiceRecorder(record, play, progress);
			// Playback end restores the play icon and status, resets the player and hides the
			// progress bar.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					play.setBackgroundResource(R.drawable.voice_input_play);
					mp.reset();
					status.setText(R.string.media_play);
					duration.setText("00:00:00");
					voiceInputPlay = false;
					((View) progress.getParent()).setVisibility(View.GONE);
				}
			});
			// The first tap loads voiceInputPath and plays from the start; later taps toggle pause
			// and resume while voiceInputPlay stays true. Each start launches a
			// StartPlayingRecordedAudio task to drive the bar and time text.
			play.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					((View) progress.getParent()).setVisibility(View.VISIBLE);
					if (voiceInputPlay) {
						if (mp.isPlaying()) {
							play.setBackgroundResource(R.drawable.voice_input_play);
							status.setText(R.string.media_play);
							mp.pause();
						} else {
							play.setBackgroundResource(R.drawable.voice_input_pause);
							mp.start();
							status.setText("Resuming..");
							new StartPlayingRecordedAudio((ProgressBar) voiceInputView.findViewById(R.id.play_voice_bar),duration).execute();
							status.setText(R.string.media_pause);
						}
					} else {
						play.setBackgroundResource(R.drawable.voice_input_pause);
						voiceInputPlay = true;
						try {
							mp.reset();
							mp.setDataSource(voiceInputPath);
							mp.prepare();
							mp.start();
							progress.setMax(mp.getDuration());
							new StartPlayingRecordedAudio(
									(ProgressBar) voiceInputView
											.findViewById(R.id.play_voice_bar),
									duration).execute();
							status.setText(R.string.media_stop);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Stop ends the recording if one is running, otherwise the playback.
			stop.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					status.setText(R.string.media_stop);
					duration.setText("00:00:00");
					if (voiceInputRecording) {
						stopVoiceInput(record, play, status);
					} else {
						stopPlayingRecordedAudio(record, play);
					}
				}
			});

			// Re-recording stops any recording or playback, configures the recorder again
			// (stopVoiceInput has reset it) and starts, writing over the same file.
			record.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (voiceInputRecording) {
						stopVoiceInput(record, play, status);
					}
					if (voiceInputPlay) {
						stopPlayingRecordedAudio(record, play);
					}
					status.setText(R.string.media_recording);
					duration.setText("00:00:00");
					initVoiceRecorder(record, play, progress);
					startVoiceRecorder();
				}
			});
			// Ends the recording after Utils.AUDIO_RECORDING_TIME and updates the duration text
			// once a second.
			voiceRecordTimer = new CountDownTimer(Utils.AUDIO_RECORDING_TIME, 1000) {

				public void onTick(long millisUntilFinished) {
					duration.setText("00:00:"
							+ (90L - millisUntilFinished / 1000));
				}

				public void onFinish() {
					stopVoiceInput(record, play, status);
					duration.setText("00:00:00");
				}
			};
			// Done stops recorder and playback, marks audio as the pending upload and swaps Next
			// for the upload button. Cancel stops both and leaves nothing pending.
			AlertDialog.Builder builder = 
					new AlertDialog.Builder(this).setView(voiceInputView)
					.setCancelable(false)
					.setPositiveButton(R.string.media_done,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di,
										int whichButton) {
									stopVoiceInput(record, play, status);
									stopPlayingRecordedAudio(record, play);
									di.dismiss();
									OPGUtility
											.toastMessage(getApplicationContext(),R.string.success);
									UploadDone = true;
									isAudio = true;
									isVideo = false;
									isImage = "Not";
									upload_media.setVisibility(View.VISIBLE);
									start.setVisibility(View.INVISIBLE);
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di,
										int whichButton) {
									stopVoiceInput(record, play, status);
									stopPlayingRecordedAudio(record, play);
									mp.reset();
									di.dismiss();
								}
							});
			pd = builder.create();
			break;
		}
		return pd;
	}

	/**
	 * prepare must follow the setup in initVoiceRecorder. If prepare or start throws, the timer is
	 * not started and only a trace is printed.
	 */
	private void startVoiceRecorder() {
		try {
			voiceRecorder.prepare();
			voiceRecorder.start();
			voiceRecordTimer.start();
			voiceInputRecording = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * MediaRecorder needs its source, output format, encoder and output file set in this order
	 * while idle. One recorder object is reused, and stopVoiceInput resets it to idle. Play stays
	 * disabled until a recording stops.
	 */
	private void initVoiceRecorder(View record, View play, ProgressBar progress) {
		// Each recording writes the same file on external storage, replacing the previous one.
		voiceInputPath = Environment.getExternalStorageDirectory()
				+ "/total.mp3";
		System.out.println("Path = " + voiceInputPath);
		if (voiceRecorder == null) {
			voiceRecorder = new MediaRecorder();
		}
		voiceRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		voiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		voiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		voiceRecorder.setOutputFile(voiceInputPath);
		play.setEnabled(false);
		progress.setProgress(0);
	}

	/**
	 * Stopping a recorder that never started throws; the catch keeps the dialog buttons working,
	 * but the statements after the throw, including the flag reset, are skipped.
	 */
	private void stopVoiceInput(View record, View play, TextView status) {
		try {
			status.setText("Stopped!");
			play.setEnabled(true);
			voiceRecordTimer.cancel();
			voiceRecorder.stop();
			voiceRecorder.reset();
			voiceInputRecording = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception from the player is caught and printed; the play icon and flag are reset only
	 * when both calls succeed.
	 */
	private void stopPlayingRecordedAudio(View record, View play) {
		try {
			mp.pause();
			mp.stop();
			play.setBackgroundResource(R.drawable.voice_input_play);
			voiceInputPlay = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one tappable row. Each tap checks that external storage is mounted, since the recording
	 * is written there, then opens the recording dialog and starts recording.
	 */
	private void displayCaptureAudioQuestionType(int duration) {
		TextView voiceInput = new TextView(this);
		voiceInput.setText(R.string.upload_audio);
		voiceInput.setTextColor(Color.parseColor("#737B7E"));
		voiceInput.setTypeface(Typeface.DEFAULT_BOLD);
		voiceInput.setTextSize(15);
		voiceInput.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.voice_input, 0, 0, 0);
		voiceInput.setGravity(Gravity.CENTER_VERTICAL);
		voiceInput.setCompoundDrawablePadding(10);
		voiceInput.setPadding(10, 10, 10, 10);
		voiceInput.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.voice_input_bg));
		voiceInput.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((Environment.getExternalStorageState())
						.equals(Environment.MEDIA_MOUNTED)) {
					// showDialog must come first. The dialog of an earlier tap is removed, so
					// onCreateDialog configures voiceRecorder again and creates voiceRecordTimer,
					// which startVoiceRecorder needs.
					removeDialog(VOICE_INPUT_DIALOG_ID);
					showDialog(VOICE_INPUT_DIALOG_ID);
					startVoiceRecorder();
				} else
					OPGUtility.showConfirmationAlert(surveyClient.this,
							R.string.error, R.string.no_sdcard, R.string.okey,
							null);
			}
		});

		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(20, 20, 20, 20);
		layout.addView(voiceInput, p);
	}

	/**
	 * Resends the current question by pressing Next in code with refreshing set, so no progress
	 * dialog is shown; the answer is read from the widgets again.
	 */
	public void handleRefresh() {
		System.out.println("HANDLE REFRESH");
		refreshing = true;
		onClick(start);
	}

	/**
	 * Inflates the amount layout, then sets up either a currency picker or fixed currency text
	 * depending on the input filter.
	 */
	private void displayEnterAmountQuestionType() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View enterAmount = inflater.inflate(R.layout.generic_enter_amout, null);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 5, 5, 15);
		layout.addView(enterAmount, p);

		final RelativeLayout currency_parent = (RelativeLayout) findViewById(R.id.currency_parent);
		final ImageButton currency_button = (ImageButton) findViewById(R.id.currency_button);
		final TextView currency_text = (TextView) findViewById(R.id.currency_text);
		currency_text.setId(1);
		final TextView currency_text_old = (TextView) findViewById(R.id.symbol);
		edtextpounds = (EditText) findViewById(R.id.clearable_edit);
		edtextpounds.setText("");
		edtextpounds.setCursorVisible(true);
		edtextpounds.setFocusable(true);

		// Any editor action, not only Done, hides the keyboard and submits.
		edtextpounds
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView arg0, int arg1,
							KeyEvent arg2) {
						OPGUtility.hideKeyboard(surveyClient.this,
								edtextpounds);
						start.setText(res.getString(R.string.Next));
						OPGUtility.hideKeyboard(getApplicationContext(),
								edtextpounds);

						onClick(start);
						return false;
					}
				});
		// When the filter reports a currency choice for this display feature, the symbols become a
		// picker. Otherwise the whole currencyCharacter string is shown as fixed text.
		if (filtersParent.setInputFilter(edtextpounds,
				qi.getDisplayFeature(), 1010)) {
			currency_text_old.setVisibility(View.INVISIBLE);
			currency_parent.setVisibility(View.VISIBLE);

			final QuickAction quickAction = new QuickAction(this, 1);
			// Example: a currencyCharacter of "A,B" gives symbols {"A","B"}; "A" is shown and
			// becomes cur_symbol until another is picked. Each ActionItem's id is its index, so
			// pos indexes symbols directly.
			final String[] symbols = InputFilters.currencyCharacter.split("[,]");

			currency_text.setText(symbols[0]);
			cur_symbol = symbols[0];
			for (int i = 0; i < symbols.length; i++) {
				ActionItem item = new ActionItem(i, symbols[i]);
				quickAction.addActionItem(item);
			}
			currency_button.setOnClickListener(new OnClickListener() {
				public void onClick(final View v) {
					quickAction.show(v);
				}
			});
			quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {
						public void onItemClick(QuickAction source, int pos,int actionId) {
							currency_text.setText(symbols[pos]);
							cur_symbol = symbols[pos];
						}
					});
		} else {
			currency_parent.setVisibility(View.GONE);
			currency_text_old.setVisibility(View.VISIBLE);
			currency_text_old.setText(InputFilters.currencyCharacter);
			cur_symbol = InputFilters.currencyCharacter;
		}
		edtextpounds.requestFocus();

	}

	/**
	 * With IsStar a RatingBar with one star per option is shown; otherwise one radio button per
	 * option.
	 */
	private void displayTypeThreeWithRatingBar(boolean IsStar) {

		if (IsStar) {
			RatingBar ratingbar = new RatingBar(this);
			ratingbar.setNumStars(qi.getOptionCount());
			ratingbar.setStepSize((float) 1.0);
			ratingbar
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {

							// Example: three stars give rating 3.0, so answerValue becomes
							// {"Answers":["3"]}; the star count is sent, not an option value.
							answerValue = getJsonArray(String
									.valueOf((int) ratingBar.getRating()));
						}
					});
			layout.setGravity(Gravity.LEFT);
			// The bar shows its star count only when its width wraps its content.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.setMargins(10, 10, 10, 10);
			layout.addView(ratingbar, p);
		} else {
			RadioGroup group = new RadioGroup(this);

			for (int i = 0; i < qi.getOptionCount(); i++) {
				RadioButton radiobutton = new RadioButton(this);
				radiobutton.setText(labels.get(i).replaceFirst("%", ""));
				// The button id i doubles as the index into values, so tapping the third button
				// sends values.get(2) wrapped as {"Answers":[...]}.
				radiobutton.setId(i);
				radiobutton.setButtonDrawable(R.drawable.single_radio_chice);
				radiobutton.setTextColor(res
						.getColor(R.color.survey_list_item_heading));
				radiobutton.setTextSize(16f);
				group.addView(radiobutton);
				radiobutton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						answerValue = getJsonArray(values.get(radiobutton.getId()));
					}
				});
			}
			layout.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.setMargins(10, 10, 10, 10);
			layout.addView(group, p);
		}
	}

	/**
	 * Lists the display labels; a tap sends that row's value at once by calling onClick(start), so
	 * no Next press is needed.
	 */
	private void initSliderLinkType() {
		final ListView linklist = new ListView(this);
		ArrayAdapter<String> linkadapter = new ArrayAdapter<String>(this,
				R.layout.sliderlinkrow, R.id.linkTextView, displayLabel);
		linklist.setAdapter(linkadapter);
		linklist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		linklist.setDivider(dividercolor);
		linklist.setDividerHeight(1);
		linklist.setSelector(new ColorDrawable(0));
		linklist.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		linklist.setCacheColorHint(0);
		linklist.setVerticalFadingEdgeEnabled(false);

		layout.addView(linklist);

		linklist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				answerValue = getJsonArray(values.get(position));
				onClick(start);
			}
		});
	}

	/**
	 * Hour wheel 0 to 23 and minute wheel 0 to 59, so each wheel's item index equals the hour or
	 * minute it shows; both start at the time captured in onCreate.
	 */
	private void timePickerView() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View seekview = inflater.inflate(R.layout.time_type, null);

		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(0, 20, 0, 20);
		layout.addView(seekview, p);

		pHr = (WheelView) findViewById(R.id.picker_hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 23,
				"%2d");
		hourAdapter.setItemResource(R.layout.wheel_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		pHr.setViewAdapter(hourAdapter);
		pHr.setCurrentItem(pHour);
		pHr.setCyclic(true);

		pMin = (WheelView) findViewById(R.id.picker_minute);
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 0, 59,
				"%02d");
		minAdapter.setItemResource(R.layout.wheel_text_item);
		minAdapter.setItemTextResource(R.id.text);
		pMin.setViewAdapter(minAdapter);
		pMin.setCurrentItem(pMints);
		pMin.setCyclic(true);
	}

	private void datePickerView() {
		Log.d(TAG, "coming");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View seekview = inflater.inflate(R.layout.time2_layout, null);

		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(0, 20, 0, 20);
		layout.addView(seekview, p);

		// Day numbers start at 1, so the item index is the day minus 1; the range is replaced
		// below by the month-length listener.
		hours = (WheelView) seekview.findViewById(R.id.day);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 1, 29,
				"%2d");
		hourAdapter.setItemResource(R.layout.wheel_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hours.setViewAdapter(hourAdapter);
		hours.setCurrentItem(mDay - 1);
		hours.setCyclic(true);

		mins = (WheelView) findViewById(R.id.mins);
		// Years start at 1900, so the item index is the year minus 1900 and mYear - 1900 positions
		// it on the current year.
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 1900,
				2200, "%02d");
		
		minAdapter.setItemResource(R.layout.wheel_text_item);
		minAdapter.setItemTextResource(R.id.text);
		mins.setViewAdapter(minAdapter);
		mins.setCurrentItem(mYear - 1900);
		mins.setCyclic(true);
		// Scrolling the year or the month wheel resizes the day wheel.
		mins.addScrollingListener(scrolledListener);

		day = (WheelView) findViewById(R.id.hour);
		ArrayWheelAdapter<String> monthadapter = new ArrayWheelAdapter<String>(
				this, month);
		monthadapter.setItemResource(R.layout.wheel_text_item);
		monthadapter.setItemTextResource(R.id.text);
		day.setViewAdapter(monthadapter);
		day.setCurrentItem(mMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrolledListener);
		// The day wheel takes the length of the current month, then shows today.
		scrolledListener.onScrollingFinished(day);
		hours.setCurrentItem(mDay - 1);

		// Overwritten at submit, where clearScreenAndGetAnswerValue builds the date from the three
		// wheels.
		answerValue = "May 9th 1967";
	}

	// Resizes the day wheel to the number of days in the selected month and year.
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {

		}

		// The year wheel and the month wheel rebuild the day adapter with the same test: 31 days,
		// 30 days, 29 for February in a leap year, else 28. Example: month item 1 with year 1900
		// is in neither list, and 1900 is divisible by 100 but not 400, so 28 days.
		public void onScrollingFinished(final WheelView wheel) {
			if (wheel.getId() == R.id.mins) {
				if (checkNoof31Days()) {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 31, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				} else if (checkNoof30Days()) {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 30, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				} else if (checkLeapYear()) {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 29, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				} else {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 28, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				}
			} else if (wheel.getId() == R.id.hour) {
				if (checkNoof31Days()) {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 31, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				} else if (checkNoof30Days()) {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 30, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				} else if (checkLeapYear()) {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 29, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				} else {
					NumericWheelAdapter temp = new NumericWheelAdapter(
							wheel.getContext(), 1, 28, "%2d");
					temp.setItemResource(R.layout.wheel_text_item);
					temp.setItemTextResource(R.id.text);
					hours.setViewAdapter(temp);
				}
			}
		}
	};

	private void displayMap() {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The map layout is inflated once; removeAllViews below detaches it from layout before it
		// is added again.
		if (mapview == null) {
			mapview = mInflater.inflate(R.layout.surveymap, null);
		}
		tvLocation = (TextView) mapview.findViewById(R.id.tv_location);
		layout.removeAllViews();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(10, 10, 10, 10);
		layout.addView(mapview, p);

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		// Without Play Services only the error dialog is shown and no location is requested.
		if (status != ConnectionResult.SUCCESS) {
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();

		} else {
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.survey_map);
			googleMap = fm.getMap();
			googleMap.setMyLocationEnabled(true);

			LocationManager locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			// With enabledOnly true, getBestProvider returns only an enabled provider, or null.
			String provider = locationManager.getBestProvider(criteria, true);
			// With every provider off there is no fix to show and none to wait for.
			if (provider != null) {
				Location location = locationManager.getLastKnownLocation(provider);

				// A cached fix fills myLocation and moves the camera at once.
				if (location != null) {
					onLocationChanged(location);
				}
				// Further fixes arrive at most every 20000 ms with no distance threshold; onClick
				// and onDestroy remove these updates.
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
			}

		}

		// The answer is built once here, from the label and whatever myLocation holds after the
		// cached fix, a single space when there was none.
		answerValue = res.getString(R.string.survey_client_loc_text)
				+ myLocation;
	}

	/**
	 * Builds the picker for a photo or video question. Tapping selectMedia opens the photo or the
	 * video dialog; both need mounted external storage, and their results come back to
	 * onActivityResult.
	 */
	private void displayMediaUpload(boolean isImageUpload) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mediaUpload = inflater.inflate(R.layout.media, null);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 5, 5, 5);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(mediaUpload, p);

		TextView selectmedia = (TextView) findViewById(R.id.media_option_textview);
		if (isImageUpload) {
			selectmedia.setText(res.getString(R.string.upload_photo));
		} else {
			selectmedia.setText(res.getString(R.string.upload_video));
		}

		selectMedia = (LinearLayout) findViewById(R.id.choosemedia);
		photo_Desc = (LinearLayout) findViewById(R.id.photo_desc);
		Video_Desc = (LinearLayout) findViewById(R.id.video_desc);

		Video_Desc.setVisibility(View.GONE);
		photo_Desc.setVisibility(View.GONE);

		videoview = (ImageView) findViewById(R.id.iv_video);
		imageToUpload = (ImageView) findViewById(R.id.iv_photo);
		photo_caption = (EditText) findViewById(R.id.photo_caption);
		video_caption = (EditText) findViewById(R.id.video_caption);
		photo_caption.setImeOptions(EditorInfo.IME_ACTION_DONE);
		video_caption.setImeOptions(EditorInfo.IME_ACTION_DONE);

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item,
				res.getStringArray(R.array.media_photo));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(res.getString(R.string.upload_photo));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if ((Environment.getExternalStorageState())
						.equals(Environment.MEDIA_MOUNTED)) {
					if (item == 0) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						try {
							startActivityForResult(intent, PICK_FROM_CAMERA);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						Intent intent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, PICK_FROM_GALLARY);
					}
				} else
					OPGUtility.showConfirmationAlert(surveyClient.this,
							R.string.error, R.string.no_sdcard,
							R.string.okey, null);
			}
		}).setPositiveButton(
				getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item,
				res.getStringArray(R.array.media_video));
		AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
		builder3.setTitle(res.getString(R.string.upload_video));
		builder3.setAdapter(adapter3, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if ((Environment.getExternalStorageState())
						.equals(Environment.MEDIA_MOUNTED)) {
					if (item == 0) {
						Intent intent = new Intent(surveyClient.this,
								CaptureVideo.class);
						startActivityForResult(intent,
								PICK_VIDEO_FROM_CAMERA);
					} else {
						Intent intent = new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("video/*");
						// 5 is PICK_VIDEO_FROM_GALLARY, so this pick is handled by that case in
						// onActivityResult.
						startActivityForResult(intent, 5);
					}
				} else
					OPGUtility.showConfirmationAlert(surveyClient.this,
							R.string.error, R.string.no_sdcard,
							R.string.okey, null);
			}
		}).setPositiveButton(
				getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		final AlertDialog Selectdialog = builder.create();
		final AlertDialog dialog3 = builder3.create();

		// Any touch on the thumbnail opens the video preview with the current Uri; its results are
		// handled under VIDEO_PREVIEW.
		videoview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Intent intent = new Intent(getApplicationContext(),
						VideoPreview.class);
				intent.setData(mImageCaptureUri);
				startActivityForResult(intent, VIDEO_PREVIEW);

				return false;
			}
		});

		// Camera photos are previewed from the bitmap and gallery photos from their Uri; when
		// isImage is neither, a touch does nothing.
		imageToUpload.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (isImage == "YES") {
					Intent intentc = new Intent(getApplicationContext(),
							GallaryPreview.class);
					intentc.putExtra("bitmap", bitmapImage);
					startActivityForResult(intentc, PICK_PREVIEW);
					Log.d(TAG, "" + isImage);
				}
				if (isImage == "Gallery") {
					Intent intentg = new Intent(getApplicationContext(),
							Preview.class);
					intentg.setData(mImageCaptureUri);
					startActivityForResult(intentg, PICK_PREVIEW);
				}
				return false;
			}
		});

		// isImageUpload is captured here, so the same row opens the photo dialog for photo
		// questions and the video dialog otherwise.
		selectMedia.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (isImageUpload) {
					Selectdialog.show();
				} else {
					dialog3.show();
				}
			}
		});
	}

	/**
	 * Free-text box. With isFromRating it becomes a numeric range entry bounded by values[0] and
	 * values[1].
	 */
	private void displayQtypeOne(boolean isFromRating) {
		final EditText editText = new EditText(this);
		editText.setHint(res.getString(R.string.survey_client_answer_hint));
		editText.setBackgroundColor(res
				.getColor(R.drawable.survey_edit_background));
		editText.setTextColor(res.getColor(R.color.survey_list_item_heading));
		editText.setTextSize(15f);
		editText.setScroller(new Scroller(this));
		editText.setVerticalScrollBarEnabled(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setMovementMethod(new ScrollingMovementMethod());

		if (isFromRating) {
			InputFilter[] FilterArray = new InputFilter[1];
			// The maximum length is the character count of the upper bound: a max of "100" allows
			// three characters.
			FilterArray[0] = new InputFilter.LengthFilter(values.get(1).length());
			editText.setFilters(FilterArray);

		}

		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView arg0, int arg1,KeyEvent arg2) {
							OPGUtility.hideKeyboard(
									getApplicationContext(), editText);
							String edittext = editText.getText().toString();
							if (isFromRating
									&& !OPGUtility.isNullOrEmpty(edittext)) {
								// Example: min 1, max 10 and entry 7 set answerValue to "7" and
								// submit; entry 12 only shows the range message. An empty entry
								// skips the range check and reaches the email test.
								int min = Integer.parseInt(values.get(0));
								int max = Integer.parseInt(values.get(1));
								int val = Integer.parseInt(edittext);
								String mesg = res.getString(R.string.range_prompt)
										+ "  "
										+ min
										+ "  "
										+ res.getString(R.string.range_prompt_and)
										+ "  " + max;

								if (val <= max && val >= min) {

									answerValue = String.valueOf(val);
									onClick(start);
								} else
									OPGUtility.toastMessageAsString(
											getApplicationContext(),
											mesg);
								return false;
							}

							// A display feature containing "K" needs a valid email before
							// submitting. Otherwise the text is read at submit from this EditText,
							// which is layout's first child.
							if (qi.getDisplayFeature().contains("K")
									&& !OPGUtility.isValidEmail(edittext)) {
								OPGUtility.toastMessage(
										getApplicationContext(),
										R.string.forgotpwd_invalidEmailid);
							} else {
								onClick(start);
							}
							return false;
						}
					});
		// Applies the keyboard input type that the display feature calls for.
		displayFeature.setInputType(editText, qi.getDisplayFeature());
		layout.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 10, 5, 5);
		layout.addView(editText, p);
	}

	/**
	 * Shows a tappable prompt that starts barcode scanning.
	 */
	private void addTextBox() {
		textView = new TextView(this);
		textView.setText(res.getString(R.string.survey_barcode_enter_text));
		textView.setTextColor(res.getColor(R.color.suvey_engine_text_color));
		textView.setTextSize(17f);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 10, 5, 10);
		layout.addView(textView, p);

		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Launches the scanner by intent action; if no activity handles it the exception is
		// swallowed and nothing happens. The scan or the manual-entry fallback arrives in
		// onActivityResult under REQUEST_CODE.
		textView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent("com.lib.opg.BarcodeScan");
				intent.putExtra("Check", true);
				try {
					startActivityForResult(intent, REQUEST_CODE);

				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}

	private void displayQtypeThreeUsingSeekBar() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View seekview = inflater.inflate(R.layout.seekbar_1, null);
		layout.addView(seekview);
		SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar_1_seek);
		TextView leftMarker = (TextView) findViewById(R.id.left_marker);
		TextView rightMarker = (TextView) findViewById(R.id.right_marker);

		// End markers show the first and last labels with every '%' removed.
		leftMarker.setText(labels.get(0).replace("%", ""));
		rightMarker.setText(labels.get(values.size() - 1).replace("%", ""));

		seekBar.setPadding(20, 10, 20, 0);
		// Progress p maps to values[p], so the bar runs from 0 to the last index.
		seekBar.setMax(values.size() - 1);
		// Starts at the middle index. Values 0..10 (11 entries) give 5; the five values 10, 20, 30,
		// 40, 50 give 2.
		int initProgress = (values.size() - 1) / 2;
		System.out.println("Length" + initProgress);
		Utils.writeOnDrawable(this, seekBar, values.get(initProgress),
				initProgress);

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromTouch) {
						Utils.writeOnDrawable(surveyClient.this, seekBar, values
								.get(progress), progress);
						answerValue = getJsonArray(values.get(progress));
					}
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
		// An answer is set at the start position, so submitting without moving the bar sends the
		// middle value.
		answerValue = getJsonArray(values.get(initProgress));
	}

	/**
	 * The matrix view keeps its answers in static fields of MatrixQuestionType, which
	 * clearScreenAndGetAnswerValue reads.
	 */
	private void addMatrixQuestionType(String displayFeature, int type) {
		System.out.println("MATRIX displayFeature = " + displayFeature);
		layout.addView(new MatrixQuestionType(this, qi).getMatrix());
	}

	private void displayMultipleSliderQuestionType(List<MutipleSliderModel> models) {
		final ListView multipleSliderList = new ListView(this);

		// The adapter keeps each row's slider position; getAnswers returns them at submit.
		multipleAdapter = new MultipleSliderAdapter(this, models, values);

		multipleSliderList.setAdapter(multipleAdapter);

		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));

		multipleSliderList.setDivider(dividercolor);
		multipleSliderList.setDividerHeight(1);
		multipleSliderList.setSelector(new ColorDrawable(0));
		multipleSliderList.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		multipleSliderList.setCacheColorHint(0);

		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(10, 10, 10, 10);
		layout.addView(multipleSliderList, p);

	}

	private void initSingleChoiceList(boolean isExclusive) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.exclusive_other_edittext, null);
		exclusive_other = (EditText) footer
				.findViewById(R.id.exclusive_other_edittextview);

		choicelist = new ListView(this);
		list_choice_item = new ArrayList<Item>();

		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		// Rows pair displayLabel[i] with values[i]; values needs at least as many entries as
		// displayLabel.
		for (int i = 0; i < obj.length; i++) {
			list_choice_item.add(new Item(i, (String) obj[i],
					(String) res_values[i]));

		}
		final SingleListAdapter singleListAdapter = new SingleListAdapter(this,
				list_choice_item);

		// Adding a footer before setAdapter lets the list add and remove footers later. The footer
		// is removed again after the list is placed, so it stays hidden until the last option is
		// chosen.
		choicelist.addFooterView(footer);
		choicelist.setAdapter(singleListAdapter);

		choicelist.setItemsCanFocus(true);

		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setDividerHeight(1);
		choicelist.setSelector(new ColorDrawable(0));
		choicelist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		choicelist.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(0);
		choicelist.setVerticalFadingEdgeEnabled(false);

		if (isExclusive) {
			choicelist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// The last option is the free-text choice: the first tap shows the
							// footer box, checks the option and scrolls to it; the next tap hides
							// the box, unchecks it and clears selected.
							if (position == list_choice_item.size() - 1) {
								if (!selected) {
									choicelist.addFooterView(footer);
									exclusive_other.requestFocus();
									exclusive_other.setText("");
									choicelist.setAdapter(singleListAdapter);
									choicelist.setItemChecked(position, true);
									selected = true;
									choicelist.setSelection(position);
								} else {
									OPGUtility.hideviewKeyboard(surveyClient.this,
											choicelist);
									choicelist.removeFooterView(footer);
									choicelist
											.setItemChecked(
													position,
													(choicelist
															.isItemChecked(position) ? false
															: true));
									choicelist.setItemChecked(choicelist
											.getAdapter().getCount() - 1, false);

									selected = false;
								}
							} else {
								// A tap on any other row hides the box, unchecks the last option
								// and clears selected.
								OPGUtility.hideviewKeyboard(surveyClient.this,
										choicelist);
								choicelist.removeFooterView(footer);
								choicelist.setItemChecked(position,
										choicelist.isItemChecked(position));
								choicelist.setItemChecked(choicelist
										.getAdapter().getCount() - 1, false);
								selected = false;
							}
						}
					});
		}

		// Tapping the box toggles the soft keyboard and gives the box focus.
		exclusive_other.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (m != null) {
					m.toggleSoftInput(0, 1);
					exclusive_other.requestFocus();
				}
			}
		});
		// An editor action in the box submits the question, with the typed text as the answer.
		exclusive_other
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						OPGUtility
								.hideKeyboard(
										getApplicationContext(),
										exclusive_other);
						onClick(start);
						return false;

					}
				});

		layout.addView(choicelist);

		// The list is in layout now, so the footer can go until it is needed.
		choicelist.removeFooterView(footer);
	}

	/**
	 * Called with the question's exclusive, others and text-exclusive flags, in that order. The
	 * text-exclusive flag (IsExclusive) wins over isOthers; both tie the last option to the footer
	 * box, and Exclusive alone only keeps the last option apart from the others.
	 */
	private void initMultipleChoiceList(boolean Exclusive, boolean isOthers,
			boolean IsExclusive) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.exclusive_other_edittext, null);
		exclusive_other = (EditText) footer
				.findViewById(R.id.exclusive_other_edittextview);

		choicelist = new ListView(this);
		list_choice_item = new ArrayList<Item>();

		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		for (int i = 0; i < obj.length; i++) {
			list_choice_item.add(new Item(i, (String) obj[i],
					(String) res_values[i]));

		}
		choiceAdapter = new ItemListAdapter(this, list_choice_item);
		choicelist.addFooterView(footer);
		choicelist.setAdapter(choiceAdapter);

		choicelist.setItemsCanFocus(true);

		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setDividerHeight(1);
		choicelist.setSelector(new ColorDrawable(0));
		choicelist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		choicelist.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(0);
		choicelist.setVerticalFadingEdgeEnabled(false);

		// Text-exclusive: same footer handling as the single-choice list, and a tap on any other
		// row unchecks the last option.
		if (IsExclusive) {
			choicelist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if (position == list_choice_item.size() - 1) {
								if (!selected) {
									choicelist.addFooterView(footer);
									exclusive_other.requestFocus();
									exclusive_other.setText("");
									choicelist.setAdapter(choiceAdapter);
									choicelist.setItemChecked(position, true);
									selected = true;
									choicelist.setSelection(position);
								} else {
									OPGUtility.hideviewKeyboard(surveyClient.this,
											choicelist);
									choicelist.removeFooterView(footer);
									choicelist
											.setItemChecked(
													position,
													(choicelist
															.isItemChecked(position) ? false
															: true));
									choicelist.setItemChecked(choicelist
											.getAdapter().getCount() - 1, false);

									selected = false;
								}
							} else {
								OPGUtility.hideviewKeyboard(surveyClient.this,
										choicelist);
								choicelist.removeFooterView(footer);
								choicelist.setItemChecked(position,
										choicelist.isItemChecked(position));
								choicelist.setItemChecked(choicelist
										.getAdapter().getCount() - 1, false);

								selected = false;
							}
						}
					});

		} else if (isOthers) {
			// Others: the last option toggles the footer box; taps on other rows are left to the
			// list's own checking.
			choicelist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if (position == list_choice_item.size() - 1) {
								if (!selected) {
									choicelist.addFooterView(footer);
									exclusive_other.setText("");
									exclusive_other.requestFocus();
									choiceAdapter.notifyDataSetChanged();
									choicelist.setItemChecked(position, true);
									selected = true;
									choicelist.setSelection(position);
								} else {
									choicelist.removeFooterView(footer);
									choicelist
											.setItemChecked(
													position,
													(choicelist
															.isItemChecked(position) ? false
															: true));
									choicelist.setItemChecked(choicelist
											.getAdapter().getCount() - 1, false);
									selected = false;
									OPGUtility.hideviewKeyboard(surveyClient.this,
											choicelist);
								}

							}
						}
					});

		} else {
			// Exclusive without a text box: the last option is checked when tapped, and any other
			// tap unchecks it, so it is never combined with other answers.
			if (Exclusive) {
				choicelist
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								if (position == list_choice_item.size() - 1) {
									choicelist.setAdapter(choiceAdapter);
									choicelist.setItemChecked(position, true);
									choicelist.setSelection(position);

								} else {
									choicelist.setItemChecked(position,
											choicelist.isItemChecked(position));
									choicelist.setItemChecked(choicelist
											.getAdapter().getCount() - 1, false);

								}
							}
						});

			}
		}

		exclusive_other.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (m != null) {
					m.toggleSoftInput(0, 1);
					exclusive_other.requestFocus();

				}
			}
		});
		exclusive_other
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						OPGUtility
								.hideKeyboard(
										getApplicationContext(),
										exclusive_other);
						onClick(start);
						return false;
					}
				});

		layout.addView(choicelist);
		// The footer stays hidden until the last option is tapped.
		choicelist.removeFooterView(footer);

	}

	/**
	 * Like the text list, but rows are ImageItems with a 100 by 100 thumbnail URL from GetLogoUrl.
	 * There is no footer or click handler, so the list's own single-choice state is the answer.
	 */
	private void initSingleChoiceListImage() throws Exception {
		choicelist = new ListView(this);
		list_choice_itemimage = new ArrayList<ImageItem>();

		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		Object[] media_id = mediaId.toArray();
		for (int i = 0; i < obj.length; i++) {
			list_choice_itemimage.add(new ImageItem(i, (String) obj[i],
					(String) res_values[i],
					GetLogoUrl((String) media_id[i]), (String) media_id[i]));
		}
		SigleChoiceWidImageAdapter singlechoice_widimage = new SigleChoiceWidImageAdapter(
				this, 1, list_choice_itemimage);

		choicelist.setAdapter(singlechoice_widimage);
		choicelist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setDividerHeight(1);
		choicelist.setSelector(new ColorDrawable(0));
		choicelist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		choicelist.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(0);
		choicelist.setVerticalFadingEdgeEnabled(false);

		layout.addView(choicelist);

	}

	/**
	 * Multiple-choice version of the image list; the checked positions are read at submit through
	 * list_choice_itemimage.
	 */
	private void initMultipleChoiceListImage() throws Exception {
		choicelist = new ListView(this);
		list_choice_itemimage = new ArrayList<ImageItem>();

		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		Object[] media_id = mediaId.toArray();
		for (int i = 0; i < obj.length; i++) {
			list_choice_itemimage.add(new ImageItem(i, (String) obj[i],
					(String) res_values[i], GetLogoUrl((String) media_id[i]),
					(String) media_id[i]));
		}

		SurveyAnswerAdapter surveyansweradapter = new SurveyAnswerAdapter(this,
				1, list_choice_itemimage);

		choicelist.setAdapter(surveyansweradapter);
		choicelist.setItemsCanFocus(true);

		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setSelector(new ColorDrawable(0));
		choicelist.setDividerHeight(1);
		choicelist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		choicelist.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(0);
		choicelist.setVerticalFadingEdgeEnabled(false);

		layout.addView(choicelist);

	}

	/**
	 * Requests a square PNG sized by the stored screen density: "Low" 150, "Medium" 300, "High"
	 * 400, anything else 500 pixels a side.
	 */
	private String GetLogoUrlFordisplayImage(String logoUrl) throws Exception {
		String url;
		String getUrl = OPGSharedPreference.getURL(this);
		if (screenDensity.equals("Low")) {
			String encryptMedia = OPGNetworkUtility.getMediaBundleForImage(
					sessionID, logoUrl, "png", 150, 150);
			String encode = URLEncoder.encode(encryptMedia);
			url = getUrl + "?data=" + encode;
		} else if (screenDensity.equals("Medium")) {
			String encryptMedia = OPGNetworkUtility.getMediaBundleForImage(
					sessionID, logoUrl, "png", 300, 300);
			String encode = URLEncoder.encode(encryptMedia);
			url = getUrl + "?data=" + encode;
		} else if (screenDensity.equals("High")) {

			String encryptMedia = OPGNetworkUtility.getMediaBundleForImage(
					sessionID, logoUrl, "png", 400, 400);
			String encode = URLEncoder.encode(encryptMedia);
			url = getUrl + "?data=" + encode;
		} else {
			String encryptMedia = OPGNetworkUtility.getMediaBundleForImage(
					sessionID, logoUrl, "png", 500, 500);
			String encode = URLEncoder.encode(encryptMedia);
			url = getUrl + "?data=" + encode;
		}
		return url;
	}

	private void displayImageQuestionType(String mediaId, boolean isOffline)
			throws Exception {
		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View QtDisplayImage = inflate.inflate(R.layout.qt_display_image, null);
		final ImageView displayImage = (ImageView) QtDisplayImage
				.findViewById(R.id.diplay_image);
		final ProgressBar progress_bar = (ProgressBar) QtDisplayImage
				.findViewById(R.id.progress_bar);
		// Downloads on a background thread, then swaps the progress bar for the image, or for the
		// default icon when the download gives null.
		class DownloadImageFromURL extends AsyncTask<String, String, Bitmap> {

			@Override
			protected Bitmap doInBackground(String... params) {

				ImageManagers imageManager = new ImageManagers(
						surveyClient.this);
				Bitmap bitmap = imageManager.getBitmap(params[0]);

				if (bitmap == null)
					bitmap = null;
				return bitmap;
			}

			@Override
			protected void onPostExecute(final Bitmap result) {
				progress_bar.setVisibility(View.GONE);
				displayImage.setVisibility(View.VISIBLE);
				if (result == null) {
					displayImage.setImageResource(R.drawable.defaultsurveyicon);
				} else
					displayImage.setImageBitmap(result);

			}

		}

		// The URL is built on the main thread and passed to the task as its only parameter.
		new DownloadImageFromURL()
				.execute(GetLogoUrlFordisplayImage(mediaId));
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.addView(QtDisplayImage, p);
	}

	/**
	 * Adds a row that plays a remote clip from getUrl + "?data=" + the encoded bundle in the voice
	 * dialog, with the record and stop buttons hidden.
	 */
	private void displayAudioQuestionType(final String mediaId) {

		TextView voiceInput = new TextView(this);
		voiceInput.setText(R.string.media_play);
		voiceInput.setTextColor(Color.parseColor("#737B7E"));
		voiceInput.setTypeface(Typeface.DEFAULT_BOLD);
		voiceInput.setTextSize(15);
		voiceInput.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.voice_input, 0, 0, 0);
		voiceInput.setGravity(Gravity.CENTER_VERTICAL);
		voiceInput.setCompoundDrawablePadding(10);
		voiceInput.setPadding(10, 10, 10, 10);
		voiceInput.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.voice_input_bg));
		voiceInput.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ((Environment.getExternalStorageState())
						.equals(Environment.MEDIA_MOUNTED)) {
					try {
						// The media bundle is built again on each tap of the row, with a new
						// player and dialog.
						String encryptMedia = OPGNetworkUtility.getMediaBundle(sessionID, mediaId, "mp3");
						String encode = URLEncoder.encode(encryptMedia);
						mp = new MediaPlayer();
						LayoutInflater factory1 = LayoutInflater.from(surveyClient.this);
						final View voiceInputView = factory1
								.inflate(R.layout.voice_input, null);

						final Button record = (Button) voiceInputView.findViewById(R.id.record);
						final Button play = (Button) voiceInputView.findViewById(R.id.play);
						final Button stop = (Button) voiceInputView.findViewById(R.id.stop);
						final ProgressBar progress = (ProgressBar) voiceInputView
								.findViewById(R.id.play_voice_bar);
						final TextView duration = (TextView) voiceInputView
								.findViewById(R.id.duration);
						final TextView status = (TextView) voiceInputView
								.findViewById(R.id.status);
						record.setVisibility(View.GONE);
						stop.setVisibility(View.GONE);
						status.setText(R.string.media_play);
						duration.setText("00:00:00");
						// Same play, pause and resume toggle as the recording dialog; the first
						// tap prepares the stream with the blocking prepare call.
						play.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								((View) progress.getParent()).setVisibility(View.VISIBLE);
								if (voiceInputPlay) {
									if (mp.isPlaying()) {
										play.setBackgroundResource(R.drawable.voice_input_play);
										status.setText(R.string.media_play);
										mp.pause();
									} else {
										play.setBackgroundResource(R.drawable.voice_input_pause);
										mp.start();
										status.setText("Resuming..");				
										new StartPlayingRecordedAudio((ProgressBar) voiceInputView.findViewById(R.id.play_voice_bar),duration).execute();
										status.setText(R.string.media_pause);
									}
								} else {
									play.setBackgroundResource(R.drawable.voice_input_pause);
									voiceInputPlay = true;
									try {
										mp.reset();
										mp.setDataSource(getUrl+ "?data=" + encode);
										mp.prepare();
										mp.start();
										progress.setMax(mp.getDuration());
										new StartPlayingRecordedAudio(
												(ProgressBar) voiceInputView.findViewById(R.id.play_voice_bar),
												duration).execute();
										status.setText(R.string.media_stop);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								play.setBackgroundResource(R.drawable.voice_input_play);
								mp.reset();
								status.setText(R.string.media_stop);
								duration.setText("00:00:00");
								voiceInputPlay = false;
								((View) progress.getParent()).setVisibility(View.GONE);
							}
						});
						CountDownTimer voiceRecordTimer = new CountDownTimer(Utils.AUDIO_RECORDING_TIME, 1000) {

							public void onTick(long millisUntilFinished) {
								duration.setText("00:00:"
										+ (15L - millisUntilFinished / 1000));
							}

							public void onFinish() {
								stopVoiceInput(record, play, status);
								duration.setText("00:00:00");
							}
						};
						AlertDialog dia = new AlertDialog.Builder(surveyClient.this).setView(voiceInputView)
								.setCancelable(false)
								.setPositiveButton(R.string.media_done,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface di,
													int whichButton) {
												stopPlayingRecordedAudio(record, play);
												di.dismiss();
												OPGUtility.toastMessage(getApplicationContext(),R.string.success);
											}
										})
								.setNegativeButton(R.string.Cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface di,
													int whichButton) {
												stopPlayingRecordedAudio(record, play);
												di.dismiss();
											}
										}).create();
						dia.show();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else
					OPGUtility.showConfirmationAlert(surveyClient.this,
							0, R.string.no_sdcard, R.string.okey,
							null);
			}
		});
		
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(20, 20, 20, 20);
		layout.addView(voiceInput, p);
	}

	/**
	 * Tapping the link streams the 3gp clip into the VideoView with standard media controls.
	 */
	private void displayPlayVideoQuestionType(final String mediaId) throws Exception {

		LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View QtVideoPlay = inflate.inflate(R.layout.qt_video_play, null);
		final TextView playvideo = (TextView) QtVideoPlay
				.findViewById(R.id.play_video_url);
		final VideoView videoPlay = (VideoView) QtVideoPlay
				.findViewById(R.id.video_play);
		String encryptMedia = OPGNetworkUtility.getMediaBundle(sessionID, mediaId,
				"3gp");
		final String encode = URLEncoder.encode(encryptMedia);

		playvideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cancellable loading dialog stays up until the video is prepared or reports
				// an error.
				showDialog(DIALOG1_KEY);
				videoPlay.setVisibility(View.VISIBLE);
				try {

					MediaController mc = new MediaController(surveyClient.this);
					mc.setAnchorView(videoPlay);
					mc.setMediaPlayer(videoPlay);
					videoPlay.setMediaController(mc);
					videoPlay.setVideoPath(getUrl + "?data=" + encode);
					videoPlay.requestFocus();

					videoPlay
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									dismissDialog(DIALOG1_KEY);
									videoPlay.start();

								}

							});
					videoPlay
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
								}

							});
					videoPlay
							.setOnErrorListener(new MediaPlayer.OnErrorListener() {
								@Override
								public boolean onError(MediaPlayer mp,
										int what, int extra) {
									System.out.println("resolved  " + what
											+ "  " + extra);
									dismissDialog(DIALOG1_KEY);
									return false;
								}

							});
				} catch (Exception e) {
					e.printStackTrace();
					dismissDialog(DIALOG1_KEY);
				}
			}
		});
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(QtVideoPlay, p);
	}

	private void displayRankOrderingQuestionType() {

		tempList = new ArrayList<String>();
		tempList.clear();
		DragNDropListView orderingView = new DragNDropListView(this);

		// list_order_item holds captions for the adapter, and list_order_val_item keeps each
		// caption with its value so a new order can be mapped back to values.
		list_order_item = new ArrayList<String>();
		list_order_val_item = new ArrayList<Item>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		for (int i = 0; i < obj.length; i++) {
			list_order_item.add((String) obj[i]);
			list_order_val_item
					.add(new Item(i, (String) obj[i], (String) res_values[i]));
		}
		orderingView.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		orderingView.setDivider(dividercolor);
		orderingView.setDividerHeight(1);
		orderingView.setSelector(new ColorDrawable(0));
		orderingView
				.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		orderingView.setCacheColorHint(0);
		orderingView.setVerticalFadingEdgeEnabled(false);

		final DragNDropAdapter adapter = new DragNDropAdapter(this,
				R.layout.dragitem, R.id.dragTextview, list_order_item);

		orderingView.setAdapter(adapter);

		// "enable drag and drop" mode for the ListView
		if (orderingView instanceof DragNDropListView) {
			final DragNDropListView listView = (DragNDropListView) orderingView;
			// After each drop the displayed captions are matched back to values in display order.
			// Example: captions A, B, C with values 1, 2, 3, with C dropped at the top, give
			// {"Answers":["3","1","2"]}. Two options with the same caption would each add every
			// matching value.
			listView.setDropListener(new DropListener() {
				public void onDrop(int from, int to) {
					if (adapter instanceof DragNDropAdapter) {
						adapter.onDrop(from, to);
						listView.invalidateViews();
						tempList.clear();
						for (int i = 0; i < listView.getAdapter().getCount(); i++) {
							String temp = listView.getAdapter().getItem(i)
									.toString();
							for (int j = 0; j < list_order_val_item.size(); j++) {
								if (temp.equals(list_order_val_item.get(j)
										.getCaption()))
									tempList.add(list_order_val_item.get(j)
											.getValues());
							}
						}
						answerValue = getJsonArrayForList(tempList);
					}
				}
			});

			listView.setRemoveListener(new RemoveListener() {
				public void onRemove(int which) {
					if (adapter instanceof DragNDropAdapter) {
						adapter.onRemove(which);
						listView.invalidateViews();
					}
				}
			});

			// The dragged row is hidden while it moves and shown again on release.
			listView.setDragListener(new DragListener() {
				int backgroundColor = 251615501;
				int defaultBackgroundColor = 251000567;

				public void onDrag(int x, int y, ListView listView) {
				}

				public void onStartDrag(View itemView) {
					itemView.setVisibility(View.INVISIBLE);
					itemView.setBackgroundColor(backgroundColor);
				}

				public void onStopDrag(View itemView) {
					itemView.setVisibility(View.VISIBLE);
					itemView.setBackgroundColor(defaultBackgroundColor);
				}

			});
		}
		layout.addView(orderingView);
		// Before any drag the answer is every value in its original order.
		answerValue = getJsonArrayForList(values);
	}

	/**
	 * Image version of rank ordering; rows are ImageItems with 100 by 100 thumbnails, and the
	 * answer starts as the values in their original order.
	 */
	private void displayRankOrderingQuestionTypeWidImage() throws Exception {
		DragNDropListView orderingView = new DragNDropListView(this);
		tempList = new ArrayList<String>();
		tempList.clear();
		list_choice_itemimage = new ArrayList<ImageItem>();
		list_order_val_item = new ArrayList<Item>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		Object[] media_id = mediaId.toArray();
		for (int i = 0; i < obj.length; i++) {
			list_choice_itemimage.add(new ImageItem(i, (String) obj[i],
					(String) res_values[i], GetLogoUrl((String) media_id[i]),
					(String) media_id[i]));
		}
		orderingView.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources()
				.getColor(R.drawable.dividercolor));
		orderingView.setDivider(dividercolor);
		orderingView.setDividerHeight(1);
		orderingView.setSelector(new ColorDrawable(0));
		orderingView.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
		orderingView.setCacheColorHint(0);
		orderingView.setVerticalFadingEdgeEnabled(false);

		final DragNDropWidImage adapter = new DragNDropWidImage(this,
				R.layout.dragitem_withimage, R.id.rankorder_list_item,
				list_choice_itemimage);

		orderingView.setAdapter(adapter);

		// "enable drag and drop" mode for the ListView
		if (orderingView instanceof DragNDropListView) {
			final DragNDropListView listView = (DragNDropListView) orderingView;
			// Same caption-to-value mapping as the text version, using the ImageItems in
			// list_choice_itemimage.
			listView.setDropListener(new DropListener() {
				public void onDrop(int from, int to) {
					if (adapter instanceof DragNDropWidImage) {
						adapter.onDrop(from, to);
						listView.invalidateViews();
						tempList.clear();
						for (int i = 0; i < listView.getAdapter().getCount(); i++) {

							ArrayList<ImageItem> item = (ArrayList<ImageItem>) listView
									.getAdapter().getItem(i);
							ImageItem te = item.get(i);
							String temp = te.getCaption();

							for (int j = 0; j < list_choice_itemimage.size(); j++) {
								if (temp.equals(list_choice_itemimage.get(j)
										.getCaption()))
									tempList.add(list_choice_itemimage.get(j)
											.getValues());
							}
						}
						answerValue = getJsonArrayForList(tempList);
					}
				}
			});

			listView.setRemoveListener(new RemoveListener() {
				public void onRemove(int which) {
					if (adapter instanceof DragNDropWidImage) {
						adapter.onRemove(which);
						listView.invalidateViews();
					}
				}
			});

			listView.setDragListener(new DragListener() {
				int backgroundColor = 251615501;
				int defaultBackgroundColor = 251000567;

				public void onDrag(int x, int y, ListView listView) {
				}

				public void onStartDrag(View itemView) {
					itemView.setVisibility(View.INVISIBLE);
					itemView.setBackgroundColor(backgroundColor);
				}

				public void onStopDrag(View itemView) {
					itemView.setVisibility(View.VISIBLE);
					itemView.setBackgroundColor(defaultBackgroundColor);
				}

			});
		}
		layout.addView(orderingView);
		answerValue = getJsonArrayForList(values);
	}

	/**
	 * Rebuilds displayLabel from Label and records the longest label length in listLength; each
	 * entry is trimmed and loses its first '%'. Example: " 50% " becomes "50". The loop runs over
	 * Value, so Label needs at least as many entries.
	 */
	private void fillValueandLabel(List<String> Value, List<String> Label) {
		displayLabel = new ArrayList<String>();
		listLength = 0;
		for (int i = 0; i < Value.size(); i++) {
			if (Label.get(i).length() > listLength)
				listLength = Label.get(i).length();

			if (Value.get(i).equals(Label.get(i)))
				displayLabel.add(Label.get(i).trim()
						.replaceFirst("%", ""));
			else {
				displayLabel.add(Label.get(i).trim()
						.replaceFirst("%", ""));
			}
		}
	}

	/**
	 * Reads the answer as plain strings, without JSON wrapping and without clearing the screen.
	 */
	private void GetAnswerValue(boolean flag) {
		int qType = Integer.parseInt(qi.getType());

		if (layout.getChildCount() > 0
				&& layout.getChildAt(0).getClass() == EditText.class) {
			answerValue = ((EditText) layout.getChildAt(0)).getText()
					.toString();
		}

		if (qType == SupportedType.DateType) {

			String[] short_month = res.getStringArray(R.array.months_short_name);
			int selectedDay = hours.getCurrentItem() + 1;
			int selectedYear = mins.getCurrentItem() + 1900;
			// Example: month item 2, day item 0 and year item 0 give short_month[2] + " 1th 1900";
			// the suffix is always "th".
			answerValue = short_month[day.getCurrentItem()] + " "
					+ selectedDay + "th" + " " + selectedYear;
		} else if (204 == qType) {
			answerValue = edtextpounds.getText().toString();
		} else if (205 == qType) {
			// Hour items 0 to 11 take ampm[0] and 12 to 23 take ampm[1], and the hour stays in
			// 24-hour form: hour 14, minute 5 gives "14:05 " + ampm[1].
			if (pHr.getCurrentItem() <= 11) {
				answerValue = paddingZero(pHr.getCurrentItem()) + ":"
						+ paddingZero(pMin.getCurrentItem()) + " " + ampm[0];
			} else {
				answerValue = paddingZero(pHr.getCurrentItem()) + ":"
						+ paddingZero(pMin.getCurrentItem()) + " " + ampm[1];
			}
		} else if (2 == qType || 4 == qType) {
			StringBuffer sb = new StringBuffer();
			SparseBooleanArray checkedItems = choicelist
					.getCheckedItemPositions();
			if (checkedItems != null) {
				boolean isFirstSelected = true;
				int checkedItemsCount = checkedItems.size();

				// Checked positions are joined with commas in key order: with positions 0 and 2
				// checked the answer is values[0] + "," + values[2].
				for (int i = 0; i < checkedItemsCount; ++i) {
					int position = checkedItems.keyAt(i);
					boolean isChecked = checkedItems.valueAt(i);
					if (isChecked) {
						if (!isFirstSelected) {
							sb.append(",");
						}
						if (flag)
							sb.append(list_choice_itemimage.get(position)
									.getValues());
						else
							sb.append(list_choice_item.get(position).getValues());
						isFirstSelected = false;
					}
				}
				answerValue = sb.toString();
			} else {
				Toast.makeText(this, "No selection info available",
						Toast.LENGTH_LONG).show();
			}
		} else if (14 == qType) {
			// Joins the type-14 answers with commas; an empty list leaves answerValue as it was.
			if (answerListQTypeFour.size() != 0) {
				if (1 == answerListQTypeFour.size()) {
					answerValue = answerListQTypeFour.get(0);
				} else {
					int count = 0;
					for (int i = 0; i < answerListQTypeFour.size(); i++) {
						if (count == 0)
							answerValue = answerListQTypeFour.get(i);
						else
							answerValue = answerValue + ","
									+ answerListQTypeFour.get(i);
						count++;
					}
				}
			}
		} else if (201 == qType || 200 == qType) {
			answerValue = "Noreply";
		} else if (206 == qType) {
			answerValue = "displaymedia";
		} else if (203 == qType) {
			answerValue = "uploadmedia";
		}
	}

	
	/**
	 * Turns the current question's widgets into answerValue and clears layout. Questions flagged
	 * as matrix, text-exclusive or others are handled by those branches before the plain list
	 * branch. The widgets read here belong to the question now on screen.
	 */
	private void clearScreenAndGetAnswerValue(boolean flag) throws JSONException {
		tempList = new ArrayList<String>();
		tempList.clear();
		int qType = Integer.parseInt(qi.getType());

		// A free-text or numeric entry is layout's first child, so its text is read before
		// removeAllViews.
		if (layout.getChildCount() > 0) {
			if (layout.getChildAt(0).getClass() == EditText.class)
				answerValue = ((EditText) layout.getChildAt(0)).getText()
						.toString();
			layout.removeAllViews();
		}

		// Types not matched below keep the answerValue that their listeners or the EditText read
		// already set.
		if (qType == SupportedType.DateType) {
			// The month goes in as the zero-based wheel index and the day as its index plus one.
			answerValue = Utils.getCurrentDate(
					mins.getCurrentItem() + 1900,
					day.getCurrentItem(),
					hours.getCurrentItem() + 1);
			System.out.println("Date is" + answerValue);
			layout.removeAllViews();
		} else if (204 == qType) {
			// Example: cur_symbol "A" and entry "250" give "A250".
			answerValue = cur_symbol + edtextpounds.getText().toString();
			layout.removeAllViews();
		} else if (205 == qType) {
			// The same 24-hour text with an am/pm suffix that GetAnswerValue builds.
			if (pHr.getCurrentItem() <= 11) {
				answerValue = paddingZero(pHr.getCurrentItem()) + ":"
						+ paddingZero(pMin.getCurrentItem()) + " " + ampm[0];
			} else {
				answerValue = paddingZero(pHr.getCurrentItem()) + ":"
						+ paddingZero(pMin.getCurrentItem()) + " " + ampm[1];
			}
			layout.removeAllViews();
		} else if (qi.isMatrix()) {
			  
			if (qType == SupportedType.SingleChoiceList) {
				List<String> temp = MatrixQuestionType.single_matrix;
				JSONObject Answers = new JSONObject();
				JSONArray jsonmainarray = new JSONArray();

				for (int i = 0; i < temp.size(); i++) {
					JSONArray childarray = new JSONArray();
					// A row whose value is "0" (unanswered) is sent as an empty array, so every row keeps
					// its position in the outer array.
					if (!temp.get(i).equals("0")) {
						childarray.put(temp.get(i));
					}
					jsonmainarray.put(childarray);
				}
				// Example: rows "2", "0", "1" give {"Answers":[["2"],[],["1"]]}.
				Answers.put("Answers", jsonmainarray);

				answerValue = Answers;

			} else if (qType == SupportedType.SliderQuestion) {

				// Each slider row becomes a one-element array: answers "5" and "7" give
				// {"Answers":[["5"],["7"]]}.
				List<String> temp = multipleAdapter.getAnswers();
				JSONObject Answers = new JSONObject();
				JSONArray jsonmainarray = new JSONArray();
				for (int i = 0; i < temp.size(); i++) {
					JSONArray childarray = new JSONArray();
					childarray.put(temp.get(i));
					jsonmainarray.put(childarray);
				}
				Answers.put("Answers", jsonmainarray);

				answerValue = Answers;

			} else if (qType == SupportedType.MultipleChoiceList) {
				JSONObject Answers = new JSONObject();
				JSONArray jsonmainarray = new JSONArray();

				HashMap<String, ArrayList<String>> temphashmap = MatrixQuestionType.multiple_choice_answers;

				System.out.println("Response" + temphashmap.toString());
				// Rows are looked up by the string keys "1" to the map size, so the order follows
				// the key numbers, not the map's iteration order.
				for (int i = 1; i <= temphashmap.size(); i++) {
					JSONArray hashlist = new JSONArray(temphashmap.get(""
							+ i));
					jsonmainarray.put(hashlist);
				}
				Answers.put("Answers", jsonmainarray);
				answerValue = Answers;

			}
			layout.removeAllViews();

		} else if (qi.isTextExclusive() && selected) {

			// Only the typed text is sent; the checked option's own value is not added.
			answerValue = getJsonArray(exclusive_other.getText().toString());
			selected = false;
			layout.removeAllViews();

		} else if (qi.isOthers() && selected) {
			SparseBooleanArray checkedItems = choicelist
					.getCheckedItemPositions();
			if (checkedItems != null) {
				int checkedItemsCount = checkedItems.size();
				for (int i = 0; i < checkedItemsCount; ++i) {
					int position = checkedItems.keyAt(i);
					System.out.println("Position is:-" + position);
					boolean isChecked = checkedItems.valueAt(i);
					if (isChecked) {
						if (flag)
							tempList.add(list_choice_itemimage.get(position)
									.getValues());
						else {
							// The last option sends the typed text instead of its value; image
							// lists have no footer, so they always send values.
							if (position == list_choice_item.size() - 1)
								tempList.add(exclusive_other.getText()
										.toString());
							else
								tempList.add(list_choice_item.get(position)
										.getValues());
						}
					}
				}
				answerValue = getJsonArrayForList(tempList);
				selected = false;
				layout.removeAllViews();

			} else {
				Toast.makeText(this, "No selection info available",
						Toast.LENGTH_LONG).show();
			}
		} else if (2 == qType || 4 == qType) {
			SparseBooleanArray checkedItems = choicelist
					.getCheckedItemPositions();
			if (checkedItems != null) {
				int checkedItemsCount = checkedItems.size();
				for (int i = 0; i < checkedItemsCount; ++i) {
					int position = checkedItems.keyAt(i);
					boolean isChecked = checkedItems.valueAt(i);
					if (isChecked) {
						if (flag)
							tempList.add(list_choice_itemimage.get(position)
									.getValues());
						else
							tempList.add(list_choice_item.get(position).getValues());
					}
				}
				answerValue = getJsonArrayForList(tempList);
				layout.removeAllViews();
			} else {
				Toast.makeText(this, "No selection info available",
						Toast.LENGTH_LONG).show();
			}
		} else if (201 == qType || 200 == qType || 100 == qType) {
			// These types send the fixed text "Noreply".
			answerValue = "Noreply";
		} else if (206 == qType) {
			answerValue = "displaymedia";
			layout.removeAllViews();
		} else if (203 == qType) {
			// An upload question sends the caption of the media uploaded for it, or "uploadmedia"
			// when none was picked, and clears the flag for the next one.
			answerValue = UploadDone ? caption : "uploadmedia";
			UploadDone = false;
			layout.removeAllViews();
		}
	}

	/**
	 * Wraps one value as {"Answers":[value]}; for example "3" gives {"Answers":["3"]}.
	 */
	private JSONObject getJsonArray(Object value) {
		JSONObject Answers = new JSONObject();
		JSONArray jsonmainarray = new JSONArray();
		jsonmainarray.put(value);

		try {
			Answers.put("Answers", jsonmainarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Answers;
	}

	/**
	 * Copies the list in order: ["a","b"] gives {"Answers":["a","b"]}, and an empty list gives
	 * {"Answers":[]}.
	 */
	private JSONObject getJsonArrayForList(List<String> value) {
		JSONObject Answers = new JSONObject();
		JSONArray jsonmainarray = new JSONArray(value);
		try {
			Answers.put("Answers", jsonmainarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Answers;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Scanner result: OK makes the scanned text the answer and shows it; a cancel opens the
		// manual entry dialog.
		case REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				start.setText(res.getString(R.string.Next));
				String contents = intent.getStringExtra("SCAN_RESULT");
				answerValue = contents;
				if (textView != null)
					textView.setText(res.getString(R.string.barcode_result)
							+ ": " + answerValue);
			} else if (resultCode == RESULT_CANCELED) {
				showDialog(DIALOG_BARCODE_ENTRY);

			}
			break;
		// A camera shot returns a small bitmap in the "data" extra, used as the preview; the
		// returned Uri is what the upload path later resolves to a file.
		case PICK_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				UploadDone = true;
				upload_media.setVisibility(View.VISIBLE);
				start.setVisibility(View.GONE);

				isImage = "YES";
				mImageCaptureUri = intent.getData();
				selectMedia.setVisibility(View.GONE);
				photo_Desc.setVisibility(View.VISIBLE);
				bitmapImage = (Bitmap) intent.getExtras().get("data");
				imageToUpload.setImageBitmap(bitmapImage);

			} else if (resultCode == RESULT_CANCELED) {
				isImage = "YES";
				if (UploadDone) {
					UploadDone = true;
				}
				if (imageToUpload != null)
					imageToUpload.setImageBitmap(bitmapImage);
			}

			break;
		// A gallery pick shows the upload button, hides Next and decodes the Uri for display.
		case PICK_FROM_GALLARY:
			if (resultCode == RESULT_OK) {
				UploadDone = true;
				upload_media.setVisibility(View.VISIBLE);
				start.setVisibility(View.GONE);
				selectMedia.setVisibility(View.GONE);
				photo_Desc.setVisibility(View.VISIBLE);

				isImage = "Gallery";
				mImageCaptureUri = intent.getData();
				// If the file cannot be opened, the earlier bitmap is shown.
				try {
					bitmapImage = Utils.decodeBitmap(mImageCaptureUri,
							surveyClient.this);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				imageToUpload.setImageBitmap(bitmapImage);

			} else if (resultCode == RESULT_CANCELED) {

				if (UploadDone) {
					UploadDone = true;
				}
				isImage = "Gallery";
				if (imageToUpload != null)
					imageToUpload.setImageBitmap(bitmapImage);
			}
			break;
		// The recorded path comes from VideoCapture.videoPath, and its thumbnail is copied through
		// an identity matrix before display. A failure after the flags and visibility are set
		// leaves those changes in place.
		case PICK_VIDEO_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				try {
					isVideo = true;
					isImage = "Not";
					UploadDone = true;
					upload_media.setVisibility(View.VISIBLE);
					start.setVisibility(View.GONE);
					selectMedia.setVisibility(View.GONE);
					Video_Desc.setVisibility(View.VISIBLE);
					Bitmap thumb = ThumbnailUtils.createVideoThumbnail(VideoCapture.videoPath,MediaStore.Images.Thumbnails.MINI_KIND);
					Matrix matrix = new Matrix();

					bmThumbnail = Bitmap.createBitmap(thumb, 0, 0, thumb.getWidth(),thumb.getHeight(), matrix, true);
					videoview.setImageBitmap(bmThumbnail);

					System.out.println("VideoCapture.videoPath = "+ VideoCapture.videoPath);
					mImageCaptureUri = Uri.parse(VideoCapture.videoPath);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			break;
		case PICK_VIDEO_FROM_GALLARY:
			if (resultCode == RESULT_OK) {
				isImage = "Not";
				UploadDone = true;
				upload_media.setVisibility(View.VISIBLE);
				start.setVisibility(View.GONE);
				selectMedia.setVisibility(View.GONE);
				Video_Desc.setVisibility(View.VISIBLE);
				mImageCaptureUri = intent.getData();
				// The thumbnail needs a file path, so the content Uri is resolved through
				// getRealPathFromURI.
				bmThumbnail = ThumbnailUtils.createVideoThumbnail(getRealPathFromURI(mImageCaptureUri), MediaStore.Images.Thumbnails.MICRO_KIND);
				videoview.setImageBitmap(bmThumbnail);

			} else if (resultCode == RESULT_CANCELED) {
				isImage = "Not";

				if (videoview != null) {
					try {
						videoview.setImageBitmap(bmThumbnail);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			break;
		// An OK from the photo preview offers a retake; the choice starts a new camera or gallery
		// request, whose result replaces the pending photo.
		case PICK_PREVIEW:
			if (resultCode == RESULT_OK) {
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						this, android.R.layout.select_dialog_item,
						res.getStringArray(R.array.media_photo));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(res.getString(R.string.media_retake_photo));

				builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {

										if (item == 0) {
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											// The camera case later sets mImageCaptureUri from the
											// result's getData.
											mImageCaptureUri = Uri.fromFile(new File(
													Environment.getExternalStorageDirectory(),
													 "tmp_avatar_"+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
											try {
												startActivityForResult(intent,PICK_FROM_CAMERA);
											} catch (ActivityNotFoundException e) {
												e.printStackTrace();
											}
										} else {
											Intent intent = new Intent(
													Intent.ACTION_PICK,
													MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											startActivityForResult(intent,
													PICK_FROM_GALLARY);
										}
									}
								});
				builder.setPositiveButton(getResources().getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int whichButton) {

										}
									});

				AlertDialog Selectdialog = builder.create();
				Selectdialog.show();
			}
			break;
		// OK offers a retake like the photo case; result code 11 keeps the current thumbnail when
		// the preview returned a Uri, and any other code only resets isImage.
		case VIDEO_PREVIEW:
			switch (resultCode) {
			case RESULT_OK:
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						this, android.R.layout.select_dialog_item,
						res.getStringArray(R.array.media_video));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(res.getString(R.string.media_retake_video));

				builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int item) {
										try {
											if ((Environment.getExternalStorageState())
													.equals(Environment.MEDIA_MOUNTED)) {
												if (item == 0) {
													Intent intent = new Intent(surveyClient.this,CaptureVideo.class);
													startActivityForResult(intent,PICK_VIDEO_FROM_CAMERA);
												} else {
													Intent intent = new Intent(
															Intent.ACTION_PICK,
															MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
													intent.setType("video/*");
													startActivityForResult(intent,PICK_VIDEO_FROM_GALLARY);
												}
											} else
												OPGUtility
														.showConfirmationAlert(
																surveyClient.this,
																0,
																R.string.no_sdcard,
																R.string.okey,
																null);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
				builder.setPositiveButton(getResources().getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int whichButton) {
											dialog.dismiss();
										}
									});

				final AlertDialog Selectdialog = builder.create();
				Selectdialog.show();
				break;
			case 11:
				isImage = "Not";
				mImageCaptureUri = intent.getData();
				if (mImageCaptureUri != null)
					try {
						videoview.setImageBitmap(bmThumbnail);
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			default:
				isImage = "Not";
				if (mImageCaptureUri != null) {

				}

				break;
			}

			break;
		}

	}

	/**
	 * Reads the file path from the media store's DATA column, or returns null when the query gives
	 * no cursor. managedQuery leaves the cursor's lifecycle to the activity.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);

		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);

		}
		return res;
	}

	/**
	 * Element 0 keeps its default 0, so with 2, 4, 6, 7, 9 and 11 the array lists the zero-based
	 * indexes of the 31-day months.
	 */
	protected boolean checkNoof31Days() {
		boolean check = false;
		int noof31day[] = new int[7];
		noof31day[1] = 2;
		noof31day[2] = 4;
		noof31day[3] = 6;
		noof31day[4] = 7;
		noof31day[5] = 9;
		noof31day[6] = 11;

		for (int i = 0; i < noof31day.length; i++) {
			if (day.getCurrentItem() == noof31day[i]) {
				check = true;
				break;
			}
		}
		return check;
	}

	/**
	 * Zero-based indexes of the 30-day months.
	 */
	protected boolean checkNoof30Days() {
		boolean check = false;
		int noof30day[] = { 3, 5, 8, 10 };
		for (int i = 0; i < noof30day.length; i++) {
			if (day.getCurrentItem() == noof30day[i]) {
				check = true;
				break;
			}
		}
		return check;
	}

	/**
	 * Gregorian rule: divisible by 400, or by 4 but not by 100. Example: wheel item 0 gives 1900,
	 * divisible by 100 but not 400, so not leap; item 4 gives 1904, a leap year.
	 */
	protected boolean checkLeapYear() {
		boolean leap = false;
		int years = mins.getCurrentItem() + 1900;
		if (((years % 400) == 0) || (((years % 100) != 0) && ((years % 4) == 0))) {
			leap = true;
		}
		return leap;
	}

	/**
	 * Pads one-digit values: 7 gives "07" and 12 gives "12".
	 */
	protected String paddingZero(int val) {
		return (val < 10) ? ("0" + val) : (Integer.toString(val));
	}

	/**
	 * Decodes a photo for display at a reduced size, stores it in bitmapImage and shows it in
	 * imageToUpload.
	 */
	public void decodeFile(String filePath) {
		bitmapImage = null;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 1");
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 2");
		Log.d("info filePath : ", "filePath : " + filePath);
		BitmapFactory.decodeFile(filePath, o);
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 3");
		// The new size we want to scale to
		final int IMAGE_MAX_SIZE = 1024;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth;

		int height_tmp = o.outHeight;
		int scale = 1;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 4");
		// The loop halves both sides until each is under 1024, doubling scale. Example: 3000 by
		// 2000 goes to 1500 by 1000, then 750 by 500, so inSampleSize is 4. An unreadable file
		// leaves the bounds negative, scale stays 1 and the second decode gives null.
		while (width_tmp >= IMAGE_MAX_SIZE || height_tmp >= IMAGE_MAX_SIZE) {
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 6");
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 7");
		bitmapImage = BitmapFactory.decodeFile(filePath, o2);
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 8");
		imageToUpload.setImageBitmap(bitmapImage);
	}

	/**
	 * Counts two questions equal when their texts match ignoring case, or else when both type
	 * getters return the same object under ==.
	 */
	public boolean isEqualQuestions(QuestionOnline src, QuestionOnline dest) {
		boolean equal = false;
		if (src.getText()
				.equalsIgnoreCase(dest.getText())) {
			equal = true;
		} else if (src.getType() == dest.getType())
			equal = true;
		System.out.println("isEqualQuestions = " + equal);
		System.out.println("isEqualQuestions src= "
				+ src.getText());
		System.out.println("isEqualQuestions src= "
				+ dest.getText());
		return equal;
	}

	/**
	 * One slider row per option string. Each gets the first value as an integer minimum, the first
	 * and last labels as end markers, and the full label and value lists; values.get(0) must parse
	 * as an int.
	 */
	private List<MutipleSliderModel> getModel() {
		List<MutipleSliderModel> list = new ArrayList<MutipleSliderModel>();
		optionArray = qi.getOptionarray();
		for (int i = 0; i < optionArray.size(); i++) {
			list.add(new MutipleSliderModel(optionArray.get(i), getIntegerValue(values.get(0)),labels.get(0),
					labels.get(qi.getOptionCount() - 1), labels, values));
		}
		return list;
	}

	private int getIntegerValue(String value) {
		return Integer.parseInt(value);
	}

	/**
	 * Pan mode unless the question has a footer edit box (text-exclusive or others), where resize
	 * mode shrinks the window for the keyboard.
	 */
	public void setSoftInputMode() {
		if (!qi.isTextExclusive() && !qi.isOthers())
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		else
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		System.out.println("softInputMode = "+ getWindow().getAttributes().softInputMode);
	}

	/**
	 * Thumbnail URL for list rows, always a 100 by 100 PNG, reading the base URL from preferences
	 * on each call.
	 */
	private String GetLogoUrl(String logoUrl) throws Exception {
		String encryptMedia = OPGNetworkUtility.getMediaBundleForImage(sessionID, logoUrl, "png", 100, 100);
		String encode = URLEncoder.encode(encryptMedia);
		String getUrl = OPGSharedPreference.getURL(this);
		return getUrl + "?data=" + encode;
	}

	/**
	 * Runs after a media upload. The reply is kept in responseWithMediaId and Next is pressed,
	 * which sends it with the upload question's answer; the next success clears it.
	 */
	@Override
	public void onTaskComplete(String result) {
			responseWithMediaId = result;
			upload_media.setVisibility(View.GONE);
			start.setVisibility(View.VISIBLE);
			onClick(start);
	}

	private ScrollView questionParent;

	/**
	 * Moves the camera to the fix and zooms to level 15; googleMap must already be set, which
	 * displayMap does before asking for updates.
	 */
	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();

		latLng = new LatLng(latitude, longitude);
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

		// Only myLocation is updated here; the answer built in displayMap is not.
		myLocation = latitude + "," + longitude;
		tvLocation.setText("Latitude:" + latitude + ", Longitude:" + longitude);

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	/**
	 * Draws the bubble bitmap at p's screen position, 50 px higher, decoding the bitmap on every
	 * draw.
	 */
	class MapOverlay extends Overlay {
		@Override
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
				long when) {

			super.draw(canvas, mapView, shadow);
			Point screenPts = new Point();
			mapView.getProjection().toPixels(p, screenPts);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.bubble);
			canvas.drawBitmap(bmp, screenPts.x, screenPts.y - 50, null);
			return true;
		}

	}

	/**
	 * Fetches the next question (sending answerValue and responseWithMediaId) or the previous one
	 * (sending answerValue and no media reply) off the main thread and stores it in qi. Only
	 * isBack is kept from the constructor.
	 */
	private class SurveyClientAsyncTaskNext extends AsyncTask<Void, Void, Integer> {
		boolean isBack = false;

		public SurveyClientAsyncTaskNext(Context context, String mode,boolean isBack) {
			this.isBack = isBack;
		}

		/**
		 * The loading dialog is skipped during a refresh so it does not appear again for the
		 * resent request.
		 */
		@Override
		protected void onPreExecute() {
			if (!refreshing)
				showDialog(DIALOG2_KEY);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// A NoInternetException becomes the status 5546, which onPostExecute reports as an
			// invalid response.
			int resCode;
			try {
				if (!isBack) {
					qi = surveyEngine.getNextQuestionOnline(
							currentSurvey.getSid(),
							answerValue,
							responseWithMediaId);
					resCode = qi.getStatusCode();
				} else {
					qi = surveyEngine.getPreviousQuestionOnline(currentSurvey.getSid(), answerValue, "");
					resCode = qi.getStatusCode();
				}
			} catch (NoInternetException e) {
				e.printStackTrace();
				resCode = 5546;
			}
		
			return resCode;
		}

		@Override
		protected void onPostExecute(Integer response) {
			super.onPostExecute(response);
			System.out.println("Response Code = "+response);
			switch (response) {
			// Resets the per-question state before building the new widgets; the answer stays a
			// single space until a listener or the submit reader changes it.
			case ErrrorType.Success:
				if (refreshing)
					refreshing = false;
				answerValue = " ";
				responseWithMediaId = "";
				isMediaIsThere = false;
				labels = qi.getLabels();
				values = qi.getValues();
				mediaId = qi.getMediaid();
				System.out.println("Labels="+ labels.toString() + "Values="+ values.toString());

			fillValueandLabel(values, labels);

			// The first question hides Back; every later one shows it.
			if (qi.getFirst())
				back.setVisibility(View.GONE);
			else
				back.setVisibility(View.VISIBLE);

			fillValueandLabel(values, labels);

			String question = qi.getText().trim().replaceFirst("%", "");
			// Questions longer than 250 characters get a fixed-height scrolling area; shorter ones
			// wrap.
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) questionParent.getLayoutParams();

			if (question.length() > 250)
				p.height = (int) res.getDimension(R.dimen.survey_client_linearlayout_height);
			else
				p.height = LayoutParams.WRAP_CONTENT;

			questionParent.setLayoutParams(p);
			questionText.setText(question);
			myLocation = " ";
			answerValue = " ";
			
			// Each type builds its widgets into layout, and the same type code later picks how
			// clearScreenAndGetAnswerValue reads them.
			switch (Integer.parseInt(qi.getType())) {
			case SupportedType.FreeText:
				displayQtypeOne(false);
				break;
			case SupportedType.DisplayMap:
				displayMap();
				break;
			case SupportedType.MultipleChoiceList:
				// A first media id of "0" gives text rows; otherwise rows carry images, and
				// isMediaIsThere makes the reader use the image list.
				if (qi.isMatrix()) {
					addMatrixQuestionType(qi.getDisplayFeature(), 4);
				} else if (mediaId.get(0).equalsIgnoreCase("0"))
					initMultipleChoiceList(qi.isExclusive(),qi.isOthers(),qi.isTextExclusive());
				else {
					try {
						initMultipleChoiceListImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isMediaIsThere = true;
				}
				break;
			case SupportedType.SingleChoiceList:
				if (qi.isMatrix()) {
					addMatrixQuestionType(qi.getDisplayFeature(), 4);
				} else if (mediaId.get(0).equalsIgnoreCase("0"))
					initSingleChoiceList(qi.isTextExclusive());
				else {
					try {
						initSingleChoiceListImage();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isMediaIsThere = true;
				}
				break;
			case 8:
				displayQtypeOne(false);
				break;
			case SupportedType.Barcode:
				addTextBox();
				break;

			case SupportedType.SliderQuestion:
				// Letters in the display feature choose the widget, checked in this order: H
				// stars, E radio buttons, Q numeric entry, D tap-to-answer list, otherwise a seek
				// bar.
				String s = qi.getDisplayFeature();
				if (qi.isMatrix()) {
					// A matrix question gets the slider list alone.
					displayMultipleSliderQuestionType(getModel());
				} else if (s.contains("H"))
					displayTypeThreeWithRatingBar(true);
				else if (s.contains("E"))
					displayTypeThreeWithRatingBar(false);
				else if (s.contains("Q")) {
					displayQtypeOne(true);
				}else if (s.contains("D")) {
					initSliderLinkType();
				} else {
					displayQtypeThreeUsingSeekBar();
				}
				break;

			case SupportedType.RANK_ORDERING:
				if (mediaId.get(0).equalsIgnoreCase("0"))
					displayRankOrderingQuestionType();
				else
					try {
						displayRankOrderingQuestionTypeWidImage();
					} catch (Exception e) {
						e.printStackTrace();
					}

				break;
			case SupportedType.DateType:
				datePickerView();
				break;
			case SupportedType.AmountEnter:
				displayEnterAmountQuestionType();
				break;
			case SupportedType.Timetype:
				timePickerView();
				break;
			// The display-media subtype comes from the display feature; each viewer loads its
			// media from the question's media id.
			case SupportedType.DISPLAY_MEDIA: {
				String mediaIds = qi.getMediaId();
				switch (displayFeature.getDisplayMediaTypeForDisplay(qi.getDisplayFeature())) {
				case SupportedType.DISPLAY_IMAGE:
					try {
						displayImageQuestionType(mediaIds, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case SupportedType.AUDIO_PLAY:
					try {
						displayAudioQuestionType(mediaIds);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case SupportedType.VIDEO_PLAY:
					try {
						displayPlayVideoQuestionType(mediaIds);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
				break;

			// The upload subtype chooses the photo picker, the voice recorder row or the video
			// picker.
			case SupportedType.MediaType:
				switch (displayFeature.getDisplayMediaTypeForUpload(qi.getDisplayFeature())) {
				case SupportedType.IMAGE_CAPTURE:
					displayMediaUpload(true);
					break;
				case SupportedType.AUDIO_CAPTURE:
					displayCaptureAudioQuestionType(10);
					break;
				case SupportedType.VIDEO_CAPTURE:
					displayMediaUpload(false);
					break;
				}
				break;
			// Next becomes Exit, and onClick then finishes the activity.
			case SupportedType.Exit:
				back.setVisibility(View.GONE);
				start.setText(res.getString(R.string.Exit));
				break;
		
			}
				break;
			// Status 708 and the internet-problem status resend the request through handleRefresh.
			case 708:
				handleRefresh();
				break;
			case ErrrorType.InternetProblem_Type:
				handleRefresh();
				break;
			// The status set in doInBackground when the engine raised NoInternetException.
			case 5546:
				Toast.makeText(surveyClient.this, res.getString(R.string.survey_client_Invalid_Response), Toast.LENGTH_SHORT).show();
			 	 break;	
			// A server error shows an alert whose OK closes the activity.
			case ErrrorType.ServerError:
				OPGUtility.showConfirmationAlert(
						surveyClient.this,
						R.string.error,
						R.string.please_try_again,
						R.string.okey,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}

						});
				break ;
			}

			// While refreshing, the dialog stays up for the resent request.
			if (pd.isShowing()) {
				if (!refreshing)
					pd.dismiss();
			}
			// Sets the keyboard mode for the question just built.
			setSoftInputMode();
		}
	}

	/**
	 * Polls mp.getCurrentPosition while the player runs and feeds it to the bar. onProgressUpdate
	 * is called directly from the loop rather than through publishProgress, so the text change is
	 * posted with runOnUiThread.
	 */
	private class StartPlayingRecordedAudio extends AsyncTask<Void, Integer, Void> {
		private ProgressBar pro;
		private TextView duration;

		/**
		 * The bar is shown as soon as the task is made, before it runs.
		 */
		public StartPlayingRecordedAudio(ProgressBar pro, TextView duration) {
			this.pro = pro;
			this.duration = duration;
			pro.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The loop ends when the player pauses, stops or completes.
			while (mp.isPlaying()) {
				onProgressUpdate(mp.getCurrentPosition());
			}
			// After a pause the last position stays on the bar; after a stop or completion, with
			// voiceInputPlay false, the bar resets to 0.
			if (!voiceInputPlay)
				onProgressUpdate(0);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Playback that ran to the end resets the bar and time text to 0.
			if (mp.getCurrentPosition() == mp.getDuration())
				onProgressUpdate(0);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			pro.setProgress(values[0]);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Example: position 12500 ms shows "00:00:12".
					duration.setText("00:00:" + values[0] / 1000);
				}
			});
		}
	}
}
