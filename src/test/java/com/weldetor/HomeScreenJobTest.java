/*
 * Builds HomeActivity under the logged-in preferences and checks what each role sees. Role "3",
 * set by rep, sees its name and the punch buttons with the customer layout hidden; role "8" sees a
 * customer title and layout. The second test denies location, checks that no new request follows,
 * and checks that destroying Home unbinds the app service.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import com.weldetor.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen a rep and a role "8" customer account each see. */
public class HomeScreenJobTest extends JobTest {

    @Test
    public void repSeesNamePunchButtonsAndCustomerSeesCustomerLayout() {
        rep();
        // Prepared before Home is built; the second test shows Home has the app service bound
        // after setup.
        LocationJobTest.bindableAppService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("ravi", ((TextView) home.findViewById(R.id.title_home)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.punch_in).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.punch_out).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.customer_layout).getVisibility());

        // A new Home is built after the login change so that it reads the role "8" preferences.
        loggedIn("medplus", "101", "8");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Customer Name : medplus", ((TextView) home.findViewById(R.id.title_home)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.customer_layout).getVisibility());
    }

    @Test
    public void locationDenialIsNotAskedAgainAndClosingHomeUnbindsAppService() {
        rep();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        LocationJobTest.bindableAppService();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The looper is paused, so work Home posts during setup runs only once it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = controller.get();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        home.onRequestPermissionsResult(HomeActivity.MY_PERMISSIONS_REQUEST_LOCATION, location,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // After a denial Home makes no further permission request.
        assertNull(shadowOf(home).getLastRequestedPermission());

        assertTrue(AyurWinApp.getInstance().isPTTserviceBound());
        controller.destroy();
        // Destroying Home leaves exactly one unbound connection, and the app's bound flag is
        // cleared with it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertFalse(AyurWinApp.getInstance().isPTTserviceBound());
    }
}
