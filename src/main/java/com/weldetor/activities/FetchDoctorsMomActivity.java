/*
 * Lets the user pick a date, sends it together with the logged-in user's name from preferences to
 * a web service, and lists the doctor records that come back, with a search box that filters them
 * by doctor name. onCreate binds the list view to an adapter over an empty list and wires the date
 * field to a picker dialog. The picker's listener writes the chosen date into that field, and
 * fetchMomList starts LoadDoctorsTask only when the field has text. The task posts JSON off the
 * main thread and parses the reply with Gson. On success it refills the displayed list and keeps
 * it as the full set that the search watcher filters.
 */
package com.weldetor.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.FetchDoctorsMomAdapter;
import com.weldetor.app.model.FetchDoctorsMomResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.FetchDoctorsMom;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchDoctorsMomActivity extends AppCompatActivity {

    private static final String TAG = "FetchDoctorsMomAct";

    private FetchDoctorsMomAdapter mAdapter;
    private ListView mListView;

    List<FetchDoctorsMom> mDoctorsItems;
    /**
     * Full result of the last successful load, from which every search starts; it stays null until
     * a load succeeds.
     */
    List<FetchDoctorsMom> mDoctorsItems_Final;

    private String IPADDRESS;
    private AyurWinApp app;
    private EditText search, date;
    String searchText;
    int textlength;
    Button submit_btn;
    /**
     * Passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID2 = 999;

    private int year;
    private int month;
    private int day;
    private DatePickerDialog.OnDateSetListener datePickerListener2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fetch_doctors_mom_activity);

        mListView = findViewById(R.id.list);
        search = findViewById(R.id.search);

        IPADDRESS = getResources().getString(R.string.ipaddress);
        app = (AyurWinApp) getApplication();

        getSupportActionBar().setTitle("Doctors Mom");

        submit_btn = findViewById(R.id.submit_btn);

        date = findViewById(R.id.date);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID2);
            }
        });

        mDoctorsItems = new ArrayList<FetchDoctorsMom>();
        // The adapter wraps this exact list, so refilling the list in place and calling
        // notifyDataSetChanged updates the view.
        mAdapter = new FetchDoctorsMomAdapter(FetchDoctorsMomActivity.this, R.layout.doctors_mom_item_layout, mDoctorsItems);

        mListView.setAdapter(mAdapter);

        setSearchListener();

    }

    /**
     * Takes a View so it can serve as a click handler; an empty date field only shows a toast and
     * sends no request.
     */
    public void fetchMomList(View view) {
        if(date.getText().toString() == null || date.getText().toString().equals("")){
            Toast.makeText(FetchDoctorsMomActivity.this, "Please choose a date", Toast.LENGTH_SHORT).show();
        }else{
            new LoadDoctorsTask().execute();
        }
    }

    private void setSearchListener() {

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Before any load succeeds the size check hits a null list, and the empty catch
                // leaves the view unchanged.
                try {

                    textlength = search.getText().length();
                    searchText = search.getText().toString();

                    // filter the loaded list by doctor name, case-insensitively
                    if (mDoctorsItems_Final.size() > 0) {
                        mDoctorsItems = mDoctorsItems_Final;
                        List<FetchDoctorsMom> matches = new ArrayList<FetchDoctorsMom>();

                        // Upper-casing both sides makes the match case-insensitive, so searching
                        // "ar" keeps "Arun" and drops "Mohan"; empty text matches every name and
                        // restores the full set.
                        for (int j = 0; j < mDoctorsItems.size(); j++) {
                            if (mDoctorsItems.get(j).getDoctor_name()
                                    .toUpperCase()
                                    .contains(searchText.toUpperCase())) {
                                matches.add(mDoctorsItems.get(j));
                            }
                        }

                        mDoctorsItems = matches;
                        // A new adapter over the matches is bound, while mDoctorsItems_Final still
                        // holds the full set for the next keystroke.
                        mAdapter = new FetchDoctorsMomAdapter(
                                FetchDoctorsMomActivity.this,
                                R.layout.doctors_mom_item_layout,
                                mDoctorsItems);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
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

        // Created here rather than in onCreateDialog, so setSearchListener must run before the
        // first showDialog; onCreate calls it during setup.
        datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                year = selectedYear;
                month = selectedMonth;
                day = selectedDay;

                String monthStr = "", dayStr="";
                // The picker's month is zero-based, so it is shifted by one and zero-padded; month
                // 2 and day 5 give "03" and "05".
                if (month + 1 < 10) {
                    monthStr = "0" + (month + 1);
                } else {
                    monthStr = "" + (month + 1);
                }
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }

                // The result is year-month-day with a trailing space, and LoadDoctorsTask sends
                // this exact text as the date.
                date.setText(year + "-" + monthStr + "-" + dayStr + " ");

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker opens on today's date; these locals shadow the fields, which only the date
        // listener sets.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {

            case DATE_DIALOG_ID2:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener2, year,
                        month, day);
        }
        // Any id other than DATE_DIALOG_ID2 yields no dialog.
        return null;
    }

    private class LoadDoctorsTask extends AsyncTask<Void, Void, List<FetchDoctorsMom>> {
        private static final String TAG = "FetchDoctorsMomAct";

        private ProgressDialog dialog;

        /**
         * Read when the task is constructed on the main thread, so doInBackground never has to
         * touch the view.
         */
        String dateTxt = date.getText().toString();

        @Override
        protected List<FetchDoctorsMom> doInBackground(Void... params) {

            Gson gson=new Gson();
            JSONObject jsonObject = new JSONObject();
            try {
                // If put throws, the trace is printed and the request still goes out with whatever
                // keys were added.
                jsonObject.put("repname", AppPref.getPreference(getResources().getString(R.string.login_user_name)));
                jsonObject.put("date", dateTxt);
            }catch (JSONException e) {
                e.printStackTrace();
            }

            String requestJson = jsonObject.toString();
            Log.d(TAG, "tempStr : " + requestJson);

            String url = "http://" + IPADDRESS + "/webservice/fetchDoctorsMom";
            String response = HttpClient.postData(url, requestJson);
            Log.d(TAG, "response : " + response);

            FetchDoctorsMomResponse momResponse = null;
            try {
                // Malformed JSON is caught and leaves momResponse null, which ends in the "No
                // Data" toast.
                momResponse = gson.fromJson(response, FetchDoctorsMomResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (momResponse == null) {
                Log.d(TAG, "Response is NULL");
                return null;
            }

            return momResponse.getData();
        }

        @Override
        protected void onPostExecute(List<FetchDoctorsMom> result) {
            // The dialog was created in onPreExecute, which runs before doInBackground.
            dialog.cancel();
            dialog.dismiss();
            // A null list, from a failed parse or from getData, leaves the current list untouched.
            if (result != null) {
                mDoctorsItems.clear();
                mDoctorsItems.addAll(result);
                // This stores a reference to the list just refilled, not a copy.
                mDoctorsItems_Final = mDoctorsItems;
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(FetchDoctorsMomActivity.this, "No Data, Please try later", Toast.LENGTH_SHORT).show();
            }


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background request starts and closed in
            // onPostExecute.
            dialog = new ProgressDialog(FetchDoctorsMomActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

    }

}
