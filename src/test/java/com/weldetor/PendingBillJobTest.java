/*
 * Covers the pending-bill screens for a store. The rep's PendingBillActivity fetches bills by
 * customer id and shows the customer name, the on-account total, the outstanding amount and one
 * row per open invoice. A store whose dues are fully paid, or a request made offline, ends with
 * the screen finishing on a "No Pending Bills." toast. The same check is repeated for
 * NewPendingBillActivity opened under a store login.
 */
package com.weldetor;

import static com.weldetor.StoreJobTest.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.weldetor.activities.NewPendingBillActivity;
import com.weldetor.activities.PendingBillActivity;
import com.weldetor.model.PendingBillDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Pending bills of a store: fetchPendingBills, the customer, on-account total, outstanding and invoices. */
public class PendingBillJobTest extends JobTest {

    @Test
    public void pendingBillsShowTheStoresOpenInvoices() {
        rep();
        // The packed action is the first store row's, so the request carries customer id 101.
        PendingBillActivity bills = Robolectric.buildActivity(PendingBillActivity.class, action(R.id.packed)).setup().get();
        await(() -> bills.getListAdapter().getCount() > 0);
        assertEquals("101", backend.records("fetchPendingBills").get(0).get("customer_id").getAsString());
        assertEquals(3, bills.getListAdapter().getCount());
        assertEquals("INV-1001", ((PendingBillDetails) bills.getListAdapter().getItem(0)).getInvoice_no());
        assertEquals("Customer Name: MedPlus Pharmacy", text(bills, R.id.customer_name));
        // The labels keep two spaces before Rs, which is why these exact strings are asserted.
        assertEquals("On Account Total: 0  Rs", text(bills, R.id.on_account_total));
        assertEquals("Outstanding: 43000  Rs", text(bills, R.id.outstanding));
    }

    @Test
    public void aStoreThatPaidEverythingHasNoPendingBills() {
        rep();
        // Paying 13500 for the second store first means its bill screen then finds nothing open.
        PaymentJobTest.cheque(1, "13500");
        PendingBillActivity bills = Robolectric.buildActivity(PendingBillActivity.class,
                longPress(StoreJobTest.storeList(), R.id.packed, 1)).setup().get();
        // An empty reply makes the screen finish and leaves its adapter empty.
        await(bills::isFinishing);
        assertEquals("No Pending Bills.", ShadowToast.getTextOfLatestToast());
        assertTrue(bills.getListAdapter().isEmpty());
    }

    @Test
    public void offlineTheBillScreensSayThereAreNoPendingBills() {
        rep();
        // The intent is taken while the backend is still up, because building it needs the loaded
        // store list.
        Intent intent = action(R.id.packed);
        backend.stop();
        PendingBillActivity bills = Robolectric.buildActivity(PendingBillActivity.class, intent).setup().get();
        await(bills::isFinishing);
        assertEquals("No Pending Bills.", ShadowToast.getTextOfLatestToast());

        // The login switches to the store user for store 101, whose invoice screen is opened with
        // a bare intent.
        loggedIn("medplus", "101", "8");
        // The reset clears the earlier identical toast, so the next assertion can only pass on a
        // toast from the invoice screen.
        ShadowToast.reset();
        NewPendingBillActivity invoices = Robolectric.buildActivity(NewPendingBillActivity.class, new Intent()).setup().get();
        await(invoices::isFinishing);
        assertEquals("No Pending Bills.", ShadowToast.getTextOfLatestToast());
    }
}
