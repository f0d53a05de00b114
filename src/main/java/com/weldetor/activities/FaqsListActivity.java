/*
 * Shows FAQs fetched from a web service in a list and filters them by question text as the user
 * types. onResume clears the search box, binds an empty list to a new adapter and starts
 * LoadFaqsCasessTask. The task fills FaqsListItems with the result and keeps it as
 * FaqsListItems_Final, the full list the search filter starts from. The location callbacks are
 * empty.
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
import com.weldetor.adapters.FaqsAdapter;
import com.weldetor.app.model.FaqsListResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.FaqsList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FaqsListActivity extends ListActivity implements LocationListener {
    private String IPADDRESS;
    private FaqsAdapter mAdapter;
    /**
     * The list the current adapter shows; after a search it refers to the filtered copy.
     */
    List<FaqsList> FaqsListItems;
    /**
     * Full list from the last load. It is the same object as FaqsListItems at load time, so
     * filtering builds new lists and never removes from it.
     */
    List<FaqsList> FaqsListItems_Final;
    private AyurWinApp app;
    int textlength=0;
    private  EditText customer_search;
    String searchText = null;

    private String TAG = "FaqsListActivity";

    private void setSearchListener() {
         customer_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Until the first load completes, FaqsListItems_Final is null. The size call
                    // then throws, the empty catch ignores it, and typing filters nothing.
                    textlength = customer_search.getText().length();
                    searchText = customer_search.getText().toString();
                    System.out.println("searchText -------: "+searchText);
                    System.out.println("textlength -------: "+textlength);

                    Log.d(TAG, "(FaqsListItems_Final.size()>0) : " + (FaqsListItems_Final.size()>0));
                    if(FaqsListItems_Final.size()>0){
                        FaqsListItems = FaqsListItems_Final;
                        List<FaqsList> tempList = new ArrayList<FaqsList>();
                        tempList.clear();
                        if (FaqsListItems.size()>0) {
                            for (FaqsList tempFaqsListDetails : FaqsListItems){
                                // Case-insensitive substring match on the question: "ship" matches
                                // "Shipping charges?". An empty search matches every entry and
                                // restores the full list.
                                if(tempFaqsListDetails.getQuestion().toUpperCase().contains(searchText.toUpperCase())){
                                    System.out.println("tempOrder.getName() -------: "+tempFaqsListDetails.getQuestion());
                                    System.out.println("searchText -------: "+searchText);
                                    tempList.add(tempFaqsListDetails);
                                }
                            }
                        } else {
                            tempList = FaqsListItems;
                        }

                        FaqsListItems = tempList;
                        // A new adapter is bound around the filtered list on each change of text.
                        mAdapter = new FaqsAdapter(FaqsListActivity.this, R.layout.due_list_activity, tempList);
                        setListAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                }catch (Exception ex){
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqs_list_activity);
        IPADDRESS = getResources().getString(R.string.ipaddress);
        customer_search = findViewById(R.id.customer_search);
        registerForContextMenu(getListView());
        app = (AyurWinApp) getApplication();
        setSearchListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box fires onTextChanged. With data from an earlier load, it refilters that
        // list until the new load replaces it.
        customer_search.setText("");
        // A fresh empty list is bound so old entries disappear while the new request runs.
        FaqsListItems = new ArrayList<FaqsList>();
        mAdapter = new FaqsAdapter(FaqsListActivity.this, R.layout.due_list_activity, FaqsListItems);
        setListAdapter(mAdapter);
        new LoadFaqsCasessTask().execute();
    }

    /**
     * Location callbacks do nothing.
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

    private class LoadFaqsCasessTask extends AsyncTask<Void, Void, List<com.weldetor.model.FaqsList>> {
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(FaqsListActivity.this);
            dialog.setMessage("Getting Faqs...");
            dialog.show();
        }

        @Override
        protected List<com.weldetor.model.FaqsList> doInBackground(Void... params) {
            Gson gson = new Gson();
            // Sends an empty POST body; the data field of the response JSON holds the FAQ list.
            String faqsListResponse = HttpClient.postData("http://" + IPADDRESS + "/webservice/listFAQs", "");
            Log.d(TAG, "Response = " + faqsListResponse);
            FaqsListResponse faqsResponse = gson.fromJson(faqsListResponse, FaqsListResponse.class);
            // A null or empty body parses to null, and null is returned.
            return faqsResponse == null ? null : faqsResponse.getData();
        }

        @Override
        protected void onPostExecute(List<com.weldetor.model.FaqsList> result) {
            dialog.cancel();
            dialog.dismiss();
            if (result != null) {
                FaqsListItems.clear();
                FaqsListItems.addAll(result);
                // Keeps the full list for search. It is the object the adapter already holds, so
                // notifyDataSetChanged shows it.
                FaqsListItems_Final = FaqsListItems;
                mAdapter.notifyDataSetChanged();
            }
            // With no data, the activity shows a message and closes.
            if(result == null || result.size() == 0){
                Toast.makeText(FaqsListActivity.this, "No FaqsList details available, Please add FaqsList or go online", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
