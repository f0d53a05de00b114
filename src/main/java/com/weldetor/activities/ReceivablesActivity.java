/*
 * Shows a list of receivables. They are loaded from the server when the screen opens and kept in a
 * local table for use when the server gives no usable reply. onCreate binds an adapter to
 * mStoreItems and starts LoadStoresTask. The task picks a request body and endpoint from the
 * static mFrom flag, replaces the local table with a good reply, or falls back to that table.
 * onPostExecute refills mStoreItems in place, or closes the screen when there is nothing to show.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.DueAdapter;
import com.weldetor.app.model.DueResponse;
import com.weldetor.app.model.Representative;
import com.weldetor.app.model.CustomerRequest;
import com.weldetor.app.model.User;
import com.weldetor.http.HttpClient;
import com.weldetor.model.DueDetails;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ReceivablesActivity extends ListActivity
{
	private static final String TAG = "ReceivablesActivity";
	private DueAdapter mAdapter;
	private String IPADDRESS;
	List<DueDetails> mStoreItems;

	private Long storeId;

	private AyurWinApp app;

	/**
	 * Static, so it keeps the last launch's "From" extra; the background task compares it with
	 * "Store" to choose the request, and onDestroy resets it to an empty string.
	 */
	public static String mFrom ="";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receivable_list_activity);

		IPADDRESS = getResources().getString(R.string.ipaddress);

		app = (AyurWinApp) getApplication();
		// Falls back to -1 when the intent carries no storeId, so a store request would then send
		// "-1" as the customer id.
		storeId = getIntent().getLongExtra("storeId", -1);
		Log.d("Store id ", storeId + "");

		mFrom = getIntent().getStringExtra("From");
		Log.d("From", mFrom + "");

		mStoreItems = new ArrayList<DueDetails>();
		// The adapter wraps mStoreItems itself, which is why onPostExecute clears and refills that
		// same list instead of building a new adapter.
		mAdapter = new DueAdapter(this, R.layout.doctors_activity, mStoreItems);
		setListAdapter(mAdapter);

		Gson gson = new Gson();

		User user = new User();

		user.setRepname(AppPref.getPreference(getResources().getString(
				R.string.login_user_name)));

		// Loading starts on every creation of the screen, with the progress dialog shown from
		// onPreExecute before the network call runs.
		new LoadStoresTask().execute(gson.toJson(user));

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.store_option_menu, menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFrom = "";
	}

	private class LoadStoresTask extends
			AsyncTask<String, Void, List<DueDetails>>
	{
		private ProgressDialog dialog;

		@Override
		protected List<DueDetails> doInBackground(String... params)
		{
			
			final String repname = AppPref
					.getPreference(getResources().getString(R.string.login_user_name));

			Gson gson = new Gson();

			String param =null;
			
			Representative repRequest = new Representative();
			
			CustomerRequest customerRequest = new CustomerRequest();
			
			// Only the exact value "Store" sends the store id as a customer request; any other
			// value sends the logged-in rep's name.
			if(mFrom.equals("Store"))
			{
				
				customerRequest.setCustomer_id(String.valueOf(storeId));
				param = gson.toJson(customerRequest);
			}
			else
			{
				repRequest.setRepname(repname);
				param = gson.toJson(repRequest);
				
			}

			System.out.println("tempStr : " + param);
			String response = null;
			
			if(mFrom.equals("Store"))
			{
			 // The store path asks for that store's receivables; every other path posts to the
			 // customers endpoint.
			 response = HttpClient.postData("http://" + IPADDRESS
					+ "/webservice/fetchreceivables", param);
			}
			else
			{
			 response = HttpClient.postData("http://" + IPADDRESS
						+ "/webservice/fetchCustomers",repname);
			}
			
			Log.d(TAG, "Response = " + response);
			gson = new Gson();
			// Gson returns null here when the response string is null, which leads into the
			// cached-list branch below.
			DueResponse dueResponse = gson.fromJson(response,
					DueResponse.class);

			// A null parse or a reply without a list means no usable reply, so the last cached list
			// is shown instead of clearing the screen.
			if (dueResponse == null || dueResponse.getData() == null)
			{
				// No response from the server: fall back to the locally stored list
				return app.getDueDao().loadAll();
			}
			else
			{
				// A good reply fully replaces the local table, deleting every row before inserting
				// each received entry, so the cache holds only the latest list.
				app.getDueDao().deleteAll();
				Log.d("LIST Due", "DueList" + dueResponse.getData().size());
				Log.d("LIST Due", "StoreListStatus" + dueResponse.getStatus());
				Log.d("LIST Due", "getData" + dueResponse.getData());

				for (DueDetails dueDetails : dueResponse.getData())
				{
					app.getDueDao().insert(dueDetails);
					Log.d("Inserting data for", "Due Details "
							+ dueDetails.getName());
				}
			}

			return dueResponse.getData();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			dialog = new ProgressDialog(ReceivablesActivity.this);
			dialog.setMessage("Getting Receivables...");
			dialog.show();
		}

		@Override
		protected void onPostExecute(List<DueDetails> result)
		{
			// The dialog is closed before the list is touched, so it never stays on screen after
			// the task ends.
			dialog.cancel();
			dialog.dismiss();

			if (result != null)
			{
				mStoreItems.clear();
				mStoreItems.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
			
			// An empty server list and an empty cache end the same way: a short toast, then the
			// activity finishes.
			if(result == null || result.size() == 0){
				Toast.makeText(ReceivablesActivity.this, "No locally stored over due list.", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}
}
