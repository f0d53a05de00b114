/*
 * Covers the return-order screen for store 101. It loads the store's products with their price,
 * and each line takes units, a reason, despatch details and a lot number. Submitting posts
 * returnItems with the lines. Offline, the order is kept in the order DAO as a Return order until
 * a reconnect sends it. returnLine builds one line and is reused by every test, including one
 * where the product reply carries no list.
 */
package com.weldetor;

import static com.weldetor.StoreJobTest.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldetor.activities.ReturnOrderActivity1;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderItem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Return order: the store's products and prices, lines with reason and despatch details, returnItems; offline kept. */
public class ReturnJobTest extends JobTest {

    /** A return line for the store's first product, as the rep fills it in; the screen then submits. */
    private static ReturnOrderActivity1 returnLine() {
        // The remarks action of the first store row opens the return screen for MedPlus.
        ReturnOrderActivity1 screen = Robolectric.buildActivity(ReturnOrderActivity1.class, action(R.id.remarks)).setup().get();
        Spinner products = screen.findViewById(R.id.spinner);
        // The wait needs both the product adapter and a price, since both arrive with the product
        // reply.
        await(() -> products.getAdapter() != null && text(screen, R.id.order_item_price).length() > 0);
        // 120 is the price expected for the first product at that store.
        assertEquals("120", text(screen, R.id.order_item_price)); // MedPlus is in AP
        type(screen, R.id.unitEditText, "2");
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
        type(screen, R.id.dispatchedThrough, "VRL Logistics");
        type(screen, R.id.dispatchedRefNum, "LR-55");
        type(screen, R.id.lotid, "LOT-7");
        // This click adds the filled line, with reason index 1 from spinner1 sent as Expired.
        screen.findViewById(R.id.progress_horizontal).performClick();
        return screen;
    }

    @Test
    public void returnIsSentWithItsLinesReasonAndDespatch() {
        rep();
        ReturnOrderActivity1 screen = returnLine();
        // The ref button submits every added line at once.
        screen.findViewById(R.id.ref).performClick();
        await(screen::isFinishing);

        // The toast counts the lines, here 1, and names the store.
        assertEquals("Return of 1 product(s) recorded for MedPlus Pharmacy", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.records("returnItems").get(0);
        assertEquals("101", sent.get("storeid").getAsString());
        JsonObject line = sent.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("P01", line.get("pid").getAsString());
        // Units go out as a number, not as the typed text.
        assertEquals(2, line.get("units").getAsInt());
        assertEquals("Expired", line.get("reason").getAsString());
        assertEquals("VRL Logistics", line.get("despatched_through").getAsString());
        assertEquals("LR-55", line.get("ac_lr_no").getAsString());
        assertEquals("LOT-7", line.get("lot_number").getAsString());
    }

    @Test
    public void linesStayAcrossAPauseAndUnitsWithoutAProductAddNone() {
        rep();
        ReturnOrderActivity1 screen = returnLine();
        // A search that matches no product leaves nothing selected, so the add below is refused
        // and the 3 units are dropped.
        type(screen, R.id.searchList, "no such product");
        type(screen, R.id.unitEditText, "3");
        screen.findViewById(R.id.progress_horizontal).performClick();
        assertEquals("Please select a product", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming reloads the products, which is why fetchProducts is awaited a
        // second time, and the added line must survive this.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        await(() -> backend.records("fetchProducts").size() == 2);
        screen.findViewById(R.id.ref).performClick();
        await(screen::isFinishing);
        JsonObject sent = backend.records("returnItems").get(0);
        // Only the first line, with 2 units, is sent.
        assertEquals(1, sent.getAsJsonArray("products").size());
        assertEquals(2, sent.getAsJsonArray("products").get(0).getAsJsonObject().get("units").getAsInt());
    }

    @Test
    public void offlineTheReturnIsKeptAndSentOnReconnect() {
        rep();
        ReturnOrderActivity1 screen = returnLine();
        backend.stop();
        screen.findViewById(R.id.ref).performClick();
        await(screen::isFinishing);
        assertEquals("Order saved to return locally", ShadowToast.getTextOfLatestToast());
        // The kept order records its type and store so the reconnect can send it as a return for
        // store 101.
        List<OrderDetails> kept = AyurWinApp.getInstance().getOrderDetailsDao().loadAll();
        assertEquals("Return order", kept.get(0).getType());
        assertEquals(101L, (long) kept.get(0).getStore_id());
        OrderItem item = kept.get(0).getOrderItemList().get(0);
        assertEquals("Expired", item.getReason());

        StoreJobTest.reconnect();
        assertEquals("LOT-7", backend.records("returnItems").get(0).getAsJsonArray("products").get(0).getAsJsonObject()
                .get("lot_number").getAsString());
        // After sending, the kept order is removed from the DAO.
        assertTrue(AyurWinApp.getInstance().getOrderDetailsDao().loadAll().isEmpty());
    }

    @Test
    public void aProductReplyWithoutAListGivesTheCachedProducts() throws IOException {
        rep();
        returnLine();
        // While this server replies with only a status, returnLine's own checks, such as the 120
        // price and a line being added, must still pass from the cached products.
        HttpServer refusing = answering(200, "{\"status\":\"0\"}");
        try {
            returnLine();
        } finally {
            // The server is stopped in finally so a failed check does not leave it bound.
            refusing.stop(0);
        }
    }
}
