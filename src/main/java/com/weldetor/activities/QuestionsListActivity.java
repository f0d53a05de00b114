/*
 * Lists the questions fetched for the logged-in rep and filters them as the user types in the
 * search box. onResume clears the search, installs a fresh list and adapter, and starts
 * LoadQnACasessTask, which posts the rep name to listQuestions. onPostExecute fills that list and
 * points QuestionsListItems_Final at it as the master copy. Each keystroke builds a new list of
 * matches from the master and installs a new adapter on it, which leaves the master intact. The
 * LocationListener callbacks are empty.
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
import com.weldetor.adapters.QusetionsAdapter;
import com.weldetor.app.model.QuestionsListResponse;
import com.weldetor.app.model.Representative;
import com.weldetor.http.HttpClient;
import com.weldetor.model.QuestionsList;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QuestionsListActivity extends ListActivity implements LocationListener {

    List<QuestionsList> QuestionsListItems;
    List<QuestionsList> QuestionsListItems_Final;
    private QusetionsAdapter mAdapter;
    private AyurWinApp app;

    private String IPADDRESS, searchText = null;

    private EditText customer_search;
    int textlength = 0;

    private String TAG = "QuestionsListActivity";

    /**
     * Before the first load finishes, QuestionsListItems_Final is null. The size() call in the log
     * line then throws, and the empty catch swallows it, so typing has no effect.
     */
    private void setSearchListener() {

        customer_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    textlength = customer_search.getText().length();

                    searchText = customer_search.getText().toString();


                    System.out.println("searchText -------: " + searchText);
                    System.out.println("textlength -------: " + textlength);
                    Log.d(TAG, "(QuestionsListItems_Final.size()>0) : " + (QuestionsListItems_Final.size() > 0));

                    if (QuestionsListItems_Final.size() > 0) {

                        if (QuestionsListItems_Final.size() > 0) {

                            // Only the working reference is reassigned and the master is only
                            // read. Each search therefore starts from the full list, not from the
                            // previous result.
                            QuestionsListItems = QuestionsListItems_Final;

                            // Keep only the questions containing the search text, case-insensitively
                            List<QuestionsList> matchingQuestions = new ArrayList<QuestionsList>();
                            for (int i = 0; i < QuestionsListItems.size(); i++) {
                                QuestionsList question = QuestionsListItems.get(i);

                                // Upper-casing both sides makes the match case-insensitive. With
                                // the master holding "Dose?" and "dosage", "DOS" keeps both and
                                // "se?" keeps only the first. An empty search text matches every
                                // question, so clearing the box restores the full list.
                                if (question.getQuestion().toUpperCase().contains(searchText.toUpperCase())) {

                                    System.out.println("tempOrder.getName() -------: " + question.getQuestion());
                                    System.out.println("searchText -------: " + searchText);
                                    matchingQuestions.add(QuestionsListItems.get(i));
                                }
                            }


                            QuestionsListItems = matchingQuestions;
                            // A new adapter is created for each change rather than updating the
                            // old one, because the old adapter still holds the previous list.
                            mAdapter = new QusetionsAdapter(QuestionsListActivity.this, R.layout.questions_list_item_layout, matchingQuestions);
                            setListAdapter(mAdapter);

                            mAdapter.notifyDataSetChanged();

                        }

                    }
                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_list_activity);

        IPADDRESS = getResources().getString(R.string.ipaddress);

        customer_search = findViewById(R.id.customer_search);

        registerForContextMenu(getListView());


        app = (AyurWinApp) getApplication();

        setSearchListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the box before reloading keeps a stale filter from applying to freshly loaded
        // data.
        customer_search.setText("");
        // QuestionsListItems_Final still points to the previous list until the new load completes.
        QuestionsListItems = new ArrayList<QuestionsList>();
        mAdapter = new QusetionsAdapter(this, R.layout.questions_list_item_layout, QuestionsListItems);
        setListAdapter(mAdapter);

        new LoadQnACasessTask().execute();
    }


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

    private class LoadQnACasessTask extends AsyncTask<Void, Void, List<QuestionsList>> {
        private ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(QuestionsListActivity.this);
            dialog.setMessage("Getting QnACasess...");

            dialog.show();
        }

        protected List<QuestionsList> doInBackground(Void... nothing) {
            String username = AppPref.getPreference(getResources().getString(R.string.login_user_name));
            Gson gson = new Gson();

            Representative representative = new Representative();
            representative.setRepname(username);
            String tempStr = gson.toJson(representative);

            Log.d(TAG, "tempStr : " + tempStr);

            String data = HttpClient.postData("http://" + IPADDRESS + "/webservice/listQuestions", tempStr);

            Log.d(TAG, "Response = " + data);
            // A null or unparsable-to-null reply leads to a null return, and onPostExecute then
            // shows a toast and finishes.
            QuestionsListResponse respModel = gson.fromJson(data, QuestionsListResponse.class);

            return respModel == null ? null : respModel.getData();
        }

        protected void onPostExecute(final List<QuestionsList> QnACassesList) {
            dialog.cancel();
            dialog.dismiss();
            if (QnACassesList != null) {
                QuestionsListItems.clear();
                QuestionsListItems.addAll(QnACassesList);

                // Both fields now refer to one list object. Later filtering reassigns only
                // QuestionsListItems, so this reference keeps the full result.
                QuestionsListItems_Final = QuestionsListItems;

                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(QuestionsListActivity.this, "No QuestionsList details available, Please add QuestionsList or go online", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
