/*
 * Shows a full-screen overlay, inflated from dialog_layout, each time the service is started, and
 * sets the shared AppService.isLocationPopupShown flag. Tapping the overlay clears the flag, opens
 * the system location settings and removes the overlay. onDestroy removes the overlay if it is
 * still attached. The service can only be started, not bound, since onBind returns null.
 */
package com.weldetor.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.weldetor.R;

public class PopupService extends Service {

    View dialogView;
    WindowManager windowManager;
    Button okay;
    private Intent myIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogView != null) {
            // dialogView is null once a tap has already removed it, so this check keeps the same
            // view from being removed twice.
            windowManager.removeView(dialogView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        myIntent = intent;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.dialog_layout, null);

        // From Android O an app overlay must use TYPE_APPLICATION_OVERLAY, and older versions get
        // TYPE_PRIORITY_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(dialogView, params);
        // Other code reads this static flag, and it stays true until the overlay is tapped.
        AppService.isLocationPopupShown = true;

        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppService.isLocationPopupShown = false;
                Intent gpsOptionsIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // This flag is needed because the activity is started from the application context
                // rather than from an activity.
                gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(gpsOptionsIntent);
                windowManager.removeView(dialogView);
                dialogView = null;

            }
        });

        // Let it continue running until it is stopped.
        return super.onStartCommand(intent, flags, startId);
    }
}
