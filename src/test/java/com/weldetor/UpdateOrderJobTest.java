/*
 * Tests the update-order screen: picking a product, typing units and confirming keeps an "Update
 * Order" row and its item in the local database, and the pending sync on the settings screen posts
 * that row to stockUpdate and deletes it. Before that sync, the first test fakes connected mobile
 * and wifi networks on Robolectric's ConnectivityManager shadow. The second test runs with the
 * backend stopped and checks that adding units without a product gives a prompt. The third test
 * answers the product request with a reply that has no list, and expects the spinner to show as
 * many products as an earlier opening cached.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldetor.activities.SettingActivity;
import com.weldetor.activities.UpdateOrderActivity;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/** Update order: products and units kept locally as an "Update Order", which the settings sync sends. */
public class UpdateOrderJobTest extends JobTest {

    @Test
    public void updateOrderIsKeptLocallyAndSentBySettingsSync() {
        rep();
        StoreJobTest.storeList(); // the cached stores the screen reads its store from
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateOrderActivity.class).putExtra("storeId", 101L);
        UpdateOrderActivity screen = Robolectric.buildActivity(UpdateOrderActivity.class, intent).setup().get();
        Spinner products = screen.findViewById(R.id.spinner);
        await(() -> products.getAdapter() != null);
        // Position 1 is expected to hold product P02, as the assertion below checks.
        products.setSelection(1);
        type(screen, R.id.unitEditText, "6");
        // time_text adds the typed units for the chosen product (in the second test the same click
        // gives the product prompt), and to_date then saves the order locally.
        screen.findViewById(R.id.time_text).performClick();
        screen.findViewById(R.id.to_date).performClick();
        awaitToast("Order updated locally");
        OrderDetails kept = AyurWinApp.getInstance().getOrderDetailsDao().loadAll().get(0);
        assertEquals("Update Order", kept.getType());
        // The casts pick the numeric overload of assertEquals, so values are compared rather than
        // objects.
        assertEquals(101L, (long) kept.getStore_id());
        OrderItem item = kept.getOrderItemList().get(0);
        assertEquals("P02", item.getPid());
        assertEquals(6, (int) item.getUnits());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        String[] names = {"MOBILE", "WIFI"}; // TYPE_MOBILE, TYPE_WIFI, named as NetworkStatus reads them
        // Types 0 and 1 are TYPE_MOBILE and TYPE_WIFI. mTypeName is written by reflection so that
        // getTypeName() on each info returns MOBILE or WIFI.
        for (int type = 0; type < names.length; type++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(cm).setNetworkInfo(type, info);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.pending_sync).performClick();
        awaitToast("Synced Successfully.");
        // stockUpdate must have received storeid 101 with 6 units on the first product, and the
        // local row must be gone afterwards.
        JsonObject sent = backend.records("stockUpdate").get(0);
        assertEquals("101", sent.get("storeid").getAsString());
        assertEquals(6, sent.getAsJsonArray("products").get(0).getAsJsonObject().get("units").getAsInt());
        assertTrue(AyurWinApp.getInstance().getOrderDetailsDao().loadAll().isEmpty());
    }

    @Test
    public void withNoProductsAddingUnitsAsksForAProduct() {
        rep();
        backend.stop(); // and no products cached
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateOrderActivity.class).putExtra("storeId", 101L);
        UpdateOrderActivity screen = Robolectric.buildActivity(UpdateOrderActivity.class, intent).setup().get();
        // Waiting until the latest dialog is closed lets the failed product load finish before any
        // units are typed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(screen, R.id.unitEditText, "6");
        screen.findViewById(R.id.time_text).performClick();
        // The toast is read straight after the click, so the click itself must show the prompt.
        assertEquals("Please select a product", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProductReplyWithoutAListGivesTheCachedProducts() throws IOException {
        rep();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateOrderActivity.class).putExtra("storeId", 101L);
        // This first opening, while the backend answers normally, caches the products and gives
        // the count to compare against.
        Spinner cached = Robolectric.buildActivity(UpdateOrderActivity.class, intent).setup().get().findViewById(R.id.spinner);
        await(() -> cached.getAdapter() != null);
        // The server answers 200 with status 0 and no product list; the finally block stops it
        // even when the assertion fails.
        HttpServer refusing = answering(200, "{\"status\":\"0\"}");
        try {
            Spinner products = Robolectric.buildActivity(UpdateOrderActivity.class, intent).setup().get().findViewById(R.id.spinner);
            await(() -> products.getAdapter() != null);
            // Equal counts show that the second screen took its products from the cache, not from
            // the reply without a list.
            assertEquals(cached.getAdapter().getCount(), products.getAdapter().getCount());
        } finally {
            refusing.stop(0);
        }
    }
}
