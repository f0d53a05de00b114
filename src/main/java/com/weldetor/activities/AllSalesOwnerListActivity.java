/*
 * Shows the owners returned by the fetchAllSalesOwners service, caches them locally under the tag
 * "AllOwners", and gives each row a context menu to call the owner or open AllOwnersUpdateDate.
 * onCreate binds AllSalesOwnerAdapter to mOwnerItems and starts LoadStoresTask. Its background
 * step either stores the server list, replacing earlier "AllOwners" rows, or, when nothing parses,
 * loads the whole owner table and sets isDataFromDB. onPostExecute reads that flag to decide
 * whether to filter the rows by tag, refills mOwnerItems in place, and closes the activity when no
 * rows remain. ViewAsmCommentsTask fetches comments for an owner name and shows them in a dialog.
 */
package com.weldetor.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.weldetor.adapters.AllSalesOwnerAdapter;
import com.weldetor.app.model.OwnerListResponse;
import com.weldetor.app.model.Representative;
import com.weldetor.http.HttpClient;
import com.weldetor.model.OwnerItem;
import com.weldetor.model.OwnerItemDao;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllSalesOwnerListActivity extends ListActivity {
	private AllSalesOwnerAdapter mAdapter;
	private String TAG = "AllSalesOwnerListActivity";
	private String IPADDRESS;
	List<OwnerItem> mOwnerItems;
	private AyurWinApp app;
	/**
	 * Set on the background thread, then read and reset in onPostExecute, so that step knows the
	 * list came from the database.
	 */
	private Boolean isDataFromDB = false;



	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position indexes mOwnerItems directly, which works because the adapter shows that
		// same list in the same order.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch(item.getItemId()) {
		case R.id.buttonPanel:
			OwnerItem owner = mOwnerItems.get(info.position);
			// An empty contact skips the call but still reports the menu item as handled.
			if(!owner.getOWNER_CONTACT().equals("")){
				Intent intent = new Intent(Intent.ACTION_CALL); 
				intent.setData(Uri.parse("tel:"+owner.getOWNER_CONTACT())); 
				startActivity(intent);
			}
			 return true;
		case R.id.title:
			 OwnerItem owner1 = mOwnerItems.get(info.position);
			 Intent updateDate = new Intent(this, AllOwnersUpdateDate.class);
			 updateDate.putExtra("FROM", "Owners");
			 Log.d(TAG, "id = "+owner1.getId()+"---owner_name ="+owner1.getOWNER_NAME());
			 // The id travels as a string because AllOwnersUpdateDate reads it with getStringExtra
			 // and parses it back.
			 updateDate.putExtra("ID", String.valueOf(owner1.getId()));
			 updateDate.putExtra("OWNERNAME", owner1.getOWNER_NAME());
			 startActivity(updateDate);
			 return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		// Needed so a long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
		app = (AyurWinApp) getApplication();

		mOwnerItems = null;
		mOwnerItems = new ArrayList<OwnerItem>();
		// The adapter keeps this list, so onPostExecute clears and refills it rather than
		// assigning a new one.
		mAdapter = new AllSalesOwnerAdapter(this, R.layout.ageing_list_activity, mOwnerItems);
		setListAdapter(mAdapter);
		new LoadStoresTask().execute();
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.all_owners_call_option_menu, menu);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void showAsmComments(String asmComments) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("ASM Comments");
		builder.setMessage(asmComments);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private class ViewAsmCommentsTask extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;

		@Override
		protected String doInBackground(String... params) {
			JSONObject asmBody = new JSONObject();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String mDateStr = df.format(new Date());
			Log.d(TAG, "Date = " + mDateStr);
			String response = "";
			try {
				asmBody.put("owner_name", params[0]);
				asmBody.put("id",HomeActivity.appId);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("asmBody.toString() : " + asmBody.toString());
			response = HttpClient.postData("http://" + IPADDRESS + "/webservice/installDetails",  asmBody.toString());
			Log.d(TAG, "response = " + response);
			String asmComments = "No Comments";
			try {
			  asmComments = new JSONObject(response).getString("ASM_COMMENTS");
				// A missing value can come back as the text "null"; that, an empty string and a
				// null all become "No Comments".
				if(asmComments == null || asmComments.equals("") || asmComments.equals("null")) {
					asmComments = "No Comments";
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				// an unparsable reply is shown as it came
				asmComments = response;
			}
			return asmComments;
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			dialog.dismiss();
			showAsmComments(result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AllSalesOwnerListActivity.this);
			dialog.setMessage("Getting Install Details...");
			dialog.show();
		}
	}

	private class LoadStoresTask extends AsyncTask<Void, Void, List<OwnerItem>> {
		
		private ProgressDialog dialog;

		
		// work done in 2nd  and different thread
		@Override
		protected List<OwnerItem> doInBackground(Void... params) {
			String repname = AppPref.getPreference(getResources().getString(R.string.login_user_name));
			Representative representative = new Representative();
			Gson gson = new Gson();
			representative.setId(HomeActivity.appId);
			String tempStr = gson.toJson(representative);
			System.out.println("tempStr : " + tempStr);
			String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchAllSalesOwners", tempStr);
			Log.d(TAG, "response = " + response);
			gson = new Gson();
			OwnerListResponse ownerList = null;
			try {
				ownerList = gson.fromJson(response, OwnerListResponse.class);
			} catch(JsonSyntaxException e) {
				e.printStackTrace();
			}
			// A null or unreadable reply, including a caught JsonSyntaxException, leads here;
			// loadAll returns rows of every origin, and onPostExecute then filters them.
			if(ownerList == null) {
					isDataFromDB = true;
					return app.getOwnerItemDao().loadAll();
			}
			try {
				// Only rows tagged "AllOwners" are deleted, so owners cached under other tags
				// survive this refresh.
				app.getOwnerItemDao().queryBuilder().where(OwnerItemDao.Properties.From.eq("AllOwners")).buildDelete().executeDeleteWithoutDetachingEntities();
				Log.d("LIST STORE", "StoreList"+ownerList.getData().size());
				Log.d("LIST STORE", "StoreListStatus"+ownerList.getStatus());
				for(OwnerItem owner : ownerList.getData()) {
					Log.d(TAG,"tempStore.getOWNER_NAME() "+owner.getOWNER_NAME());
					Log.d(TAG,"tempStore.getId()"+owner.getId());
					Log.d(TAG,"tempStore.getId()"+owner.getOWNER_CONTACT());
					// Tagging each row lets the offline path pick out this screen's owners later.
					owner.setFrom("AllOwners");
					app.getOwnerItemDao().insert(owner);
					Log.d(TAG, "Data Insterted into DB");

				}
			} catch(Exception ex) {
				Log.d(TAG, "Exception = "+ex.getMessage());
				// ownerList is non-null at this point, so the server list is still returned even
				// when storing it failed part way.
				if (response == null) {
					return null;
				} else {
					return ownerList.getData();
				}
			}
			return ownerList.getData();
		}

		@Override
		protected void onPostExecute(List<OwnerItem> result) {
			List<OwnerItem> owners = new ArrayList<OwnerItem>();
			if(result!=null) {
				mOwnerItems.clear();
				if(isDataFromDB) {
					// The flag is cleared at once so that a later load starts again on the server
					// path.
					isDataFromDB = false;
					for(OwnerItem owner : result) {
						if(owner.getFrom().equals("AllOwners")) {
							owners.add(owner);
						}
					}
					// For example, a cache holding only rows with other tags filters down to zero,
					// so the user is told and the screen closes before the list is refilled.
					if(owners.size() == 0) {
						Log.d(TAG, "No locally stored data");
						Toast.makeText(AllSalesOwnerListActivity.this, "No locally stored data", Toast.LENGTH_SHORT).show();
						dialog.cancel();
						dialog.dismiss();
						AllSalesOwnerListActivity.this.finish();
						return;
					} else {
						mOwnerItems.addAll(owners);
					}
				} else {
					mOwnerItems.addAll(result);
				}
				
				
				
				mAdapter.notifyDataSetChanged();
				dialog.cancel();
				dialog.dismiss();
				// On the database path an empty filter result has already returned above, so this
				// can only trigger for an empty server list.
				if(result.size() == 0) {
	            	Toast.makeText(AllSalesOwnerListActivity.this, "No locally stored data", Toast.LENGTH_SHORT).show();
	            	AllSalesOwnerListActivity.this.finish();
	            }
			}else{
				// Reached when doInBackground returns null; the dialog is still closed before the
				// activity finishes.
				Toast.makeText(AllSalesOwnerListActivity.this, "No locally stored data", Toast.LENGTH_SHORT).show();
				dialog.cancel();
				dialog.dismiss();
				AllSalesOwnerListActivity.this.finish();
			}
		}

		// called on the main thread before an AsyncTask is started.
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AllSalesOwnerListActivity.this);
			dialog.setMessage("Getting All Owners List...");
			dialog.show();
		}
	}

	
}
