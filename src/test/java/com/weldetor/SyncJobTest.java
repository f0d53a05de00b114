/*
 * Checks that rows kept in the local database while offline are posted once connectivity returns,
 * and are deleted only when the backend accepts them. The static helpers insert order, payment,
 * store MOM, expense and dealer rows through the app's DAOs. The first two tests then open the
 * home screen with PunchJobTest.home(), call PunchJobTest.reconnect() and wait for the sync toast,
 * before comparing what was recorded per endpoint with what is left locally. The last test calls
 * the postData method of both HttpClient classes directly, to check that text outside Latin-1
 * arrives unchanged.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.weldetor.model.Dealer;
import com.weldetor.model.Expenses;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderItem;
import com.weldetor.model.PaymentDetails;
import com.weldetor.model.StoreMom;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** HomeActivity's receiver sends what was saved offline when connectivity comes back. */
public class SyncJobTest extends JobTest {

    /** An order kept as CreateOrderActivity, ReturnOrderActivity1 and UpdateOrderActivity keep it offline. */
    static void order(String type, long party) {
        AyurWinApp app = AyurWinApp.getInstance();
        OrderDetails details = new OrderDetails(null, type, party, "offline", 240.0);
        // insert returns the generated key, and the row is loaded back by that key so the item
        // below is linked to a details object that carries it.
        details = app.getOrderDetailsDao().load(app.getOrderDetailsDao().insert(details));
        OrderItem item = new OrderItem(null, 1L, "P01", "Weldocal 500 Tablets", "120", "12", 2, "Damaged",
                "Sri Sai Distributors", null, null, null, null, null);
        item.setOrderDetails(details);
        app.getOrderItemDao().insert(item);
    }

    static void payment(String store, String amount) {
        PaymentDetails payment = new PaymentDetails(null, store, amount, "30", "SBI", "part", "Cash", "R1", null, null, "ravi");
        AyurWinApp.getInstance().getPaymentDetailsDao().insert(payment);
    }

    /** Store MOM, expense and dealer rows as StoreMomActivity, ExpensesActivity and AddDealerActivity keep them. */
    static void storeMomExpenseAndDealer() {
        AyurWinApp app = AyurWinApp.getInstance();
        StoreMom mom = new StoreMom();
        mom.setStore_id("101");
        mom.setRepname("ravi");
        mom.setDate("2/5/2024 ");
        mom.setPoints("Stock check");
        app.getStoreMomDao().insert(mom);
        app.getExpenseDao().insert(new Expenses(null, "Food", null, null, "150", "02-05-2024", "Lunch", null));
        Dealer dealer = new Dealer();
        dealer.setDealer_name("Sai Traders");
        dealer.setRepname("ravi");
        app.getDealerDao().insert(dealer);
    }

    @Test
    public void reconnectSendsOfflineRowsAndDeletesThem() {
        rep();
        // These are two orders of different types, and the loop below expects exactly one record
        // each on createOrder and on returnItems.
        order("New order", 201);
        order("Return order", 101);
        payment("101", "500");
        storeMomExpenseAndDealer();
        PunchJobTest.home();
        PunchJobTest.reconnect();
        awaitToast("Offline Data is Synced successfully");

        // Each of the six endpoints must have received exactly one body, so a row that is sent
        // twice would show as 2 here.
        for (String endpoint : new String[] {"createOrder", "returnItems", "createMom", "expense", "makePayment", "addDealer"}) {
            assertEquals(endpoint, 1, backend.records(endpoint).size());
        }
        AyurWinApp app = AyurWinApp.getInstance();
        // Summing the six DAO counts checks every table at once, order items included; a single
        // leftover row in any table makes the sum non-zero.
        assertEquals(0, app.getOrderDetailsDao().count() + app.getOrderItemDao().count() + app.getStoreMomDao().count()
                + app.getExpenseDao().count() + app.getPaymentDetailsDao().count() + app.getDealerDao().count());
    }

    @Test
    public void onlyTheRowsTheStandInAcceptsAreDeleted() {
        rep();
        // The test expects the payment for store 999 to be refused while the one for 101 is
        // accepted, so only the 101 row may be deleted locally.
        payment("101", "500");
        payment("999", "700");
        PunchJobTest.home();
        PunchJobTest.reconnect();
        awaitToast("Offline Data is Synced successfully");

        List<PaymentDetails> left = AyurWinApp.getInstance().getPaymentDetailsDao().loadAll();
        assertEquals(1, left.size());
        assertEquals("999", left.get(0).getStore_id());
        // Refused bodies are not recorded, so the only makePayment record must be the accepted
        // payment of 500.
        assertEquals("500", backend.records("makePayment").get(0).get("amount").getAsString());
    }

    @Test
    public void postedNamesOutsideLatin1ArriveInUtf8() {
        // The first part of the name uses code points above U+00FF, which an ISO-8859-1 body could
        // not carry.
        String name = "\u0C36\u0C4D\u0C30\u0C40 \u0C38\u0C3E\u0C2F\u0C3F Traders";
        String url = "http://" + RuntimeEnvironment.getApplication().getString(R.string.ipaddress) + "/webservice/addDealer";
        String body = "{\"dealer_name\":\"" + name + "\",\"repname\":\"ravi\"}";
        // Both HttpClient classes post the same body, so the two addDealer records checked below
        // come one from each.
        com.weldetor.http.HttpClient.postData(url, body);
        com.weldetor.utils.HttpClient.postData(url, body);
        assertEquals(2, backend.records("addDealer").size());
        for (JsonObject sent : backend.records("addDealer")) {
            assertEquals(name, sent.get("dealer_name").getAsString());
        }
    }
}
