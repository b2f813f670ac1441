/*
 * Runs an offline survey one question at a time on top of the SurveyEngine instance, loading
 * currentSurvey into it when the activity is created. SurveyClientAsyncTaskNext asks the engine
 * for the next or previous question and stores it in qi, then copies its labels, values and media
 * ids into fields. Its onPostExecute picks a display method by the question's type number, and
 * that method adds widgets to layout. Widget listeners write the pending answer into the shared
 * field answerValue, either as a plain string or as a JSONObject with an "Answers" array. Pressing
 * Next runs clearScreenAndGetAnswerValue, which reads the final answer from the widgets, clears
 * the screen and sets nextQuestionId before the task runs again. Camera, gallery, scanner and
 * preview screens report back through onActivityResult, and voice recording runs inside a managed
 * dialog built by onCreateDialog.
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
import android.media.MediaPlayer.OnCompletionListener;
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
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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
import com.lorverix.network.OPGNetworkUtility;
import com.lorverix.model.CampaignSurvey;
import com.lorverix.model.QuestionOffline;
import com.lorverix.model.QuestionOnline;
import com.galdalix.R;
import com.galdalix.TotalApplication;
import com.galdalix.adapters.Item;
import com.galdalix.adapters.ItemListAdapter;
import com.galdalix.adapters.MultipleSliderAdapter;
import com.galdalix.adapters.SigleChoiceWidImageAdapter;
import com.galdalix.adapters.SingleListAdapter;
import com.galdalix.adapters.SurveyAnswerAdapter;
import com.galdalix.customviews.MatrixQuestionTypeOffline;
import com.galdalix.customviews.VideoCapture;
import com.galdalix.dragndrop.DragListener;
import com.galdalix.dragndrop.DragNDropAdapter;
import com.galdalix.dragndrop.DragNDropListView;
import com.galdalix.dragndrop.DragNDropWidImage;
import com.galdalix.dragndrop.DropListener;
import com.galdalix.dragndrop.RemoveListener;
import com.galdalix.model.ImageItem;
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

public class surveyClientOffline extends FragmentActivity implements
		OnClickListener, LocationListener {

	/**
	 * Ids of the managed dialogs built by onCreateDialog. The code shows DIALOG2_KEY as the
	 * loading dialog on each question load, DIALOG_BARCODE_ENTRY after a cancelled scan, and
	 * VOICE_INPUT_DIALOG_ID when the audio capture item is tapped. Dialog ids are a separate
	 * namespace from the request codes below, so equal numbers do not clash.
	 */
	private static final int DIALOG1_KEY = 0;
	private static final int DIALOG2_KEY = 1;
	private static final int DIALOG3_KEY = 2;
	private static final int DIALOG_BARCODE_ENTRY = 3;
	private static final int VOICE_INPUT_DIALOG_ID = 5;

	/**
	 * Request codes for startActivityForResult, dispatched by the switch in onActivityResult.
	 * Together with REQUEST_CODE, the codes used in that switch are 0 and 1 through 7, with no
	 * value repeated, so each result reaches exactly one case.
	 */
	protected static final int PICK_VIDEO_FROM_CAMERA = 4;

	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_GALLARY = 2;
	private static final int PICK_FROM_FILE = 3;
	private static final int PICK_VIDEO_FROM_GALLARY = 5;
	private static final int PICK_PREVIEW = 6;
	private static final int VIDEO_PREVIEW = 7;

	/**
	 * Request code of the barcode scan started from addTextBox. A RESULT_OK result makes
	 * SCAN_RESULT the answer, and a cancel opens DIALOG_BARCODE_ENTRY so the code can be typed.
	 */
	public static final int REQUEST_CODE = 0;

	/**
	 * Current question, replaced by each run of SurveyClientAsyncTaskNext. The empty instance
	 * created in onCreate is what onClick checks until the first load finishes.
	 */
	private QuestionOffline qi = null;
	private Button start = null;
	private Button back = null;
	/**
	 * labels and values come from the question and stay index-aligned, so position i of any list
	 * widget indexes both. displayLabel is the trimmed copy built by fillValueandLabel, and
	 * mediaId holds one media id per option.
	 */
	private List<String> displayLabel = null;
	private List<String> values = null;
	private List<String> labels = null;
	private List<String> mediaId = null;
	/**
	 * Row captions of a matrix slider question, split on commas by getModel.
	 */
	private String[] optionArray = null;
	/**
	 * Pending answer for the question on screen. Listeners write it, clearScreenAndGetAnswerValue
	 * finalises it, and its toString is what doInBackground hands to the engine. It is reset to a
	 * single space each time a question loads.
	 */
	private Object answerValue = "";
	/**
	 * Branching key passed to qi.getNextQuestionId. For list answers it can be a single option
	 * value, while answerValue carries all of them.
	 */
	private String answer = "";
	/**
	 * Computed on Next. SurveyClientAsyncTaskNext.onPreExecute sets it to null when it is negative
	 * or equals the engine's current question id.
	 */
	private String nextQuestionId = null;

	private String myLocation = "";
	private LinearLayout layout = null;
	/**
	 * pd backs both loading dialog ids, and gpsPd backs DIALOG3_KEY. Both are created
	 * non-cancelable in onCreate, and onCreateDialog adjusts pd per id.
	 */
	private ProgressDialog pd = null;
	private ProgressDialog gpsPd = null;

	/**
	 * Id of the view that last went through onClick.
	 */
	private int buttonPressId = -1;
	/**
	 * Chooses the screen a tap on the photo thumbnail opens. onActivityResult sets "YES" after a
	 * camera capture and "Gallery" after a gallery pick, and sets "Not" for video results; the
	 * Done button of the voice dialog also sets "Not".
	 */
	private String isImage = " ";
	private boolean UploadDone = false;
	private boolean isVideo = false;
	private boolean isAudio = false;
	private TextView textView = null;
	/**
	 * Length of the longest raw label, recomputed by fillValueandLabel on every question load.
	 */
	private int listLength = 0;
	private Resources res = null;

	/**
	 * Set by handleRefresh so the retried load neither shows nor dismisses the loading dialog
	 * early. It is cleared when a load ends with code 0.
	 */
	private boolean refreshing = false;
	/**
	 * In datePickerView these wheels show other fields than their names suggest: hours shows the day
	 * of month, mins the year, and day the month.
	 */
	private WheelView day = null;
	private WheelView mins = null;
	private WheelView hours = null;
	/**
	 * Hour wheel (0 to 23) and minute wheel (0 to 59) built by timePickerView and read by the 205
	 * branch of clearScreenAndGetAnswerValue.
	 */
	private WheelView pHr = null;

	private WheelView pMin = null;

	/**
	 * Month names indexed by the month wheel, and the two day-half strings: ampm[0] is used for
	 * hours 0 to 11 and ampm[1] for hours 12 to 23.
	 */
	private String[] month = null;
	private String[] ampm = null;

	/**
	 * Current time captured in onCreate, used as the starting positions of the time wheels.
	 */
	private int pHour;

	private int pMints;

	private int pAmPm;

	/**
	 * Player for recorded or displayed audio. Each voice dialog build and each tap on a playback
	 * item creates a new one, and StartPlayingRecordedAudio polls whichever is current.
	 */
	private MediaPlayer mp;

	/**
	 * True from the first play until completion or a stop. While it is true, the play button
	 * toggles pause and resume instead of reloading the file.
	 */
	private boolean voiceInputPlay = false;
	/**
	 * Recorder state shared by initVoiceRecorder, startVoiceRecorder, stopVoiceInput and the voice
	 * dialog. voiceRecordTimer ends a recording when its time runs out.
	 */
	private String voiceInputPath;
	private MediaRecorder voiceRecorder;
	private boolean voiceInputRecording = false;
	private CountDownTimer voiceRecordTimer;
	/**
	 * Views of the media upload layout, looked up by displayMediaUpload and then updated from
	 * onActivityResult.
	 */
	private ImageView imageToUpload = null;
	private ImageView videoview = null;
	private LinearLayout selectMedia = null;
	private LinearLayout photo_Desc = null;
	private LinearLayout Video_Desc = null;
	private EditText photo_caption = null;
	private EditText video_caption = null;

	/**
	 * Last picked photo: the camera's thumbnail or the decoded gallery image. A cancelled pick
	 * puts it back on the thumbnail, and GallaryPreview receives it as an extra.
	 */
	private Bitmap bitmapImage = null;
	private Bitmap bmThumbnail;
	/**
	 * URI of the last picked photo or video, handed to the preview screens.
	 */
	private Uri mImageCaptureUri;

	private ListView choicelist = null;
	/**
	 * Row models for the text choice lists and the image choice lists.
	 * clearScreenAndGetAnswerValue maps checked list positions back to values through these lists.
	 */
	private List<Item> list_choice_item;
	private ArrayList<ImageItem> list_choice_itemimage;
	/**
	 * Captions and value items of the plain rank list, used to turn a dragged order back into
	 * values.
	 */
	private ArrayList<String> list_order_item;
	private ArrayList<Item> list_order_val_item;
	private ItemListAdapter choiceAdapter;
	/**
	 * Kept so the matrix slider branch of clearScreenAndGetAnswerValue can call getAnswers after
	 * the list is gone from the screen.
	 */
	private MultipleSliderAdapter multipleAdapter;
	private String screenDensity = null;
	private String getUrl = null;
	/**
	 * True while the free-text footer of the last option is open in a choice list.
	 * clearScreenAndGetAnswerValue reads the typed text only while it is true, then resets it.
	 */
	private boolean selected = false;
	/**
	 * Scratch list of values, rebuilt by rank drops and by the list branches of
	 * clearScreenAndGetAnswerValue.
	 */
	private List<String> tempList = null;
	private String sessionID = null;
	/**
	 * Text box in the footer of a choice list. Each choice-list build points this field at its own
	 * new footer.
	 */
	private EditText exclusive_other = null;
	private RelativeLayout rootLayout;
	private RelativeLayout footerLayout;
	/**
	 * True when the current choice list shows images. It is passed to clearScreenAndGetAnswerValue
	 * as flag, which then reads list_choice_itemimage instead of list_choice_item.
	 */
	private boolean isMediaIsThere = false;
	/**
	 * Caption and file path of the media answer. The 203 branch combines them into the answer and
	 * then empties the path.
	 */
	private String caption = "";
	private String mediaUploadPath = "";
	protected LocationManager locationManager = null;
	/**
	 * Latest fix written by onLocationChanged.
	 */
	private double latitude;
	private double longitude;
	private LatLng latLng;
	private TextView tvLocation;
	private View mapview;
	/**
	 * State of the MapView-based map, used only by moveToCurrentLocation and MapOverlay.
	 * displayMap works with googleMap instead.
	 */
	MapView mapView;
	MapController mc;
	GeoPoint p;
	double latttude;
	double longnitude;
	/**
	 * Map of the map question, taken from the SupportMapFragment by displayMap. onLocationChanged
	 * requires it.
	 */
	private GoogleMap googleMap;
	/**
	 * Survey to run. It is static, so it must be set before this activity starts. onCreate loads
	 * it into the engine, and leaving the exit question saves it for upload.
	 */
	public static CampaignSurvey currentSurvey;
	private DisplayFeature displayFeature;
	/**
	 * Decides from the display feature whether the amount field gets a currency picker, and
	 * supplies the currency list.
	 */
	private InputFilters filtersParent;
	private EditText edtextpounds;
	/**
	 * Currency symbol placed in front of the amount when the 204 branch reads it.
	 */
	private String cur_symbol;
	private SurveyEngine surveyEngine;
	/**
	 * Today's date from onCreate, used as the starting position of the date wheels.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private static final String TAG = "surveyClientOffline";

	/**
	 * Fits the day-of-month wheel (field hours) to the month and year once the year or month wheel
	 * stops. Months with 31 days get 1 to 31, the four 30-day months get 1 to 30, and only
	 * February is left, which gets 29 in leap years and 28 otherwise. Example: month index 1 and
	 * year 2000 give 1 to 29. Both id branches below do the same work, and the id test just limits
	 * the listener to these two wheels.
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			// R.id.mins is the year wheel and R.id.hour the month wheel, as assigned in
			// datePickerView.
			if (wheel.getId() == R.id.mins) {
				if (checkNoof31Days()) {
					NumericWheelAdapter adapter = new NumericWheelAdapter(wheel
							.getContext(), 1, 31, "%2d");
					adapter.setItemResource(R.layout.wheel_text_item);
					adapter.setItemTextResource(R.id.text);
					hours.setViewAdapter(adapter);
				} else {
					if (checkNoof30Days()) {
						NumericWheelAdapter adapter = new NumericWheelAdapter(
								wheel.getContext(), 1, 30, "%2d");
						adapter.setItemResource(R.layout.wheel_text_item);
						adapter.setItemTextResource(R.id.text);
						hours.setViewAdapter(adapter);
					} else {
						// Only month index 1 gets past the two checks above, so the leap-year test
						// chooses between 29 and 28 days.
						if (checkLeapYear()) {
							NumericWheelAdapter adapter = new NumericWheelAdapter(
									wheel.getContext(), 1, 29, "%2d");
							adapter.setItemResource(R.layout.wheel_text_item);
							adapter.setItemTextResource(R.id.text);
							hours.setViewAdapter(adapter);
						} else {
							NumericWheelAdapter adapter = new NumericWheelAdapter(
									wheel.getContext(), 1, 28, "%2d");
							adapter.setItemResource(R.layout.wheel_text_item);
							adapter.setItemTextResource(R.id.text);
							hours.setViewAdapter(adapter);
						}
					}
				}
			} else if (wheel.getId() == R.id.hour) {
				// Same choice as above, run when the month wheel stops instead of the year wheel.
				if (checkNoof31Days()) {
					NumericWheelAdapter adapter = new NumericWheelAdapter(wheel
							.getContext(), 1, 31, "%2d");
					adapter.setItemResource(R.layout.wheel_text_item);
					adapter.setItemTextResource(R.id.text);
					hours.setViewAdapter(adapter);
				} else {
					if (checkNoof30Days()) {
						NumericWheelAdapter adapter = new NumericWheelAdapter(
								wheel.getContext(), 1, 30, "%2d");
						adapter.setItemResource(R.layout.wheel_text_item);
						adapter.setItemTextResource(R.id.text);
						hours.setViewAdapter(adapter);
					} else {
						if (checkLeapYear()) {
							NumericWheelAdapter adapter = new NumericWheelAdapter(
									wheel.getContext(), 1, 29, "%2d");
							adapter.setItemResource(R.layout.wheel_text_item);
							adapter.setItemTextResource(R.id.text);
							hours.setViewAdapter(adapter);
						} else {
							NumericWheelAdapter adapter = new NumericWheelAdapter(
									wheel.getContext(), 1, 28, "%2d");
							adapter.setItemResource(R.layout.wheel_text_item);
							adapter.setItemTextResource(R.id.text);
							hours.setViewAdapter(adapter);
						}
					}
				}
			}
		}
	};

	/**
	 * Reads the session id, base URL and density from shared preferences, loads the survey,
	 * captures today's date and time for the pickers, binds the views and starts the first
	 * question load. The layout listener hides the Next/Back footer while the soft keyboard takes
	 * up space.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.survey_client);
		sessionID = OPGSharedPreference.getSessionId(surveyClientOffline.this);
		getUrl = OPGSharedPreference.getURL(surveyClientOffline.this);
		surveyEngine = SurveyEngine.getInstance(this);
		// Must run before the first SurveyClientAsyncTaskNext so the engine has a survey to step
		// through.
		surveyEngine.loadSurvey(currentSurvey);
		screenDensity = OPGSharedPreference
				.getScreenDensity(surveyClientOffline.this);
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
		// The month wheel position is compared with zero-based month numbers in checkNoof31Days
		// and checkNoof30Days, so this array is expected to hold twelve names, starting with
		// January.
		month = res.getStringArray(R.array.months_name);
		ampm = res.getStringArray(R.array.time_am_pm);
		layout = (LinearLayout) findViewById(R.id.linear_Layout);
		questionText = (TextView) findViewById(R.id.mainui_textMsg);
		start = (Button) findViewById(R.id.mainui_startButton);
		back = (Button) findViewById(R.id.back);
		upload_media = (Button) findViewById(R.id.upload_media_but);

		rootLayout = (RelativeLayout) findViewById(R.id.mainui_Layout);
		footerLayout = (RelativeLayout) findViewById(R.id.bottom_next_exit);
		// Created here so onCreateDialog can reuse these dialogs under more than one id.
		pd = new ProgressDialog(surveyClientOffline.this);
		pd.setCancelable(false);
		gpsPd = new ProgressDialog(surveyClientOffline.this);
		gpsPd.setCancelable(false);
		start.setOnClickListener(this);
		back.setOnClickListener(this);
		upload_media.setOnClickListener(this);

		// Gives onClick a non-null question before the first load. The first task then runs with
		// nextQuestionId still null.
		qi = new QuestionOffline();
		// The constructor keeps only the isBack flag. false asks the engine for the next question.
		new SurveyClientAsyncTaskNext(surveyClientOffline.this, "Soap", false)
				.execute();
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// The root view includes the window decor, so a height gap above 100
						// pixels is taken as the keyboard being open. Example: a root of 1920 and
						// a layout of 1100 give 820, which hides the footer, and a gap of 60 shows
						// it again. In pan mode the footer is removed from the layout; in resize
						// mode it keeps its space but is invisible.
						int heightDiff = rootLayout.getRootView().getHeight()
								- rootLayout.getHeight();
						if (heightDiff > 100) {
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
	 * Shared handler for Next (mainui_startButton) and Back. Many widgets also call it directly to
	 * advance after an answer is typed or tapped. Next on the exit type saves the survey and
	 * finishes; otherwise it finalises the answer and loads the following question. Back clears
	 * the screen without reading it and loads the previous question.
	 */
	public void onClick(View v) {
		// Disabled only while this method runs. The load itself is asynchronous, so the button is
		// enabled again before the next question arrives.
		v.setEnabled(false);
		buttonPressId = v.getId();
		// Leaving the question: a map question's location updates must not change later answers.
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		if (buttonPressId == R.id.mainui_startButton) {

			// 102: survey completed, store it for upload and leave
			if (qi != null
					&& Integer.parseInt(qi.getType()) == SupportedType.Exit) {
				surveyEngine.saveOfflineSurveyToUpload(currentSurvey);
				finish();
				return;
			}
			start.setText(res.getString(R.string.Next));
			try {
				// Must run before the task starts: it sets answerValue and nextQuestionId, which
				// the background step hands to the engine. A JSONException is only printed, and
				// the task still runs with whatever answerValue held.
				clearScreenAndGetAnswerValue(isMediaIsThere);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new SurveyClientAsyncTaskNext(surveyClientOffline.this, "Soap",
					false).execute();

		} else if (buttonPressId == R.id.back) {
			// Back discards the widgets without reading them, so answerValue keeps whatever was
			// pending and is passed to getPreviousQuestionOffline.
			layout.removeAllViews();
			upload_media.setVisibility(View.GONE);
			start.setVisibility(View.VISIBLE);

			new SurveyClientAsyncTaskNext(surveyClientOffline.this, "Soap",
					true).execute();

		}

		v.setEnabled(true);
	}

	/**
	 * Starts the recorder configured by initVoiceRecorder and the timer built in the voice dialog,
	 * so both must already exist. The flag is set only after all three calls succeed; on an error
	 * the exception is printed and the flag keeps its old value.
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
	 * Creates the recorder once, then configures it again on every call with an AMR narrowband
	 * stream written to total.mp3 on external storage, so each recording overwrites the last. It
	 * disables play until stopVoiceInput enables it again and resets the progress bar.
	 */
	private void initVoiceRecorder(View record, View play,
			ProgressBar progress) {
		voiceInputPath = Environment.getExternalStorageDirectory()
				+ "/total.mp3";

		System.out.println("Path = " + voiceInputPath);
		if (voiceRecorder == null) {
			voiceRecorder = new MediaRecorder();
		}
		try {
			// If the microphone source is refused, the default audio source is tried instead.
			voiceRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

		} catch (Exception e) {
			voiceRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

		}

		// MediaRecorder needs this order: the source first, then the output format, then the
		// encoder and file, with prepare coming last in startVoiceRecorder.
		voiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		voiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		voiceRecorder.setOutputFile(voiceInputPath);
		play.setEnabled(false);
		progress.setProgress(0);
	}

	/**
	 * Cancels the timer, stops the recorder and resets it to idle so initVoiceRecorder can
	 * configure it again. If no recording is running, stop throws: the status text and play button
	 * have already changed, but the reset and the flag are skipped.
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
	 * Pauses and then stops the player, and restores the play icon. Any exception from the player
	 * is printed and skips the icon and flag reset.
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
	 * Adds the tappable item of an audio capture question. The recording becomes the media to
	 * upload only through the voice dialog's Done button.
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
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// showDialog must come first. The dialog of an earlier tap is removed, so
					// onCreateDialog configures voiceRecorder again and creates voiceRecordTimer,
					// and startVoiceRecorder uses both.
					removeDialog(VOICE_INPUT_DIALOG_ID);
					showDialog(VOICE_INPUT_DIALOG_ID);
					startVoiceRecorder();
				} else {
					// Without mounted external storage there is no place for the recording file,
					// so an alert is shown instead.
					OPGUtility.showConfirmationAlert(surveyClientOffline.this,
							R.string.error, R.string.no_sdcard, R.string.okey,
							null);
				}

			}
		});
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(20, 20, 20, 20);
		layout.addView(voiceInput, p);
	}

	/**
	 * Repeats the Next path with refreshing set, so the loading dialog already on screen stays up
	 * through the retry and is not shown a second time. onPostExecute calls it for codes 708 and
	 * ErrrorType.InternetProblem_Type.
	 */
	public void handleRefresh() {
		System.out.println("HANDLE REFRESH");
		refreshing = true;
		onClick(start);

	}

	/**
	 * Inflates the amount layout and finds its views through the activity, so they must be unique
	 * in the current screen. The keyboard's action key submits like Next, and the typed amount is
	 * read later through edtextpounds.
	 */
	private void displayEnterAmountQuestionType() {
		final EditText clearableEdit;
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View seekview;
		seekview = mLayoutInflater.inflate(R.layout.generic_enter_amout, null);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 5, 5, 15);
		layout.addView(seekview, p);
		RelativeLayout currency_parent = (RelativeLayout) findViewById(R.id.currency_parent);
		ImageButton currency_button = (ImageButton) findViewById(R.id.currency_button);
		final TextView currency_text = (TextView) findViewById(R.id.currency_text);
		currency_text.setId(1);
		TextView currency_text_old = (TextView) findViewById(R.id.symbol);
		// Kept in a field because the 204 branch of clearScreenAndGetAnswerValue reads it after
		// this method has returned.
		edtextpounds = (EditText) findViewById(R.id.clearable_edit);
		edtextpounds.setText("");
		edtextpounds.setCursorVisible(true);
		edtextpounds.setFocusable(true);
		clearableEdit = edtextpounds;
		clearableEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				OPGUtility.hideKeyboard(surveyClientOffline.this, edtextpounds);
				start.setText(res.getString(R.string.Next));
				OPGUtility.hideKeyboard(getApplicationContext(), edtextpounds);
				onClick(start);

				return false;
			}

		});
		// When setInputFilter returns true, a currency picker is shown. Its symbols come from the
		// comma-separated InputFilters.currencyCharacter, the first one is preselected, and a
		// QuickAction position indexes the same array. Otherwise the whole list is shown as static
		// text. cur_symbol is put in front of the amount when the answer is read.
		if (filtersParent.setInputFilter(clearableEdit,
				qi.getDisplayFeature(), 1010)) {
			currency_text_old.setVisibility(View.INVISIBLE);
			currency_parent.setVisibility(View.VISIBLE);
			final QuickAction quickAction = new QuickAction(this, 1);
			// Example: a list "$,£" gives two picker items with ids 0 and 1 and starts at "$".
			// Picking the second item sets both the label and cur_symbol to "£".
			final String symbols[] = InputFilters.currencyCharacter.split("[,]");
			currency_text.setText(symbols[0]);
			cur_symbol = symbols[0];
			for (int i = 0; i < symbols.length; i++) {
				ActionItem item = new ActionItem(i, symbols[i]);
				quickAction.addActionItem(item);
			}
			currency_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					quickAction.show(v);
				}
			});
			quickAction
					.setOnActionItemClickListener(new OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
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

		// Focuses the field so typing can start without a tap.
		clearableEdit.requestFocus();
	}

	/**
	 * With IsStar, shows a rating bar with one star per option, and the answer is the whole star
	 * count. Otherwise it shows a radio group with one button per label, and the answer is that
	 * option's value. Example: three stars give {"Answers":["3"]}. Without a touch, answerValue
	 * stays the single space set when the question loaded.
	 */
	private void displayTypeThreeWithRatingBar(boolean IsStar) {
		View rating;
		if (IsStar) {
			rating = new RatingBar(surveyClientOffline.this);

			((RatingBar) rating).setNumStars(qi.getOptionCount());
			((RatingBar) rating).setStepSize(1.0f);
			((RatingBar) rating)
					.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {
							answerValue = getJsonArray((int) ratingBar
									.getRating() + "");
						}
					});

		} else {

			rating = new RadioGroup(surveyClientOffline.this);
			for (int i = 0; i < qi.getOptionCount(); i++) {
				final RadioButton radiobutton = new RadioButton(
						surveyClientOffline.this);
				radiobutton.setText(labels.get(i));
				// Button ids are list positions, so the click handler can index values with them.
				radiobutton.setId(i);
				radiobutton.setButtonDrawable(R.drawable.single_radio_chice);
				radiobutton
						.setTextColor(res.getColor(R.color.survey_list_item_heading));
				radiobutton.setTextSize(16);
				((RadioGroup) rating).addView(radiobutton);
				radiobutton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						answerValue = getJsonArray(values
								.get(radiobutton.getId()));
					}
				});

			}

		}

		layout.setGravity(Gravity.LEFT);
		// A RatingBar shows its star count only when its width wraps its content.
		LayoutParams p = new LayoutParams(IsStar ? LayoutParams.WRAP_CONTENT
				: LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		p.setMargins(10, 10, 10, 10);
		layout.addView(rating, p);
	}

	/**
	 * Tap-to-answer list. A row tap stores that option's value as a plain string, not JSON, and
	 * runs Next at once, so the list has no separate submit step.
	 */
	private void initSliderLinkType() {
		ListView linklist = new ListView(surveyClientOffline.this);
		ArrayAdapter<String> linkadapter = new ArrayAdapter<String>(
				surveyClientOffline.this, R.layout.sliderlinkrow,
				R.id.linkTextView, displayLabel);
		linklist.setAdapter(linkadapter);
		linklist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		linklist.setDivider(dividercolor);
		linklist.setDividerHeight(1);
		linklist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		linklist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		linklist.setCacheColorHint(Color.TRANSPARENT);
		linklist.setVerticalFadingEdgeEnabled(false);
		layout.addView(linklist);
		linklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				answerValue = values.get(position);
				onClick(start);
			}
		});

	}

	/**
	 * Hour wheel 0 to 23 and minute wheel 0 to 59, both cyclic and starting at the time captured
	 * in onCreate. Both ranges start at 0, so a wheel position equals its value, which the 205
	 * branch relies on.
	 */
	private void timePickerView() {
		View seekview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.time_type, null);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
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

	/**
	 * Builds the date picker from three wheels: day of month (position is day minus 1), year from
	 * 1900 to 2200 (position is year minus 1900), and month names (position is the zero-based
	 * month). It starts at today's date from onCreate, and scrolledListener keeps the length of
	 * the day wheel matched to the month and year.
	 */
	private void datePickerView() {
		Log.d(TAG, "coming");
		View seekview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.time2_layout, null);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(0, 20, 0, 20);
		layout.addView(seekview, p);

		// day
		hours = (WheelView) seekview.findViewById(R.id.day);

		// The 29-day adapter is replaced further down by one sized for the current month.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 1, 29,
				"%2d");
		hourAdapter.setItemResource(R.layout.wheel_text_item);
		hourAdapter.setItemTextResource(R.id.text);
		hours.setViewAdapter(hourAdapter);
		hours.setCurrentItem(mDay - 1);
		hours.setCyclic(true);

		// year
		mins = (WheelView) findViewById(R.id.mins);
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 1900,
				2200, "%02d");

		minAdapter.setItemResource(R.layout.wheel_text_item);
		minAdapter.setItemTextResource(R.id.text);
		mins.setViewAdapter(minAdapter);
		// Example: the year 2024 is position 124.
		mins.setCurrentItem(mYear - 1900);
		mins.setCyclic(true);
		mins.addScrollingListener(scrolledListener);

		// month
		day = (WheelView) findViewById(R.id.hour);
		ArrayWheelAdapter<String> monthadapter = new ArrayWheelAdapter<String>(this,
				month);
		monthadapter.setItemResource(R.layout.wheel_text_item);
		monthadapter.setItemTextResource(R.id.text);
		day.setViewAdapter(monthadapter);
		day.setCurrentItem(mMonth);

		day.setCyclic(true);
		day.addScrollingListener(scrolledListener);
		// The day wheel takes the length of the current month, then shows today.
		scrolledListener.onScrollingFinished(day);
		hours.setCurrentItem(mDay - 1);
		answerValue = "May 9th 1967";
	}

	/**
	 * Bound in onCreate. Back hides upload_media, and each load sets the question text with %
	 * signs removed.
	 */
	private Button upload_media;

	private TextView questionText;

	/**
	 * Shows the map layout and, when Play services are available, centres on the last known fix
	 * and subscribes this activity to location updates. onLocationChanged turns each fix into the
	 * answer, and onClick and onDestroy end the subscription.
	 */
	private void displayMap() {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once; map questions after the first add the same view, with its map fragment,
		// again.
		if (mapview == null) {
			mapview = mInflater.inflate(R.layout.surveymap, null);
		}
		tvLocation = (TextView) mapview.findViewById(R.id.tv_location);
		// Clears any widgets left on screen so that only the map is shown.
		layout.removeAllViews();

		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(10, 10, 10, 10);
		layout.addView(mapview, p);

		// Until a fix arrives, the answer is the label alone.
		answerValue = "GPS:";
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		if (status != ConnectionResult.SUCCESS) { // Google Play Services
													// are not available

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
					this, requestCode);
			dialog.show();

		} else { // Google Play Services are available

			// Getting reference to the SupportMapFragment of the layout
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.survey_map);

			// Getting GoogleMap object from the fragment
			googleMap = fm.getMap();

			// Enabling MyLocation Layer of Google Map
			googleMap.setMyLocationEnabled(true);

			// Getting LocationManager object from System Service
			// LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();
			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(criteria,
					true);
			// With every provider off there is no fix to show and none to wait for.
			if (provider != null) {
				// Getting the last known location of that provider
				Location location = locationManager
						.getLastKnownLocation(provider);

				// onLocationChanged uses googleMap and tvLocation, which are both set above, so
				// this call has to come after them.
				if (location != null) {
					onLocationChanged(location);
				}
				// Asks for updates at most every 20000 ms with no minimum distance, delivered to
				// this activity.
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
			}

		}
	}

	/**
	 * Builds a photo (isImageUpload) or video upload question. Both preview panels stay hidden
	 * until a file is picked, and two chooser dialogs are prepared: item 0 opens the camera or
	 * CaptureVideo, and any other item opens the gallery. onActivityResult then shows the matching
	 * panel and sets mediaUploadPath, and a tap on a thumbnail opens the preview chosen by
	 * isImage.
	 */
	private void displayMediaUpload(final boolean isImageUpload) {
		View mediaUpload = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.media, null);
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 5, 5, 5);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(mediaUpload, p);
		TextView selectmedia = (TextView) findViewById(R.id.media_option_textview);
		if (isImageUpload) {
			selectmedia.setText(res.getString(R.string.upload_photo));
		} else
			selectmedia.setText(res.getString(R.string.upload_video));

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

		// Items of R.array.media_photo are used by position: index 0 is the camera, every other
		// index the gallery.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, res
						.getStringArray(R.array.media_photo));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(res.getString(R.string.upload_photo));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (item == 0) {
						// Without EXTRA_OUTPUT the camera returns only a small bitmap in the
						// "data" extra, which the PICK_FROM_CAMERA case then displays.
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						try {
							startActivityForResult(intent, PICK_FROM_CAMERA);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
								PICK_FROM_GALLARY);
					}
				} else {
					OPGUtility.showConfirmationAlert(surveyClientOffline.this,
							R.string.error, R.string.no_sdcard, R.string.okey,
							null);
				}
			}
		}).setPositiveButton(
				getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, res
						.getStringArray(R.array.media_video));

		AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
		builder3.setTitle(res.getString(R.string.upload_video));
		builder3.setAdapter(adapter3, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int item) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					if (item == 0) {
						Intent intent = new Intent(surveyClientOffline.this,
								CaptureVideo.class);
						startActivityForResult(intent, PICK_VIDEO_FROM_CAMERA);
					} else {
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("video/*");
						startActivityForResult(intent, PICK_VIDEO_FROM_GALLARY);
					}
				} else {
					OPGUtility.showConfirmationAlert(surveyClientOffline.this,
							R.string.error, R.string.no_sdcard, R.string.okey,
							null);
				}
			}
		}).setPositiveButton(
				getResources().getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

		final AlertDialog Selectdialog = builder.create();
		final AlertDialog dialog3 = builder3.create();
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

		imageToUpload.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// isImage only ever holds string literals assigned in this class, and equal
				// literals are the same interned object, so == matches them.
				if (isImage == "YES") {
					Intent intentc = new Intent(getApplicationContext(),
							GallaryPreview.class);
					// Passes the in-memory bitmap as an extra; after a camera capture this is the
					// small thumbnail from the result.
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

		selectMedia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isImageUpload) {
					Selectdialog.show();

				} else
					dialog3.show();
			}
		});
	}

	/**
	 * Free-text entry; the keyboard's Done action submits. With isFromRating the text must be a
	 * whole number between values.get(0) and values.get(1) inclusive, and a display feature
	 * containing K requires a valid email; otherwise it goes straight to Next. The text is read in
	 * clearScreenAndGetAnswerValue, which finds this EditText as the first child of layout.
	 */
	private void displayQtypeOne(final boolean isFromRating) {
		final EditText editText = new EditText(surveyClientOffline.this);
		editText.setHint(res.getString(R.string.survey_client_answer_hint));
		editText.setBackgroundColor(res
				.getColor(R.drawable.survey_edit_background));
		editText.setTextColor(res.getColor(R.color.survey_list_item_heading));
		editText.setTextSize(15);
		editText.setScroller(new Scroller(this));
		editText.setVerticalScrollBarEnabled(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setMovementMethod(new ScrollingMovementMethod());
		if (isFromRating) {
			// The length limit is the number of digits in the maximum. Example: a range of 1 to
			// 100 allows three characters, so 999 can be typed but is rejected on Done with the
			// range toast.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(
					values.get(1).length());
			editText.setFilters(FilterArray);
		}
		editText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				OPGUtility.hideKeyboard(getApplicationContext(), editText);
				String edittext = editText.getText().toString();
				if (isFromRating && !OPGUtility.isNullOrEmpty(edittext)) {
					int min = Integer.parseInt(values.get(0));
					int max = Integer.parseInt(values.get(1));
					int val = Integer.parseInt(edittext);
					final String mesg = res.getString(R.string.range_prompt)
							+ "  " + min + "  "
							+ res.getString(R.string.range_prompt_and) + "  "
							+ max;
					// Example: a range of 1 to 10 accepts 7, stores "7" and advances; 12 shows the
					// range toast and the question stays on screen.
					if (val <= max && val >= min) {
						answerValue = new StringBuilder().append(val)
								.toString();
						onClick(start);
					} else {
						OPGUtility.toastMessageAsString(
								getApplicationContext(), mesg);
					}

				} else if (qi.getDisplayFeature().contains("K")) {
					if (OPGUtility.isValidEmail(edittext)) {
						onClick(start);
					} else {
						OPGUtility.toastMessage(getApplicationContext(),
								R.string.forgotpwd_invalidEmailid);
					}
				} else {
					onClick(start);
				}
				return false;
			}

		});

		displayFeature.setInputType(editText, qi.getDisplayFeature());

		layout.setGravity(Gravity.LEFT);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 10, 5, 5);
		layout.addView(editText, p);
	}

	/**
	 * Barcode question: a tappable prompt starts the scanner through a custom intent action with
	 * Check set to true. If no activity handles that action, the tap does nothing. The answer
	 * arrives in onActivityResult, or from DIALOG_BARCODE_ENTRY after a cancel, and this text then
	 * shows it.
	 */
	private void addTextBox() {
		// Kept in a field so onActivityResult and the entry dialog can write the result into it.
		textView = new TextView(this);
		textView.setText(res.getString(R.string.survey_barcode_enter_text));
		textView.setTextColor(res.getColor(R.color.suvey_engine_text_color));
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(5, 10, 5, 10);
		layout.addView(textView, p);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent("com.lib.opg.BarcodeScan");
				intent.putExtra("Check", true);
				try {
					startActivityForResult(intent, REQUEST_CODE);
				} catch (ActivityNotFoundException anfe) {
				}
			}
		});
	}

	/**
	 * The seek bar positions 0 to n-1 index values. The starting index is the middle one.
	 * Example: values 1 to 5 give (5-1)/2 = 2, which is "3"; values 0, 10, 20 give 1, which is
	 * "10".
	 */
	private void displayQtypeThreeUsingSeekBar() {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View seekview = mLayoutInflater.inflate(R.layout.seekbar_1, null);
		layout.addView(seekview);
		final SeekBar sbTemp = (SeekBar) findViewById(R.id.seekbar_1_seek);

		final TextView leftMarker = ((TextView) findViewById(R.id.left_marker));
		final TextView rightMarker = ((TextView) findViewById(R.id.right_marker));
		// The end markers show the first and last labels with every % removed; labels needs at
		// least as many entries as values.
		leftMarker.setText(labels.get(0).replace("%", ""));
		rightMarker.setText(labels.get(values.size() - 1).replace("%", ""));

		sbTemp.setPadding(20, 10, 20, 0);
		// A maximum of n-1 makes each seek position a direct index into values.
		sbTemp.setMax(values.size() - 1);
		int initProgress;

		initProgress = (values.size() - 1) / 2;
		System.out.println("Length" + initProgress);
		Utils.writeOnDrawable(surveyClientOffline.this, sbTemp,
				values.get(initProgress), initProgress);
		sbTemp.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Utils.writeOnDrawable(surveyClientOffline.this, seekBar,
						values.get(progress), progress);
				answerValue = getJsonArray(values.get(progress));
			}
		});
		// The middle value is the starting answer, so pressing Next without moving the bar submits
		// it.
		answerValue = getJsonArray(values.get(initProgress));
	}

	/**
	 * The matrix widget keeps its answers in the static fields single_matrix and
	 * multiple_choice_answers, which clearScreenAndGetAnswerValue reads.
	 */
	private void addMatrixQuestionType(String displayFeature, int type) {
		System.out.println("MATRIX displayFeature = " + displayFeature);
		// The widget is built from qi.
		layout.addView(new MatrixQuestionTypeOffline(surveyClientOffline.this,
				qi).getMatrix());
	}

	/**
	 * One slider row per model from getModel. The adapter is kept in multipleAdapter, whose
	 * getAnswers gives one value per row to the matrix slider branch.
	 */
	private void displayMultipleSliderQuestionType(List<MutipleSliderModel> models) {

		ListView multipleSliderList = new ListView(surveyClientOffline.this);
		multipleAdapter = new MultipleSliderAdapter(surveyClientOffline.this,
				models, values);
		multipleSliderList.setAdapter(multipleAdapter);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		multipleSliderList.setDivider(dividercolor);
		multipleSliderList.setDividerHeight(1);
		multipleSliderList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		multipleSliderList.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		multipleSliderList.setCacheColorHint(Color.TRANSPARENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(10, 10, 10, 10);
		layout.addView(multipleSliderList, p);

	}

	/**
	 * Single-choice list built from displayLabel and values. With isExclusive, a tap on the last
	 * option opens a text box under the list so a value can be typed (selected becomes true), and
	 * a tap on any other option closes it again. The typed text is used only if selected is still
	 * true when Next is pressed.
	 */
	private void initSingleChoiceList(boolean isExclusive) {
		final View footer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.exclusive_other_edittext, null);

		exclusive_other = (EditText) footer
				.findViewById(R.id.exclusive_other_edittextview);

		choicelist = new ListView(surveyClientOffline.this);
		list_choice_item = new ArrayList<Item>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		for (int i = 0; i < obj.length; i++)
			list_choice_item.add(new Item(i, (String) obj[i],
					(String) res_values[i]));

		final SingleListAdapter singleListAdapter = new SingleListAdapter(
				surveyClientOffline.this, list_choice_item);
		// On older ListView versions footers can be added only before setAdapter. Adding it here
		// and removing it after the list is shown lets the later addFooterView calls work once
		// setAdapter runs again.
		choicelist.addFooterView(footer);
		choicelist.setAdapter(singleListAdapter);
		choicelist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setDividerHeight(1);
		choicelist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		choicelist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		choicelist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(Color.TRANSPARENT);
		choicelist.setVerticalFadingEdgeEnabled(false);
		if (isExclusive) {
			choicelist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// The last option is the one whose value carried the IExclusive marker
							// detected in doInBackground.
							if (position == list_choice_item.size() - 1) {
								if (!selected) {
									choicelist.addFooterView(footer);
									exclusive_other.requestFocus();
									exclusive_other.setText("");
									// setAdapter runs again so the footer added again takes effect
									// on list versions that need footers before the adapter.
									choicelist.setAdapter(singleListAdapter);
									choicelist.setItemChecked(position, true);
									selected = true;
									choicelist.setSelection(position);

								} else {
									OPGUtility.hideviewKeyboard(
											surveyClientOffline.this, choicelist);
									choicelist.removeFooterView(footer);
									// With the footer removed, getCount()-1 is the last option
									// itself, so the second call always leaves it unchecked,
									// whatever this toggle did.
									choicelist
											.setItemChecked(
													position,
													choicelist
															.isItemChecked(position) ? false
															: true);
									choicelist
											.setItemChecked(
													choicelist.getAdapter()
															.getCount() - 1,
													false);
									selected = false;

								}
							} else {
								OPGUtility.hideviewKeyboard(
										surveyClientOffline.this, choicelist);
								choicelist.removeFooterView(footer);
								// The list has already moved the check before this listener runs,
								// so setting the current state again keeps the tap. The next call
								// unchecks the last option.
								choicelist.setItemChecked(position,
										choicelist.isItemChecked(position));
								choicelist
										.setItemChecked(
												choicelist.getAdapter()
														.getCount() - 1, false);
								selected = false;

							}

						}
					});
		}
		// A tap on the text box toggles the soft keyboard.
		exclusive_other.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (m != null) {
					m.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
					exclusive_other.requestFocus();
				}
			}
		});
		// The keyboard's action key in the text box submits like Next.
		exclusive_other
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						OPGUtility.hideKeyboard(getApplicationContext(),
								exclusive_other);
						onClick(start);
						return false;
					}
				});
		layout.addView(choicelist);
		choicelist.removeFooterView(footer);

	}

	/**
	 * Multiple-choice counterpart. The flags come from qi: IsExclusive is the text-exclusive mode,
	 * isOthers the others mode and Exclusive the exclusive mode, tested in that order, and only
	 * the first that is true gets a click listener. With no flag set, the list's own
	 * multiple-choice mode handles the ticks.
	 */
	private void initMultipleChoiceList(final boolean Exclusive,
			boolean isOthers, final boolean IsExclusive) {
		final View footer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.exclusive_other_edittext, null);

		exclusive_other = (EditText) footer
				.findViewById(R.id.exclusive_other_edittextview);

		choicelist = new ListView(surveyClientOffline.this);
		list_choice_item = new ArrayList<Item>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		for (int i = 0; i < obj.length; i++)
			list_choice_item.add(new Item(i, (String) obj[i],
					(String) res_values[i]));

		choiceAdapter = new ItemListAdapter(surveyClientOffline.this,
				list_choice_item);
		choicelist.addFooterView(footer);
		choicelist.setAdapter(choiceAdapter);
		choicelist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setDividerHeight(1);
		choicelist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		choicelist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		choicelist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(Color.TRANSPARENT);
		choicelist.setVerticalFadingEdgeEnabled(false);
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
									// setAdapter clears the list's checked states, so choosing the
									// last option here removes every other tick. The isOthers
									// branch refreshes with notifyDataSetChanged instead, so other
									// ticks survive there.
									choicelist.setAdapter(choiceAdapter);
									choicelist.setItemChecked(position, true);
									selected = true;
									choicelist.setSelection(position);
								} else {
									OPGUtility.hideviewKeyboard(
											surveyClientOffline.this, choicelist);
									choicelist.removeFooterView(footer);
									choicelist
											.setItemChecked(
													position,
													choicelist
															.isItemChecked(position) ? false
															: true);
									choicelist
											.setItemChecked(
													choicelist.getAdapter()
															.getCount() - 1,
													false);
									selected = false;

								}
							} else {
								OPGUtility.hideviewKeyboard(
										surveyClientOffline.this, choicelist);
								choicelist.removeFooterView(footer);
								choicelist.setItemChecked(position,
										choicelist.isItemChecked(position));
								choicelist
										.setItemChecked(
												choicelist.getAdapter()
														.getCount() - 1, false);
								selected = false;

							}
						}
					});
		} else if (isOthers) {
			choicelist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if (position == list_choice_item.size() - 1) {
								if (!selected) {
									choicelist.addFooterView(footer);
									exclusive_other.setText("");
									exclusive_other.requestFocus();
									// Refreshing the data keeps existing ticks, so in this mode
									// the typed text is added to the other picks instead of
									// replacing them.
									choiceAdapter.notifyDataSetChanged();
									choicelist.setItemChecked(position, true);
									selected = true;
									choicelist.setSelection(position);

								} else {
									choicelist.removeFooterView(footer);
									choicelist
											.setItemChecked(
													position,
													choicelist
															.isItemChecked(position) ? false
															: true);
									choicelist
											.setItemChecked(
													choicelist.getAdapter()
															.getCount() - 1,
													false);
									selected = false;
									OPGUtility.hideviewKeyboard(
											surveyClientOffline.this, choicelist);

								}
							}

						}
					});
		} else if (Exclusive) {
			choicelist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							if (position == list_choice_item.size() - 1) {
								// Resetting the adapter clears all ticks before the last option is
								// checked, so that option excludes the rest, and ticking any other
								// row unchecks it again.
								choicelist.setAdapter(choiceAdapter);
								choicelist.setItemChecked(position, true);
								choicelist.setSelection(position);

							} else {
								choicelist.setItemChecked(position,
										choicelist.isItemChecked(position));
								choicelist
										.setItemChecked(
												choicelist.getAdapter()
														.getCount() - 1, false);

							}
						}
					});
		}
		exclusive_other.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (m != null) {
					m.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
					exclusive_other.requestFocus();
				}
			}
		});
		exclusive_other
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						OPGUtility.hideKeyboard(getApplicationContext(),
								exclusive_other);
						onClick(start);
						return false;
					}
				});
		layout.addView(choicelist);
		choicelist.removeFooterView(footer);
	}

	/**
	 * Image version of the single-choice list. Each row gets a URL built by GetLogoUrl from the
	 * option's media id; that call can throw, so the caller catches Exception. The list's
	 * single-choice mode records the pick, and clearScreenAndGetAnswerValue reads it by position
	 * from list_choice_itemimage.
	 */
	private void initSingleChoiceListImage() throws Exception {
		choicelist = new ListView(surveyClientOffline.this);
		list_choice_itemimage = new ArrayList<ImageItem>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		Object[] media_id = mediaId.toArray();
		for (int i = 0; i < obj.length; i++)
			list_choice_itemimage.add(new ImageItem(i, (String) obj[i],
					(String) res_values[i], GetLogoUrl((String) media_id[i]),
					(String) media_id[i]));

		SigleChoiceWidImageAdapter singlechoice_widimage = new SigleChoiceWidImageAdapter(
				surveyClientOffline.this, 1, list_choice_itemimage);
		choicelist.setAdapter(singlechoice_widimage);
		choicelist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setDividerHeight(1);
		choicelist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		choicelist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		choicelist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(Color.TRANSPARENT);
		choicelist.setVerticalFadingEdgeEnabled(false);

		layout.addView(choicelist);

	}

	/**
	 * Image version of the multiple-choice list, with no footer or exclusive handling. Ticks are
	 * read by position from list_choice_itemimage.
	 */
	private void initMultipleChoiceListImage() throws Exception {

		choicelist = new ListView(surveyClientOffline.this);
		list_choice_itemimage = new ArrayList<ImageItem>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		Object[] media_id = mediaId.toArray();

		for (int i = 0; i < obj.length; i++)
			list_choice_itemimage.add(new ImageItem(i, (String) obj[i],
					(String) res_values[i], GetLogoUrl((String) media_id[i]),
					(String) media_id[i]));

		SurveyAnswerAdapter surveyansweradapter = new SurveyAnswerAdapter(
				surveyClientOffline.this, 1, list_choice_itemimage);
		choicelist.setAdapter(surveyansweradapter);
		choicelist.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		choicelist.setDivider(dividercolor);
		choicelist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		choicelist.setDividerHeight(1);
		choicelist.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		choicelist.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		choicelist.setCacheColorHint(Color.TRANSPARENT);
		choicelist.setVerticalFadingEdgeEnabled(false);
		layout.addView(choicelist);

	}

	/**
	 * Gets the image bytes from the engine by qi's media id and decodes them at full size. Any
	 * exception goes to onPostExecute, which prints it and leaves the question without an image.
	 */
	private void displayImageQuestionType(String mediaId,
			boolean isOffline) throws Exception {
		View QtDisplayImage = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.qt_offline_image, null);
		ImageView displayImage = (ImageView) QtDisplayImage
				.findViewById(R.id.diplay_image_offline);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		byte[] img = surveyEngine.getMediaByteArray(qi.getMediaId());
		Bitmap b1 = BitmapFactory.decodeByteArray(img, 0, img.length);
		displayImage.setImageBitmap(b1);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layout.addView(QtDisplayImage, p);
	}

	/**
	 * Playback-only audio question reading <external storage>/<mediaId>.mp3. Each tap builds a new
	 * player and dialog. The first play loads and starts the file, later taps pause or resume, and
	 * completion resets the player so the next play loads the file again.
	 */
	private void displayAudioQuestionType(String mediaId) {

		final String audiopath = Environment.getExternalStorageDirectory()
				+ File.separator + mediaId + ".mp3";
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
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						mp = new MediaPlayer();
						final View voiceInputView = LayoutInflater.from(
								surveyClientOffline.this).inflate(
								R.layout.voice_input, null);
						final Button record = (Button) voiceInputView
								.findViewById(R.id.record);
						final Button play = (Button) voiceInputView
								.findViewById(R.id.play);
						final Button stop = (Button) voiceInputView
								.findViewById(R.id.stop);
						final ProgressBar progress = (ProgressBar) voiceInputView
								.findViewById(R.id.play_voice_bar);
						final TextView duration = (TextView) voiceInputView
								.findViewById(R.id.duration);
						final TextView status = (TextView) voiceInputView
								.findViewById(R.id.status);
						// Playback only: hide the recording controls
						record.setVisibility(View.GONE);
						stop.setVisibility(View.GONE);
						status.setText(R.string.media_play);
						duration.setText("00:00:00");
						play.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								((View) progress.getParent())
										.setVisibility(View.VISIBLE);
								if (voiceInputPlay) {
									if (mp.isPlaying()) {
										play.setBackgroundResource(R.drawable.voice_input_play);
										status.setText(R.string.media_play);
										mp.pause();
									} else {
										play.setBackgroundResource(R.drawable.voice_input_pause);
										mp.start();
										status.setText("Resuming..");
										// Every resume starts a new progress task, which polls
										// until playback pauses or ends.
										new StartPlayingRecordedAudio(
												(ProgressBar) voiceInputView
														.findViewById(R.id.play_voice_bar),
												duration).execute();
										status.setText(R.string.media_pause);
									}
								} else {
									play.setBackgroundResource(R.drawable.voice_input_pause);
									voiceInputPlay = true;
									try {
										mp.reset();
										mp.setDataSource(audiopath);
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
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								play.setBackgroundResource(R.drawable.voice_input_play);
								mp.reset();
								status.setText(R.string.media_stop);
								duration.setText("00:00:00");
								voiceInputPlay = false;
								((View) progress.getParent())
										.setVisibility(View.GONE);
							}
						});
						CountDownTimer voiceRecordTimer = new CountDownTimer(
								Utils.AUDIO_RECORDING_TIME, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								duration.setText("00:00:"
										+ (15 - millisUntilFinished / 1000));
							}

							@Override
							public void onFinish() {
								stopVoiceInput(record, play, status);
								duration.setText("00:00:00");
							}
						};

						// Done and Cancel both stop playback, and neither one changes the answer.
						AlertDialog dia = new AlertDialog.Builder(
								surveyClientOffline.this)
								.setView(voiceInputView)
								.setCancelable(false)
								.setPositiveButton(
										R.string.media_done,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface di,
													int whichButton) {

												stopPlayingRecordedAudio(
														record, play);
												di.dismiss();

											}
										})
								.setNegativeButton(
										R.string.Cancel,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface di,
													int whichButton) {
												stopPlayingRecordedAudio(
														record, play);
												di.dismiss();
											}
										}).create();
						dia.show();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					OPGUtility.showConfirmationAlert(surveyClientOffline.this,
							0, R.string.no_sdcard, R.string.okey,
							null);
				}

			}
		});

		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		p.setMargins(20, 20, 20, 20);
		layout.addView(voiceInput, p);

	}

	/**
	 * Plays <external storage>/<mediaId>.3gp in a VideoView with standard media controls, starting
	 * at once.
	 */
	private void displayPlayVideoQuestionType(String mediaId) throws Exception {
		String path = Environment.getExternalStorageDirectory() + File.separator
				+ mediaId + ".3gp";
		VideoView video = new VideoView(this);
		MediaController mc = new MediaController(this);
		mc.setAnchorView(video);
		mc.setMediaPlayer(video);
		video.setMediaController(mc);
		LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.addView(video, p);
		video.setVideoPath(path);
		video.start();
	}

	/**
	 * Drag-to-reorder list of labels. The answer starts as all values in their given order and is
	 * rebuilt on each drop by mapping every displayed caption back to its value. Example: captions
	 * A, B and C with values 1, 2 and 3 dragged to C, A, B give {"Answers":["3","1","2"]}. When
	 * two options share a caption, every match is added for each row.
	 */
	private void displayRankOrderingQuestionType() {
		tempList = new ArrayList<String>();
		tempList.clear();
		final DragNDropListView orderingView = new DragNDropListView(
				surveyClientOffline.this);
		list_order_item = new ArrayList<String>();
		list_order_val_item = new ArrayList<Item>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		for (int i = 0; i < obj.length; i++) {
			list_order_item.add((String) obj[i]);
			list_order_val_item.add(new Item(i, (String) obj[i],
					(String) res_values[i]));
		}
		final ListView listView = orderingView;
		listView.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		listView.setDivider(dividercolor);
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setVerticalFadingEdgeEnabled(false);

		final DragNDropAdapter adapter = new DragNDropAdapter(
				surveyClientOffline.this, R.layout.dragitem, R.id.dragTextview,
				list_order_item);
		listView.setAdapter(adapter);

		if (listView instanceof DragNDropListView) {
			((DragNDropListView) listView).setDropListener(new DropListener() {
				public void onDrop(int from, int to) {

					// The adapter moves the item, then the answer is rebuilt from the order now on
					// screen.
					if (adapter instanceof DragNDropAdapter) {
						adapter.onDrop(from, to);
						listView.invalidateViews();
						// Rebuild the answer from the new order
						tempList.clear();
						for (int i = 0; i < listView.getAdapter().getCount(); i++) {
							String temp = listView.getAdapter().getItem(i)
									.toString();
							for (int j = 0; j < list_order_val_item.size(); j++) {
								if (temp.equals(list_order_val_item.get(j)
										.getCaption())) {
									tempList.add(list_order_val_item.get(j)
											.getValues());
								}
							}

						}

						answerValue = getJsonArrayForList(tempList);
					}
				}
			});
			((DragNDropListView) listView)
					.setRemoveListener(new RemoveListener() {
						public void onRemove(int which) {
							if (adapter instanceof DragNDropAdapter) {
								adapter.onRemove(which);
								listView.invalidateViews();
							}
						}
					});

			((DragNDropListView) listView)
					.setDragListener(new DragListener() {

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
		layout.addView(listView);
		// Pressing Next without dragging submits the values in their original order.
		answerValue = getJsonArrayForList(values);

	}

	/**
	 * Image version of the rank list over list_choice_itemimage, with URLs built by GetLogoUrl,
	 * which can throw. On a drop, getItem(i) is read as the whole item list and its i-th element
	 * gives the caption, which is then mapped back to a value as in the text version.
	 */
	private void displayRankOrderingQuestionTypeWidImage() throws Exception {
		final DragNDropListView orderingView = new DragNDropListView(
				surveyClientOffline.this);
		tempList = new ArrayList<String>();
		tempList.clear();
		list_choice_itemimage = new ArrayList<ImageItem>();
		list_order_val_item = new ArrayList<Item>();
		Object[] obj = displayLabel.toArray();
		Object[] res_values = values.toArray();
		Object[] media_id = mediaId.toArray();
		for (int i = 0; i < obj.length; i++)
			list_choice_itemimage.add(new ImageItem(i, (String) obj[i],
					(String) res_values[i], GetLogoUrl((String) media_id[i]),
					(String) media_id[i]));
		final ListView listView = orderingView;
		listView.setItemsCanFocus(true);
		ColorDrawable dividercolor = new ColorDrawable(getResources().getColor(
				R.drawable.dividercolor));
		listView.setDivider(dividercolor);
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setVerticalFadingEdgeEnabled(false);

		final DragNDropWidImage adapter = new DragNDropWidImage(
				surveyClientOffline.this, R.layout.dragitem_withimage,
				R.id.rankorder_list_item, list_choice_itemimage);
		listView.setAdapter(adapter);

		if (listView instanceof DragNDropListView) {
			((DragNDropListView) listView)
					.setDropListener(new DropListener() {
						public void onDrop(int from, int to) {
							if (adapter instanceof DragNDropWidImage) {
								adapter.onDrop(from, to);
								listView.invalidateViews();
								// Rebuild the answer from the new order
								tempList.clear();
								for (int i = 0; i < listView.getAdapter()
										.getCount(); i++) {
									@SuppressWarnings("unchecked")
									ArrayList<ImageItem> item = (ArrayList<ImageItem>) listView
											.getAdapter().getItem(i);
									ImageItem te = item.get(i);
									String temp = te.getCaption();
									for (int j = 0; j < list_choice_itemimage
											.size(); j++) {
										if (temp.equals(list_choice_itemimage
												.get(j).getCaption())) {
											tempList.add(list_choice_itemimage
													.get(j).getValues());
										}
									}

								}

								answerValue = getJsonArrayForList(tempList);
							}
						}
					});
			((DragNDropListView) listView)
					.setRemoveListener(new RemoveListener() {
						public void onRemove(int which) {
							if (adapter instanceof DragNDropWidImage) {
								adapter.onRemove(which);
								listView.invalidateViews();
							}
						}
					});

			((DragNDropListView) listView)
					.setDragListener(new DragListener() {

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
		layout.addView(listView);
		// As in the text version, the unchanged order is the starting answer.
		answerValue = getJsonArrayForList(values);
	}

	/**
	 * Builds displayLabel by trimming each label and removing its first %, and records the longest
	 * raw label length in listLength. The loop runs over Value's size, so Label must be at least
	 * that long. Example: " 50% " becomes "50".
	 */
	private void fillValueandLabel(List<String> Value, List<String> Label) {
		displayLabel = new ArrayList<String>();
		listLength = 0;
		for (int i = 0; i < Value.size(); i++) {
			if (Label.get(i).length() > listLength)
				listLength = Label.get(i).length();
			if (Value.get(i).equals(Label.get(i))) {
				displayLabel.add(Label.get(i).trim()
						.replaceFirst("%", ""));
			} else {
				displayLabel.add(Label.get(i).trim()
						.replaceFirst("%", ""));
			}

		}
	}

	/**
	 * Turns the widgets and the pending answerValue into the final answer, clears layout and sets
	 * nextQuestionId with qi.getNextQuestionId(answer). answerValue is what the engine stores and
	 * answer is the branching key. flag is isMediaIsThere and picks the image item lists. For
	 * types that no branch matches, answerValue stays as the widgets left it.
	 */
	private void clearScreenAndGetAnswerValue(boolean flag) throws JSONException {
		tempList = new ArrayList<String>();
		tempList.clear();
		// The answer that branching uses starts from this question's pending answer (its first
		// value for a JSON answer), never from the previous question's.
		answer = answerValue instanceof JSONObject
				? ((JSONObject) answerValue).getJSONArray("Answers").optString(0) : answerValue.toString();

		final int qType = Integer.parseInt(qi.getType());
		if (layout.getChildCount() > 0) {

			// Only a plain EditText as the first child counts, because the class test is exact.
			// This covers free text and the ranged number entry.
			if (layout.getChildAt(0).getClass() == EditText.class) {
				answerValue = ((EditText) layout.getChildAt(0)).getText()
						.toString();
				answer = answerValue.toString();

			}

			layout.removeAllViews();
		}

		// Collect the answer according to the question type
		if (202 == qType) {
			// Rebuilds the date from the wheel positions: year position plus 1900, the zero-based
			// month position, and day position plus 1. Example: positions 124, 1 and 28 give year
			// 2024, month index 1 and day 29.
			answerValue = Utils.getCurrentDate(mins.getCurrentItem() + 1900,
					day.getCurrentItem(), hours.getCurrentItem() + 1);
			System.out.println("Date is" + answerValue);
			answer = answerValue.toString();
			layout.removeAllViews();
		} else if (204 == qType) {

			// Example: symbol "$" and the text "12.50" give "$12.50"; with no symbol only the
			// number is stored.
			answerValue = (cur_symbol == null ? "" : cur_symbol)
					+ edtextpounds.getText().toString();
			answer = answerValue.toString();
			layout.removeAllViews();
		} else if (205 == qType) {
			// The hour keeps its 24-hour number and gets the day-half string. Example: hour 14 and
			// minute 5 give "14:05 " followed by ampm[1].
			if (pHr.getCurrentItem() <= 11) {
				answerValue = paddingZero(pHr.getCurrentItem()) + ":"
						+ paddingZero(pMin.getCurrentItem()) + " " + ampm[0];
			} else {
				answerValue = paddingZero(pHr.getCurrentItem()) + ":"
						+ paddingZero(pMin.getCurrentItem()) + " " + ampm[1];
			}
			answer = answerValue.toString();

			layout.removeAllViews();
		} else {

			if (qi.isMatrix()) {
				// One inner array per matrix row; "0" marks a row with no pick and gives an empty
				// array. Example: rows "A", "0" and "C" give {"Answers":[["A"],[],["C"]]}.
				if (qType == SupportedType.SingleChoiceList) {
					List<String> temp = MatrixQuestionTypeOffline.single_matrix;
					JSONObject Answers = new JSONObject();
					JSONArray jsonmainarray = new JSONArray();
					for (int i = 0; i < temp.size(); i++) {
						JSONArray childarray = new JSONArray();
						if (!temp.get(i).equals("0")) {
							childarray.put(temp.get(i));

						}

						jsonmainarray.put(childarray);

					}
					Answers.put("Answers", jsonmainarray);
					answerValue = Answers;

				} else if (qType == SupportedType.SliderQuestion) {
					// One single-value array per slider row. Example: rows at 3 and 5 give
					// {"Answers":[["3"],["5"]]}.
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
					HashMap<String, ArrayList<String>> temphashmap = MatrixQuestionTypeOffline.multiple_choice_answers;
					System.out.println("Response" + temphashmap.toString());

					// Rows are looked up with the string keys "1" to "n", so the widget's map must
					// use one-based keys.
					for (int i = 1; i <= temphashmap.size(); i++) {
						JSONArray hashlist = new JSONArray(
								temphashmap.get("" + i));
						jsonmainarray.put((hashlist));

					}

					Answers.put("Answers", jsonmainarray);
					answerValue = Answers;
				}
				// For matrix questions the branching key is the whole JSON text.
				answer = answerValue.toString();
				layout.removeAllViews();
			} else if (qi.isTextExclusive() && selected) {
				answerValue = getJsonArray(exclusive_other.getText().toString());
				selected = false;
				answer = answerValue.toString();
				layout.removeAllViews();

			} else if (qi.isOthers() && selected) {

				// Collects each checked position. The last option contributes the typed text
				// instead of its value; with flag set, the values come from the image items.
				// Example: positions 0 and 3 checked in a four-item list with "blue" typed give
				// [value 0, "blue"].
				SparseBooleanArray checkedItems = choicelist
						.getCheckedItemPositions();
				// getCheckedItemPositions returns null when the list has no choice mode. The
				// method then returns before nextQuestionId is updated.
				if (checkedItems == null) {
					Toast.makeText(surveyClientOffline.this,
							"No selection info available", Toast.LENGTH_LONG)
							.show();
					return;
				}
				final int checkedItemsCount = checkedItems.size();
				for (int i = 0; i < checkedItemsCount; ++i) {
					int position = checkedItems.keyAt(i);
					System.out.println("Position is:-" + position);
					boolean isChecked = checkedItems.valueAt(i);
					if (isChecked) {
						if (flag)
							tempList.add(list_choice_itemimage.get(position)
									.getValues());
						else {
							if (position == (list_choice_item.size() - 1))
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
				answer = answerValue.toString();
				layout.removeAllViews();
			} else if ((2 == qType)
					|| (4 == qType)) {
				// SparseBooleanArray also keeps positions that were later unchecked, stored as
				// false, which the isChecked test filters out.
				SparseBooleanArray checkedItems = choicelist
						.getCheckedItemPositions();
				if (checkedItems == null) {
					Toast.makeText(surveyClientOffline.this,
							"No selection info available", Toast.LENGTH_LONG)
							.show();
					return;
				}
				try {
					final int checkedItemsCount = checkedItems.size();
					for (int i = 0; i < checkedItemsCount; ++i) {
						int position = checkedItems.keyAt(i);
						boolean isChecked = checkedItems.valueAt(i);
						if (isChecked) {
							// Keys come in ascending order, so answer ends up as the value of the
							// highest checked position, while answerValue holds all of them.
							// Example: with positions 1 and 3 checked, answer is the value at 3.
							if (flag) {
								tempList.add(list_choice_itemimage.get(position)
										.getValues());
								if (null != qi.getOptions()) {
									answer = list_choice_itemimage.get(position)
											.getValues();
								}

							} else {
								tempList.add(list_choice_item.get(position)
										.getValues());
								if (null != qi.getOptions()) {
									answer = list_choice_item.get(position)
											.getValues();
									System.out
											.println("nextQuestionId" + nextQuestionId);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				answerValue = getJsonArrayForList(tempList);
				layout.removeAllViews();
			} else if ((201 == qType)
					|| (200 == qType)) {
				// These types have nothing to read, so the literal "Noreply" is both stored and
				// branched on.
				answerValue = "Noreply";
				answer = answerValue.toString();
			} else if (203 == qType) {

				// A display feature containing "P" takes the video caption and one containing "N"
				// takes the photo caption; otherwise the caption is empty. Example: path
				// "/sdcard/a.jpg" and caption "hi" give "PATH-/sdcard/a.jpg, CAPTION-hi". With
				// nothing picked, the path part is empty; the path is cleared once stored.
				caption = "";
				if (qi.getDisplayFeature().contains("P")) {
					caption = video_caption.getText().toString();
				} else if (qi.getDisplayFeature().contains("N")) {
					caption = photo_caption.getText().toString();

				}
				answerValue = "PATH-" + mediaUploadPath + ", CAPTION-"
						+ caption;
				mediaUploadPath = "";
				answer = answerValue.toString();
				layout.removeAllViews();

			} else {

				if (206 == qType) {
					// The literal "displaymedia" is both stored and branched on.
					answerValue = "displaymedia";
					answer = answerValue.toString();
					layout.removeAllViews();
				}

			}
		}
		// Runs for every branch that did not return early, using the key set above.
		nextQuestionId = qi.getNextQuestionId(answer);

	}

	/**
	 * Handles the results of the scanner, camera, gallery, video capture and preview screens.
	 * Media results set mediaUploadPath, swap the chooser for its preview panel and record in
	 * isImage which preview a thumbnail tap opens. Cancels put the previous thumbnail back.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == RESULT_OK) {

				start.setText(res.getString(R.string.Next));
				// The scanned text becomes the pending answer as plain text, and the prompt shows
				// it.
				String contents = intent.getStringExtra("SCAN_RESULT");
				answerValue = contents;
				if (textView != null)
					textView.setText(res.getString(R.string.barcode_result)
							+ ": " + answerValue);
			} else if (resultCode == RESULT_CANCELED) {

				// A cancelled scan falls back to typing the code.
				showDialog(DIALOG_BARCODE_ENTRY);
			}
			break;
		case PICK_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				isImage = "YES";
				UploadDone = true;
				mImageCaptureUri = intent.getData();
				mediaUploadPath = OPGIOUtils.getImgPathFromCamera(this,
						mImageCaptureUri);
				selectMedia.setVisibility(View.GONE);
				photo_Desc.setVisibility(View.VISIBLE);
				// The camera's "data" extra holds a small thumbnail bitmap, which is shown here
				// and later passed to GallaryPreview.
				bitmapImage = (Bitmap) intent.getExtras().get("data");
				imageToUpload.setImageBitmap(bitmapImage);
			} else if (resultCode == RESULT_CANCELED) {
				isImage = "YES";
				if (UploadDone == true) {
					UploadDone = true;
				}
				if (imageToUpload != null) {

					imageToUpload.setImageBitmap(bitmapImage);
				}

			}
			break;

		case PICK_FROM_GALLARY:
			if (resultCode == RESULT_OK) {
				isImage = "Gallery";
				selectMedia.setVisibility(View.GONE);
				photo_Desc.setVisibility(View.VISIBLE);
				try {
					mImageCaptureUri = intent.getData();
					mediaUploadPath = OPGIOUtils.getImgPathFromGallary(this,
							mImageCaptureUri);
					// If the file cannot be opened, the panel is already visible but keeps its old
					// image.
					bitmapImage = Utils.decodeBitmap(mImageCaptureUri, this);

					imageToUpload.setImageBitmap(bitmapImage);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}

			} else if (resultCode == RESULT_CANCELED) {
				if (UploadDone == true) {
					UploadDone = true;
				}
				isImage = "Gallery";
				if (imageToUpload != null) {

					imageToUpload.setImageBitmap(bitmapImage);

				}

			}
			break;
		case PICK_VIDEO_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				try {
					isVideo = true;
					isImage = "Not";
					UploadDone = true;
					selectMedia.setVisibility(View.GONE);
					Video_Desc.setVisibility(View.VISIBLE);
					// CaptureVideo leaves the file path in the static field
					// VideoCapture.videoPath, which becomes both the upload path and the preview
					// URI.
					mediaUploadPath = VideoCapture.videoPath;
					Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
							VideoCapture.videoPath,
							MediaStore.Images.Thumbnails.MINI_KIND);
					Matrix matrix = new Matrix();
					// Copies the thumbnail through an identity matrix.
					bmThumbnail = Bitmap.createBitmap(thumb, 0, 0,
							thumb.getWidth(), thumb.getHeight(), matrix, true);
					videoview.setImageBitmap(bmThumbnail);
					System.out.println("VideoCapture.videoPath = "
							+ VideoCapture.videoPath);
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
				selectMedia.setVisibility(View.GONE);
				Video_Desc.setVisibility(View.VISIBLE);
				mImageCaptureUri = intent.getData();
				mediaUploadPath = OPGIOUtils.getVideoPathFromGallary(
						surveyClientOffline.this, mImageCaptureUri);
				// The thumbnail is made from the file path looked up from the picked URI.
				bmThumbnail = ThumbnailUtils.createVideoThumbnail(
						getRealPathFromURI(mImageCaptureUri),
						MediaStore.Video.Thumbnails.MICRO_KIND);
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
		case PICK_PREVIEW:
			if (resultCode == RESULT_OK) {

				// Preview confirmed with RESULT_OK: offers a retake. The choice goes back through
				// PICK_FROM_CAMERA or PICK_FROM_GALLARY, so the new result replaces the photo.
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						this, android.R.layout.select_dialog_item, res
								.getStringArray(R.array.media_photo));

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(res.getString(R.string.media_retake_photo));
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int item) {
								if (item == 0) {
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									mImageCaptureUri = Uri
											.fromFile(new File(Environment
													.getExternalStorageDirectory(),
													"tmp_avatar_"
															+ String.valueOf(System
																	.currentTimeMillis())
															+ ".jpg"));

									try {
										startActivityForResult(intent,
												PICK_FROM_CAMERA);
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
								} else {
									startActivityForResult(
											new Intent(
													Intent.ACTION_PICK,
													MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
											PICK_FROM_GALLARY);
								}
							}
						}).setPositiveButton(
						getResources().getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});

				final AlertDialog Selectdialog = builder.create();
				Selectdialog.show();
			}
			break;
		case VIDEO_PREVIEW:
			switch (resultCode) {
			case RESULT_OK:

				// Same retake offer for video, going back through CaptureVideo or the gallery.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.select_dialog_item, res
								.getStringArray(R.array.media_video));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(res.getString(R.string.media_retake_video));
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int item) {
								try {
									if (Environment.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {
										if (item == 0) {
											Intent intent = new Intent(
													surveyClientOffline.this,
													CaptureVideo.class);
											startActivityForResult(
													intent,
													PICK_VIDEO_FROM_CAMERA);
										} else {
											Intent intent = new Intent(
													Intent.ACTION_PICK,
													MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											intent.setType("video/*");
											startActivityForResult(intent,
													PICK_VIDEO_FROM_GALLARY);
										}
									} else {
										OPGUtility
												.showConfirmationAlert(
														surveyClientOffline.this,
														0,
														R.string.no_sdcard,
														R.string.okey, null);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).setPositiveButton(
						getResources().getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				AlertDialog Selectdialog = builder.create();
				Selectdialog.show();
				break;
			// Result code 11 keeps the video state and shows the stored thumbnail again, and any
			// other code sets isImage to "Gallery".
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
				isImage = "Gallery";
				break;
			}
			break;
		}
	}

	/**
	 * Reads the DATA column of the first row for the URI and returns null when the query gives no
	 * cursor. managedQuery ties the cursor to this activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		String s = null;
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			s = cursor.getString(column_index);
		}

		return s;
	}

	/**
	 * Month indexes are zero-based, as in Calendar.MONTH: 0, 2, 4, 6, 7, 9 and 11 are January,
	 * March, May, July, August, October and December. This reads the wheel named day, so
	 * datePickerView must have run first.
	 */
	protected boolean checkNoof31Days() {
		boolean check = false;
		int[] noof31day = { 0, 2, 4, 6, 7, 9, 11 };

		for (int i = 0; i < noof31day.length; i++) {
			if (day.getCurrentItem() == noof31day[i]) {
				check = true;
				break;
			}
		}
		return check;
	}

	/**
	 * Zero-based indexes 3, 5, 8 and 10 are April, June, September and November. Like
	 * checkNoof31Days, it reads the month wheel held in the field day.
	 */
	protected boolean checkNoof30Days() {
		boolean check = false;
		int[] noof30day = { 3, 5, 8, 10 };

		for (int i = 0; i < noof30day.length; i++) {
			if (day.getCurrentItem() == noof30day[i]) {
				check = true;
				break;
			}
		}

		return check;
	}

	/**
	 * Applies the Gregorian rule to the year wheel (position plus 1900): divisible by 400, or by 4
	 * but not by 100. Example: 2000 and 2024 are leap years, 1900 is not.
	 */
	protected boolean checkLeapYear() {
		boolean leap = false;
		int years = mins.getCurrentItem() + 1900;
		if ((years % 400 == 0) || ((years % 100 != 0) && (years % 4 == 0)))
			leap = true;
		return leap;
	}

	/**
	 * Two-digit form for values 0 to 99: 5 gives "05", 14 gives "14".
	 */
	protected String paddingZero(int val) {
		String stringSize;
		if (val < 10)
			stringSize = "0" + val;
		else
			stringSize = Integer.toString(val);
		return stringSize;
	}

	/**
	 * Centres the MapView on latttude and longnitude at zoom 17 and replaces all overlays with one
	 * MapOverlay. GeoPoint takes microdegrees, so each coordinate is multiplied by 1E6; for
	 * example 51.5 gives 51500000. mapView and its controller must be set before this runs.
	 */
	protected void moveToCurrentLocation() {

		p = new GeoPoint((int) (latttude * 1E6), (int) (longnitude * 1E6));
		mc.animateTo(p);
		mc.setZoom(17);
		mapView.invalidate();

		MapOverlay mapOverlay = new MapOverlay();
		List<Overlay> listOfOverlays = mapView.getOverlays();
		listOfOverlays.clear();
		listOfOverlays.add(mapOverlay);
		mapView.invalidate();

	}

	/**
	 * Decodes a file at reduced size. A bounds-only pass reads the dimensions, then the sample
	 * size doubles until both halved sides are below 1024. Example: 3000×2000 goes to 1500×1000
	 * and then 750×500, so the scale is 4. The result is stored in bitmapImage and shown in
	 * imageToUpload, which must already exist.
	 */
	public void decodeFile(String filePath) {
		bitmapImage = null;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 1");
		// Read only the image size first
		BitmapFactory.Options o = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight.
		o.inJustDecodeBounds = true;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 2");
		Log.d("info filePath : ", "filePath : " + filePath);
		BitmapFactory.decodeFile(filePath, o);
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 3");
		int width_tmp = o.outWidth;
		int height_tmp = o.outHeight;
		int scale = 1;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 4");
		// Halve the size until both sides are below 1024
		while (width_tmp >= 1024 || height_tmp >= 1024) {
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 6");
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 7");
		bitmapImage = BitmapFactory.decodeFile(filePath, o2);
		Log.d("info inside decodefile : ", "PIC FROM CAMERA inside decodefile 8");
		imageToUpload.setImageBitmap(bitmapImage);
	}

	/**
	 * Draws the bubble drawable 50 pixels above the screen position of the point set by
	 * moveToCurrentLocation, each time the MapView draws.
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
	 * Progress task for audio playback. doInBackground polls the current player while it plays and
	 * calls onProgressUpdate directly from the background thread rather than through
	 * publishProgress, which is why the duration text is posted with runOnUiThread.
	 */
	private class StartPlayingRecordedAudio extends
			AsyncTask<Void, Integer, Void> {
		private ProgressBar pro;
		private TextView duration;

		public StartPlayingRecordedAudio(ProgressBar pro, TextView duration) {
			this.pro = pro;
			this.duration = duration;
			pro.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			while (mp.isPlaying()) {
				onProgressUpdate(mp.getCurrentPosition());
			}
			// Playback that stopped, rather than paused, resets the progress to zero.
			if (!voiceInputPlay)
				onProgressUpdate(0);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Playback that reached the end of the file resets the bar.
			if (mp.getCurrentPosition() == mp.getDuration())
				onProgressUpdate(0);
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			pro.setProgress(values[0]);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Shows whole seconds after "00:00:". Example: 12500 ms shows "00:00:12"; past
					// 59 seconds the number keeps counting, so 75000 ms shows "00:00:75".
					duration.setText("00:00:" + values[0] / 1000);

				}
			});

		}
	}

	/**
	 * Two questions count as equal when their texts match ignoring case, or else when their
	 * getType values compare equal. The result is logged together with both texts.
	 */
	public boolean isEqualQuestions(QuestionOnline src, QuestionOnline dest) {
		boolean equal = false;
		if (src.getText().equalsIgnoreCase(dest.getText()))
			equal = true;
		else {
			if (src.getType() == dest.getType())
				equal = true;
		}
		System.out.println("isEqualQuestions = " + equal);
		System.out.println("isEqualQuestions src= " + src.getText());
		System.out.println("isEqualQuestions src= " + dest.getText());
		return equal;
	}

	/**
	 * Single object json.
	 * 
	 * @param value
	 *            the value
	 * @return the JSON object
	 */
	private JSONObject getJsonArray(Object value) {
		// Example: "3" gives {"Answers":["3"]}. The value is stored as one element, even when it
		// is a list.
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
	 * List array json.
	 * 
	 * @param value
	 *            the value
	 * @return the JSON object
	 */
	private JSONObject getJsonArrayForList(List<String> value) {
		JSONObject Answers = new JSONObject();
		// Keeps the list order, so rank answers keep theirs. Example: "b" and "a" give
		// {"Answers":["b","a"]}.
		JSONArray jsonmainarray = new JSONArray(value);
		try {
			Answers.put("Answers", jsonmainarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Answers;

	}

	/**
	 * One slider model per comma-separated row caption from qi.getOptionarray(). All models share
	 * one scale: values.get(0) parsed as the start, labels.get(0) and labels.get(optionCount - 1)
	 * as end labels, and the full label and value lists. Example: "Price,Quality" gives two
	 * sliders on that scale.
	 */
	private List<MutipleSliderModel> getModel() {
		List<MutipleSliderModel> list = new ArrayList<MutipleSliderModel>();
		optionArray = qi.getOptionarray().split(",");
		for (int i = 0; i < optionArray.length; i++) {
			list.add(new MutipleSliderModel(optionArray[i],
					getIntegerValue(values.get(0)), labels.get(0), labels
							.get(qi.getOptionCount() - 1), labels, values));

		}
		return list;
	}

	private int getIntegerValue(String value) {
		return Integer.parseInt(value);
	}

	/**
	 * Questions without a free-text last option pan the window for the keyboard, while
	 * text-exclusive and others questions resize it instead. The layout listener in onCreate reads
	 * this mode to decide whether the footer is removed or only hidden.
	 */
	public void setSoftInputMode() {
		if (!qi.isTextExclusive() && !qi.isOthers())
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		else
			getWindow()
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		System.out.println("softInputMode = "
				+ getWindow().getAttributes().softInputMode);
	}

	/**
	 * Builds an image URL from the stored base URL and a data parameter: the URL-encoded media
	 * bundle for a 100×100 png of the given media id, giving <base>?data=<encoded bundle>. The
	 * local getUrl hides the field of the same name.
	 */
	private String GetLogoUrl(String logoUrl) throws Exception {
		String getUrl = OPGSharedPreference.getURL(surveyClientOffline.this);
		String encryptMedia = OPGNetworkUtility.getMediaBundleForImage(sessionID,
				logoUrl, "png", 100, 100);
		String encode = URLEncoder.encode(encryptMedia);
		return getUrl + "?data=" + encode;
	}

	/**
	 * Centres the map on the fix at zoom 15 and makes the answer the location prefix from
	 * resources followed by "latitude,longitude". Example: 12.5 and 77.25 give the prefix plus
	 * "12.5,77.25". Needs googleMap and tvLocation, both set by displayMap.
	 */
	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		latLng = new LatLng(latitude, longitude);
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
		myLocation = latitude + "," + longitude;
		answerValue = res.getString(R.string.survey_client_loc_text)
				+ myLocation;
		tvLocation.setText("Latitude:" + latitude + ", Longitude:"
				+ longitude);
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
	 * Unsubscribes from location updates in case a map question is still showing, then calls
	 * clearcache on the application.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
		TotalApplication.getInstance().clearcache();
	}

	/**
	 * Builds the managed dialogs by id. The activity keeps each result until removeDialog, so the
	 * barcode dialog keeps its text box between scans, and the voice dialog is built again only
	 * because its caller removes it first.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG1_KEY:
			pd.setMessage(res.getString(R.string.Loading));
			pd.setIndeterminate(true);
			pd.setCancelable(true);
			dialog = pd;
			break;
		case DIALOG2_KEY:
			pd.setMessage(res.getString(R.string.Loading));
			pd.setIndeterminate(true);
			pd.setCancelable(false);
			dialog = pd;
			break;
		case DIALOG3_KEY:
			gpsPd.setMessage(res
					.getString(R.string.survey_client_Getting_GPS_MSG));
			gpsPd.setIndeterminate(true);
			gpsPd.setCancelable(false);
			dialog = gpsPd;
			break;
		case DIALOG_BARCODE_ENTRY:

			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.alert_dialog_text_entry, null);
			final EditText userAnswer = (EditText) textEntryView
					.findViewById(R.id.userAnswer);
			userAnswer
					.setHint(res.getString(R.string.survey_client_Barcode_hint));

			userAnswer.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Action 6 is EditorInfo.IME_ACTION_DONE; every other action is ignored.
					if (actionId != 6)
						;
					else {
						// dismissDialog keeps the dialog cached for the next cancelled scan, which
						// is why the text is cleared by hand.
						dismissDialog(DIALOG_BARCODE_ENTRY);
						answerValue = userAnswer.getText().toString();
						textView.setText(res.getString(R.string.barcode_result)
								+ ": " + answerValue);
						userAnswer.setText("");

					}
					return false;
				}
			});
			dialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setView(textEntryView)
					.setPositiveButton(R.string.button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// OK stores the typed code as a plain string and clears the
									// box for the next use.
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
							}).create();
			break;
		// Voice recording dialog. The recorder is configured here each time the dialog is built,
		// and the audio item builds it anew on every tap. Record stops any recording or playback
		// and records again. Stop ends the recording if one is running, and playback otherwise.
		// Done makes the recording the media to upload.
		case VOICE_INPUT_DIALOG_ID:
			mp = new MediaPlayer();
			// Set before recording starts, because the audio item calls startVoiceRecorder right
			// after showDialog returns.
			voiceInputRecording = true;

			final View voiceInputView = LayoutInflater.from(this).inflate(
					R.layout.voice_input, null);

			final Button record = (Button) voiceInputView
					.findViewById(R.id.record);
			final Button play = (Button) voiceInputView.findViewById(R.id.play);
			Button stop = (Button) voiceInputView.findViewById(R.id.stop);
			final ProgressBar progress = (ProgressBar) voiceInputView
					.findViewById(R.id.play_voice_bar);
			final TextView duration = (TextView) voiceInputView
					.findViewById(R.id.duration);
			final TextView status = (TextView) voiceInputView
					.findViewById(R.id.status);
			// Configures the recorder now so startVoiceRecorder can prepare it as soon as the
			// dialog is shown.
			initVoiceRecorder(record, play, progress);
			mp.setOnCompletionListener(new OnCompletionListener() {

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

			play.setOnClickListener(new OnClickListener() {

				@Override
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
							new StartPlayingRecordedAudio(
									(ProgressBar) voiceInputView
											.findViewById(R.id.play_voice_bar),
									duration).execute();
							status.setText(R.string.media_pause);
						}
					} else {
						play.setBackgroundResource(R.drawable.voice_input_pause);
						voiceInputPlay = true;
						try {
							mp.reset();
							// Plays the file just recorded at voiceInputPath.
							mp.setDataSource(voiceInputPath);
							mp.prepare();
							mp.start();
							progress.setMax(mp.getDuration());
							new StartPlayingRecordedAudio((ProgressBar) voiceInputView
									.findViewById(R.id.play_voice_bar),
									duration).execute();
							status.setText(R.string.media_play);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

			stop.setOnClickListener(new OnClickListener() {

				@Override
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
			record.setOnClickListener(new OnClickListener() {

				@Override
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
			// Counts down Utils.AUDIO_RECORDING_TIME in one-second ticks and stops the recording
			// when it ends. The text shows 90 minus the seconds left; for example, 30 seconds left
			// shows "00:00:60".
			voiceRecordTimer = new CountDownTimer(Utils.AUDIO_RECORDING_TIME,
					1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					duration.setText("00:00:"
							+ (90 - millisUntilFinished / 1000));
				}

				@Override
				public void onFinish() {
					stopVoiceInput(record, play, status);
					duration.setText("00:00:00");
				}
			};
			dialog = new AlertDialog.Builder(this)
					.setView(voiceInputView)
					.setCancelable(false)
					.setPositiveButton(R.string.media_done,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface di,
										int whichButton) {
									// Stops both recording and playback, whichever is running; the
									// other call's exception is only printed. The flags then
									// describe an audio upload, and the 203 branch turns
									// mediaUploadPath into the PATH- part of the answer.
									stopVoiceInput(record, play, status);
									stopPlayingRecordedAudio(record, play);
									di.dismiss();
									UploadDone = true;
									isAudio = true;
									isVideo = false;
									isImage = "Not";
									mediaUploadPath = voiceInputPath;
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface di,
										int whichButton) {
									stopVoiceInput(record, play, status);
									stopPlayingRecordedAudio(record, play);
									// Cancel leaves mediaUploadPath as it was and resets the
									// player to idle.
									mp.reset();
									di.dismiss();
								}
							}).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Loads the next or previous question off the UI thread. onPreExecute checks nextQuestionId
	 * and shows the loading dialog. doInBackground asks the engine, copies labels, values and
	 * media ids out of the new question and sets the last-option flags. onPostExecute shows or
	 * hides Back and builds the widgets for the question type.
	 */
	private class SurveyClientAsyncTaskNext extends
			AsyncTask<Void, Void, Integer> {
		boolean isBack = false;

		public SurveyClientAsyncTaskNext(final Context context,
				final String requestName, final boolean isBack) {
			this.isBack = isBack;
		}

		protected void onPreExecute() {
			// A negative id, or an id equal to the current question's, is passed to the engine as
			// null, like a missing one. Example: current id "12" and next "12" give null.
			if (nextQuestionId == null || Integer.parseInt(nextQuestionId) < 0
					|| surveyEngine.getCurrentQuestionId().equalsIgnoreCase(nextQuestionId)) {
				nextQuestionId = null;
			}
			if (!refreshing)
				showDialog(DIALOG2_KEY);
		}

		protected Integer doInBackground(Void... params) {
			int resultCode = 0;
			try {
				// answerValue.toString() carries the answer finalised by
				// clearScreenAndGetAnswerValue; for Back it is whatever was pending.
				if (!this.isBack)
					qi = surveyEngine.getNextQuestionOffline(answerValue
							.toString(), nextQuestionId);
				else
					qi = surveyEngine.getPreviousQuestionOffline(
							currentSurvey.getSid(), answerValue.toString(), "");

			} catch (NoInternetException e) {

				e.printStackTrace();
				// The code onPostExecute turns into the invalid-response toast. qi is not
				// reassigned in this case, so the rest of this method works on the question
				// already shown.
				resultCode = 5546;
			}
			// A sort order of 1 or less marks the first question, which hides Back.
			if (Integer.parseInt(qi.getSortOrder()) <= 1)
				qi.setFirst(true);
			System.out.println(qi.toString());
			answerValue = " ";
			labels = qi.getLabels();
			values = qi.getValues();
			mediaId = qi.getMediaid();
			fillValueandLabel(values, labels);

			// The last value is a marker, compared ignoring case: IExclusive turns on the
			// text-exclusive mode, Other the others mode and Exclusive the exclusive mode.
			// Example: values "1", "2", "Other" make the third option a free-text entry.
			if (values.size() > 0) {
				String val = values.get(values.size() - 1);
				if(val.equalsIgnoreCase("IExclusive"))
					qi.setTextExclusive(true);
				else if(val.equalsIgnoreCase("Other"))
					qi.setOthers(true);
				else if(val.equalsIgnoreCase("Exclusive"))
					qi.setExclusive(true);
			}
			return resultCode;
		}

		protected void onPostExecute(Integer response) {
			super.onPostExecute(response);
			System.out.println("Response Code = " + response);
			switch (response) {
			case 0:
				if (refreshing)
					refreshing = false;
				if (qi.isFirst())
					back.setVisibility(View.GONE);
				else
					back.setVisibility(View.VISIBLE);

				fillValueandLabel(values, labels);
				questionText.setText(qi.getText().replace("%", ""));
				answerValue = " ";
				switch (Integer.parseInt(qi.getType())) {
				case SupportedType.FreeText:
					displayQtypeOne(false);
					break;
				case SupportedType.SingleChoiceList: {
					if (qi.isMatrix()) {
						addMatrixQuestionType(qi.getDisplayFeature(), 4);
					} else {
						// A first media id of zero or less picks the text list, any higher id the
						// image list and isMediaIsThere. mediaId must therefore have a numeric
						// first entry.
						if (Integer.parseInt((mediaId.get(0))) <= 0) {
							initSingleChoiceList(qi.isTextExclusive());
							isMediaIsThere = false;
						} else {
							try {
								initSingleChoiceListImage();
							} catch (Exception e) {
								e.printStackTrace();
							}
							isMediaIsThere = true;
						}
					}
				}
					break;

				case SupportedType.MultipleChoiceList: {
					if (qi.isMatrix()) {
						addMatrixQuestionType(qi.getDisplayFeature(), 4);
					} else {
						if (Integer.parseInt((mediaId.get(0))) <= 0) {
							initMultipleChoiceList(qi.isExclusive(),
									qi.isOthers(), qi.isTextExclusive());
							isMediaIsThere = false;
						} else {
							try {
								initMultipleChoiceListImage();
							} catch (Exception e) {
								e.printStackTrace();
							}
							isMediaIsThere = true;
						}
					}
				}
					break;

				case SupportedType.SliderQuestion: {
					String s = qi.getDisplayFeature();
					// A matrix shows its slider list alone. Otherwise the display feature letters
					// are tested in this order and the first match wins. H gives stars, E radio
					// buttons, Q ranged number entry, D a tap-to-answer list, and anything else a
					// seek bar.
					if (qi.isMatrix()) {
						displayMultipleSliderQuestionType(getModel());
					} else if (s.contains("H")) {
						displayTypeThreeWithRatingBar(true);
					} else if (s.contains("E")) {
						displayTypeThreeWithRatingBar(false);
					} else if (s.contains("Q")) {
						displayQtypeOne(true);
					} else if (s.contains("D")) {
						initSliderLinkType();
					} else
						displayQtypeThreeUsingSeekBar();
				}
					break;
				case 8:
					displayQtypeOne(false);
					break;
				// Exit question: no widgets are added. The button reads Exit, and the next press
				// makes onClick save the survey and finish.
				case SupportedType.Exit:
					back.setVisibility(View.GONE);
					start.setText(res.getString(R.string.Exit));
					break;
				case SupportedType.DisplayMap:
					displayMap();
					break;
				case SupportedType.Barcode:
					addTextBox();
					break;
				case SupportedType.DateType:
					datePickerView();
					break;
				case SupportedType.MediaType: {
					// A media kind matched by no case shows no widget.
					switch (displayFeature.getDisplayMediaTypeForUpload(qi
							.getDisplayFeature())) {
					case SupportedType.AUDIO_CAPTURE:
						displayCaptureAudioQuestionType(10);
						break;
					case SupportedType.IMAGE_CAPTURE:
						displayMediaUpload(true);
						break;
					case SupportedType.VIDEO_CAPTURE:
						displayMediaUpload(false);
						break;
					}

				}
					break;
				case SupportedType.AmountEnter:
					displayEnterAmountQuestionType();
					break;
				case SupportedType.Timetype:
					timePickerView();
					break;
				case SupportedType.DISPLAY_MEDIA: {
					String mediaId = qi.getMediaId();

					switch (displayFeature.getDisplayMediaTypeForDisplay(qi
							.getDisplayFeature())) {
					case SupportedType.DISPLAY_IMAGE:
						try {
							displayImageQuestionType(mediaId, true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case SupportedType.AUDIO_PLAY:

						try {
							displayAudioQuestionType(mediaId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case SupportedType.VIDEO_PLAY:
						try {
							displayPlayVideoQuestionType(mediaId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					}
				}
					break;
				case SupportedType.RANK_ORDERING: {

					// The first media id chooses between the text and the image rank list, as for
					// the choice lists.
					if (Integer.parseInt((mediaId.get(0))) <= 0)
						displayRankOrderingQuestionType();
					else
						try {
							displayRankOrderingQuestionTypeWidImage();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
					break;
				}
				break;
			case 5592:
				Toast.makeText(
						surveyClientOffline.this,
						res
								.getString(R.string.survey_client_Survey_not_Found),
						Toast.LENGTH_SHORT).show();
				break;

			case 5546:
				Toast.makeText(
						surveyClientOffline.this,
						res.getString(R.string.survey_client_Invalid_Response),
						Toast.LENGTH_SHORT).show();
				break;

			case 708:
				handleRefresh();
				break;
			case ErrrorType.InternetProblem_Type: {
				handleRefresh();
			}
				break;
			default:
				break;
			}
			// While refreshing, the dialog stays up through the retried load, whose onPreExecute
			// does not show it again, and that load dismisses it.
			if (pd.isShowing() && !refreshing)
				pd.dismiss();
			// Runs after every load, so the keyboard mode matches the new question's flags.
			setSoftInputMode();
		}
	}

}
