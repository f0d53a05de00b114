/*
 * Collects a minutes-of-meeting record for a store and posts it to the server as JSON, saving it
 * through the local DAO when the post does not succeed. The record holds the form text, up to
 * three camera photos and the location that the application object holds. onCreate binds the
 * views, fills both date fields with today, reads the store id and asks for location and storage
 * permissions; onResume then wires the save button and the three photo views to onClick. A photo
 * tap runs captureImage, which sets the shared imageUri; once onActivityResult reports the camera
 * result, previewCapturedImage reads that URI and fills one of three Base64 fields. A save tap
 * checks the form, addStoreMom builds the StoreMom, and StoreMomUploadTask sends it and closes the
 * activity.
 */
package com.weldetor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.StoreMom;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.Base64Encoder;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StoreMomActivity extends Activity implements OnClickListener {

    /**
     * Request codes passed to the camera intent; each one ties a returned photo to its slot, so
     * 100 fills picture1, 200 fills picture2 and 300 fills picture3.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE2 = 200;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE3 = 300;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "ayurwin";

    private Uri fileUri; // file url to store image/video
    private static final String TAG = "StoreMomActivity";
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private String IPADDRESS;

    /**
     * Location strings copied from the application object; addStoreMom treats null, empty or "0.0"
     * as having no fix.
     */
    protected String latitude = "", longitude = "", locationTime;
    private Button saveStore;
    private ImageView picture1, picture2, picture3;
    private AyurWinApp app;
    /**
     * Base64 strings of the scaled photos, set by previewCapturedImage and sent as picture1 to
     * picture3; a slot with no photo stays null.
     */
    private String filePath1, filePath2, filePath3, pic1Base64, pic2Base64, pic3Base64;
    /**
     * Id of the store the record belongs to, read from the "storeId" intent extra, or -1 when that
     * extra is absent.
     */
    private Long storeId;

    /**
     * Ids given to showDialog; onCreateDialog maps 999 to the meeting date picker, 9999 to the
     * next-schedule picker and 23232 to the time picker.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG1_ID = 9999;
    static final int TIME_DIALOG_ID = 23232;


    /**
     * Content URI of the MediaStore row created by the latest captureImage call; only one capture
     * can be pending, since a second call replaces this URI before the first result is read.
     */
    private Uri imageUri = null;
    private EditText lblDate, place, meetingWith, remarks, nextSchedule, pointsDiscussed;

    private int year;
    private int month;
    private int day, hour, minute, second, AM_PM;

    /**
     * Fills the meeting date field. The picker's month is zero-based, so day 5 with month index 2
     * is shown as "5/3/<year> " with a trailing space; the chosen values are also stored in the
     * shared year, month and day fields.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            lblDate.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year).append(" "));
        }
    };

    /**
     * Works like the meeting date listener but writes into nextSchedule; both listeners share the
     * year, month and day fields, and those fields set the starting date of any picker that has
     * not been created yet.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            nextSchedule.setText(new StringBuilder().append(day)
                    .append("/").append(month + 1).append("/").append(year).append(" "));
        }
    };

    private TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int selectedHour,
                                      int selectedMinute) {
                    hour = selectedHour;
                }
            };


    /**
     * Posts one StoreMom to the createMom endpoint off the main thread, under a progress dialog
     * that onPreExecute opens and onPostExecute closes, then finishes the activity whatever the
     * outcome.
     */
    private class StoreMomUploadTask extends AsyncTask<StoreMom, Void, Response> {

        private ProgressDialog dialog;

        @Override
        protected Response doInBackground(StoreMom... params) {

            Gson gson = new Gson();
            String momJson = gson.toJson(params[0]);
            // The host comes from the ipaddress string resource read in onCreate; the body is the
            // Gson JSON of the record, including any Base64 photos.
            String url = "http://" + IPADDRESS + "/webservice/createMom";
            String response = HttpClient.postData(url, momJson);


            Response serverResponse = gson.fromJson(response, Response.class);


            // Only status "1" counts as stored on the server; a null parse result, which Gson
            // gives for an empty or null reply, or any other status saves the record through the
            // DAO and reports status "11", so the user still sees a success message.
            if (serverResponse != null && serverResponse.getStatus().equals("1")) {
                return serverResponse;
            } else {
                Response localResponse = new Response();
                localResponse.setMessage("Mom saved locally");
                localResponse.setStatus("11");
                app.getStoreMomDao().insert(params[0]);
                return localResponse;
            }
        }

        @Override
        protected void onPostExecute(Response response) {
            dialog.cancel();
            dialog.dismiss();

            // Both "1" and "11" show the message carried by the response; the activity closes
            // afterwards either way, so the form is not kept for a retry.
            if (response.getStatus().equals("1") || response.getStatus().equals("11")) {
                Toast.makeText(StoreMomActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(StoreMomActivity.this, "Error saving mom", Toast.LENGTH_SHORT).show();
            }
            finish();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(StoreMomActivity.this);
            dialog.setMessage("Updating mom...");
            dialog.show();
        }
    }

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image / video
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // When the folder under the public Pictures directory cannot be created, null is
            // returned and no file name is built.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile = null;
        // Only MEDIA_TYPE_IMAGE gets a name, made of IMG_, a yyyyMMdd_HHmmss timestamp and .jpg;
        // any other type returns null, and two calls within the same second produce the same name.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }
        return mediaFile;
    }

    /**
     * Loads the photo the camera wrote to imageUri, corrects its EXIF rotation, scales it, shows
     * it in the slot chosen by code, and then stores its Base64 form for upload.
     */
    private void previewCapturedImage(final int code) {

        Bitmap bitmap = null;

        try {

            // When loading or rotating fails with a null pointer or an I/O error, bitmap stays
            // null, and the early return below keeps that slot's previous preview and Base64
            // value.
            bitmap = rotateImageIfRequired(getApplicationContext(),
                    MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri), imageUri);
        } catch (NullPointerException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }

        // Scales so that the longer side becomes 1280 while keeping the aspect ratio, using the
        // size after rotation: 4000x3000 gives 1280*4000/4000 = 1280 by 1280*3000/4000 = 960, a
        // 640x480 image is enlarged to the same 1280x960, and integer division truncates any
        // fraction.
        bitmap = Bitmap.createScaledBitmap(bitmap, 1280 * bitmap.getWidth() / Math.max(bitmap.getWidth(), bitmap.getHeight()), 1280 * bitmap.getHeight() / Math.max(bitmap.getWidth(), bitmap.getHeight()), true);
        Log.d(TAG, "img.getHeight() = " + bitmap.getHeight() + "img.getWidth() = " + bitmap.getWidth());
        Log.d(TAG, "Preview Bitmap = " + code + "bitmap = " + (bitmap == null));
        // A code other than the three capture codes shows and encodes nothing.
        if (code == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            picture1.setScaleType(ImageView.ScaleType.FIT_XY);
            picture1.setImageBitmap(bitmap);
            Base64Encoder base64Encoder = new Base64Encoder();
            pic1Base64 = base64Encoder.getEncodedString(bitmap);

        } else if (code == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {
            picture2.setScaleType(ImageView.ScaleType.FIT_XY);
            picture2.setImageBitmap(bitmap);
            Base64Encoder base64Encoder = new Base64Encoder();
            pic2Base64 = base64Encoder.getEncodedString(bitmap);
        } else if (code == CAMERA_CAPTURE_IMAGE_REQUEST_CODE3) {
            picture3.setScaleType(ImageView.ScaleType.FIT_XY);
            picture3.setImageBitmap(bitmap);
            Base64Encoder base64Encoder = new Base64Encoder();
            pic3Base64 = base64Encoder.getEncodedString(bitmap);
        }

    }

    /**
     * Returns a new bitmap turned clockwise by degree around its origin; the filter flag smooths
     * the resampled pixels.
     */
    private Bitmap rotateImage(Bitmap src, int degree) {

        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Makes both date fields open a picker when tapped: nextSchedule opens dialog 9999 and lblDate
     * opens dialog 999.
     */
    public void addListenerOnText() {
        nextSchedule.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // showDialog builds each dialog through onCreateDialog only the first time for a
                // given id, and shows that same instance on later taps.
                showDialog(DATE_DIALOG1_ID);
            }
        });
        lblDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The three blocks differ only in the request code: RESULT_OK shows a preview,
        // RESULT_CANCELED shows a cancel notice and any other result reports a failure; a request
        // code not started by captureImage matches none of them.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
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

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE3) {
            if (resultCode == RESULT_OK) {

                // successfully captured the image
                // display it in image view
                previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE3);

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

    /**
     * Routes taps by view id: the save button checks the required fields, the chronometer id calls
     * clearForm, picture1 and picture2 start captures 100 and 200, and any other id starts capture
     * 300. Of the listeners set in onResume, only picture3 reaches that last branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_order_item_units:
                // The four text fields are compared with the exact empty string, so input made
                // only of spaces passes; the date fields are not checked because onCreate fills
                // them with today.
                if (pointsDiscussed.getText().toString().equals("") || place.getText().toString().equals("")
                        || meetingWith.getText().toString().equals("") || remarks.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter all required fields", Toast.LENGTH_SHORT).show();
                } else {
                    addStoreMom();

                }

                break;
            case R.id.chronometer:
                clearForm();

                break;
            case R.id.pending_add_doctors:

                captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
                break;
            case R.id.pending_bills:

                captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);
                break;
            default:

                captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE3);
                break;
        }
    }

    private void clearForm() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mom);
        lblDate = findViewById(R.id.lblDate);
        place = findViewById(R.id.place);
        meetingWith = findViewById(R.id.meetingWith);
        pointsDiscussed = findViewById(R.id.pointsDiscussed);
        remarks = findViewById(R.id.remarks);
        nextSchedule = findViewById(R.id.nextSchedule);
        picture1 = findViewById(R.id.pending_add_doctors);
        picture2 = findViewById(R.id.pending_bills);
        picture3 = findViewById(R.id.picture3);
        saveStore = findViewById(R.id.return_order_item_units);

        IPADDRESS = getResources().getString(R.string.ipaddress);

        app = (AyurWinApp) getApplication();

        // This must run after the views are bound, since setCurrentDateOnView writes into lblDate
        // and nextSchedule.
        setCurrentDateOnView();
        addListenerOnText();
        // The -1 default is later sent to the server as the text "-1".
        storeId = getIntent().getLongExtra("storeId", -1);

        // Below Build.VERSION_CODES.M, permissions are granted at install, so the location is read
        // right away. From M on, all three permissions are requested together when any one of them
        // is missing, and the read waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            requestLocationUpdate();
        } else {
            int fineLocationStatus = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocationStatus = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int storageStatus = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (fineLocationStatus != PackageManager.PERMISSION_GRANTED || coarseLocationStatus != PackageManager.PERMISSION_GRANTED || storageStatus != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(StoreMomActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_LOCATION);
            } else {

               requestLocationUpdate();
            }
        }

    }

    /**
     * Creates the dialog for an id passed to showDialog, starting at the shared year, month and
     * day, or at hour and minute for the time picker; unknown ids get null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Date d;
        switch (id) {
            case DATE_DIALOG_ID:

                DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);

                final Calendar c1 = Calendar.getInstance();
                c1.add(Calendar.DATE, 0);

                d = c1.getTime();
                // The minimum date is one second before now, so days before today cannot be picked
                // while today stays selectable.
                dpd.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
                return dpd;


            case TIME_DIALOG_ID:

                // set time picker as current time
                return new TimePickerDialog(this, timePickerListener, hour, minute,
                        false);

            case DATE_DIALOG1_ID:

                DatePickerDialog dpd1 = new DatePickerDialog(this, datePickerListener1, year, month, day);

                final Calendar c2 = Calendar.getInstance();
                c2.add(Calendar.DATE, 1);

                d = c2.getTime();
                // The next-schedule picker uses the same lower bound of today, so a same-day
                // follow-up can be chosen.
                dpd1.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
                return dpd1;
        }
        return null;
    }

    /**
     * Only the first grant result, which is fine location given the order of the request, decides
     * the outcome. If it is granted, fine location is checked again before the location is read; a
     * denied or cancelled request, which gives empty arrays, only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                System.out.println(" onRequestPermissionsResult = " + grantResults.length);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(StoreMomActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                       requestLocationUpdate();

                    }
                } else {
                    Toast.makeText(StoreMomActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
    }

    /**
     * Listeners are set on every resume rather than once in onCreate; each call replaces the
     * previous listener on the view.
     */
    @Override
    protected void onResume() {
        super.onResume();

        saveStore.setOnClickListener(this);
        picture1.setOnClickListener(this);
        picture2.setOnClickListener(this);
        picture3.setOnClickListener(this);

    }

    /**
     * Reads the location again at save time, so a fix that arrived after onCreate is used; without
     * a usable fix nothing is sent and the form stays open.
     */
    private void addStoreMom() {
        latitude = ((AyurWinApp) getApplication()).getLatitude();
        longitude = ((AyurWinApp) getApplication()).getLongitude();
        locationTime = String.valueOf(System.currentTimeMillis());

        Log.d(TAG, " Before latitude =" + latitude + "----longitude =" + longitude);
        if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()
                || latitude.equals("0.0") || longitude.equals("0.0")) {
            Toast.makeText(StoreMomActivity.this, "Location UnAvailable, Please Enable GPS location in settings", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(StoreMomActivity.this, "Saving MOM", Toast.LENGTH_SHORT).show();
            StoreMom storeMom = new StoreMom();
            storeMom.setDate(lblDate.getText().toString());
            Calendar rightNow = Calendar.getInstance();
            hour = rightNow.get(Calendar.HOUR); // hour on the 12-hour clock
            minute = rightNow.get(Calendar.MINUTE);

            AM_PM = rightNow.get(Calendar.AM_PM);
            if (hour > 12) {
                hour = hour - 12;
            }
            String time = 0 + hour + " : " + ((minute < 10) ? "0" + minute : minute) + " " + ((AM_PM == Calendar.PM) ? "PM" : "AM");
            // The time field carries locationTime, which is the save moment in epoch milliseconds
            // written as a decimal string.
            storeMom.setTime(""+locationTime);
            storeMom.setPlace(place.getText().toString());
            storeMom.setMeeting_with(meetingWith.getText().toString());
            storeMom.setPoints(pointsDiscussed.getText().toString());
            storeMom.setRemarks(remarks.getText().toString());
            storeMom.setNext_schedule(nextSchedule.getText().toString());
            storeMom.setStore_id(Long.toString(storeId));
            // The rep name is the preference stored under the key held in the login_user_name
            // string resource.
            storeMom.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));

            storeMom.setLatitude(latitude);
            storeMom.setLongitude(longitude);
            // Photo slots that were never filled pass null, and Gson leaves null fields out of the
            // JSON by default.
            storeMom.setPicture1(pic1Base64);
            storeMom.setPicture2(pic2Base64);
            storeMom.setPicture3(pic3Base64);

            Gson gson = new Gson();
            String momJson = gson.toJson(storeMom);
            Log.d("STOREMOM", "Str :" + momJson);
            // The JSON built above is only logged; the task serializes the record again for the
            // post.
            new StoreMomUploadTask().execute(storeMom);
        }
        Log.d(TAG, " After latitude =" + latitude + "----longitude =" + longitude);
    }

    /**
     * Copies the application's current coordinates into the fields and stamps locationTime; it
     * starts no location provider itself and always returns true.
     */
    public boolean requestLocationUpdate() {

        latitude = ((AyurWinApp) getApplication()).getLatitude();
        longitude = ((AyurWinApp) getApplication()).getLongitude();
        locationTime = String.valueOf(System.currentTimeMillis());

        Log.d(TAG, " Before latitude =" + latitude + "----longitude =" + locationTime + "----longitude =" + locationTime);
        return true;
    }

    /**
     * Sets year, month, day, hour, minute and AM_PM from the clock so that the pickers open on
     * today, then writes today into both date fields in the same d/m/yyyy form the listeners use,
     * with the month shifted from zero-based.
     */
    public void setCurrentDateOnView() {

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        hour = c.get(Calendar.HOUR);
        minute = c.get(Calendar.MINUTE);
        AM_PM = c.get(Calendar.AM_PM);

        System.out.println("AM_PM : " + AM_PM);
        lblDate.setText(new StringBuilder()
                .append(day).append("/").append(month + 1).append("/").append(year).append(" "));
        // Removing the key listener blocks typing in lblDate, so its text changes only through the
        // date picker.
        lblDate.setKeyListener(null);
        nextSchedule.setText(new StringBuilder()
                .append(day).append("/").append(month + 1).append("/").append(year).append(" "));

    }

    /**
     * Reads the EXIF orientation of the image behind selectedImage and turns img to match; any
     * orientation other than 90, 180 or 270 returns img unchanged.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        Log.d(TAG, "-----rotateImageIfRequired-------");
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        // Above Build.VERSION_CODES.M the EXIF data is read from the stream; at or below it, the
        // file path is looked up through the media store instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else {
            // a content uri's path is no file path: the media store's DATA column names the file
            Cursor cursor = context.getContentResolver().query(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            ei = new ExifInterface(cursor.getString(0));
            cursor.close();
        }

        // A missing orientation tag reads as ORIENTATION_NORMAL, so the default case returns the
        // bitmap unchanged.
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
     * Creates an empty MediaStore image row and asks the camera app to write into it through
     * EXTRA_OUTPUT, so the full-size photo is later read from imageUri rather than from the result
     * intent. requestCode comes back in onActivityResult and picks the slot.
     */
    private void captureImage(int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Here, the Image is to be taken and stored in the file
        // Create parameters for Intent with filename
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, imageFileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

        // imageUri is the current activity attribute, define and save it for later
        // usage
        imageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // start the image capture Intent
        startActivityForResult(cameraIntent, requestCode);
    }
}
