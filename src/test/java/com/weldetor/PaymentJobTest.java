/*
 * Drives the payment screen in Robolectric against the backend stub, which records each request
 * body by action name. The tests check two paths: an online payment sent with makePayment, and an
 * offline payment kept in the local PaymentDetails DAO until a reconnect sends it. The cheque
 * helper opens the screen from a long-press on a store row, fills every field, submits and returns
 * only after the screen is finishing. PendingBillJobTest also uses cheque to start from a finished
 * payment.
 */
package com.weldetor;

import static com.weldetor.StoreJobTest.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.weldetor.activities.UpdatePaymentActivity;
import com.weldetor.model.PaymentDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Update payment: the store's outstanding and age from getStoreDetails, the payment's details, makePayment; offline kept. */
public class PaymentJobTest extends JobTest {

    /** The payment screen from the store list's action for the store at the position, filled with a cheque. */
    static UpdatePaymentActivity cheque(int position, String amount) {
        // The intent comes from long-pressing the store row at the given position, so position 0
        // is store 101 and position 1 is store 102, as the assertions below show.
        UpdatePaymentActivity pay = Robolectric.buildActivity(UpdatePaymentActivity.class,
                longPress(StoreJobTest.storeList(), R.id.owner_mom_lblDate, position)).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // getStoreDetails answered
        // Fields are filled only after the details reply has been handled, so the amount and age
        // shown are the fetched ones.
        type(pay, R.id.paidAmount, amount);
        ((Spinner) pay.findViewById(R.id.spinner)).setSelection(1);
        ((Spinner) pay.findViewById(R.id.spinner1)).setSelection(2);
        // Of the two spinner picks above, mode index 1 is asserted as Cheque and bank index 2 as
        // ICICI, so reordering either spinner's entries changes what is sent.
        type(pay, R.id.userBank, "Andhra Bank");
        type(pay, R.id.ref, "CHQ-881");
        type(pay, R.id.narration, "Part payment");
        pay.findViewById(R.id.submit).performClick();
        // The screen finishes after submit whether the payment went to the server or was kept
        // offline, so callers can assert on either outcome.
        await(pay::isFinishing);
        return pay;
    }

    @Test
    public void paymentShowsTheStoresDuesAndIsSent() {
        rep();
        UpdatePaymentActivity pay = cheque(0, "5000");
        assertEquals("101", backend.records("getStoreDetails").get(0).get("store_id").getAsString());
        assertEquals("43000", text(pay, R.id.amount));
        assertEquals("100", text(pay, R.id.lblAge));
        // The toast outstanding is the fetched 43000 minus the 5000 paid, which gives 38000.
        assertEquals("Payment of 5000 received, outstanding 38000", ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.records("makePayment").get(0);
        assertEquals("101", sent.get("store_id").getAsString());
        assertEquals("Cheque", sent.get("payment_mode").getAsString());
        assertEquals("ICICI", sent.get("bank").getAsString());
        assertEquals("CHQ-881", sent.get("reference").getAsString());
        assertEquals("100", sent.get("age").getAsString());
    }

    @Test
    public void offlineThePaymentIsKeptAndSentOnReconnect() {
        rep();
        // The store list loads while the backend is still up, so its rows carry dues the payment
        // screen can use after the stop.
        StoreJobTest.storeList();
        backend.stop();
        // offline the screen shows the dues the store list handed on
        cheque(1, "1500");
        assertEquals("Payment created locally", ShadowToast.getTextOfLatestToast());
        PaymentDetails kept = AyurWinApp.getInstance().getPaymentDetailsDao().loadAll().get(0);
        assertEquals("102", kept.getStore_id());
        assertEquals("Cheque", kept.getPayment_mode());
        assertEquals("1500", kept.getAmount());

        // The reconnect sends the kept payment with the same bank pick and then empties the DAO,
        // so a second reconnect has nothing to send.
        StoreJobTest.reconnect();
        assertEquals("ICICI", backend.records("makePayment").get(0).get("bank").getAsString());
        assertTrue(AyurWinApp.getInstance().getPaymentDetailsDao().loadAll().isEmpty());
    }
}
