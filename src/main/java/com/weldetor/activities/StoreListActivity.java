/*
 * Lists stores fetched from the server and lets the user filter them by name and open
 * store-specific screens. Each time the screen resumes, LoadStoresTask posts the logged-in user's
 * name as JSON to the fetchStores endpoint. It replaces the local store table with the reply, or
 * falls back to the stored rows when the reply is empty. It then fills the list the adapter
 * already holds. The search field filters that loaded list by name. A long-press context menu
 * starts one of several activities for the chosen store, passing its id and whichever optional
 * fields are set. The location callbacks are left empty.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.StoreAdapter;
import com.weldetor.app.model.Representative;
import com.weldetor.app.model.StoresResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.Store;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class StoreListActivity extends ListActivity implements LocationListener {
	private StoreAdapter mAdapter;
	/**
	 * The list the adapter currently shows; context-menu positions index into it, so it must stay
	 * in the same order as the displayed rows.
	 */
	List<Store> mStoreItems;
	/**
	 * The full loaded list used as the source for every search; filtering builds a new list, so
	 * this one keeps all stores.
	 */
	List<Store> mStoreItems_Final;
	private EditText customer_search;
	int textlength=0;
	String searchText=null;

	private AyurWinApp app;

	private String TAG = "StoreListActivity";
	private String IPADDRESS;
	private LoadStoresTask loadStoresTask;

	private void setSearchListener() {

		// Filters on every keystroke rather than after editing ends.
		customer_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {
					textlength = customer_search.getText().length();
					searchText = customer_search.getText().toString();
					System.out.println("searchText -------: " + searchText);
					System.out.println("textlength -------: " + textlength);

					Log.d(TAG, "(mStoreItems_Final.size()>0) : "
							+ (mStoreItems_Final.size() > 0));

					// Until a load has finished this list is still null, so the size check throws
					// and the catch below ends the call without filtering.
					if (mStoreItems_Final.size() > 0) {
						if (mStoreItems_Final.size() > 0) {
							mStoreItems = mStoreItems_Final;
							// keep only the stores whose name contains the search text
							ArrayList<Store> matchingStores = new ArrayList<Store>();
							for (int i = 0; i < mStoreItems.size(); i++) {
								Store store = mStoreItems.get(i);
								// The match ignores case and accepts any substring, so "ram"
								// matches "Sriram Medicals" because both sides are uppercased. An
								// empty search matches every store, restoring the full list.
								if (store
										.getName()
										.toUpperCase()
										.contains(
												searchText.toUpperCase())) {
									System.out.println("tempOrder.getName() -------: " + store.getName());
									System.out.println("searchText -------: " + searchText);
									matchingStores.add(mStoreItems.get(i));

								}

							}
							// The reference is swapped before the new adapter is set, so the
							// context menu resolves positions against the filtered rows.
							mStoreItems = matchingStores;
							mAdapter = new StoreAdapter(
									StoreListActivity.this,
									R.layout.select_dialog_multichoice_material,
									matchingStores);
							setListAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();

						}
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info gives the long-pressed row's position, which indexes mStoreItems.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		Store store;
		switch (item.getItemId()) {
		case R.id.content:
			store = mStoreItems.get(info.position);
			Intent orderIntent = new Intent(this, CreateOrderActivity.class);
			orderIntent.putExtra("storeId", store.getId());
			Log.d(TAG, "storeId ="+store.getId());
			// Optional values are added only when present, so the receiving activity must cope
			// with a missing extra.
			if (store.getStoreUniqueId()!=null) {
				orderIntent.putExtra("storeUniqueId", store.getStoreUniqueId());
			}
			if (store.getCredit_limit()!=null) {
		    orderIntent.putExtra("storeCredit", store.getCredit_limit());
		    }
		    if (store.getOutstanding()!=null) {
		    orderIntent.putExtra("storeOutstanding", store.getOutstanding());
		    }
			if (store.getEligible()!=null) {
				orderIntent.putExtra("storeEligible", store.getEligible());
			}
			if (store.getState()!=null) {
				orderIntent.putExtra("state", store.getState());

			}
			
			startActivity(orderIntent);
			return true;
		case R.id.packed:
			store = mStoreItems.get(info.position);
			Intent pendingBillsIntent = new Intent(this, PendingBillActivity.class);
			pendingBillsIntent.putExtra("storeId", store.getId());
			startActivity(pendingBillsIntent);
			return true;
		case R.id.medal_image:
			store = mStoreItems.get(info.position);
			Intent momIntent = new Intent(this, StoreMomActivity.class);
			
			momIntent.putExtra("storeId", store.getId());
			if (store.getStoreUniqueId()!=null) {
				momIntent.putExtra("storeUniqueId", store.getStoreUniqueId());
			}		    
			startActivity(momIntent);
			return true;
		case R.id.remarks:
			store = mStoreItems.get(info.position);
			Intent returnIntent = new Intent(this, ReturnOrderActivity1.class);
			returnIntent.putExtra("storeId", store.getId());
			
			if (store.getStoreUniqueId()!=null) {
				returnIntent.putExtra("storeUniqueId", store.getStoreUniqueId());
			}
			if (store.getState()!=null) {
				returnIntent.putExtra("state", store.getState());

			}
			startActivity(returnIntent);
			return true;
		// Opens the payment screen with credit limit, outstanding amount and age when each is set.
		case R.id.owner_mom_lblDate:
			store = mStoreItems.get(info.position);
			Intent paymentIntent = new Intent(this, UpdatePaymentActivity.class);
			paymentIntent.putExtra("storeId", store.getId());
			System.out.println("store.getOutstanding() : "+store.getOutstanding());
			System.out.println("store.getAge() : "+store.getAge());
			if (store.getCredit_limit()!=null) {
			    paymentIntent.putExtra("storeCredit", store.getCredit_limit());
			    }
			if (store.getOutstanding()!=null) {
			    paymentIntent.putExtra("storeOutstanding", store.getOutstanding());
			}
			if (store.getAge()!=null) {
				paymentIntent.putExtra("storeAge", store.getAge());
			}
			
			startActivity(paymentIntent);
			return true;
	
		case R.id.stock_item_unit:
			store = mStoreItems.get(info.position);
			Intent receivablesIntent = new Intent(this, ReceivablesActivity.class);
			receivablesIntent.putExtra("storeId", store.getId());
			// The "From" extra tells the receivables screen it was opened from a store rather than
			// elsewhere.
			receivablesIntent.putExtra("From", "Store");
			
			startActivity(receivablesIntent);
			return true;
		
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_list_activity);
		IPADDRESS = this.getResources().getString(R.string.ipaddress);
		customer_search = findViewById(R.id.customer_search);
		// Registering the list for a context menu is what makes long-press open store_option_menu.
		registerForContextMenu(getListView());

		app = (AyurWinApp) getApplication();
		setSearchListener();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.store_option_menu, menu);

	}
	
	/**
	 * A plain tap only shows a hint, because every store action lives in the long-press menu.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Toast.makeText(this, "Long press on a store.", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Clearing the field fires the search watcher before the new load runs, so no stale filter
		// remains on the reloaded list.
		customer_search.setText("");

		// A fresh empty list is handed to the adapter. The task later fills this same instance in
		// place, so notifyDataSetChanged is enough to show the result.
		mStoreItems = new ArrayList<Store>();
		mAdapter = new StoreAdapter(this, R.layout.select_dialog_multichoice_material, mStoreItems);
		setListAdapter(mAdapter);
		loadStoresTask = new LoadStoresTask();
		loadStoresTask.execute();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadStoresTask != null) {
			// Closes the progress dialog so it does not outlive the activity if the task is still
			// running.
			loadStoresTask.dialog.dismiss();
		}
	}
	
	
	private class LoadStoresTask extends AsyncTask<Void, Void, List<Store>>{
		private ProgressDialog dialog;
		
		@Override
		protected List<Store> doInBackground(Void... params) {
			// The stored login name is the only request field; the server selects stores from it.
			String repname =AppPref.getPreference(StoreListActivity.this.getResources().getString(R.string.login_user_name)) ;
			Representative mRepresentative = new Representative();
			Gson gson = new Gson();
			mRepresentative.setRepname(repname);
			String representativeJson = gson.toJson(mRepresentative);
			System.out.println("tempStr : "+representativeJson);
			// Blocking network call; it runs here because doInBackground executes off the main
			// thread.
			String storesJson = HttpClient.postData("http://"+IPADDRESS+"/webservice/fetchStores", representativeJson);
			Log.d(TAG,"Response = "+storesJson);
			StoresResponse response = gson.fromJson(storesJson, StoresResponse.class);
			if (response==null || response.getData()==null) {
				Log.d(TAG, "Response is NULL");
				// no response or no store list: fall back to the locally stored stores
				return app.getStoreDao().loadAll();
			}
			// The local table is wiped before inserting, so it ends up holding exactly the
			// server's list.
			app.getStoreDao().deleteAll();
			List<Store> data = response.getData();
			if (data==null) {
				return null;
			}
			for (Store store : data) {
				// The unique id is cleared on every server store before saving, so the order, MOM
				// and return screens get no storeUniqueId for them.
				store.setStoreUniqueId(null);
				app.getStoreDao().insert(store);
				Log.d("Inserting data for","Store "+store.getName());
			}						
			return response.getData();
		}
		
		@Override
		protected void onPostExecute(List<Store> result) {
			// Runs on the main thread after doInBackground and closes the dialog shown in
			// onPreExecute.
			dialog.cancel();
			dialog.dismiss();
			Log.d(TAG,"(result != null) ="+(result != null));
			if (result!=null) {
				// Filling the existing list instead of replacing it keeps the adapter pointed at
				// the same data.
				mStoreItems.clear();
				mStoreItems.addAll(result);
				Log.d(TAG,"mStoreItems.size() ="+mStoreItems.size());
				// Both fields now refer to one list until the first search replaces mStoreItems
				// with a filtered copy.
				mStoreItems_Final = mStoreItems;
				mAdapter.notifyDataSetChanged();
			}else{
				// A null result leaves nothing to show, so the screen closes after the message.
				Toast.makeText(StoreListActivity.this, "No locally stored store please add store or go online", Toast.LENGTH_SHORT).show();
				StoreListActivity.this.finish();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work starts and closed in onPostExecute or onDestroy.
			dialog = new ProgressDialog(StoreListActivity.this);
			dialog.setMessage("Getting stores...");
			dialog.show();
		}
		
	}
	
	

	/**
	 * The location callbacks below are required by LocationListener but do nothing here.
	 */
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
