/*
 * Records a meeting note (MOM) for an owner: remarks, a next-schedule date and time, an optional
 * camera photo and the device position, then submits it. The FROM intent extra sets the title, the
 * extra fields shown and the server endpoint; "Owners" adds a construction stage field and a lead
 * status spinner. Location callbacks from two sources write the shared latitude and longitude
 * strings, and addStoreMom needs both set before it builds a StoreMom and passes it to an
 * AsyncTask. The task posts the record as JSON; without a status "1" reply it saves the record
 * through the app's DAO instead, and in both cases it then opens HomeActivity.
 */
package com.weldetor.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.location.LocationCallback;
import com.weldetor.model.StoreMom;
import com.weldetor.utils.Base64Encoder;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Both the platform LocationListener, registered in onCreate, and LocationCallback, through its
 * update methods, write the same latitude and longitude fields, so the latest fix from either one
 * is what gets submitted.
 */
public class InstallOwnerMomActivity extends Activity implements View.OnClickListener,LocationListener,LocationCallback{

	/**
	 * The same code is sent with the camera intent and checked in onActivityResult and
	 * previewCapturedImage, so all three must agree for a photo to reach the preview.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;
	private static final String TAG = "InstallOwnerMomActivity";
	
	private AyurWinApp app;
	private String IPADDRESS;
	/**
	 * Subfolder of the public Pictures directory used by getOutputMediaFile.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "ayurwin";
	private Uri fileUri;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private TextView mom_title;

	private EditText remarks;
	private Button saveStore;
	private ImageView picture1;
	private String filePath1;
	/**
	 * Base64 of the scaled preview photo; it stays null until a capture succeeds, and each new
	 * capture replaces it.
	 */
	private String pic1Base64;
	public static EditText construction_stage;
	private static TextView construc_stage;
	private TextView lead_status_text;
	private Spinner lead_status;

	private boolean pName;
	private boolean pAddress;
	private boolean pPin;
	private boolean pNumber;

	private EditText lblDate;
	private EditText nextLblDate;
	private EditText next_time;
	/**
	 * Shared by all three pickers: the date listeners overwrite year, month and day, and the time
	 * listener combines its hour and minute with whichever date was picked last. Month is
	 * zero-based, as in Calendar.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;
	private int AM_PM;
	private String storeId;

	protected LocationManager locationManager;
	protected LocationListener locationListener;
	@Override
	public void onLocationChanged(Location location) {
		// Coordinates are kept as strings; addStoreMom nulls them after each submit, so a second
		// submit has to wait for a fresh fix from here or from update.
		latitude = "" + location.getLatitude();
		longitude = "" + location.getLongitude();

		String msg = "Latitude: " + location.getLatitude() + "Longitude: "
				+ location.getLongitude();
	}

	@Override
	public void onProviderDisabled(String provider) {
		String msg = "Gps turned off ";
		Log.d("Latitude", "disable");
		// Only informs the user; the stored coordinates are left as they are.
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProviderEnabled(String provider) {
		String msg = "Gps turned on ";
		Log.d("Latitude", "enable");
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	Location location = null;
	Location gps_loc = null;
	Location net_loc = null;

	protected String latitude;

	// opens the location settings when no location provider is allowed
	private void CheckEnableGPS() {

		// The setting holds a comma-separated list of allowed providers, so an empty string means
		// none is on and the location settings screen is opened.
		String provider = Settings.Secure.getString(getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		if(!provider.equals("")){
			//GPS Enabled
		}else{
			startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

		}
	}


	protected String longitude;
	boolean gps_enabled = false;
	boolean network_enabled = false;
	private String owner_name = "";
	private String mFrom = "";
	/**
	 * Backing list for the lead status spinner; it is filled only when FROM is "Owners".
	 */
	public List<String> list1 = new ArrayList<String>();
	public ArrayAdapter<String> dataAdapter1 = null;
	private String id = "";


	/* Uploading mom to server */


	private class StoreMomUploadTask extends AsyncTask<StoreMom, Void, Response> {
		/**
		 * Created in onPreExecute and closed in onPostExecute, both on the UI thread, so it covers
		 * the whole network call.
		 */
		private ProgressDialog dialog;
		@Override
		protected Response doInBackground(StoreMom... params) {
			Gson gson = new Gson();
			// Only the first StoreMom passed to execute is serialized and sent.
			String jsonStoreMom = gson.toJson(params[0]);
			String responseJson = "";
			// The endpoint follows FROM; if none matches, responseJson stays "" and Gson returns
			// null for empty input, so the record goes down the local-save branch.
			if(mFrom.equals("ServiceOwners"))
				responseJson = HttpClient.postData("http://"+IPADDRESS+"/webservice/updateService",jsonStoreMom);
			else if(mFrom.equals("InstallOwners"))
				responseJson = HttpClient.postData("http://"+IPADDRESS+"/webservice/updateInstall",jsonStoreMom);
			else if(mFrom.equals("Owners"))
				responseJson = HttpClient.postData("http://"+IPADDRESS+"/webservice/updateSales",jsonStoreMom);

			Gson gson1 = new Gson();
			Response res = gson1.fromJson(responseJson, Response.class);
			// Only a parsed reply whose status is "1" counts as accepted by the server.
			if(res != null && res.getStatus().equals("1")){
				return res; // send 1
			}
			else{
				// save store locally
				res = new Response();
				res.setMessage("Mom saved locally");
				// "11" marks a local save, and onPostExecute shows the message for it just as it
				// does for a server success.
				res.setStatus("11"); // send 11
				// The DAO insert runs here on the background thread, not on the UI thread.
				app.getStoreMomDao().insert(params[0]);
			}
			return res;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(InstallOwnerMomActivity.this);
			dialog.setMessage("Updating Owner MOM...");
			dialog.show();

		}

		@Override
		protected void onPostExecute(Response response) {
			dialog.cancel();
			dialog.dismiss();
			if(response.getStatus().equals("1") || response.getStatus().equals("11") ){
				Toast.makeText(InstallOwnerMomActivity.this, ""+response.getMessage(), Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText( InstallOwnerMomActivity.this, "Error saving mom", Toast.LENGTH_SHORT).show();
			}
			// Whatever the outcome, the screen moves on to HomeActivity after the toast.
			startActivity(new Intent(InstallOwnerMomActivity.this, HomeActivity.class));
		}
	}

	private void addStoreMom(){
		try{
			// Submitting needs both coordinates; without them the user is told to wait and is sent
			// to settings if no provider is allowed.
			if(latitude != null && longitude != null){
				StoreMom storeMom = new StoreMom();
				// The record date is today in year-month-day form with zero-padded month and day,
				// unlike the text shown in lblDate.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

				Calendar calendar = Calendar.getInstance();

				Date date = calendar.getTime();

				String date1 = df.format(date);

				storeMom.setDate(date1);

				storeMom.setNext_schedule(nextLblDate.getText().toString());
				// Stays 0 when no time was picked, so the server then gets "0" as the schedule
				// time.
				storeMom.setNext_schedule_time(String.valueOf(mShceduledTime));

				storeMom.setTime(String.valueOf(System.currentTimeMillis()));
				// The ID extra must be a decimal number; a null or non-numeric value throws here
				// and the catch below shows "Error saving mom" without sending anything.
				storeMom.setId(Long.parseLong(id));
				storeMom.setRemarks(remarks.getText().toString());

				storeMom.setOwner_name(owner_name);
				if(mFrom.equals("ServiceOwners")){
					storeMom.setFrom("Service");
				}else if(mFrom.equals("InstallOwners")){
					storeMom.setFrom("Install");
				}else if(mFrom.equals("Owners")){
					// Only "Owners" records carry construction stage and lead status; the other
					// two FROM values leave those fields unset.
					storeMom.setConstruct_stage(construction_stage.getText().toString());
					storeMom.setStatus(lead_status.getSelectedItem().toString());
					storeMom.setFrom("Owners");
				}
				storeMom.setLatitude(latitude);
				storeMom.setLongitude(longitude);
				storeMom.setPicture1(pic1Base64);

				Gson gson = new Gson();
				String storeMomJson = gson.toJson(storeMom);
				Log.e(TAG," STOREMOMStr :"+storeMomJson);
				// The task gets the StoreMom, which already holds the coordinate strings, so
				// clearing the fields on the next lines does not affect this upload.
				new StoreMomUploadTask().execute(storeMom);
				latitude = null;
				longitude = null;
			}else{
				Toast.makeText(this, "Waiting for Lat Lng", Toast.LENGTH_SHORT).show();
				CheckEnableGPS();
			}
		}catch (Exception e) {
			Toast.makeText(this, "Error saving mom", Toast.LENGTH_SHORT).show();
		}
	}

	private void clearForm() {
	}


	// Date Activity
	static final int DATE_DIALOG_ID = 999;
	/**
	 * These ids link showDialog calls in addListenerOnText to the cases of onCreateDialog.
	 */
	static final int DATE_DIALOG1_ID = 9999;
	static final int TIME_DIALOG_ID = 23232;

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// set date picker as current date

			DatePickerDialog mDatePicker = new DatePickerDialog(this,
					datePickerListener, year, month, day);
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, 0);
			c.getTime() ;
			// The minimum date is one second before now, which keeps today selectable while
			// blocking earlier days.
			mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

			return mDatePicker;
		case DATE_DIALOG1_ID:
			DatePickerDialog mDatePicker1 = new DatePickerDialog(this,
					datePickerListener1, year, month, day);
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.DATE, 1);
			c1.getTime() ;
			mDatePicker1.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

			return mDatePicker1;
		// The final false asks for a 12-hour picker; the chosen hour still arrives in 0–23 form in
		// onTimeSet.
		case TIME_DIALOG_ID:

			// set time picker as current time
			return new TimePickerDialog(this, timePickerListener, hour, minute,
					false);

		}
		// Any other id yields no dialog.
		return null;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			// No zero-padding here: month index 2 and day 7 show as year-3-7.
			lblDate.setText(new StringBuilder().append(year).append("-")
					.append((month + 1)).append("-").append(day));

		}
	};

	private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			Log.d(TAG, "YEAR = "+year+"----month = "+month+"----day = "+day);
			// Zero-padding gives fixed-width text: month index 2 becomes "03" and day 7 becomes
			// "07".
			String month1 = (((month+1)< 10) ? "0" + String.valueOf((month+1)) : String.valueOf(month+1));
			String day1 = (((day)< 10) ? "0" + String.valueOf(day) : String.valueOf(day));
			nextLblDate.setText(new StringBuilder().append(year).append("-").append(month1).append("-").append(day1));		
			// Once a time has been chosen, changing the date recomputes the scheduled instant, so
			// the stored millis follow the new day with the same hour and minute.
			if(next_time.getText().length() > 0){
				Calendar calendar = Calendar.getInstance();
				calendar.set(year, month, day, hour, minute, 0);
				mShceduledTime = calendar.getTimeInMillis();
			}

		}
	};

	long mShceduledTime = 0;
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,
				int selectedMinute) {

			try {
				// Hour comes in 24-hour form and is shown in 12-hour form: 13 and 5 give "1 : 05
				// PM", and 12 stays "12" with PM because PM starts at hours above 11.
				hour = selectedHour;
				minute = selectedMinute;

				// set current time into textview
				next_time.setText(new StringBuilder().append((hour > 12) ? hour - 12 : hour).append(" : ").append((selectedMinute < 10) ? "0" + selectedMinute : selectedMinute).append(" ").append((hour > 11) ?"PM" : "AM"));

				Calendar calendar = Calendar.getInstance();

				// Seconds are set to zero; the date part is the last picked date, or today from
				// setCurrentDateOnView if none was picked.
				calendar.set(year, month, day, hour, selectedMinute, 0);

				mShceduledTime = calendar.getTimeInMillis();



				Log.d(TAG, "hour= " + hour);
				Log.d(TAG, "mShceduledTime= " + mShceduledTime);



			} catch (Exception e) {
			}
		}
	};

	// display current date
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.HOUR counts 0–11, with AM_PM holding the half of the day.
		hour = c.get(Calendar.HOUR);
		minute = c.get(Calendar.MINUTE);

		AM_PM = c.get(Calendar.AM_PM);
		System.out.println("AM_PM : "+AM_PM);
		// set current date into textview
		lblDate.setText(new StringBuilder()
		// Month is 0 based, just add 1
		.append(year).append("-").append((month + 1)).append("-")
		.append(day));
		// With no key listener the field cannot be typed into, so the date changes only through
		// the picker.
		lblDate.setKeyListener(null);
	}

	// add click listeners to the date and time fields
	public void addListenerOnText() {
		// showDialog builds each dialog through onCreateDialog the first time its id is shown and
		// reuses it afterwards, so a picker starts from the values held when it was first opened.
		lblDate.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		nextLblDate.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(DATE_DIALOG1_ID);
			}});

		next_time.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_owner_mom);

		// Host name from resources; the upload task adds the http scheme and the webservice paths.
		IPADDRESS = getResources().getString(R.string.ipaddress);
		app = (AyurWinApp) getApplication();

		mom_title = findViewById(R.id.mom_title);
		remarks = findViewById(R.id.remarks);
		lblDate = findViewById(R.id.lblDate);
		nextLblDate = findViewById(R.id.nextLblDate);
		next_time = findViewById(R.id.next_time);
		construction_stage = findViewById(R.id.construction_stage);
		construc_stage = findViewById(R.id.construc_stage);
		lead_status_text = findViewById(R.id.lead_status_text);
		lead_status = findViewById(R.id.lead_status);
		saveStore = findViewById(R.id.ordered_item_price);
		picture1 = findViewById(R.id.orderd_total);
		
		// FROM must be present, since mFrom.equals is called on it here and in the upload path.
		owner_name = getIntent().getStringExtra("OWNERNAME");
		mFrom = getIntent().getStringExtra("FROM");
		id = getIntent().getStringExtra("ID");
		Log.d(TAG, "owner_name = "+owner_name+"---mFrom = "+mFrom +"----install_id---"+id);
		
		// The three known FROM values choose the title; only "Owners" shows the stage and status
		// widgets and fills the spinner.
		if(mFrom.equals("ServiceOwners")){
			mom_title.setText("Service MOM");
		}else if(mFrom.equals("InstallOwners")){
			mom_title.setText("Installation MOM");
		}else if(mFrom.equals("Owners")){
			mom_title.setText("MOM");
			construction_stage.setVisibility(View.VISIBLE);
			construc_stage.setVisibility(View.VISIBLE);
			lead_status.setVisibility(View.VISIBLE);
			lead_status_text.setVisibility(View.VISIBLE);
			
			list1.clear();
			list1.add("Active enquiry");
			list1.add("Inactive enquiry");
			list1.add("Order closed");
			dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
			lead_status.setAdapter(dataAdapter1);
			
		}
		try {
			locationManager = (LocationManager) this
					.getSystemService(LOCATION_SERVICE);
			// Zero minimum time and distance send every fix from both providers to
			// onLocationChanged until onDestroy removes the listener.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					0, 0, this);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					0, 0, this);

			// getting GPS status
			gps_enabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			network_enabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if(gps_enabled){
				gps_loc=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if(network_enabled){
				net_loc=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);	
			}

			if(gps_loc!=null && net_loc!=null){

				if(gps_loc.getAccuracy()>=net_loc.getAccuracy())
					location = gps_loc;
				else
					location = net_loc;

			} else if(gps_loc!=null){
				location = net_loc;
			} else if(net_loc!=null){
				location = gps_loc;
			}

			location = net_loc;
			// A cached fix lets the user submit at once instead of waiting for the first callback.
			if (location != null) {
				latitude = location.getLatitude()+""; 
				longitude = location.getLongitude()+"";
			}


		} catch (Exception e) {
			System.out.println(e);
		}
		setCurrentDateOnView();
		addListenerOnText();

		storeId = getIntent().getStringExtra("storeId");

		CheckEnableGPS();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs again on every return, for example from the settings screen, so enabling a
		// provider there is noticed; the click listeners are also set here.
		CheckEnableGPS();


		saveStore.setOnClickListener(this);

		picture1.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the updates requested in onCreate so the destroyed activity no longer gets
		// callbacks.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onClick(View view) {
		// The save button and the photo view are found by these ids in onCreate, so those lookups
		// and the cases here must change together.
		switch (view.getId()) {
		case R.id.ordered_item_price:
			addStoreMom();            
			break;
		case R.id.chronometer:
			clearForm();
			break;
		case R.id.orderd_total:
			captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
			break;
		}
	}  

	private void captureImage(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String imageFileName = "IMG_"+new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date())+".jpg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, imageFileName);
		values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
		// The insert creates an empty MediaStore entry whose Uri is kept in imageUri; the camera
		// writes the photo there and previewCapturedImage reads it back.
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

		// start the image capture Intent
		startActivityForResult(intent, requestCode);
	}


	/*
	 * returning image file
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (! mediaStorageDir.exists()) {
			// Returns null when the folder cannot be created.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		// Only MEDIA_TYPE_IMAGE gives a file; any other type returns null.
		if (type == MEDIA_TYPE_IMAGE) {

			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");

		} else {
			return null;
		}

		return mediaFile;
	}

	/*
	 * returns URI of Image file
	 */
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	private void previewCapturedImage(int captureCode) {
		Bitmap bitmap = null;

		try {

			// The photo is read from imageUri and turned upright by EXIF; a NullPointerException
			// leaves bitmap null, so the method returns without a preview.
			bitmap = rotateImageIfRequired(getApplicationContext(),MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri),imageUri);

		} catch (NullPointerException ne){ 
		}catch (IOException e) {
			e.printStackTrace();
		}
		if(bitmap == null)
			return;

		// The longest side is scaled to 1280 with the aspect ratio kept, multiplying before
		// dividing to avoid integer truncation: 4000x3000 becomes 1280x960, and 640x480 is
		// enlarged to 1280x960.
		Bitmap img = Bitmap.createScaledBitmap(bitmap, 1280 * bitmap.getWidth() / Math.max(bitmap.getWidth(), bitmap.getHeight()), 1280 * bitmap.getHeight() / Math.max(bitmap.getWidth(), bitmap.getHeight()), true);

		Log.d(TAG, "img.getHeight() = "+img.getHeight()+"img.getWidth() = "+img.getWidth());

		Log.d(TAG,"Preview Bitmap = "+captureCode+"bitmap = "+(img==null));
		if(captureCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1){
			picture1.setScaleType(ImageView.ScaleType.FIT_XY);
			picture1.setImageBitmap(img);
			// The encoded string is what addStoreMom later sends as picture1.
			pic1Base64 = new Base64Encoder().getEncodedString(img);
		}
	}

	private Uri imageUri = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
			// Only RESULT_OK loads the photo; cancel and other results just show a toast.
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				// display it in image view
				previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled Image capture
				Toast.makeText(getApplicationContext(),"User cancelled image capture", Toast.LENGTH_SHORT)
				.show();
			} else {
				// failed to capture image
				Toast.makeText(getApplicationContext(),"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
				.show();
			}
		}
	}

	/**
	 * Rotation is done with a matrix in a new bitmap; for 90 and 270 degrees width and height
	 * swap.
	 */
	private Bitmap rotateImage(Bitmap src, int degree) {
		// create new matrix object
		Matrix matrix = new Matrix();
		// setup rotation degree
		matrix.postRotate(degree);
		// return new bitmap rotated using matrix
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

		Log.d(TAG, "-----rotateImageIfRequired-------");

		InputStream input = context.getContentResolver().openInputStream(selectedImage);
		ExifInterface ei;
		// The InputStream constructor of ExifInterface exists from API 24, so above M the stream
		// is read directly; older versions query the file path from the DATA column.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
			ei = new ExifInterface(input);
		else {
			Cursor cursor = context.getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			cursor.moveToFirst();
			ei = new ExifInterface(cursor.getString(0));
			cursor.close();
		}
		// A photo without an orientation tag counts as normal and is returned unrotated by the
		// default case.
		int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		Log.d(TAG, "-----rotateImageIfRequired-------" + orientation);
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			Log.d(TAG, "-----rotateImageIfRequired-------90");
			return rotateImage(img, 90);

		case ExifInterface.ORIENTATION_ROTATE_180:
			Log.d(TAG, "-----rotateImageIfRequired-------180");
			return rotateImage(img, 180);

		case ExifInterface.ORIENTATION_ROTATE_270:
			Log.d(TAG, "-----rotateImageIfRequired-------270");
			return rotateImage(img, 270);

		default:
			return img;
		}
	}

	@Override
	public void update(Location location) {
		// Same effect as onLocationChanged, so either source can supply the coordinates for the
		// next submit.
		latitude = Double.toString(location.getLatitude());
		longitude = Double.toString(location.getLongitude());
		Log.d("LocationUpdate", "Latitude : "+ location.getLatitude());
		Log.d("LocationUpdate", "Latitude : "+ location.getLongitude());
	}

	@Override
	public void update(String msg) {
		// Messages are only logged.
		Log.d("LocationUpdateString", "Msg"+ msg);

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status changes are only logged; coordinates are not touched.
		Log.d("Latitude","status");
	}
}
