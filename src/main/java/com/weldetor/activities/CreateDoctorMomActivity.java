/*
 * Records a meeting report for one doctor, whose id arrives in the launching intent. On creation
 * it posts the doctor id to the server and shows the returned email in a read-only field. The user
 * can take one photo: captureImage creates a MediaStore entry whose URI is kept in imageUri, the
 * camera writes there, and onActivityResult then loads, rotates, scales and Base64-encodes the
 * picture. On submit, six text fields must be non-empty. The form, spinners, location and photo
 * are then serialised to JSON and posted. If the post fails or the status is not "1", the JSON is
 * stored through CreateMomDbHandler. The activity finishes in either case.
 */
package com.weldetor.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldetor.AyurWinApp;
import com.weldetor.R;
import com.weldetor.app.model.FetchDocEmailResponse;
import com.weldetor.app.model.Response;
import com.weldetor.http.HttpClient;
import com.weldetor.model.CreateDoctorMomItem;
import com.weldetor.model.CreateMomDbHandler;
import com.weldetor.pref.AppPref;
import com.weldetor.utils.Base64Encoder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDoctorMomActivity extends AppCompatActivity implements View.OnClickListener {

    private String IPADDRESS;
    /*Member Variables**/
    Spinner grading_prospectiveness,
    met_in_ot_opd;

    /**
     * The email field shows only the fetched address and is never put into the submitted report.
     */
    EditText branch, reporting_to, city_area_worked, products_interested,order_received,remarks, next_schedule_date,email;
    private Button submit_btn;
    private static String TAG = "CreateDoctorMomActivity";
    private String doctor_id;
    CreateMomDbHandler db;


    /**
     * Set by the date picker listener. onCreateDialog uses its own local values, not these.
     */
    private int year;
    private int month;
    private int day;
    static final int DATE_DIALOG_ID2 = 999;


    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;
    private static final String IMAGE_DIRECTORY_NAME = "ayurwin";

    /**
     * pic1Base64 stays null until a photo is previewed and is sent as is, so a report without a
     * photo carries a null picture.
     */
    private ImageView picture1;
    private String filePath1, pic1Base64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor_mom);

        IPADDRESS = getResources().getString(R.string.ipaddress);

        db = new CreateMomDbHandler(this);

        branch = findViewById(R.id.branch);
        reporting_to = findViewById(R.id.reporting_to);
        city_area_worked = findViewById(R.id.city_area_worked);
        met_in_ot_opd = findViewById(R.id.met_in_ot_opd);
        products_interested = findViewById(R.id.products_interested);
        picture1 = findViewById(R.id.picture1);
        grading_prospectiveness = findViewById(R.id.grading_prospectiveness);
        order_received = findViewById(R.id.order_received);
        remarks = findViewById(R.id.remarks);
        email = findViewById(R.id.email);
        email.setEnabled(false);
        next_schedule_date = findViewById(R.id.next_schedule_date);

        submit_btn = findViewById(R.id.submit_btn);

        setListeners();

        doctor_id = getIntent().getStringExtra("doctor_id");

        // showDialog routes to onCreateDialog with this id, which builds a picker preset to today.
        next_schedule_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID2);
            }
        });


        // Runs in parallel with user input. The email appears only once the response arrives.
        new FetchDocEmailTask().execute();
    }



    /*
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private void captureImage(int requestCode) {
        // The camera writes the full image to a MediaStore entry rather than returning a
        // thumbnail. The entry's URI is kept in the imageUri field for previewCapturedImage.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // timeStamp
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String name = "IMG_"+ timeStamp + ".jpg";

        //using ContentValues
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");

        // The file name goes only into the TITLE column. The actual storage location is chosen by
        // the MediaStore provider.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // start the image capture Intent
        startActivityForResult(intent, requestCode);
    }

    /**
     * returning image
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null if the Pictures subdirectory cannot be created, or when the type is
            // anything other than MEDIA_TYPE_IMAGE. Otherwise it returns a timestamped path,
            // without creating the file itself.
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
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }
    /**
     * Shared between captureImage, which sets it, and previewCapturedImage and
     * rotateImageIfRequired, which read it.
     */
    private Uri imageUri = null;
    /*
     * Display the captured image in the ImageView
     */
    private void previewCapturedImage(int requestCode) {

        // If loading or rotation fails, img stays null and the method returns, leaving the preview
        // and pic1Base64 unchanged.
        Bitmap img = null;
        try {
            Bitmap bitmapImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

            img = rotateImageIfRequired(getApplicationContext(), bitmapImage, imageUri);
        }catch (NullPointerException e){

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (img == null)
            return;
        // Scales so that the longer side becomes 1280 px while keeping the aspect ratio. For
        // example, 4000x3000 gives 1280*4000/4000=1280 by 1280*3000/4000=960. Smaller images are
        // scaled up the same way: 640x480 also becomes 1280x960.
        img = Bitmap.createScaledBitmap(img, 1280 * img.getWidth() / Math.max(img.getWidth(), img.getHeight()), 1280 * img.getHeight() / Math.max(img.getWidth(), img.getHeight()), true);

        Log.d(TAG, "img.getHeight() = " + img.getHeight() + "img.getWidth() = " + img.getWidth());

        Log.d(TAG, "Preview Bitmap = " +requestCode + "bitmap = " + (img == null));
        // Only request code 100 has a target view. The encoded string is what addEnquiry attaches
        // to the report.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            picture1.setScaleType(ImageView.ScaleType.FIT_XY);
            picture1.setImageBitmap(img);
            pic1Base64 = new Base64Encoder().getEncodedString(img);
        }


    }


    /**
     * Rotates through a Matrix into a new bitmap with filtering on. For 90 and 270 degrees, width
     * and height swap.
     */
    private Bitmap rotateImage(Bitmap src, int degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    /*
     * Button Click Listeners
     */
    private void setListeners() {
        submit_btn.setOnClickListener(this);
    }
    /*
     * Validating entries entered by user
     * returns {@code false} if required fields are not given
     * or {@code true} if required fields are given
     */
    private boolean validateEntries() {
        // Requires branch, reporting_to, city_area_worked, products_interested, order_received and
        // next_schedule_date to be non-empty. Remarks, the photo and the spinners are not checked,
        // and whitespace alone counts as filled.
        return (branch.getText().toString() != null && !branch.getText().toString().equals(""))
                && (reporting_to.getText().toString() != null && !reporting_to.getText().toString().equals(""))
                && (city_area_worked.getText().toString() != null && !city_area_worked.getText().toString().equals(""))
                && (products_interested.getText().toString() != null && !products_interested.getText().toString().equals(""))
                && (order_received.getText().toString() != null && !order_received.getText().toString().equals(""))
                && (next_schedule_date.getText().toString() != null && !next_schedule_date.getText().toString().equals(""));

    }
    /**
     * Builds the report from the current form state and hands it to AddDoctorTask. Callers run
     * validateEntries first.
     */
    public void addEnquiry() {

        CreateDoctorMomItem mom = new CreateDoctorMomItem();

        mom.setDoctor_id(doctor_id);

        mom.setBranch(branch.getText().toString());


        // The report date is today's device date in yyyy-MM-dd, separate from the user-chosen next
        // schedule date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mom.setDate(sdf.format(new Date()));


        mom.setReporting_to(reporting_to.getText().toString());
        mom.setCity_area_worked(city_area_worked.getText().toString());
        mom.setMet_in_ot_opd(met_in_ot_opd.getSelectedItem().toString());
        mom.setProducts_interested(products_interested.getText().toString());


        // Time is the epoch milliseconds as a string, not a formatted clock time.
        mom.setTime(String.valueOf(System.currentTimeMillis()));
        mom.setRepname(AppPref.getPreference(getResources().getString(R.string.login_user_name)));
        mom.setGrading_prospectiveness(grading_prospectiveness.getSelectedItem().toString());

        mom.setOrder_received(order_received.getText().toString());
        mom.setRemarks(remarks.getText().toString());
        mom.setNext_schedule_date(next_schedule_date.getText().toString());

        // Coordinates come from whatever the application object holds at submit time.
        mom.setLatitude(((AyurWinApp) getApplication()).getLatitude());
        mom.setLongitude(((AyurWinApp) getApplication()).getLongitude());
        mom.setPicture1(pic1Base64);

        new AddDoctorTask().execute(mom);


    }


    /**
     * Wraps getOutputMediaFile's file in a file URI.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the camera request code is handled. RESULT_OK triggers the preview, and other
        // results just show a toast.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {
            if (resultCode == RESULT_OK) {
                previewCapturedImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener, through setListeners.
        switch (v.getId()) {

            case R.id.submit_btn:
                Log.d(TAG, "Add CreateDoctorMomItem ");
                if (validateEntries()) {
                    addEnquiry();
                } else {
                    Toast.makeText(CreateDoctorMomActivity.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /*
     * Date Picker Dialog methods
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Each call presets the picker to today. Unknown ids return null.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID2:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener2, year,
                        month, day);
        }
        return null;
    }

    /**
     * DatePicker months are zero-based, so one is added before padding.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // For example, month index 2 and day 5 give "03" and "05", and the field reads the
            // year followed by "-03-05" plus a trailing space.
            String monthString = month + 1 < 10 ? "0" + (month + 1) : ""
                    + (month + 1);
            String dayString = day < 10 ? "0" + day : "" + day;

            next_schedule_date.setText(new StringBuilder().append(year).append("-")
                    .append(monthString).append("-").append(dayString).append(" "));


        }
    };

    /**
     * Reads the EXIF orientation of the captured image and returns a rotated copy, or the original
     * bitmap when no rotation tag applies.
     */
    public Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        Log.d(TAG,"-----rotateImageIfRequired-------");
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei;
        // Above API 23 the EXIF data is read straight from the content stream. Otherwise a file
        // path is looked up through the DATA column.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
            ei = new ExifInterface(input);
        else {
            Cursor cursor = context.getContentResolver().query(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            cursor.moveToFirst();
            ei = new ExifInterface(cursor.getString(0));
            cursor.close();
        }

        // A missing orientation tag defaults to normal, which falls through to the unrotated
        // default case.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        Log.d(TAG,"-----rotateImageIfRequired-------"+orientation);
        // Only the three rotation values are handled. Flip or transpose orientations return the
        // image unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                Log.d(TAG,"-----rotateImageIfRequired-------90");
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                Log.d(TAG,"-----rotateImageIfRequired-------180");
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                Log.d(TAG,"-----rotateImageIfRequired-------270");
                return rotateImage(img, 270);
            default:
                return img;
        }
    }


    /**
     * Starts a camera capture with request code 100, which onActivityResult and
     * previewCapturedImage match on.
     */
    public void takePhoto(View v) {
        captureImage(CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
    }

    /**
     * Posts the report, then finishes the activity whether or not the server accepted it.
     */
    private class AddDoctorTask extends AsyncTask<CreateDoctorMomItem, Void, Response> {

        /**
         * Kept as a field so onPostExecute can store the exact JSON that was sent when saving
         * locally.
         */
        String momJson = "";
        private ProgressDialog dialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CreateDoctorMomActivity.this);
            dialog.setMessage("Submitting...");
            dialog.show();
        }

        @Override
        protected Response doInBackground(CreateDoctorMomItem... params) {

            Gson gson = new Gson();

            // Serialises the whole item, including the Base64 photo, as the request body.
            momJson = new Gson().toJson(params[0]);


            Log.d(TAG, "tempString =" + momJson);
            String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/createDoctorMom", momJson);
            Log.d(TAG, "response =" + response);

            Response reply = null;
            try {
                // A response that cannot be parsed is logged and treated like no response.
                reply = gson.fromJson(response, Response.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (reply != null) {
                return reply;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Response result) {

            dialog.cancel();
            dialog.dismiss();
            if (result != null) {

                // Status "1" means accepted. Any other status, like a null result, causes the
                // report JSON to be saved through db.addMom.
                if (result.getStatus().equals("1")) {
                    Toast.makeText(CreateDoctorMomActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    db.addMom(momJson);
                    momJson = null;
                    Toast.makeText(CreateDoctorMomActivity.this, "Mom Saved Locally", Toast.LENGTH_SHORT).show();
                }
            } else {

                db.addMom(momJson);
                momJson = null;
                Toast.makeText(CreateDoctorMomActivity.this, "Mom Saved Locally", Toast.LENGTH_SHORT).show();
            }
            finish();


        }
    }

    /**
     * Looks up the doctor's email by id for display only.
     */
    private class FetchDocEmailTask extends AsyncTask<Void, Void, FetchDocEmailResponse> {

        private ProgressDialog dialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CreateDoctorMomActivity.this);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected FetchDocEmailResponse doInBackground(Void... params) {

            Gson gson = new Gson();


            JSONObject requestBody = new JSONObject();
            try {

                // org.json drops a key whose value is null, so a missing doctor_id sends an empty
                // object.
                requestBody.put("doctor_id", doctor_id);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            String requestJson = requestBody.toString();
            Log.d(TAG, "tempstring = " + requestJson);
            String response = HttpClient.postData("http://" + IPADDRESS + "/webservice/fetchDocEmail", requestJson);
            Log.d(TAG, "Response = " + response);
            FetchDocEmailResponse docEmailResponse = null;
            try {
                // Parse failures leave the result null, and the email field is then left as it
                // was.
                docEmailResponse = gson.fromJson(response, FetchDocEmailResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return docEmailResponse;
        }

        @Override
        protected void onPostExecute(FetchDocEmailResponse result) {

            dialog.cancel();
            dialog.dismiss();
            if (result != null) {
                // Prefixes the label into the field text itself, so the field content is not a
                // bare address.
                email.setText("Email : "+result.getData().getDoctor_email());
            }
        }
    }
}
