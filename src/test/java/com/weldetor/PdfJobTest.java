/*
 * Covers the PDF screen opened from the first brochure row. It downloads the file into
 * files/shared_pdf, posts insertMaterialVisit for the rep and shares the file by content URI.
 * Without a backend, nothing is downloaded and sharing starts no activity.
 */
package com.weldetor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.weldetor.activities.BrochuresActivity;
import com.weldetor.activities.PdfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

/** The PDF screen: the file downloaded into files/shared_pdf, shared through the FileProvider, the visit recorded. */
public class PdfJobTest extends JobTest {

    @Test
    public void brochureOpensDownloadsSharesAndRecordsTheVisit() throws Exception {
        Intent fromRow = BrochureJobTest.tapRow(BrochureJobTest.open(BrochuresActivity.class), 0);
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, fromRow).setup().get();
        File file = new File(pdf.getFilesDir(), "shared_pdf/BlueBook.pdf");
        // The test waits for the visit post, then compares the saved file byte for byte with the
        // sample PDF the stub serves.
        await(() -> backend.records("insertMaterialVisit").size() == 1);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/sample.pdf")), Files.readAllBytes(file.toPath()));
        JsonObject visit = backend.records("insertMaterialVisit").get(0);
        assertEquals("1", visit.get("material_id").getAsString());
        assertEquals("ravi", visit.get("repname").getAsString());
        // The visit date is today's ISO date, for example 2024-03-05 form, as LocalDate.toString
        // gives it.
        assertEquals(LocalDate.now().toString(), visit.get("visit_date").getAsString());

        // The authority and the shared_pdf path segment must match the provider's configuration
        // for the URI to name the downloaded file.
        Uri shared = Uri.parse("content://com.weldetor.fileprovider/shared_pdf/BlueBook.pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.Pdf";
        // A viewer is registered for exactly this URI and MIME type so Robolectric's package
        // manager can resolve the ACTION_VIEW intent.
        shadowOf(pdf.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setDataAndType(shared, "application/pdf"), viewer);
        pdf.share(null);
        Intent view = shadowOf(pdf).getNextStartedActivity();
        assertEquals(shared, view.getData());
        // The read-grant flag is tested bitwise because the intent may carry other flags as well.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareWithoutADownloadedFileDoesNothing() {
        Intent fromRow = BrochureJobTest.tapRow(BrochureJobTest.open(BrochuresActivity.class), 0);
        // The backend stops after the brochure row gives its intent but before the PDF screen
        // opens, so no file reaches shared_pdf.
        backend.stop();
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, fromRow).setup().get();
        pdf.share(null);
        assertNull(shadowOf(pdf).getNextStartedActivity());
    }
}
