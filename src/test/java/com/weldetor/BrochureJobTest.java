package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.weldetor.activities.BriefcaseActivity;
import com.weldetor.activities.BrochuresActivity;
import com.weldetor.activities.PdfActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Brochures and briefcase: the lists, the search by name over every row, a row's button opens the PDF. */
public class BrochureJobTest extends JobTest {

    static <T extends ListActivity> T open(Class<T> screen) {
        rep();
        T a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        await(() -> a.getListAdapter() != null && a.getListAdapter().getCount() == 2);
        return a;
    }

    /** Taps the view button of the list's row at the given position; returns the intent it started. */
    static Intent tapRow(ListActivity a, int position) {
        a.getListAdapter().getView(position, null, a.getListView()).findViewById(R.id.briefcase_item_view).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Searches, then checks the rows left and that the first one's button opens PdfActivity for it. */
    private static void searchAndOpen(ListActivity a, String search, String name, String path, long id) {
        ((EditText) a.findViewById(R.id.customer_search)).setText(search);
        assertEquals(1, a.getListAdapter().getCount());
        TextView row = a.getListAdapter().getView(0, null, a.getListView()).findViewById(R.id.briefcase_item_name);
        assertEquals("1. " + name, row.getText().toString());
        Intent pdf = tapRow(a, 0);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://" + RuntimeEnvironment.getApplication().getString(R.string.ipaddress) + "/files/" + path,
                pdf.getStringExtra("Uri"));
        assertEquals(id, pdf.getLongExtra("id", 0));
        ((EditText) a.findViewById(R.id.customer_search)).setText("");
        assertEquals(2, a.getListAdapter().getCount());
    }

    @Test
    public void brochuresSearchAndRowButtonOpenThePdf() {
        searchAndOpen(open(BrochuresActivity.class), "DOSAGE", "Weldovit dosage chart", "sample.pdf", 2);
    }

    @Test
    public void briefcaseSearchAndRowButtonOpenThePdf() {
        searchAndOpen(open(BriefcaseActivity.class), "derm", "Dermatology", "sample.pdf", 2);
    }
}
