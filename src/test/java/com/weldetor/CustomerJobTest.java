/*
 * Tests what a customer account logged in with code "101" sees. Its pending invoices and its
 * ageing both come from requests that carry that code. The first tile of the home screen's
 * customer layout opens an order that is sent in the customer's own name. Each check reads both
 * the screen and what the back-end stub recorded.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.weldetor.activities.AgeingDetailsActivity;
import com.weldetor.activities.CreateOrderActivity;
import com.weldetor.activities.HomeActivity;
import com.weldetor.activities.NewPendingBillActivity;
import com.weldetor.model.AgeingDetails;
import com.weldetor.model.PendingBillDetails;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A customer account's own screens: its pending invoices, its ageing and its own order, all under its own code. */
public class CustomerJobTest extends JobTest {

    private static void customer() {
        loggedIn("medplus", "101", "8");
    }

    @Test
    public void customerSeesItsOwnPendingInvoicesAndAgeing() {
        customer();
        NewPendingBillActivity bills = Robolectric.buildActivity(NewPendingBillActivity.class, new Intent()).setup().get();
        await(() -> bills.getListAdapter().getCount() > 0);
        // The request must carry the logged-in customer's own code rather than a customer picked
        // on screen.
        assertEquals("101", backend.records("fetchPendingBillsInvoices").get(0).get("customer_code").getAsString());
        assertEquals(3, bills.getListAdapter().getCount());
        assertEquals("INV-1001", ((PendingBillDetails) bills.getListAdapter().getItem(0)).getInvoice_no());

        AgeingDetailsActivity ageing = Robolectric.buildActivity(AgeingDetailsActivity.class, new Intent()).setup().get();
        await(() -> ageing.getListAdapter().getCount() > 0);
        assertEquals("101", backend.records("fetchAgeing").get(0).get("customer_code").getAsString());
        AgeingDetails row = (AgeingDetails) ageing.getListAdapter().getItem(0);
        assertEquals("MedPlus Pharmacy", row.getCustomer_name());
        // Amounts come back as strings: 20000 overdue past ninety days, inside an outstanding
        // balance of 43000.
        assertEquals("20000", row.getNinety_plus());
        assertEquals("43000", row.getOutstanding_balance());
    }

    @Test
    public void customerOrdersForItselfFromTheHomeScreen() {
        customer();
        HomeActivity home = PunchJobTest.home();
        ((ViewGroup) home.findViewById(R.id.customer_layout)).getChildAt(0).performClick();
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Spinner distributors = order.findViewById(R.id.distributor_spinner);
        // Waits for the distributors to load so the item added next has a distributor to carry.
        await(() -> distributors.getAdapter() != null);
        type(order, R.id.order_item_units, "2");
        type(order, R.id.order_item_price, "120");
        order.findViewById(R.id.add_order_item_btn).performClick();
        order.findViewById(R.id.place_order).performClick();
        // The screen finishing is taken as the sign that the order has gone out before the record
        // is read.
        await(order::isFinishing);

        JsonObject sent = backend.records("createMonthlyOrder").get(0);
        // storeid is the customer's own code and repname its login name, with no rep involved.
        assertEquals("101", sent.get("storeid").getAsString());
        assertEquals("medplus", sent.get("repname").getAsString());
        assertEquals("Krishna Medical Agencies",
                sent.getAsJsonArray("products").get(0).getAsJsonObject().get("distributor_name").getAsString());
    }
}
