package com.weldetor;

import static com.weldetor.MySalesJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.weldetor.activities.FaqsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** FAQs: the list with answers and the search by question. */
public class FaqJobTest extends JobTest {

    @Test
    public void faqsListAndSearchByQuestion() {
        rep();
        FaqsListActivity a = Robolectric.buildActivity(FaqsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaqsListActivity.class)).setup().get();
        // Waits for both entries to load; the filter below is checked right after setText with no
        // further wait.
        await(() -> a.getListAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.customer_search)).setText("sample");
        assertEquals(1, a.getListAdapter().getCount());
        // Rows are numbered from 1, and each label ends with a newline.
        assertEquals("1. Question : Who approves sample requests?\n", rowText(a, 0, R.id.faqs_question_list_item));
        assertEquals("Answer : Your manager; the approved quantity shows under Approved Samples.\n",
                rowText(a, 0, R.id.faqs_answer_list_item));
    }

    @Test
    public void offlineFaqsSayNoneAndClose() {
        rep();
        backend.stop();
        FaqsListActivity a = Robolectric.buildActivity(FaqsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaqsListActivity.class)).setup().get();
        awaitToast("No FaqsList details available, Please add FaqsList or go online");
        assertTrue(a.isFinishing());
    }
}
