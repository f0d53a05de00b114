package com.weldetor;

import static com.weldetor.DoctorJobTest.open;
import static com.weldetor.DoctorJobTest.syncFromSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.weldetor.activities.CreateOrderActivity;
import com.weldetor.activities.HomeActivity;
import com.weldetor.model.Distributors;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.ProductItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An order for a doctor, from the doctor's long-press: items with units, price and tax, its total, online and offline. */
public class DoctorOrderJobTest extends JobTest {

    private static CreateOrderActivity orderScreen() {
        CreateOrderActivity screen = open(CreateOrderActivity.class, "doctor_id", "201");
        Spinner distributors = screen.findViewById(R.id.distributor_spinner);
        // The distributor list loads off the main thread, so the looper is pumped until the
        // spinner has an adapter, and items are only added once the screen has finished loading.
        await(() -> distributors.getAdapter() != null);
        return screen;
    }

    private static void addItem(CreateOrderActivity screen, int product, String units, String price, String tax) {
        ((Spinner) screen.findViewById(R.id.order_item_spinner)).setSelection(product);
        type(screen, R.id.order_item_units, units);
        type(screen, R.id.order_item_price, price);
        type(screen, R.id.order_item_tax, tax);
        screen.findViewById(R.id.add_order_item_btn).performClick();
    }

    @Test
    public void orderForADoctorTotalsItemsWithAndWithoutTaxAndIsPlaced() {
        CreateOrderActivity screen = orderScreen();
        AyurWinApp app = AyurWinApp.getInstance();
        assertEquals(3, app.getProductItemDao().loadAll().size());
        assertEquals(2, app.getDistributorsDao().loadAll().size());

        addItem(screen, 0, "3", "75", "5");
        // 3 units at 75 is 225, and 5 percent tax (11.25) on top gives 236.25.
        assertEquals("236.25", text(screen, R.id.orderd_total));
        addItem(screen, 1, "5", "110", "");
        // 5 units at 110 with an empty tax field adds a plain 550, so 236.25 + 550 = 786.25.
        assertEquals("786.25", text(screen, R.id.orderd_total));
        type(screen, R.id.lblRemarks, "Monthly stock");
        screen.findViewById(R.id.place_order).performClick();
        await(screen::isFinishing);

        // storeid is expected to carry the doctor_id given to the screen, and products[1] is the
        // second line added, pid P02.
        JsonObject sent = backend.records("createMonthlyOrder").get(0);
        assertEquals("201", sent.get("storeid").getAsString());
        assertEquals("ravi", sent.get("repname").getAsString());
        assertEquals(786.25, sent.get("order_total").getAsDouble(), 0.001);
        assertEquals("P02", sent.getAsJsonArray("products").get(1).getAsJsonObject().get("pid").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("placed, total 786.25"));
    }

    @Test
    public void orderWithNoItemIsNotPlaced() {
        orderScreen().findViewById(R.id.place_order).performClick();
        assertEquals("Add few item to this order", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("createMonthlyOrder").isEmpty());
    }

    @Test
    public void orderOfflineUsesTheCachesIsKeptAsNewOrderAndSentBySettingsSync() {
        AyurWinApp app = AyurWinApp.getInstance();
        ProductItem product = new ProductItem();
        product.setPid("P03");
        product.setName("Weldoderm Cream");
        app.getProductItemDao().insert(product);
        Distributors distributor = new Distributors();
        distributor.setName("Coastal Pharma Agencies");
        app.getDistributorsDao().insert(distributor);
        backend.stop();

        CreateOrderActivity screen = orderScreen();
        addItem(screen, 0, "4", "60", "5");
        screen.findViewById(R.id.place_order).performClick();
        awaitToast("Order created locally");
        List<OrderDetails> kept = app.getOrderDetailsDao().loadAll();
        assertEquals("New order", kept.get(0).getType());
        assertEquals(201L, (long) kept.get(0).getStore_id());
        // 4 units at 60 is 240, and 5 percent on top is 252.
        assertEquals(252, kept.get(0).getOrder_total(), 0.001);
        assertEquals("Coastal Pharma Agencies", kept.get(0).getOrderItemList().get(0).getDistributor_name());

        HomeActivity.mRepName = "ravi"; // Settings opens from Home, which sets it at its start
        // The order kept as "New order" counts as the one pending monthly order; once the sync has
        // sent it, the order DAO is expected to be empty.
        syncFromSettings(R.id.pending_monthly_order, "Pending monthly orders are 1");
        JsonObject sent = backend.records("createMonthlyOrder").get(0);
        assertEquals("201", sent.get("storeid").getAsString());
        assertEquals("P03", sent.getAsJsonArray("products").get(0).getAsJsonObject().get("pid").getAsString());
        assertTrue(app.getOrderDetailsDao().loadAll().isEmpty());
    }
}
