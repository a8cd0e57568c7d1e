package com.excel.mlearn.excelearn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.excel.mlearn.excelearn.profile.LoginActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.AppSingletonRequest;
import com.excel.testplayer.wrapper.TestInput;

import org.json.JSONException;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.AccountCalls;
import stubserver.StubServer;

/** Test support: the stand-in server for each test, and waiting for the app's answers. */
public final class StandIn {
    private StandIn() {
    }

    /**
     * Starts the stand-in server (once per JVM) with its seed data fresh. The app's user is a
     * static singleton that outlives a test's preferences, so it is dropped too: each test starts
     * logged out.
     */
    public static void start() {
        StubServer.start();
        StubServer.reset();
        User.setUserInstace(null);
        // The test player's input is a singleton too: a test that launched it with injected JSON
        // and ended before the player read it would hand that JSON to the next launch.
        TestInput.INSTANCE.setJsonData(null);
        // The material library queues snackbars in a static manager; the end of a test drops the
        // time-out of the one it showed, which would hold every later snackbar back.
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
            // The app's Volley queue outlives a test too: an earlier test's answers would still
            // come in as broadcasts to this test's screens, which listen under the same names.
            Field instance = AppSingletonRequest.class.getDeclaredField("instance");
            instance.setAccessible(true);
            AppSingletonRequest earlier = (AppSingletonRequest) instance.get(null);
            if (earlier != null) {
                earlier.getRequestQueue().cancelAll(request -> true);
                earlier.getRequestQueue().stop();
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed user that logIn logs in (stubs/server/data/users.json). */
    public static final String USER_NAME = "asha.k";
    public static final String PASSWORD = "Learn@2026";

    /**
     * Logs the seed user in through LoginActivity.saveLogin, as a right password does: the server
     * opens a session, and the app stores the user, the session id and the token.
     */
    public static void logIn(Context context) {
        try {
            LoginActivity.saveLogin(context, AccountCalls.logIn(StubServer.data().find("users", "userName", USER_NAME)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the app's Volley queue holds no request that is still unanswered. */
    public static boolean answered(Context context) {
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(AppSingletonRequest.getInstance(context).getRequestQueue());
            synchronized (requests) {
                return requests.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, 100 ms of the clock at a time, until the condition holds; server
     * answers arrive on other threads in real time. Fails after 20 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there in 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
