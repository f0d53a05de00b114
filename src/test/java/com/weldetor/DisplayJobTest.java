/*
 * Tests the display-option screen. Its dealer spinner loads from getDealer for the logged-in rep
 * and falls back to a cached list when offline or when the server answers status "0". A filled-in
 * lead with two photos and a position fix is posted to insertShowItems. When the back-end is down,
 * the lead is stored instead and synced later from the home screen. Each test starts logged in
 * with both location permissions granted.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.Spinner;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldetor.activities.AddDisplayOptionActivity;
import com.weldetor.activities.HomeActivity;
import com.weldetor.model.DealerItem;
import com.weldetor.model.DisplayOptionItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

/** Display option: the dealers' spinner, the lead's fields, two photos and the position, sent to insertShowItems. */
public class DisplayJobTest extends JobTest {

    @Before
    public void loggedInRep() {
        rep();
        // Granting both location permissions lets the screen take the position fix that filledIn
        // sets up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The screen once its dealers have loaded, filled in and with a position fix. */
    private static AddDisplayOptionActivity filledIn() {
        AddDisplayOptionActivity a = Robolectric.buildActivity(AddDisplayOptionActivity.class).setup().get();
        Spinner dealers = a.findViewById(R.id.spinner_dealer);
        await(() -> dealers.getAdapter() != null);
        // Checked on every fill, whether the dealers came from the server or from the cache.
        assertEquals("Lakshmi Hardware", ((DealerItem) dealers.getAdapter().getItem(0)).getDealer_name());
        ((Spinner) a.findViewById(R.id.spinner_board)).setSelection(1);
        type(a, R.id.txt_owner_name, "Ramana");
        type(a, R.id.txt_owner_contact, "9000070000");
        type(a, R.id.txt_engineer_name, "Naidu");
        type(a, R.id.txt_contract_name, "Sri Builders");
        type(a, R.id.txt_address, "Auto Nagar, Vijayawada");
        type(a, R.id.txt_con_stage, "Plinth");
        OwnerJobTest.fix();
        return a;
    }

    @Test
    public void displayOptionWithDealersPhotosAndPositionIsSent() {
        AddDisplayOptionActivity a = filledIn();
        assertEquals("ravi", backend.records("getDealer").get(0).get("repname").getAsString());
        // A portrait 9 by 16 photo is expected back as a 720 by 1280 picture, while the second
        // photo keeps the default 16 by 9.
        DoctorJobTest.photo(a, R.id.display_engineer_contact, 9, 16);
        DoctorJobTest.photo(a, R.id.display_engineer_name);
        // Tapping disableHome submits the lead, as the toast that follows shows.
        a.findViewById(R.id.disableHome).performClick();

        awaitToast("Lead Ramana added");
        JsonObject sent = backend.records("insertShowItems").get(0);
        assertEquals("Wall Painting", sent.get("b_type").getAsString());
        assertEquals("Plinth", sent.get("stageofcon").getAsString());
        // 16.5062 is the latitude of the fix that OwnerJobTest.fix() set up in filledIn.
        assertEquals("16.5062", sent.get("latitude").getAsString());
        assertEquals("720x1280", DoctorJobTest.size(sent, "picture1"));
        assertTrue(sent.get("picture2").getAsString().length() > 0);
        assertEquals(HomeActivity.class.getName(), OwnerJobTest.lastStarted(a));
    }

    @Test
    public void offlineDealersComeFromTheirCacheAndTheDisplayOptionIsKeptThenSynced() {
        // The first fill runs online and fills the dealer cache; the second runs with the stub
        // stopped and must find the same dealer there.
        filledIn();
        backend.stop();
        AddDisplayOptionActivity a = filledIn();
        // Only the one dealer from the online fill is in the cache.
        assertEquals(1, AyurWinApp.getInstance().getDealerItemDao().count());
        a.findViewById(R.id.disableHome).performClick();

        awaitToast("Display Option created locally");
        List<DisplayOptionItem> kept = AyurWinApp.getInstance().getDisplayOptionItemDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("Ramana", kept.get(0).getO_name());
        // The longitude is kept as the string "80.648" from the fix.
        assertEquals("80.648", kept.get(0).getLongitude());

        // Once the stub is back, the reconnect sync sends the kept lead and empties its DAO.
        BackendStub.start(port());
        PunchJobTest.home();
        PunchJobTest.reconnect();
        awaitToast("Offline Data is Synced successfully");
        assertEquals("Ramana", backend.records("insertShowItems").get(0).get("o_name").getAsString());
        assertEquals(0, AyurWinApp.getInstance().getDisplayOptionItemDao().count());
    }

    @Test
    public void aPhotoItHasNotIsLeftOutAndLeavingStopsLocationUpdates() {
        ActivityController<AddDisplayOptionActivity> screen = Robolectric.buildActivity(AddDisplayOptionActivity.class).setup();
        shadowOf(screen.get()).callOnActivityResult(100, Activity.RESULT_OK, null); // the camera's answer to an earlier instance
        OwnerJobTest.listensUntilDestroyed(screen);
    }

    @Test
    public void aDealerReplyWithoutDataKeepsTheCachedDealers() throws IOException {
        filledIn();
        // A server answering status "0" takes over for the second fill, whose dealer check then
        // shows the cached list from the first fill was kept.
        HttpServer refusing = answering(200, "{\"status\":\"0\",\"message\":\"No dealers\"}");
        try {
            filledIn();
        } finally {
            // Stopped in finally so a failed assertion does not leave this server running.
            refusing.stop(0);
        }
    }
}
