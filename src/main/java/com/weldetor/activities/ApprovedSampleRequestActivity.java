/*
 * Lists approved sample requests for the logged-in representative, filters them by doctor name and
 * opens a feedback screen for a chosen one. onCreate binds an adapter to mRequestItems and starts
 * a task that posts the rep name as JSON to fetchApprovedQuantity. The task copies the parsed
 * items into mRequestItems and keeps mRequestItems_Final as the full list. Each search keystroke
 * rebuilds mRequestItems from mRequestItems_Final and installs a new adapter, and the context menu
 * indexes mRequestItems, so positions refer to the list currently shown.
 */
package com.weldetor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.AprSamReqListAdapter;
import com.weldetor.app.model.AprSamReqListResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.AprovSampleReqListItems;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovedSampleRequestActivity extends AppCompatActivity {

	private AprSamReqListAdapter mAdapter;
	List<AprovSampleReqListItems> mRequestItems;
	/**
	 * Set by the load task to the full downloaded list; filtering reads from it and never replaces
	 * it, so shortening the search text widens the results again.
	 */
	List<AprovSampleReqListItems> mRequestItems_Final;
	int textlength = 0;
	String searchText = null;
	private ListView mListView;
	private AyurWinApp app;
	private EditText search;
	private String IPADDRESS;
	private static final String TAG = "ApprovedSampleRequest";

	public static String from="";

	private void setSearchListener() {
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				try{
					// Before the first load finishes mRequestItems_Final is null, so the size call
					// throws and the empty catch drops the keystroke without filtering.
					textlength = search.getText().length();
					searchText=search.getText().toString();
					// With an empty full list nothing is filtered and the current adapter stays in
					// place.
					if(mRequestItems_Final.size()>0){
					Log.d(TAG, "(mDoctorsItems_Final.size()>0) : " + true);
					if(mRequestItems_Final.size()>0){
						mRequestItems = mRequestItems_Final;
						List<AprovSampleReqListItems> matches = new ArrayList<AprovSampleReqListItems>();
						if(mRequestItems.size()>0){
							for (int i = 0; i < mRequestItems.size(); i++) {
								AprovSampleReqListItems record = mRequestItems.get(i);
								// Case-insensitive substring test on the doctor name, e.g. typing
								// "ab" keeps names containing "AB" or "Ab"; a record with a null
								// name throws and the previous list stays shown.
								if (record.getDoctor_name().toUpperCase().contains(searchText.toUpperCase()))
								{ matches.add(mRequestItems.get(i)); }
							}
						}
							// A fresh adapter is needed because mAdapter was built on the old list
							// object; reassigning mRequestItems keeps context-menu positions in
							// step with the filtered rows.
							mRequestItems = matches;
							mAdapter = new AprSamReqListAdapter(ApprovedSampleRequestActivity.this,R.layout.apr_sam_req_list_item_layout, mRequestItems);
							mListView.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						} }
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aprov_samp_requests);

		// Getting reference to list view
		mListView = findViewById(R.id.list);
		search = findViewById(R.id.search); 
		IPADDRESS = getResources().getString(R.string.ipaddress);
		app = (AyurWinApp) getApplication();
		getSupportActionBar().setTitle("Approved Sample Requests");

		// Registering the list for the context menu
		registerForContextMenu(mListView);

		// Defining the approved requests list and an adapter for that
		mRequestItems = new ArrayList<AprovSampleReqListItems>();
		mAdapter = new AprSamReqListAdapter(this, R.layout.apr_sam_req_list_item_layout, mRequestItems);
		mListView.setAdapter(mAdapter);
		setSearchListener();

		// Loading runs once per creation, not on resume, so returning from the feedback screen
		// keeps the current list and search.
		new LoadDoctorsTask().execute();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.sample_feedback_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

		int itemId = item.getItemId();
		if (itemId == R.id.sample_feedback_menu) {
			// menuInfo.position is the row in the list view, which matches mRequestItems because
			// filtering reassigns that field to the shown list.
			AprovSampleReqListItems request = mRequestItems.get(menuInfo.position);

			Intent feedbackIntent = new Intent(ApprovedSampleRequestActivity.this, SampleFeedbackActivity.class);
			// When the id is null the extra is left out, so SampleFeedbackActivity gets the intent
			// without sample_request_id.
			if (request.getSample_request_id() != null) {
				feedbackIntent.putExtra("sample_request_id", request.getSample_request_id());
			}
			Log.d(TAG, "onContextItemSelected 3");

			startActivity(feedbackIntent);
			return true;
		} else if (itemId == R.id.sample_request) {
			// This menu item is consumed with no action.
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Same three-step AsyncTask flow: dialog on the UI thread, request in the background, list
	 * update back on the UI thread.
	 */
	private class LoadDoctorsTask extends AsyncTask<Void, Void, List<AprovSampleReqListItems>> {

		private static final String TAG = "ApprovedSampleRequest";
		private ProgressDialog dialog;

		@Override
		protected List<AprovSampleReqListItems> doInBackground(Void... voids) {
			JSONObject requestBody = new JSONObject();
			Gson gson = new Gson(); 

			try {
				// A JSONException is only logged, and the body is then sent without repname.
				requestBody.put("repname", AppPref.getPreference(getResources().getString(R.string.login_user_name)));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String requestJson = requestBody.toString();
			Log.d(TAG, "tempStr : " + requestJson); 

			String response = HttpClient.postData("http://"+ IPADDRESS +"/webservice/fetchApprovedQuantity", requestJson);

			Log.d(TAG, "response : " + response);

			AprSamReqListResponse modelList = null;
			try {
				// A parse error leaves modelList null, which becomes a null result and the "No
				// Data" toast.
				modelList = gson.fromJson(response, AprSamReqListResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}

			if (modelList != null){
				return modelList.getData();                
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(List<AprovSampleReqListItems> requestItems) {
			dialog.cancel();
			dialog.dismiss();

			if (requestItems != null) {
				// The existing list is refilled so the adapter set in onCreate sees the data;
				// mRequestItems_Final then refers to this same object.
				mRequestItems.clear();
				mRequestItems.addAll(requestItems);
				mRequestItems_Final = mRequestItems; 
				mAdapter.notifyDataSetChanged();
			} else {
				// A failed load only shows a toast; the activity stays open with an empty list.
				Toast.makeText(ApprovedSampleRequestActivity.this, "No Data, Please try later", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(ApprovedSampleRequestActivity.this);
			dialog.setMessage("Loading...");
			dialog.show();
		}
	}



	static final int DATE_DIALOG_ID2 = 999;
	private int year;
	private int month;
	private int day;
}
