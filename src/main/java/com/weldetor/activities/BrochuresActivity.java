/*
 * Loads the brochure list from the server and lets the user filter it by name. Each time the
 * screen resumes, the search text is cleared and a fresh empty list is bound to the list view. A
 * background task then posts to the brochures endpoint and fills that same list in place. The task
 * also keeps a reference to the list in BrochuresItems_Final, which the search watcher reads from.
 * Each keystroke rebuilds the adapter from the brochures whose names contain the typed text.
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
import com.weldetor.adapters.BrochuresAdapter;
import com.weldetor.app.model.BrochuresResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.Brochures;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BrochuresActivity extends ListActivity implements LocationListener {


    private AyurWinApp app;
    private EditText customer_search;
    private BrochuresAdapter mAdapter;
    /**
     * BrochuresItems_Final is the source that every search filters from, and it stays null until
     * the first successful load. BrochuresItems is the list currently shown.
     */
    List<Brochures> BrochuresItems_Final, BrochuresItems;
    int textlength = 0;
    String searchText = null;
    private String IPADDRESS;
    private String TAG = "BrochuresActivity";

    /**
     * Filters on every text change rather than after editing ends, so the list follows each typed
     * character.
     */
    private void setSearchListener() {
        customer_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any exception is swallowed here. Before the first load finishes,
                // BrochuresItems_Final is null, so typing changes nothing.
                try {
                    textlength = customer_search.getText().length();

                    searchText = customer_search.getText().toString();
                    System.out.println("searchText -------: " + searchText);

                    System.out.println("textlength -------: " + textlength);


                    if (BrochuresItems_Final.size() > 0) {

                        Log.d(TAG, "(BriefCasesItems_Final.size()>0) : " + (BrochuresItems_Final.size() > 0));

                        BrochuresItems = BrochuresItems_Final;

                        ArrayList<Brochures> matchingBrochures = new ArrayList<>();
                        for (int i = 0; i < BrochuresItems.size(); i++) {
                            Brochures brochure = BrochuresItems.get(i);

                            // The match is a case-insensitive substring test. For example, "oil"
                            // matches "Hair OIL Guide". Empty text matches every brochure, so
                            // clearing the field shows the full list again.
                            if (brochure.getBrochure_name().toUpperCase().contains(searchText.toUpperCase())) {
                                System.out.println("tempOrder.getName() -------: " + brochure.getBrochure_name());
                                System.out.println("searchText -------: " + searchText);

                                matchingBrochures.add(
                                        BrochuresItems.get(i));
                            }
                        }
                            BrochuresItems = matchingBrochures;
                            // A new adapter is built over the matches on every change. The full
                            // list behind BrochuresItems_Final is never modified, only read.
                            mAdapter = new BrochuresAdapter(
                                    BrochuresActivity.this,
                                    R.layout.apr_sam_req_list_item_layout,
                                    matchingBrochures);
                            setListAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {

                }

            }
        });
    }
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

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

    @Override
    protected void onResume() {
        super.onResume();
        customer_search.setText("");
        // Starts with an empty list so the adapter has something to bind before the task returns.
        BrochuresItems = new ArrayList<Brochures>();
        mAdapter = new BrochuresAdapter(this, R.layout.brief_cases_item_layout, BrochuresItems);
        setListAdapter(mAdapter);
        // Runs on every resume, so the list is fetched again whenever the user comes back to this
        // screen.
        new LoadBriefCasessTask().execute();
    }

    private class LoadBriefCasessTask extends AsyncTask<Void, Void, List<Brochures>> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(BrochuresActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected List<Brochures> doInBackground(Void... params) {

            Gson gson = new Gson();

            // Posts an empty body to the brochures endpoint, using the host read from resources in
            // onCreate.
            String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchBrochures", "");
            Log.d(TAG, "Response = " + response);
            if (response != null) {

                BrochuresResponse brochuresResponse = gson.fromJson(response, BrochuresResponse.class);

                // A null response or a null parsed object both come back as null, which
                // onPostExecute treats as a failure.
                return brochuresResponse == null ? null : brochuresResponse.getData();

            }

            return null;
        }

        @Override
        protected void onPostExecute(List<Brochures> result) {

            dialog.cancel();
            dialog.dismiss();
            if (result != null) {
                // Refills in place the list the adapter was built with in onResume, so
                // notifyDataSetChanged is enough to show the new items.
                BrochuresItems.clear();

                BrochuresItems.addAll(result);

                // This is the same list object, not a copy. Later searches read from it.
                BrochuresItems_Final = BrochuresItems;


                mAdapter.notifyDataSetChanged();
            } else {
                // With no data, the user is told and the screen closes instead of showing an empty
                // list.
                Toast.makeText(BrochuresActivity.this, "No Brochures details available, Please add Brochures or go online", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


}
