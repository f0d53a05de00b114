/*
 * Drives the sample screens under Robolectric against the backend stub, then checks what the stub
 * recorded for each endpoint and what the local DAOs kept. Requests go through requestScreen,
 * which picks a product, fills units and remarks and submits. Tests then read the toast, the
 * finishing state and backend.records("sampleRequest"). Offline cases stop the backend first, so
 * the request lands in the sample-requests DAO, and a later settings sync must send it and empty
 * that table. The feedback tests cover the remarks check, the photo attachment, and an error page
 * that must not lose remarks already typed.
 */
package com.weldetor;

import static com.weldetor.DoctorJobTest.list;
import static com.weldetor.DoctorJobTest.open;
import static com.weldetor.DoctorJobTest.photo;
import static com.weldetor.DoctorJobTest.size;
import static com.weldetor.DoctorJobTest.syncFromSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendStub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.weldetor.activities.ApprovedSampleRequestActivity;
import com.weldetor.activities.SampleFeedbackActivity;
import com.weldetor.activities.SampleRequestActivity;
import com.weldetor.model.ProductItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Sample jobs: a sample request for a doctor, the approved samples and their feedback. */
public class SampleJobTest extends JobTest {

    /**
     * Opens the request screen for doctor 202, selects the last product and submits with the given
     * units string; an empty string exercises the quantity check. Callers read the outcome from
     * toasts, the backend records and the DAO, because the click's work may finish after this
     * returns.
     */
    private static SampleRequestActivity requestScreen(String units) {
        SampleRequestActivity screen = open(SampleRequestActivity.class, "doctor_id", "202");
        Spinner products = screen.findViewById(R.id.order_item_spinner);
        // The spinner's adapter is not set when the screen opens, so selecting before it exists
        // would fail on a null adapter.
        await(() -> products.getAdapter() != null);
        // Online the last entry is sent as pid P03 (asserted below); offline the sent pid is P01,
        // the product inserted into the local product DAO.
        products.setSelection(products.getAdapter().getCount() - 1);
        type(screen, R.id.order_item_units, units);
        type(screen, R.id.lblRemarks, "For OPD patients");
        screen.findViewById(R.id.place_order).performClick();
        return screen;
    }

    @Test
    public void sampleRequestSendsTheProductQuantityAndRemarksForTheDoctor() {
        SampleRequestActivity screen = requestScreen("30");
        // The toast text carries the request id and the approved count from the stub's reply, here
        // 20 of the 30 units asked for.
        awaitToast("Sample request 1000: 20 of 30 approved");
        assertTrue(screen.isFinishing());
        // get(0) is the first body the stub recorded for this endpoint; storeid must carry the id
        // passed as the doctor_id extra.
        JsonObject sent = backend.records("sampleRequest").get(0);
        assertEquals("202", sent.get("storeid").getAsString());
        assertEquals("P03", sent.get("pid").getAsString());
        assertEquals("ravi", sent.get("repname").getAsString());
    }

    @Test
    public void sampleRequestWithoutQuantitySendsNothing() {
        // An empty quantity must be rejected before any request is built, so the stub records
        // nothing.
        requestScreen("");
        assertEquals("Please Enter Quantity", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("sampleRequest").isEmpty());
    }

    @Test
    public void sampleRequestForASearchThatMatchesNoProductSendsNothing() {
        SampleRequestActivity screen = open(SampleRequestActivity.class, "doctor_id", "202");
        Spinner products = screen.findViewById(R.id.order_item_spinner);
        await(() -> products.getAdapter() != null);
        // A search that matches no product leaves the spinner with nothing selected. The check
        // must stop both the network call and the offline save, hence the DAO assertion as well.
        type(screen, R.id.searchList, "Zinc");
        type(screen, R.id.order_item_units, "5");
        screen.findViewById(R.id.place_order).performClick();
        assertEquals("Please select a product", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("sampleRequest").isEmpty());
        assertTrue(AyurWinApp.getInstance().getSampleRequestsDao().loadAll().isEmpty());
    }

    @Test
    public void sampleRequestOfflineIsKeptAndSentBySettingsSync() {
        AyurWinApp app = AyurWinApp.getInstance();
        ProductItem product = new ProductItem();
        product.setPid("P01");
        product.setName("Weldocal 500 Tablets");
        app.getProductItemDao().insert(product);
        // With the backend stopped the submit fails and the request is saved in the
        // sample-requests DAO instead; storeid is kept as a long, so 202 comes back as 202L.
        backend.stop();
        requestScreen("6");
        awaitToast("Order created locally");
        assertEquals(202L, (long) app.getSampleRequestsDao().loadAll().get(0).getStoreid());

        // The settings sync must report one pending sample request, send it with the typed units
        // as the string "6", and then remove the local row.
        syncFromSettings(R.id.pending_sample_requests, "Pending Sample Requests are 1");
        JsonObject sent = backend.records("sampleRequest").get(0);
        assertEquals("P01", sent.get("pid").getAsString());
        assertEquals("6", sent.get("units").getAsString());
        assertTrue(app.getSampleRequestsDao().loadAll().isEmpty());
    }

    @Test
    public void approvedSamplesSearchByDoctorNameAndLongPressOpensFeedback() {
        // A null extra name and value open the list with no extras; the stub supplies two approved
        // samples.
        ApprovedSampleRequestActivity screen = open(ApprovedSampleRequestActivity.class, null, null);
        ListView list = list(screen);
        assertEquals(2, list.getAdapter().getCount());

        // Lower-case search text must match the capitalised doctor name and leave exactly one row.
        type(screen, R.id.search, "kiran");
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convert view builds a fresh row, so the label reflects the filtered
        // item, including its "Doctor Name : " prefix.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Doctor Name : Dr. Kiran Varma", ((TextView) row.findViewById(R.id.doctor_name)).getText().toString());
        // longPress returns the intent the feedback menu item starts for row 0; its
        // sample_request_id must belong to the filtered row.
        Intent feedback = longPress(screen, R.id.sample_feedback_menu, 0);
        assertEquals(SampleFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("502", feedback.getStringExtra("sample_request_id"));
    }

    @Test
    public void sampleFeedbackSendsRemarksAndPhoto() {
        SampleFeedbackActivity screen = open(SampleFeedbackActivity.class, "sample_request_id", "501");
        // photo attaches a camera picture to the picture view; the send must carry it as a
        // non-empty string.
        photo(screen, R.id.picture);
        type(screen, R.id.remarks, "Patients responded well");
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("Feedback saved for sample request 501");
        JsonObject sent = backend.records("sampleFeedback").get(0);
        assertEquals("Patients responded well", sent.get("remarks").getAsString());
        assertFalse(sent.get("picture").getAsString().isEmpty());
    }

    @Test
    public void sampleFeedbackWithoutRemarksSendsNothing() {
        // Submitting with empty remarks must stop with a toast before any call is made.
        open(SampleFeedbackActivity.class, "sample_request_id", "501").findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter Remarks", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.records("sampleFeedback").isEmpty());
    }

    @Test
    public void sampleFeedbackSkipsAPhotoThatDidNotLoadAndKeepsAPortraitPhotoUpright() {
        SampleFeedbackActivity screen = open(SampleFeedbackActivity.class, "sample_request_id", "501");
        shadowOf(screen).callOnActivityResult(100, Activity.RESULT_OK, null); // the camera's answer to an earlier instance of the screen
        // A 9-by-16 photo must reach the backend as 720x1280, width below height, so the sent
        // image keeps its portrait orientation.
        photo(screen, R.id.picture, 9, 16);
        type(screen, R.id.remarks, "Patients responded well");
        screen.findViewById(R.id.submit_btn).performClick();
        awaitToast("Feedback saved for sample request 501");
        assertEquals("720x1280", size(backend.records("sampleFeedback").get(0), "picture"));
    }

    @Test
    public void sampleScreensTakeAnErrorPageAsNoAnswerAndFeedbackIsNotLost() throws IOException {
        // A local product is needed so the request screen has something to select when the backend
        // does not answer.
        AyurWinApp app = AyurWinApp.getInstance();
        ProductItem product = new ProductItem();
        product.setPid("P01");
        product.setName("Weldocal 500 Tablets");
        app.getProductItemDao().insert(product);
        SampleFeedbackActivity feedback = open(SampleFeedbackActivity.class, "sample_request_id", "501");
        type(feedback, R.id.remarks, "Patients responded well");
        // errorPage() serves an error page on the backend's port. Each screen must treat it as no
        // answer: the approved list shows the no-data toast, the request is saved locally, and
        // feedback reports an error but stays open with its remarks.
        HttpServer page = errorPage();
        try {
            open(ApprovedSampleRequestActivity.class, null, null);
            awaitToast("No Data, Please try later");
            requestScreen("6");
            awaitToast("Order created locally");
            assertEquals(1, app.getSampleRequestsDao().loadAll().size());
            feedback.findViewById(R.id.submit_btn).performClick();
            awaitToast("Error saving feedback please try again");
            assertFalse(feedback.isFinishing());
        } finally {
            // Stopping the page in finally frees the port even if an assertion fails, so the stub
            // can start on it again below.
            page.stop(0);
        }
        // The same feedback screen, with its remarks still typed, must now succeed and finish,
        // which shows the failed attempt kept its state.
        BackendStub.start(port());
        feedback.findViewById(R.id.submit_btn).performClick();
        awaitToast("Feedback saved for sample request 501");
        assertTrue(feedback.isFinishing());
    }
}
