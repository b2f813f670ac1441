/*
 * Prints the application class, then lets setup build the Login activity through create, start,
 * resume and visible. It then drains the main looper so that posted work runs, and walks the
 * window's view tree, printing every visible text view.
 */
package com.galdalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdalix.activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part only: Robolectric builds the application and the launcher activity as Android
 * would, the main looper runs, and the text on the screen is printed. Started by the README's
 * start command, not by the test run (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Idling the paused main looper runs whatever the activity posted during setup, so texts
        // set late are printed as well.
        shadowOf(Looper.getMainLooper()).idle();
        print(login.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets, so input fields still show up.
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // Visibility is checked only on TextViews, so a text inside a hidden layout is still
        // printed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
