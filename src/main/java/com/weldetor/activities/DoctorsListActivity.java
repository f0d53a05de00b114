/*
 * Shows doctor records for the logged-in rep in one of three modes, chosen by the "from" intent
 * extra: the doctor list, today's follow-ups, or follow-ups for a date the user picks. onCreate
 * sets the title and widgets for the mode and starts LoadDoctorsTask. In the date mode it waits,
 * and fetchList starts the task once the date field has text. The task posts the rep name, and the
 * date in that mode, to a service for the mode and parses the reply with Gson. For the first two
 * modes it also replaces a local DAO cache, then fills the list the adapter shows. The search box
 * filters the loaded rows by doctor name, and a long-press menu opens order, MOM or sample screens
 * for the chosen doctor.
 */
package com.weldetor.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.DoctorsListAdapter;
import com.weldetor.app.model.DoctorsListResponse;
import com.weldetor.http.HttpClient;
import com.weldetor.model.DoctorsListItems;
import com.weldetor.pref.AppPref;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsListActivity extends AppCompatActivity {

    private static final String TAG = "DoctorsListActivity";
    private ListView mListView;
    private DoctorsListAdapter mAdapter;
    /**
     * Rows the adapter and context menu currently index; search replaces this reference with a
     * filtered list.
     */
    List<DoctorsListItems> mDoctorsItems;
    /**
     * Set in onPostExecute to the same list object as mDoctorsItems at that moment; search always
     * filters from it, and it stays null until a load succeeds.
     */
    List<DoctorsListItems> mDoctorsItems_Final;
    /**
     * Host part of every service URL, read from a string resource in onCreate.
     */
    private String IPADDRESS = null;
    private EditText search;
    int textlength=0;
    String searchText = null;
    /**
     * Static, so it is shared by every instance of this activity and read by LoadDoctorsTask on
     * its background thread.
     */
    public static String from="";
    Button submit_btn;
    private AyurWinApp app;
    private EditText date;
    /**
     * The year, month and day last picked in the date dialog; month is zero-based as DatePicker
     * reports it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Passed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID2 = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctors_activity);
        mListView = findViewById(R.id.list);
        search = findViewById(R.id.search);
        submit_btn = findViewById(R.id.submit_btn);
        date = findViewById(R.id.date);
        Resources res = this.getResources();
        IPADDRESS = res.getString(R.string.ipaddress);
        app = (AyurWinApp) this.getApplication();
        from = getIntent().getStringExtra("from");
        // Any value other than the two named ones gets the "Today Followups" title, and the task
        // sends every value except "doctorList" and "todaysFollowups" to the futureFollowups
        // service.
        if (from.equals("myFollowups"))
        {
            getSupportActionBar().setTitle("My Followups");
            date.setVisibility(View.VISIBLE);
            submit_btn.setVisibility(View.VISIBLE);
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoctorsListActivity.this.showDialog(DATE_DIALOG_ID2);
                }
            });
        }
        else if (from.equals("doctorList"))
        {
            getSupportActionBar().setTitle("Doctors List");
        }
        else
        {
            getSupportActionBar().setTitle("Today Followups");
        }
        // Long-press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(mListView);

        mDoctorsItems = new ArrayList<>();
        // The adapter wraps mDoctorsItems itself; onPostExecute refills that list in place, so
        // notifyDataSetChanged is enough there.
        mAdapter = new DoctorsListAdapter(DoctorsListActivity.this, R.layout.doctors_list_item_layout, mDoctorsItems);
        mListView.setAdapter(mAdapter);
        setSearchListener();
        // "My Followups" waits for a date to be chosen before loading
        if(!from.equals("myFollowups")) {
            new LoadDoctorsTask().execute();
        }
    }

    private void setSearchListener() {
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke filters again from the full loaded list, not from the previous
                // result. Matching is case-insensitive substring: typing "an" keeps names
                // containing "AN", "An" or "an", and empty text keeps every row. Before the first
                // load the list is null, the exception is caught, and the keystroke changes
                // nothing.
                try {
                    textlength = search.getText().length();
                    searchText = search.getText().toString();
                    if(mDoctorsItems_Final.size()>0) {
                        mDoctorsItems = mDoctorsItems_Final;
                        ArrayList<DoctorsListItems> matches = new ArrayList<DoctorsListItems>();
                        for (int i = 0; i < mDoctorsItems.size(); i++) {
                            if (mDoctorsItems.get(i).getDoctor_name().toUpperCase().contains(searchText.toUpperCase())) {
                                matches.add(mDoctorsItems.get(i));

                            }
                        }
                        mDoctorsItems = matches;
                        // A new adapter is needed because mDoctorsItems now points to a different
                        // list from the one the previous adapter holds.
                        mAdapter = new DoctorsListAdapter(DoctorsListActivity.this, R.layout.doctors_list_item_layout, mDoctorsItems);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {

                }
            }
        });
    }


    /**
     * Takes a View so it can serve as a click handler; it loads only when the date field has text
     * and otherwise shows a toast.
     */
    public void fetchList(View view)
    {
        if(date.getText().toString()==null || (date.getText().toString()).equals(""))
        {
            Toast.makeText(this,"Please choose a date",Toast.LENGTH_SHORT).show();
        }
        else
        {
            new LoadDoctorsTask().execute();
        }
    }

    private class LoadDoctorsTask extends AsyncTask<Void, Void, List<DoctorsListItems>> {
        private ProgressDialog dialog;
        /**
         * Initialized when the task is constructed on the UI thread, so the background work uses
         * the date as it was at that moment.
         */
        String dateTxt = date.getText().toString();

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays on screen until onPostExecute closes it.
            dialog = new ProgressDialog(DoctorsListActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected List<DoctorsListItems> doInBackground(Void... params) {

            List<DoctorsListItems> list = null;
            DoctorsListResponse response = null;
            Gson gson = new Gson();
            JSONObject jsonObj= new JSONObject();
            try {
                // The body always tries to carry repname from preferences; on JSONException the
                // error is only printed and the request goes without it.
                jsonObj.put("repname", AppPref.getPreference(DoctorsListActivity.this.getResources().getString(R.string.login_user_name)));
            }catch (JSONException e){
                e.printStackTrace();
            }
            String json;
            // The mode picks the endpoint; the date field is added to the body only for the third
            // mode.
            if(from.equals("doctorList")) {
                Log.d(TAG, "tempStr : " + jsonObj.toString());
                json = HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchDoctors", jsonObj.toString());
            }
            else if(from.equals("todaysFollowups")) {
                Log.d(TAG, "tempStr : " + jsonObj.toString());
                json = HttpClient.postData("http://" + IPADDRESS + "/webservice/todaysFollowups", jsonObj.toString());
            }
            else {
                try {
                    jsonObj.put("date", dateTxt);
                }catch (JSONException e){
                    e.printStackTrace();
                }
                Log.d(TAG, "tempStr : " + jsonObj.toString());
                json = HttpClient.postData("http://" + IPADDRESS + "/webservice/futureFollowups", jsonObj.toString());
            }
            Log.d(TAG, "response : " + json);

            if(from.equals("doctorList")) {
                try {
                    // A syntax error leaves response null, which selects the cache fallback below.
                    response = gson.fromJson(json, DoctorsListResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (response != null) {
                    // The cache is cleared before inserting, so it holds only the latest reply;
                    // each id is set to null before insert so the DAO stores the row as new.
                    app.getDoctorsListDao().deleteAll();
                    list = response.getData();
                    if (list != null) {
                        for (DoctorsListItems d : list) {
                            d.setId(null);
                            app.getDoctorsListDao().insert(d);
                            Log.d("Inserting data for", "DoctorsListItems "+ d.getDoctor_name());
                        }
                    }
                    // The returned list is the server's data even if cache writes ran; a reply
                    // with no data returns null and leads to the toast.
                    list = response.getData();
                } else {
                    // fall back to the locally cached list
                    Log.d(TAG, "Response is NULL");
                    // Without a parsable reply, the rows cached by the last successful load are
                    // shown instead.
                    list = app.getDoctorsListDao().loadAll();
                }
            }
            else if(from.equals("todaysFollowups")) {
                try {
                    response = gson.fromJson(json, DoctorsListResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (response != null) {
                    // Same replace-then-insert as the doctor list, but into the today-follow-ups
                    // cache.
                    app.getTodFollowupsListDao().deleteAll();
                    list = response.getData();
                    if (list != null) {
                        for (DoctorsListItems d : list) {
                            d.setId(null);
                            app.getTodFollowupsListDao().insert(d);
                            Log.d("Inserting data for", "DoctorsListItems "+ d.getDoctor_name());
                        }
                    }
                    list = response.getData();
                } else {
                    // fall back to the locally cached list
                    Log.d(TAG, "Response is NULL");
                    list = app.getTodFollowupsListDao().loadAll();
                }
            }
            else {
                try {
                    // The date mode keeps no cache, so a failed parse returns null.
                    response = gson.fromJson(json, DoctorsListResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    list = response.getData();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<DoctorsListItems> doctors) {
            dialog.cancel();
            dialog.dismiss();
            // Copying into the existing list keeps the first adapter's data in step; the rows are
            // not refiltered by any search text already typed.
            if (doctors != null) {
                mDoctorsItems.clear();
                mDoctorsItems.addAll(doctors);
                // Both fields now refer to one list, which search reads but never modifies.
                mDoctorsItems_Final = mDoctorsItems;
                mAdapter.notifyDataSetChanged();
            } else {
                // Existing rows stay on screen when no data came back.
                Toast.makeText(DoctorsListActivity.this, "No Data, Please try later", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
            case R.id.create_monthly_order_menu:
                // info.position indexes mDoctorsItems, which after a search is the same filtered
                // list the current adapter shows, so it maps to the pressed row. In each case
                // doctor_id is added only when not null; otherwise the screen opens with no extra.
                final DoctorsListItems orderDoctor = mDoctorsItems.get(info.position);
                Intent orderIntent = new Intent(DoctorsListActivity.this, CreateOrderActivity.class);
                if (orderDoctor.getDoctor_id() != null) {
                    orderIntent.putExtra("doctor_id", orderDoctor.getDoctor_id());
                }
                startActivity(orderIntent);
                return true;
            case R.id.mom:
                final DoctorsListItems momDoctor = mDoctorsItems.get(info.position);
                Intent momIntent = new Intent(DoctorsListActivity.this, CreateDoctorMomActivity.class);
                if (momDoctor.getDoctor_id() != null) {
                    momIntent.putExtra("doctor_id", momDoctor.getDoctor_id());
                }
                startActivity(momIntent);
                return true;
            case R.id.sample_request:
                final DoctorsListItems sampleDoctor = mDoctorsItems.get(info.position);
                Intent sampleIntent = new Intent(DoctorsListActivity.this, SampleRequestActivity.class);
                if (sampleDoctor.getDoctor_id() != null) {
                    sampleIntent.putExtra("doctor_id", sampleDoctor.getDoctor_id());
                }
                startActivity(sampleIntent);
                return true;
            default:
                // Menu ids not handled here go to the default handling.
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        // The inflated items supply the ids matched in onContextItemSelected.
        inflater.inflate(R.menu.doctors_list_menu, menu);
    }
    @Override
    protected Dialog onCreateDialog(int id) {

        // The picker opens on the current date when it is first created; showDialog keeps a
        // managed dialog per id after that.
        Calendar cal= Calendar.getInstance();
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH);
        int day1 = cal.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID2:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener2, year1,
                        month1, day1);
        }
        // Ids other than DATE_DIALOG_ID2 produce no dialog.
        return null;
    }

    /**
     * Writes the chosen date into the field as day-month-year joined by dashes, with a trailing
     * space. Month is zero-based, so 1 is added; single digits are zero-padded, so month index 0
     * gives "01" and day 7 gives "07". It does not start a load; fetchList does.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // set selected date into textview
            String m = ((month + 1) < 10) ? "0" + (month + 1) : ""
                    + (month + 1);
            String d = (day < 10) ? "0" + day : "" + day;
            date.setText(new StringBuilder().append(d).append("-").append(m).append("-").append(year).append(" "));
        }
    };

    /**
     * Does only the base work, so returning to this screen does not reload the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
