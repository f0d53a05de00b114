/*
 * Checks that the stock and return screens list the products the stub sends, and that the stock
 * adapter keeps typed units per item when rows are recycled.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.weldetor.activities.ReturnOrderActivity;
import com.weldetor.activities.StockActivity;
import com.weldetor.model.OrderItem;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stock screen and the plain return list show their products. */
public class StockJobTest extends JobTest {

    private static void showsTheProducts(Class<? extends Activity> screen) {
        ListView list = Robolectric.buildActivity(screen, new Intent()).setup().get().findViewById(R.id.listView);
        // populateItems lays out the rows so the adapter is queried as on a real screen; the
        // twelve products are checked by the names of the first and last.
        shadowOf(list).populateItems();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Acidowin", ((OrderItem) list.getAdapter().getItem(0)).getName());
        assertEquals("Nutrislim Plus capsules-NEW", ((OrderItem) list.getAdapter().getItem(11)).getName());
    }

    @Test
    public void stockAndReturnListsShowTheirProducts() {
        showsTheProducts(StockActivity.class);
        showsTheProducts(ReturnOrderActivity.class);
    }

    @Test
    public void aRecycledStockRowShowsItsOwnItemsUnits() {
        ListView list = Robolectric.buildActivity(StockActivity.class, new Intent()).setup().get().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        EditText units = row.findViewById(R.id.stock_item_unit);
        units.setText("5");
        // Reusing row 0's view for item 1 must clear the units field, and binding item 0 back must
        // restore 5, so units are stored per position and not in the view.
        adapter.getView(1, row, list);
        assertEquals("", units.getText().toString());
        adapter.getView(0, row, list);
        assertEquals("5", units.getText().toString());
    }
}
