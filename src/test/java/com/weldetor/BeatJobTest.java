/*
 * Tests the beat list screen: a rep with beats sees exactly one row, today's beat, and an account
 * with none gets a toast, an empty list and a move to the home screen.
 */
package com.weldetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldetor.activities.BeatListActivity;
import com.weldetor.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** Today's beat: shown as the list's row, or "No beats assigned today" leads home. */
public class BeatJobTest extends JobTest {

    private static BeatListActivity open() {
        return Robolectric.buildActivity(BeatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeatListActivity.class)).setup().get();
    }

    @Test
    public void todaysBeatShowsAsTheRow() {
        rep();
        BeatListActivity a = open();
        await(() -> a.getListAdapter().getCount() == 1);
        String[] beats = {"Vijayawada - Benz Circle", "Vijayawada - Governorpet", "Guntur - Brodipet", "Guntur - Arundelpet",
                "Hyderabad - Banjara Hills", "Hyderabad - Ameerpet", "Vijayawada - Patamata"};
        // getValue() runs from Monday 1 to Sunday 7, so the index runs 0 to 6; on a Wednesday (3)
        // the row must read "Guntur - Brodipet".
        assertEquals(beats[LocalDate.now().getDayOfWeek().getValue() - 1], a.getListAdapter().getItem(0));
    }

    @Test
    public void noBeatTodayLeadsHome() {
        loggedIn("suresh", "2", "3");
        BeatListActivity a = open();
        awaitToast("No beats assigned today");
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, a.getListAdapter().getCount());
    }
}
