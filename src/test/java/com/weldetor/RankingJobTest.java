/*
 * Covers the annual and monthly ranking screens. Picking a year, or a year and a month, posts
 * fetchYTDtopAchievers or fetchMTDtopAchievers and fills a two-row list with each rep's name and
 * medal. medalImage compares drawable ids rather than text for the medal picture.
 */
package com.weldetor;

import static com.weldetor.MySalesJobTest.rowText;
import static com.weldetor.MySalesJobTest.select;
import static com.weldetor.TargetJobTest.medalImage;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.weldetor.activities.AnnualRankingListActivity;
import com.weldetor.activities.MonthlyRankingListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Annual and monthly rankings: the reps of a year (and month) with their medals. */
public class RankingJobTest extends JobTest {

    @Test
    public void annualRankingForTheChosenYear() {
        rep();
        AnnualRankingListActivity a = Robolectric.buildActivity(AnnualRankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnualRankingListActivity.class)).setup().get();
        // Year index 2 is sent as the fy value 2018-19.
        select(a.findViewById(R.id.year_item_spinner), 2);
        await(() -> a.getListAdapter().getCount() == 2);
        assertEquals("2018-19", backend.records("fetchYTDtopAchievers").get(0).get("fy").getAsString());
        // Row texts carry a label and a trailing newline, so exact strings are compared.
        assertEquals("Name : suresh\n", rowText(a, 0, R.id.repname_list_item));
        assertEquals(R.drawable.silvermedal, medalImage(a, 0, R.id.annual_medal_image));
        // The second row's medal is checked by its text, Bronze, while the first row's is checked
        // by its silver image.
        assertEquals("Medal : Bronze\n", rowText(a, 1, R.id.annual_medal_list_item));
    }

    @Test
    public void monthlyRankingForTheChosenYearAndMonth() {
        rep();
        MonthlyRankingListActivity a = Robolectric.buildActivity(MonthlyRankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonthlyRankingListActivity.class)).setup().get();
        select(a.findViewById(R.id.year_item_spinner), 2);
        // Month index 4 is sent as April, once the year above is picked.
        select(a.findViewById(R.id.month_item_spinner), 4);
        await(() -> a.getListAdapter().getCount() == 2);
        assertEquals("April", backend.records("fetchMTDtopAchievers").get(0).get("month").getAsString());
        assertEquals("Name : ravi\n", rowText(a, 0, R.id.repname_list_item));
        assertEquals(R.drawable.platinummedal, medalImage(a, 0, R.id.annual_medal_image));
        assertEquals(R.drawable.gold, medalImage(a, 1, R.id.annual_medal_image));

        // Another year with the month kept reloads the rankings (none in 2019-20).
        select(a.findViewById(R.id.year_item_spinner), 3);
        await(() -> a.getListAdapter().getCount() == 0);
        // Each spinner change posts again, so the last record is the one from the new year; it
        // keeps the month already picked.
        List<JsonObject> sent = backend.records("fetchMTDtopAchievers");
        assertEquals("2019-20", sent.get(sent.size() - 1).get("fy").getAsString());
        assertEquals("April", sent.get(sent.size() - 1).get("month").getAsString());
    }
}
