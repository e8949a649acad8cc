/*
 * Base for the Robolectric tests. Each test starts from a cleared database helper and global user,
 * and ends once the app's background threads have finished. The helpers drive the app as a phone
 * would: a login is saved to the database and preferences before LoginActivity starts, each opened
 * screen is rebuilt from its parcelled intent, and a screen is walked back through its lifecycle
 * when the one it opened finishes. Helpers that change the UI idle the main looper, so posted work
 * has run before assertions read anything.
 */
package com.garbera.myinsurecrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbera.myinsurecrm.backend.BackendServer;
import com.garbera.myinsurecrm.dao.DatabaseHelper;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.util.AppGlobals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: a fresh database and in-memory user for each test (the app keeps both in
 * statics), the backend stand-in on the test JVM's http.proxyPort, and the app's own start with
 * or without a saved login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static BackendServer server;
    private static final AtomicInteger nextUid = new AtomicInteger(20001);

    @Before
    public void freshInstall() throws Exception {
        // Clearing the singleton makes the next DatabaseHelper use build a new one instead of
        // reusing the previous test's.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppGlobals.model = new User();
        AppGlobals.context = null;
    }

    @After
    public void logOut() throws Exception {
        quitApp();
    }

    /**
     * uid 0 ends the sync thread the app started; the replies its network threads still have on
     * the way are let through and dropped, so none reaches the next test.
     */
    protected static void quitApp() throws InterruptedException {
        AppGlobals.model = new User();
        // A thread counts as the app's while any frame on its stack belongs to SyncLoop or to a
        // util-package class whose name ends in Task.
        waitFor("the app's network threads", () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().matches("com\\.garbera\\.myinsurecrm\\.util\\.(SyncLoop|\\w+Task)")));
        // One more idle runs whatever those threads posted just before they ended.
        idle();
    }

    /** Polls done while letting the main looper run the replies the app's network threads post. */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; done is checked before the first sleep, so a condition that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            // Idling on every pass runs replies posted in the meantime, and those replies are what
            // can make done true.
            idle();
        }
    }

    protected static synchronized BackendServer backend() throws Exception {
        // Started once per test JVM and shared by every test; synchronized keeps two callers from
        // starting it twice.
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("http.proxyPort"));
        }
        return server;
    }

    /** A uid of its own for each test, since the backend lives as long as the test JVM. */
    protected static int newUid() {
        // Starts at 20001 and only grows, so no two calls in one JVM share a uid.
        return nextUid.getAndIncrement();
    }

    /** Saves a login as the app does after sign-in (user row and loginInfo), then starts it. */
    protected static <T extends Activity> T startLoggedIn(User user, Class<T> screen) {
        AppGlobals.context = RuntimeEnvironment.getApplication();
        new UserDao(user.getUid()).saveUserWithSync(user, false, true);
        // commit writes synchronously, so LoginActivity already finds the saved uid and a current
        // login time when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit()
                .putInt("loginedUID", user.getUid())
                .putLong("loginedTime", System.currentTimeMillis()).commit();
        // LoginActivity is expected to forward to screen; follow throws an AssertionError if it
        // opened anything else.
        return follow(Robolectric.buildActivity(LoginActivity.class).setup().get(), screen);
    }

    protected static User user(String name, int sex) {
        User user = new User();
        user.setUid(newUid());
        user.setTid(7);
        user.setAccount("openid-" + user.getUid());
        user.setName(name);
        user.setNick(name);
        user.setSex(sex);
        user.setCreateTime("2026-01-05 09:00:00");
        return user;
    }

    /**
     * Starts the screen that from asked for last, with what a phone hands between screens: the
     * intent it sent, written to a Parcel and read back.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each started screen can be followed only
        // once.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not open " + screen.getSimpleName() + ": " + intent);
        }
        // The rebuilt intent carries only what survives a Parcel, so an extra that cannot be
        // parcelled fails here as it would between real screens.
        T activity = Robolectric.buildActivity(screen, parcelled(intent)).setup().get();
        idle();
        return activity;
    }

    protected static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from the beginning of what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Brings a screen back in front, as after the one it opened finishes. */
    protected static void returnTo(Activity screen) {
        ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(screen), "controller"))
                .pause().stop().restart().start().resume();
        // The pause-to-resume run above triggers onRestart and onResume, where a screen can reload
        // what the finished screen changed.
        idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible TextView under root showing exactly text. */
    protected static TextView findText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text under a gone or invisible
        // parent is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match returns at once.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
