/*
 * Shows the pending bill invoices for the store whose id is saved in preferences under "id".
 * onCreate reads that id, attaches an adapter to an empty list and starts LoadStoresTask. The task
 * posts the id as customer_code JSON to fetchPendingBillsInvoices. Back on the main thread, it
 * fills the list in place, or shows a toast and closes the screen when no invoice list came back.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.NewPendingBillAdapter;
import com.weldetor.app.model.NewPendingBillResponse;
import com.weldetor.app.model.CustomerRequest;
import com.weldetor.app.model.User;
import com.weldetor.http.HttpClient;
import com.weldetor.model.PendingBillDetails;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NewPendingBillActivity extends ListActivity {

	List<PendingBillDetails> mStoreItems;

	private AyurWinApp app;
	private String IPADDRESS;

	private static final String TAG = "PendingBillActivity";


	private NewPendingBillAdapter mAdapter;
	private Long storeId;
	/**
	 * Holds the last parsed response; each load overwrites it.
	 */
	NewPendingBillResponse respModel = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_pending_bill_activity);
		// Long.parseLong throws if the preference is missing or not numeric, so the screen cannot
		// open without a valid stored id.
		storeId = Long.parseLong(AppPref.getPreference("id"));
		Log.d(TAG, "StoreId" + storeId);
		IPADDRESS = getResources().getString(R.string.ipaddress);

		app = (AyurWinApp) getApplication();
		mStoreItems = new ArrayList<PendingBillDetails>();

		// The adapter wraps mStoreItems, so results are shown by refilling that list and notifying
		// the adapter.
		mAdapter = new NewPendingBillAdapter(NewPendingBillActivity.this,R.layout.monthly_ranking_list_item_layout, mStoreItems);
		setListAdapter(mAdapter);
		Gson gson = new Gson();
		User user = new User();
		String username = AppPref.getPreference(getResources().getString(
				R.string.login_user_name));
		user.setRepname(username);
		String requestJson = gson.toJson(user);
		new LoadStoresTask().execute(requestJson);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private class LoadStoresTask extends
			AsyncTask<String, Void, List<PendingBillDetails>> {

		private ProgressDialog dialog;

		@Override
		protected List<PendingBillDetails> doInBackground(
				String... params) {

			Gson gson;
			final String username = AppPref.getPreference(getResources()
					.getString(R.string.login_user_name));

			CustomerRequest customer = new CustomerRequest();
			gson = new Gson();
			// The id is sent as its decimal text; for example 42 becomes "42".
			customer.setCustomer_code(String.valueOf(storeId));
			String requestJson = gson.toJson(customer);
			Log.d(TAG, "Long.toString(storeId) : " + requestJson);

			final String url = "http://" + IPADDRESS
					+ "/webservice/fetchPendingBillsInvoices";
			String response = HttpClient.postData(url, requestJson);
			Log.d(TAG, "Response = " + response);
			Gson gson1 = new Gson();
			respModel = gson1.fromJson(response,
					NewPendingBillResponse.class);

				// null if the response does not parse; otherwise the invoice list, which may
				// itself be null.
				return respModel != null ? respModel.getPending_bill_invoices() : null;

		}

		@Override
		protected void onPostExecute(List<PendingBillDetails> result) {
			Log.d(TAG, "Entering onPostExecute : " );
			dialog.cancel();
			dialog.dismiss();
                         // An empty list is shown as an empty screen; only null triggers the toast
                         // and closes the screen.
                         if(result != null)
                         {
							mStoreItems.clear();
							mStoreItems.addAll(result);
							mAdapter.notifyDataSetChanged();
                          }
                         else
                        {
                             Toast.makeText(NewPendingBillActivity.this, "No Pending Bills.",
                    		  Toast.LENGTH_SHORT).show();
                             finish();
                        }


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(NewPendingBillActivity.this);
			dialog.setMessage("Getting Pending Bills...");
			dialog.show();
		}
	}
}
