/*
 * Exercises AppService's location handling under Robolectric. A rep is set up as punched in, and
 * HomeActivity is started with bindService wired to a real AppService binder. Simulated fixes,
 * connectivity broadcasts and advanced main-looper time then drive the tracking ticks. Points that
 * cannot be posted wait as a JSON array under the "LocationTracking" preference, which queued()
 * counts, and are expected to be sent, with the preference cleared, when connectivity returns with
 * the back-end up. The last test turns both providers off and follows the PopupService overlay
 * from its start to its tap.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetor.activities.HomeActivity;
import com.weldetor.pref.AppPref;
import com.weldetor.services.AppService;
import com.weldetor.services.PopupService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** AppService's location tracking while punched in, and the location-off overlay. */
public class LocationJobTest extends JobTest {
    /**
     * Set afresh before each test; the location manager is the one whose shadow receives simulated
     * fixes and provider switches.
     */
    private Application app;
    private LocationManager locationManager;

    /**
     * Runs before each test. Besides granting permissions, it resets the static popup flag, which
     * would otherwise carry one test's overlay state into the next.
     */
    @Before
    public void grantLocation() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        AppService.isLocationPopupShown = false;
    }

    /** A punched-in rep's home screen, which starts and binds AppService as the app does. */
    private void punchedInHome() {
        rep();
        // Both preferences are written before the activity is built, so HomeActivity sees a rep
        // punched in this hour from its first creation.
        AppPref.setBoolPreference("isPunchedInBefore", true);
        AppPref.setPreference("PunchedInTime", new SimpleDateFormat("dd,MM,HH").format(new Date()));
        // The binder must be registered before setup(), so that the bind HomeActivity makes while
        // it is created receives it.
        bindableAppService();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the work posted during creation, such as the service connection callback, before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What bindService hands HomeActivity: the running AppService's binder. */
    static void bindableAppService() {
        // create() runs onCreate, so the binder handed out comes from a service that has already
        // started.
        AppService service = Robolectric.buildService(AppService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AppService.class), service.onBind(new Intent()));
    }

    /** A tracking tick that gets no fresh fix: its point goes after the minute it waits for one. */
    private static void tick() {
        // Six minutes leaves room for one tick plus the minute it waits for a fix. Each call
        // therefore adds one point, which is why the awaits on queued() expect 1, 2 and then 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
    }

    private static int queued() {
        String queue = AppPref.getPreference("LocationTracking");
        // A missing preference counts as an empty queue. Otherwise the stored value is parsed as a
        // JSON array, and its length is the number of waiting points.
        return queue == null ? 0 : JsonParser.parseString(queue).getAsJsonArray().size();
    }

    private void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The shadow delivers the fix to the registered listeners. The idle that follows runs any
        // main-looper work the delivery posts, so the app's coordinates can be read at once.
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixReachesAppAndPunchedInPointsReachBackend() {
        punchedInHome();
        // This first fix only updates the app-wide coordinates, which are stored and read back as
        // strings.
        fix(17.7402, 83.3);
        assertEquals("17.7402", AyurWinApp.getInstance().getLatitude());
        assertEquals("83.3", AyurWinApp.getInstance().getLongitude());

        // Online, Home drops the listener: the tick asks for a fresh fix and posts that one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Five minutes brings the next tick, which then waits for a fix. The fix supplied right
        // after is the one posted, not the earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        fix(17.755, 83.3301);
        await(() -> backend.records("insertLocation").size() == 1);
        JsonObject point = backend.records("insertLocation").get(0);
        assertEquals("17.755", point.get("latitude").getAsString());
        assertEquals("83.3301", point.get("longitude").getAsString());
        assertEquals("ravi", point.get("repname").getAsString());
        // An absent preference shows that the single point went straight to the back-end and
        // nothing was queued.
        assertNull(AppPref.getPreference("LocationTracking"));
    }

    @Test
    public void pointsWaitWhileBackendDownAndAreSentWhenNetworkReturns() {
        punchedInHome();
        // No fix arrives in this test, so the ticks use these preset coordinates; the third point
        // sent at the end carries them.
        AyurWinApp.getInstance().setLatitude("12.97");
        AyurWinApp.getInstance().setLongitude("77.59");
        // The back-end is stopped before the first tick, so every post fails and one point per
        // tick piles up in the queue.
        backend.stop();
        tick();
        await(() -> queued() == 1);
        tick();
        await(() -> queued() == 2);

        // The network comes back while the back-end is still down: the queue stays, and a later
        // point is added after the failed send.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        tick();
        await(() -> queued() == 3);
        assertTrue(backend.records("insertLocation").isEmpty());

        // A fresh back-end on the same port. No tick runs after it, so only the connectivity
        // broadcast that follows can trigger sending the queue.
        backend = BackendStub.start(port());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The preference is cleared once the queue is sent. The back-end then holds all three
        // points in order, the latest at index 2.
        await(() -> AppPref.getPreference("LocationTracking") == null);
        List<JsonObject> points = backend.records("insertLocation");
        assertEquals(3, points.size());
        assertEquals("12.97", points.get(2).get("latitude").getAsString());
    }

    @Test
    public void locationOffShowsOverlayWhoseTapOpensLocationSettings() {
        // Overlay drawing is allowed first, because the popup is added to the window manager over
        // other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // The service is only created, not bound; that alone is enough for it to react to the
        // provider changes below.
        Robolectric.buildService(AppService.class).create();
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Turning off both providers and then idling lets the provider-change callbacks run, which
        // start PopupService.
        shadowOf(Looper.getMainLooper()).idle();

        Intent popup = shadowOf(app).getNextStartedService();
        assertEquals(PopupService.class.getName(), popup.getComponent().getClassName());
        // Robolectric records started services without running them, so the intent is replayed
        // into a built PopupService through startCommand to add the overlay.
        PopupService service = Robolectric.buildService(PopupService.class, popup).create().startCommand(0, 1).get();
        // The shadow tracks the views added through the service's WindowManager; exactly one view
        // means exactly one overlay.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        assertTrue(AppService.isLocationPopupShown);

        View overlay = windows.getViews().get(0);
        // The tap opens location settings, removes the overlay view and clears the static flag, as
        // the three checks below confirm.
        overlay.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(windows.getViews().isEmpty());
        assertFalse(AppService.isLocationPopupShown);
    }
}
