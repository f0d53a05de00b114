/*
 * Shows a ranking list for a year and month chosen from two spinners. Both spinners share the same
 * selection logic. Once neither spinner shows its "Select" placeholder, it starts
 * LoadQnACasessTask with the text "year;month". The task splits that text into a
 * Representative_Targets object, posts it as JSON to the fetchMTDtopAchievers service and parses
 * the reply with Gson. The rows it returns replace the contents of the list backing
 * MonthlyRankingAdapter. If the fetch or parse fails, the activity shows a toast and closes.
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
import com.weldetor.adapters.MonthlyRankingAdapter;
import com.weldetor.app.model.MonthlyRankingListResponse;
import com.weldetor.app.model.Representative_Targets;
import com.weldetor.http.HttpClient;
import com.weldetor.model.MonthlyRankingList;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MonthlyRankingListActivity extends ListActivity  {

	
	/**
	 * The adapter holds this exact list, so updates must change its contents in place rather than
	 * assign a new list.
	 */
	List<MonthlyRankingList> MonthlyRankingListItems;
	List<MonthlyRankingList> MonthlyRankingListItems_Final;
	private MonthlyRankingAdapter mAdapter;
	int textlength = 0;
	String searchText = null;
	private AyurWinApp app;
	private String IPADDRESS;
	private Spinner  year_item_spinner,month_item_spinner;
	private String TAG ="MonthlyRankingListActivity";
	public void addListenerOnSpinner(){
		year_item_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				System.out.println("position : " + position);
				LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1.0f;
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 2.0f;
				// Both selections must be real values; a change on either spinner re-fetches with
				// the current pair, so changing the year refreshes using the month already chosen.
				if(year_item_spinner.getSelectedItem().equals("Select Year") || month_item_spinner.getSelectedItem().equals("Select Month")) return;
				// The selected texts are joined with ";": choosing "A" and "B" sends "A;B".
				new LoadQnACasessTask().execute(year_item_spinner.getSelectedItem().toString()+";"+month_item_spinner.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		month_item_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				System.out.println("position : " + position);
				LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1.0f;
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 2.0f;
				// Same guard as the year listener, so it does not matter which spinner the user
				// sets last.
				if(year_item_spinner.getSelectedItem().equals("Select Year") || month_item_spinner.getSelectedItem().equals("Select Month")) return;
				new LoadQnACasessTask().execute(year_item_spinner.getSelectedItem().toString()+";"+month_item_spinner.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monthly_ranking_list_activity);
		IPADDRESS = getResources().getString(R.string.ipaddress);
		 
		registerForContextMenu(getListView());
		year_item_spinner = findViewById(R.id.year_item_spinner);
		month_item_spinner = findViewById(R.id.month_item_spinner);
		app = (AyurWinApp) this.getApplication();
		addListenerOnSpinner();
		MonthlyRankingListItems = new ArrayList<MonthlyRankingList>();

		// The adapter starts empty and is filled only by LoadQnACasessTask.onPostExecute.
		mAdapter = new MonthlyRankingAdapter(this, R.layout.monthly_ranking_list_item_layout, MonthlyRankingListItems);
		setListAdapter(mAdapter);
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	
	
	private class LoadQnACasessTask extends AsyncTask<String, Void, List<MonthlyRankingList>> {

		private ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MonthlyRankingListActivity.this);
			dialog.setMessage("Getting Targets...");
			dialog.show();
		}
		@Override
		protected List<MonthlyRankingList> doInBackground(String... params) {

			AppPref.getPreference(getResources().getString(R.string.login_user_name));
			Gson gson = new Gson();
			// the parameter has the form "<year>;<month>"
			Representative_Targets targets = new Representative_Targets();
			// Splits at the first ";": for "A;B", fy is "A" and month is "B".
			targets.setFy(params[0].substring(0,params[0].indexOf(";") ));
			targets.setMonth(params[0].substring(params[0].indexOf(";") + 1,params[0].length() ));

			String tempStr = gson.toJson(targets);
			Log.d(TAG,"tempStr : " +tempStr);
			String respStr = null;
			try {
				respStr = HttpClient.postData("http://"+IPADDRESS+"/webservice/fetchMTDtopAchievers", tempStr);
				Log.d(TAG, "Response = "+respStr);
				// A reply that parses without a data field makes getData return null, which is
				// handled the same way as a failed request.
				MonthlyRankingListResponse responseObj = gson.fromJson(respStr, MonthlyRankingListResponse.class);
				return responseObj.getData();
			} catch (Exception e) {
				return null;
			}
			 
		}
		
		@Override
		protected void onPostExecute(List<MonthlyRankingList> result) {
			dialog.cancel();dialog.dismiss();
			if(result != null){
				// An empty, non-null result clears the list and shows no rows instead of closing
				// the screen.
				MonthlyRankingListItems.clear();
				MonthlyRankingListItems.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
			else{
				Toast.makeText(MonthlyRankingListActivity.this,"No MonthlyRankingList details available, Please add MonthlyRankingList or go online",Toast.LENGTH_SHORT).show();
				// Closes the activity, so a failed fetch sends the user back to the previous
				// screen rather than leaving an empty selector.
				MonthlyRankingListActivity.this.finish();
			}
		}		
	}
	
	
	
}
