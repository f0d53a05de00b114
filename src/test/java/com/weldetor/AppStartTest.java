/*
 * Checks the start-up state under Robolectric: a key never written reads back as null, the store
 * database already holds at least 19 tables, and the login screen comes up with its login button
 * visible.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetor.activities.LoginActivity;
import com.weldetor.pref.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The app starts: the Application class sets up preferences and the database, the launcher shows. */
public class AppStartTest extends JobTest {

    @Test
    public void appStartsWithPreferencesDatabaseAndLoginScreen() {
        AyurWinApp app = AyurWinApp.getInstance();
        assertTrue(AppPref.getPreference("unset") == null);
        Cursor c = app.getStoreDao().getDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = ?", new String[] {"table"});
        c.moveToFirst();
        // sqlite_master has one row per table, so this counts the tables the database was created
        // with.
        assertTrue(c.getInt(0) >= 19);
        c.close();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        texts(login.getWindow().getDecorView(), shown);
        // The collected texts are only printed, not asserted, as a record of what the login screen
        // shows.
        System.out.println("LoginActivity shows: " + shown);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());
    }

    static void texts(View v, List<String> out) {
        // Only the view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still collected; an empty one is recorded as its hint in brackets.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            TextView t = (TextView) v;
            out.add(t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
