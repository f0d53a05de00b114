/*
 * Shows one owner's service, installation or sales record as read-only fields. The "FROM" extra
 * picks the labels, the request endpoint and which fields get filled. onCreate reads the intent
 * extras, sets the layout, binds the views and sets the titles. Each onResume then starts
 * StoreMomUploadTask, which posts the record id as JSON on a background thread and fills the
 * fields from the reply's "data" array on the UI thread. mFrom, id and IPADDRESS are set in
 * onCreate and then read by the task and the dial handlers, so onCreate must run before either.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.R;
import com.weldetor.http.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewInstallationDetails extends Activity implements View.OnClickListener{
	
	private EditText owner_name, phone_number, address, eng_name, eng_contact, cont_name, 
			cont_contact, construct_stage, remarks, installation_date, item_name, installation_time;
	private TextView title, date_text, time_text;
	/**
	 * Host part of every request URL, read from a string resource in onCreate; empty until then.
	 */
	private String IPADDRESS = "";
	private String ownerName = "";
	/**
	 * Caller kind from the "FROM" extra; the values "Owners", "ServiceOwners" and "InstallOwners"
	 * are the only ones any branch in this class matches.
	 */
	private String mFrom = "";
	private static final String TAG = "ViewInstallationDetails";
	/**
	 * Record id from the "ID" extra, sent as the only key of the request body.
	 */
	private String id = "";
	
	/**
	 * Formats an epoch millisecond count as a 24-hour hour:minute:second string in the device's
	 * default time zone, dropping the date; in a UTC zone, 3661000 gives "01:01:01".
	 */
	private String hmsTimeFormatter(long milliSeconds) {
 	   
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
         // Wrap the millisecond value in a Date for formatting
         Date date = new Date(milliSeconds);

        // DateFormat.format(Object) accepts a Number and treats it as milliseconds, so the long
        // from getTime() formats the same as the Date itself.
        return formatter.format(date.getTime());
        
    }
	
	/**
	 * Opens the dialer prefilled with the contractor number, only when the screen came from
	 * "Owners"; ACTION_DIAL shows the number without placing a call.
	 */
	public void callContractor(View view){
		
		Log.d(TAG, "callContractor = "+cont_contact.getText());
		
		Intent callingContractor = null;
		
		if(mFrom.equals("Owners")){
			
			if(!cont_contact.getText().equals("") && cont_contact.getText() != null ){
				callingContractor = new Intent(Intent.ACTION_DIAL);
			}
		
			// The tel: URI is built from the raw field text, so whatever the server sent for
			// "cont_contact" is what the dialer shows.
			callingContractor.setData(Uri.parse("tel:"+cont_contact.getText()));
			startActivity(callingContractor);
		}
		
	}
	
	public void callEngineer(View view){
		Log.d(TAG, "callEngineer = "+eng_contact.getText());
		
		Intent callingEng = null;
		
		if(mFrom.equals("Owners")){
			
			if(!eng_contact.getText().equals("") && eng_contact.getText() != null ){
				callingEng = new Intent(Intent.ACTION_DIAL);
			}
		
			callingEng.setData(Uri.parse("tel:"+eng_contact.getText()));
			startActivity(callingEng);
		}
		
	}
	
	/**
	 * Unlike the contractor and engineer handlers, this one does not check mFrom, so the owner can
	 * be dialed from every caller kind.
	 */
	public void callOwner(View view){
		Log.d(TAG, "callOwner = "+phone_number.getText());
		
		Intent callingOwner = null;
		
		if(!phone_number.getText().equals("") && phone_number.getText() != null ){
			callingOwner = new Intent(Intent.ACTION_DIAL);
		}
		
		callingOwner.setData(Uri.parse("tel:"+phone_number.getText()));
		startActivity(callingOwner);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// All three extras must be read here, before any mFrom comparison below or in the task.
		ownerName = getIntent().getStringExtra("OWNERNAME");
		mFrom = getIntent().getStringExtra("FROM");
		id = getIntent().getStringExtra("ID");
		
		Log.d(TAG, "owner_name = " + ownerName+"---mFrom = "+mFrom + "----install_id---"+id);
		
		// The three callers share one layout.
		if(mFrom.equals("Owners") || mFrom.equals("ServiceOwners") || mFrom.equals("InstallOwners")){
			setContentView(R.layout.install_sales_owner_details);
		}
		
		// Read before onResume starts the task, since onResume always follows onCreate.
		IPADDRESS = getResources().getString(R.string.ipaddress);
		owner_name = findViewById(R.id.owner_name);
		phone_number = findViewById(R.id.phone_number);
		address = findViewById(R.id.address);
		eng_name = findViewById(R.id.eng_name);
		eng_contact = findViewById(R.id.eng_contact);
		cont_name = findViewById(R.id.cont_name);
		cont_contact = findViewById(R.id.cont_contact);
		construct_stage = findViewById(R.id.construct_stage);
		remarks = findViewById(R.id.remarks);
		installation_date = findViewById(R.id.installation_date);
		item_name = findViewById(R.id.item_name);
		installation_time = findViewById(R.id.installation_time);
		title = findViewById(R.id.title);
		date_text = findViewById(R.id.date_text);
		time_text = findViewById(R.id.time_text);
		
		// Turning focus off keeps these EditTexts from taking input or the keyboard, so they only
		// display; these six are locked for every caller kind.
		owner_name.setFocusable(false);
		address.setFocusable(false);
		phone_number.setFocusable(false);
		installation_date.setFocusable(false);
		installation_time.setFocusable(false);
		remarks.setFocusable(false);
		
		// Service and install differ only in labels and leave the engineer, contractor and stage
		// fields focusable; "Owners" also locks those five.
		if(mFrom.equals("ServiceOwners")){
			
			title.setText("Service Details");
			time_text.setText("Service time");
			date_text.setText("Service Date");
		}
		else if(mFrom.equals("InstallOwners")){
			
			title.setText("Installation Details");
			time_text.setText("Installation time");
			date_text.setText("Installation Date");
			
		}else if(mFrom.equals("Owners")){
			
			eng_name.setFocusable(false);
			eng_contact.setFocusable(false);
			cont_name.setFocusable(false);
			cont_contact.setFocusable(false);
			construct_stage.setFocusable(false);
			
			title.setText("Details");
			time_text.setText("time");
			date_text.setText("Date");
		}
		
		
	} 
	
	/**
	 * Required by View.OnClickListener; its body is empty, so any click routed here has no effect.
	 */
	@Override
	public void onClick(View v) {
		
		
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A new task is made on every resume because an AsyncTask runs once; returning from the
		// dialer therefore refetches and rewrites all fields.
		new StoreMomUploadTask().execute();
	}
	
	/**
	 * Runs onPreExecute (show dialog) and onPostExecute (fill fields) on the UI thread, with the
	 * HTTP post between them on a background thread; it is executed with no arguments and params
	 * is unused.
	 */
	private class StoreMomUploadTask extends AsyncTask<String , Void ,String>{
		private ProgressDialog dialog;
		
		@Override
		protected String doInBackground(String... params) {
			String response = "";
			
			// The body is {"id": id} for each of the three known kinds and {} otherwise.
			JSONObject details = new JSONObject();
			try{
				if(mFrom.equals("ServiceOwners")){
					details.put("id", id);
				}else if(mFrom.equals("InstallOwners")){
					details.put("id", id);
				}else if(mFrom.equals("Owners")){
					details.put("id", id);
				}
			}catch(JSONException e) {
				e.printStackTrace();
			}
			
			Log.d(TAG, "details = "+details.toString());
			
			// The endpoint is serviceDetails, installDetails or salesDetails by kind; any other
			// kind leaves response as "", which fails parsing later and closes the screen.
			if(mFrom.equals("ServiceOwners")){
				response = HttpClient.postData("http://"+IPADDRESS+"/webservice/serviceDetails", details.toString());
			}
			else if(mFrom.equals("InstallOwners")){
				response = HttpClient.postData("http://"+IPADDRESS+"/webservice/installDetails", details.toString());
			}
			else if(mFrom.equals("Owners")){
				response = HttpClient.postData("http://"+IPADDRESS+"/webservice/salesDetails", details.toString());
			}
		
			Log.d(TAG, "response = "+response);
			
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The dialog is made in onPreExecute, which runs before this, so it is not null here.
			dialog.cancel();
			dialog.dismiss();
			
			try {
				
				// An unparsable reply, a missing "data" array, a non-object entry or a non-numeric
				// "time" throws into the catch below, which closes the screen.
				JSONObject reply = new JSONObject(result);
				JSONArray entries = new JSONArray();
				entries = reply.getJSONArray("data");
				
				// Each entry writes into the same fields, so with several entries the last one
				// stays shown; an empty array leaves the fields blank and shows no toast.
				for(int i=0;i<entries.length();i++){
					
					JSONObject entry = (JSONObject) entries.get(i);
					
						// optString gives "" for a missing key, so absent values clear a field
						// instead of throwing.
						owner_name.setText(entry.optString("owner_name"));
						address.setText(entry.optString("address"));
						phone_number.setText(entry.optString("phone_number"));
						
						if(mFrom.equals("ServiceOwners")){
							installation_date.setText(entry.optString("date"));
				        	Log.d(TAG, "service_time in ms = "+entry.optString("time"));
				        	// "time" is parsed as milliseconds; "3600000" shows as "01:00:00" in a
				        	// UTC zone.
				        	String service_time = hmsTimeFormatter(Long.parseLong(entry.optString("time")));
				        	Log.d(TAG, "service_time = "+service_time);
				        	installation_time.setText(service_time);
							item_name.setText(entry.optString("item_name"));
							
						}
						else if(mFrom.equals("InstallOwners")){
							installation_date.setText(entry.optString("date"));
				        	Log.d(TAG, "installation_time in ms = "+entry.optString("time"));
				        	String install_time = hmsTimeFormatter(Long.parseLong(entry.optString("time")));
				        	Log.d(TAG, "installation_time = "+install_time);
				        	installation_time.setText(install_time);
							item_name.setText(entry.optString("item_name"));
							
						}else if(mFrom.equals("Owners")){
							// Sales entries carry no time or item and fill the engineer,
							// contractor and stage fields instead.
							installation_date.setText(entry.optString("date"));
							eng_name.setText(entry.optString("eng_name"));
							eng_contact.setText(entry.optString("eng_contact"));
							cont_name.setText(entry.optString("cont_name"));
							cont_contact.setText(entry.optString("cont_contact"));
							construct_stage.setText(entry.optString("construct_stage"));
						}
						
						remarks.setText(entry.optString("remarks"));
						
				}
			}catch(Exception e){
				e.printStackTrace();
				// The toast is shown before finish closes this screen.
				Toast.makeText(ViewInstallationDetails.this, "No data to display", Toast.LENGTH_SHORT).show();
				finish();
			}
			
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built with the activity context so the dialog shows over this screen.
			dialog = new ProgressDialog(ViewInstallationDetails.this);
			dialog.setMessage("Loading Details...");
			dialog.show();
		}
	}

}
