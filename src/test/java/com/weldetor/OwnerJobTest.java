/*
 * Covers the site-owner screens: the two owner lists, rescheduling, the owner MOM form and owner
 * details, each built with Robolectric over the back-end from JobTest. The helpers drive the date
 * and time pickers through their positive buttons and feed a network fix to the location manager.
 * They also build intents carrying the "FROM", "ID" and "OWNERNAME" extras the screens read. Tests
 * check the JSON bodies the back-end records, the started activities and toasts, and what the
 * owner and StoreMom DAOs keep when the server is stopped or answers with an error page.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldetor.activities.AllOwnersUpdateDate;
import com.weldetor.activities.AllSalesOwnerListActivity;
import com.weldetor.activities.HomeActivity;
import com.weldetor.activities.InstallOwnerMomActivity;
import com.weldetor.activities.SiteOwnerListActivity;
import com.weldetor.activities.ViewInstallationDetails;
import com.weldetor.model.StoreMom;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/** Site owners: the all-owners and site-owner lists, reschedule, owner MOM and owner details. */
public class OwnerJobTest extends JobTest {

    /**
     * Runs before each test, giving a logged-in rep the location and call permissions the screens
     * use.
     */
    @Before
    public void loggedInRep() {
        rep();
        HomeActivity.appId = "1"; // as HomeActivity sets it from the "id" preference before any list opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    static <T extends ListActivity> T list(Class<T> type) {
        T list = Robolectric.buildActivity(type).setup().get();
        // Waits for rows or for the screen to finish, so a screen that closes itself also ends the
        // wait; callers then check the count.
        await(() -> list.getListAdapter().getCount() > 0 || list.isFinishing());
        return list;
    }

    /** A position fix from the location manager the screen listens to. */
    static void fix() {
        // The latitude 16.5062 given here is the value the MOM body is expected to carry.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(16.5062);
        fix.setLongitude(80.648);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the next date and an afternoon time through the screen's own pickers. */
    static void nextDateAndTime(Activity a, int year, int hour) {
        // Date first, then time. The reschedule test that reverses the order checks that both
        // orders give the same result.
        nextDate(a, year);
        nextTime(a, hour);
    }

    static void nextDate(Activity a, int year) {
        a.findViewById(R.id.nextLblDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0, day 5 is January 5, which is sent as next_schedule "<year>-01-05".
        date.updateDate(year, 0, 5);
        // Clicking the dialog's own button goes through the same listener path as a user's tap,
        // unlike calling onClick directly.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void nextTime(Activity a, int hour) {
        a.findViewById(R.id.next_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minute is always 30. Hour 9 shows as "9 : 30 AM", and 15 or 16 gives an afternoon
        // time.
        time.updateTime(hour, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every screen gets the same owner extras; tests that need another case remove or overwrite
     * them afterwards.
     */
    private static Intent owner(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("FROM", "Owners").putExtra("ID", "301").putExtra("OWNERNAME", "Venkat Rao");
    }

    private static InstallOwnerMomActivity mom() {
        // Fills in remarks and construction stage, then sets lead status position 2, which the
        // save test sees sent as "Order closed".
        InstallOwnerMomActivity mom = Robolectric.buildActivity(InstallOwnerMomActivity.class, owner(InstallOwnerMomActivity.class)).setup().get();
        type(mom, R.id.remarks, "Wants a quote");
        type(mom, R.id.construction_stage, "Slab");
        ((Spinner) mom.findViewById(R.id.lead_status)).setSelection(2);
        // A year ahead keeps the chosen date later than today. The date and time are both chosen
        // before the fix arrives, so the form is complete when a test saves it.
        nextDateAndTime(mom, Calendar.getInstance().get(Calendar.YEAR) + 1, 15);
        fix();
        return mom;
    }

    /** The screen listens to the location manager until it is destroyed. */
    static void listensUntilDestroyed(ActivityController<? extends Activity> screen) {
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // The activity itself is the registered listener. After pause, stop and destroy it must no
        // longer be in the shadow's list.
        assertTrue(locations.getLocationUpdateListeners().contains(screen.get()));
        screen.pause().stop().destroy();
        assertFalse(locations.getLocationUpdateListeners().contains(screen.get()));
    }

    /** The screen the activity started last. */
    static String lastStarted(Activity a) {
        // getNextStartedActivity takes the oldest unread start from the shadow's queue, so each
        // call moves on to the following one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialled(Activity a) {
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The assertion fails unless the started intent dials; its "tel:" data is returned for the
        // number check.
        return dial.getDataString();
    }

    private static int count(ListActivity list) {
        return list.getListAdapter().getCount();
    }

    @Test
    public void allOwnersAreListedAndLongPressCallsOrReschedules() {
        AllSalesOwnerListActivity list = list(AllSalesOwnerListActivity.class);
        assertEquals(2, count(list));
        // The request carries the rep id "1", the same value assigned to appId before each test.
        assertEquals("1", backend.records("fetchAllSalesOwners").get(0).get("id").getAsString());

        // longPress on row 0's call view starts a call. On row 1's title it opens rescheduling
        // with that row's id and owner name.
        Intent call = longPress(list, R.id.buttonPanel, 0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000011111", call.getDataString());
        Intent reschedule = longPress(list, R.id.title, 1);
        assertEquals(AllOwnersUpdateDate.class.getName(), reschedule.getComponent().getClassName());
        assertEquals("302", reschedule.getStringExtra("ID"));
        assertEquals("Padma Devi", reschedule.getStringExtra("OWNERNAME"));
    }

    @Test
    public void rescheduleSendsTheNextDateAndTimeThenGoesHome() {
        AllOwnersUpdateDate screen = Robolectric.buildActivity(AllOwnersUpdateDate.class, owner(AllOwnersUpdateDate.class)).setup().get();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        nextDateAndTime(screen, year, 9);
        assertEquals("9 : 30 AM", ((EditText) screen.findViewById(R.id.next_time)).getText().toString());
        screen.findViewById(R.id.owner_mom_save_store).performClick();

        awaitToast("Updating Date successfully");
        JsonObject sent = backend.records("updateSalesDate").get(0);
        assertEquals("301", sent.get("id").getAsString());
        // next_schedule is the date string, and next_schedule_time is epoch milliseconds. Both
        // sides are divided by 1000 because Calendar.getInstance() keeps the current milliseconds,
        // which set() does not clear.
        assertEquals(year + "-01-05", sent.get("next_schedule").getAsString());
        Calendar morning = Calendar.getInstance();
        morning.set(year, 0, 5, 9, 30, 0);
        assertEquals(morning.getTimeInMillis() / 1000, Long.parseLong(sent.get("next_schedule_time").getAsString()) / 1000);
        // After the toast, the screen goes back to HomeActivity.
        assertEquals(HomeActivity.class.getName(), lastStarted(screen));
    }

    @Test
    public void siteOwnersLeaveOutClosedOnesAndLongPressOpensMomOrDetails() {
        SiteOwnerListActivity list = list(SiteOwnerListActivity.class);
        // One row here against two in the all-owners list, because closed owners are left out.
        assertEquals(1, count(list));

        Intent mom = longPress(list, R.id.return_item_name, 0);
        assertEquals(InstallOwnerMomActivity.class.getName(), mom.getComponent().getClassName());
        assertEquals("301", mom.getStringExtra("ID"));
        assertEquals("Owners", mom.getStringExtra("FROM"));
        Intent details = longPress(list, R.id.return_add_order_item_btn, 0);
        assertEquals(ViewInstallationDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("Venkat Rao", details.getStringExtra("OWNERNAME"));
    }

    @Test
    public void ownerMomSendsStageLeadStatusPhotoAndPosition() {
        InstallOwnerMomActivity mom = mom();
        // The photo is attached through DoctorJobTest's helper; the body is later checked for its
        // encoded size.
        DoctorJobTest.photo(mom, R.id.orderd_total, 9, 16);
        // On this screen, the ordered_item_price view is the save button.
        mom.findViewById(R.id.ordered_item_price).performClick();

        awaitToast("Updated Venkat Rao");
        JsonObject sent = backend.records("updateSales").get(0);
        assertEquals("Order closed", sent.get("status").getAsString());
        assertEquals("Slab", sent.get("construct_stage").getAsString());
        assertEquals("Wants a quote", sent.get("remarks").getAsString());
        assertEquals("16.5062", sent.get("latitude").getAsString());
        assertEquals("720x1280", DoctorJobTest.size(sent, "picture1"));
        assertEquals(HomeActivity.class.getName(), lastStarted(mom));
    }

    @Test
    public void ownerMomOfflineIsKeptInStoreMomDao() {
        InstallOwnerMomActivity mom = mom();
        // The server is stopped only after the form is filled and the fix has arrived, so only the
        // send fails.
        backend.stop();
        mom.findViewById(R.id.ordered_item_price).performClick();

        awaitToast("Mom saved locally");
        List<StoreMom> kept = AyurWinApp.getInstance().getStoreMomDao().loadAll();
        // Exactly one StoreMom is kept. Its id is 301, parsed from the "ID" extra, and it keeps
        // both the status and the "FROM" value.
        assertEquals(1, kept.size());
        assertEquals(Long.valueOf(301), kept.get(0).getId());
        assertEquals("Order closed", kept.get(0).getStatus());
        assertEquals("Owners", kept.get(0).getFrom());
    }

    @Test
    public void ownerDetailsAreShownAndCallButtonsDialEachNumber() {
        ViewInstallationDetails details = Robolectric.buildActivity(ViewInstallationDetails.class, owner(ViewInstallationDetails.class)).setup().get();
        // The details load later, so the test waits until the owner name field shows the loaded
        // value.
        await(() -> "Venkat Rao".equals(((EditText) details.findViewById(R.id.owner_name)).getText().toString()));
        assertEquals("Foundation", ((EditText) details.findViewById(R.id.construct_stage)).getText().toString());
        assertEquals("301", backend.records("salesDetails").get(0).get("id").getAsString());

        // Each handler is called with a null view and must dial a different number from the loaded
        // details.
        details.callOwner(null);
        assertEquals("tel:9000011111", dialled(details));
        details.callEngineer(null);
        assertEquals("tel:9000022222", dialled(details));
        details.callContractor(null);
        assertEquals("tel:9000033333", dialled(details));
    }

    @Test
    public void bothOwnerCachesAreRefilledWithoutClashingAndServeOffline() {
        list(AllSalesOwnerListActivity.class);
        list(SiteOwnerListActivity.class);
        list(AllSalesOwnerListActivity.class);
        // Loading all owners, then site owners, then all owners again leaves 3 rows, 2 plus 1.
        // Refilling one list therefore neither duplicates its own rows nor wipes the other list's.
        assertEquals(3, AyurWinApp.getInstance().getOwnerItemDao().count());

        backend.stop();
        // Offline, each list serves from the cache the same counts it showed online.
        assertEquals(2, count(list(AllSalesOwnerListActivity.class)));
        assertEquals(1, count(list(SiteOwnerListActivity.class)));
    }

    @Test
    public void rescheduleTakesTheTimePickedBeforeTheDate() {
        AllOwnersUpdateDate screen = Robolectric.buildActivity(AllOwnersUpdateDate.class, owner(AllOwnersUpdateDate.class)).setup().get();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // The time is picked before the date, yet the sent time is still 16:30 on the picked date,
        // so picking the date does not reset the time.
        nextTime(screen, 16);
        nextDate(screen, year);
        screen.findViewById(R.id.owner_mom_save_store).performClick();

        awaitToast("Updating Date successfully");
        Calendar picked = Calendar.getInstance();
        picked.set(year, 0, 5, 16, 30, 0);
        assertEquals(picked.getTimeInMillis() / 1000, Long.parseLong(backend.records("updateSalesDate").get(0).get("next_schedule_time").getAsString()) / 1000);
    }

    @Test
    public void rescheduleWithTheServerDownSaysSoAndGoesHome() {
        AllOwnersUpdateDate screen = Robolectric.buildActivity(AllOwnersUpdateDate.class, owner(AllOwnersUpdateDate.class)).setup().get();
        nextDateAndTime(screen, Calendar.getInstance().get(Calendar.YEAR) + 1, 16);
        // The server stops after the picks, so only the update fails; the screen still reports the
        // error and goes home.
        backend.stop();
        screen.findViewById(R.id.owner_mom_save_store).performClick();

        awaitToast("Error Updating Date");
        assertEquals(HomeActivity.class.getName(), lastStarted(screen));
    }

    @Test
    public void ownerListsKeepToTheirCacheWhenTheServerAnswersWithAnErrorPage() throws IOException {
        list(AllSalesOwnerListActivity.class);
        list(SiteOwnerListActivity.class);
        // page.stop(0) in the finally block stops that server at once, even when an assertion
        // fails.
        HttpServer page = errorPage();
        try {
            // Both lists keep the counts loaded before the error page, rather than emptying.
            assertEquals(2, count(list(AllSalesOwnerListActivity.class)));
            assertEquals(1, count(list(SiteOwnerListActivity.class)));
        } finally {
            page.stop(0);
        }
    }

    @Test
    public void ownerMomTakesTheDateChangedAfterTheTimeAndLeavesOutAPhotoItHasNot() {
        InstallOwnerMomActivity mom = mom();
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        // mom() already set next year's date at 15:30. Changing only the date to two years ahead
        // must keep 15:30, as the expected value below shows.
        nextDate(mom, year);
        shadowOf(mom).callOnActivityResult(100, Activity.RESULT_OK, null); // the camera's answer to an earlier instance of the screen
        mom.findViewById(R.id.ordered_item_price).performClick();

        awaitToast("Updated Venkat Rao");
        JsonObject sent = backend.records("updateSales").get(0);
        Calendar picked = Calendar.getInstance();
        picked.set(year, 0, 5, 15, 30, 0);
        assertEquals(picked.getTimeInMillis() / 1000, Long.parseLong(sent.get("next_schedule_time").getAsString()) / 1000);
        // This instance took no photo, so the body has no picture1 field at all.
        assertFalse(sent.has("picture1"));
    }

    @Test
    public void ownerMomAndRescheduleThatCannotBeBuiltSaySo() {
        Intent noId = owner(InstallOwnerMomActivity.class);
        // Without "ID", neither form can be built. Both show their error toasts and nothing
        // reaches the back-end.
        noId.removeExtra("ID");
        InstallOwnerMomActivity mom = Robolectric.buildActivity(InstallOwnerMomActivity.class, noId).setup().get();
        fix();
        mom.findViewById(R.id.ordered_item_price).performClick();
        awaitToast("Error saving mom");

        // The same intent, without its ID, is pointed at the reschedule screen with setClass.
        AllOwnersUpdateDate screen = Robolectric.buildActivity(AllOwnersUpdateDate.class, noId.setClass(mom, AllOwnersUpdateDate.class)).setup().get();
        screen.findViewById(R.id.owner_mom_save_store).performClick();
        awaitToast("Error Updating Date");
        assertTrue(backend.records("updateSales").isEmpty());
        assertTrue(backend.records("updateSalesDate").isEmpty());
    }

    @Test
    public void ownerMomListensToLocationsUntilItIsLeft() {
        // The controller itself is passed, so the helper can drive the screen through pause, stop
        // and destroy.
        listensUntilDestroyed(Robolectric.buildActivity(InstallOwnerMomActivity.class, owner(InstallOwnerMomActivity.class)).setup());
    }

    @Test
    public void installationDetailsAreShown() {
        // "FROM" set to "InstallOwners" and "ID" set to "401" overwrite the owner extras, so the
        // screen loads and titles installation details instead.
        Intent install = owner(ViewInstallationDetails.class).putExtra("FROM", "InstallOwners").putExtra("ID", "401");
        ViewInstallationDetails details = Robolectric.buildActivity(ViewInstallationDetails.class, install).setup().get();
        await(() -> "Water purifier".equals(text(details, R.id.item_name)));
        assertEquals("Installation Details", text(details, R.id.title));
        assertEquals("2019-01-28", text(details, R.id.installation_date));
    }
}
