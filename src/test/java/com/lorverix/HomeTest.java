/*
 * Checks Home's none button. With no current survey, it leaves satellite empty. Once currentSurvey
 * is set to offline survey 201, it shows that survey's current question in satellite and "2" in
 * terrain. The server, sign-in and survey download go straight through SurveyEngine, so the
 * surveys are already stored when Home opens.
 */
package com.lorverix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.TestSupport;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.model.CampaignSurvey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void nextShowsTheCurrentOfflineQuestion() throws Exception {
        TestSupport.freshServer();
        SurveyEngine engine = SurveyEngine.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        engine.signIn("alice", "secret1");
        engine.getAllSurveys();

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // This first click comes before any survey is chosen, which covers the case with no
        // current survey.
        home.findViewById(R.id.none).performClick();
        assertEquals("", ((TextView) home.findViewById(R.id.satellite)).getText().toString());
        for (CampaignSurvey survey : engine.readAllCampaignSurvey()) {
            if (survey.getSid().equals("201")) {
                home.currentSurvey = survey;
            }
        }
        home.findViewById(R.id.none).performClick();
        assertEquals("Do you own a car?", ((TextView) home.findViewById(R.id.satellite)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.terrain)).getText().toString());
    }
}
