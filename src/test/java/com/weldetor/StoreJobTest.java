/*
 * Covers the store list. Stores are fetched from the backend stub and cached in the store DAO, and
 * that cache is served offline or when a reply has no stores. The name search filters the list,
 * and the long-press menu starts the order, bill, MOM, return, payment and receivables screens
 * with the store's extras. storeList, action and reconnect are shared with other tests. It also
 * checks the order screen built from the list's intent, its item totals and checks, and that
 * leaving the list mid-load closes its progress dialog.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.weldetor.activities.CreateOrderActivity;
import com.weldetor.activities.PendingBillActivity;
import com.weldetor.activities.ReceivablesActivity;
import com.weldetor.activities.ReturnOrderActivity1;
import com.weldetor.activities.StoreListActivity;
import com.weldetor.activities.StoreMomActivity;
import com.weldetor.activities.UpdatePaymentActivity;
import com.weldetor.model.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The store list: fetchStores, its cache, the search and the six long-press actions; an order for a store. */
public class StoreJobTest extends JobTest {

    /** The store list as a rep opens it, once its stores have arrived. */
    static StoreListActivity storeList() {
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup().get();
        // Stores arrive after setup, so the helper waits until the adapter holds at least one.
        await(() -> list.getListAdapter().getCount() > 0);
        return list;
    }

    /** The intent the list's menu item puts together for MedPlus Pharmacy (store 101). */
    static Intent action(int menuId) {
        // A fresh list is built on each call, so every action acts on the first store of the
        // unfiltered list.
        return longPress(storeList(), menuId, 0);
    }

    /** The rep's home screen sees the network come back: its receiver sends what was kept offline. */
    static void reconnect() {
        // The stub is restarted on the shared port before home opens, so the receiver's sync finds
        // a backend.
        BackendStub.start(port());
        PunchJobTest.home();
        PunchJobTest.reconnect();
        awaitToast("Offline Data is Synced successfully");
    }

    static String name(ListAdapter adapter, int position) {
        return ((Store) adapter.getItem(position)).getName();
    }

    @Test
    public void storeListFillsTheCacheAndTheSearchFiltersByName() {
        rep();
        StoreListActivity list = storeList();
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("MedPlus Pharmacy", name(list.getListAdapter(), 0));
        // The fetch also writes both stores into the store DAO, the cache used when offline.
        assertEquals(2, AyurWinApp.getInstance().getStoreDao().loadAll().size());

        // Lower-case text must match the capitalised store name and leave one row.
        type(list, R.id.customer_search, "apollo");
        assertEquals(1, list.getListAdapter().getCount());
        assertEquals("Apollo Clinic Store", name(list.getListAdapter(), 0));
        // the actions now act on the filtered store
        Intent order = longPress(list, R.id.content, 0);
        // Store 102 is the second store unfiltered, so position 0 must map to the filtered item.
        assertEquals(102L, order.getLongExtra("storeId", -1));
    }

    @Test
    public void offlineTheListShowsTheCachedStores() {
        rep();
        storeList();
        // The second list opens with the backend stopped and must be filled from the DAO in the
        // same order.
        backend.stop();
        StoreListActivity cached = storeList();
        assertEquals(2, cached.getListAdapter().getCount());
        assertEquals("Apollo Clinic Store", name(cached.getListAdapter(), 1));
    }

    @Test
    public void longPressOffersTheSixStoreActions() {
        rep();
        StoreListActivity list = storeList();
        // Each menu id picks one action; the order action passes the store id, state code and
        // credit limit as extras.
        Intent order = longPress(list, R.id.content, 0);
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101L, order.getLongExtra("storeId", -1));
        assertEquals("AP", order.getStringExtra("state"));
        assertEquals("200000", order.getStringExtra("storeCredit"));

        assertEquals(PendingBillActivity.class.getName(), longPress(list, R.id.packed, 0).getComponent().getClassName());
        assertEquals(StoreMomActivity.class.getName(), longPress(list, R.id.medal_image, 0).getComponent().getClassName());
        // Position 1 is the second store, so the extras, such as state TS, must come from that
        // row.
        Intent ret = longPress(list, R.id.remarks, 1);
        assertEquals(ReturnOrderActivity1.class.getName(), ret.getComponent().getClassName());
        assertEquals("TS", ret.getStringExtra("state"));
        Intent pay = longPress(list, R.id.owner_mom_lblDate, 0);
        assertEquals(UpdatePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100", pay.getStringExtra("storeAge"));
        Intent due = longPress(list, R.id.stock_item_unit, 1);
        assertEquals(ReceivablesActivity.class.getName(), due.getComponent().getClassName());
        assertEquals(102L, due.getLongExtra("storeId", -1));
        // The From extra tells the receivables screen it was opened from the store list.
        assertEquals("Store", due.getStringExtra("From"));
    }

    @Test
    public void orderForAStoreIsPlacedWithTheStoresId() {
        rep();
        // action(R.id.content) returns the order intent for the first store, so the order must
        // carry store id 101.
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, action(R.id.content)).setup().get();
        Spinner distributors = order.findViewById(R.id.distributor_spinner);
        await(() -> distributors.getAdapter() != null);
        type(order, R.id.order_item_units, "3");
        type(order, R.id.order_item_price, "100");
        // The item must be added to the order before placing it; with the default product
        // selected, the stub receives pid P01.
        order.findViewById(R.id.add_order_item_btn).performClick();
        order.findViewById(R.id.place_order).performClick();
        await(order::isFinishing);

        List<JsonObject> sent = backend.records("createMonthlyOrder");
        assertEquals(1, sent.size());
        assertEquals("101", sent.get(0).get("storeid").getAsString());
        assertEquals("P01", sent.get(0).getAsJsonArray("products").get(0).getAsJsonObject().get("pid").getAsString());
    }

    @Test
    public void aReplyWithoutStoresKeepsTheCachedStores() {
        rep();
        storeList();
        // After the switch, the list must keep the two cached stores and stay open instead of
        // clearing the cache.
        loggedIn("kiran", "9", "3"); // a name the back-end refuses: its reply has no store list
        StoreListActivity list = storeList();
        assertEquals(2, list.getListAdapter().getCount());
        assertFalse(list.isFinishing());
        assertEquals(2, AyurWinApp.getInstance().getStoreDao().loadAll().size());
    }

    @Test
    public void leavingTheListWhileStoresLoadClosesItsProgress() throws Exception {
        rep();
        CountDownLatch held = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() { // holds the serial executor, so the stores are still loading
            @Override
            protected Void doInBackground(Void... params) {
                // The interrupt is ignored; the latch is released in finally.
                try { held.await(); } catch (InterruptedException e) { }
                return null;
            }
        }.execute();
        try {
            ActivityController<StoreListActivity> list = Robolectric.buildActivity(StoreListActivity.class, new Intent()).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Destroying the activity while the stores still load must dismiss the dialog it
            // showed.
            list.pause().stop().destroy();
            assertFalse(progress.isShowing());
        } finally {
            // This releases the blocking task even when an assertion fails, so the serial executor
            // is free afterwards.
            held.countDown();
        }
    }

    @Test
    public void orderItemTakesDecimalPriceAndTaxAndNeedsAProductAndADistributor() {
        rep();
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, action(R.id.content)).setup().get();
        Spinner distributors = order.findViewById(R.id.distributor_spinner);
        await(() -> distributors.getAdapter() != null);
        type(order, R.id.order_item_units, "4");
        type(order, R.id.order_item_price, "12.5");
        type(order, R.id.order_item_tax, "2.5");
        order.findViewById(R.id.add_order_item_btn).performClick();
        // 4 units at 12.5 give 50, and 2.5 percent tax adds 1.25, for a total of 51.25; the row
        // total shows the same figure.
        assertEquals("51.25", text(order, R.id.orderd_total));
        ListView items = order.findViewById(R.id.orderd_items_list);
        TextView row = items.getAdapter().getView(0, null, items).findViewById(R.id.ordered_item_unit_total);
        assertEquals("51.25", row.getText().toString());

        type(order, R.id.order_item_units, "2");
        type(order, R.id.order_item_price, "100");
        // A search matching no product leaves nothing selected, so adding is refused. Clearing it
        // and then emptying the distributor search tests the second check.
        type(order, R.id.searchList, "zzz");
        order.findViewById(R.id.add_order_item_btn).performClick();
        assertEquals("Please select a product", ShadowToast.getTextOfLatestToast());
        type(order, R.id.searchList, "");
        type(order, R.id.search_distributor, "zzz");
        order.findViewById(R.id.add_order_item_btn).performClick();
        assertEquals("Please select a distributor", ShadowToast.getTextOfLatestToast());
        // Neither refused add changes the list, which still holds only the first item.
        assertEquals(1, items.getAdapter().getCount());
    }
}
