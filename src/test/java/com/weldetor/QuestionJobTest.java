/*
 * Covers the rep's questions. The list screen shows each question with its answer and status, and
 * the ask screen sends a new question with insertQuestion and closes. Offline, the list closes
 * with a toast asking for questions or a connection, and the ask screen reports a send error.
 */
package com.weldetor;

import static com.weldetor.MySalesJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.weldetor.activities.QuerisActivity;
import com.weldetor.activities.QuestionsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rep's questions with answers and status, and asking a new one. */
public class QuestionJobTest extends JobTest {

    @Test
    public void repsQuestionsShowAnswerAndStatus() {
        rep();
        QuestionsListActivity a = Robolectric.buildActivity(QuestionsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionsListActivity.class)).setup().get();
        // The stub holds one question for the rep, so the wait ends at exactly one row.
        await(() -> a.getListAdapter().getCount() == 1);
        // The three row texts are joined and checked with contains, so any labels around the
        // values do not affect the test.
        String shown = rowText(a, 0, R.id.question_list_item) + rowText(a, 0, R.id.answer_list_item)
                + rowText(a, 0, R.id.status_list_item);
        // The joined text is the failure message, which shows what the row actually held.
        assertTrue(shown, shown.contains("When is the new syrup launched?") && shown.contains("Next quarter.")
                && shown.contains("Answered"));
    }

    @Test
    public void askingSendsTheQuestionAndShowsTheReply() {
        rep();
        QuerisActivity a = Robolectric.buildActivity(QuerisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuerisActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.question)).setText("Is there a winter scheme?");
        a.findViewById(R.id.send_query).performClick();
        awaitToast("Question sent");
        JsonObject sent = backend.records("insertQuestion").get(0);
        assertEquals("Is there a winter scheme?", sent.get("question").getAsString());
        assertEquals("ravi", sent.get("repname").getAsString());
        // The screen is already finishing by the time the success toast appears.
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineListAndAskingSayTheyFailed() {
        rep();
        backend.stop();
        // With the backend stopped, the list screen shows its toast and finishes instead of
        // showing an empty list.
        QuestionsListActivity list = Robolectric.buildActivity(QuestionsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionsListActivity.class)).setup().get();
        awaitToast("No QuestionsList details available, Please add QuestionsList or go online");
        assertTrue(list.isFinishing());
        QuerisActivity ask = Robolectric.buildActivity(QuerisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuerisActivity.class)).setup().get();
        ((EditText) ask.findViewById(R.id.question)).setText("Is there a winter scheme?");
        ask.findViewById(R.id.send_query).performClick();
        // Offline, the ask screen reports the error.
        awaitToast("Error Sending the Question");
    }
}
