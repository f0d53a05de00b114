/*
 * Shows the pending bills for one customer, whose id comes from the "storeId" extra, with a header
 * of name, on-account total and outstanding amount. onCreate binds the views, attaches an adapter
 * to mStoreItems and starts LoadStoresTask. The task posts the customer id to fetchPendingBills,
 * unwraps the reply and stores the parsed PendingBillResponse in respModel. It returns that
 * response's invoices. onPostExecute refills mStoreItems in place and fills the header from
 * respModel. If there are no bills, it shows a toast and closes the activity.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.PendingBillAdapter;
import com.weldetor.app.model.PendingBillResponse;
import com.weldetor.app.model.CustomerRequest;
import com.weldetor.app.model.User;
import com.weldetor.http.HttpClient;
import com.weldetor.model.PendingBillDetails;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingBillActivity extends ListActivity {

    private static final String TAG = "PendingBillActivity";
    List<PendingBillDetails> mStoreItems;
    private PendingBillAdapter mAdapter;
    private Long storeId;
    private AyurWinApp app;
    private String IPADDRESS;
    private TextView customer_name, on_account_total, outstanding, forty_five_plus_total, seventy_five_plus_total, less_than_45_days_total;
    PendingBillResponse respModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_bill_activity);
        customer_name = findViewById(R.id.customer_name);
        on_account_total = findViewById(R.id.on_account_total);
        outstanding = findViewById(R.id.outstanding);

        // Defaults to -1 when the extra is missing, and that value is then sent to the server as
        // "-1".
        storeId = getIntent().getLongExtra("storeId", -1);
        Log.d(TAG, "StoreId" + storeId);

        IPADDRESS = getResources().getString(R.string.ipaddress);

        app = (AyurWinApp) getApplication();

        mStoreItems = new ArrayList<>();

        // The adapter holds this same list object, so updates must change its contents in place
        // rather than assign a new list.
        mAdapter = new PendingBillAdapter(this, R.layout.notification_template_part_time, mStoreItems);
        setListAdapter(mAdapter);

        Gson gson = new Gson();
        User user = new User();
        user.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
        // The task never reads this JSON argument. It builds its request body from storeId
        // instead.
        new LoadStoresTask().execute(gson.toJson(user));

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.store_option_menu, menu);

    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class LoadStoresTask extends AsyncTask<String, Void, List<PendingBillDetails>> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(PendingBillActivity.this);
            dialog.setMessage("Getting Receivables...");

            dialog.show();
        }

        protected List<PendingBillDetails> doInBackground(String... nothing) {
            AppPref.getPreference(getResources().getString(R.string.login_user_name));

            CustomerRequest customer = new CustomerRequest();
            Gson gson = new Gson();
            customer.setCustomer_id(String.valueOf(storeId));

            String requestJson = gson.toJson(customer);

            Log.d(TAG, "Long.toString(storeId) : " + requestJson);

            String data = HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchPendingBills", requestJson);
            // A null reply gives a null bill list, which makes onPostExecute show the toast and
            // finish.
            if (data == null) return null;


            // The payload is wrapped in a "data" field; fall back to the raw response if it isn't
            try {
                // For {"data":{"invoices":[...]}} getString returns the inner object as JSON text.
                // If "data" is missing or the reply is not an object, the exception is caught and
                // data keeps the whole reply.
                JSONObject object = new JSONObject(data);
                data = object.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "Response = " + data);
            try {
                // Written on the background thread and read later in onPostExecute. If parsing
                // fails, respModel keeps its previous value, which is null on the first run.
                respModel = new Gson().fromJson(data, PendingBillResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return respModel != null ? respModel.getInvoices() : null;
        }

        protected void onPostExecute(final List<PendingBillDetails> bills) {

            Log.d(TAG, "Entering onPostExecute : ");
            dialog.cancel();
            dialog.dismiss();
            if (bills != null) {
                // clear plus addAll keeps the adapter's list reference valid before notifying it.
                mStoreItems.clear();
                mStoreItems.addAll(bills);
                mAdapter.notifyDataSetChanged();
            }

            // The header is filled whenever a response was parsed, even when the empty-list check
            // below closes the screen.
            if (respModel != null) {
                customer_name.setText("Customer Name: " + respModel.getCustomer_name());
                on_account_total.setText("On Account Total: " + respModel.getOn_account_total() + "  Rs");
                outstanding.setText("Outstanding: " + respModel.getOutstanding() + "  Rs");
            }


            // Both a failed load and an empty invoice list end here, so an empty list is never
            // left on screen.
            if (bills == null || bills.size() == 0) {
                Toast.makeText(PendingBillActivity.this, "No Pending Bills.", Toast.LENGTH_SHORT).show();
                finish();
            }

        }

    }
}
