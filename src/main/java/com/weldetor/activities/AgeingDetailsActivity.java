/*
 * Loads a list of AgeingDetails records for the store id kept in preferences and shows it in a
 * list. onCreate binds an AgeingAdapter to mStoreItems and starts LoadStoresTask. On a background
 * thread, that task posts the store id to the fetchAgeing service and replaces the local
 * AgeingDetails table with the reply, or reads that table when the reply holds no list.
 * onPostExecute then refills mStoreItems in place and closes the activity when nothing is left to
 * show.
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
import com.weldetor.adapters.AgeingAdapter;
import com.weldetor.app.model.AgeingResponse;
import com.weldetor.app.model.Representative;
import com.weldetor.app.model.CustomerRequest;
import com.weldetor.app.model.User;
import com.weldetor.http.HttpClient;
import com.weldetor.model.AgeingDetails;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AgeingDetailsActivity extends ListActivity{
	private AyurWinApp app;
	private String IPADDRESS;
	private Long storeId;
	List<AgeingDetails> mStoreItems;
	private AgeingAdapter mAdapter;
	private static final String TAG = "ReceivablesActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ageing_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		app = (AyurWinApp) getApplication();
		// The store id comes from the "id" preference; a value that isn't a decimal long makes
		// parseLong throw and stops onCreate here.
		storeId= Long.parseLong((AppPref.getPreference("id")));
		Log.d("Store id ", ""+storeId);
		// The adapter keeps this same list object, so later updates must change its contents
		// rather than assign a new list to the field.
		mStoreItems = new ArrayList<AgeingDetails>();
		mAdapter = new AgeingAdapter(this, R.layout.add_doctor, mStoreItems);
		setListAdapter(mAdapter);
		Gson gson ;
		gson= new Gson();
		User user= new User();
		user.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
		// The JSON passed here is not read by doInBackground, which builds its own request from
		// storeId.
		new LoadStoresTask().execute(gson.toJson(user));
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.store_option_menu, menu);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	private class LoadStoresTask extends AsyncTask<String, Void, List<AgeingDetails>> {
		private ProgressDialog dialog;
		@Override
		protected List<AgeingDetails> doInBackground(String... params) {
			String username = AppPref.getPreference(getResources().getString(R.string.login_user_name));
			Representative representative = new Representative();
			CustomerRequest customer = new CustomerRequest();
			Gson gson = new Gson();
			customer.setCustomer_code(String.valueOf(storeId));
			String requestJson = gson.toJson(customer);
			Log.d(TAG, "tempStr : " + requestJson);
			String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchAgeing", requestJson);
			Log.d(TAG, "Response = " + response);
			gson = new Gson();
			AgeingResponse ageingResponse = gson.fromJson(response, AgeingResponse.class);
			// Gson returns null for a null reply, so an unreachable server falls back to the
			// cached rows, just like a reply without an ageing list.
			if(ageingResponse==null || ageingResponse.getAgeing()==null){
				return app.getAgeingDetailsDao().loadAll();
			} else{
				// The cache is wiped before inserting, so after a good reply it holds exactly the
				// server's list rather than a merge with older rows.
				app.getAgeingDetailsDao().deleteAll();
				for(AgeingDetails ageing : ageingResponse.getAgeing()) {

					app.getAgeingDetailsDao().insert(ageing);
					Log.d("Inserting data for", "Due Details "+ageing.getCustomer_name());
				}
				
				return ageingResponse.getAgeing();
			}
		}
		@Override
		protected void onPostExecute(List<AgeingDetails> result) {
			// The dialog is created in onPreExecute, which runs before this method, so it is set
			// by now.
			dialog.cancel();
			dialog.dismiss();
			if(result!=null) {
				mStoreItems.clear();
				mStoreItems.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
            // A null result and an empty list both end the screen with a toast; only a non-empty
            // list stays visible.
            if(result == null || result.size() == 0) {
            	Toast.makeText(AgeingDetailsActivity.this, "No locally stored Ageing Details.", Toast.LENGTH_SHORT).show();

            	AgeingDetailsActivity.this.finish();
            }
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AgeingDetailsActivity.this);
			dialog.setMessage("Getting Ageing Details...");
		    dialog.show();
		}
	}
	
}
