/*
 * Checks that the targets list shows one row per month with its achievement, its medal label and a
 * medal picture chosen from the medal name, and that typing in the search box narrows the rows by
 * month. medalImage renders a row through the list adapter and asks Robolectric's drawable shadow
 * which resource the image was created from. The test compares that resource with the platinum,
 * silver and bronze drawables for the three rows.
 */
package com.weldetor;

import static com.weldetor.MySalesJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.weldetor.activities.TargetsListActivity;
import com.weldetor.model.TargetsList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Targets: month, target, achievement and medal with its picture, and the search by month. */
public class TargetJobTest extends JobTest {

    /** The drawable resource the row's medal image was set from. */
    static int medalImage(ListActivity a, int position, int id) {
        // A null convertView makes the adapter build a fresh row view, so the drawable read from
        // it belongs to that position alone.
        ImageView image = a.getListAdapter().getView(position, null, a.getListView()).findViewById(id);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void targetsShowMedalPicturePerNameAndSearchByMonth() {
        rep();
        TargetsListActivity a = Robolectric.buildActivity(TargetsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetsListActivity.class)).setup().get();
        // The rows appear only after the targets reply is handled, so the checks wait until all
        // three are shown.
        await(() -> a.getListAdapter().getCount() == 3);
        assertEquals("Month : April\n", rowText(a, 0, R.id.month_list_item));
        assertEquals("Achievement : 115000\n", rowText(a, 0, R.id.achievement_list_item));
        assertEquals("Medal : Platinum\n", rowText(a, 0, R.id.medal_list_item));
        assertEquals(R.drawable.platinummedal, medalImage(a, 0, R.id.medal_image));
        assertEquals(R.drawable.silvermedal, medalImage(a, 1, R.id.medal_image));
        assertEquals(R.drawable.bronzemedal, medalImage(a, 2, R.id.medal_image));

        ((EditText) a.findViewById(R.id.customer_search)).setText("ma");
        // After typing "ma", only one row is expected to remain, and it must be May.
        assertEquals(1, a.getListAdapter().getCount());
        assertEquals("May", ((TargetsList) a.getListAdapter().getItem(0)).getMonth());
        // The targets request must have sent fy as 2018-19.
        assertEquals("2018-19", backend.records("fetchTargets").get(0).get("fy").getAsString());
    }
}
