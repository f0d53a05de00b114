/*
 * Covers punching in and out from the rep's home screen. home() binds a real AppService instance
 * the way the platform would and returns once the main looper is idle. Punching in sends location,
 * battery level, activity type, remarks and date, and sets the isPunchedInBefore and PunchedInTime
 * preferences. Punching out clears both. Offline, the request body is kept as JSON in the PunchIn
 * or PunchOut preference. A later connectivity broadcast replays it unchanged and then removes it.
 * reconnect is also used by other tests.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetor.activities.HomeActivity;
import com.weldetor.activities.PunchInActivity;
import com.weldetor.pref.AppPref;
import com.weldetor.services.AppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Punch in (PunchInActivity, HomeActivity.PunchInData) and punch out from the home screen. */
public class PunchJobTest extends JobTest {

    /** The rep's home screen as LoginActivity opens it, binding AppService as the platform would. */
    static HomeActivity home() {
        // Location, storage and call permissions are granted before the screen is created so its
        // setup finds them already held.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        AppService service = Robolectric.buildService(AppService.class).create().get();
        // The mapping makes bindService for AppService deliver this service's binder to
        // HomeActivity.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppService.class), service.onBind(new Intent()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs the queued service connection and other posted work before
        // the screen is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Connectivity comes back: the broadcast HomeActivity's receiver listens for. */
    static void reconnect() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Connectivity comes back; the AsyncTasks its receiver starts run only once the receiver has returned. */
    private static void reconnectThenRunItsTasks() {
        // Robolectric's AsyncTasks are rerouted to a paused executor, so tasks queue instead of
        // running at once.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        reconnect();
        // Idling delivers the broadcast, and the receiver finishes with its tasks still queued;
        // runAll then executes them in order.
        shadowOf(Looper.getMainLooper()).idle();
        tasks.runAll();
    }

    @Test
    public void punchInScreenPostsTheRepsPunchAndStartsTracking() {
        rep();
        // These coordinates and the 64% battery capacity set below are the values the punch-in
        // body is expected to carry.
        AyurWinApp.getInstance().setLatitude("16.5062");
        AyurWinApp.getInstance().setLongitude("80.648");
        shadowOf((BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        HomeActivity home = home();
        home.findViewById(R.id.punch_in).performClick();
        // Tapping punch in only starts PunchInActivity, and the test builds that screen itself
        // from the started intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PunchInActivity.class.getName(), started.getComponent().getClassName());

        PunchInActivity punchIn = Robolectric.buildActivity(PunchInActivity.class, started).setup().get();
        ((Spinner) punchIn.findViewById(R.id.punch_in_options)).setSelection(2);
        ((EditText) punchIn.findViewById(R.id.lblRemarks)).setText("Hospital round");
        // The option at index 2, picked above, is sent as activity_type Meeting.
        punchIn.findViewById(R.id.submit_btn).performClick();
        // The screen finishes right on submit, while the success toast arrives later from the
        // request.
        assertTrue(punchIn.isFinishing());
        awaitToast("Punched In Successfully");

        JsonObject punch = backend.records("punchIn").get(0);
        assertEquals("ravi", punch.get("repname").getAsString());
        assertEquals("1", punch.get("user_id").getAsString());
        assertEquals("Meeting", punch.get("activity_type").getAsString());
        assertEquals("Hospital round", punch.get("punch_in_remarks").getAsString());
        // The date is compared in yyyy-MM-dd form, the format the body uses.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), punch.get("date").getAsString());
        assertEquals(64, punch.get("batLevel").getAsInt());
        assertEquals("16.5062", punch.get("latitude").getAsString());
        assertEquals("80.648", punch.get("longitude").getAsString());
        assertTrue(AppPref.getBoolPreference("isPunchedInBefore"));
        assertNotNull(AppPref.getPreference("PunchedInTime")); // set by AppService.startTimer
    }

    @Test
    public void punchOutIsRefusedWithoutPunchInAndClearsTheFlagsAfterOne() {
        rep();
        HomeActivity home = home();
        // Before any punch in, the isPunchedInBefore flag is unset, so punch out is refused
        // without a request.
        home.findViewById(R.id.punch_out).performClick();
        assertEquals("You are not Punched In", ShadowToast.getTextOfLatestToast());

        // Calling PunchInData with empty remarks and Field Work skips PunchInActivity and posts
        // the punch directly.
        home.PunchInData("", "Field Work");
        awaitToast("Punched In Successfully");
        home.findViewById(R.id.punch_out).performClick();
        awaitToast("Punched Out Successfully");
        assertEquals(1, backend.records("punchOut").size());
        assertEquals("1", backend.records("punchOut").get(0).get("user_id").getAsString());
        assertFalse(AppPref.getBoolPreference("isPunchedInBefore"));
        assertNull(AppPref.getPreference("PunchedInTime"));
    }

    @Test
    public void offlinePunchInIsKeptAndTheKeptBodyReplayedOnReconnect() {
        rep();
        HomeActivity home = home();
        backend.stop();
        home.PunchInData("Clinic round", "Field Work");
        awaitToast("Error! Punched In Offline");
        // Offline, the whole request body is stored as a JSON string and the punched-in flag stays
        // false.
        String kept = AppPref.getPreference("PunchIn");
        assertEquals("Clinic round", JsonParser.parseString(kept).getAsJsonObject().get("punch_in_remarks").getAsString());
        assertFalse(AppPref.getBoolPreference("isPunchedInBefore"));

        // A fresh stub starts on the same port() so the app's requests reach a live server again.
        backend = BackendStub.start(port());
        reconnectThenRunItsTasks();
        awaitToast("Punched In Successfully");
        // The replayed request equals the kept JSON exactly, so nothing is rebuilt at replay time.
        assertEquals(JsonParser.parseString(kept), backend.records("punchIn").get(0));
        assertNull(AppPref.getPreference("PunchIn"));
        assertTrue(AppPref.getBoolPreference("isPunchedInBefore"));
    }

    @Test
    public void offlinePunchOutIsKeptAndTheKeptBodyReplayedOnReconnect() {
        rep();
        HomeActivity home = home();
        home.PunchInData("", "Field Work");
        awaitToast("Punched In Successfully");
        backend.stop();
        home.findViewById(R.id.punch_out).performClick();
        awaitToast("Error! Punched Out Offline");
        String kept = AppPref.getPreference("PunchOut");
        // A failed punch out keeps isPunchedInBefore true until the replay succeeds.
        assertTrue(AppPref.getBoolPreference("isPunchedInBefore"));

        backend = BackendStub.start(port());
        reconnectThenRunItsTasks();
        awaitToast("Punched Out Successfully");
        assertEquals(JsonParser.parseString(kept), backend.records("punchOut").get(0));
        assertNull(AppPref.getPreference("PunchOut"));
        assertFalse(AppPref.getBoolPreference("isPunchedInBefore"));
    }
}
