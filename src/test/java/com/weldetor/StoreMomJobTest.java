/*
 * Tests the store MOM screen opened from the store list's MOM action. Form fields, up to three
 * photos and the app's stored position go to createMom, and the MOM is refused without a latitude.
 * Offline, the MOM is saved to the store MOM DAO and sent by the home screen's reconnect sync,
 * which must empty that table. It also checks that a camera result without a known picture uri is
 * dropped, and how location and storage permissions are requested.
 */
package com.weldetor;

import static com.weldetor.StoreJobTest.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.weldetor.activities.StoreMomActivity;
import com.weldetor.model.StoreMom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

/** Store MOM: the form, up to three photos and the position, createMom; offline, StoreMomDao and the sync. */
public class StoreMomJobTest extends JobTest {

    private static StoreMomActivity filledMom(String latitude) {
        // The position is read from the app object, so tests set it directly; an empty latitude
        // counts as no position.
        AyurWinApp.getInstance().setLatitude(latitude);
        AyurWinApp.getInstance().setLongitude("80.64");
        StoreMomActivity mom = Robolectric.buildActivity(StoreMomActivity.class, action(R.id.medal_image)).setup().get();
        type(mom, R.id.place, "Vijayawada");
        type(mom, R.id.meetingWith, "Owner");
        type(mom, R.id.pointsDiscussed, "New syrup");
        type(mom, R.id.remarks, "Will order");
        return mom;
    }

    @Test
    public void momWithAPhotoIsSentWithThePosition() {
        rep();
        StoreMomActivity mom = filledMom("16.51");
        // A 9-by-16 photo must be sent as picture1 at 720x1280, and with only one photo taken
        // there must be no picture2 field.
        DoctorJobTest.photo(mom, R.id.pending_add_doctors, 9, 16);
        mom.findViewById(R.id.return_order_item_units).performClick();
        await(mom::isFinishing);

        assertEquals("MOM recorded for MedPlus Pharmacy", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.records("createMom").get(0);
        assertEquals("101", sent.get("store_id").getAsString());
        assertEquals("Vijayawada", sent.get("place").getAsString());
        assertEquals("16.51", sent.get("latitude").getAsString());
        assertEquals("ravi", sent.get("repname").getAsString());
        assertEquals("720x1280", DoctorJobTest.size(sent, "picture1"));
        assertNull(sent.get("picture2"));
    }

    @Test
    public void withoutAPositionTheMomIsRefused() {
        rep();
        StoreMomActivity mom = filledMom("");
        mom.findViewById(R.id.return_order_item_units).performClick();
        // Without a latitude the submit stops with a toast, the screen stays open and nothing is
        // sent.
        assertEquals("Location UnAvailable, Please Enable GPS location in settings", ShadowToast.getTextOfLatestToast());
        assertFalse(mom.isFinishing());
        assertTrue(backend.records("createMom").isEmpty());
    }

    @Test
    public void offlineTheMomIsKeptAndSentOnReconnect() {
        rep();
        StoreMomActivity mom = filledMom("16.51");
        // With the backend stopped, the submit saves the MOM locally and still finishes; the kept
        // row holds the typed remarks.
        backend.stop();
        mom.findViewById(R.id.return_order_item_units).performClick();
        await(mom::isFinishing);
        assertEquals("Mom saved locally", ShadowToast.getTextOfLatestToast());
        List<StoreMom> kept = AyurWinApp.getInstance().getStoreMomDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("Will order", kept.get(0).getRemarks());

        // reconnect restarts the stub and runs the home screen's offline sync; the sent MOM keeps
        // its store id and the DAO row is deleted.
        StoreJobTest.reconnect();
        assertEquals("101", backend.records("createMom").get(0).get("store_id").getAsString());
        assertTrue(AyurWinApp.getInstance().getStoreMomDao().loadAll().isEmpty());
    }

    @Test
    public void aPhotoWhoseUriIsLostIsLeftOut() {
        rep();
        StoreMomActivity mom = filledMom("16.51");
        // the screen was made anew while the camera was open, so it no longer knows the picture's uri
        ReflectionHelpers.callInstanceMethod(mom, "onActivityResult", ClassParameter.from(int.class, 100),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        // onActivityResult is protected, so it is called through reflection. A RESULT_OK with no
        // data and no stored uri must add no picture1.
        mom.findViewById(R.id.return_order_item_units).performClick();
        await(mom::isFinishing);
        assertNull(backend.records("createMom").get(0).get("picture1"));
    }

    @Test
    public void missingPermissionsAreAskedForAndADenialIsNotAskedAgain() {
        rep();
        StoreMomActivity mom = filledMom("16.51");
        // Opening the screen asks for the missing permissions. Denying them all must bring a toast
        // and no second request, so the last request stays the same object.
        ShadowActivity.PermissionsRequest asked = shadowOf(mom).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        mom.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertSame(asked, shadowOf(mom).getLastRequestedPermission());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // With location granted, a new screen must still ask for external-storage write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowActivity.PermissionsRequest storage = shadowOf(filledMom("16.51")).getLastRequestedPermission();
        assertNotNull(storage);
        assertTrue(Arrays.asList(storage.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
