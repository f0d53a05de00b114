/*
 * Keeps the application's stored position current from the GPS and network providers as a
 * foreground service, and every five minutes while the "isPunchedInBefore" preference is true
 * sends one position record to the insertLocation web service. startTimer begins the chain of
 * trackingTask ticks. Each tick asks for a one-off fix and sends when that fix arrives or after
 * FIX_TIMEOUT, whichever comes first. Posts run on one background thread, and a failed post
 * appends the point to the JSON list kept in the "LocationTracking" preference, which SendLocation
 * later posts whole and clears once the server accepts it.
 */
package com.weldetor.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.RepLoc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Foreground service that follows the device position for AyurWinApp and, while the user is
 * punched in, posts it to the server every few minutes. Points that cannot be sent are queued in
 * pref "LocationTracking" until SendLocation() delivers them.
 */
public class AppService extends Service {

    private static final String TAG = "AppService";
    private static final String CHANNEL_ID = "AppService";
    private static final int NOTIFICATION_ID = 1;
    /**
     * 300 000 ms, five minutes: both the delay before the first tick after startTimer and the gap
     * between later ticks.
     */
    private static final long TRACKING_INTERVAL = 5 * 60 * 1000;
    /**
     * Used with MIN_UPDATE_DISTANCE for the continuous listener: updates no more often than once a
     * minute and for moves of 10 metres or more.
     */
    private static final long MIN_UPDATE_TIME = 60 * 1000;
    private static final float MIN_UPDATE_DISTANCE = 10;
    // How long a tick waits for its fresh fix before it sends the last known position.
    private static final long FIX_TIMEOUT = 60 * 1000;

    public static boolean isAutoPunchedOut = false;
    /**
     * showLocationPopup starts no PopupService while this is true, so disabling providers one
     * after another does not keep starting it.
     */
    public static boolean isLocationPopupShown = false;

    /**
     * Returned from onBind so a bound client can reach this instance and call startTimer,
     * SendLocation and the other public methods directly.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Main-thread handler: trackingTask, sendPoint and every location callback run on the main
     * looper, so awaitingFix is only touched from one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // One thread, so queue reads and writes never overlap.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private LocationManager locationManager;
    /**
     * True from a tick's fresh-fix request until its send; it lets onLocationChanged send at once,
     * and sendPoint clears it so only the first fix of a tick sends.
     */
    private boolean awaitingFix = false;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stores the position as strings on the application, where currentRepLoc reads it
            // back; the timestamp uses the device's default time zone.
            AyurWinApp app = (AyurWinApp) getApplication();
            app.setLatitude(String.valueOf(location.getLatitude()));
            app.setLongitude(String.valueOf(location.getLongitude()));
            app.setLastUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            // A fix that arrives while a tick waits replaces the FIX_TIMEOUT post, which is
            // removed first so the tick cannot send twice. Example: tick at 0 s and fix at 12 s
            // gives one send at 12 s and nothing at 60 s.
            if (awaitingFix) {
                handler.removeCallbacks(sendPoint);
                sendPoint.run();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Called for each provider that goes off, but showLocationPopup acts only when GPS and
            // network are both off.
            showLocationPopup();
        }
    };

    private final Runnable trackingTask = new Runnable() {
        @Override
        public void run() {
            // Returning before the repost ends the chain; after a punch-out, ticks resume only
            // when startTimer is called again.
            if (!AppPref.getBoolPreference("isPunchedInBefore")) {
                Log.d(TAG, "Punched out, tracking stopped");
                return;
            }
            // When no enabled provider could be asked, the point is sent at once with the last
            // stored position instead of waiting a minute.
            awaitingFix = requestFreshLocation();
            if (awaitingFix) {
                handler.postDelayed(sendPoint, FIX_TIMEOUT);
            } else {
                sendPoint.run();
            }
            // Reposted at the end, so the pending send, at most FIX_TIMEOUT (one minute) away,
            // always falls inside the five-minute gap.
            handler.postDelayed(this, TRACKING_INTERVAL);
        }
    };

    /** Posts the current position, or queues it when the post fails. */
    private final Runnable sendPoint = new Runnable() {
        @Override
        public void run() {
            // Cleared first so a later fix in the same tick, for example from the second provider,
            // does not send again.
            awaitingFix = false;
            // Built on the main thread, so the point holds the position and time of this moment
            // rather than of when the background thread reaches it.
            final RepLoc repLoc = currentRepLoc();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The network call stays off the main thread; only a failed or unreadable
                    // answer puts the point in the queue.
                    if (!post(new Gson().toJson(repLoc))) {
                        queueLocation(repLoc);
                    }
                }
            });
        }
    };

    public class LocalBinder extends Binder {
        public AppService getService() {
            return AppService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        // From Android 8 a notification must name a channel, so the channel is created before the
        // builder uses it; creating an existing channel again does not add another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.app_name))
                .setContentText("Location tracking is on")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setOngoing(true)
                .build();
        // Makes the service a foreground service with this ongoing notification before any
        // listening begins.
        startForeground(NOTIFICATION_ID, notification);
        // Listening starts here but sending does not: the five-minute ticks begin only when
        // startTimer is called.
        MyLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; onCreate then registers the
        // listeners again, while the ticks still wait for startTimer.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Handler callbacks go first, then the listener, then the executor, so no tick or send
        // starts after shutdown; shutdown still lets posts already submitted finish.
        handler.removeCallbacks(trackingTask);
        handler.removeCallbacks(sendPoint);
        removeLocationUpdates();
        executor.shutdown();
        super.onDestroy();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on; showLocationPopup acts only when this is
        // false.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Starts (or restarts) the tracking timer and records when the user punched in, in the
     * "dd,MM,HH" form HomeActivity compares with today.
     */
    public void startTimer() {
        // Only the first call after the preference was cleared records the time, so a later
        // restart keeps the first punch-in hour. Example: a call at 14:20 on 5 March stores
        // "05,03,14".
        if (AppPref.getPreference("PunchedInTime") == null) {
            AppPref.setPreference("PunchedInTime",
                    new SimpleDateFormat("dd,MM,HH").format(new Date()));
        }
        // Removing before posting keeps a single chain of trackingTask when startTimer is called
        // more than once.
        handler.removeCallbacks(trackingTask);
        handler.postDelayed(trackingTask, TRACKING_INTERVAL);
    }

    /**
     * Listens to the GPS and network providers and keeps AyurWinApp's position current.
     */
    public void MyLocationListener(Context context) {
        // Set even without permission, so removeLocationUpdates and requestFreshLocation find a
        // manager and rely on their own checks.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!hasLocationPermission(context)) {
            Log.d(TAG, "Location permission not granted");
            return;
        }
        // Checked before registering, so a user with location off is prompted right away rather
        // than only when a provider changes.
        showLocationPopup();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // getAllProviders also lists disabled providers, so the listener is registered on a
            // provider that is off and starts hearing from it once it is turned on.
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME,
                        MIN_UPDATE_DISTANCE, locationListener, Looper.getMainLooper());
                // Each cached fix goes through the listener so the application has a position
                // before the first real update; when both exist, the network one, fed last, is
                // what remains.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    locationListener.onLocationChanged(last);
                }
            }
        }
    }

    public void removeLocationUpdates() {
        // Null until MyLocationListener has run, hence the check.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Posts the queued points as one JSON array and clears the queue once the server accepts it.
     */
    public void SendLocation() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Read and cleared on the executor thread, so no queueLocation write can fall
                // between them; when the post fails the queue is kept for the next call.
                String queued = AppPref.getPreference("LocationTracking");
                if (queued != null && post(queued)) {
                    AppPref.setPreference("LocationTracking", null);
                }
            }
        });
    }

    /**
     * One-off fix for this tick, since the listener is removed while the network is up; true when
     * a provider was asked.
     */
    private boolean requestFreshLocation() {
        // Both checks are needed: the manager is set even without permission, and
        // requestSingleUpdate needs a granted one.
        if (locationManager == null || !hasLocationPermission(this)) {
            return false;
        }
        boolean asked = false;
        // getProviders(true) lists only enabled providers; of those, GPS and network each get
        // their own one-off request and any other provider is skipped.
        for (String provider : locationManager.getProviders(true)) {
            if (provider.equals(LocationManager.GPS_PROVIDER)
                    || provider.equals(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
                asked = true;
            }
        }
        // Example: with GPS off and network on, one request is made and this returns true; with
        // both off it returns false and the tick sends at once.
        return asked;
    }

    private void showLocationPopup() {
        // Shows nothing while location is on, while the popup is flagged as shown, or from Android
        // 6 on without the draw-over-other-apps permission.
        if (!isLocationEnabled(this) && !isLocationPopupShown
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            startService(new Intent(this, PopupService.class));
        }
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private RepLoc currentRepLoc() {
        AyurWinApp app = (AyurWinApp) getApplication();
        // One Date feeds both tr_date and tr_time, so a point taken at midnight cannot get one
        // day's date with the next day's time.
        Date now = new Date();
        RepLoc repLoc = new RepLoc();
        repLoc.setLatitude(app.getLatitude());
        repLoc.setLongitude(app.getLongitude());
        repLoc.setRepname(AppPref.getPreference(getString(R.string.login_user_name)));
        repLoc.setTr_date(new SimpleDateFormat("yyyy-MM-dd").format(now));
        repLoc.setTr_time(new SimpleDateFormat("HH:mm:ss").format(now));
        return repLoc;
    }

    private void queueLocation(RepLoc repLoc) {
        Gson gson = new Gson();
        String queued = AppPref.getPreference("LocationTracking");
        // The stored value is a JSON array of points; when nothing is stored or parsing gives
        // null, a new list is started. Example: a queue holding [A] becomes [A, B] after B fails
        // to post.
        List<RepLoc> list = queued == null ? null
                : gson.<List<RepLoc>>fromJson(queued, new TypeToken<List<RepLoc>>() {
                }.getType());
        if (list == null) {
            list = new ArrayList<RepLoc>();
        }
        list.add(repLoc);
        // The whole list is rewritten each time, and SendLocation posts this same text unchanged.
        AppPref.setPreference("LocationTracking", gson.toJson(list));
    }

    /**
     * Runs on the executor thread; true when the server answers with status "1".
     */
    private boolean post(String json) {
        // Single points and the queued array go to the same endpoint on the host named by the
        // ipaddress string resource.
        String url = "http://" + getString(R.string.ipaddress) + "/webservice/insertLocation";
        String result = HttpClient.postData(url, json);
        Log.d(TAG, "insertLocation response = " + result);
        try {
            // A null answer, an unparseable one or any status other than "1" counts as failure, so
            // the caller keeps the point queued.
            Response response = new Gson().fromJson(result, Response.class);
            return response != null && "1".equals(response.getStatus());
        } catch (Exception e) {
            return false;
        }
    }
}
