/*
 * Opens the terms screen, checks that its WebView was told to load the terms page, and checks that
 * the back button finishes the activity.
 */
package com.galdalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galdalix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsTest {

    @Test
    public void opensTermsPageAndBackFinishes() {
        TermsAndConditions screen = Robolectric.buildActivity(TermsAndConditions.class).setup().get();
        WebView web = screen.findViewById(R.id.terms_and_conditions_webview);
        // The WebView shadow records the last URL passed to it, so no page is actually fetched.
        assertEquals("http://www.panelterms.example/termcondition.aspx", shadowOf(web).getLastLoadedUrl());

        screen.findViewById(R.id.term_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
