/*
 * Shows a yearly ranking list picked with a year spinner. Each real year selection starts a
 * background task that posts that year as JSON to the fetchYTDtopAchievers endpoint and parses the
 * reply with Gson. onCreate binds the list adapter once to AnnualRankingListItems. The task
 * refills that same list in place and notifies the adapter, so the field and the adapter must keep
 * sharing one list object. A failed request or reply ends in a null result, which shows a toast
 * and closes the activity.
 */
package com.weldetor.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.AnnualRankingAdapter;
import com.weldetor.app.model.AnnualRankingListResponse;
import com.weldetor.app.model.Representative_Targets;
import com.weldetor.http.HttpClient;
import com.weldetor.model.AnnualRankingList;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnnualRankingListActivity extends ListActivity {

	private Spinner year_item_spinner;

	int textlength = 0;
	String searchText = null;
	private AnnualRankingAdapter mAdapter;
	/**
	 * Backing list handed to mAdapter in onCreate; it is cleared and refilled, never replaced, so
	 * the adapter keeps showing it.
	 */
	List<AnnualRankingList> AnnualRankingListItems;
	/**
	 * After each successful load this refers to the same list object as AnnualRankingListItems,
	 * not a copy.
	 */
	List<AnnualRankingList> AnnualRankingListItems_Final;
	private AyurWinApp app;
	private String IPADDRESS;
	private String TAG="AnnualRankingListActivity";

	/**
	 * Must run after year_item_spinner is looked up in onCreate, since the listener is set on that
	 * reference.
	 */
	public void addListenerOnSpinner() {    

		year_item_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) { 
				System.out.println("position : " + position);

				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams
						(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				param1.weight = 1;

				LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams
						(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				param2.weight = 2;

				// The placeholder entry is skipped, so no request is sent until a real year is
				// chosen; Android also reports the initial selection here, which this check
				// filters out. Any other item's text becomes the task's single parameter.
				if(!(year_item_spinner.getSelectedItem().equals("Select Year")))
					new LoadQnACasessTask().execute(year_item_spinner.getSelectedItem().toString());

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.annual_ranking_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		registerForContextMenu(getListView());

		year_item_spinner = findViewById(R.id.year_item_spinner);

		app = (AyurWinApp) getApplication();
		addListenerOnSpinner();

		// The list must exist before the adapter is built around it, and the task later mutates
		// this same object.
		AnnualRankingListItems = new ArrayList<AnnualRankingList>();
		mAdapter = new AnnualRankingAdapter(this, R.layout.annual_ranking_list_item_layout, AnnualRankingListItems);
		setListAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * One run per chosen year: onPreExecute shows the dialog on the UI thread, doInBackground does
	 * the network call off it, and onPostExecute, back on the UI thread, dismisses the dialog and
	 * updates the list.
	 */
	private class LoadQnACasessTask extends AsyncTask<String, Void, List<AnnualRankingList>> {
		private ProgressDialog dialog;

		@Override
		protected List<AnnualRankingList> doInBackground(String... param) {
			AppPref.getPreference(getResources().getString(R.string.login_user_name));
			Gson gson = new Gson();
			// The request body carries only the fiscal year set through setFy.
			Representative_Targets representative = new Representative_Targets();
			representative.setFy(param[0]);
			String tempStr = gson.toJson(representative);
			Log.d(TAG, "tempStr : " + tempStr);

			try {
				String url = "http://" + IPADDRESS + "/webservice/fetchYTDtopAchievers";
				String response = HttpClient.postData(url, tempStr);
				Log.d(TAG, "Response = " + response);

				// If Gson yields null here, getData throws, and the catch below turns that, like
				// any network exception, into a null result.
				AnnualRankingListResponse modelList = gson.fromJson(response, AnnualRankingListResponse.class);
				return modelList.getData();
				
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<AnnualRankingList> rankings) {
			// dialog is always set, because AsyncTask runs onPreExecute before this method.
			dialog.cancel();
			dialog.dismiss();

			if (rankings != null) {
				// Refilling the existing list instead of assigning rankings keeps the adapter from
				// onCreate pointing at the shown data.
				AnnualRankingListActivity.this.AnnualRankingListItems.clear();
				AnnualRankingListActivity.this.AnnualRankingListItems.addAll(rankings);
				AnnualRankingListItems_Final = AnnualRankingListActivity.this.AnnualRankingListItems; 
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AnnualRankingListActivity.this, "No AnnualRankingList details available, Please add AnnualRankingList or go online",
						Toast.LENGTH_SHORT).show();
				// A null result closes the screen, so a failed fetch for any year ends the
				// activity; an empty non-null list just shows no rows.
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AnnualRankingListActivity.this);
			dialog.setMessage("Getting Targets...");
			dialog.show();
		}
	}
}
