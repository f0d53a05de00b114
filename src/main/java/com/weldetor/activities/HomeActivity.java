/*
 * Serves as the home screen for a signed-in user: it starts and binds the location service,
 * records punch-in and punch-out events, and uploads rows that were saved locally while offline.
 * Punch events are posted by background tasks, and when a post fails its JSON is kept under a
 * preference key and resent later. A connectivity receiver registered in onCreate drives recovery:
 * on each connected network it loads pending rows through getPendingItems, runs SyncPendingItems,
 * replays queued punches and asks the service to send stored locations. State is shared through
 * static fields, shared preferences and the application object, which records whether the service
 * is bound.
 */
package com.weldetor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.AllExpenses;
import com.weldetor.app.model.ProductOrder;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.Dealer;
import com.weldetor.model.DisplayOptionItem;
import com.weldetor.model.Expenses;
import com.weldetor.model.OrderDetails;
import com.weldetor.model.OrderDetailsDao;
import com.weldetor.model.OrderItem;
import com.weldetor.model.PaymentDetails;
import com.weldetor.model.StoreMom;
import com.weldetor.pref.AppPref;
import com.weldetor.services.AppService;
import com.google.gson.Gson;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks only for the punch-in and punch-out buttons, the two views given this listener in
 * onCreate; the other screen actions are public methods that take a View and start an activity.
 */
public class HomeActivity extends Activity implements
        android.view.View.OnClickListener {
    /**
     * Request code for the four-permission request made in onCreate; onRequestPermissionsResult
     * reacts only to this code.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Set to this activity in onCreate, so it points at the most recently created instance; the
     * settings dialog and the location checks use it as their context.
     */
    public static Context mContext;
    public static String mRepName;
    public static String id;
    public static Activity mActivity;
    /**
     * User id read from preferences in onCreate, defaulting to "1" when absent; it is sent as
     * user_id in punch payloads and parsed as a long store id in createOrder.
     */
    public static String appId;
    /*
     * The request code must be 0 or greater.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 109;
    /**
     * Role string from preferences; when it equals "8" the customer layout is shown, the punch
     * buttons get no listener and the options menu gets no items.
     */
    public static String role;
    public static String customer_code = "";
    protected LocationManager locationManager;
    protected String latitude, longitude;
    private static String TAG = "HomeActivity";
    ConnectivityManager connectivityManager;
    /**
     * Punch-in remarks and activity type set by PunchInData, copied into a newly built punch-in
     * payload and reset to empty after a successful punch in.
     */
    String remarks;
    String activity = "";
    /**
     * Battery percentage read in PunchIn; below Lollipop it is never assigned, so it keeps its
     * previous value, starting at 0.
     */
    int batLevel;
    /**
     * Bound service instance, non-null only after onServiceConnected and until a disconnect; every
     * call into it here is guarded by a null check.
     */
    AppService mService;
    private LinearLayout customer_layout;
    private Button punch_in, punch_out;
    private TextView title_home;
    /**
     * Pending rows loaded by getPendingItems and read by the sync methods on the background
     * thread; they stay null until beginSyncOffline first runs.
     */
    private List<OrderDetails> newOrders, returnOrders;
    private List<StoreMom> momList;
    private List<Expenses> expensesList;
    private List<PaymentDetails> paymentList;
    private List<Dealer> dealers;
    private List<DisplayOptionItem> displayOptions;
    private AyurWinApp app;
    private String IPADDRESS;
    private TelephonyManager mTelephonyMgr;
    private String imeiNumner;
    private Long locationTime;
    /**
     * Static so the guard covers every instance: set in beginSyncOffline before a SyncPendingItems
     * task starts and cleared in its onPostExecute, it keeps two sync runs from posting the same
     * rows at once.
     */
    private static boolean isSyncInProgress = false;

    // Service Connection
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Marks the service as bound in the application object, which stops requestLocationUpdate
        // and onCreate from starting and binding it again, then keeps the service reference; if a
        // punch in is still recorded, the timer is restarted so tracking resumes after the
        // activity is recreated.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "---- omServiceConnected ----");
            ((AyurWinApp) getApplication()).setPTTserviceBound(true);

            AppService.LocalBinder binder = (AppService.LocalBinder) service;
            mService = binder.getService();
            if (AppPref.getBoolPreference("isPunchedInBefore")) {
                mService.startTimer();
            }
        }

        // Clears the reference and the bound flag so the next onResume or requestLocationUpdate
        // starts and binds the service again.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.d(TAG, "---- omServiceDisconnected ----");
            try {
                mService = null;
                ((AyurWinApp) getApplication()).setPTTserviceBound(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        IPADDRESS = this.getResources().getString(R.string.ipaddress);
        mContext = this;
        mActivity = this;
        appId = AppPref.getPreference("id");
        if (appId == null)
            appId = "1";
        customer_layout = findViewById(R.id.customer_layout);
        punch_in = findViewById(R.id.punch_in);
        punch_out = findViewById(R.id.punch_out);
        title_home = findViewById(R.id.title_home);
        HomeActivity.mRepName = AppPref.getPreference(this.getResources()
                .getString(R.string.login_user_name));

        title_home.setText(mRepName);
        role = AppPref.getPreference("role");
        Log.d(TAG, "Role = " + role + "--mRepName = " + mRepName);

        app = (AyurWinApp) getApplication();
        // From Marshmallow all four permissions must already be granted to start location updates
        // at once; otherwise they are requested and onRequestPermissionsResult continues the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED) {
                requestLocationUpdate(this);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }

        } else {
            requestLocationUpdate(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so network changes drive syncing only
        // while this activity exists.
        registerReceiver(mMobileNetworkStateListener, filter);
        if (role.equals("8")) {
            customer_layout.setVisibility(View.VISIBLE);
            title_home.setText("Customer Name : " + HomeActivity.mRepName);
        } else {
            punch_in.setOnClickListener(this);
            punch_out.setOnClickListener(this);

            if (AppPref.getBoolPreference("isPunchedInBefore")
                    && AppPref.getPreference("PunchedInTime") != null) {

                // Both times use the pattern day,month,hour, so splitting on commas gives three
                // parts and only the first two are compared; the stored value needs at least two
                // parts. A stored 05,03,09 and a current 05,03,17 match on day and month, so the
                // punch in is restored, while a current 06,03,08 resets it.
                SimpleDateFormat sdf = new SimpleDateFormat("dd,MM,HH");
                Date resultdate = new Date();
                String punchedInTime = AppPref.getPreference("PunchedInTime");
                Log.d(TAG, "Previous PunchedInTime =" + punchedInTime);
                String curTime = sdf.format(resultdate);
                Log.d(TAG, "Current time =" + curTime);
                List<String> punchedInParts = Arrays.asList(punchedInTime.split(","));
                List<String> nowParts = Arrays.asList(curTime.split(","));

                if (nowParts.get(0).equals(punchedInParts.get(0))
                        && nowParts.get(1).equals(punchedInParts.get(1))) {
                    Log.d(TAG, "Restore all values");
                    // Starts the service only when not yet bound, using a foreground start from
                    // Oreo, then binds so onServiceConnected can restart the timer.
                    if (!((AyurWinApp) getApplication()).isPTTserviceBound()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(AyurWinApp.mContext, AppService.class));
                        } else {
                            startService(new Intent(AyurWinApp.mContext, AppService.class));
                        }
                        bindService(new Intent(AyurWinApp.mContext, AppService.class), mServiceConnection, Service.BIND_AUTO_CREATE);
                    }

                } else {
                    // A punch in from another day is dropped locally: clearing the flag and stored
                    // time makes PunchOut report that the user is not punched in.
                    Log.d(TAG, "Reset all values");
                    AppPref.setBoolPreference("isPunchedInBefore", false);
                    AppPref.setPreference("PunchedInTime", null);
                }
            }
        }

        // The flag is cleared before moving the task to the back, so only the launch that set it
        // is hidden and later launches show the screen normally.
        if (AppPref.getBoolPreference("isFromBootup")) {
            AppPref.setBoolPreference("isFromBootup", false);
            this.moveTaskToBack(true);
        }

    }


    /**
     * Reloads every pending list from the local database so the counts checked in beginSyncOffline
     * match current rows; orders are split by their Type column into new orders and returns.
     */
    private void getPendingItems() {
        QueryBuilder queryBuilder = app.getOrderDetailsDao().queryBuilder();
        queryBuilder.where(OrderDetailsDao.Properties.Type.eq("New order"));
        newOrders = queryBuilder.list();

        queryBuilder = app.getOrderDetailsDao().queryBuilder()
                .where(OrderDetailsDao.Properties.Type.eq("Update Order"));

        queryBuilder = app.getOrderDetailsDao().queryBuilder();
        queryBuilder.where(OrderDetailsDao.Properties.Type.eq("Return order"));
        returnOrders = queryBuilder.list();

        momList = app.getStoreMomDao().loadAll();
        expensesList = app.getExpenseDao().loadAll();
        paymentList = app.getPaymentDetailsDao().loadAll();
        dealers = app.getDealerDao().loadAll();
        displayOptions = app.getDisplayOptionItemDao().loadAll();

    }

    /**
     * Posts each dealer on its own and deletes it locally only when the server answers with status
     * "1"; any other answer or an unparsable response leaves the row for the next sync.
     */
    private void syncDealers() {
        if(dealers.size()>0){
            for(Dealer dealer:dealers){
                String json = new Gson().toJson(dealer);
                String URL = "http://" + IPADDRESS
                        + "/webservice/addDealer";
                String response = HttpClient.postData(URL, json);
                Response uresponse = new Gson().fromJson(response,
                        Response.class);
                if (uresponse != null) {
                    Log.d("syncDealer", "->" + uresponse.getStatus());
                    Log.d("syncDealer", "->" + uresponse.getMessage());
                    if (uresponse.getStatus().equals("1")) {
                        app.getDealerDao().delete(dealer);
                    }
                }
            }
        }
    }

    /**
     * Same per-row pattern as the other syncs, with the status compared as "1".equals so a null
     * status simply keeps the row.
     */
    private void syncDisplayOptions() {
        for (DisplayOptionItem displayOption : displayOptions) {
            String response = HttpClient.postData("http://" + IPADDRESS
                    + "/webservice/insertShowItems", new Gson().toJson(displayOption));
            Response uresponse = new Gson().fromJson(response, Response.class);
            if (uresponse != null && "1".equals(uresponse.getStatus())) {
                app.getDisplayOptionItemDao().delete(displayOption);
            }
        }
    }

    /**
     * Unlike the per-row syncs, sends every pending expense in one AllExpenses payload with the
     * user name and, on status "1", deletes all of them; any other answer keeps the whole batch
     * for the next run.
     */
    private void syncExpenses() {
        AllExpenses allExpenses = new AllExpenses();
        allExpenses.setExpenses(expensesList);

        allExpenses.setRepname(AppPref
                .getPreference(this.getResources().getString(
                        R.string.login_user_name)));
        String json = new Gson().toJson(allExpenses);
        System.out.println("tempString : " + json);
        String URL = "http://" + IPADDRESS
                + "/webservice/expense";
        String response = HttpClient.postData(URL, json);

        Response uresponse = new Gson().fromJson(response, Response.class);
        System.out.println("resp : " + uresponse);
        if (uresponse != null) {
            Log.d("SYNC:MOMRespStatus", "->" + uresponse.getStatus());
            Log.d("SYNC:MOMRespMessage", "->" + uresponse.getMessage());

        }
        if (uresponse != null && uresponse.getStatus().equals("1")) {
            for (Expenses ex : expensesList) {
                app.getExpenseDao().delete(ex);
            }
        }
    }

    /**
     * Posts each stored MOM record to createMom and deletes only those the server accepts with
     * status "1".
     */
    private void syncMom() {
        if (momList.size() > 0) {
            for (StoreMom mom : momList) {
                String json = new Gson().toJson(mom);
                Log.d(TAG, "MOM tempString =" + json);
                String URL = "http://" + IPADDRESS
                        + "/webservice/createMom";
                String response = HttpClient.postData(URL, json);
                Response uresponse = new Gson().fromJson(response,
                        Response.class);
                if (uresponse != null) {
                    Log.d(TAG, "SYNC:MOMRespStatus" + uresponse.getStatus());
                    Log.d(TAG, "SYNC:MOMRespMessage" + uresponse.getMessage());
                    if (uresponse.getStatus().equals("1")) {
                        app.getStoreMomDao().delete(mom);
                    }
                }
            }
        }
    }

    /**
     * Reuses one ProductOrder for all new orders, overwriting store, total, remarks, products and
     * user name before each post, so no field of the previous order carries into the next payload.
     * An accepted order is deleted together with each of its item rows; rejected ones remain for
     * retry.
     */
    private void syncOrders() {
        Gson gson = new Gson();
        if (newOrders.size() > 0) {
            ProductOrder order = new ProductOrder();

            for (OrderDetails o : newOrders) {
                order.setStoreId(Long.toString(o.getStore_id()));
                order.setOrder_total(Double.toString(o.getOrder_total()));
                order.setRemarks(o.getRemarks());
                order.setProducts(o.getOrderItemList());
                order.setRepname(AppPref.getPreference(this.getResources()
                        .getString(R.string.login_user_name)));
                String json = new Gson().toJson(order);
                Log.d("SYNC::ProductOrder", "->" + json);

                String URL = "http://" + IPADDRESS
                        + "/webservice/createOrder";
                String response = HttpClient.postData(URL, json);

                Response uresponse = gson.fromJson(response, Response.class);
                if (uresponse != null) {
                    Log.d("SYNC::ProductOrderResp", "->" + uresponse.getStatus());
                    Log.d("SYNC::ProductOrderResp", "->" + uresponse.getMessage());
                    if (uresponse.getStatus().equals("1")) {
                        // Delete order and items from db
                        app.getOrderDetailsDao().delete(o);
                        for (OrderItem it : o.getOrderItemList()) {
                            app.getOrderItemDao().delete(it);
                        }
                    }
                }

            }
        }
    }

    /**
     * Posts each payment to makePayment and deletes it locally on status "1".
     */
    private void syncPaymentDetails() {
        if (paymentList.size() > 0) {
            for (PaymentDetails pd : paymentList) {
                String json = new Gson().toJson(pd);
                String URL = "http://" + IPADDRESS
                        + "/webservice/makePayment";
                String response = HttpClient.postData(URL, json);
                Response uresponse = new Gson().fromJson(response,
                        Response.class);
                if (uresponse != null) {
                    Log.d("syncPaymentDetails", "->" + uresponse.getStatus());
                    Log.d("syncPaymentDetails", "->" + uresponse.getMessage());
                    if (uresponse.getStatus().equals("1")) {
                        app.getPaymentDetailsDao().delete(pd);
                    }
                }
            }
        }
    }

    /**
     * Builds return payloads like syncOrders but sets only store, products and user name, since
     * total and remarks are never set on this ProductOrder; accepted returns lose their order row
     * and every item row.
     */
    private void syncReturns() {
        Gson gson = new Gson();
        if (returnOrders.size() > 0) {
            ProductOrder order = new ProductOrder();

            for (OrderDetails o : returnOrders) {
                order.setStoreId(Long.toString(o.getStore_id()));
                order.setProducts(o.getOrderItemList());
                order.setRepname(AppPref.getPreference(this.getResources()
                        .getString(R.string.login_user_name)));
                String json = new Gson().toJson(order);
                Log.d(TAG, "->" + json);
                String URL = "http://" + IPADDRESS
                        + "/webservice/returnItems";
                String response = HttpClient.postData(URL, json);

                Response uresponse = gson.fromJson(response, Response.class);
                if (uresponse != null) {
                    Log.d(TAG, "->" + uresponse.getStatus());
                    Log.d(TAG, "->" + uresponse.getMessage());
                    if (uresponse.getStatus().equals("1")) {
                        // Delete order and items from db
                        app.getOrderDetailsDao().delete(o);
                        for (OrderItem it : o.getOrderItemList()) {
                            app.getOrderItemDao().delete(it);
                        }
                    }
                }

            }
        }
    }

    /**
     * Stores the remarks and activity type before starting the punch in; they reach the payload
     * only when no queued punch-in payload exists.
     */
    public void PunchInData(String remarks, String activity) {
        this.remarks = remarks;
        this.activity = activity;
        PunchIn();
    }

    /**
     * Reads the battery level on the calling thread, then posts on a background task; it runs both
     * from PunchInData and from the connectivity receiver to replay a queued payload.
     */
    public void PunchIn() {

        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        }

        Log.d(TAG, "BatteryLevel = " + batLevel);
        new SendPunchIn().execute();
    }

    /**
     * Sends a punch out only while a punch in is recorded; otherwise it only shows a toast.
     */
    public void PunchOut() {
        if (AppPref.getBoolPreference("isPunchedInBefore")) {
            new SendPunchout().execute();
        } else {
            Toast.makeText(this, "You are not Punched In", Toast.LENGTH_SHORT).show();
        }
    }

    public void addDoctor(View view) {
        Intent intent = new Intent(this, AddDoctorActivity.class);
        startActivity(intent);
    }

    public void approvedSampleRequests(View view) {
        Intent intent = new Intent(this,
                ApprovedSampleRequestActivity.class);
        startActivity(intent);
    }

    /**
     * Loads pending rows first, then starts one SyncPendingItems task only if no sync is running
     * and at least one list has rows; with nothing pending it does nothing.
     */
    public void beginSyncOffline() {
        getPendingItems();
        if (!isSyncInProgress && (newOrders.size() > 0 || momList.size() > 0
                || expensesList.size() > 0 || paymentList.size() > 0
                || returnOrders.size() > 0 || dealers.size() > 0 || displayOptions.size() > 0)) {
            isSyncInProgress = true;
            new SyncPendingItems().execute();
            Log.d(TAG, " After isSyncInProgress = " + isSyncInProgress);
        }
    }

    /**
     * Passes appId as the store id; Long.parseLong throws NumberFormatException when the stored id
     * is not numeric.
     */
    public void createOrder(View view) {
        Intent intent = new Intent(this, CreateOrderActivity.class);
        intent.putExtra("storeId", Long.parseLong(appId));
        startActivity(intent);
    }

    public void doctorList(View view) {
        Intent intent = new Intent(this, DoctorsListActivity.class);
        intent.putExtra("from", "doctorList");
        startActivity(intent);
    }

    public void doctorsMom(View view) {
        Intent intent = new Intent(this, FetchDoctorsMomActivity.class);
        startActivity(intent);
    }

    public void expenses(View view) {
        Intent intent = new Intent(this, ExpensesActivity.class);
        startActivity(intent);
    }

    public void fetchBrochures(View view) {
        Intent intent = new Intent(this, BrochuresActivity.class);
        startActivity(intent);
    }

    /**
     * Before Marshmallow it needs a connected Wi-Fi or mobile network; from Marshmallow it checks
     * the active network for a cellular or Wi-Fi transport. Other transports and no active network
     * both give false.
     */
    public boolean isNetworkAvailable() {
        boolean status = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

                if (ni != null) {
                    return ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_WIFI || ni.getType() == ConnectivityManager.TYPE_MOBILE);
                }
            } else {

                final Network n = connectivityManager.getActiveNetwork();

                if (n != null) {

                    final NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(n);

                    return nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }

        }
        return false;
    }

    public void myFollowups(View view) {
        Intent intent = new Intent(this, DoctorsListActivity.class);
        intent.putExtra("from", "myFollowups");
        startActivity(intent);
    }

    /**
     * Moves the task to the back instead of finishing, so the activity keeps its receiver and
     * service binding while hidden.
     */
    @Override
    public void onBackPressed() {
        System.out.println("-----------------back press");
        this.moveTaskToBack(true);
    }

    /**
     * Any click that is not punch in is taken as punch out, which holds because only these two
     * buttons use this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.punch_in:
                Intent intent = new Intent(HomeActivity.this,
                        PunchInActivity.class);
                intent.putExtra("from", "punchin");
                startActivity(intent);
                break;
            default:
                PunchOut();

        }
    }

    /**
     * Role "8" gets no menu items, though true is still returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (!role.equals("8")) {
            inflater.inflate(R.menu.home_menu, menu);
        }
        return true;
    }

    /**
     * Nulling the receiver after unregistering prevents a second unregister; the service is
     * unbound only if it connected, since mService is set in onServiceConnected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() Enter");
        if (mMobileNetworkStateListener != null) {
            unregisterReceiver(mMobileNetworkStateListener);
            mMobileNetworkStateListener = null;
        }
        if (mService != null) {
            unbindService(mServiceConnection);
            ((AyurWinApp) getApplication()).setPTTserviceBound(false);
        }
        Log.d(TAG, "onDestroy() Exit");
    }

    /**
     * Only the settings item is handled here; other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("item.getItemId() : " + item.getItemId());
        switch (item.getItemId()) {
            case R.id.goto_settings:
                System.out.println("inside setting menu");
                Intent intent = new Intent(HomeActivity.this,
                        SettingActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the first result is checked, which is fine location because it is first in the request
     * array; updates start after that permission is rechecked. A cancelled request gives an empty
     * array and the denial toast.
     */
    @Override
    public void
    onRequestPermissionsResult(int requestCode,
                               String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                System.out.println(" onRequestPermissionsResult = " + grantResults.length);
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        requestLocationUpdate(this);
                    }
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    /**
     * Calls requestLocationUpdate whenever location is off or the service is unbound, so returning
     * from location settings starts the service, while location still off shows the settings
     * dialog again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "---- onResume() ----"+AppService.isLocationEnabled(mContext));
        if (!AppService.isLocationEnabled(mContext) || !((AyurWinApp) getApplication()).isPTTserviceBound()) {
            requestLocationUpdate(this);
        }
    }

    /**
     * Starts and binds the service only when location is enabled and no binding exists; with
     * location off it asks the user to open the location settings instead.
     */
    public void requestLocationUpdate(Activity activity) {

        if (AppService.isLocationEnabled(mContext)) {
            if (!((AyurWinApp) getApplication()).isPTTserviceBound()) {
                Log.d(TAG, "AppService Started");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(AyurWinApp.mContext, AppService.class));
                } else {
                    startService(new Intent(AyurWinApp.mContext, AppService.class));
                }

                // Binding the PTT Service for further operations
                bindService(new Intent(AyurWinApp.mContext, AppService.class), mServiceConnection, Service.BIND_AUTO_CREATE);
            }
        } else {
            showSettingsAlert();

        }
    }

    /**
     * Function to show settings alert dialog On pressing Settings button will
     * lauch Settings Options
     */
    public void showSettingsAlert() {
        // Built on mContext, which onCreate sets to this activity, so the dialog is shown over the
        // current screen.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings");

        // Setting Dialog Message
        alertDialog
                .setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    // Opens the system location settings; onResume rechecks location when the user
                    // returns.
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                });

        // On pressing cancel button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Opens the doctor list with from set to todaysFollowups; doctorList and myFollowups open the
     * same screen with other values.
     */
    public void todaysFollowups(View view) {
        Intent intent = new Intent(this, DoctorsListActivity.class);
        intent.putExtra("from", "todaysFollowups");
        startActivity(intent);
    }

    /**
     * With a usable network it stops the service's location updates, syncs pending rows, replays a
     * queued punch in and, while still punched in, a queued punch out, then asks the service to
     * send stored locations. Without one it asks the service to start its location listener.
     * Exceptions are caught and logged so one failure does not crash the receiver.
     */
    private BroadcastReceiver mMobileNetworkStateListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Log.d(TAG, "------- mMobileNetworkStateListener Entry----------");

                    if (isNetworkAvailable()) {
                        Log.d(TAG, "isNetworkAvailable() True");
                        if (mService != null) {
                            mService.removeLocationUpdates();
                        }
                        beginSyncOffline();
                        // A non-null PunchIn preference means an earlier post failed; PunchIn
                        // resends that stored payload instead of building a new one.
                        if (AppPref.getPreference("PunchIn") != null) {
                            Log.d(TAG, "----PunchIn != null-------");
                            PunchIn();
                        }

                        if (AppPref.getPreference("PunchOut") != null
                                && AppPref.getBoolPreference("isPunchedInBefore")) {
                            Log.d(TAG, "----PunchOut != null-------");
                            PunchOut();
                        }

                        if (AppPref.getPreference("LocationTracking") != null
                                && mService != null) {
                            Log.d(TAG,
                                    "---------Send Offline LocationTracking data -------");
                            mService.SendLocation();
                        }

                    } else {
                        if (mService != null) {
                            Log.d(TAG, "isNetworkAvailable() False");
                            mService.MyLocationListener(getApplicationContext());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The background step returns "success", "offline" or an error text, and onPostExecute picks
     * the toast and follow-up from that string.
     */
    class SendPunchIn extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(HomeActivity.this);
            dialog.setMessage("Punching In...");
            dialog.show();
        }

        /**
         * Builds a new payload only when nothing is queued; a queued payload is taken and its key
         * cleared before posting, and any failure stores it again, so the PunchIn key holds at
         * most one pending punch in.
         */
        protected String doInBackground(String... params) {
            String json;
            String response = "";
            Log.d(TAG, " PunchIn tempString ="
                    + AppPref.getPreference("PunchIn"));

            if (AppPref.getPreference("PunchIn") == null) {
                JSONObject jsonObject = new JSONObject();
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = sdf.format(date);
                try {
                    // isLocationEnabled is yes only when location is on and, from Marshmallow,
                    // fine or coarse permission is granted; location on with both permissions
                    // denied on Android 10 gives no.
                    if (AppService.isLocationEnabled(mContext)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                jsonObject.put("isLocationEnabled", "yes");
                                Log.d(TAG, "isLocationEnabled = YES");
                            } else {
                                jsonObject.put("isLocationEnabled", "no");
                                Log.d(TAG, "isLocationEnabled = NO Permission denied");
                            }
                        } else {
                            jsonObject.put("isLocationEnabled", "yes");
                            Log.d(TAG, "isLocationEnabled = YES");
                        }
                    } else {
                        jsonObject.put("isLocationEnabled", "no");
                        Log.d(TAG, "isLocationEnabled = NO");
                    }
                    jsonObject.put("batLevel", batLevel);
                    jsonObject.put("repname", AppPref
                            .getPreference("loginusername"));
                    jsonObject.put("user_id", appId);
                    jsonObject.put("date", dateString);
                    jsonObject.put("activity_type", activity);
                    jsonObject.put("punch_in_remarks", remarks);
                    jsonObject.put("time", String.valueOf(System
                            .currentTimeMillis()));
                    // Coordinates are read from the application object at send time rather than
                    // from fields of this activity.
                    jsonObject.put("latitude", ((AyurWinApp) getApplication())
                            .getLatitude());

                    jsonObject.put("longitude", ((AyurWinApp) getApplication())
                            .getLongitude());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json = jsonObject.toString();

            } else {
                json = AppPref.getPreference("PunchIn");
                AppPref.setPreference("PunchIn", null);

            }
            Log.d(TAG, " tempString " + json);

            try {
                String URL = "http://" + IPADDRESS
                        + "/webservice/punchIn";
                response = HttpClient.postData(URL, json);
                Gson gson = new Gson();
                Log.d(TAG, " response = " + response);
                Response uresponse = gson.fromJson(response, Response.class);
                // A status other than "1" and a response that cannot be parsed are both treated as
                // offline, and the payload is queued again.
                if (uresponse != null) {
                    if (uresponse.getStatus().equals("1")) {
                        return "success";
                    } else {
                        AppPref.setPreference("PunchIn", json);
                        return "offline";
                    }
                } else {
                    AppPref.setPreference("PunchIn", json);
                    return "offline";
                }

            } catch (Exception e) {
                // An exception during the post also queues the payload, but the result is the
                // error text, which shows the connection toast.
                AppPref.setPreference("PunchIn", json);
                return "Error :" + e.getMessage();
            }

        }

        /**
         * On success the timer starts or, with no bound service, the service is started and bound;
         * the inputs are cleared and isPunchedInBefore is set, which PunchOut and onCreate check.
         * Offline and error results leave that flag unchanged.
         */
        @Override
        protected void onPostExecute(String result) {
            dialog.cancel();
            dialog.dismiss();
            if (result.equals("success")) {
                Toast.makeText(HomeActivity.this, "Punched In Successfully",
                        Toast.LENGTH_LONG).show();
                if (mService != null) {
                    Log.d(TAG, "mService!=null");
                    mService.startTimer();
                } else {
                    requestLocationUpdate(HomeActivity.this);
                }

                remarks = "";
                activity = "";
                AppPref.setBoolPreference("isPunchedInBefore", true);
                AppService.isAutoPunchedOut = false;
            } else if (result.equals("offline")) {
                Toast.makeText(HomeActivity.this, "Error! Punched In Offline",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(HomeActivity.this, "Error! Please Check Internet Conenction",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Mirrors SendPunchIn with the PunchOut key: a queued payload is resent and cleared first,
     * otherwise a new one with user id, date, time and coordinates is built.
     */
    class SendPunchout extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(HomeActivity.this);
            dialog.setMessage("Punching Out...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String json;

            Log.d(TAG, " PunchOut tempString ="
                    + AppPref.getPreference("PunchOut"));

            if (AppPref.getPreference("PunchOut") == null) {
                JSONObject jsonObject = new JSONObject();
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = sdf.format(date);
                try {

                    jsonObject.put("user_id", appId);
                    jsonObject.put("date", dateString);
                    jsonObject.put("time", String.valueOf(System
                            .currentTimeMillis()));

                    jsonObject.put("latitude", ((AyurWinApp) getApplication())
                            .getLatitude());

                    jsonObject.put("longitude", ((AyurWinApp) getApplication())
                            .getLongitude());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json = jsonObject.toString();

            } else {
                json = AppPref.getPreference("PunchOut");
                AppPref.setPreference("PunchOut", null);

            }
            Log.d(TAG, " tempString " + json);

            String URL = "http://" + IPADDRESS
                    + "/webservice/punchOut";
            String response = HttpClient.postData(URL, json);
            Gson gson = new Gson();
            Log.d(TAG, " response = " + response);
            Response uresponse = gson.fromJson(response, Response.class);
            // Status "1" is success; any other status or an unparsable response stores the payload
            // under PunchOut for the connectivity receiver to resend.
            if (uresponse != null) {
                if (uresponse.getStatus().equals("1")) {
                    return "success";
                } else {
                    try {
                        AppPref.setPreference("PunchOut", json);
                    } catch (Exception e) {
                        return "Error :" + e.getMessage();
                    }
                    return "offline";
                }
            } else {
                try {
                    AppPref.setPreference("PunchOut", json);
                    return "offline";
                } catch (Exception e) {
                    return "Error :" + e.getMessage();
                }

            }

        }

        /**
         * Success clears isPunchedInBefore and PunchedInTime so onCreate will not restore a punch
         * in and later punch-out clicks show the not punched in toast.
         */
        @Override
        protected void onPostExecute(String result) {
            dialog.cancel();
            dialog.dismiss();
            if (result.equals("success")) {
                Toast.makeText(HomeActivity.this, "Punched Out Successfully",
                        Toast.LENGTH_LONG).show();
                AppPref.setBoolPreference("isPunchedInBefore", false);
                AppPref.setPreference("PunchedInTime", null);

            } else if (result.equals("offline")) {

                Toast.makeText(HomeActivity.this, "Error! Punched Out Offline",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(HomeActivity.this, "Error! Please Check Internet Conenction",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the sync methods one after another on a background thread, each working on the lists
     * loaded by getPendingItems.
     */
    private class SyncPendingItems extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Rows the server rejects stay in the database, so the next connectivity change
            // retries them.
            syncOrders();
            syncReturns();
            syncMom();
            syncExpenses();
            syncPaymentDetails();
            syncDealers();
            syncDisplayOptions();
            return null;
        }

        /**
         * The toast appears whenever the task finishes, even if some rows were kept, and clearing
         * the flag lets beginSyncOffline start another run.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "SyncPendingItems() End ");
            Toast.makeText(getApplicationContext(),"Offline Data is Synced successfully",Toast.LENGTH_SHORT).show();
            isSyncInProgress = false;
        }
    }
}
