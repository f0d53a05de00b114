/*
 * Opens the overdue list for the logged-in rep and checks both the request sent and the single row
 * shown. The second test logs in as a rep the server answers without a list, and expects the
 * earlier rows, still in the due DAO, to be shown.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.weldetor.activities.OverDueActivity;
import com.weldetor.model.DueDetails;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Overdues of the rep: the stores past their credit days. */
public class OverDueJobTest extends JobTest {

    @Test
    public void overduesListTheRepsStoresPastTheirCreditDays() {
        rep();
        OverDueActivity due = Robolectric.buildActivity(OverDueActivity.class, new Intent()).setup().get();
        // Rows load after setup, so the test waits for the adapter before reading the recorded
        // request.
        await(() -> due.getListAdapter().getCount() > 0);
        assertEquals("ravi", backend.records("overdues").get(0).get("repname").getAsString());
        assertEquals(1, due.getListAdapter().getCount());
        DueDetails store = (DueDetails) due.getListAdapter().getItem(0);
        assertEquals("MedPlus Pharmacy", store.getName());
        assertEquals("Overdue", store.getStatus());
    }

    @Test
    public void aReplyWithoutAListKeepsTheCachedOverdues() {
        rep();
        OverDueActivity due = Robolectric.buildActivity(OverDueActivity.class, new Intent()).setup().get();
        await(() -> due.getListAdapter().getCount() > 0);
        loggedIn("kiran", "9", "3"); // a rep the server doesn't know: it answers without a list
        OverDueActivity again = Robolectric.buildActivity(OverDueActivity.class, new Intent()).setup().get();
        // Either outcome ends the wait, so if the screen closes itself the test fails on the count
        // below rather than hanging.
        await(() -> again.isFinishing() || again.getListAdapter().getCount() > 0);
        assertEquals(1, again.getListAdapter().getCount());
        // The DAO still holds exactly one row: the reply without a list neither cleared it nor
        // added to it.
        assertEquals(1, AyurWinApp.getInstance().getDueDao().loadAll().size());
    }
}
