/*
 * Shows the logged-in representative's sales targets, fetched from the fetchTargets endpoint, and
 * filters them by month as the user types in the search box. Each onResume clears the search,
 * attaches an empty adapter and starts LoadQnACasessTask. That task's onPostExecute fills the
 * adapter's list and keeps it in TargetsListItems_Final, or finishes the activity when nothing
 * comes back. The text watcher filters TargetsListItems_Final and swaps in a new adapter, so the
 * full list stays available for the next keystroke.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.TargetsAdapter;
import com.weldetor.app.model.Representative_Targets;
import com.weldetor.app.model.TargetsListResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.TargetsList;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TargetsListActivity extends ListActivity implements LocationListener {

	private String IPADDRESS;
	
	private AyurWinApp app;
	private TargetsAdapter mAdapter;
	private EditText 	customer_search;
	/**
	 * TargetsListItems is the list the current adapter shows; TargetsListItems_Final refers to the
	 * full loaded list and stays null until the first load succeeds.
	 */
	List<TargetsList> TargetsListItems, TargetsListItems_Final;
	int textlength=0;
	String searchText=null;
	private String TAG = "TargetsListActivity";


	private void setSearchListener(){


		customer_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {


			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Before the first load finishes, TargetsListItems_Final is null, so the size
				// check throws and the catch leaves the list as it is; any other exception during
				// filtering is ignored the same way.
				try {
					textlength = customer_search.getText().length();
					searchText = customer_search.getText().toString();

					System.out.println("searchText -------: " + searchText);

					System.out.println("textlength -------: " + textlength);

					Log.d(TAG, "(TargetsListItems_Final.size()>0) : " + (TargetsListItems_Final.size() > 0));
					if (TargetsListItems_Final.size() > 0) {
						TargetsListItems = TargetsListItems_Final;
						List<TargetsList> filteredTargets  = new ArrayList<TargetsList>();

						for (int i = 0; i < TargetsListItems.size(); i++) {


							TargetsList target = TargetsListItems.get(i);
							// Case-insensitive substring match on the month, so "apr" matches
							// "April"; an empty search matches every target and restores the full
							// list.
							if (target.getMonth()
									.toUpperCase().contains(searchText.toUpperCase())) {
								System.out.println("tempOrder.getName() -------: " + target.getMonth());
								System.out.println("searchText -------: " + searchText);
								filteredTargets.add(TargetsListItems.get(i));
							}
						}

						// A fresh adapter is built on each change instead of altering the loaded
						// list, so TargetsListItems_Final keeps every target.
						TargetsListItems = filteredTargets;
						mAdapter = new TargetsAdapter(TargetsListActivity.this,
								R.layout.store_list_activity, filteredTargets);
						setListAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				}
				catch(Exception e){

				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.targets_list_activity);

		IPADDRESS = getResources().getString(R.string.ipaddress);
		customer_search = findViewById(R.id.customer_search);
		registerForContextMenu(getListView());
		app = (AyurWinApp) getApplication();

		setSearchListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		customer_search.setText("");
		// A new empty list and adapter are attached before loading, so that onPostExecute can fill
		// this same list and notify the adapter.
		TargetsListItems = new ArrayList<TargetsList>();
		mAdapter = new TargetsAdapter(this, R.layout.store_list_activity, TargetsListItems);
		setListAdapter(mAdapter);

		new LoadQnACasessTask().execute();
	}

	/**
	 * Fetches the targets off the main thread behind a progress dialog.
	 */
	private class LoadQnACasessTask extends AsyncTask<Void, Void, List<TargetsList>> {

		private ProgressDialog dialog;

		@Override
		protected List<TargetsList> doInBackground(Void... params) {

			String repname = AppPref.getPreference(getResources().getString(R.string.login_user_name));

			Gson gson = new Gson();

			Representative_Targets representative_targets = new Representative_Targets();
			representative_targets.setRepname(repname);
			// The fy value is fixed in the request body; only the rep name comes from the stored
			// login preference.
			representative_targets.setFy("2018-19");
			String tempStr = gson.toJson(representative_targets);
			Log.d(TAG, "tempStr : " + tempStr);

			String url = "http://" + IPADDRESS+ "/webservice/fetchTargets";
			String response = HttpClient.postData(url, tempStr);
			Log.d(TAG, "Response = " + response);

			// A null parse result gives null, which onPostExecute treats the same as an empty
			// list.
			TargetsListResponse targetsListResponse = gson.fromJson(response, TargetsListResponse.class);
			return targetsListResponse == null ? null : targetsListResponse.getData();
		}

		@Override
		protected void onPostExecute(List<TargetsList> results) {
			dialog.cancel();
			dialog.dismiss();

			if (results != null) {
				TargetsListItems.clear();
				TargetsListItems.addAll(results);
				// TargetsListItems_Final points at the same list object the adapter holds, which
				// is why filtering builds new lists instead of changing this one.
				TargetsListItems_Final = TargetsListItems;
				mAdapter.notifyDataSetChanged();
			}

			// When no targets arrive, a toast is shown and the activity closes, so an empty list
			// never stays on screen.
			if (results == null || results.size() == 0) {
				Toast.makeText(
						TargetsListActivity.this,
						"No TargetsList details available, Please add TargetsList or go online",
						Toast.LENGTH_SHORT).show();
				TargetsListActivity.this.finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(TargetsListActivity.this);
			dialog.setMessage("Getting Targets...");
			dialog.show();
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
