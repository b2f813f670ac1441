/*
 * Shared setup for the Robolectric tests. freshServer must run before a test builds any activity.
 * It points the app's server setting at the test server and nulls the static fields that hold the
 * engine and the database, so their next use creates them anew. settle then drains the main looper
 * between test steps.
 */
package com.galdalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorverix.data.OPGDataManager;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.network.OPGNetworkConstant;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import surveyserver.SurveyServer;

/** Starts the stand-in server once, points the app at it, and clears the app's singletons. */
public final class TestSupport {

    private static SurveyServer server;

    private TestSupport() {
    }

    /**
     * The server with its data file freshly loaded, and an app with no engine or database yet,
     * whose background tasks run at once on the thread that starts them.
     */
    public static SurveyServer freshServer() throws Exception {
        if (server == null) {
            // The server is created only once per JVM and later calls reset it instead, so the
            // property set on the next line stays valid for every test.
            server = new SurveyServer(0, new File("stubs/survey-data.json"));
            System.setProperty(OPGNetworkConstant.SERVER_SETTING, server.sessionUrl());
        } else {
            server.reset();
        }
        // Executing each AsyncTask's background work with Runnable::run makes it run synchronously
        // on the thread that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Writing null through reflection drops any engine and database left behind by an earlier
        // test.
        setStatic(SurveyEngine.class, "self", null);
        setStatic(OPGDataManager.class, "dbHelper", null);
        setStatic(OPGDataManager.class, "db", null);
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        // setAccessible lets a private field be written; set with a null target works only for a
        // static field.
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs what the app posted to the main thread; its background tasks already ran on the
     * calling thread (see freshServer), and image loads on their own threads get a moment.
     */
    public static void settle() throws Exception {
        // Five rounds of idling with 10 ms pauses give work posted from other threads time to
        // reach the looper before the final idle.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
