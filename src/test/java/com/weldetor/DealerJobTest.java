/*
 * Tests the add-dealer screen. With both pictures taken and the network up, the dealer is posted
 * to addDealer and the screen moves home. With the back-end stopped, the dealer is stored in the
 * dealer DAO and then sent and removed by the home screen's sync once the back-end is back.
 * Missing fields send nothing, and a pictures folder that cannot be created keeps the camera from
 * starting.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.weldetor.activities.AddDealerActivity;
import com.weldetor.activities.HomeActivity;
import com.weldetor.model.Dealer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Add dealer: the dealer's fields and two pictures, sent to addDealer or kept for the sync. */
public class DealerJobTest extends JobTest {

    /** Taps the picture; the camera app writes its photo to the file the screen named, under the screen's request code only. */
    private static void photo(Activity a, int pictureId, int requestCode) throws IOException {
        a.findViewById(pictureId).performClick();
        // Exactly one camera request must start per tap, with the code that belongs to that
        // picture: 100 for the first and 200 for the second.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, camera.requestCode);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // The screen picks the output file, and the test writes a real 64 by 48 JPEG there before
        // handing back RESULT_OK.
        Uri file = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(file.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the screen has to read the photo from the file it
        // named.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Fills the five text fields; each test adds pictures only as it needs them.
     */
    private static AddDealerActivity filledIn() {
        AddDealerActivity a = Robolectric.buildActivity(AddDealerActivity.class).setup().get();
        type(a, R.id.dealerNameId, "Sai Traders");
        type(a, R.id.propritorNameId, "Sai Kumar");
        type(a, R.id.addressId, "Main Road, Gannavaram");
        type(a, R.id.mobileNoId, "9000012345");
        type(a, R.id.villageNameId, "Gannavaram");
        return a;
    }

    @Test
    public void dealerWithBothPicturesIsSentToAddDealer() throws IOException {
        rep();
        AddDealerActivity a = filledIn();
        photo(a, R.id.pending_add_doctors, 100);
        photo(a, R.id.picture2, 200);
        // Tapping this id submits the dealer, as the toast and the addDealer record that follow
        // show.
        a.findViewById(R.id.return_order_item_units).performClick();

        awaitToast("Dealer Sai Traders added");
        JsonObject sent = backend.records("addDealer").get(0);
        assertEquals("Sai Kumar", sent.get("proprietor").getAsString());
        assertEquals("ravi", sent.get("repname").getAsString());
        // Both pictures are checked only for being non-empty Base64 text.
        assertTrue(sent.get("picture1").getAsString().length() > 0);
        assertTrue(sent.get("picture2").getAsString().length() > 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dealerOfflineIsKeptInDealerDaoAndSentBySync() {
        rep();
        AddDealerActivity a = filledIn();
        // With the stub stopped the post fails, so the screen takes its offline path.
        backend.stop();
        a.findViewById(R.id.return_order_item_units).performClick();

        awaitToast("Dealer created locally");
        List<Dealer> kept = AyurWinApp.getInstance().getDealerDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("Sai Traders", kept.get(0).getDealer_name());

        // The stub starts again on port(), and then the home screen and reconnect run the offline
        // sync.
        BackendStub.start(port());
        PunchJobTest.home();
        PunchJobTest.reconnect();
        awaitToast("Offline Data is Synced successfully");
        assertEquals("Gannavaram", backend.records("addDealer").get(0).get("village_name").getAsString());
        // The synced dealer is deleted from the DAO, so a later sync has nothing left to send.
        assertEquals(0, AyurWinApp.getInstance().getDealerDao().count());
    }

    @Test
    public void missingDetailsAreAskedFor() {
        rep();
        AddDealerActivity a = Robolectric.buildActivity(AddDealerActivity.class).setup().get();
        type(a, R.id.dealerNameId, "Sai Traders");
        a.findViewById(R.id.return_order_item_units).performClick();
        awaitToast("Please enter all the details.");
        // Only the name is filled in, so the screen must refuse before making any request.
        assertTrue(backend.records("addDealer").isEmpty());
    }

    @Test
    public void aPictureFolderThatCannotBeMadeIsReported() throws IOException {
        rep();
        AddDealerActivity a = Robolectric.buildActivity(AddDealerActivity.class).setup().get();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File plain = new File(pictures, "plain");
        assertTrue(plain.createNewFile()); // the folder's name leads under a plain file, so it cannot be made
        // Pictures/ayurwin becomes a link to plain/ayurwin, which cannot exist while plain is a
        // file, so making the folder through the link fails.
        Files.createSymbolicLink(new File(pictures, "ayurwin").toPath(), new File(plain, "ayurwin").toPath());
        a.findViewById(R.id.pending_add_doctors).performClick();

        awaitToast("Sorry! Failed to capture image");
        // No camera intent may start when the photo's file has nowhere to go.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }
}
