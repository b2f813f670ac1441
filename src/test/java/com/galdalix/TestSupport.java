package com.galdalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.lorverix.data.OPGDataManager;
import com.lorverix.engine.SurveyEngine;
import com.lorverix.network.OPGNetworkConstant;

import java.io.File;
import java.lang.reflect.Field;

import surveyserver.SurveyServer;

/** Starts the stand-in server once, points the app at it, and clears the app's singletons. */
public final class TestSupport {

    private static SurveyServer server;

    private TestSupport() {
    }

    /** The server with its data file freshly loaded, and an app with no engine or database yet. */
    public static SurveyServer freshServer() throws Exception {
        if (server == null) {
            server = new SurveyServer(0, new File("stubs/survey-data.json"));
            System.setProperty(OPGNetworkConstant.SERVER_SETTING, server.sessionUrl());
        } else {
            server.reset();
        }
        setStatic(SurveyEngine.class, "self", null);
        setStatic(OPGDataManager.class, "dbHelper", null);
        setStatic(OPGDataManager.class, "db", null);
        return server;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Waits for the app's background tasks, then runs what they posted to the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!busy()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("background work did not finish");
    }

    private static boolean busy() throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
    }
}
