/*
 * Lists overdue entries for the logged-in representative and keeps a local copy of them. On each
 * resume it builds a new empty list and adapter and starts LoadStoresTask with the representative
 * name as JSON. The task posts to overdues; on success it replaces every locally stored due row
 * with the server rows, otherwise it returns the stored rows. A null or empty result shows a toast
 * and closes the screen.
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
import com.weldetor.app.model.User;
import com.weldetor.http.HttpClient;
import com.weldetor.model.DueDetails;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OverDueActivity extends ListActivity {

	private DueAdapter mAdapter;
	List<DueDetails> mStoreItems;

	private AyurWinApp app;
	private String IPADDRESS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.due_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);

		app = (AyurWinApp) getApplication();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		MenuInflater inflater = getMenuInflater();
		// Fills the context menu from store_option_menu.
		inflater.inflate(R.menu.store_option_menu, menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// A normal tap only shows this hint.
		Toast.makeText(OverDueActivity.this, "Long press on a store.",
				Toast.LENGTH_SHORT).show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list and adapter are recreated on every resume, so coming back to the screen reloads
		// everything from scratch.
		mStoreItems = new ArrayList<DueDetails>();

		mAdapter = new DueAdapter(OverDueActivity.this,R.layout.doctors_activity, mStoreItems);
		setListAdapter(mAdapter);

		Gson gson = new Gson();
		User user = new User();
		String username = AppPref.getPreference(getResources().getString(R.string.login_user_name));
		user.setRepname(username);
		String requestJson = gson.toJson(user);
		new LoadStoresTask().execute(requestJson);
	}

	private class LoadStoresTask extends
			AsyncTask<String, Void, List<DueDetails>> {

		private ProgressDialog dialog;

		@Override
		protected List<DueDetails> doInBackground(String... params) {
			try {
				Gson gson = new Gson();
				final String url = "http://" + IPADDRESS
						+ "/webservice/overdues";
				// params[0] is the representative JSON built in onResume.
				String response = HttpClient.postData(url, params[0]);
				DueResponse res = gson.fromJson(response,DueResponse.class);
				// Falls back to the locally stored rows when the response does not parse or has no
				// data.
				if (res == null || res.getData() == null) {
					return app.getDueDao().loadAll();
				}else{
				// Deleting before inserting makes the local store hold exactly the latest server
				// list.
				app.getDueDao().deleteAll();
				Log.d("LIST Due", "DueList" + res.getData().size());
				Log.d("LIST Due", "StoreListStatus" + res.getStatus());
				Log.d("LIST Due", "getData" + res.getData());
				for (DueDetails due : res.getData()) {
					app.getDueDao().insert(due);
					Log.d("Inserting data for", "Due Details "+ due.getName());
				}
				return res.getData();
				}
			} catch (Exception e) {

				// Any exception from the network, parsing or storage gives null, which closes the
				// screen.
				return null;
			}

		}

		@Override
		protected void onPostExecute(List<DueDetails> result) {

			dialog.cancel();
			dialog.dismiss();
			if (result != null) {
				mStoreItems.clear();
				mStoreItems.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
			// Unlike the pending bill screen, an empty list also closes this screen.
			if (result == null || result.size() == 0) {
				Toast.makeText(OverDueActivity.this,
						"No locally stored over due list.", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(OverDueActivity.this);
			dialog.setMessage("Getting over due...");
			dialog.show();
		}
	}
}
