package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
}
