/*
 * Covers a store's receivables. fetchreceivables returns ageing buckets for the customer, the
 * single row is shown and stored in the due DAO, and later openings show the cached row when the
 * server is stopped or replies without a list. The same keep-the-cache rule is checked for
 * AgeingDetailsActivity under a store login.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;

import com.weldetor.activities.AgeingDetailsActivity;
import com.weldetor.activities.ReceivablesActivity;
import com.weldetor.model.DueDetails;
import com.weldetor.pref.AppPref;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A store's receivables: fetchreceivables in ageing buckets, cached in DueDetailsDao and shown from it offline. */
public class ReceivableJobTest extends JobTest {

    /**
     * The helper opens the screen, waits for rows, requires exactly one and returns it, so each
     * caller checks the row the screen shows.
     */
    private static DueDetails receivables(android.content.Intent intent) {
        ReceivablesActivity due = Robolectric.buildActivity(ReceivablesActivity.class, intent).setup().get();
        await(() -> due.getListAdapter().getCount() > 0);
        assertEquals(1, due.getListAdapter().getCount());
        return (DueDetails) due.getListAdapter().getItem(0);
    }

    @Test
    public void receivablesShowTheStoresAgeingAndStayCached() {
        rep();
        android.content.Intent intent = StoreJobTest.action(R.id.stock_item_unit);
        DueDetails due = receivables(intent);
        assertEquals("101", backend.records("fetchreceivables").get(0).get("customer_id").getAsString());
        assertEquals("MedPlus Pharmacy", due.getName());
        assertEquals("20000", due.getNinety_plus());
        assertEquals("15000", due.getForty_five_plus());
        assertEquals("8000", due.getLess_than_30());
        // The balance 43000 is the sum of the three buckets: 20000 + 15000 + 8000.
        assertEquals("43000", due.getBalance());
        // A single cached row shows the reply was stored once, not appended per bucket.
        assertEquals(1, AyurWinApp.getInstance().getDueDao().loadAll().size());

        backend.stop();
        // The same intent opened offline must still show the cached balance.
        assertEquals("43000", receivables(intent).getBalance());
    }

    /** A store or customer the server doesn't know: it answers without a list, and the cache stays. */
    @Test
    public void aReplyWithoutAListKeepsTheCachedReceivablesAndAgeing() {
        rep();
        android.content.Intent intent = StoreJobTest.action(R.id.stock_item_unit);
        receivables(intent);
        // The storeId extra replaces the store with 999, which the server does not know.
        intent.putExtra("storeId", 999L);
        assertEquals("43000", receivables(intent).getBalance());

        loggedIn("medplus", "101", "8");
        AgeingDetailsActivity ageing = Robolectric.buildActivity(AgeingDetailsActivity.class, new android.content.Intent()).setup().get();
        await(() -> ageing.getListAdapter().getCount() > 0);
        // The id preference set to 999 points the next ageing screen at an unknown customer.
        AppPref.setPreference("id", "999");
        AgeingDetailsActivity again = Robolectric.buildActivity(AgeingDetailsActivity.class, new android.content.Intent()).setup().get();
        // The wait ends on either outcome, and the assertion then accepts only a screen still
        // showing its one cached row.
        await(() -> again.isFinishing() || again.getListAdapter().getCount() > 0);
        assertEquals(1, again.getListAdapter().getCount());
    }
}
