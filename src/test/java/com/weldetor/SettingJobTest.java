/*
 * Exercises the settings screen, reached from the home menu, which counts offline items and sends
 * them on a manual sync. Tests seed local rows through the database handlers and DAOs, open
 * settings and read the pending labels. They then switch the faked network with network() before
 * clicking sync, and check which endpoints the backend stub recorded and which rows remain. A
 * successful sync restarts the screen, and the new instance must show empty labels. Rows the
 * backend refuses must stay, while accepted ones are deleted.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weldetor.activities.HomeActivity;
import com.weldetor.activities.SettingActivity;
import com.weldetor.model.AddDoctorDbHandler;
import com.weldetor.model.CreateMomDbHandler;
import com.weldetor.model.Expenses;
import com.weldetor.model.SampleRequests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** SettingActivity, opened from the home menu: pending counts and the manual sync. */
public class SettingJobTest extends JobTest {

    /** Wi-Fi and mobile as NetworkStatus reads them (Robolectric's own infos have no type name). */
    private static void network(ConnectivityManager cm, NetworkInfo.State state) {
        String[] names = {"MOBILE", "WIFI"}; // ConnectivityManager.TYPE_MOBILE = 0, TYPE_WIFI = 1
        for (int type = 0; type < names.length; type++) {
            // DetailedState and State share the names used here, so valueOf(state.name()) maps one
            // to the other; the info is created as available.
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
            // The field is private and the factory takes no name, so reflection sets it.
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            // Both types get the same state, so the sync sees either both networks connected or
            // both down.
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    @Test
    public void settingsCountPendingItemsAndSyncSendsAllTenKinds() {
        rep();
        AyurWinApp app = AyurWinApp.getInstance();
        // The handlers take raw JSON strings; one row each gives the counts of 1 asserted below.
        new CreateMomDbHandler(app).addMom("{\"doctor_id\":\"201\",\"repname\":\"ravi\",\"date\":\"2024-05-02\",\"remarks\":\"Met\"}");
        new AddDoctorDbHandler(app).addMom("{\"rep_id\":\"1\",\"doctor_name\":\"Dr. Anand\",\"date\":\"2024-05-02\"}");
        app.getSampleRequestsDao().insert(new SampleRequests(null, "ravi", "trial", 201L, "P01", "4"));
        // The SyncJobTest helpers, together with the rows above, should give each of the ten
        // endpoints checked below exactly one record.
        SyncJobTest.order("New order", 201);
        SyncJobTest.order("Return order", 101);
        SyncJobTest.order("Update Order", 102);
        SyncJobTest.payment("101", "500");
        SyncJobTest.storeMomExpenseAndDealer();

        // The menu click only records the started intent; building an activity from that intent
        // gives the real settings screen.
        HomeActivity home = PunchJobTest.home();
        shadowOf(home).clickMenuItem(R.id.goto_settings);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The labels are filled after the screen is set up, so the test waits before reading them.
        await(() -> !text(settings, R.id.pending_sample_requests).isEmpty());
        assertEquals("Pending Doctor mom are 1", text(settings, R.id.pending_doctor_mom));
        assertEquals("Pending Add Doctors are 1", text(settings, R.id.pending_add_doctors));
        assertEquals("Pending expenses are 1", text(settings, R.id.pending_expenses));
        assertEquals("Pending monthly orders are 1", text(settings, R.id.pending_monthly_order));
        assertEquals("Pending Sample Requests are 1", text(settings, R.id.pending_sample_requests));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both networks down, the click must show the connection toast and send nothing.
        network(cm, NetworkInfo.State.DISCONNECTED);
        settings.findViewById(R.id.pending_sync).performClick();
        assertEquals("Check your internet connection and try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("createMonthlyOrder").isEmpty());

        network(cm, NetworkInfo.State.CONNECTED);
        settings.findViewById(R.id.pending_sync).performClick();
        awaitToast("Synced Successfully.");
        // Each endpoint must receive exactly one record; passing the endpoint as the message names
        // the one that failed.
        for (String endpoint : new String[] {"createMonthlyOrder", "createDoctorMom", "addDoctor", "expense", "sampleRequest",
                "addDealer", "createMom", "makePayment", "returnItems", "stockUpdate"}) {
            assertEquals(endpoint, 1, backend.records(endpoint).size());
        }

        // A successful sync finishes this screen and starts a fresh settings screen; building that
        // intent gives the restarted instance.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertTrue(settings.isFinishing());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, restart).setup().get();
        // Once the new screen's progress dialog closes, every label must be empty and the
        // remaining rows across the five DAOs must sum to zero.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[] {R.id.pending_doctor_mom, R.id.pending_add_doctors, R.id.pending_expenses,
                R.id.pending_monthly_order, R.id.pending_sample_requests}) {
            assertEquals("", text(again, id));
        }
        assertEquals(0, app.getOrderDetailsDao().count() + app.getStoreMomDao().count() + app.getPaymentDetailsDao().count()
                + app.getDealerDao().count() + app.getSampleRequestsDao().count());
    }

    @Test
    public void expensesStayWhenTheBackendIsDownOnReconnectAndOnManualSync() {
        rep();
        AyurWinApp app = AyurWinApp.getInstance();
        app.getExpenseDao().insert(new Expenses(null, "Food", null, null, "150", "02-05-2024", "Lunch", null));
        PunchJobTest.home();
        backend.stop();
        // The reconnect sync reports success even though the backend is down, but the expense must
        // still be kept.
        PunchJobTest.reconnect();
        awaitToast("Offline Data is Synced successfully");
        assertEquals(1, app.getExpenseDao().count());

        // Marking the network connected lets the manual sync pass the connection check; with the
        // backend still down, the expense count must stay at 1 despite the success toast.
        network((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), NetworkInfo.State.CONNECTED);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> !text(settings, R.id.pending_expenses).isEmpty());
        settings.findViewById(R.id.pending_sync).performClick();
        awaitToast("Synced Successfully.");
        assertEquals(1, app.getExpenseDao().count());
    }

    @Test
    public void syncDeletesTheDoctorRowsTheStandInTookNotTheFirstOnes() {
        rep();
        AyurWinApp app = AyurWinApp.getInstance();
        // Each refused row is added before an accepted one, so deleting the first rows instead of
        // the rows actually sent would remove the refused row and keep the accepted one.
        String refusedMom = "{\"doctor_id\":\"999\",\"repname\":\"ravi\",\"date\":\"2024-05-01\",\"remarks\":\"Met\"}";
        String refusedDoctor = "{\"rep_id\":\"999\",\"doctor_name\":\"Dr. Bose\",\"date\":\"2024-05-01\"}";
        CreateMomDbHandler moms = new CreateMomDbHandler(app);
        moms.addMom(refusedMom);
        moms.addMom("{\"doctor_id\":\"201\",\"repname\":\"ravi\",\"date\":\"2024-05-02\",\"remarks\":\"Met\"}");
        AddDoctorDbHandler doctors = new AddDoctorDbHandler(app);
        doctors.addMom(refusedDoctor);
        doctors.addMom("{\"rep_id\":\"1\",\"doctor_name\":\"Dr. Anand\",\"date\":\"2024-05-02\"}");

        network((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE), NetworkInfo.State.CONNECTED);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        await(() -> !text(settings, R.id.pending_doctor_mom).isEmpty());
        settings.findViewById(R.id.pending_sync).performClick();
        awaitToast("Synced Successfully.");
        // The recorded MOM is the accepted one, identified by its date; each handler must then
        // hold only its refused JSON string.
        assertEquals("2024-05-02", backend.records("createDoctorMom").get(0).get("date").getAsString());
        assertEquals(List.of(refusedMom), moms.getAllMoms());
        assertEquals(List.of(refusedDoctor), doctors.getAllMoms());
    }
}
