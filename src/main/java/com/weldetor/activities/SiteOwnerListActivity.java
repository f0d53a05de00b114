/*
 * Lists the site owners for the logged-in representative, fetched from the server, with a local
 * cache as the fallback. On each resume a background task posts the representative id. When the
 * reply parses, it replaces the cached rows tagged "Owners" with the new list. When the reply does
 * not parse, it shows the cached rows tagged "Owners" instead. A long press opens a context menu
 * that starts either InstallOwnerMomActivity or ViewInstallationDetails with the owner's id and
 * name. Any path that ends with no owners shows a toast and closes the screen.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.SiteOwnerAdapter;
import com.weldetor.app.model.OwnerListResponse;
import com.weldetor.app.model.Representative;
import com.weldetor.http.HttpClient;
import com.weldetor.model.OwnerItem;
import com.weldetor.model.OwnerItemDao;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class SiteOwnerListActivity extends ListActivity {

	/**
	 * Backing list of the adapter. onPostExecute changes it in place, so context menu positions
	 * index straight into it.
	 */
	List<OwnerItem> mOwnerItems;
	private SiteOwnerAdapter mAdapter;
	private AyurWinApp app;
	private String TAG = "SiteOwnerListActivity";
	/**
	 * Set on the background thread when the cache is used, then read and reset in onPostExecute to
	 * choose the filtering path.
	 */
	private Boolean isDataFromDB = false;
	private String IPADDRESS;

	
	/**
	 * The menu position indexes mOwnerItems, which is the same list the adapter was built on. Both
	 * menu actions pass "FROM" as "Owners" and the owner id as a string.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		OwnerItem owner;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		switch (item.getItemId()) {
		case R.id.return_item_name:          //add mom
			owner = this.mOwnerItems.get(menuInfo.position);
			Intent intent = new Intent(this, InstallOwnerMomActivity.class);
			intent.putExtra("FROM", "Owners");
			Log.d(TAG, "id = " + owner.getId()+ "---owner_name =" + owner.getOWNER_NAME());
			intent.putExtra("ID", String.valueOf(owner.getId()));
			intent.putExtra("OWNERNAME", owner.getOWNER_NAME());
			startActivity(intent);
			return true;
			
		case R.id.return_add_order_item_btn:     //View Details
			owner = this.mOwnerItems.get(menuInfo.position);
			Intent detailItent = new Intent(this, ViewInstallationDetails.class);				
			Log.d(TAG, "install_id = " + owner.getId()+"---owner_name =" + owner.getOWNER_NAME());
			detailItent.putExtra("ID", String.valueOf(owner.getId()));
			detailItent.putExtra("OWNERNAME", owner.getOWNER_NAME());
			detailItent.putExtra("FROM", "Owners");
			startActivity(detailItent);			
			return true;
	
	

		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		// Registering the list makes a long press open site_owner_option_menu. A short tap only
		// shows the hint in onListItemClick.
		registerForContextMenu(getListView());
		app = (AyurWinApp) getApplication();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.site_owner_option_menu, menu);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Toast.makeText(this, "Long press on a store.", Toast.LENGTH_SHORT)
				.show();
	}
   
	@Override
	protected void onResume() {
		super.onResume();
		// A new list and adapter are made on every resume, so stale rows are dropped before the
		// reload finishes.
		mOwnerItems = new ArrayList<OwnerItem>();
		mAdapter = new SiteOwnerAdapter(this,	R.layout.select_dialog_multichoice_material, mOwnerItems);
		
		setListAdapter(mAdapter);
		new LoadStoresTask().execute();
	}
	
	private class LoadStoresTask extends AsyncTask<Void, Void, List<OwnerItem>> {
		private ProgressDialog dialog;

		@Override
		protected java.util.List<OwnerItem> doInBackground(Void... params) {
			
			
			AppPref.getPreference(getResources().getString(R.string.login_user_name));
			Representative representative = new Representative();
			Gson gson = new Gson();
			// The request carries only the id taken from the static HomeActivity.appId.
			representative.setId(HomeActivity.appId);
			String tempStr = gson.toJson(representative);
			System.out.println("tempStr : " + tempStr);
			String url = "http://" + IPADDRESS + "/webservice/salesOwners";
			
			String response = HttpClient.postData(url, tempStr);
			Log.d(TAG, "response = " + response);
			
			OwnerListResponse ownerListStore = null;
			// A malformed reply is caught and leaves ownerListStore null, which sends the code to
			// the cache fallback below.
			try {
				ownerListStore = gson.fromJson(response, OwnerListResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (ownerListStore == null) {
				isDataFromDB = true;
				return app.getOwnerItemDao().loadAll();
			} else {
				try {
					// Only rows tagged "Owners" are deleted before the new rows are inserted with
					// that tag, so cached rows with other From values are kept. If any step
					// throws, the server list is still returned, even if the cache was only partly
					// rewritten.
					app.getOwnerItemDao().queryBuilder().where(OwnerItemDao.Properties.From.eq("Owners")).buildDelete().executeDeleteWithoutDetachingEntities();
					Log.e("LIST STORE","StoreList"+ ownerListStore.getData().size());
					Log.e("LIST STORE","StoreListStatus"+ ownerListStore.getStatus());
					Log.e("LIST STORE","getData" + ownerListStore.getData());
					for (OwnerItem owner : ownerListStore.getData()) {
						Log.d("Inserting data for","Store "+ owner.getOWNER_NAME());
						owner.setFrom("Owners");
						app.getOwnerItemDao().insert(owner);
					}
					return ownerListStore.getData();
				} catch (Exception e) {return ownerListStore.getData();}
			}
		}
		
		@Override
		protected void onPostExecute(List<OwnerItem> result) {
			dialog.cancel();
			dialog.dismiss();
			List<OwnerItem> localOwnerList = new ArrayList<OwnerItem>();
			if (result != null) {
				mOwnerItems.clear();
				if (isDataFromDB) {
					isDataFromDB = false;
					for (OwnerItem owner : result) {
						Log.d(TAG, "tempStore..getFrom() " + owner.getFrom());
						if(owner.getFrom().equals("Owners")){
							localOwnerList.add(owner);
						}
					}
					
					if (localOwnerList.size() == 0) {
						Log.d(TAG, "No locally stored data");
						Toast.makeText(SiteOwnerListActivity.this,
								"No locally stored data", Toast.LENGTH_SHORT).show();
						SiteOwnerListActivity.this.finish();
						return;
					}
					
					mOwnerItems.addAll(localOwnerList);
				} else {
					mOwnerItems.addAll(result);
				}
				mAdapter.notifyDataSetChanged();
				if (result.size() == 0 ) {
					Toast.makeText(SiteOwnerListActivity.this,
							"No locally stored data", Toast.LENGTH_SHORT).show();
					SiteOwnerListActivity.this.finish();
				}
			} else {
				Toast.makeText(SiteOwnerListActivity.this,
						"No locally stored data", Toast.LENGTH_SHORT).show();
				SiteOwnerListActivity.this.finish();
			}

		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(SiteOwnerListActivity.this);
			dialog.setMessage("Getting Site Owners List...");
			dialog.show();
		}

	}

}
