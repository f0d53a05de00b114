/*
 * Fetches the representative's assigned beat and shows it as the single row of a plain string
 * list. Each onResume builds a fresh list and adapter and starts a task that posts the logged-in
 * rep name, serialized from a User object, to the getBeats endpoint. The reply's message either
 * equals "No beats assigned today", which opens HomeActivity, or holds a JSON string that is
 * decoded and shown as the only entry.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.app.model.User;
import com.weldetor.http.HttpClient;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BeatListActivity extends ListActivity {
	private String IPADDRESS;

	private ArrayAdapter<String> mAdapter;
	List<String> mStoreItems;

	/**
	 * No list or adapter is set here; onResume, which always follows onCreate, supplies both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.store_option_menu, menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A short tap only shows this hint toast and opens nothing.
		Toast.makeText(BeatListActivity.this, "Long press on a store.", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// List and adapter are rebuilt on every resume, so each return to this screen reloads the
		// beat from the server.
		mStoreItems = new ArrayList<String>();
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mStoreItems);
		setListAdapter(mAdapter);
		Gson gson = new Gson();
		User user = new User();
		user.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
		new LoadStoresTask().execute(gson.toJson(user));
	}

	private class LoadStoresTask extends AsyncTask<String, Void, Response> {
		private ProgressDialog dialog;

		@Override
		protected Response doInBackground(String... params) {
			Gson gson = new Gson();
			String url = "http://" + IPADDRESS + "/webservice/getBeats";
			// params[0] is the User JSON built in onResume.
			String beatsResponse = HttpClient.postData(url, params[0]);
			// A null parse result is passed on; onPostExecute checks for null in both branches.
			Response response = gson.fromJson(beatsResponse, Response.class);
			return response;                
		}

		@Override
		protected void onPostExecute(Response response) {
			dialog.cancel();
			dialog.dismiss();

			// The exact message text is what signals that no beat exists; the null check must come
			// first because getMessage is called on the response.
			if (response != null && response.getMessage().equals("No beats assigned today")) {
				Toast.makeText(BeatListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				Intent tempIntent = new Intent(BeatListActivity.this, HomeActivity.class);
				// HomeActivity is started on top; this activity is not finished.
				startActivity(tempIntent);
			} else {
				if (response != null) {
					Gson gson = new Gson();
					// Any other message is decoded as a JSON string value; a null beat leaves the
					// list unchanged.
					String beat = gson.fromJson(response.getMessage(), String.class);
					if (beat != null) {
						mStoreItems.clear();
						// The list holds at most one row, replacing any earlier beat.
						mStoreItems.add(beat);
						mAdapter.notifyDataSetChanged();
					}

					Log.d("LIST STORE", "StoreList"+ beat);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(BeatListActivity.this);
			dialog.setMessage("Getting beat list...");
			dialog.show();
		}
	}
}
