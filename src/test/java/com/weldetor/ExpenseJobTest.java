package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldetor.activities.ExpensesActivity;
import com.weldetor.activities.HomeActivity;
import com.weldetor.model.Expenses;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Expenses: entries by type into the list and total, submitted to the back-end or kept offline. */
public class ExpenseJobTest extends JobTest {

    private static ExpensesActivity open() {
        // Logs the rep in before setup; the submitted record is expected to carry repname "ravi".
        rep();
        return Robolectric.buildActivity(ExpensesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpensesActivity.class)).setup().get();
    }

    /** Picks the type, fills rate/fuel and kms/maintenance or the amount, and taps "Add Expense". */
    private static void add(ExpensesActivity a, String type, String first, String second) {
        Spinner spinner = a.findViewById(R.id.expense_item_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Selects by item text; the loop does not stop at a match, and a type not in the
            // spinner leaves the selection as it was.
            if (spinner.getItemAtPosition(i).equals(type)) spinner.setSelection(i);
        }
        ((EditText) a.findViewById(second == null ? R.id.lblExpenseAmount : R.id.lblExpenseKms)).setText(first);
        if (second != null) ((EditText) a.findViewById(R.id.lblExpenseDistance)).setText(second);
        a.findViewById(R.id.submit_expense).performClick();
    }

    private static String total(ExpensesActivity a) {
        return ((TextView) a.findViewById(R.id.expenses_total)).getText().toString();
    }

    @Test
    public void entriesJoinListAndTotalAndSubmitPostsThemThenGoesHome() {
        ExpensesActivity a = open();
        add(a, "Motorcycle", "1", "40");
        // The photo is taken after the first entry is added, so it belongs to the next one: the
        // record expects picture1 on expenses[1], the Food entry.
        DoctorJobTest.photo(a, R.id.expense_picture1, 9, 16);
        add(a, "Food", "150", null);
        // The Motorcycle entry of 1 and 40 counts as 40 and Food as 150, so 40 + 150 = 190.
        assertEquals("190", total(a));
        ListView list = a.findViewById(R.id.expenses_list_view);
        assertEquals(2, list.getAdapter().getCount());

        a.findViewById(R.id.expenses_submit_all).performClick();
        awaitToast("2 expense(s) recorded");
        JsonObject sent = backend.records("expense").get(0);
        assertEquals("ravi", sent.get("repname").getAsString());
        assertEquals("40", sent.getAsJsonArray("expenses").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("150", sent.getAsJsonArray("expenses").get(1).getAsJsonObject().get("amount").getAsString());
        assertEquals("720x1280", DoctorJobTest.size(sent.getAsJsonArray("expenses").get(1).getAsJsonObject(), "picture1"));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountRulesPerType() {
        ExpensesActivity a = open();
        add(a, "Motorcycle", "2", "40");
        // For Motorcycle a first value of 2 is above the permitted level, while 1 is accepted in
        // the test above.
        assertEquals("Value greater than permitted level", ShadowToast.getTextOfLatestToast());
        add(a, "Car", "1.5", "40");
        assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
        // Neither rejected entry was added, and the total shows an empty string until an entry is
        // accepted.
        assertEquals("", total(a));
        add(a, "Car", "1", "30");
        assertEquals("30", total(a));
        add(a, "COM CAR KMS", "200", "50");
        // COM CAR KMS adds 200 + 50 = 250 to the 30 from Car, giving 280.
        assertEquals("280", total(a));
        add(a, "Food", "150.50", null);
        // A Food amount with decimals is rejected and the total stays at 280.
        assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
        assertEquals("280", total(a));
    }

    @Test
    public void dateGoesBackAtMostThreeDays() {
        ExpensesActivity a = open();
        a.findViewById(R.id.lblExpenseDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.DAY_OF_MONTH, -3);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(dialog.getDatePicker().getMinDate());
        // Only day of year and year are compared, since the minimum date also carries a time of
        // day.
        assertEquals(limit.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
        assertEquals(limit.get(Calendar.YEAR), min.get(Calendar.YEAR));
        dialog.updateDate(limit.get(Calendar.YEAR), limit.get(Calendar.MONTH), limit.get(Calendar.DAY_OF_MONTH));
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        // The field shows day-month-year unpadded with a trailing space; Calendar months start at
        // 0, hence the +1.
        assertEquals(limit.get(Calendar.DAY_OF_MONTH) + "-" + (limit.get(Calendar.MONTH) + 1) + "-" + limit.get(Calendar.YEAR) + " ",
                ((EditText) a.findViewById(R.id.lblExpenseDate)).getText().toString());
    }

    @Test
    public void backendDownKeepsExpensesInExpensesDao() {
        ExpensesActivity a = open();
        // Stopped only after the screen is set up, so it is the submit that meets the stopped
        // back-end.
        backend.stop();
        add(a, "Lodging", "900", null);
        a.findViewById(R.id.expenses_submit_all).performClick();
        awaitToast("Expenses created locally");
        List<Expenses> kept = AyurWinApp.getInstance().getExpenseDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("Lodging", kept.get(0).getExpenseType());
        // The amount is kept as the typed string "900".
        assertEquals("900", kept.get(0).getAmount());
        assertTrue(backend.records("expense").isEmpty());
    }

    @Test
    public void entriesStayAfterTheCameraRoundTrip() {
        rep();
        ActivityController<ExpensesActivity> controller = Robolectric.buildActivity(ExpensesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpensesActivity.class)).setup();
        ExpensesActivity a = controller.get();
        add(a, "Food", "150", null);
        a.findViewById(R.id.expense_picture1).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The camera intent is only recorded, not run. Pausing and stopping the screen, delivering
        // a cancelled result with no data, then restarting it mimics leaving for the camera and
        // coming back without a photo.
        controller.pause().stop();
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
        // The entry added before the camera must still be in the list, and it is what the submit
        // then sends.
        assertEquals(1, ((ListView) a.findViewById(R.id.expenses_list_view)).getAdapter().getCount());

        a.findViewById(R.id.expenses_submit_all).performClick();
        awaitToast("1 expense(s) recorded");
        assertEquals("150", backend.records("expense").get(0).getAsJsonArray("expenses").get(0).getAsJsonObject().get("amount").getAsString());
    }
}
