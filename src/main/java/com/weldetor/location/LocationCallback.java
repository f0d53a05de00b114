/*
 * Callback with two update overloads, one taking a Location and one taking a String.
 */
package com.weldetor.location;

import android.location.Location;

public interface LocationCallback {
    public abstract void update(Location location);

    public abstract void update(String location);
}
