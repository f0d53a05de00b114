/*
 * Collects a display-option record (board type, owner, engineer and contractor details, address,
 * next schedule date, construction stage, two camera photos and the device location) and posts it
 * to the server as JSON. Photos go through the camera app into a MediaStore URI held in imageUri,
 * and onActivityResult routes each request code to previewCapturedImage, which rotates, scales and
 * Base64-encodes the bitmap into pic1Base64 or pic2Base64. Location callbacks keep latitude and
 * longitude current, and the submit click builds a record only once both are set. LoadDealersTask
 * fills the dealer spinner from the server or the local dealer table, and AddDisplayOptionTask
 * posts the record, inserting it locally when the server does not reply with status "1".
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.adapters.DealerAdapter;
import com.weldetor.app.model.Dealers;
import com.weldetor.app.model.Representative;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.DealerItem;
import com.weldetor.model.DisplayOptionItem;
import com.weldetor.pref.AppPref;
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
 * Serves as the click listener for both photo views and the submit control, and as the
 * LocationListener for the GPS and network updates registered in onCreate.
 */
public class AddDisplayOptionActivity extends Activity implements View.OnClickListener, LocationListener {

    private static String TAG = "AddDisplayOptionActivity";
    private ImageView picture1, picture2;
    EditText txt_address, txt_nextschedule,txt_con_stage;
    Button btnAddDealer;
    protected LocationListener locationListener;
    private int year;
    private int month;
    private int day;
    /**
     * Filled from Calendar.HOUR, which runs 0 to 11, with AM_PM holding Calendar.AM or
     * Calendar.PM; the submit handler refreshes them at click time.
     */
    private int hour, minute, second, AM_PM;
    private String IPADDRESS;
    /**
     * Ids handed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int TIME_DIALOG_ID = 23232;
    static final int DATE_DIALOG1_ID = 9999;
    Spinner spinner_board, spinner_dealer;
    ArrayList<DealerItem> spinnerDealerItems;
    DealerAdapter spinnerDealerAdapter;
    protected LocationManager locationManager;
    Location location = null;
    Location gps_loc = null;
    Location net_loc = null;
    private Long storeId, locationTime;
    /**
     * Coordinates kept as text built from the last fix's doubles; both stay null until a fix
     * arrives, and the submit handler does nothing while either is null.
     */
    String latitude, longitude;
    boolean gps_enabled = false;
    boolean network_enabled = false;
    EditText txt_owner_name, txt_owner_contact;
    EditText txt_engineer_name, txt_engineer_contact;
    EditText txt_contract_name, txt_contract_no;

    private AyurWinApp app;

    /**
     * MediaStore URI created by captureImage for the pending photo and read back when the result
     * arrives, so starting a second capture before the first returns replaces it.
     */
    private Uri imageUri = null;

    private String filePath1, filePath2;
    /**
     * Base64 text of the scaled photos; each stays null until its capture succeeds and is placed
     * in the record as it stands.
     */
    private String pic1Base64, pic2Base64;

    /**
     * Code 1 fills picture1 and pic1Base64, code 2 fills picture2 and pic2Base64.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE2 = 200;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;// file url to store image
    private static final String IMAGE_DIRECTORY_NAME = "ayurwin";



    /**
     * The secure setting lists the allowed location providers; an empty string means none is
     * allowed, so the system location settings screen is opened for the user to enable one.
     */
    private void CheckEnableGPS() {
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        if (!provider.equals("")) {//GPS Enabled
            return;

        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);

        }
    }




    /**
     * Inserts an empty MediaStore image row titled IMG_<timestamp>.jpg and passes its URI to the
     * camera through EXTRA_OUTPUT, so the full photo is written there rather than returned in the
     * result Intent; the request code tells onActivityResult which slot to fill.
     */
    private void captureImage(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageFileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Tell the camera to save the photo at the given URI
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, code);
    }

    /**
     * returning image file
     */
    private static File getOutputMediaFile(int type) {


        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);


        // The pictures subdirectory is created on first use; if mkdirs fails, null is returned and
        // no file is produced.
        if (!mediaStorageDir.exists()) {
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
        // Only MEDIA_TYPE_IMAGE yields a file; any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * Display the captured image in its ImageView
     */
    private void previewCapturedImage(int requestCode) {
        // Stays null if loading or rotating fails, since a NullPointerException is swallowed and
        // an IOException only printed; the method then returns without touching either slot.
        Bitmap img = null;
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            img = rotateImageIfRequired(getApplicationContext(), bitmap, imageUri);
        } catch (NullPointerException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (img == null) {
            return;
        }

        // Scales so the longer side becomes 1280 pixels with the aspect ratio kept: a 4000x3000
        // photo gives 1280*4000/4000 = 1280 wide and 1280*3000/4000 = 960 high. Multiplying before
        // dividing keeps the precision that integer division would otherwise drop, and smaller
        // images are scaled up the same way.
        img = Bitmap.createScaledBitmap(img, 1280 * img.getWidth() / Math.max(img.getWidth(), img.getHeight()), 1280 * img.getHeight() / Math.max(img.getWidth(), img.getHeight()), true);

        Log.d(TAG, "img.getHeight() = " + img.getHeight() + "img.getWidth() = " +   img.getWidth());

        Log.d(TAG, "Preview Bitmap = " + requestCode + "bitmap = " + (img==null));
        // The request code picks which view and which Base64 field receive the image; any other
        // code leaves both unchanged.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            picture1.setScaleType(ImageView.ScaleType.FIT_XY);
            picture1.setImageBitmap(img);
            pic1Base64 = new Base64Encoder().getEncodedString(img);
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
            picture2.setScaleType(ImageView.ScaleType.FIT_XY);
            picture2.setImageBitmap(img);
            pic2Base64 = new Base64Encoder().getEncodedString(img);
        }

    }

    /**
     * Returns a new bitmap turned clockwise by angle degrees; createBitmap recomputes the bounds,
     * so a 90 or 270 turn swaps width and height.
     */
    private Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Makes a tap on the next-schedule field open the date picker.
     */
    public void addListenerOnText() {

        txt_nextschedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG1_ID);
            }
        });

    }

    // Date Picker
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            Log.d("AddDisplayOptionActy", "YEAR = " + year + "----month = " + month + "----day = " + day);

            // Calendar months run 0 to 11, so a picked month of 2 and day 7 become "03" and "07"
            // in the yyyy-MM-dd text.
            String month2 = month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
            String day2 = day < 10 ? "0" + (day) : String.valueOf(day);

            String date = new StringBuilder()
                    // Month is 0 based, just add 1
                    .append(year).append("-").append(month2).append("-")
                    .append(day2).toString();

            // Replaces the default date written by setCurrentDateOnView; this text is what the
            // submit handler sends as next_sch.
            txt_nextschedule.setText(date);

        }
    };

    // Time Picker
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;

        }
    };

    /**
     * Returns a file URI for a new media file
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            // Both photo slots handle results the same way: RESULT_OK previews the image, while
            // RESULT_CANCELED or any other code only shows a toast and keeps the earlier photo and
            // its Base64 string.
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }

        }
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    @Override
    public void onClick(View view) {

        // The views are paired crosswise with the codes: display_engineer_name is picture2 and
        // captures with code 2, and display_engineer_contact is picture1 and captures with code 1,
        // following the findViewById assignments in onCreate.
        int id = view.getId();
        if (id == R.id.display_engineer_name) {
            // capture picture
            captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);

        } else if (id == R.id.display_engineer_contact) {
            // capture picture
            captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);

        } else if (id == R.id.disableHome) {

                // Without a location fix the click does nothing.
                if (latitude != null && longitude != null) {
                    String board_type = (String) spinner_board.getSelectedItem();
                    String owner_name = txt_owner_name.getText().toString();
                    String owner_contact = txt_owner_contact.getText().toString();
                    String engineer_name = txt_engineer_name.getText().toString();
                    String engineer_contact = txt_engineer_contact.getText().toString();
                    String contract_name = txt_contract_name.getText().toString();
                    String contract_no = txt_contract_no.getText().toString();
                    String address = txt_address.getText().toString();
                    String next_schedule = txt_nextschedule.getText().toString();
                    String con_stage = txt_con_stage.getText().toString();

                    Calendar rightNow = Calendar.getInstance();

                    // HOUR gives 0 to 11, so an afternoon time of hour 3 and minute 7 formats as
                    // "3 : 07 PM", with minutes below 10 given a leading zero.
                    hour = rightNow.get(Calendar.HOUR); // hour in 12 hours format
                    minute = rightNow.get(Calendar.MINUTE);// minutes
                    AM_PM = rightNow.get(Calendar.AM_PM); // AM or PM

                    int myHour = hour;
                    if (myHour > 12) {
                        myHour = myHour - 12;
                    }
                    String time = myHour + " : " + (minute < 10 ? "0" : "") + minute + " " + (AM_PM == Calendar.PM ? "PM" : "AM");


                    DisplayOptionItem displayOptionItem = new DisplayOptionItem();

                    // The record's time is the epoch-millisecond timestamp, not the clock text
                    // built above.
                    displayOptionItem.setTime(String.valueOf(System.currentTimeMillis()));
                    displayOptionItem.setB_type(board_type);
                    displayOptionItem.setO_name(owner_name);
                    displayOptionItem.setO_contact(owner_contact);
                    displayOptionItem.setE_name(engineer_name);
                    displayOptionItem.setE_contact(engineer_contact);
                    displayOptionItem.setC_name(contract_name);
                    displayOptionItem.setC_contact(contract_no);
                    // A default Gson instance leaves out null fields, so a photo that was never
                    // captured is absent from the posted JSON.
                    displayOptionItem.setPicture1(pic1Base64);
                    displayOptionItem.setPicture2(pic2Base64);
                    displayOptionItem.setLatitude(latitude);
                    displayOptionItem.setLongitude(longitude);
                    displayOptionItem.setAddress(address);
                    displayOptionItem.setNext_sch(next_schedule);
                    displayOptionItem.setStageofcon(con_stage);
                    // The representative name comes from the preference keyed by the
                    // login_user_name string resource, the same key LoadDealersTask reads.
                    displayOptionItem.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));

                    new AddDisplayOptionTask().execute(displayOptionItem);

                }

        }

    }


    /**
     * Sends the display option to the server, storing it locally if that fails
     */

    private class AddDisplayOptionTask extends AsyncTask<DisplayOptionItem, Void, Response> {

        /**
         * Created in onPreExecute and closed in onPostExecute, both on the UI thread.
         */
        private ProgressDialog dialog;

        @Override
        protected Response doInBackground(DisplayOptionItem... params) {

            // Serialized with default Gson naming, so the JSON keys follow whatever fields
            // DisplayOptionItem declares.
            String tempStr = new Gson().toJson(params[0]);
            System.out.println("tempStr :" + tempStr);
            String url = "http://" + IPADDRESS + "/webservice/insertShowItems";
            String responseJson = HttpClient.postData(url, tempStr);

            // Gson returns null for a null body, which the check below treats like a failed send.
            Response response = new Gson().fromJson(responseJson, Response.class);

            // No reply, or any status other than "1", is replaced by a synthetic status "1"
            // response and the item is inserted into the local DisplayOptionItem table, so the
            // user sees success either way and only the message tells the two apart.
            if (response == null || !(response.getStatus().equals("1"))) {
                response = new Response();
                response.setMessage("Display Option created locally");
                response.setStatus("1");
                app.getDisplayOptionItemDao().insert(params[0]);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Response result) {

            dialog.cancel();
            dialog.dismiss();

            // Status "1" covers both a server save and the local fallback, and "11" also shows the
            // server's message.
            if (result != null && result.getStatus().equals("1") || result.getStatus().equals("11")) {
                Toast.makeText(AddDisplayOptionActivity.this, ""+result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddDisplayOptionActivity.this, "Error saving dealer details", Toast.LENGTH_SHORT).show();
            }
            // The home screen is opened whatever the outcome.
            startActivity(new Intent(AddDisplayOptionActivity.this, HomeActivity.class));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(AddDisplayOptionActivity.this);

            dialog.setMessage("Creating Display Option...");
            dialog.show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IPADDRESS = getResources().getString(R.string.ipaddress);


        // Kept for the DAO accessors that both background tasks use.
        app = (AyurWinApp) getApplication();

        setContentView(R.layout.activity_display_option);
        picture1 = findViewById(R.id.display_engineer_contact);
        picture2 = findViewById(R.id.display_engineer_name);
        txt_address = findViewById(R.id.txt_address);
        txt_nextschedule = findViewById(R.id.txt_nextschedule);
        txt_con_stage = findViewById(R.id.txt_con_stage);
        txt_owner_name = findViewById(R.id.txt_owner_name);
        txt_owner_contact = findViewById(R.id.txt_owner_contact);
        txt_engineer_name = findViewById(R.id.txt_engineer_name);
        txt_engineer_contact = findViewById(R.id.txt_engineer_contact);
        txt_contract_name = findViewById(R.id.txt_contract_name);
        txt_contract_no = findViewById(R.id.txt_contract_no);
        spinner_board = findViewById(R.id.spinner_board);
        spinner_dealer = findViewById(R.id.spinner_dealer);
        btnAddDealer = findViewById(R.id.btnAddDealer);

        picture1.setOnClickListener(this);
        picture2.setOnClickListener(this);
        findViewById(R.id.disableHome).setOnClickListener(this);


        // get the current date
        setCurrentDateOnView();

        // attached the on click listener
        addListenerOnText();

        // Registers for every update from both providers with zero minimum time and distance, so
        // onLocationChanged overwrites the coordinates with whichever provider reported last. Any
        // failure, such as a SecurityException when location permission is missing, is caught and
        // printed, and the coordinates stay null.
        try {
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            location = net_loc;

            if (location != null) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";

                locationTime = location.getTime();
            }


        } catch (Exception ex) {

            System.out.println(ex);
        }

        // Called after the listeners are registered, so a provider enabled from the settings
        // screen reports to them.
        CheckEnableGPS();
        // Dealers load once per creation; if the task yields null it finishes this activity.
        new LoadDealersTask().execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both providers so the location manager no longer calls back into the
        // destroyed activity.
        locationManager.removeUpdates(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this once per id and reuses the dialog afterwards, so the starting
        // year, month and day apply only the first time it opens.
        switch (id) {
            case DATE_DIALOG1_ID:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener1, year, month, day);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                Date minDate = c.getTime();
                DatePicker datePicker = datePickerDialog.getDatePicker();
                // Setting the minimum to one second before now keeps today selectable and blocks
                // past days.
                datePicker.setMinDate(System.currentTimeMillis() - 1000);
                return datePickerDialog;

            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }
        return null;
    }

    // display current date
    public void setCurrentDateOnView() {

        // set current date into textview
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        hour = c.get(Calendar.HOUR); // hour in 12 hours format
        minute = c.get(Calendar.MINUTE);// minutes
        AM_PM = c.get(Calendar.AM_PM); // AM or PM
        System.out.println("AM_PM : " + AM_PM);
        Log.d(TAG, "YEAR 123= " + year + "----month = " + month + "----day = " + day);

        String month2 = month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
        String day2 = day < 10 ? "0" + (day) : String.valueOf(day);

        // show current date
        String date = new StringBuilder()
                // Month is 0 based, just add 1
                .append(year).append("-").append(month2).append("-")
                .append(day2).toString();

        txt_nextschedule.setText(date);

    }

    /**
     * Called for each fix from either provider; the latest fix wins regardless of source or
     * accuracy, and its time goes into locationTime.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude() + "";
        longitude = location.getLongitude() + "";
        locationTime = location.getTime();
        String msg = "Latitude: " + location.getLatitude() + "Longitude: " + location.getLongitude();
    }

    /**
     * Called for either provider, so the GPS toast also appears when network location is switched.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Log.d("Latitude", "disable");
        Toast.makeText(getBaseContext(), "Gps turned off ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("Latitude", "enable");
        Toast.makeText(getBaseContext(), "Gps turned on ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("Latitude", "status");
    }


    /**
     * Reads the photo's EXIF orientation and turns the bitmap to match so it displays upright.
     * Above Marshmallow the EXIF is parsed from the content stream, since the InputStream
     * constructor needs API 24; older versions read the file path from the MediaStore DATA column
     * instead.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri imageUri) throws IOException {
        Log.d(TAG, "-----rotateImageIfRequired-------");

        InputStream input = context.getContentResolver().openInputStream(imageUri);

        ExifInterface ei = null;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ei = new ExifInterface(input);
        } else {
            Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            ei = new ExifInterface(cursor.getString(0));
            cursor.close();
        }

        // A missing tag defaults to normal, and any value other than the three rotations, mirrored
        // ones included, returns the bitmap unchanged.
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

    /**
     * Fetches the dealers for the logged-in representative and mirrors them into the local dealer
     * table, falling back to that table when the server gives no data.
     */
    private class LoadDealersTask extends AsyncTask<Void, Void, List<DealerItem>> {

        private ProgressDialog dialog;

        @Override
        protected List<DealerItem> doInBackground(Void... params) {
            try {

                String repname = AppPref.getPreference(getResources().getString(R.string.login_user_name));

                Representative mRepresentative = new Representative();
                Gson gson = new Gson();

                mRepresentative.setRepname(repname);

                String tempStr = gson.toJson(mRepresentative);

                System.out.println("tempStr : " + tempStr);

                // Plain text replace, so every occurrence of "id" anywhere in the JSON, in keys or
                // values, becomes "pid".
                tempStr = tempStr.replace("id", "pid");

                String url = "http://" + IPADDRESS + "/webservice/getDealer";
                String responseJson = HttpClient.postData(url, tempStr);

                System.out.println("------" + url + "----------");

                Dealers dlrlist = gson.fromJson(responseJson, Dealers.class);

                // A null reply or null data list returns the cached dealers, while an empty but
                // present list clears the cache and returns empty.
                if (dlrlist == null || dlrlist.getData() == null)
                    return app.getDealerItemDao().loadAll();
                else {
                    // The cache is replaced wholesale rather than merged before the fresh rows are
                    // inserted.
                    app.getDealerItemDao().deleteAll();
                    Log.e("LIST STORE", "StoreList" + dlrlist.getData().size());
                    Log.e("LIST STORE", "StoreListStatus" + dlrlist.getStatus());
                    Log.e("LIST STORE", "getData" + dlrlist.getData());
                    for (DealerItem dealer : dlrlist.getData()) {
                        app.getDealerItemDao().insert(dealer);
                        Log.d("Inserting data for", "Dealer "+ dealer.getDealer_name());
                    }
                    return dlrlist.getData();
                }

            } catch (Exception ex) {
                return null;
            }


        }

        @Override
        protected void onPostExecute(List<DealerItem> result) {
            dialog.cancel();
            dialog.dismiss();

            // Any non-null list, even an empty one, fills the spinner; only null closes the screen
            // with a message.
            if (result != null) {
                spinnerDealerItems = new ArrayList<DealerItem>(result);
                spinnerDealerAdapter = new DealerAdapter(AddDisplayOptionActivity.this, R.layout.spinner_create_order, spinnerDealerItems);
                spinnerDealerAdapter.setDropDownViewResource(R.layout.spinner_create_order);
                spinner_dealer.setAdapter(spinnerDealerAdapter);
            } else {
                Toast.makeText(AddDisplayOptionActivity.this, "No locally stored store please add store or go online", Toast.LENGTH_SHORT).show();
                finish();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(AddDisplayOptionActivity.this);
            dialog.setMessage("Getting Distrbutors...");
            dialog.show();

        }
    }

}
