/*
 * Downloads briefcase materials and shows them in a list that can be filtered by category name.
 * Each onResume clears the search box, binds a new adapter to a new BriefCasesItems list and
 * starts a task that posts an empty body to fetchBriefCaseMaterials. On success the task fills
 * that list and points BriefCasesItems_Final at it as the unfiltered source. Typing builds a
 * filtered list from BriefCasesItems_Final and swaps in a new adapter, while a null or empty
 * result shows a toast and closes the activity.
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
import com.weldetor.adapters.BriefCasesAdapter;
import com.weldetor.app.model.BriefCasesResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.BriefCases;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BriefcaseActivity extends ListActivity implements LocationListener  {

	private BriefCasesAdapter mAdapter;
	private EditText customer_search;

	List<BriefCases> BriefCasesItems;
	/**
	 * Refers to the loaded list after each successful fetch and is the source every search filters
	 * from.
	 */
	List<BriefCases> BriefCasesItems_Final;
	private AyurWinApp app;
	private String IPADDRESS;
	int textlength = 0;
	String searchText = null;
	private String TAG="BriefcaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brief_cases_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		customer_search = findViewById(R.id.customer_search);
		registerForContextMenu(getListView()); 

		app = (AyurWinApp) getApplication();
		setSearchListener();
	}

	private void setSearchListener() {

		customer_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				try{
					// On the first resume the text watcher fires before any load, while
					// BriefCasesItems_Final is null; the size call then throws and the empty catch
					// ignores the change.
					textlength = customer_search.getText().length();
					searchText=customer_search.getText().toString();
					System.out.println("searchText -------: " + searchText);
					System.out.println("textlength -------: " + textlength);
					if(BriefCasesItems_Final.size()>0){
						Log.d(TAG, "(BriefCasesItems_Final.size()>0) : " + true);
						if(BriefCasesItems_Final.size()>0){
							BriefCasesItems = BriefCasesItems_Final;
							List<BriefCases> tempRecords = new ArrayList<BriefCases>();
							if(BriefCasesItems.size()>0){
								for (int i = 0; i < BriefCasesItems.size(); i++) {
									BriefCases briefCase = BriefCasesItems.get(i);
									// Case-insensitive substring match on the category name, e.g.
									// "tab" keeps a category named "Tablets".
									if (briefCase.getCategory_name().toUpperCase().contains(searchText.toUpperCase()))
									{ 
										System.out.println("tempOrder.getName() -------: " + briefCase.getCategory_name());
										System.out.println("searchText -------: " + searchText);
										tempRecords.add(BriefCasesItems.get(i)); 
									}
								}
							}
								BriefCasesItems = tempRecords;
								// The filtered list gets its own adapter; BriefCasesItems_Final is
								// untouched, so deleting characters widens the result again.
								mAdapter = new BriefCasesAdapter(BriefcaseActivity.this,R.layout.apr_sam_req_list_item_layout, tempRecords);
								setListAdapter(mAdapter); 
								mAdapter.notifyDataSetChanged();
						}}
				}catch (Exception e) {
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
	protected void onResume() {
		super.onResume();

		// Clearing the box fires the text watcher, which may filter the previous load's data; the
		// list and adapter set just below replace that result.
		customer_search.setText("");

		// A new list per resume means BriefCasesItems_Final keeps referring to the previous list
		// until the new load succeeds.
		BriefCasesItems = new ArrayList<BriefCases>();
		mAdapter = new BriefCasesAdapter(this, R.layout.apr_sam_req_list_item_layout, BriefCasesItems);
		setListAdapter(mAdapter);
		// Runs on every resume, so coming back to this screen refetches the materials.
		new LoadBriefCasessTask().execute();
	}

	@Override
	public void onLocationChanged(Location arg0) {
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

	private class LoadBriefCasessTask extends AsyncTask<Void, Void, List<BriefCases>> {
		private ProgressDialog dialog;

		@Override
		protected List<BriefCases> doInBackground(Void... voids) {
			Gson gson = new Gson();
			String url = "http://" + IPADDRESS + "/webservice/fetchBriefCaseMaterials";
			// The request carries an empty body.
			String response = HttpClient.postData(url, "");
			Log.d(TAG, "Response = " + response);

			BriefCasesResponse modelList = gson.fromJson(response, BriefCasesResponse.class);
			// A null parse result becomes a null list here instead of a failure on getData.
			if (modelList == null) {
				return null;
			}
			return modelList.getData();
		}

		@Override
		protected void onPostExecute(List<BriefCases> briefcasesItems) {
			dialog.cancel();
			dialog.dismiss();

			// The existing list is refilled so the adapter set in onResume shows it, and
			// BriefCasesItems_Final then refers to that same object.
			if (briefcasesItems != null) {
				BriefCasesItems.clear();
				BriefCasesItems.addAll(briefcasesItems);
				BriefCasesItems_Final = BriefCasesItems;
				mAdapter.notifyDataSetChanged();   
			}
			// An empty list counts as no data too, so the screen closes after the toast; only a
			// non-empty result keeps it open.
			if(briefcasesItems == null || briefcasesItems.size()==0)
			{
				Toast.makeText(BriefcaseActivity.this, "No BriefCases details available, Please add BriefCases or go online",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(BriefcaseActivity.this);
			dialog.setMessage("Getting BriefCase Materials...");
			dialog.show();
		}
	}
}
