/*
 * Lets the user pick a next date and time for the record whose id arrives in the "ID" intent
 * extra, and sends them to the updateSalesDate service. Tapping the date or time field opens a
 * managed picker dialog built in onCreateDialog. The pickers' listeners store the choice in the
 * year, month, day, hour and minute fields and compute mShceduledTime in milliseconds. The save
 * button, wired in onResume, calls addStoreMom, which packs the date text, that millisecond value
 * and the id into a StoreMom for StoreMomUploadTask. After the upload, whether it succeeded or
 * not, the task opens HomeActivity.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.StoreMom;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

public class AllOwnersUpdateDate extends Activity implements View.OnClickListener{
	private static final String TAG = "AllOwnersUpdateDate"; 
	private String  id="";
	private EditText nextLblDate, next_time;
	private Button saveStore;
	private String IPADDRESS;
	/**
	 * Dialog ids passed to showDialog; onCreateDialog switches on them to build the matching
	 * picker.
	 */
	static final int DATE_DIALOG1_ID = 9999;
	private int year;
	private int month;
	private int day;
	static final int TIME_DIALOG_ID = 23232;
	private int hour;
	private int minute;

	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			Log.d(TAG,"YEAR = "+year+"----month = "+month+"----day = "+day);
			// DatePicker months are zero-based, so month 2 becomes "03"; days below 10 are padded
			// too, so day 5 gives "05".
			String monthStr = (month+1) < 10 ? ("0"+String.valueOf(month+1)) : String.valueOf(month+1);
			String dayStr = (day < 10) ? ("0"+String.valueOf(day)) : String.valueOf(day);
			nextLblDate.setText(year + "-" + monthStr + "-" + dayStr);
			// The millisecond value is recomputed only when a time was already chosen, so picking
			// the date after the time still updates it.
			if(next_time.getText().length() > 0) {
				Calendar c = Calendar.getInstance();
				c.set(year, month, day, hour, minute, 0);
				mShceduledTime = c.getTimeInMillis();
			}
		}
	};
	/**
	 * Stays 0 until a time or a later date is picked, and addStoreMom sends it as is.
	 */
	long mShceduledTime = 0l;
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			try{
				hour = selectedHour;
				minute = selectedMinute;
				// Shown in 12-hour form: hour 13 with minute 5 becomes "1 : 05 PM", while hour 12
				// stays "12" and gets PM because the suffix test is hour > 11.
				StringBuilder timeText = new StringBuilder().append(hour > 12 ? (hour - 12) : hour).append(" : ").append(selectedMinute < 10 ? ("0"+selectedMinute) : selectedMinute).append(" ");
				next_time.setText(timeText.append(hour > 11 ? "PM" : "AM"));
				Calendar c = Calendar.getInstance();
				// Uses whatever the date fields hold at this point; they are 0 until a date has
				// been picked.
				c.set(year, month, day, hour, selectedMinute, 0);
				mShceduledTime = c.getTimeInMillis();
				Log.d("AllOwnersUpdateDate","hour= "+hour);
				Log.d("AllOwnersUpdateDate","mShceduledTime= "+mShceduledTime);
			}catch(Exception e){

			}
		}
	};

	public void addListenerOnText() {
		nextLblDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG1_ID);
			}
		});

		next_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);

			}
		});
	  }

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.owner_mom_save_store) {
			addStoreMom();
		}
	}
	private class StoreMomUploadTask extends AsyncTask<StoreMom, Void, Response> {
		private ProgressDialog dialog;
		@Override
		protected Response doInBackground(StoreMom... params) {
			Gson gson = new Gson();
			String tempStr = gson.toJson(params[0]);
			String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/updateSalesDate", tempStr);
			Log.d(TAG, "response = "+response);
			gson = new Gson();
			Response serverResponse = gson.fromJson(response, Response.class);
			return serverResponse;
		}

		@Override
		protected void onPostExecute(Response result) {
			dialog.cancel();
			dialog.dismiss();
			// Statuses "1" and "11" both count as success; a null result takes the error branch.
			if(result != null && (result.getStatus().equals("1") || result.getStatus().equals("11"))) {
				Toast.makeText(AllOwnersUpdateDate.this, "Updating Date successfully", Toast.LENGTH_SHORT).show();
				
				
			}
			else {
				Toast.makeText(AllOwnersUpdateDate.this, "Error Updating Date", Toast.LENGTH_SHORT).show();
			}
			// HomeActivity is opened after either outcome.
			Intent i = new Intent(AllOwnersUpdateDate.this, HomeActivity.class);
			startActivity(i);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AllOwnersUpdateDate.this);
			dialog.setMessage("Updating date...");
		    dialog.show();
		}
	}
	private void addStoreMom() {
		try {
			StoreMom storeMom = new StoreMom();
			storeMom.setNext_schedule(nextLblDate.getText().toString());
			storeMom.setNext_schedule_time(String.valueOf(mShceduledTime));
			// A missing or non-numeric "ID" extra makes parseLong throw; the catch below shows an
			// error toast and nothing is uploaded.
			storeMom.setId(Long.parseLong(id));
			
			
			
			Gson gson = new Gson();
			String tempStr = gson.toJson(storeMom);
			Log.e(TAG, " STOREMOMStr :" + tempStr);
			new StoreMomUploadTask().execute(storeMom);
		} catch(Exception ex) {
			Toast.makeText(AllOwnersUpdateDate.this, "Error Updating Date", Toast.LENGTH_SHORT).show();
		}
	}
	/** Called when the activity is first created. */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.all_owners_update_date);
			IPADDRESS = getResources().getString(R.string.ipaddress);
			id = getIntent().getStringExtra("ID");
			nextLblDate = findViewById(R.id.nextLblDate);
			next_time = findViewById(R.id.next_time);
			saveStore = findViewById(R.id.owner_mom_save_store);
			
			addListenerOnText();
	}
		@Override
		protected Dialog onCreateDialog(int id) {

			Dialog dialog;

			switch (id) {
			case DATE_DIALOG1_ID:
				// The picker starts at the current year, month and day fields, which are 0 until a
				// date has been set.
				dialog = new DatePickerDialog(this, datePickerListener1,
						year, month, day);
				
				Calendar mCal = Calendar.getInstance();
				mCal.add(Calendar.DAY_OF_MONTH, 1);
				Date tomorrow = mCal.getTime();
				
				((DatePickerDialog) dialog).getDatePicker().setMinDate(System.currentTimeMillis()-1000);
				break;
			case TIME_DIALOG_ID:
				dialog = new TimePickerDialog(this, timePickerListener, hour, minute, false);
				break;
			default:
				dialog = null;
			}
			return dialog;
		}
		@Override
		protected void onResume() {
			super.onResume();
			// The save listener is attached here rather than in onCreate, so it is set again on
			// every resume.
			saveStore.setOnClickListener(this);
		}

	
}
