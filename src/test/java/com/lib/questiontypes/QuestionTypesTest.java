/*
 * Builds each question-type view as a screen would and adds them to one LinearLayout in a fixed
 * order. They are then checked by child index: 0 free text, 1 barcode, 2 single choice, 3 multiple
 * choice, 4 slider. A second test types keys one at a time into a free-text field configured by
 * InputFilters to check the negative number formats.
 */
package com.lib.questiontypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.util.InputFilters;
import com.galdalix.util.QuestionType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTypesTest {

    /**
     * JUnit creates a new instance for every test, so each test gets its own activity and an empty
     * layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout layout = new LinearLayout(activity);

    /** The README's example, as an Activity would run it. */
    private void buildViews(Activity activity, LinearLayout layout) {
        layout.addView(new OPGFreeTextQuestion(activity).populateFreeText("Your name", 0, 0));
        layout.addView(new OPGBarcodeQuestionType(activity).populateBarcode("Tap to scan", 0, 0));
        ArrayAdapter<String> choices = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_single_choice, new String[] { "Yes", "No" });
        layout.addView(new OPGSingleChoiceQuestionType(activity).PopulateSingleChoiceList(1,
                ListView.CHOICE_MODE_SINGLE, choices));
        // The multiple-choice builder returns a bare list, and the adapter attached afterwards
        // supplies the choices.
        ListView many = (ListView) new OPGMultipleChoiceQuestionType(activity).populateMultipleChoiceList();
        many.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_multiple_choice, new String[] { "Tea", "Coffee", "Juice" }));
        layout.addView(many);
        List<String> labels = Arrays.asList("Low", "2", "3", "4", "High");
        List<String> values = Arrays.asList("10", "20", "30", "40", "50");
        // Five labels and values give the slider its positions. The int array names the seek bar
        // and the two marker views inside the given layout.
        layout.addView(new OPGSliderQuestion(activity, labels, values).populateSliderQuestion(R.drawable.thumb,
                R.layout.seekbar_1, new int[] { R.id.seekbar_1_seek, R.id.left_marker, R.id.right_marker }));
        activity.setContentView(layout);
    }

    @Test
    public void builtViewsWorkInAnActivity() {
        buildViews(activity, layout);

        EditText text = (EditText) layout.getChildAt(0);
        assertEquals("Your name", text.getHint().toString());

        layout.getChildAt(1).performClick();
        // Tapping the barcode view starts a scan for a result, and the request carries the "Check"
        // extra set to true.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.lib.opg.BarcodeScan", scan.getAction());
        assertTrue(scan.getBooleanExtra("Check", false));

        ListView list = (ListView) layout.getChildAt(2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("No", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        ListView many = (ListView) layout.getChildAt(3);
        many.performItemClick(null, 0, 0);
        many.performItemClick(null, 2, 2);
        assertEquals(2, many.getCheckedItemCount());
        // Rows 0 and 2 are checked. The checked positions are keyed in ascending order, so
        // keyAt(1) is 2 and the item there is Juice.
        assertEquals("Juice", many.getItemAtPosition(many.getCheckedItemPositions().keyAt(1)));

        View slider = layout.getChildAt(4);
        assertEquals("Low", ((TextView) slider.findViewById(R.id.left_marker)).getText().toString());
        assertEquals("High", ((TextView) slider.findViewById(R.id.right_marker)).getText().toString());
        SeekBar bar = slider.findViewById(R.id.seekbar_1_seek);
        // Five labels give positions 0 to 4, and the bar starts at 2, the middle one.
        assertEquals(4, bar.getMax());
        assertEquals(2, bar.getProgress());
    }

    @Test
    public void negativeFreeTextKeepsItsLengthAndDecimalLimits() {
        String[][] cases = { { "- Integer|3", "12345", "-123" }, { "- Decimal|2", "1.234", "-1.23" } };
        for (String[] c : cases) {
            EditText field = new EditText(activity);
            new InputFilters().setInputFilter(field, c[0], QuestionType.SupportedType.DISPLAY_FEATURE_TYPE_FREE_TEXT);
            for (char key : c[1].toCharArray()) {
                // Appending one character at a time runs the filters on every key, as typing
                // would. With "- Integer|3", typing "12345" ends as "-123", a leading minus and
                // three digits; with "- Decimal|2", "1.234" ends as "-1.23".
                field.append(String.valueOf(key));
            }
            assertEquals(c[2], field.getText().toString());
        }
    }
}
