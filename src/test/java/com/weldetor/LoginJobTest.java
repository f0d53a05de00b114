/*
 * Runs the login, welcome and profile screens under Robolectric against the back-end from JobTest.
 * logIn fills in and submits the login form, and saveProfile does the same for the profile form on
 * MainActivity. Results are read from toasts, the next started activity, and the AppPref values
 * the screens store. The permission tests call onRequestPermissionsResult and the
 * battery-exemption result directly, and PowerManager's shadow is flipped between the request and
 * its answer.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.EditText;

import com.weldetor.activities.HomeActivity;
import com.weldetor.activities.LoginActivity;
import com.weldetor.activities.MainActivity;
import com.weldetor.activities.WelcomeActivity;
import com.weldetor.pref.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Log in, the welcome screen after the battery-optimisation exemption, and the rep profile. */
public class LoginJobTest extends JobTest {

    /**
     * Builds a fresh LoginActivity on each call, types into both fields and clicks. The answer
     * comes later, so callers wait for a toast before they read stored values.
     */
    private static LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void goodUserReachesProfileScreenWithNameIdAndRoleStored() {
        LoginActivity login = logIn("ravi", "ravi123");
        awaitToast("Login success");
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ravi", AppPref.getPreference("loginusername"));
        // The id and role come back from the back-end and are stored as strings, which is why they
        // compare as "1" and "3".
        assertEquals("1", AppPref.getPreference("id"));
        assertEquals("3", AppPref.getPreference("role"));
    }

    @Test
    public void wrongPasswordEmptiesFieldsAndBackendDownGivesNetworkError() {
        LoginActivity login = logIn("ravi", "wrong");
        // A wrong password clears both fields and stores nothing under "loginusername".
        awaitToast("Invaid credentials");
        assertEquals("", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
        assertNull(AppPref.getPreference("loginusername"));

        // With the back-end stopped, even correct credentials give the network-error toast and
        // leave the preference unset.
        backend.stop();
        logIn("ravi", "ravi123");
        awaitToast("Network error");
        assertNull(AppPref.getPreference("loginusername"));
    }

    @Test
    public void batteryExemptionLeadsToWelcomeAndOnToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The results report all five permissions as granted, as the system would after the
        // request, and are passed with LoginActivity's own request code.
        login.onRequestPermissionsResult(LoginActivity.MY_PERMISSIONS_REQUEST_LOCATION, permissions, granted);

        // Not yet exempt: the app asks for the exemption, and the user grants it.
        Intent ask = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.getAction());
        // The exemption is set on the PowerManager shadow before the result is delivered, so the
        // check made while handling the result finds it granted.
        shadowOf((PowerManager) login.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(login.getPackageName(), true);
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, null);

        // Once exempt, the login screen starts WelcomeActivity and finishes itself.
        Intent welcome = shadowOf(login).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Built from the very intent the login screen started, so the welcome screen gets the same
        // extras.
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        screen.findViewById(R.id.welcome_start).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPermissionsAreAskedForWhenSomeAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With only one permission already granted, the request made on creation still carries
        // five permission names.
        assertEquals(5, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
    }

    /**
     * Only the first name varies between callers; the other fields are always valid, so the
     * outcome depends on the first name alone.
     */
    private static MainActivity saveProfile(String firstName) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.fname)).setText(firstName);
        ((EditText) main.findViewById(R.id.lname)).setText("Kumar");
        ((EditText) main.findViewById(R.id.email)).setText("ravi@example.com");
        ((EditText) main.findViewById(R.id.phonennumber)).setText("9876543210");
        main.findViewById(R.id.save_info).performClick();
        return main;
    }

    @Test
    public void validProfileIsStoredAndOpensHome() {
        MainActivity main = saveProfile("Ravi");
        // Read without waiting, because the profile is saved and its toast shown within the click
        // itself.
        assertEquals("User Infomation saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi", AppPref.getPreference("current_user_fname"));
        assertEquals("Kumar", AppPref.getPreference("current_user_lname"));
        assertEquals("ravi@example.com", AppPref.getPreference("current_user_email"));
        assertEquals("9876543210", AppPref.getPreference("current_user_phonenumber"));
        // The is_info_set flag marks the profile as complete, alongside the four stored fields.
        assertTrue(AppPref.getBoolPreference("is_info_set"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneLetterNameIsRefused() {
        MainActivity main = saveProfile("R");
        assertEquals("Invalid informations entered", ShadowToast.getTextOfLatestToast());
        assertNull(AppPref.getPreference("current_user_fname"));
        // A refused profile stores nothing and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
