/*
 * Drives the my-sales screen. open() waits for the customer spinner to fill, while select() and
 * pickDate() change the filters as a user would. submit then sends the request, and both its
 * recorded body and the list rows are checked. The offline test seeds the store DAO and stops the
 * back-end, so the spinner has to fill from that cache.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetor.activities.MySalesListActivity;
import com.weldetor.model.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My sales: customer, product and a date range, then volume and value per product. */
public class MySalesJobTest extends JobTest {

    private static MySalesListActivity open() {
        rep();
        MySalesListActivity a = Robolectric.buildActivity(MySalesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySalesListActivity.class)).setup().get();
        // Customers arrive after setup returns, so the screen is handed back only once the spinner
        // has rows.
        await(() -> ((Spinner) a.findViewById(R.id.customers_mysales)).getCount() > 0);
        return a;
    }

    /** Selects a spinner row and lets the screen react as it would on the device (layout, delayed loads). */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Advancing 1100 ms of looper time runs the work the selection posts with a delay as well
        // as what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Picks a date in the dialog that tapping the field opens. */
    private static void pickDate(ListActivity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        // The latest dialog is the one the tap just opened. Clicking its positive button runs the
        // screen's date listener, with months counted from zero (0 is January, 9 is October).
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** The text of a view in the list's row at the given position. */
    static String rowText(ListActivity a, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so its texts can be read
        // without the list being laid out.
        View row = a.getListAdapter().getView(position, null, a.getListView());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void customerProductAndDatesGiveSalesPerProduct() {
        MySalesListActivity a = open();
        Spinner customers = a.findViewById(R.id.customers_mysales);
        // Three rows: the "All Customers" entry at position 0, then two customers from the server.
        // Position 1 is therefore the first real customer, whose id 101 appears in the sent body.
        assertEquals(3, customers.getCount());
        assertEquals("All Customers", ((Store) customers.getItemAtPosition(0)).getName());
        select(customers, 1);
        Spinner products = a.findViewById(R.id.products_mysales);
        await(() -> products.getCount() > 0);
        select(products, 1);
        pickDate(a, R.id.from_date, 2019, 0, 1);
        pickDate(a, R.id.to_date, 2019, 9, 31);
        // The date fields hold the date followed by a trailing space, and the same strings reach
        // the server unchanged.
        assertEquals("2019-01-01 ", ((EditText) a.findViewById(R.id.from_date)).getText().toString());
        assertEquals("2019-10-31 ", ((EditText) a.findViewById(R.id.to_date)).getText().toString());

        // Called directly with a null view, in place of the button's click.
        a.submit(null);
        await(() -> a.getListAdapter().getCount() > 0);
        assertEquals("Product : Weldocal 500 Tablets\n", rowText(a, 0, R.id.product_list_item));
        assertEquals("Volume : 10\n", rowText(a, 0, R.id.volume_list_item));
        JsonObject sent = backend.records("fetchMySales").get(0);
        assertEquals("101", sent.get("customer_id").getAsString());
        assertEquals("P01", sent.get("product_id").getAsString());
        assertEquals("2019-01-01 ", sent.get("from_date").getAsString());
        assertEquals("2019-10-31 ", sent.get("to_date").getAsString());
    }

    @Test
    public void offlineCustomersComeFromTheStoreCache() {
        Store cached = new Store();
        cached.setId(101L);
        cached.setName("MedPlus Pharmacy");
        // The cached store is inserted before the back-end stops. Offline, the spinner shows "All
        // Customers" plus this one entry, so the count is 2.
        AyurWinApp.getInstance().getStoreDao().insert(cached);
        backend.stop();
        MySalesListActivity a = open();
        Spinner customers = a.findViewById(R.id.customers_mysales);
        assertEquals(2, customers.getCount());
        assertEquals("MedPlus Pharmacy", ((Store) customers.getItemAtPosition(1)).getName());

        // Offline, the sales themselves can't be had: the screen says so and closes.
        pickDate(a, R.id.from_date, 2019, 0, 1);
        pickDate(a, R.id.to_date, 2019, 9, 31);
        // With no server, the submit cannot load sales, so the screen shows the offline toast and
        // finishes.
        a.submit(null);
        awaitToast("No MySalesList details not available, Please add MySalesList or go online");
        assertTrue(a.isFinishing());
    }
}
