/*
 * Robolectric tests for the sign-in, password reminder, home grid, profile and change-password
 * screens, run against a SurveyServer assigned before every test. Each test builds an activity
 * through its full lifecycle, fills its fields by view id and clicks. After any action that talks
 * to the server it calls TestSupport.settle() before asserting. To follow navigation, a test takes
 * the next intent started by the current activity's shadow and builds the target activity from
 * that same intent, so the new screen gets the caller's extras. After a save, the tests read the
 * server's stored user back to confirm what actually arrived.
 */
package com.galdalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.TestSupport;
import com.lorverix.data.OPGSharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import surveyserver.SurveyServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Reassigned before every test; the profile and password tests read the saved user record back
     * from it.
     */
    private SurveyServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshServer();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // The cast to TextView also covers EditText fields, because EditText extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh Login each time, so every call starts from empty fields and a new activity.
     * It returns the activity so the caller can check the toast or the started intent. Empty
     * strings are passed through unchanged to exercise the blank-field checks.
     */
    private Login login(String user, String password) throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.userName, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.signin).performClick();
        TestSupport.settle();
        return login;
    }

    /** Signs in through the launcher and opens the screen it starts. */
    private Home signIn() throws Exception {
        // If sign-in is refused, no activity is started and getNextStartedActivity returns null.
        // The next line then fails with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(login("alice", "secret1")).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // Building Home from the started intent hands it whatever extras Login put in.
        return Robolectric.buildActivity(Home.class, next).setup().get();
    }

    /**
     * Reads and consumes the one intent started by the source, checks its target class, then
     * builds that class with the intent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static View cell(Home home, int position) {
        GridView grid = home.findViewById(R.id.home_grid);
        // Passing null as the convert view makes the adapter inflate a detached view rather than
        // return the one on screen. The click tests therefore rely on getView attaching the click
        // handling itself.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void signInReachesHomeWithSevenLabelledCells() throws Exception {
        Home home = signIn();
        GridView grid = home.findViewById(R.id.home_grid);
        // Labels are matched by position, so reordering the grid's items breaks this loop as well
        // as the click test below.
        assertEquals(7, grid.getAdapter().getCount());
        String[] labels = { "Profile", "Surveys", "Rewards", "Scan", "Location", "Settings", "Help" };
        for (int i = 0; i < 7; i++) {
            assertEquals(labels[i], ((TextView) cell(home, i).findViewById(R.id.home_grid_title)).getText().toString());
        }
    }

    @Test
    public void refusedOrBlankSignInSaysWhy() throws Exception {
        Login login = login("alice", "wrong");
        assertEquals("Incorrect user name or password.", ShadowToast.getTextOfLatestToast());
        // A refused sign-in must start nothing, so the shadow has no pending intent.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // Each login call builds a new screen, so the latest toast always belongs to this attempt:
        // a blank user is reported first, then a blank password.
        login("", "secret1");
        assertEquals("Please enter your user name.", ShadowToast.getTextOfLatestToast());
        login("alice", "");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordReportsTheServerAnswer() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        ForgotPassword screen = open(login, ForgotPassword.class);

        type(screen, R.id.forgotpwd_emailid, "not-an-address");
        screen.findViewById(R.id.forgotpwd_submit).performClick();
        // The malformed address is rejected on the device: no settle is needed before the message
        // appears.
        assertEquals("Please enter a valid e-mail address.", text(screen, R.id.forgotpwd_textMsg));

        type(screen, R.id.forgotpwd_emailid, "bob@mail.test");
        screen.findViewById(R.id.forgotpwd_submit).performClick();
        TestSupport.settle();
        // A known address gets the success text once the server round trip has settled; the
        // unknown one below gets the no-user text.
        assertEquals("Your password has been sent to your e-mail address.", text(screen, R.id.forgotpwd_textMsg));

        type(screen, R.id.forgotpwd_emailid, "nobody@mail.test");
        screen.findViewById(R.id.forgotpwd_submit).performClick();
        TestSupport.settle();
        assertEquals("No user has this e-mail address.", text(screen, R.id.forgotpwd_textMsg));
    }

    @Test
    public void eachCellOpensItsScreen() throws Exception {
        Home home = signIn();
        // Index 3 is null because the Scan cell starts an intent by action, not by component, so
        // it is checked separately below.
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = (Class<? extends Activity>[]) new Class<?>[] { UserProfile.class, SurveyList.class, ComingSoon.class, null, GeoLocation.class,
                ChangePassword.class, Help.class };
        GridView grid = home.findViewById(R.id.home_grid);
        // For the last cell, i = 6, the recycled view comes from position 0, because (6 + 1) % 7 =
        // 0.
        for (int i = 0; i < screens.length; i++) {
            // Each cell is drawn into the view of another position, as a scrolled grid recycles it.
            grid.getAdapter().getView(i, cell(home, (i + 1) % screens.length), grid).findViewById(R.id.home_grid_img).performClick();
            // Each click must start exactly one activity; reading it here consumes it, so the next
            // iteration sees only its own intent.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals("com.lib.opg.BarcodeScan", started.getAction());
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                // Setting each target up checks that it survives create, start and resume with the
                // intent Home built for it.
                Robolectric.buildActivity(screens[i], started).setup();
            }
        }
    }

    @Test
    public void profileShowsTheStoredUserAndSavesAnEdit() throws Exception {
        Home home = signIn();
        cell(home, 0).findViewById(R.id.home_grid_img).performClick();
        Intent toProfile = shadowOf(home).getNextStartedActivity();
        ActivityController<UserProfile> controller = Robolectric.buildActivity(UserProfile.class, toProfile).setup();
        UserProfile profile = controller.get();
        assertEquals("Alice Walker", text(profile, R.id.profile_name));
        assertEquals("1 High Street", text(profile, R.id.profile_location));
        ListView list = profile.findViewById(R.id.list);
        // Row 6 of the profile list holds the postcode value the server returned.
        assertEquals("AB1 2CD", ((TextView) list.getAdapter().getView(6, null, list)
                .findViewById(R.id.profile_info_list_value)).getText().toString());

        // Edit is reached through the options menu, and the profile starts the edit screen for a
        // result.
        shadowOf(profile).clickMenuItem(R.id.menu_edit);
        UserProfileEdit edit = open(profile, UserProfileEdit.class);
        TextView address = (TextView) ((android.view.ViewGroup) edit.findViewById(R.id.layout)).getChildAt(4)
                .findViewById(R.id.profile_info_edit_value);
        address.setText("9 New Road");
        // Saving posts the edited profile, then finishes the edit screen with RESULT_OK once the
        // server answers.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        TestSupport.settle();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("9 New Road", server.user("alice").getJSONObject("Profile").getString("Address1"));
        // The e-mail field is checked too, to show the save kept fields that were not edited.
        assertEquals("alice@mail.test", server.user("alice").getJSONObject("Profile").getString("Email"));

        // The test hands the edit result back to the profile itself; the profile must then refresh
        // both its header and its list row 4 from the saved data.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("9 New Road", text(profile, R.id.profile_location));
        assertEquals("9 New Road", ((TextView) list.getAdapter().getView(4, null, list)
                .findViewById(R.id.profile_info_list_value)).getText().toString());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheServer() throws Exception {
        Home home = signIn();
        cell(home, 5).findViewById(R.id.home_grid_img).performClick();
        ChangePassword screen = open(home, ChangePassword.class);

        type(screen, R.id.change_old_password, "secret1");
        type(screen, R.id.change_new_password, "fresh1");
        type(screen, R.id.change_confirm_password, "fresh2");
        screen.findViewById(R.id.change_password_button).performClick();
        // Mismatched new passwords are caught before any server call, so the toast is checked
        // without settling.
        assertEquals("The new passwords do not match.", ShadowToast.getTextOfLatestToast());

        // The confirmation now matches, so this attempt reaches the server, which rejects the
        // wrong current password.
        type(screen, R.id.change_old_password, "nope");
        type(screen, R.id.change_confirm_password, "fresh1");
        screen.findViewById(R.id.change_password_button).performClick();
        TestSupport.settle();
        assertEquals("The current password is wrong.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.change_old_password, "secret1");
        screen.findViewById(R.id.change_password_button).performClick();
        TestSupport.settle();
        assertEquals("Saved successfully.", ShadowToast.getTextOfLatestToast());
        // On success the new password is kept in shared preferences as typed, while the server
        // holds its MD5 form from OPGNetworkUtility.convertintoMD5.
        assertEquals("fresh1", OPGSharedPreference.readPassword(screen));
        assertEquals(com.lorverix.network.OPGNetworkUtility.convertintoMD5("fresh1"), server.user("alice").getString("Password"));
    }
}
