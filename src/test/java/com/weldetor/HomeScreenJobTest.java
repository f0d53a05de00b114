package com.weldetor;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.weldetor.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home screen a rep and a role "8" customer account each see. */
public class HomeScreenJobTest extends JobTest {

    @Test
    public void repSeesNamePunchButtonsAndCustomerSeesCustomerLayout() {
        rep();
        LocationJobTest.bindableAppService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("ravi", ((TextView) home.findViewById(R.id.title_home)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.punch_in).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.punch_out).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.customer_layout).getVisibility());

        loggedIn("medplus", "101", "8");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Customer Name : medplus", ((TextView) home.findViewById(R.id.title_home)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.customer_layout).getVisibility());
    }
}
